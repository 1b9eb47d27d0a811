/*
 * Adapts ModifyFloorRequest to the socket Message framing. One constructor prepares an outgoing
 * request, the other takes header fields plus raw bytes, and parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyFloorRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyFloorRequest body; outgoing messages are tagged with command id 2309, the reply comes back as 2310.
 */
public class ModifyFloorMessage extends Message<ModifyFloorRequest> {

    public ModifyFloorMessage(int seqNo, ModifyFloorRequest body) {
        super(seqNo, body);
        // Follows super(...), so it overwrites any command id set by the superclass.
        setCommandId(2309);
    }

    /**
     * Incoming path: the received commandId goes through unchanged, without forcing 2309.
     */
    public ModifyFloorMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give defaults, and malformed bytes throw.
     */
    @Override
    public ModifyFloorRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyFloorRequest.parseFrom(body);
    }
}
