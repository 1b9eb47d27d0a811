/*
 * Adapts ListFamilyActionMsgRequest to the socket Message framing. The seqNo constructor prepares
 * an outgoing request, the header constructor accepts received bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListFamilyActionMsgRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListFamilyActionMsgRequest body; outgoing messages are tagged with command id 323, the reply comes back as 324.
 */
public class ListFamilyActionMsgMessage extends Message<ListFamilyActionMsgRequest> {

    public ListFamilyActionMsgMessage(int seqNo, ListFamilyActionMsgRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces any command id the superclass
        // set.
        setCommandId(323);
    }

    /**
     * Incoming path: commandId is passed on exactly as received, and 323 is not applied.
     */
    public ListFamilyActionMsgMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input yields default fields, and malformed input
     * throws.
     */
    @Override
    public ListFamilyActionMsgRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListFamilyActionMsgRequest.parseFrom(body);
    }
}
