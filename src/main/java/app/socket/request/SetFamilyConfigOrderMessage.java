/*
 * Frames a request that sets the family config order for sending, and rebuilds one from a received
 * header and protobuf body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a SetFamilyConfigOrderRequest body; outgoing messages are tagged with command id 340, the reply comes back as 341.
 */
public class SetFamilyConfigOrderMessage extends Message<SetFamilyConfigOrderRequest> {

    /**
     * Sending path: the superclass stores the sequence number and body first, then this command id
     * is applied on top.
     */
    public SetFamilyConfigOrderMessage(int seqNo, SetFamilyConfigOrderRequest body) {
        super(seqNo, body);
        setCommandId(340);
    }

    /**
     * Receiving path: header fields already read from the frame are handed over along with the
     * undecoded body.
     */
    public SetFamilyConfigOrderMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException; an empty array decodes to default
     * field values.
     */
    @Override
    public SetFamilyConfigOrderRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SetFamilyConfigOrderRequest.parseFrom(body);
    }
}
