/*
 * Wraps a socket reply whose body decodes to a DeleteFamilyRoleResponse; ReadResponseMessage holds
 * the frame header and parseBody provides the protobuf nano decoding.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFamilyRoleResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 384) carrying a DeleteFamilyRoleResponse body.
 */
public class DeleteFamilyRoleResponseMessage extends ReadResponseMessage<DeleteFamilyRoleResponse> {

    public DeleteFamilyRoleResponseMessage() {
        super();
    }

    /**
     * Hands the frame header values and raw body bytes to the superclass as received; callers must
     * handle the declared decode exception.
     */
    public DeleteFamilyRoleResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteFamilyRoleResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty body decodes to a message with default field values.
        return DeleteFamilyRoleResponse.parseFrom(body);
    }
}
