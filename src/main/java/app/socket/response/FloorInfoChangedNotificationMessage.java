/*
 * Built on the notify base rather than the plain response base, this class decodes a server-pushed
 * payload into a FloorInfoChangedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FloorInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 2475, carrying a FloorInfoChangedNotification body.
 */
public class FloorInfoChangedNotificationMessage extends ReadNotifyResponseMessage<FloorInfoChangedNotification> {

    public FloorInfoChangedNotificationMessage() {
        super();
    }

    /**
     * Passes header values and the body straight to the notify base. Callers must handle the
     * declared InvalidProtocolBufferNanoException.
     */
    public FloorInfoChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Relies on generated nano parseFrom. Bytes that are not a valid encoding throw, while an
     * empty array yields an all-default notification.
     */
    @Override
    public FloorInfoChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FloorInfoChangedNotification.parseFrom(body);
    }
}
