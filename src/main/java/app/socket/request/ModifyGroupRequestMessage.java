/*
 * Adapts ModifyGroupRequest to the socket Message framing. One constructor builds an outgoing
 * request, the other takes header fields and raw bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyGroupRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyGroupRequest body; outgoing messages are tagged with command id 4103, the reply comes back as 4104.
 */
public class ModifyGroupRequestMessage extends Message<ModifyGroupRequest> {

    public ModifyGroupRequestMessage(int seqNo, ModifyGroupRequest body) {
        super(seqNo, body);
        // Placed after super(...) as Java requires, so it overrides any command id the superclass
        // assigned.
        setCommandId(4103);
    }

    /**
     * Incoming path: commandId is passed on as received rather than set to 4103.
     */
    public ModifyGroupRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give default fields, and malformed bytes throw.
     */
    @Override
    public ModifyGroupRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyGroupRequest.parseFrom(body);
    }
}
