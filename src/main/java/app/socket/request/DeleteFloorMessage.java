/*
 * Adapts DeleteFloorRequest to the common Message frame, creating requests from a body or
 * reconstructing them from header fields and raw bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFloorRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteFloorRequest body; outgoing messages are tagged with command id 2311, the reply comes back as 2312.
 */
public class DeleteFloorMessage extends Message<DeleteFloorRequest> {

    public DeleteFloorMessage(int seqNo, DeleteFloorRequest body) {
        super(seqNo, body);
        // Follows super, as Java requires the base constructor as the first statement.
        setCommandId(2311);
    }

    public DeleteFloorMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header fields, commandId among them, pass through unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteFloorRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid bytes throw InvalidProtocolBufferNanoException; an empty array decodes to
        // all-default fields.
        return DeleteFloorRequest.parseFrom(body);
    }
}
