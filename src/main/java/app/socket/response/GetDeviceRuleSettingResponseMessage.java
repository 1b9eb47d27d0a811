/*
 * Gives the read-response base a parser so a reply's body bytes become a
 * GetDeviceRuleSettingResponse.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 5126) carrying a GetDeviceRuleSettingResponse body.
 */
public class GetDeviceRuleSettingResponseMessage extends ReadResponseMessage<GetDeviceRuleSettingResponse> {

    public GetDeviceRuleSettingResponseMessage() {
        super();
    }

    /**
     * Header values and body go to the base as received. Because the parse exception is declared,
     * callers must handle it.
     */
    public GetDeviceRuleSettingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Uses generated parseFrom. Malformed input throws, and an empty array decodes to a response
     * with all fields at defaults.
     */
    @Override
    public GetDeviceRuleSettingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDeviceRuleSettingResponse.parseFrom(body);
    }
}
