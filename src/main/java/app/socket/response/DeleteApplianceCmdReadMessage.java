/*
 * Wraps a socket reply whose protobuf nano body is a DeleteApplianceCmdResponse;
 * ReadResponseMessage owns the header fields and parseBody performs the typed decode.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1097) carrying a DeleteApplianceCmdResponse body.
 */
public class DeleteApplianceCmdReadMessage extends ReadResponseMessage<DeleteApplianceCmdResponse> {

    public DeleteApplianceCmdReadMessage() {
        super();
    }

    /**
     * Everything received, header values and raw body, goes unchanged to the superclass
     * constructor.
     */
    public DeleteApplianceCmdReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteApplianceCmdResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Reads the whole array as one DeleteApplianceCmdResponse; bad bytes raise
        // InvalidProtocolBufferNanoException.
        return DeleteApplianceCmdResponse.parseFrom(body);
    }
}
