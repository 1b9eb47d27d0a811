/*
 * Wraps a socket reply whose body bytes decode into a ProcApplyJoinFamilyResponse protobuf, with
 * the header held by ReadResponseMessage.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ProcApplyJoinFamilyResponseMessage extends ReadResponseMessage<ProcApplyJoinFamilyResponse> {

    public ProcApplyJoinFamilyResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ProcApplyJoinFamilyResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // A new ProcApplyJoinFamilyResponse is built per call; bytes that are not a valid message
        // raise InvalidProtocolBufferNanoException.
        return ProcApplyJoinFamilyResponse.parseFrom(bodyData);
    }
}
