/*
 * Provides the parser through which the read-response base yields a GetGatewayInfoResponse from a
 * reply payload.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetGatewayInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 774) carrying a GetGatewayInfoResponse body.
 */
public class GetGatewayInfoResponseMessage extends ReadResponseMessage<GetGatewayInfoResponse> {

    public GetGatewayInfoResponseMessage() {
        super();
    }

    /**
     * Hands header fields and body to the base untouched. The declared parse exception must be
     * handled by callers.
     */
    public GetGatewayInfoResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to generated parseFrom. Invalid bytes throw, and an empty array decodes with all
     * fields at defaults.
     */
    @Override
    public GetGatewayInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetGatewayInfoResponse.parseFrom(body);
    }
}
