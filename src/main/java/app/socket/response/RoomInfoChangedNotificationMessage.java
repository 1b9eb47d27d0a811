/*
 * Lets ReadNotifyResponseMessage yield RoomInfoChangedNotification bodies by implementing its
 * parseBody hook with the nano protobuf decoder.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.RoomInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 683, carrying a RoomInfoChangedNotification body.
 */
public class RoomInfoChangedNotificationMessage extends ReadNotifyResponseMessage<RoomInfoChangedNotification> {

    public RoomInfoChangedNotificationMessage() {
        super();
    }

    /**
     * The header fields and body bytes reach the notification base without any checking here.
     */
    public RoomInfoChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid data surfaces as InvalidProtocolBufferNanoException from parseFrom, while an empty
     * array produces a RoomInfoChangedNotification holding only default values.
     */
    @Override
    public RoomInfoChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return RoomInfoChangedNotification.parseFrom(body);
    }
}
