/*
 * Wraps a socket reply whose body decodes to a DeleteGroupResponse, with header data in
 * ReadResponseMessage and the typed protobuf nano decode in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteGroupResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4106) carrying a DeleteGroupResponse body.
 */
public class DeleteGroupResponseMessage extends ReadResponseMessage<DeleteGroupResponse> {

    public DeleteGroupResponseMessage() {
        super();
    }

    /**
     * Forwards header fields and body bytes as received, adding no checks at this level.
     */
    public DeleteGroupResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteGroupResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Reads the full array as one message; bad bytes raise InvalidProtocolBufferNanoException.
        return DeleteGroupResponse.parseFrom(body);
    }
}
