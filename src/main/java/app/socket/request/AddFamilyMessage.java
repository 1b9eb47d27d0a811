/*
 * Socket message for adding a family, either built to send or reconstructed from a received header
 * and body bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddFamilyRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddFamilyRequest body; outgoing messages are tagged with command id 257, the reply comes back as 258.
 */
public class AddFamilyMessage extends Message<AddFamilyRequest> {

    /**
     * The reply carries this seqNo back, so use a fresh one from SequenceCounter.
     */
    public AddFamilyMessage(int seqNo, AddFamilyRequest body) {
        super(seqNo, body);
        // Set after super, so this id overrides the parent's value.
        setCommandId(257);
    }

    /**
     * The header's command id is kept as received.
     */
    public AddFamilyMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddFamilyRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Unparseable bytes throw InvalidProtocolBufferNanoException. Empty bytes give an
        // all-default request.
        return AddFamilyRequest.parseFrom(body);
    }
}
