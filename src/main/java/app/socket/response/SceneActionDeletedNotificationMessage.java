/*
 * Specialises the notification base ReadNotifyResponseMessage to SceneActionDeletedNotification by
 * implementing its body-decoding hook with the protobuf nano parser.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneActionDeletedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1509, carrying a SceneActionDeletedNotification body.
 */
public class SceneActionDeletedNotificationMessage extends ReadNotifyResponseMessage<SceneActionDeletedNotification> {

    public SceneActionDeletedNotificationMessage() {
        super();
    }

    /**
     * Each header field and the body bytes reach the notification base unaltered.
     */
    public SceneActionDeletedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid input makes parseFrom throw InvalidProtocolBufferNanoException, while an empty body
     * decodes to a SceneActionDeletedNotification whose fields all stay at their defaults.
     */
    @Override
    public SceneActionDeletedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneActionDeletedNotification.parseFrom(body);
    }
}
