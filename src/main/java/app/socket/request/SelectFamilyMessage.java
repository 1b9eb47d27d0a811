/*
 * Frames a family selection request for sending, and rebuilds one from a received header and
 * protobuf body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SelectFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a SelectFamilyRequest body; outgoing messages are tagged with command id 267, the reply comes back as 268.
 */
public class SelectFamilyMessage extends Message<SelectFamilyRequest> {

    /**
     * Sets the command id after the superclass call, so the outgoing frame carries this value.
     */
    public SelectFamilyMessage(int seqNo, SelectFamilyRequest body) {
        super(seqNo, body);
        setCommandId(267);
    }

    /**
     * Receiving path: decoded header fields and raw body bytes go to the superclass unchanged.
     */
    public SelectFamilyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates decoding to the nano protobuf parser, which throws on malformed bytes.
     */
    @Override
    public SelectFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return SelectFamilyRequest.parseFrom(body);
    }
}
