/*
 * Binds AddSelroFenRequest to the Message frame, so requests can be created from a body or
 * reconstructed from received header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSelroFenRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddSelroFenRequest body; outgoing messages are tagged with command id 1537, the reply comes back as 1538.
 */
public class AddSelroFenMessage extends Message<AddSelroFenRequest> {

    public AddSelroFenMessage(int seqNo, AddSelroFenRequest body) {
        super(seqNo, body);
        // Applied after super, because Java requires the base constructor call first.
        setCommandId(1537);
    }

    public AddSelroFenMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Keeps the header's commandId instead of setting one.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddSelroFenRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid protobuf bytes throw InvalidProtocolBufferNanoException; an empty array gives a
        // default-valued request.
        return AddSelroFenRequest.parseFrom(body);
    }
}
