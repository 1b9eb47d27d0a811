/*
 * Adapts ModifyDeviceRuleTimerRequest to the socket Message framing. One constructor builds an
 * outgoing request, the other takes header fields plus raw bytes, and parseBody decodes body bytes
 * into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyDeviceRuleTimerRequest body; outgoing messages are tagged with command id 5142, the reply comes back as 5143.
 */
public class ModifyDeviceRuleTimerMessage extends Message<ModifyDeviceRuleTimerRequest> {

    public ModifyDeviceRuleTimerMessage(int seqNo, ModifyDeviceRuleTimerRequest body) {
        super(seqNo, body);
        // Follows super(...) as Java requires, so it overwrites any command id the superclass
        // assigned.
        setCommandId(5142);
    }

    /**
     * Incoming path: commandId is passed on untouched, and 5142 is not applied.
     */
    public ModifyDeviceRuleTimerMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty bytes give default fields, and malformed bytes throw.
     */
    @Override
    public ModifyDeviceRuleTimerRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyDeviceRuleTimerRequest.parseFrom(body);
    }
}
