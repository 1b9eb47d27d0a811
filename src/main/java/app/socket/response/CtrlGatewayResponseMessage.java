/*
 * Wraps a socket reply whose body is a CtrlGatewayResponse; header handling stays in
 * ReadResponseMessage and only the protobuf nano decoding is specific here.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlGatewayResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 787) carrying a CtrlGatewayResponse body.
 */
public class CtrlGatewayResponseMessage extends ReadResponseMessage<CtrlGatewayResponse> {

    public CtrlGatewayResponseMessage() {
        super();
    }

    /**
     * Forwards every header value and the raw body unchanged; no fields are checked or adjusted at
     * this level.
     */
    public CtrlGatewayResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlGatewayResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException rather than returning a partial
        // message.
        return CtrlGatewayResponse.parseFrom(body);
    }
}
