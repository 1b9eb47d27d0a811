/*
 * Decodes a LearnApplianceCmdResponse from a received message: parseBody maps raw bytes to the
 * response, and getLearnResponse returns getBody() typed as that response.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

public class LearnApplianceCmdResponseMessage extends ReadResponseMessage<LearnApplianceCmdResponse> {
    /**
     * There is no sending constructor, so instances come only from header fields and body bytes
     * that have already been read.
     */
    public LearnApplianceCmdResponseMessage(int length, int sn, Short version, Integer commandId, Integer result, byte[] body) throws InvalidProtocolBufferNanoException {
        super(length, sn, version, commandId, result, body);
    }

    @Override
    public LearnApplianceCmdResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return LearnApplianceCmdResponse.parseFrom(body);
    }

    public LearnApplianceCmdResponse getLearnResponse() {
        return getBody();
    }
}
