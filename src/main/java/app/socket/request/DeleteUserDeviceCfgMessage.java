/*
 * Binds DeleteUserDeviceCfgRequest to the common Message frame, with one constructor for requests
 * built from a body and another for frames restored from header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteUserDeviceCfgRequest body; outgoing messages are tagged with command id 4359, the reply comes back as 4360.
 */
public class DeleteUserDeviceCfgMessage extends Message<DeleteUserDeviceCfgRequest> {

    public DeleteUserDeviceCfgMessage(int seqNo, DeleteUserDeviceCfgRequest body) {
        super(seqNo, body);
        // Set after super, because Java requires the base constructor to run first.
        setCommandId(4359);
    }

    public DeleteUserDeviceCfgMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // No command id is forced here; the header's value is used.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteUserDeviceCfgRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid input throws InvalidProtocolBufferNanoException; an empty array decodes to a
        // request with default field values.
        return DeleteUserDeviceCfgRequest.parseFrom(body);
    }
}
