/*
 * Message wrapper for a DeleteFamilyRoleRequest: the sending constructor sets command id 383, and
 * parseBody rebuilds the request from protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRoleRequest;
import com.valrerix.smarthome.socket.message.Message;

public class DeleteFamilyRoleMessage extends Message<DeleteFamilyRoleRequest> {

    public DeleteFamilyRoleMessage(int sn, DeleteFamilyRoleRequest body) {
        super(sn, body);
        setCommandId(383);
    }

    /**
     * Takes header values already read plus the raw body, and forwards them all unchanged to the
     * base class.
     */
    public DeleteFamilyRoleMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public DeleteFamilyRoleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return DeleteFamilyRoleRequest.parseFrom(body);
    }
}
