/*
 * Received socket reply whose body decodes into a ModifyApplianceResponse protobuf; it also offers
 * one accessor that exposes that decoded body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyApplianceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class ModifyApplianceResponseMessage extends ReadResponseMessage<ModifyApplianceResponse> {

    public ModifyApplianceResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyApplianceResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // The decoded object comes straight from parseFrom, and malformed bytes throw
        // InvalidProtocolBufferNanoException to the caller.
        return ModifyApplianceResponse.parseFrom(bodyData);
    }

    /**
     * Returns exactly what getBody() returns, the decoded ModifyApplianceResponse, not a separate
     * object.
     */
    public ModifyApplianceResponse getResponseHeader() {
        return getBody();
    }
}
