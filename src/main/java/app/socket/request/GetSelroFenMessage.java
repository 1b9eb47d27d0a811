/*
 * Pairs command id 1543 with the GetSelroFenRequest body, for outgoing requests and for decoding
 * raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSelroFenRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetSelroFenRequest body; outgoing messages are tagged with command id 1543, the reply comes back as 1544.
 */
public class GetSelroFenMessage extends Message<GetSelroFenRequest> {

    /**
     * Request to send; 1543 is applied after the superclass constructor, so it is the id the
     * message keeps.
     */
    public GetSelroFenMessage(int seqNo, GetSelroFenRequest body) {
        super(seqNo, body);
        setCommandId(1543);
    }

    /**
     * Built from a received frame; the header's commandId is preserved rather than being forced to
     * 1543.
     */
    public GetSelroFenMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to the nano parser; malformed input raises InvalidProtocolBufferNanoException.
     */
    @Override
    public GetSelroFenRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetSelroFenRequest.parseFrom(body);
    }
}
