/*
 * Typed reader on the notification base ReadNotifyResponseMessage, contributing only the decoder
 * that turns body bytes into a SceneActionAddedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneActionAddedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1507, carrying a SceneActionAddedNotification body.
 */
public class SceneActionAddedNotificationMessage extends ReadNotifyResponseMessage<SceneActionAddedNotification> {

    public SceneActionAddedNotificationMessage() {
        super();
    }

    /**
     * Header values and the raw body go straight to the notification base without checks.
     */
    public SceneActionAddedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes make nano parseFrom throw InvalidProtocolBufferNanoException, and an empty
     * array decodes to a SceneActionAddedNotification with every field at its default.
     */
    @Override
    public SceneActionAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneActionAddedNotification.parseFrom(body);
    }
}
