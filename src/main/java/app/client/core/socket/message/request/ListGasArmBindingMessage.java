/*
 * Carries a ListGasArmBindingRequest in the socket Message framing, either built from a body to
 * send or rebuilt from a received header and bytes.
 */
package app.client.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListGasArmBindingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListGasArmBindingRequest body; outgoing messages are tagged with command id 1063, the reply comes back as 1064.
 */
public class ListGasArmBindingMessage extends Message<ListGasArmBindingRequest> {

    public ListGasArmBindingMessage(int seqNo, ListGasArmBindingRequest body) {
        super(seqNo, body);
        // Applied after super(...) so the outgoing message is sent with command id 1063.
        setCommandId(1063);
    }

    public ListGasArmBindingMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListGasArmBindingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListGasArmBindingRequest.parseFrom(body);
    }
}
