/*
 * Wraps a server-pushed notification whose body decodes to a DeviceRGBWChangedNotification; the
 * ReadNotifyResponseMessage superclass keeps the frame header and parseBody converts the raw bytes
 * into that protobuf nano type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceRGBWChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1053, carrying a DeviceRGBWChangedNotification body.
 */
public class DeviceRgbwChangedNotificationMessage extends ReadNotifyResponseMessage<DeviceRGBWChangedNotification> {

    public DeviceRgbwChangedNotificationMessage() {
        super();
    }

    /**
     * Passes every header field and the raw body unchanged to the superclass; a body that fails to
     * decode surfaces as the declared InvalidProtocolBufferNanoException.
     */
    public DeviceRgbwChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeviceRGBWChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The whole array is parsed as one message; an empty array gives default field values.
        return DeviceRGBWChangedNotification.parseFrom(body);
    }
}
