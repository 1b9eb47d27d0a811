/*
 * Connects CtrlDeviceRequest to the generic Message frame, for building a request from a body or
 * rebuilding one from header fields and protobuf nano bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlDeviceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a CtrlDeviceRequest body; outgoing messages are tagged with command id 1035, the reply comes back as 1036.
 */
public class CtrlDeviceRequestMessage extends Message<CtrlDeviceRequest> {

    public CtrlDeviceRequestMessage(int seqNo, CtrlDeviceRequest body) {
        super(seqNo, body);
        // Follows super, because Java requires the base constructor as the first statement.
        setCommandId(1035);
    }

    public CtrlDeviceRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // The header's commandId is kept rather than overwritten.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlDeviceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Corrupt bytes throw InvalidProtocolBufferNanoException; an empty array decodes to
        // default field values.
        return CtrlDeviceRequest.parseFrom(body);
    }
}
