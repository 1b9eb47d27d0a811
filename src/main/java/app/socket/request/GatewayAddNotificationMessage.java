/*
 * Wraps a GatewayAddNotification body, not a request type, in the same message pattern: command id
 * 779 when built for sending, and protobuf nano parsing of raw bytes in parseBody.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GatewayAddNotification;
import com.valrerix.smarthome.socket.message.Message;

public class GatewayAddNotificationMessage extends Message<GatewayAddNotification> {

    public GatewayAddNotificationMessage(int sn, GatewayAddNotification body) {
        super(sn, body);
        setCommandId(779);
    }

    /**
     * The command id stays as the caller gives it; 779 is not forced here.
     */
    public GatewayAddNotificationMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public GatewayAddNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GatewayAddNotification.parseFrom(body);
    }
}
