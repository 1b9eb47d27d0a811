/*
 * Holds a received socket reply whose body decodes into a DeleteDeviceRuleTimerResponse protobuf;
 * the header values are held by the ReadResponseMessage base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleTimerResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * 删除设备定时规则
 */

public class DeleteDeviceRuleTimerResponseMessage extends ReadResponseMessage<DeleteDeviceRuleTimerResponse> {

    public DeleteDeviceRuleTimerResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceRuleTimerResponse parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // A malformed body makes parseFrom throw InvalidProtocolBufferNanoException, which is not
        // caught here and passes to the caller.
        return DeleteDeviceRuleTimerResponse.parseFrom(bodyData);
    }
}
