/*
 * Decodes the body of an incoming socket reply as a GetSceneResponse. The header values and body
 * bytes go up to ReadResponseMessage, and the parseBody override supplies the type-specific
 * protobuf decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSceneResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1286) carrying a GetSceneResponse body.
 */
public class GetSceneResponseMessage extends ReadResponseMessage<GetSceneResponse> {

    public GetSceneResponseMessage() {
        super();
    }

    /**
     * Hands every header value and the raw body unchanged to the superclass, and lets any
     * InvalidProtocolBufferNanoException it raises reach the caller.
     */
    public GetSceneResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetSceneResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed or truncated bytes raise InvalidProtocolBufferNanoException, while an empty
        // array yields a message with all fields at their defaults.
        return GetSceneResponse.parseFrom(body);
    }
}
