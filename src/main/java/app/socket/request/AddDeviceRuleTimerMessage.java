/*
 * Socket message for adding a device rule timer. It has an outgoing constructor, an incoming one
 * built from header values and bytes, and a typed body decoder.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a AddDeviceRuleTimerRequest body; outgoing messages are tagged with command id 5140, the reply comes back as 5141.
 */
public class AddDeviceRuleTimerMessage extends Message<AddDeviceRuleTimerRequest> {

    /**
     * The reply arrives carrying this seqNo, which is how it is routed back.
     */
    public AddDeviceRuleTimerMessage(int seqNo, AddDeviceRuleTimerRequest body) {
        super(seqNo, body);
        // Overrides any id the parent constructor set, because it runs after super.
        setCommandId(5140);
    }

    /**
     * Passes the header's command id through to the parent unchanged.
     */
    public AddDeviceRuleTimerMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public AddDeviceRuleTimerRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Bytes that are not a valid encoding throw InvalidProtocolBufferNanoException, and empty
        // bytes decode to an all-default timer request.
        return AddDeviceRuleTimerRequest.parseFrom(body);
    }
}
