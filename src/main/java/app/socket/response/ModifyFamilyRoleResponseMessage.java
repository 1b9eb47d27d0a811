/*
 * Turns a reply body into ModifyFamilyRoleResponse. It is a ReadResponseMessage subtype whose only
 * added behaviour is the typed parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 382) carrying a ModifyFamilyRoleResponse body.
 */
public class ModifyFamilyRoleResponseMessage extends ReadResponseMessage<ModifyFamilyRoleResponse> {

    public ModifyFamilyRoleResponseMessage() {
        super();
    }

    /**
     * Forwards the received header values and raw body as they are, and propagates
     * InvalidProtocolBufferNanoException from the superclass.
     */
    public ModifyFamilyRoleResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyFamilyRoleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty array decodes to default fields, and corrupt bytes throw
        // InvalidProtocolBufferNanoException.
        return ModifyFamilyRoleResponse.parseFrom(body);
    }
}
