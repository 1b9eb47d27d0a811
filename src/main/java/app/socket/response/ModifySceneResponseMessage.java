/*
 * Connects ModifySceneResponse to the generic ReadResponseMessage by implementing its
 * body-decoding hook with the nano parser.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1288) carrying a ModifySceneResponse body.
 */
public class ModifySceneResponseMessage extends ReadResponseMessage<ModifySceneResponse> {

    public ModifySceneResponseMessage() {
        super();
    }

    /**
     * Each argument is handed to the superclass as it arrives.
     */
    public ModifySceneResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * parseFrom raises InvalidProtocolBufferNanoException for malformed bytes; zero bytes decode
     * to a ModifySceneResponse with every field left at its default.
     */
    @Override
    public ModifySceneResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySceneResponse.parseFrom(body);
    }
}
