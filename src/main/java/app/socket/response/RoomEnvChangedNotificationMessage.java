/*
 * Builds on the notification base ReadNotifyResponseMessage and supplies the step that turns raw
 * body bytes into a RoomEnvChangedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.RoomEnvChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 531, carrying a RoomEnvChangedNotification body.
 */
public class RoomEnvChangedNotificationMessage extends ReadNotifyResponseMessage<RoomEnvChangedNotification> {

    public RoomEnvChangedNotificationMessage() {
        super();
    }

    /**
     * Forwards header values and the raw body to the notification base exactly as received.
     */
    public RoomEnvChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Corrupt bytes make parseFrom throw InvalidProtocolBufferNanoException, and a zero-length
     * body decodes to a RoomEnvChangedNotification with every field at its default.
     */
    @Override
    public RoomEnvChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return RoomEnvChangedNotification.parseFrom(body);
    }
}
