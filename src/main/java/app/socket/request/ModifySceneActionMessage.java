/*
 * Adapts ModifySceneActionRequest to the socket Message framing. One constructor creates an
 * outgoing request, the other accepts header fields plus raw bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneActionRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifySceneActionRequest body; outgoing messages are tagged with command id 1303, the reply comes back as 1304.
 */
public class ModifySceneActionMessage extends Message<ModifySceneActionRequest> {

    public ModifySceneActionMessage(int seqNo, ModifySceneActionRequest body) {
        super(seqNo, body);
        // Follows super(...) as Java requires, so it overwrites any command id the superclass set.
        setCommandId(1303);
    }

    /**
     * Incoming path: header values, commandId included, go through as received, without 1303 being
     * applied.
     */
    public ModifySceneActionMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes yield defaults, and malformed bytes throw.
     */
    @Override
    public ModifySceneActionRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySceneActionRequest.parseFrom(body);
    }
}
