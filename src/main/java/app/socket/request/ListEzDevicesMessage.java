/*
 * Adapts ListEzDevicesRequest to the socket Message framing. One constructor builds an outgoing
 * request, the other takes header fields and raw bytes, and parseBody decodes body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListEzDevicesRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListEzDevicesRequest body; outgoing messages are tagged with command id 1545, the reply comes back as 1546.
 */
public class ListEzDevicesMessage extends Message<ListEzDevicesRequest> {

    public ListEzDevicesMessage(int seqNo, ListEzDevicesRequest body) {
        super(seqNo, body);
        // Placed after super(...) as Java requires, so it overrides any command id set there.
        setCommandId(1545);
    }

    /**
     * Incoming path: header values go to the superclass as received, and 1545 is not forced.
     */
    public ListEzDevicesMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give defaults, and malformed bytes throw.
     */
    @Override
    public ListEzDevicesRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListEzDevicesRequest.parseFrom(body);
    }
}
