/*
 * Ties DeleteSceneCondRequest to the shared Message frame, with one constructor for new requests
 * and one for frames rebuilt from header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneCondRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteSceneCondRequest body; outgoing messages are tagged with command id 1321, the reply comes back as 1322.
 */
public class DeleteSceneCondMessage extends Message<DeleteSceneCondRequest> {

    public DeleteSceneCondMessage(int seqNo, DeleteSceneCondRequest body) {
        super(seqNo, body);
        // Runs after super, as Java requires the base constructor to run first.
        setCommandId(1321);
    }

    public DeleteSceneCondMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // The header's commandId is kept rather than overwritten.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneCondRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed input throws InvalidProtocolBufferNanoException; an empty array gives a
        // request with default field values.
        return DeleteSceneCondRequest.parseFrom(body);
    }
}
