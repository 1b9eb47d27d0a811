/*
 * Specialises ReadResponseMessage for ModifyGatewayInfoResponse, so the shared reader gets a typed
 * body by calling back into parseBody below.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyGatewayInfoResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 776) carrying a ModifyGatewayInfoResponse body.
 */
public class ModifyGatewayInfoReadResponse extends ReadResponseMessage<ModifyGatewayInfoResponse> {

    public ModifyGatewayInfoReadResponse() {
        super();
    }

    /**
     * Passes every header value and the raw body straight to the superclass without checks.
     */
    public ModifyGatewayInfoReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to the nano parseFrom, which rejects malformed input with
     * InvalidProtocolBufferNanoException and maps zero bytes to a default-valued message.
     */
    @Override
    public ModifyGatewayInfoResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyGatewayInfoResponse.parseFrom(body);
    }
}
