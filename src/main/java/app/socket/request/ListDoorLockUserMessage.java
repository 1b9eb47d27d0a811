/*
 * Adapts ListDoorLockUserRequest to the socket Message framing. The seqNo constructor prepares an
 * outgoing request, the header constructor takes received bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListDoorLockUserRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListDoorLockUserRequest body; outgoing messages are tagged with command id 1126, the reply comes back as 1127.
 */
public class ListDoorLockUserMessage extends Message<ListDoorLockUserRequest> {

    public ListDoorLockUserMessage(int seqNo, ListDoorLockUserRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so this id replaces any the superclass
        // assigned.
        setCommandId(1126);
    }

    /**
     * Incoming path: the received commandId is forwarded untouched, and 1126 is not imposed.
     */
    public ListDoorLockUserMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives default fields, and malformed input
     * throws.
     */
    @Override
    public ListDoorLockUserRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListDoorLockUserRequest.parseFrom(body);
    }
}
