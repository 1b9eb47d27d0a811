/*
 * Wraps a server-pushed notification whose protobuf nano body is a
 * DeviceAlarmReleasedNotification; ReadNotifyResponseMessage holds the header fields and parseBody
 * turns the body bytes into that typed message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleasedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1255, carrying a DeviceAlarmReleasedNotification body.
 */
public class DeviceAlarmReleasedNotifyMessage extends ReadNotifyResponseMessage<DeviceAlarmReleasedNotification> {

    public DeviceAlarmReleasedNotifyMessage() {
        super();
    }

    /**
     * Hands the frame header values and raw body unchanged to the notification superclass; a body
     * that cannot be decoded surfaces as the declared InvalidProtocolBufferNanoException.
     */
    public DeviceAlarmReleasedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeviceAlarmReleasedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Zero-length input yields default field values, while malformed bytes throw.
        return DeviceAlarmReleasedNotification.parseFrom(body);
    }
}
