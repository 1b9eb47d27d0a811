/*
 * Adapts ModifyFamilyInfoRequest to the socket Message framing. One constructor creates an
 * outgoing request, the other accepts header fields and raw bytes, and parseBody decodes body
 * bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyFamilyInfoRequest body; outgoing messages are tagged with command id 265, the reply comes back as 266.
 */
public class ModifyFamilyInfoMessage extends Message<ModifyFamilyInfoRequest> {

    public ModifyFamilyInfoMessage(int seqNo, ModifyFamilyInfoRequest body) {
        super(seqNo, body);
        // Placed after super(...) as Java requires, so it overrides any command id the superclass
        // set.
        setCommandId(265);
    }

    /**
     * Incoming path: header values, commandId included, pass through as received rather than 265.
     */
    public ModifyFamilyInfoMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes yield default fields, and malformed bytes throw.
     */
    @Override
    public ModifyFamilyInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyFamilyInfoRequest.parseFrom(body);
    }
}
