/*
 * Connects DeleteDeviceRuleTimerRequest to the shared Message frame, with one constructor for
 * requests built from a body and one for frames restored from header data and bytes.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeleteDeviceRuleTimerRequest body; outgoing messages are tagged with command id 5144, the reply comes back as 5145.
 */
public class DeleteDeviceRuleTimerMessage extends Message<DeleteDeviceRuleTimerRequest> {

    public DeleteDeviceRuleTimerMessage(int seqNo, DeleteDeviceRuleTimerRequest body) {
        super(seqNo, body);
        // Placed after super, since Java requires the base constructor call first.
        setCommandId(5144);
    }

    public DeleteDeviceRuleTimerMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // Keeps the header's commandId rather than forcing one.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceRuleTimerRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed bytes throw InvalidProtocolBufferNanoException; an empty array decodes to a
        // request with default field values.
        return DeleteDeviceRuleTimerRequest.parseFrom(body);
    }
}
