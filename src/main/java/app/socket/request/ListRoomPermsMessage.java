/*
 * Adapts ListRoomPermsRequest to the socket Message framing. The seqNo constructor prepares an
 * outgoing request, the header constructor takes received bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListRoomPermsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListRoomPermsRequest body; outgoing messages are tagged with command id 534, the reply comes back as 535.
 */
public class ListRoomPermsMessage extends Message<ListRoomPermsRequest> {

    public ListRoomPermsMessage(int seqNo, ListRoomPermsRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so it replaces any superclass-assigned command
        // id.
        setCommandId(534);
    }

    /**
     * Incoming path: header fields, commandId included, are forwarded as received, without forcing
     * 534.
     */
    public ListRoomPermsMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives defaults, and malformed input throws.
     */
    @Override
    public ListRoomPermsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListRoomPermsRequest.parseFrom(body);
    }
}
