/*
 * Decodes a reply body into ListSceneCondResponse. It extends ReadResponseMessage and contributes
 * only the protobuf type choice in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListSceneCondResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1316) carrying a ListSceneCondResponse body.
 */
public class ListSceneCondReadMessage extends ReadResponseMessage<ListSceneCondResponse> {

    public ListSceneCondReadMessage() {
        super();
    }

    /**
     * Forwards the header values and body untouched, and surfaces decode errors as
     * InvalidProtocolBufferNanoException.
     */
    public ListSceneCondReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListSceneCondResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Truncated input throws, and an empty array gives a response with every field at its
        // default.
        return ListSceneCondResponse.parseFrom(body);
    }
}
