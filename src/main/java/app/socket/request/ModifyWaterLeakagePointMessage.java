/*
 * Frames a request to modify a water leakage point for sending, and rebuilds one from received
 * bytes by decoding its protobuf body.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyWaterLeakagePointRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyWaterLeakagePointRequest body; outgoing messages are tagged with command id 1065, the reply comes back as 1066.
 */
public class ModifyWaterLeakagePointMessage extends Message<ModifyWaterLeakagePointRequest> {

    /**
     * Sending path: the superclass gets the sequence number and body first, then the command id is
     * set, so it replaces any id the superclass assigned.
     */
    public ModifyWaterLeakagePointMessage(int seqNo, ModifyWaterLeakagePointRequest body) {
        super(seqNo, body);
        setCommandId(1065);
    }

    /**
     * Receiving path: header fields already read from the wire go to the superclass unchanged,
     * along with the undecoded body.
     */
    public ModifyWaterLeakagePointMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the nano protobuf parser, so bytes that are not a valid message throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public ModifyWaterLeakagePointRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyWaterLeakagePointRequest.parseFrom(body);
    }
}
