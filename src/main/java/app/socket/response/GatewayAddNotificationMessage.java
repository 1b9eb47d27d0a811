/*
 * Decodes a pushed notification payload into a GatewayAddNotification by giving the notify base
 * its parseBody step.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GatewayAddNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 779, carrying a GatewayAddNotification body.
 */
public class GatewayAddNotificationMessage extends ReadNotifyResponseMessage<GatewayAddNotification> {

    public GatewayAddNotificationMessage() {
        super();
    }

    /**
     * Forwards the header fields and raw body untouched. Callers must handle the declared parse
     * exception when building one.
     */
    public GatewayAddNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls nano parseFrom. Invalid encodings throw, while an empty body decodes to all-default
     * fields.
     */
    @Override
    public GatewayAddNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GatewayAddNotification.parseFrom(body);
    }
}
