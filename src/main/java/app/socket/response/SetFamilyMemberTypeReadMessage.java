/*
 * Plugs SetFamilyMemberTypeResponse into ReadResponseMessage by providing the nano protobuf
 * decoder for the reply body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyMemberTypeResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 337) carrying a SetFamilyMemberTypeResponse body.
 */
public class SetFamilyMemberTypeReadMessage extends ReadResponseMessage<SetFamilyMemberTypeResponse> {

    public SetFamilyMemberTypeReadMessage() {
        super();
    }

    /**
     * All header values and the body bytes are handed to the superclass as they arrive.
     */
    public SetFamilyMemberTypeReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * parseFrom throws InvalidProtocolBufferNanoException on malformed bytes, and a zero-length
     * array yields a SetFamilyMemberTypeResponse with every field at its default.
     */
    @Override
    public SetFamilyMemberTypeResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetFamilyMemberTypeResponse.parseFrom(body);
    }
}
