/*
 * Frames a request that sets room permissions for sending, and rebuilds one from a received header
 * and protobuf body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetRoomPermsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a SetRoomPermsRequest body; outgoing messages are tagged with command id 532, the reply comes back as 533.
 */
public class SetRoomPermsMessage extends Message<SetRoomPermsRequest> {

    /**
     * The command id is assigned after the superclass call, so it replaces any id set there.
     */
    public SetRoomPermsMessage(int seqNo, SetRoomPermsRequest body) {
        super(seqNo, body);
        setCommandId(532);
    }

    /**
     * Receiving path: header fields read from the wire and the raw body pass through unchanged.
     */
    public SetRoomPermsMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser; invalid bytes throw InvalidProtocolBufferNanoException.
     */
    @Override
    public SetRoomPermsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetRoomPermsRequest.parseFrom(body);
    }
}
