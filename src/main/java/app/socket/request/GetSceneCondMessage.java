/*
 * Links command id 1317 with the GetSceneCondRequest body for building requests and for decoding
 * raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSceneCondRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetSceneCondRequest body; outgoing messages are tagged with command id 1317, the reply comes back as 1318.
 */
public class GetSceneCondMessage extends Message<GetSceneCondRequest> {

    /**
     * Request to send; setCommandId runs after super, so 1317 is the id held once construction
     * finishes.
     */
    public GetSceneCondMessage(int seqNo, GetSceneCondRequest body) {
        super(seqNo, body);
        setCommandId(1317);
    }

    /**
     * Rebuilds from received header values; the passed commandId stays as is, and 1317 is not
     * applied.
     */
    public GetSceneCondMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that fail to parse as GetSceneCondRequest throw InvalidProtocolBufferNanoException.
     */
    @Override
    public GetSceneCondRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetSceneCondRequest.parseFrom(body);
    }
}
