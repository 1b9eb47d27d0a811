/*
 * Adds a RoomPermsChangedNotification decoder to the notification base ReadNotifyResponseMessage,
 * so its shared reading path returns a typed body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.RoomPermsChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 544, carrying a RoomPermsChangedNotification body.
 */
public class RoomPermsChangedNotificationMessage extends ReadNotifyResponseMessage<RoomPermsChangedNotification> {

    public RoomPermsChangedNotificationMessage() {
        super();
    }

    /**
     * Passes each header value and the body bytes unchanged to the notification base.
     */
    public RoomPermsChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano parseFrom throws InvalidProtocolBufferNanoException for malformed input and builds
     * a RoomPermsChangedNotification with default fields from an empty array.
     */
    @Override
    public RoomPermsChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return RoomPermsChangedNotification.parseFrom(body);
    }
}
