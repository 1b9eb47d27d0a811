/*
 * Adapts ModifyGatewayInfoRequest to the socket Message framing. The seqNo constructor creates an
 * outgoing request, the header constructor accepts received bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyGatewayInfoRequest body; outgoing messages are tagged with command id 775, the reply comes back as 776.
 */
public class ModifyGatewayInfoRequestMessage extends Message<ModifyGatewayInfoRequest> {

    public ModifyGatewayInfoRequestMessage(int seqNo, ModifyGatewayInfoRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so it replaces whatever command id the
        // superclass set.
        setCommandId(775);
    }

    /**
     * Incoming path: header values, commandId included, are forwarded unchanged, and 775 is not
     * applied.
     */
    public ModifyGatewayInfoRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input yields defaults, and malformed input throws.
     */
    @Override
    public ModifyGatewayInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyGatewayInfoRequest.parseFrom(body);
    }
}
