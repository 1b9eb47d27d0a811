/*
 * Adapts DeleteDeviceRequest to the generic Message frame, for building a request from a body or
 * reconstructing one from header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteDeviceRequest body; outgoing messages are tagged with command id 1033, the reply comes back as 1034.
 */
public class DeleteDeviceMessage extends Message<DeleteDeviceRequest> {

    public DeleteDeviceMessage(int seqNo, DeleteDeviceRequest body) {
        super(seqNo, body);
        // Comes after super, because Java requires the base constructor first.
        setCommandId(1033);
    }

    public DeleteDeviceMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // The header's commandId passes through as it is, not overwritten.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt bytes throw InvalidProtocolBufferNanoException; an empty array gives default
        // field values.
        return DeleteDeviceRequest.parseFrom(body);
    }
}
