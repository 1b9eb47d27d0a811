/*
 * Decodes a reply body into ModifyDoorLockUserResponse. It extends ReadResponseMessage and differs
 * from it only by the parseBody override choosing that type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDoorLockUserResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1123) carrying a ModifyDoorLockUserResponse body.
 */
public class ModifyDoorLockUserResponseMessage extends ReadResponseMessage<ModifyDoorLockUserResponse> {

    public ModifyDoorLockUserResponseMessage() {
        super();
    }

    /**
     * The lengths, version, command id, sequence number and body are passed through untouched, and
     * decode failures propagate as InvalidProtocolBufferNanoException.
     */
    public ModifyDoorLockUserResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyDoorLockUserResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw, and an empty array yields a response with every field at its
        // default.
        return ModifyDoorLockUserResponse.parseFrom(body);
    }
}
