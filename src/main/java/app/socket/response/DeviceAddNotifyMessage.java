/*
 * Wraps a server-pushed notification whose protobuf nano body is a DeviceAddNotification;
 * ReadNotifyResponseMessage holds the header fields and parseBody supplies the typed decoding of
 * the bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceAddNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1041, carrying a DeviceAddNotification body.
 */
public class DeviceAddNotifyMessage extends ReadNotifyResponseMessage<DeviceAddNotification> {

    public DeviceAddNotifyMessage() {
        super();
    }

    /**
     * Passes header values and body bytes unchanged to the notification superclass; a body that
     * fails to decode surfaces as InvalidProtocolBufferNanoException.
     */
    public DeviceAddNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeviceAddNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw rather than yielding a partial message.
        return DeviceAddNotification.parseFrom(body);
    }
}
