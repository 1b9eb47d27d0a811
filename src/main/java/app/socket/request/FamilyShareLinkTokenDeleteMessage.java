/*
 * Binds command id 358 to the FamilyShareLinkTokenDeleteRequest body, used to build requests and
 * to decode raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareLinkTokenDeleteRequest body; outgoing messages are tagged with command id 358, the reply comes back as 359.
 */
public class FamilyShareLinkTokenDeleteMessage extends Message<FamilyShareLinkTokenDeleteRequest> {

    /**
     * Request to send; 358 is set once super has returned, so that id is the one left in place.
     */
    public FamilyShareLinkTokenDeleteMessage(int seqNo, FamilyShareLinkTokenDeleteRequest body) {
        super(seqNo, body);
        setCommandId(358);
    }

    /**
     * Reconstructs from received header values; the given commandId is kept, with no forced 358.
     */
    public FamilyShareLinkTokenDeleteMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that are not a valid FamilyShareLinkTokenDeleteRequest throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public FamilyShareLinkTokenDeleteRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenDeleteRequest.parseFrom(body);
    }
}
