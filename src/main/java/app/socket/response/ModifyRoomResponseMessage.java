/*
 * Supplies the ModifyRoomResponse decoder that ReadResponseMessage needs, making this class the
 * typed reader for that reply's body.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyRoomResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 518) carrying a ModifyRoomResponse body.
 */
public class ModifyRoomResponseMessage extends ReadResponseMessage<ModifyRoomResponse> {

    public ModifyRoomResponseMessage() {
        super();
    }

    /**
     * Nothing is validated here; the superclass receives each argument exactly as passed.
     */
    public ModifyRoomResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed input ends in InvalidProtocolBufferNanoException from parseFrom; a zero-length
     * array yields a ModifyRoomResponse whose fields are all defaults.
     */
    @Override
    public ModifyRoomResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyRoomResponse.parseFrom(body);
    }
}
