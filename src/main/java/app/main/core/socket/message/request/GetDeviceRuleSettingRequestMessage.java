/*
 * Builds outgoing GetDeviceRuleSettingRequest messages and rebuilds them from received frames;
 * parseBody decodes a body with the nano protobuf parser.
 */
package app.main.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.GetDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a GetDeviceRuleSettingRequest body; outgoing messages are tagged with command id 5125, the reply comes back as 5126.
 */
public class GetDeviceRuleSettingRequestMessage extends Message<GetDeviceRuleSettingRequest> {

    /**
     * Sending path: the command id is fixed here rather than passed in, so every message built
     * this way carries 5125 whatever seqNo the caller supplies.
     */
    public GetDeviceRuleSettingRequestMessage(int seqNo, GetDeviceRuleSettingRequest body) {
        super(seqNo, body);
        setCommandId(5125);
    }

    /**
     * Decoding path: the commandId from the frame is kept as received rather than forced to 5125.
     */
    public GetDeviceRuleSettingRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public GetDeviceRuleSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return GetDeviceRuleSettingRequest.parseFrom(body);
    }
}
