/*
 * Adapts ModifyFamilyRoleRequest to the socket Message framing. The seqNo constructor builds an
 * outgoing request, the header constructor takes received bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyFamilyRoleRequest body; outgoing messages are tagged with command id 381, the reply comes back as 382.
 */
public class ModifyFamilyRoleMessage extends Message<ModifyFamilyRoleRequest> {

    public ModifyFamilyRoleMessage(int seqNo, ModifyFamilyRoleRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces any command id the superclass
        // assigned.
        setCommandId(381);
    }

    /**
     * Incoming path: commandId is forwarded exactly as received, and 381 is not imposed.
     */
    public ModifyFamilyRoleMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives default fields, and malformed input
     * throws.
     */
    @Override
    public ModifyFamilyRoleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyFamilyRoleRequest.parseFrom(body);
    }
}
