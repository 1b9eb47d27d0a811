/*
 * Binds GetFamilyRoleResponse decoding to the read-response base, which carries the header fields.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 380) carrying a GetFamilyRoleResponse body.
 */
public class GetFamilyRoleResponseMessage extends ReadResponseMessage<GetFamilyRoleResponse> {

    public GetFamilyRoleResponseMessage() {
        super();
    }

    /**
     * Passes all six values through unchanged. Construction is declared to throw the nano parse
     * exception, which callers must handle.
     */
    public GetFamilyRoleResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses generated parseFrom. Malformed input throws, and zero bytes decode to an all-default
     * response.
     */
    @Override
    public GetFamilyRoleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFamilyRoleResponse.parseFrom(body);
    }
}
