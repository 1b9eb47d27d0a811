/*
 * Ties CtrlGatewayRequest to the common Message frame, creating requests from a body or
 * reconstructing them from header values and raw bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlGatewayRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a CtrlGatewayRequest body; outgoing messages are tagged with command id 786, the reply comes back as 787.
 */
public class CtrlGatewayMessage extends Message<CtrlGatewayRequest> {

    public CtrlGatewayMessage(int seqNo, CtrlGatewayRequest body) {
        super(seqNo, body);
        // Comes after super, since Java requires the base constructor first.
        setCommandId(786);
    }

    public CtrlGatewayMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // This path assigns no command id; the header value is used.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlGatewayRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid input throws InvalidProtocolBufferNanoException; empty input gives all-default
        // fields.
        return CtrlGatewayRequest.parseFrom(body);
    }
}
