/*
 * Binds command id 368 to the FamilyShareLinkTokenUseRequest body, covering outgoing requests and
 * the decoding of received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenUseRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareLinkTokenUseRequest body; outgoing messages are tagged with command id 368, the reply comes back as 369.
 */
public class FamilyShareLinkTokenUseMessage extends Message<FamilyShareLinkTokenUseRequest> {

    /**
     * Outgoing constructor; 368 is set after super runs, so it is the value the message ends up
     * holding.
     */
    public FamilyShareLinkTokenUseMessage(int seqNo, FamilyShareLinkTokenUseRequest body) {
        super(seqNo, body);
        setCommandId(368);
    }

    /**
     * Incoming constructor; commandId is taken from the received header as given and is not
     * replaced with 368.
     */
    public FamilyShareLinkTokenUseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decoding is left to the nano parser; unparseable bytes throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public FamilyShareLinkTokenUseRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenUseRequest.parseFrom(body);
    }
}
