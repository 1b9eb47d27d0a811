/*
 * Binds command id 1285 to the GetSceneRequest body, used both to send requests and to decode
 * received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSceneRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetSceneRequest body; outgoing messages are tagged with command id 1285, the reply comes back as 1286.
 */
public class GetSceneMessage extends Message<GetSceneRequest> {

    /**
     * Outgoing constructor; 1285 is set after super, so it is the id that remains.
     */
    public GetSceneMessage(int seqNo, GetSceneRequest body) {
        super(seqNo, body);
        setCommandId(1285);
    }

    /**
     * Incoming constructor; commandId is kept as given and is not replaced with 1285.
     */
    public GetSceneMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * The nano parser throws InvalidProtocolBufferNanoException on malformed bytes.
     */
    @Override
    public GetSceneRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetSceneRequest.parseFrom(body);
    }
}
