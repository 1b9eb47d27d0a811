/*
 * Adapts ListSceneCondRequest to the socket Message framing. The seqNo constructor builds an
 * outgoing request, the header constructor takes received bytes, and parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSceneCondRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListSceneCondRequest body; outgoing messages are tagged with command id 1315, the reply comes back as 1316.
 */
public class ListSceneCondMessage extends Message<ListSceneCondRequest> {

    public ListSceneCondMessage(int seqNo, ListSceneCondRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces any command id assigned there.
        setCommandId(1315);
    }

    /**
     * Incoming path: the received commandId is forwarded untouched, without forcing 1315.
     */
    public ListSceneCondMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives default fields, and malformed input
     * throws.
     */
    @Override
    public ListSceneCondRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListSceneCondRequest.parseFrom(body);
    }
}
