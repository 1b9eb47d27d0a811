/*
 * Makes the notification base ReadNotifyResponseMessage produce SceneCondAddedNotification bodies
 * by implementing parseBody with the nano protobuf decoder.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneCondAddedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1510, carrying a SceneCondAddedNotification body.
 */
public class SceneCondAddedNotificationMessage extends ReadNotifyResponseMessage<SceneCondAddedNotification> {

    public SceneCondAddedNotificationMessage() {
        super();
    }

    /**
     * Forwards every header value and the raw body to the notification base without touching them.
     */
    public SceneCondAddedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid bytes make parseFrom throw InvalidProtocolBufferNanoException, and a zero-length
     * body decodes to a SceneCondAddedNotification whose fields are all defaults.
     */
    @Override
    public SceneCondAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneCondAddedNotification.parseFrom(body);
    }
}
