package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 5124) carrying a ListDeviceRuleSettingResponse body.
 */
public class ListDeviceRuleSettingMessageAlt extends ReadResponseMessage<ListDeviceRuleSettingResponse> {

    public ListDeviceRuleSettingMessageAlt() {
        super();
    }

    public ListDeviceRuleSettingMessageAlt(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListDeviceRuleSettingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return ListDeviceRuleSettingResponse.parseFrom(body);
    }
}
