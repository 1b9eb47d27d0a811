/*
 * Turns a reply body into a ListGroupResponse. The header values go up to ReadResponseMessage, and
 * parseBody fixes the protobuf type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListGroupResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4100) carrying a ListGroupResponse body.
 */
public class ListGroupResponseMessage extends ReadResponseMessage<ListGroupResponse> {

    public ListGroupResponseMessage() {
        super();
    }

    /**
     * Passes header values and body through unchanged, and passes on any
     * InvalidProtocolBufferNanoException from the superclass.
     */
    public ListGroupResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListGroupResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed or truncated wire data makes parseFrom throw instead of returning a result.
        return ListGroupResponse.parseFrom(body);
    }
}
