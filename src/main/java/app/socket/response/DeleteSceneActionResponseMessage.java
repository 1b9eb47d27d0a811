/*
 * Wraps a socket reply whose body decodes to a DeleteSceneActionResponse; the superclass keeps the
 * header and parseBody supplies the protobuf nano decoding of the bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteSceneActionResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1306) carrying a DeleteSceneActionResponse body.
 */
public class DeleteSceneActionResponseMessage extends ReadResponseMessage<DeleteSceneActionResponse> {

    public DeleteSceneActionResponseMessage() {
        super();
    }

    /**
     * Forwards header fields and body as received; a body that fails to decode surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public DeleteSceneActionResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteSceneActionResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Bad bytes throw rather than returning a partial message.
        return DeleteSceneActionResponse.parseFrom(body);
    }
}
