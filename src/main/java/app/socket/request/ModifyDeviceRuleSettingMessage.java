/*
 * Adapts ModifyDeviceRuleSettingRequest to the socket Message framing. The seqNo constructor
 * creates an outgoing request, the header constructor accepts received bytes, and parseBody
 * decodes body bytes into the typed request.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a ModifyDeviceRuleSettingRequest body; outgoing messages are tagged with command id 5123, the reply comes back as 5124.
 */
public class ModifyDeviceRuleSettingMessage extends Message<ModifyDeviceRuleSettingRequest> {

    public ModifyDeviceRuleSettingMessage(int seqNo, ModifyDeviceRuleSettingRequest body) {
        super(seqNo, body);
        // Runs after the mandatory super(...) call, so it replaces whatever command id the
        // superclass set.
        setCommandId(5123);
    }

    /**
     * Incoming path: header values, commandId included, are forwarded as received, without forcing
     * 5123.
     */
    public ModifyDeviceRuleSettingMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses the generated nano parser. Empty input yields default fields, and malformed input
     * throws.
     */
    @Override
    public ModifyDeviceRuleSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyDeviceRuleSettingRequest.parseFrom(body);
    }
}
