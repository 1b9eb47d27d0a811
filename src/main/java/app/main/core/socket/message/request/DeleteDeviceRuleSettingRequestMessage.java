/*
 * Builds outgoing DeleteDeviceRuleSettingRequest messages and rebuilds them from received frames;
 * parseBody decodes a body with the nano protobuf parser.
 */
package app.main.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteDeviceRuleSettingRequest body; outgoing messages are tagged with command id 5129, the reply comes back as 5130.
 */
public class DeleteDeviceRuleSettingRequestMessage extends Message<DeleteDeviceRuleSettingRequest> {

    /**
     * Sending path: the command id is fixed here rather than passed in, so every message built
     * this way carries 5129 whatever seqNo the caller supplies.
     */
    public DeleteDeviceRuleSettingRequestMessage(int seqNo, DeleteDeviceRuleSettingRequest body) {
        super(seqNo, body);
        setCommandId(5129);
    }

    /**
     * Decoding path: the commandId from the frame is kept as received rather than forced to 5129.
     */
    public DeleteDeviceRuleSettingRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceRuleSettingRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return DeleteDeviceRuleSettingRequest.parseFrom(body);
    }
}
