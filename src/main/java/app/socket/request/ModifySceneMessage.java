/*
 * Adapts ModifySceneRequest to the socket Message framing. One constructor prepares an outgoing
 * request, the other takes header fields and raw bytes, and parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifySceneRequest body; outgoing messages are tagged with command id 1287, the reply comes back as 1288.
 */
public class ModifySceneMessage extends Message<ModifySceneRequest> {

    public ModifySceneMessage(int seqNo, ModifySceneRequest body) {
        super(seqNo, body);
        // Placed after super(...), so it overrides any command id set by the superclass.
        setCommandId(1287);
    }

    /**
     * Incoming path: the received commandId passes through unchanged rather than 1287.
     */
    public ModifySceneMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give defaults, and malformed bytes throw.
     */
    @Override
    public ModifySceneRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySceneRequest.parseFrom(body);
    }
}
