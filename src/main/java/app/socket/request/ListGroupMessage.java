/*
 * Adapts ListGroupRequest to the socket Message framing. One constructor builds an outgoing
 * request, the other takes header fields plus raw bytes, and parseBody decodes them.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListGroupRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListGroupRequest body; outgoing messages are tagged with command id 4099, the reply comes back as 4100.
 */
public class ListGroupMessage extends Message<ListGroupRequest> {

    public ListGroupMessage(int seqNo, ListGroupRequest body) {
        super(seqNo, body);
        // Follows super(...), so it overwrites any command id the superclass assigned.
        setCommandId(4099);
    }

    /**
     * Incoming path: the received commandId goes through unchanged rather than 4099.
     */
    public ListGroupMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give defaults, and malformed bytes throw.
     */
    @Override
    public ListGroupRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListGroupRequest.parseFrom(body);
    }
}
