package app.main.core.socket.message.response;

import app.socket.response.ListDeviceRuleSettingResponseMessage;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

/**
 * Reply (command id 5124) to a timer change; the app reads it as ListDeviceRuleSettingMessageAlt, and presenters
 * take it under this name or as a ListDeviceRuleSettingResponseMessage, so it is both.
 */
public class ModifyDeviceRuleSettingResponseMessage extends ListDeviceRuleSettingResponseMessage {

    public ModifyDeviceRuleSettingResponseMessage() {
        super();
    }

    public ModifyDeviceRuleSettingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }
}
