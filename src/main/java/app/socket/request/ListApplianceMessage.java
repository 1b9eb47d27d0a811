/*
 * Associates command id 1079 with the ListApplianceRequest body, covering both building requests
 * and decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ListApplianceRequest body; outgoing messages are tagged with command id 1079, the reply comes back as 1080.
 */
public class ListApplianceMessage extends Message<ListApplianceRequest> {

    /**
     * Outgoing constructor; setCommandId follows super, so 1079 is the value held once
     * construction ends.
     */
    public ListApplianceMessage(int seqNo, ListApplianceRequest body) {
        super(seqNo, body);
        setCommandId(1079);
    }

    /**
     * Incoming constructor; the passed commandId is kept as given and is not overwritten with
     * 1079.
     */
    public ListApplianceMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that are not a valid ListApplianceRequest make the nano parser throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public ListApplianceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListApplianceRequest.parseFrom(body);
    }
}
