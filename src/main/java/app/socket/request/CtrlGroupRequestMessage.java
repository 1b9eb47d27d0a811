/*
 * Adapts CtrlGroupRequest to the shared Message frame, with one constructor for new requests and
 * one for frames rebuilt from header fields and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlGroupRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a CtrlGroupRequest body; outgoing messages are tagged with command id 4109, the reply comes back as 4110.
 */
public class CtrlGroupRequestMessage extends Message<CtrlGroupRequest> {

    public CtrlGroupRequestMessage(int seqNo, CtrlGroupRequest body) {
        super(seqNo, body);
        // Runs after super, as Java requires the base constructor call first.
        setCommandId(4109);
    }

    public CtrlGroupRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All header values, commandId included, reach the base unchanged.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlGroupRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes raise InvalidProtocolBufferNanoException; an empty array decodes to
        // default values.
        return CtrlGroupRequest.parseFrom(body);
    }
}
