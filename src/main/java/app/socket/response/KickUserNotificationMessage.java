/*
 * Represents a server-pushed message decoded as KickUserNotification. It derives from
 * ReadNotifyResponseMessage, and its parseBody picks the protobuf type for the body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.KickUserNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 8, carrying a KickUserNotification body.
 */
public class KickUserNotificationMessage extends ReadNotifyResponseMessage<KickUserNotification> {

    public KickUserNotificationMessage() {
        super();
    }

    /**
     * Forwards the lengths, version, command id, sequence number and body to the notification
     * base, and propagates its InvalidProtocolBufferNanoException.
     */
    public KickUserNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public KickUserNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // A truncated or corrupt payload makes parseFrom throw, so the caller never gets a partly
        // filled notification.
        return KickUserNotification.parseFrom(body);
    }
}
