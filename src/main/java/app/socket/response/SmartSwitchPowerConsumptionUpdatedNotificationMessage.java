/*
 * Decodes the server-pushed notice that a smart switch's power consumption changed. It is built on
 * ReadNotifyResponseMessage, so the superclass holds the header fields and body bytes, and
 * parseBody supplies the decoding into a SmartSwitchPowerConsumptionUpdatedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SmartSwitchPowerConsumptionUpdatedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1264, carrying a SmartSwitchPowerConsumptionUpdatedNotification body.
 */
public class SmartSwitchPowerConsumptionUpdatedNotificationMessage extends ReadNotifyResponseMessage<SmartSwitchPowerConsumptionUpdatedNotification> {

    public SmartSwitchPowerConsumptionUpdatedNotificationMessage() {
        super();
    }

    public SmartSwitchPowerConsumptionUpdatedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public SmartSwitchPowerConsumptionUpdatedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Only the body bytes are decoded here, because the header fields stay with the
        // superclass. Malformed bytes raise InvalidProtocolBufferNanoException.
        return SmartSwitchPowerConsumptionUpdatedNotification.parseFrom(body);
    }
}
