/*
 * Provides the parser that turns a reply payload into a GetSceneCondResponse for the read-response
 * base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSceneCondResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1318) carrying a GetSceneCondResponse body.
 */
public class GetSceneCondResponseMessage extends ReadResponseMessage<GetSceneCondResponse> {

    public GetSceneCondResponseMessage() {
        super();
    }

    /**
     * Hands header values and body to the base as received. The declared parse exception must be
     * handled by callers.
     */
    public GetSceneCondResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Delegates to generated parseFrom. Bad bytes throw, and an empty array decodes with all
     * fields at defaults.
     */
    @Override
    public GetSceneCondResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetSceneCondResponse.parseFrom(body);
    }
}
