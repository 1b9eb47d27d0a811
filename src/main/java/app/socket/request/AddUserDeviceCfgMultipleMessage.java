/*
 * Fits AddUserDeviceCfgMultipleRequest into the shared Message frame, covering both construction
 * from a fresh body and reconstruction from header values and raw protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgMultipleRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddUserDeviceCfgMultipleRequest body; outgoing messages are tagged with command id 4376, the reply comes back as 4377.
 */
public class AddUserDeviceCfgMultipleMessage extends Message<AddUserDeviceCfgMultipleRequest> {

    public AddUserDeviceCfgMultipleMessage(int seqNo, AddUserDeviceCfgMultipleRequest body) {
        super(seqNo, body);
        // Placed after super since Java requires the base constructor call first.
        setCommandId(4376);
    }

    public AddUserDeviceCfgMultipleMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All header values, commandId among them, go to the base unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddUserDeviceCfgMultipleRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed input throws InvalidProtocolBufferNanoException; empty input decodes to a
        // request with every field at its default.
        return AddUserDeviceCfgMultipleRequest.parseFrom(body);
    }
}
