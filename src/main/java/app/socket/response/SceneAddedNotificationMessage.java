/*
 * Connects SceneAddedNotification to the notification base ReadNotifyResponseMessage by providing
 * the one decoding step that base leaves abstract.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneAddedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1504, carrying a SceneAddedNotification body.
 */
public class SceneAddedNotificationMessage extends ReadNotifyResponseMessage<SceneAddedNotification> {

    public SceneAddedNotificationMessage() {
        super();
    }

    /**
     * Header fields and body bytes are passed on to the notification base unchanged.
     */
    public SceneAddedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * parseFrom throws InvalidProtocolBufferNanoException on malformed data, and an empty array
     * becomes a SceneAddedNotification with every field at its default.
     */
    @Override
    public SceneAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneAddedNotification.parseFrom(body);
    }
}
