/*
 * Adapts ListSceneRequest to the socket Message framing. One constructor prepares an outgoing
 * request, the other takes header fields and raw bytes, and parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSceneRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListSceneRequest body; outgoing messages are tagged with command id 1283, the reply comes back as 1284.
 */
public class ListSceneMessage extends Message<ListSceneRequest> {

    public ListSceneMessage(int seqNo, ListSceneRequest body) {
        super(seqNo, body);
        // Follows super(...), so it overwrites any command id the superclass set.
        setCommandId(1283);
    }

    /**
     * Incoming path: header values go through unchanged, and 1283 is not imposed.
     */
    public ListSceneMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give defaults, and malformed bytes throw.
     */
    @Override
    public ListSceneRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListSceneRequest.parseFrom(body);
    }
}
