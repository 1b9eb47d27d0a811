/*
 * Holds a received reply whose body decodes to an AddDeviceRuleSettingResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 5122) carrying a AddDeviceRuleSettingResponse body.
 */
public class AddDeviceRuleSettingReadMessage extends ReadResponseMessage<AddDeviceRuleSettingResponse> {

    /**
     * No-argument form; this constructor passes no header fields or body.
     */
    public AddDeviceRuleSettingReadMessage() {
        super();
    }

    /**
     * Header fields and raw body are forwarded unchanged; the declared exception lets a decoding
     * failure of the body reach the caller.
     */
    public AddDeviceRuleSettingReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Decodes with the nano protobuf runtime; invalid bytes throw
     * InvalidProtocolBufferNanoException.
     */
    @Override
    public AddDeviceRuleSettingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddDeviceRuleSettingResponse.parseFrom(body);
    }
}
