/*
 * Holds a received reply whose body decodes to an AddSelroFenResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSelroFenResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1538) carrying a AddSelroFenResponse body.
 */
public class AddSelroFenResponseMessage extends ReadResponseMessage<AddSelroFenResponse> {

    /**
     * No-argument form; nothing is passed to the superclass.
     */
    public AddSelroFenResponseMessage() {
        super();
    }

    /**
     * Forwards the header values read from the wire along with the undecoded body, with no checks
     * here.
     */
    public AddSelroFenResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf runtime; invalid input throws
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public AddSelroFenResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddSelroFenResponse.parseFrom(body);
    }
}
