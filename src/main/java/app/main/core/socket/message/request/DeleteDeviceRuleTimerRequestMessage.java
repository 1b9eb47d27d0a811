/*
 * Builds outgoing DeleteDeviceRuleTimerRequest messages and rebuilds them from received frames;
 * parseBody decodes a body with the nano protobuf parser.
 */
package app.main.core.socket.message.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteDeviceRuleTimerRequest body; outgoing messages are tagged with command id 5144, the reply comes back as 5145.
 */
public class DeleteDeviceRuleTimerRequestMessage extends Message<DeleteDeviceRuleTimerRequest> {

    /**
     * Sending path: the command id is fixed here rather than passed in, so every message built
     * this way carries 5144 whatever seqNo the caller supplies.
     */
    public DeleteDeviceRuleTimerRequestMessage(int seqNo, DeleteDeviceRuleTimerRequest body) {
        super(seqNo, body);
        setCommandId(5144);
    }

    /**
     * Decoding path: the commandId from the frame is kept as received rather than forced to 5144.
     */
    public DeleteDeviceRuleTimerRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceRuleTimerRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return DeleteDeviceRuleTimerRequest.parseFrom(body);
    }
}
