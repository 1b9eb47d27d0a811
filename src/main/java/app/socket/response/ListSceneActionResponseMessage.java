/*
 * Reads a reply whose body is a ListSceneActionResponse. The header values travel to
 * ReadResponseMessage, and parseBody supplies the typed decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSceneActionResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1300) carrying a ListSceneActionResponse body.
 */
public class ListSceneActionResponseMessage extends ReadResponseMessage<ListSceneActionResponse> {

    public ListSceneActionResponseMessage() {
        super();
    }

    /**
     * Every header value and the raw body go to the superclass unchanged, and its
     * InvalidProtocolBufferNanoException is declared and passed on.
     */
    public ListSceneActionResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListSceneActionResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Parsing uses the generated nano class, so bad bytes throw rather than producing a
        // partial action list.
        return ListSceneActionResponse.parseFrom(body);
    }
}
