/*
 * Lets the read-response base produce a FamilyShareLinkTokenDetailResponse. This class contributes
 * only the body decoding step, and the base keeps the header.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenDetailResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 357) carrying a FamilyShareLinkTokenDetailResponse body.
 */
public class FamilyShareLinkTokenDetailResponseMessage extends ReadResponseMessage<FamilyShareLinkTokenDetailResponse> {

    public FamilyShareLinkTokenDetailResponseMessage() {
        super();
    }

    /**
     * Passes length, version, command and sequence values plus the body to the base unchanged.
     * Construction can throw the nano parse exception.
     */
    public FamilyShareLinkTokenDetailResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to the generated parseFrom. Malformed bytes throw, and an empty array produces a
     * message whose fields all hold defaults.
     */
    @Override
    public FamilyShareLinkTokenDetailResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenDetailResponse.parseFrom(body);
    }
}
