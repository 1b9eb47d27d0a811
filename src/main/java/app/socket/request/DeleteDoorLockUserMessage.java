/*
 * Ties DeleteDoorLockUserRequest to the generic Message frame, so requests can be created from a
 * body or rebuilt from received header fields and raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDoorLockUserRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteDoorLockUserRequest body; outgoing messages are tagged with command id 1124, the reply comes back as 1125.
 */
public class DeleteDoorLockUserMessage extends Message<DeleteDoorLockUserRequest> {

    public DeleteDoorLockUserMessage(int seqNo, DeleteDoorLockUserRequest body) {
        super(seqNo, body);
        // Set after super, because Java requires the base constructor first.
        setCommandId(1124);
    }

    public DeleteDoorLockUserMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // This path sets no command id; the header value is used.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDoorLockUserRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt input raises InvalidProtocolBufferNanoException; empty input yields a request
        // with default field values.
        return DeleteDoorLockUserRequest.parseFrom(body);
    }
}
