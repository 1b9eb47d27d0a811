/*
 * Decodes a reply body as ModifyFloorResponse. The header values go up to ReadResponseMessage, and
 * parseBody fixes the protobuf type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyFloorResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2310) carrying a ModifyFloorResponse body.
 */
public class ModifyFloorResponseMessage extends ReadResponseMessage<ModifyFloorResponse> {

    public ModifyFloorResponseMessage() {
        super();
    }

    /**
     * Passes every header value and the body through unchanged, and lets decode errors reach the
     * caller as InvalidProtocolBufferNanoException.
     */
    public ModifyFloorResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyFloorResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Bad or truncated bytes make parseFrom throw rather than return a partial response.
        return ModifyFloorResponse.parseFrom(body);
    }
}
