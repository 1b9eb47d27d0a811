/*
 * Ties command id 1301 to the GetSceneActionRequest body, both for outgoing requests and for
 * decoding received bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetSceneActionRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetSceneActionRequest body; outgoing messages are tagged with command id 1301, the reply comes back as 1302.
 */
public class GetSceneActionMessage extends Message<GetSceneActionRequest> {

    /**
     * Outgoing constructor; 1301 is assigned once the superclass constructor returns, so it is the
     * value that stands.
     */
    public GetSceneActionMessage(int seqNo, GetSceneActionRequest body) {
        super(seqNo, body);
        setCommandId(1301);
    }

    /**
     * Incoming constructor; the received commandId is kept as passed rather than being overwritten
     * with 1301.
     */
    public GetSceneActionMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decoding is delegated to the nano parser; bad bytes throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public GetSceneActionRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetSceneActionRequest.parseFrom(body);
    }
}
