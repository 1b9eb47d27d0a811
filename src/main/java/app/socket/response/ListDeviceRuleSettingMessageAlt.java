package app.socket.response;

import app.main.core.socket.message.response.ModifyDeviceRuleSettingResponseMessage;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

/**
 * Reply (command id 5124) carrying a ListDeviceRuleSettingResponse body: the reply to a timer change.
 */
public class ListDeviceRuleSettingMessageAlt extends ModifyDeviceRuleSettingResponseMessage {

    public ListDeviceRuleSettingMessageAlt() {
        super();
    }

    public ListDeviceRuleSettingMessageAlt(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }
}
