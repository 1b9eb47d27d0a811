/*
 * Wraps a server-pushed notification carrying a DeviceAlarmedNotification body; header data stays
 * in ReadNotifyResponseMessage and parseBody supplies the typed protobuf nano decoding of the raw
 * bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1251, carrying a DeviceAlarmedNotification body.
 */
public class DeviceAlarmedNotificationMessage extends ReadNotifyResponseMessage<DeviceAlarmedNotification> {

    public DeviceAlarmedNotificationMessage() {
        super();
    }

    /**
     * Forwards header values and body bytes as received, adding no checks; callers must handle
     * InvalidProtocolBufferNanoException.
     */
    public DeviceAlarmedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeviceAlarmedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Reads the entire array as one notification; malformed input throws instead of returning
        // a partial result.
        return DeviceAlarmedNotification.parseFrom(body);
    }
}
