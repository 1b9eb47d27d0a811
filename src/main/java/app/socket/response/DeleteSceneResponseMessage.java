/*
 * Wraps a socket reply whose protobuf nano body is a DeleteSceneResponse; header handling stays in
 * ReadResponseMessage and parseBody does the typed decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1290) carrying a DeleteSceneResponse body.
 */
public class DeleteSceneResponseMessage extends ReadResponseMessage<DeleteSceneResponse> {

    public DeleteSceneResponseMessage() {
        super();
    }

    /**
     * Passes every header value and the raw body straight through; callers must handle
     * InvalidProtocolBufferNanoException.
     */
    public DeleteSceneResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise that exception instead of yielding a partial result.
        return DeleteSceneResponse.parseFrom(body);
    }
}
