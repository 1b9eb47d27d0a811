/*
 * Received socket reply typed to a ProcInviteJoinFamilyResponse body; the base class keeps the
 * header and this class supplies only the decoder.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ProcInviteJoinFamilyResponseMessage extends ReadResponseMessage<ProcInviteJoinFamilyResponse> {

    public ProcInviteJoinFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header values and the raw body pass unchanged to ReadResponseMessage; the declared
        // exception must be handled by the caller.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ProcInviteJoinFamilyResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return ProcInviteJoinFamilyResponse.parseFrom(bodyData);
    }
}
