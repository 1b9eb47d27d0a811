/*
 * Connects GatewayStatusChangedNotification decoding to the notify base, so a server-pushed
 * payload arrives as that typed notification.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GatewayStatusChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

/**
 * Notification pushed by the server with command id 784, carrying a GatewayStatusChangedNotification body.
 */
public class GatewayStatusChangedNotifyMessage extends ReadNotifyResponseMessage<GatewayStatusChangedNotification> {

    public GatewayStatusChangedNotifyMessage() {
        super();
    }

    /**
     * Forwards header fields and body to the notify base unchanged. Callers must catch or rethrow
     * the declared InvalidProtocolBufferNanoException.
     */
    public GatewayStatusChangedNotifyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls the generated parseFrom. Malformed input raises the checked exception, and an empty
     * body decodes with all fields at defaults.
     */
    @Override
    public GatewayStatusChangedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GatewayStatusChangedNotification.parseFrom(body);
    }
}
