package app.main.core.socket.message.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ModifyDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply carrying a ModifyDeviceRuleSettingResponse body.
 */
public class ModifyDeviceRuleSettingResponseMessage extends ReadResponseMessage<ModifyDeviceRuleSettingResponse> {

    public ModifyDeviceRuleSettingResponseMessage() {
        super();
    }

    public ModifyDeviceRuleSettingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ModifyDeviceRuleSettingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ModifyDeviceRuleSettingResponse.parseFrom(body);
    }
}
