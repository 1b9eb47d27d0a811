/*
 * Ties DeleteDeviceAlarmRequest to the shared Message frame, with one constructor creating
 * requests from a body and another rebuilding them from header fields and raw bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteDeviceAlarmRequest body; outgoing messages are tagged with command id 1259, the reply comes back as 1260.
 */
public class DeleteDeviceAlarmMessage extends Message<DeleteDeviceAlarmRequest> {

    public DeleteDeviceAlarmMessage(int seqNo, DeleteDeviceAlarmRequest body) {
        super(seqNo, body);
        // Must follow super, which Java requires as the first statement.
        setCommandId(1259);
    }

    public DeleteDeviceAlarmMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // No command id is assigned here; the header's value is kept.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceAlarmRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException; empty input decodes to
        // all-default fields.
        return DeleteDeviceAlarmRequest.parseFrom(body);
    }
}
