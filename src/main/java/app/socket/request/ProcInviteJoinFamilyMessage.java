/*
 * Message type for a ProcInviteJoinFamilyRequest, tagged with command id 293 when constructed for
 * sending and decoded from protobuf nano bytes by parseBody.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ProcInviteJoinFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

public class ProcInviteJoinFamilyMessage extends Message<ProcInviteJoinFamilyRequest> {

    public ProcInviteJoinFamilyMessage(int sn, ProcInviteJoinFamilyRequest body) {
        super(sn, body);
        // Set after super(sn, body), so 293 is the last command id assigned during construction.
        setCommandId(293);
    }

    public ProcInviteJoinFamilyMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public ProcInviteJoinFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // A failed parse throws InvalidProtocolBufferNanoException.
        return ProcInviteJoinFamilyRequest.parseFrom(body);
    }
}
