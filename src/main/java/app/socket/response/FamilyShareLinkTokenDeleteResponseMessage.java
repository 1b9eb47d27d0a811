/*
 * Decodes a reply body into FamilyShareLinkTokenDeleteResponse by supplying parseBody to the
 * read-response base that holds the header fields.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDeleteResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 359) carrying a FamilyShareLinkTokenDeleteResponse body.
 */
public class FamilyShareLinkTokenDeleteResponseMessage extends ReadResponseMessage<FamilyShareLinkTokenDeleteResponse> {

    public FamilyShareLinkTokenDeleteResponseMessage() {
        super();
    }

    /**
     * Header values and body go straight to the base constructor. Its declared
     * InvalidProtocolBufferNanoException obliges callers to deal with undecodable bodies.
     */
    public FamilyShareLinkTokenDeleteResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Relies on the nano parseFrom. Invalid bytes raise the checked exception, and an empty body
     * yields all-default fields.
     */
    @Override
    public FamilyShareLinkTokenDeleteResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenDeleteResponse.parseFrom(body);
    }
}
