/*
 * Ties AddSceneCondRequest to the generic Message frame, letting callers create a request from a
 * body or rebuild one from header fields and raw bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddSceneCondRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddSceneCondRequest body; outgoing messages are tagged with command id 1313, the reply comes back as 1314.
 */
public class AddSceneCondMessage extends Message<AddSceneCondRequest> {

    public AddSceneCondMessage(int seqNo, AddSceneCondRequest body) {
        super(seqNo, body);
        // Must follow super, which Java forces to be the first statement.
        setCommandId(1313);
    }

    public AddSceneCondMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // No command id is assigned here; the header value is kept.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddSceneCondRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException on corrupt input; an empty array decodes to
        // all defaults.
        return AddSceneCondRequest.parseFrom(body);
    }
}
