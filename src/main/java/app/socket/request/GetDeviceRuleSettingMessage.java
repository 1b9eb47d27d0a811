/*
 * Links command id 5125 with the GetDeviceRuleSettingRequest body, for building requests and
 * decoding raw frames.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetDeviceRuleSettingRequest body; outgoing messages are tagged with command id 5125, the reply comes back as 5126.
 */
public class GetDeviceRuleSettingMessage extends Message<GetDeviceRuleSettingRequest> {

    /**
     * Request to send; setCommandId runs after super, so 5125 is the id left once construction
     * ends.
     */
    public GetDeviceRuleSettingMessage(int seqNo, GetDeviceRuleSettingRequest body) {
        super(seqNo, body);
        setCommandId(5125);
    }

    /**
     * Reconstructs from received header values; the given commandId is kept as is, with no forced
     * 5125.
     */
    public GetDeviceRuleSettingMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Bytes that are not a valid GetDeviceRuleSettingRequest raise
     * InvalidProtocolBufferNanoException from the nano parser.
     */
    @Override
    public GetDeviceRuleSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDeviceRuleSettingRequest.parseFrom(body);
    }
}
