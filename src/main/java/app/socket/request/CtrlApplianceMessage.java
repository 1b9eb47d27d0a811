/*
 * Binds CtrlApplianceRequest to the shared Message frame, with one constructor for new requests
 * and one for frames restored from header data and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlApplianceRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a CtrlApplianceRequest body; outgoing messages are tagged with command id 1084, the reply comes back as 1085.
 */
public class CtrlApplianceMessage extends Message<CtrlApplianceRequest> {

    public CtrlApplianceMessage(int seqNo, CtrlApplianceRequest body) {
        super(seqNo, body);
        // Set after super, as Java requires the base constructor call first.
        setCommandId(1084);
    }

    public CtrlApplianceMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Header fields, commandId among them, pass through unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlApplianceRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException; zero-length input yields a
        // request with default field values.
        return CtrlApplianceRequest.parseFrom(body);
    }
}
