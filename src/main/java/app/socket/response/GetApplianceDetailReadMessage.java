/*
 * Decodes a reply payload into a GetApplianceDetailResponse through the read-response base and
 * adds a typed accessor that returns the stored body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetApplianceDetailResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply carrying a GetApplianceDetailResponse body.
 */
public class GetApplianceDetailReadMessage extends ReadResponseMessage<GetApplianceDetailResponse> {

    public GetApplianceDetailReadMessage() {
        super();
    }

    /**
     * Hands header values and body to the base untouched. Callers must handle the declared
     * InvalidProtocolBufferNanoException.
     */
    public GetApplianceDetailReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses nano parseFrom. Invalid bytes throw, while an empty array yields a response with
     * default field values.
     */
    @Override
    public GetApplianceDetailResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetApplianceDetailResponse.parseFrom(body);
    }

    /**
     * Returns exactly what getBody returns, under a name specific to this response type.
     */
    public GetApplianceDetailResponse getDetailResponse() {
        return getBody();
    }
}
