/*
 * Socket message for adding a device. It is built either outgoing, from a sequence number and
 * body, or incoming, from a received header and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddDeviceRequest body; outgoing messages are tagged with command id 1025, the reply comes back as 1026.
 */
public class AddDeviceMessage extends Message<AddDeviceRequest> {

    /**
     * The reply is matched to this request by seqNo, so take it from SequenceCounter.
     */
    public AddDeviceMessage(int seqNo, AddDeviceRequest body) {
        super(seqNo, body);
        // Set after super, so this id replaces whatever the parent constructor stored.
        setCommandId(1025);
    }

    /**
     * Leaves the command id as the header carried it, with no override.
     */
    public AddDeviceMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddDeviceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on bytes that do not parse. Empty input gives
        // an all-default request.
        return AddDeviceRequest.parseFrom(body);
    }
}
