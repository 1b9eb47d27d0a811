/*
 * Wraps a socket reply carrying a DeleteFloorResponse body; header data stays in
 * ReadResponseMessage and parseBody converts the bytes into that protobuf nano type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteFloorResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 2312) carrying a DeleteFloorResponse body.
 */
public class DeleteFloorResponseMessage extends ReadResponseMessage<DeleteFloorResponse> {

    public DeleteFloorResponseMessage() {
        super();
    }

    /**
     * Forwards header fields and body unchanged, with no checks of its own.
     */
    public DeleteFloorResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteFloorResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The whole array is read as one message; malformed input throws
        // InvalidProtocolBufferNanoException.
        return DeleteFloorResponse.parseFrom(body);
    }
}
