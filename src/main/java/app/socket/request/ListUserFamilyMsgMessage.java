/*
 * Adapts ListUserFamilyMsgRequest to the socket Message framing. One constructor creates an
 * outgoing request, the other accepts header fields plus raw bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserFamilyMsgRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListUserFamilyMsgRequest body; outgoing messages are tagged with command id 4384, the reply comes back as 4385.
 */
public class ListUserFamilyMsgMessage extends Message<ListUserFamilyMsgRequest> {

    public ListUserFamilyMsgMessage(int seqNo, ListUserFamilyMsgRequest body) {
        super(seqNo, body);
        // Follows super(...) as Java requires, so it overwrites any command id the superclass set.
        setCommandId(4384);
    }

    /**
     * Incoming path: header values, commandId included, pass through unchanged, without 4384 being
     * applied.
     */
    public ListUserFamilyMsgMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes yield defaults, and malformed bytes throw.
     */
    @Override
    public ListUserFamilyMsgRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListUserFamilyMsgRequest.parseFrom(body);
    }
}
