/*
 * Adapts ListApplianceModelKeysRequest to the socket Message framing. One constructor prepares an
 * outgoing request, the other takes header fields plus raw bytes from the wire, and parseBody
 * decodes body bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceModelKeysRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListApplianceModelKeysRequest body; outgoing messages are tagged with command id 1116, the reply comes back as 1117.
 */
public class ListApplianceModelKeysMessage extends Message<ListApplianceModelKeysRequest> {

    public ListApplianceModelKeysMessage(int seqNo, ListApplianceModelKeysRequest body) {
        super(seqNo, body);
        // Must come after super(...), which Java requires first, so it replaces any command id the
        // superclass assigned.
        setCommandId(1116);
    }

    /**
     * Incoming path: commandId is passed on as received; this constructor does not set 1116.
     */
    public ListApplianceModelKeysMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give a request with default fields, and
     * malformed bytes throw.
     */
    @Override
    public ListApplianceModelKeysRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListApplianceModelKeysRequest.parseFrom(body);
    }
}
