/*
 * Socket message with a LearnApplianceCmdRequest protobuf body; it extends Message directly rather
 * than a read-response base, and it can be built from a request object or from raw header and body
 * values.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.LearnApplianceCmdRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * 按键学习
 */
public class LearnApplianceCmdMessage extends Message<LearnApplianceCmdRequest> {


    public LearnApplianceCmdMessage(int seqNo, LearnApplianceCmdRequest body) {
        super(seqNo, body);
        // The command id 0x0480 is set after the super call, so it takes effect once the base
        // constructor has run.
        setCommandId(0x0480);
    }

    /**
     * Reading path: header values and raw body bytes pass unchanged to Message, and no command id
     * is forced here.
     */
    public LearnApplianceCmdMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public LearnApplianceCmdRequest parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return LearnApplianceCmdRequest.parseFrom(bodyData);
    }
}
