/*
 * Adapts ModifyRoomRequest to the socket Message framing. The seqNo constructor prepares an
 * outgoing request, the header constructor takes received bytes, and parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyRoomRequest body; outgoing messages are tagged with command id 517, the reply comes back as 518.
 */
public class ModifyRoomMessage extends Message<ModifyRoomRequest> {

    public ModifyRoomMessage(int seqNo, ModifyRoomRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces any command id set there.
        setCommandId(517);
    }

    /**
     * Incoming path: the received commandId is forwarded untouched, and 517 is not forced.
     */
    public ModifyRoomMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives defaults, and malformed input throws.
     */
    @Override
    public ModifyRoomRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyRoomRequest.parseFrom(body);
    }
}
