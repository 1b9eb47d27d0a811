/*
 * Supplies the body parser that turns a reply's payload into a FamilyShareLinkTokenListResponse
 * for the generic read-response base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyShareLinkTokenListResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 355) carrying a FamilyShareLinkTokenListResponse body.
 */
public class FamilyShareLinkTokenListResponseMessage extends ReadResponseMessage<FamilyShareLinkTokenListResponse> {

    public FamilyShareLinkTokenListResponseMessage() {
        super();
    }

    /**
     * Hands all six values to the base as received. Because InvalidProtocolBufferNanoException is
     * declared, callers must handle a body that fails to decode.
     */
    public FamilyShareLinkTokenListResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with nano parseFrom. Bad encodings throw, and an empty body simply leaves every
     * field at its default value.
     */
    @Override
    public FamilyShareLinkTokenListResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return FamilyShareLinkTokenListResponse.parseFrom(body);
    }
}
