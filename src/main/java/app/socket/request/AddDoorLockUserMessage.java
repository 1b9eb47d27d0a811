/*
 * Socket message for adding a door lock user. It offers an outgoing constructor, an incoming
 * constructor from received header and body, and typed body decoding.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddDoorLockUserRequest body; outgoing messages are tagged with command id 1120, the reply comes back as 1121.
 */
public class AddDoorLockUserMessage extends Message<AddDoorLockUserRequest> {

    /**
     * seqNo is echoed in the reply, so each send needs a fresh number from SequenceCounter.
     */
    public AddDoorLockUserMessage(int seqNo, AddDoorLockUserRequest body) {
        super(seqNo, body);
        // Runs after super, so this id replaces the parent's.
        setCommandId(1120);
    }

    /**
     * Keeps the received header's command id; it is not forced here.
     */
    public AddDoorLockUserMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddDoorLockUserRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed input throws. An empty body parses to a request whose fields all hold
        // defaults.
        return AddDoorLockUserRequest.parseFrom(body);
    }
}
