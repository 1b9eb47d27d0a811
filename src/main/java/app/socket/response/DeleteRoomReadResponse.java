/*
 * Wraps a socket reply whose protobuf nano body is a DeleteRoomResponse; ReadResponseMessage owns
 * the header and parseBody handles the typed decoding.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteRoomResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 520) carrying a DeleteRoomResponse body.
 */
public class DeleteRoomReadResponse extends ReadResponseMessage<DeleteRoomResponse> {

    public DeleteRoomReadResponse() {
        super();
    }

    /**
     * Passes header values and raw body bytes through unchanged, adding no checks of its own.
     */
    public DeleteRoomReadResponse(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteRoomResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed input throws InvalidProtocolBufferNanoException instead of yielding a partial
        // result.
        return DeleteRoomResponse.parseFrom(body);
    }
}
