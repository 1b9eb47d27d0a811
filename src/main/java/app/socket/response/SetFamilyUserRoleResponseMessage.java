/*
 * Decodes the reply to a family member role change: the full constructor hands the header fields
 * and body bytes to ReadResponseMessage, and parseBody turns those bytes into a
 * SetFamilyUserRoleResponse.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyUserRoleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 391) carrying a SetFamilyUserRoleResponse body.
 */
public class SetFamilyUserRoleResponseMessage extends ReadResponseMessage<SetFamilyUserRoleResponse> {

    public SetFamilyUserRoleResponseMessage() {
        super();
    }

    public SetFamilyUserRoleResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public SetFamilyUserRoleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // parseFrom rejects bytes that do not form a valid message by throwing
        // InvalidProtocolBufferNanoException, which goes straight to the caller.
        return SetFamilyUserRoleResponse.parseFrom(body);
    }
}
