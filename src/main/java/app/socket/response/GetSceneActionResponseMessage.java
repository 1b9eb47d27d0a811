/*
 * Binds GetSceneActionResponse decoding to the read-response base, which keeps the header while
 * parseBody converts the payload.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSceneActionResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1302) carrying a GetSceneActionResponse body.
 */
public class GetSceneActionResponseMessage extends ReadResponseMessage<GetSceneActionResponse> {

    public GetSceneActionResponseMessage() {
        super();
    }

    /**
     * Forwards header fields and raw body unchanged. Callers must handle the declared
     * InvalidProtocolBufferNanoException.
     */
    public GetSceneActionResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Calls nano parseFrom. Malformed input throws, while an empty body gives every field its
     * default.
     */
    @Override
    public GetSceneActionResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetSceneActionResponse.parseFrom(body);
    }
}
