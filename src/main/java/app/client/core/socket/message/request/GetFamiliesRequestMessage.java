/*
 * Carries a GetFamiliesRequest in the socket Message framing, either built from a body to send or
 * rebuilt from a received header and bytes.
 */
package app.client.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFamiliesRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetFamiliesRequest body; outgoing messages are tagged with command id 259, the reply comes back as 260.
 */
public class GetFamiliesRequestMessage extends Message<GetFamiliesRequest> {

    public GetFamiliesRequestMessage(int seqNo, GetFamiliesRequest body) {
        super(seqNo, body);
        // Applied after super(...) so the outgoing message is sent with command id 259.
        setCommandId(259);
    }

    /**
     * The received form keeps the command id read from the header.
     */
    public GetFamiliesRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetFamiliesRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFamiliesRequest.parseFrom(body);
    }
}
