/*
 * Holds a received reply whose body decodes to an AddDoorLockUserResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDoorLockUserResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1121) carrying a AddDoorLockUserResponse body.
 */
public class AddDoorLockUserReadMessage extends ReadResponseMessage<AddDoorLockUserResponse> {

    /**
     * No-argument form; nothing is passed to the superclass.
     */
    public AddDoorLockUserReadMessage() {
        super();
    }

    /**
     * Forwards header fields already read from the wire together with the undecoded body, with no
     * checks here.
     */
    public AddDoorLockUserReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser, which throws on bytes that are not a valid message.
     */
    @Override
    public AddDoorLockUserResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddDoorLockUserResponse.parseFrom(body);
    }
}
