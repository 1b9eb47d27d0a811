/*
 * Wraps a server-pushed notification carrying a DeviceStatusChangedNotification body;
 * ReadNotifyResponseMessage stores the header fields and parseBody performs the typed protobuf
 * nano decoding of the bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceStatusChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1038, carrying a DeviceStatusChangedNotification body.
 */
public class DeviceStatusChangedNotificationMessage extends ReadNotifyResponseMessage<DeviceStatusChangedNotification> {

    public DeviceStatusChangedNotificationMessage() {
        super();
    }

    /**
     * Header values and body bytes pass through unchanged, with no checks at this level; decode
     * failures reach the caller as InvalidProtocolBufferNanoException.
     */
    public DeviceStatusChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeviceStatusChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw, while zero-length input yields a notification with default
        // fields.
        return DeviceStatusChangedNotification.parseFrom(body);
    }
}
