/*
 * Specialises the generic ReadResponseMessage reader to SetFamilyRoleUserRightsResponse, adding
 * only the step that turns raw body bytes into that nano message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyRoleUserRightsResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 389) carrying a SetFamilyRoleUserRightsResponse body.
 */
public class SetFamilyRoleUserRightsReadMessage extends ReadResponseMessage<SetFamilyRoleUserRightsResponse> {

    public SetFamilyRoleUserRightsReadMessage() {
        super();
    }

    /**
     * Relays every header field and the body bytes unchanged to the superclass, with no validation
     * here.
     */
    public SetFamilyRoleUserRightsReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Corrupt input surfaces as InvalidProtocolBufferNanoException from the nano parseFrom, and an
     * empty array decodes to a SetFamilyRoleUserRightsResponse whose fields all keep their
     * defaults.
     */
    @Override
    public SetFamilyRoleUserRightsResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetFamilyRoleUserRightsResponse.parseFrom(body);
    }
}
