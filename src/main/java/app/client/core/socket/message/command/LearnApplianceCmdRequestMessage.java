/*
 * Carries a LearnApplianceCmdRequest in the socket Message framing, built either from a body to
 * send or from a received header and raw bytes.
 */
package app.client.core.socket.message.command;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a LearnApplianceCmdRequest body; outgoing messages are tagged with command id 1089, the reply comes back as 1090.
 */
public class LearnApplianceCmdRequestMessage extends Message<LearnApplianceCmdRequest> {

    public LearnApplianceCmdRequestMessage(int seqNo, LearnApplianceCmdRequest body) {
        super(seqNo, body);
        // Set after super(...) so the outgoing message carries command id 1089, whatever the base
        // constructor assigned.
        setCommandId(1089);
    }

    public LearnApplianceCmdRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public LearnApplianceCmdRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return LearnApplianceCmdRequest.parseFrom(body);
    }
}
