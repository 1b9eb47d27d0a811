/*
 * Connects DeleteGroupRequest to the generic Message frame, for building a request from a body or
 * restoring one from header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteGroupRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteGroupRequest body; outgoing messages are tagged with command id 4105, the reply comes back as 4106.
 */
public class DeleteGroupMessage extends Message<DeleteGroupRequest> {

    public DeleteGroupMessage(int seqNo, DeleteGroupRequest body) {
        super(seqNo, body);
        // Runs after super, because Java requires the base constructor to run first.
        setCommandId(4105);
    }

    public DeleteGroupMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // No command id is assigned here; the header's value stands.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteGroupRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt bytes raise InvalidProtocolBufferNanoException; an empty array gives default
        // field values.
        return DeleteGroupRequest.parseFrom(body);
    }
}
