/*
 * Wraps a socket reply carrying a CtrlGroupResponse body, with header data held by
 * ReadResponseMessage and decoding of the body done in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.CtrlGroupResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 4110) carrying a CtrlGroupResponse body.
 */
public class CtrlGroupResponseMessage extends ReadResponseMessage<CtrlGroupResponse> {

    public CtrlGroupResponseMessage() {
        super();
    }

    /**
     * Frame header values and body bytes pass through to the superclass as given; decode failures
     * propagate to the caller.
     */
    public CtrlGroupResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public CtrlGroupResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // An empty array decodes to a message with every field at its default.
        return CtrlGroupResponse.parseFrom(body);
    }
}
