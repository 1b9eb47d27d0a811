/*
 * Lets the read-response base produce a GetFamilyInfoResponse; this class contributes only the
 * body decoding step.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamilyInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 264) carrying a GetFamilyInfoResponse body.
 */
public class GetFamilyInfoResponseMessage extends ReadResponseMessage<GetFamilyInfoResponse> {

    public GetFamilyInfoResponseMessage() {
        super();
    }

    /**
     * Forwards every header value and the body untouched. Callers must handle the declared parse
     * exception.
     */
    public GetFamilyInfoResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls generated parseFrom. Malformed bytes throw, and an empty body decodes to default
     * values.
     */
    @Override
    public GetFamilyInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFamilyInfoResponse.parseFrom(body);
    }
}
