/*
 * Binds DeleteSceneActionRequest to the generic Message frame, supporting construction from a
 * fresh body and reconstruction from received header fields and raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteSceneActionRequest body; outgoing messages are tagged with command id 1305, the reply comes back as 1306.
 */
public class DeleteSceneActionMessage extends Message<DeleteSceneActionRequest> {

    public DeleteSceneActionMessage(int seqNo, DeleteSceneActionRequest body) {
        super(seqNo, body);
        // Must follow super, which Java requires as the first statement.
        setCommandId(1305);
    }

    public DeleteSceneActionMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header fields, commandId among them, pass through as received.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneActionRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt bytes throw InvalidProtocolBufferNanoException; zero-length input yields a
        // request with every field at default.
        return DeleteSceneActionRequest.parseFrom(body);
    }
}
