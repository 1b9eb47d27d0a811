/*
 * Adapts ModifySceneCondRequest to the socket Message framing. The seqNo constructor builds an
 * outgoing request, the header constructor takes received bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneCondRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifySceneCondRequest body; outgoing messages are tagged with command id 1319, the reply comes back as 1320.
 */
public class ModifySceneCondMessage extends Message<ModifySceneCondRequest> {

    public ModifySceneCondMessage(int seqNo, ModifySceneCondRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so it replaces any command id the superclass
        // assigned.
        setCommandId(1319);
    }

    /**
     * Incoming path: commandId is forwarded exactly as received, and 1319 is not imposed.
     */
    public ModifySceneCondMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives default fields, and malformed input
     * throws.
     */
    @Override
    public ModifySceneCondRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySceneCondRequest.parseFrom(body);
    }
}
