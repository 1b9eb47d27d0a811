/*
 * Decodes a reply body into LearnApplianceCmdResponse. Beyond the usual parseBody override it
 * offers getLearnResponse, a second name for the inherited getBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1090) carrying a LearnApplianceCmdResponse body.
 */
public class LearnApplianceCmdResponseMessage extends ReadResponseMessage<LearnApplianceCmdResponse> {

    public LearnApplianceCmdResponseMessage() {
        super();
    }

    /**
     * Header values and body pass through to ReadResponseMessage as received, and
     * InvalidProtocolBufferNanoException from that constructor is passed on.
     */
    public LearnApplianceCmdResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public LearnApplianceCmdResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Bad wire data throws InvalidProtocolBufferNanoException, while an empty array gives a
        // response with default fields.
        return LearnApplianceCmdResponse.parseFrom(body);
    }

    /**
     * Returns exactly what getBody returns and adds no decoding or caching of its own.
     */
    public LearnApplianceCmdResponse getLearnResponse() {
        return getBody();
    }
}
