/*
 * Wraps a socket reply carrying a DeleteGatewayResponse; ReadResponseMessage keeps the header and
 * parseBody decodes the body bytes into that protobuf nano type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteGatewayResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 778) carrying a DeleteGatewayResponse body.
 */
public class DeleteGatewayResponseMessage extends ReadResponseMessage<DeleteGatewayResponse> {

    public DeleteGatewayResponseMessage() {
        super();
    }

    /**
     * Passes every header value and the raw body unchanged; callers must handle the declared
     * decode exception.
     */
    public DeleteGatewayResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteGatewayResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw rather than returning a partial message.
        return DeleteGatewayResponse.parseFrom(body);
    }
}
