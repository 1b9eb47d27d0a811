/*
 * Holds a received reply whose body decodes to an AddFloorResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddFloorResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2306) carrying a AddFloorResponse body.
 */
public class AddFloorResponseMessage extends ReadResponseMessage<AddFloorResponse> {

    /**
     * No-argument form; this constructor passes no header or body.
     */
    public AddFloorResponseMessage() {
        super();
    }

    /**
     * Receiving constructor; the header values come straight from the wire, and no command id is
     * set in this class.
     */
    public AddFloorResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException rather than returning null.
     */
    @Override
    public AddFloorResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddFloorResponse.parseFrom(body);
    }
}
