/*
 * Gives ReadResponseMessage a ModifySceneCondResponse decoder, so the shared reading path yields a
 * typed body for this reply.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneCondResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1320) carrying a ModifySceneCondResponse body.
 */
public class ModifySceneCondResponseMessage extends ReadResponseMessage<ModifySceneCondResponse> {

    public ModifySceneCondResponseMessage() {
        super();
    }

    /**
     * The superclass receives the header values and body bytes unaltered.
     */
    public ModifySceneCondResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decoding follows nano protobuf rules: corrupt input throws
     * InvalidProtocolBufferNanoException, and an empty array becomes a message with default field
     * values.
     */
    @Override
    public ModifySceneCondResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySceneCondResponse.parseFrom(body);
    }
}
