/*
 * Wraps a socket reply carrying a DeleteApplianceResponse; header fields live in
 * ReadResponseMessage and parseBody converts the body bytes into that protobuf nano type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1077) carrying a DeleteApplianceResponse body.
 */
public class DeleteApplianceReadMessage extends ReadResponseMessage<DeleteApplianceResponse> {

    public DeleteApplianceReadMessage() {
        super();
    }

    /**
     * Passes header values and body straight through; callers must be ready for
     * InvalidProtocolBufferNanoException.
     */
    public DeleteApplianceReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteApplianceResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Zero-length input gives a message whose fields hold protobuf defaults.
        return DeleteApplianceResponse.parseFrom(body);
    }
}
