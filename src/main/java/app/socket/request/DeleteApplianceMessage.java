/*
 * Connects DeleteApplianceRequest to the common Message frame, so a request is built from a body
 * or restored from header values and protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteApplianceRequest body; outgoing messages are tagged with command id 1076, the reply comes back as 1077.
 */
public class DeleteApplianceMessage extends Message<DeleteApplianceRequest> {

    public DeleteApplianceMessage(int seqNo, DeleteApplianceRequest body) {
        super(seqNo, body);
        // Set after super, since Java requires the base constructor call first.
        setCommandId(1076);
    }

    public DeleteApplianceMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header fields, commandId among them, pass through unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteApplianceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Invalid bytes throw InvalidProtocolBufferNanoException; an empty array decodes to a
        // request with default field values.
        return DeleteApplianceRequest.parseFrom(body);
    }
}
