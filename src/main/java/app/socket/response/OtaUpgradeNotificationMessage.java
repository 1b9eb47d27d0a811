/*
 * Extends the notification reader base ReadNotifyResponseMessage rather than the reply base,
 * adding only the step that decodes the body into an OTAUpgradeNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 2056, carrying a OTAUpgradeNotification body.
 */
public class OtaUpgradeNotificationMessage extends ReadNotifyResponseMessage<OTAUpgradeNotification> {

    public OtaUpgradeNotificationMessage() {
        super();
    }

    /**
     * Passes the header values and raw body to the notification base without checks.
     */
    public OtaUpgradeNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes make parseFrom throw InvalidProtocolBufferNanoException, and an empty array
     * yields an OTAUpgradeNotification with every field at its default.
     */
    @Override
    public OTAUpgradeNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAUpgradeNotification.parseFrom(body);
    }
}
