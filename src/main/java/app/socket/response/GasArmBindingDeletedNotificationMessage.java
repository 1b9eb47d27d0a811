/*
 * Pairs the notify base with a parser that converts a server-pushed payload into a
 * GasArmBindingDeletedNotification; the base keeps the header fields.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingDeletedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1059, carrying a GasArmBindingDeletedNotification body.
 */
public class GasArmBindingDeletedNotificationMessage extends ReadNotifyResponseMessage<GasArmBindingDeletedNotification> {

    public GasArmBindingDeletedNotificationMessage() {
        super();
    }

    /**
     * Passes length, version, command and sequence values plus the body through unchanged. Callers
     * must deal with the declared InvalidProtocolBufferNanoException.
     */
    public GasArmBindingDeletedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parseFrom. Malformed input throws, and an empty array yields a
     * notification with all fields at defaults.
     */
    @Override
    public GasArmBindingDeletedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GasArmBindingDeletedNotification.parseFrom(body);
    }
}
