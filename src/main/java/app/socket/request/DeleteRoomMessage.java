/*
 * Ties DeleteRoomRequest to the common Message frame, so a request is created from a body or
 * rebuilt from header fields and raw bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteRoomRequest body; outgoing messages are tagged with command id 519, the reply comes back as 520.
 */
public class DeleteRoomMessage extends Message<DeleteRoomRequest> {

    public DeleteRoomMessage(int seqNo, DeleteRoomRequest body) {
        super(seqNo, body);
        // Placed after super, as Java requires the base constructor call first.
        setCommandId(519);
    }

    public DeleteRoomMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All header values, commandId included, reach the base unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteRoomRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid input throws InvalidProtocolBufferNanoException; empty input decodes to
        // all-default fields.
        return DeleteRoomRequest.parseFrom(body);
    }
}
