/*
 * Associates command id 352 with the FamilyShareLinkTokenAddRequest body, both for outgoing
 * requests and for decoding.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a FamilyShareLinkTokenAddRequest body; outgoing messages are tagged with command id 352, the reply comes back as 353.
 */
public class FamilyShareLinkTokenAddMessage extends Message<FamilyShareLinkTokenAddRequest> {

    /**
     * Outgoing constructor; assigning 352 after super makes it the id the message holds
     * afterwards.
     */
    public FamilyShareLinkTokenAddMessage(int seqNo, FamilyShareLinkTokenAddRequest body) {
        super(seqNo, body);
        setCommandId(352);
    }

    /**
     * Incoming constructor; commandId comes from the received header as given and is not replaced
     * by 352.
     */
    public FamilyShareLinkTokenAddMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates decoding to the nano parser; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public FamilyShareLinkTokenAddRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenAddRequest.parseFrom(body);
    }
}
