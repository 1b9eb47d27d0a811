/*
 * Wraps a server-pushed notification carrying a DeviceAddedNotification body; the
 * ReadNotifyResponseMessage superclass keeps the frame header and parseBody converts the raw bytes
 * into the typed protobuf nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceAddedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 1042, carrying a DeviceAddedNotification body.
 */
public class DeviceAddedNotifyMessage extends ReadNotifyResponseMessage<DeviceAddedNotification> {

    public DeviceAddedNotifyMessage() {
        super();
    }

    /**
     * Forwards every header field and the body as received; callers must handle the declared
     * InvalidProtocolBufferNanoException.
     */
    public DeviceAddedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeviceAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty array decodes to a notification with default field values.
        return DeviceAddedNotification.parseFrom(body);
    }
}
