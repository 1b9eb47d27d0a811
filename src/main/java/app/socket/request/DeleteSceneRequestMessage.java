/*
 * Adapts DeleteSceneRequest to the generic Message frame, for creating a request from a body or
 * reconstructing one from header values and raw bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteSceneRequest body; outgoing messages are tagged with command id 1289, the reply comes back as 1290.
 */
public class DeleteSceneRequestMessage extends Message<DeleteSceneRequest> {

    public DeleteSceneRequestMessage(int seqNo, DeleteSceneRequest body) {
        super(seqNo, body);
        // Placed after super, since Java requires the base constructor call first.
        setCommandId(1289);
    }

    public DeleteSceneRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All header values, commandId included, go to the base unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt bytes throw InvalidProtocolBufferNanoException; zero-length input decodes to
        // all-default fields.
        return DeleteSceneRequest.parseFrom(body);
    }
}
