/*
 * Lets the shared ReadResponseMessage reader decode ModifyWaterLeakagePointResponse bodies by
 * implementing its parseBody hook with the protobuf nano parser.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1066) carrying a ModifyWaterLeakagePointResponse body.
 */
public class ModifyWaterLeakagePointReadMessage extends ReadResponseMessage<ModifyWaterLeakagePointResponse> {

    public ModifyWaterLeakagePointReadMessage() {
        super();
    }

    /**
     * Nothing is checked or transformed; the superclass gets every header field and the body bytes
     * as passed.
     */
    public ModifyWaterLeakagePointReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * A malformed body makes parseFrom throw InvalidProtocolBufferNanoException, and an empty one
     * produces a ModifyWaterLeakagePointResponse with default field values.
     */
    @Override
    public ModifyWaterLeakagePointResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyWaterLeakagePointResponse.parseFrom(body);
    }
}
