/*
 * Frames a request that sets a family member's type for sending, and rebuilds one from received
 * header fields and protobuf bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyMemberTypeRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a SetFamilyMemberTypeRequest body; outgoing messages are tagged with command id 336, the reply comes back as 337.
 */
public class SetFamilyMemberTypeMessage extends Message<SetFamilyMemberTypeRequest> {

    /**
     * The command id is set only after the superclass call, so this value is the one the frame
     * carries.
     */
    public SetFamilyMemberTypeMessage(int seqNo, SetFamilyMemberTypeRequest body) {
        super(seqNo, body);
        setCommandId(336);
    }

    /**
     * Receiving constructor; no command id is set here, so the value read from the wire is what
     * gets passed on.
     */
    public SetFamilyMemberTypeMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf runtime; invalid bytes throw instead of yielding a partial
     * message.
     */
    @Override
    public SetFamilyMemberTypeRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetFamilyMemberTypeRequest.parseFrom(body);
    }
}
