/*
 * Decodes a socket reply whose body is a LearnApplianceCmdResponse. The framing fields and raw
 * body go to ReadResponseMessage, and parseBody turns the bytes into the response object.
 */
package app.home.core.net.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply carrying a LearnApplianceCmdResponse body.
 */
public class LearnApplianceCmdResultMessage extends ReadResponseMessage<LearnApplianceCmdResponse> {

    public LearnApplianceCmdResultMessage() {
        super();
    }

    public LearnApplianceCmdResultMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * parseFrom throws InvalidProtocolBufferNanoException on bytes that are not a valid message,
     * and that exception passes out of this method unchanged.
     */
    @Override
    public LearnApplianceCmdResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return LearnApplianceCmdResponse.parseFrom(body);
    }
}
