/*
 * Binds FamilyShareLinkTokenAddResponse to the generic read-response base, which handles the
 * header while parseBody turns the body bytes into that type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenAddResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 353) carrying a FamilyShareLinkTokenAddResponse body.
 */
public class FamilyShareLinkTokenAddResponseMessage extends ReadResponseMessage<FamilyShareLinkTokenAddResponse> {

    public FamilyShareLinkTokenAddResponseMessage() {
        super();
    }

    /**
     * Hands every header field and the body array to the base untouched. The checked parse
     * exception must be handled by whoever builds the message.
     */
    public FamilyShareLinkTokenAddResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls the generated nano parseFrom. Malformed input throws, while zero bytes decode to a
     * default-valued message.
     */
    @Override
    public FamilyShareLinkTokenAddResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenAddResponse.parseFrom(body);
    }
}
