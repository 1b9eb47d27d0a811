/*
 * Carries a GetFloorsRequest in the socket Message framing, either built from a body to send or
 * rebuilt from a received header and bytes.
 */
package app.client.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetFloorsRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetFloorsRequest body; outgoing messages are tagged with command id 2313, the reply comes back as 2314.
 */
public class GetFloorsMessage extends Message<GetFloorsRequest> {

    public GetFloorsMessage(int seqNo, GetFloorsRequest body) {
        super(seqNo, body);
        // Applied after super(...) so the outgoing message is sent with command id 2313.
        setCommandId(2313);
    }

    /**
     * The received form keeps the header's command id.
     */
    public GetFloorsMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetFloorsRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetFloorsRequest.parseFrom(body);
    }
}
