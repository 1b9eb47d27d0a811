/*
 * Decodes a reply body into ListFamilyRoleResponse. The header values are passed to
 * ReadResponseMessage, and parseBody provides the typed protobuf decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 378) carrying a ListFamilyRoleResponse body.
 */
public class ListFamilyRoleResponseMessage extends ReadResponseMessage<ListFamilyRoleResponse> {

    public ListFamilyRoleResponseMessage() {
        super();
    }

    /**
     * Forwards the lengths, version, command id, sequence number and body as received, and
     * propagates InvalidProtocolBufferNanoException.
     */
    public ListFamilyRoleResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListFamilyRoleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Truncated or corrupt bytes throw, so the caller never gets a half-decoded role list.
        return ListFamilyRoleResponse.parseFrom(body);
    }
}
