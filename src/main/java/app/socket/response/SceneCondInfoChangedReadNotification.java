/*
 * Binds SceneCondInfoChangedNotification to the notification base ReadNotifyResponseMessage by
 * supplying the decoder that converts raw body bytes into that nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneCondInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1511, carrying a SceneCondInfoChangedNotification body.
 */
public class SceneCondInfoChangedReadNotification extends ReadNotifyResponseMessage<SceneCondInfoChangedNotification> {

    public SceneCondInfoChangedReadNotification() {
        super();
    }

    /**
     * Passes header values and body bytes unchanged to the notification base, checking nothing.
     */
    public SceneCondInfoChangedReadNotification(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes make parseFrom throw InvalidProtocolBufferNanoException, while an empty
     * array decodes to a SceneCondInfoChangedNotification with every field left at its default.
     */
    @Override
    public SceneCondInfoChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SceneCondInfoChangedNotification.parseFrom(body);
    }
}
