/*
 * Holds a server-pushed notification whose body decodes to an ApplianceCmdDeletedNotification
 * protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdDeletedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1098, carrying a ApplianceCmdDeletedNotification body.
 */
public class ApplianceCmdDeletedNotificationMessage extends ReadNotifyResponseMessage<ApplianceCmdDeletedNotification> {

    /**
     * No-argument form; nothing is passed to the notify base class.
     */
    public ApplianceCmdDeletedNotificationMessage() {
        super();
    }

    /**
     * Forwards decoded header fields and the raw body unchanged; this class sets no command id, so
     * the value read from the wire is kept.
     */
    public ApplianceCmdDeletedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser; an empty array gives a message with default field values.
     */
    @Override
    public ApplianceCmdDeletedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ApplianceCmdDeletedNotification.parseFrom(body);
    }
}
