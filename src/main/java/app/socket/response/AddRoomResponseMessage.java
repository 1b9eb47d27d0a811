/*
 * Holds a received reply whose body decodes to an AddRoomResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddRoomResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 514) carrying a AddRoomResponse body.
 */
public class AddRoomResponseMessage extends ReadResponseMessage<AddRoomResponse> {

    /**
     * No-argument form; nothing is handed to the superclass.
     */
    public AddRoomResponseMessage() {
        super();
    }

    /**
     * Forwards the header fields and undecoded body exactly as they were read from the wire.
     */
    public AddRoomResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser; invalid bytes throw InvalidProtocolBufferNanoException.
     */
    @Override
    public AddRoomResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddRoomResponse.parseFrom(body);
    }
}
