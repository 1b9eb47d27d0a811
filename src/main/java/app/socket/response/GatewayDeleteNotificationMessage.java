/*
 * Extends the notify base and turns a server-pushed payload into a GatewayDeleteNotification,
 * while the base keeps the header fields.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GatewayDeleteNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 780, carrying a GatewayDeleteNotification body.
 */
public class GatewayDeleteNotificationMessage extends ReadNotifyResponseMessage<GatewayDeleteNotification> {

    public GatewayDeleteNotificationMessage() {
        super();
    }

    /**
     * Header values and the body go to the base as-is. InvalidProtocolBufferNanoException is
     * declared, so callers must catch or propagate it.
     */
    public GatewayDeleteNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to generated parseFrom. Malformed bytes throw, and zero bytes give a notification
     * with default field values.
     */
    @Override
    public GatewayDeleteNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GatewayDeleteNotification.parseFrom(body);
    }
}
