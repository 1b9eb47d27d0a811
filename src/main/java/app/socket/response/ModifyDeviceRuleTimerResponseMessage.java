/*
 * Reads a reply whose body is a ModifyDeviceRuleTimerResponse. The header values go to
 * ReadResponseMessage, and this subtype only supplies the typed decode in parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleTimerResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 5143) carrying a ModifyDeviceRuleTimerResponse body.
 */
public class ModifyDeviceRuleTimerResponseMessage extends ReadResponseMessage<ModifyDeviceRuleTimerResponse> {

    public ModifyDeviceRuleTimerResponseMessage() {
        super();
    }

    /**
     * Forwards every header value and the raw body as given, and declares the
     * InvalidProtocolBufferNanoException the superclass constructor can raise.
     */
    public ModifyDeviceRuleTimerResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyDeviceRuleTimerResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Parsing is delegated to the generated nano class, so bad wire data throws
        // InvalidProtocolBufferNanoException rather than returning a partial response.
        return ModifyDeviceRuleTimerResponse.parseFrom(body);
    }
}
