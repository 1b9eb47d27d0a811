/*
 * Connects DeleteUserDeviceCfgMultipleRequest to the shared Message frame, supporting both
 * construction from a fresh body and reconstruction from received header values and raw protobuf
 * nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserDeviceCfgMultipleRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteUserDeviceCfgMultipleRequest body; outgoing messages are tagged with command id 4422, the reply comes back as 4423.
 */
public class DeleteUserDeviceCfgMultipleMessage extends Message<DeleteUserDeviceCfgMultipleRequest> {

    public DeleteUserDeviceCfgMultipleMessage(int seqNo, DeleteUserDeviceCfgMultipleRequest body) {
        super(seqNo, body);
        // Comes after super, as Java requires the base constructor as the first statement.
        setCommandId(4422);
    }

    public DeleteUserDeviceCfgMultipleMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header fields, commandId among them, pass through to the base exactly as given.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteUserDeviceCfgMultipleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException; empty input decodes to a
        // request with every field at its default value.
        return DeleteUserDeviceCfgMultipleRequest.parseFrom(body);
    }
}
