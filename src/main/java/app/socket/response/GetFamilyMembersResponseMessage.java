/*
 * Supplies the decoder that turns a reply's payload into a GetFamilyMembersResponse for the
 * read-response base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyMembersResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 262) carrying a GetFamilyMembersResponse body.
 */
public class GetFamilyMembersResponseMessage extends ReadResponseMessage<GetFamilyMembersResponse> {

    public GetFamilyMembersResponseMessage() {
        super();
    }

    /**
     * Hands header fields and body to the base as-is. Callers must catch or rethrow
     * InvalidProtocolBufferNanoException.
     */
    public GetFamilyMembersResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to nano parseFrom. Invalid encodings throw, while an empty array gives every field
     * its default.
     */
    @Override
    public GetFamilyMembersResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFamilyMembersResponse.parseFrom(body);
    }
}
