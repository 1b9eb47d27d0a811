/*
 * Gives the notification base ReadNotifyResponseMessage a SceneActionInfoChangedNotification
 * decoder, so the shared reading path can return this typed body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneActionInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1508, carrying a SceneActionInfoChangedNotification body.
 */
public class SceneActionInfoChangedNotificationMessage extends ReadNotifyResponseMessage<SceneActionInfoChangedNotification> {

    public SceneActionInfoChangedNotificationMessage() {
        super();
    }

    /**
     * Relays the header values and raw body to the notification base exactly as passed, with no
     * validation.
     */
    public SceneActionInfoChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Corrupt bytes surface as InvalidProtocolBufferNanoException from the nano parseFrom; a
     * zero-length array yields a SceneActionInfoChangedNotification holding only default field
     * values.
     */
    @Override
    public SceneActionInfoChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneActionInfoChangedNotification.parseFrom(body);
    }
}
