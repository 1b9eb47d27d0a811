/*
 * Adapts ModifySelroFenInfoRequest to the socket Message framing. The seqNo constructor creates an
 * outgoing request, the header constructor accepts received bytes, and parseBody decodes body
 * bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySelroFenInfoRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifySelroFenInfoRequest body; outgoing messages are tagged with command id 1547, the reply comes back as 1548.
 */
public class ModifySelroFenInfoMessage extends Message<ModifySelroFenInfoRequest> {

    public ModifySelroFenInfoMessage(int seqNo, ModifySelroFenInfoRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces whatever command id the
        // superclass set.
        setCommandId(1547);
    }

    /**
     * Incoming path: header values, commandId included, are forwarded as received, and 1547 is not
     * forced.
     */
    public ModifySelroFenInfoMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input yields defaults, and malformed input throws.
     */
    @Override
    public ModifySelroFenInfoRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySelroFenInfoRequest.parseFrom(body);
    }
}
