/*
 * Turns a reply body into a ListDoorLockUserResponse. Header values go to ReadResponseMessage, and
 * parseBody is the only type-specific step.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1127) carrying a ListDoorLockUserResponse body.
 */
public class ListDoorLockUserResponseMessage extends ReadResponseMessage<ListDoorLockUserResponse> {

    public ListDoorLockUserResponseMessage() {
        super();
    }

    /**
     * Forwards the lengths, version, command id, sequence number and body untouched, and passes on
     * InvalidProtocolBufferNanoException from the superclass.
     */
    public ListDoorLockUserResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListDoorLockUserResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException, and an empty array yields a
        // response with default fields.
        return ListDoorLockUserResponse.parseFrom(body);
    }
}
