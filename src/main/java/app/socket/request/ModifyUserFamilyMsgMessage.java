/*
 * Adapts ModifyUserFamilyMsgRequest to the socket Message framing. The seqNo constructor prepares
 * an outgoing request, the header constructor takes received bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyUserFamilyMsgRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyUserFamilyMsgRequest body; outgoing messages are tagged with command id 4386, the reply comes back as 4387.
 */
public class ModifyUserFamilyMsgMessage extends Message<ModifyUserFamilyMsgRequest> {

    public ModifyUserFamilyMsgMessage(int seqNo, ModifyUserFamilyMsgRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so it replaces any command id set by the
        // superclass.
        setCommandId(4386);
    }

    /**
     * Incoming path: the received commandId is forwarded unchanged, without forcing 4386.
     */
    public ModifyUserFamilyMsgMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives defaults, and malformed input throws.
     */
    @Override
    public ModifyUserFamilyMsgRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyUserFamilyMsgRequest.parseFrom(body);
    }
}
