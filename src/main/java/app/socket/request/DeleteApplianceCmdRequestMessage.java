/*
 * Binds DeleteApplianceCmdRequest to the generic Message frame, supporting both construction from
 * a fresh body and reconstruction from received header fields and raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceCmdRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteApplianceCmdRequest body; outgoing messages are tagged with command id 1096, the reply comes back as 1097.
 */
public class DeleteApplianceCmdRequestMessage extends Message<DeleteApplianceCmdRequest> {

    public DeleteApplianceCmdRequestMessage(int seqNo, DeleteApplianceCmdRequest body) {
        super(seqNo, body);
        // Placed after super, because Java requires the base constructor to run first.
        setCommandId(1096);
    }

    public DeleteApplianceCmdRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Passes the header's commandId through as given rather than setting one.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteApplianceCmdRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt input throws InvalidProtocolBufferNanoException; zero-length input yields a
        // request with every field at default.
        return DeleteApplianceCmdRequest.parseFrom(body);
    }
}
