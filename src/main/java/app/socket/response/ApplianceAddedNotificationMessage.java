/*
 * Holds a server-pushed notification whose body decodes to an ApplianceAddedNotification protobuf
 * message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ApplianceAddedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1075, carrying a ApplianceAddedNotification body.
 */
public class ApplianceAddedNotificationMessage extends ReadNotifyResponseMessage<ApplianceAddedNotification> {

    /**
     * No-argument form; this constructor supplies no header values or body.
     */
    public ApplianceAddedNotificationMessage() {
        super();
    }

    /**
     * Receiving constructor for a pushed frame; it extends the notify base rather than the reply
     * base, and all header fields come from the wire.
     */
    public ApplianceAddedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf runtime; malformed bytes throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public ApplianceAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ApplianceAddedNotification.parseFrom(body);
    }
}
