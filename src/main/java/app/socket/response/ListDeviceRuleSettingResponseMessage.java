/*
 * Wraps a reply whose body decodes to ListDeviceRuleSettingResponse. It extends
 * ReadResponseMessage directly and supplies the type-specific decode through parseBody.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ListDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 5128) carrying a ListDeviceRuleSettingResponse body.
 */
public class ListDeviceRuleSettingResponseMessage extends ReadResponseMessage<ListDeviceRuleSettingResponse> {

    public ListDeviceRuleSettingResponseMessage() {
        super();
    }

    /**
     * Hands the header values and raw bytes to the superclass as given. Any
     * InvalidProtocolBufferNanoException raised there propagates to whoever builds the message.
     */
    public ListDeviceRuleSettingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public ListDeviceRuleSettingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The generated nano parser reads the wire format, so truncated input throws rather than
        // yielding a result.
        return ListDeviceRuleSettingResponse.parseFrom(body);
    }
}
