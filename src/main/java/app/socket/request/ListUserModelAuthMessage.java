/*
 * Adapts ListUserModelAuthRequest to the socket Message framing. The seqNo constructor builds an
 * outgoing request, the header constructor takes received bytes, and parseBody decodes body bytes
 * into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListUserModelAuthRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListUserModelAuthRequest body; outgoing messages are tagged with command id 4370, the reply comes back as 4371.
 */
public class ListUserModelAuthMessage extends Message<ListUserModelAuthRequest> {

    public ListUserModelAuthMessage(int seqNo, ListUserModelAuthRequest body) {
        super(seqNo, body);
        // Comes after the required super(...) call, so it replaces any command id the superclass
        // assigned.
        setCommandId(4370);
    }

    /**
     * Incoming path: commandId is forwarded as received, and 4370 is not imposed here.
     */
    public ListUserModelAuthMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input gives default fields, and malformed input
     * throws.
     */
    @Override
    public ListUserModelAuthRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListUserModelAuthRequest.parseFrom(body);
    }
}
