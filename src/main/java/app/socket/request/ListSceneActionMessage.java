/*
 * Adapts ListSceneActionRequest to the socket Message framing. One constructor creates an outgoing
 * request, the other accepts header fields and raw bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSceneActionRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListSceneActionRequest body; outgoing messages are tagged with command id 1299, the reply comes back as 1300.
 */
public class ListSceneActionMessage extends Message<ListSceneActionRequest> {

    public ListSceneActionMessage(int seqNo, ListSceneActionRequest body) {
        super(seqNo, body);
        // Placed after super(...) as Java requires, so it overrides any command id the superclass
        // set.
        setCommandId(1299);
    }

    /**
     * Incoming path: commandId is kept as received and passed on, and 1299 is not applied.
     */
    public ListSceneActionMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes yield default fields, and malformed bytes throw.
     */
    @Override
    public ListSceneActionRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListSceneActionRequest.parseFrom(body);
    }
}
