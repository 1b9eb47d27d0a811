/*
 * Received socket reply typed to a DeleteDoorLockUserResponse body; the base class keeps the
 * header and this class only supplies the decoder.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class DeleteDoorLockUserResponseMessage extends ReadResponseMessage<DeleteDoorLockUserResponse> {

    public DeleteDoorLockUserResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header fields and the raw body pass straight to ReadResponseMessage; the declared
        // exception must be handled by whoever builds one.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDoorLockUserResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return DeleteDoorLockUserResponse.parseFrom(bodyData);
    }
}
