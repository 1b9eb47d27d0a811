/*
 * Ties command id 356 to the FamilyShareLinkTokenDetailRequest body, for outgoing requests and for
 * decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareLinkTokenDetailRequest body; outgoing messages are tagged with command id 356, the reply comes back as 357.
 */
public class FamilyShareLinkTokenDetailMessage extends Message<FamilyShareLinkTokenDetailRequest> {

    /**
     * Outgoing constructor; setCommandId runs after super, so 356 is the id held when construction
     * ends.
     */
    public FamilyShareLinkTokenDetailMessage(int seqNo, FamilyShareLinkTokenDetailRequest body) {
        super(seqNo, body);
        setCommandId(356);
    }

    /**
     * Incoming constructor; the header's commandId is kept as passed rather than being overwritten
     * with 356.
     */
    public FamilyShareLinkTokenDetailMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Parsing goes to the nano protobuf parser, which throws InvalidProtocolBufferNanoException on
     * malformed data.
     */
    @Override
    public FamilyShareLinkTokenDetailRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenDetailRequest.parseFrom(body);
    }
}
