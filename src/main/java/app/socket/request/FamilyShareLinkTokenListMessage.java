/*
 * Links command id 354 with the FamilyShareLinkTokenListRequest body for sending requests and
 * decoding raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareLinkTokenListRequest body; outgoing messages are tagged with command id 354, the reply comes back as 355.
 */
public class FamilyShareLinkTokenListMessage extends Message<FamilyShareLinkTokenListRequest> {

    /**
     * Request to send; 354 is applied after the superclass constructor, so it is the id that
     * remains.
     */
    public FamilyShareLinkTokenListMessage(int seqNo, FamilyShareLinkTokenListRequest body) {
        super(seqNo, body);
        setCommandId(354);
    }

    /**
     * Built from a received frame; the commandId argument is kept unchanged, and 354 is not
     * applied.
     */
    public FamilyShareLinkTokenListMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes make the nano parser throw InvalidProtocolBufferNanoException, which is
     * passed up to the caller.
     */
    @Override
    public FamilyShareLinkTokenListRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenListRequest.parseFrom(body);
    }
}
