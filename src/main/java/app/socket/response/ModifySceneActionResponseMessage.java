/*
 * Narrows the generic ReadResponseMessage to ModifySceneActionResponse, leaving header handling to
 * the base and adding only the body decoder.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifySceneActionResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1304) carrying a ModifySceneActionResponse body.
 */
public class ModifySceneActionResponseMessage extends ReadResponseMessage<ModifySceneActionResponse> {

    public ModifySceneActionResponseMessage() {
        super();
    }

    /**
     * Relays header fields and raw body bytes to the superclass without touching them.
     */
    public ModifySceneActionResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano parseFrom throws InvalidProtocolBufferNanoException on corrupt bytes and returns an
     * all-defaults ModifySceneActionResponse for an empty array.
     */
    @Override
    public ModifySceneActionResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifySceneActionResponse.parseFrom(body);
    }
}
