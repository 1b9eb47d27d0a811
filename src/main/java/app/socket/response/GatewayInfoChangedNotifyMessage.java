/*
 * Provides the parser that lets the notify base present a pushed payload as a
 * GatewayInfoChangedNotification; header handling stays in the base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GatewayInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 783, carrying a GatewayInfoChangedNotification body.
 */
public class GatewayInfoChangedNotifyMessage extends ReadNotifyResponseMessage<GatewayInfoChangedNotification> {

    public GatewayInfoChangedNotifyMessage() {
        super();
    }

    /**
     * Passes all six header and body values unchanged. Construction can fail with the declared
     * nano parse exception, which callers must handle.
     */
    public GatewayInfoChangedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses generated nano parseFrom. Bytes that do not decode throw, while an empty array yields
     * every field at its default.
     */
    @Override
    public GatewayInfoChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GatewayInfoChangedNotification.parseFrom(body);
    }
}
