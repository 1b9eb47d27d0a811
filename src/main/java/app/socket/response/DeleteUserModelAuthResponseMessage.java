/*
 * Wraps a socket reply carrying a DeleteUserModelAuthResponse body; header fields belong to
 * ReadResponseMessage and parseBody decodes the bytes into that protobuf nano type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4373) carrying a DeleteUserModelAuthResponse body.
 */
public class DeleteUserModelAuthResponseMessage extends ReadResponseMessage<DeleteUserModelAuthResponse> {

    public DeleteUserModelAuthResponseMessage() {
        super();
    }

    /**
     * Hands the frame header values and raw body unchanged to the superclass; callers must handle
     * the declared decode exception.
     */
    public DeleteUserModelAuthResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteUserModelAuthResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Reads the entire array as one message; an empty array gives default field values.
        return DeleteUserModelAuthResponse.parseFrom(body);
    }
}
