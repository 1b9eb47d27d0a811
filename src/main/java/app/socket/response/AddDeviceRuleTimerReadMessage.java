/*
 * Holds a received reply whose body decodes to an AddDeviceRuleTimerResponse protobuf message.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddDeviceRuleTimerResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 5141) carrying a AddDeviceRuleTimerResponse body.
 */
public class AddDeviceRuleTimerReadMessage extends ReadResponseMessage<AddDeviceRuleTimerResponse> {

    /**
     * No-argument form; this constructor gives no header values or body.
     */
    public AddDeviceRuleTimerReadMessage() {
        super();
    }

    /**
     * Receiving constructor; the command id is taken as read from the frame, since this class sets
     * none of its own.
     */
    public AddDeviceRuleTimerReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Malformed bytes throw InvalidProtocolBufferNanoException; an empty array gives default
     * fields.
     */
    @Override
    public AddDeviceRuleTimerResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return AddDeviceRuleTimerResponse.parseFrom(body);
    }
}
