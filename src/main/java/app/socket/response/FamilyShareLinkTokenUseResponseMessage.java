/*
 * Connects FamilyShareLinkTokenUseResponse decoding to the read-response base, which carries the
 * header while parseBody converts the payload.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenUseResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 369) carrying a FamilyShareLinkTokenUseResponse body.
 */
public class FamilyShareLinkTokenUseResponseMessage extends ReadResponseMessage<FamilyShareLinkTokenUseResponse> {

    public FamilyShareLinkTokenUseResponseMessage() {
        super();
    }

    /**
     * Forwards header fields and body untouched. A construction site must catch or propagate
     * InvalidProtocolBufferNanoException.
     */
    public FamilyShareLinkTokenUseResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parseFrom. Invalid bytes raise the checked exception, while an empty
     * array decodes to defaults.
     */
    @Override
    public FamilyShareLinkTokenUseResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenUseResponse.parseFrom(body);
    }
}
