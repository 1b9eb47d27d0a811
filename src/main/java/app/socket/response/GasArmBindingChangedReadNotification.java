/*
 * Supplies the body decoding for a pushed notification, so the notify base can expose the payload
 * as a GasArmBindingChangedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GasArmBindingChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1056, carrying a GasArmBindingChangedNotification body.
 */
public class GasArmBindingChangedReadNotification extends ReadNotifyResponseMessage<GasArmBindingChangedNotification> {

    public GasArmBindingChangedReadNotification() {
        super();
    }

    /**
     * Hands header values and body to the notify base as received. Because
     * InvalidProtocolBufferNanoException is declared, undecodable bodies must be handled by
     * callers.
     */
    public GasArmBindingChangedReadNotification(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to nano parseFrom. Invalid bytes raise the checked exception, while zero bytes
     * produce default values in every field.
     */
    @Override
    public GasArmBindingChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GasArmBindingChangedNotification.parseFrom(body);
    }
}
