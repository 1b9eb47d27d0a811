/*
 * Typed reader built on the notification base ReadNotifyResponseMessage rather than the reply
 * base; it supplies the nano decoding step that turns raw body bytes into an
 * OTAUpgradeProgressChangedNotification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.OTAUpgradeProgressChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 2055, carrying a OTAUpgradeProgressChangedNotification body.
 */
public class OtaUpgradeProgressChangedNotificationMessage extends ReadNotifyResponseMessage<OTAUpgradeProgressChangedNotification> {

    public OtaUpgradeProgressChangedNotificationMessage() {
        super();
    }

    /**
     * Relays every header field and the body bytes unchanged to ReadNotifyResponseMessage.
     */
    public OtaUpgradeProgressChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano parseFrom throws InvalidProtocolBufferNanoException on corrupt data, and an empty
     * array decodes to an OTAUpgradeProgressChangedNotification holding only default field values.
     */
    @Override
    public OTAUpgradeProgressChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return OTAUpgradeProgressChangedNotification.parseFrom(body);
    }
}
