/*
 * Wraps a socket reply whose body bytes decode into a DeleteFamilyMemberResponse protobuf, with
 * the header held by ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyMemberResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class DeleteFamilyMemberResponseMessage extends ReadResponseMessage<DeleteFamilyMemberResponse> {

    public DeleteFamilyMemberResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteFamilyMemberResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // A new DeleteFamilyMemberResponse comes from each call; bytes that are not a valid
        // message raise InvalidProtocolBufferNanoException.
        return DeleteFamilyMemberResponse.parseFrom(bodyData);
    }
}
