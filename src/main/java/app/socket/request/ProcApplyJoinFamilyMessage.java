/*
 * Carries a ProcApplyJoinFamilyRequest: outgoing messages get command id 285, and parseBody
 * rebuilds the request from raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ProcApplyJoinFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ProcApplyJoinFamilyMessage extends Message<ProcApplyJoinFamilyRequest> {

    public ProcApplyJoinFamilyMessage(int sn, ProcApplyJoinFamilyRequest body) {
        super(sn, body);
        setCommandId(285);
    }

    /**
     * Used for messages rebuilt from header fields already read; the commandId passed in is kept
     * rather than set to 285.
     */
    public ProcApplyJoinFamilyMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ProcApplyJoinFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ProcApplyJoinFamilyRequest.parseFrom(body);
    }
}
