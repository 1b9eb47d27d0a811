/*
 * Wraps a socket reply whose protobuf nano body is a DeleteDeviceRuleSettingResponse; header
 * fields belong to ReadResponseMessage while parseBody handles decoding the bytes into that type.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceRuleSettingResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 5130) carrying a DeleteDeviceRuleSettingResponse body.
 */
public class DeleteDeviceRuleSettingResponseMessage extends ReadResponseMessage<DeleteDeviceRuleSettingResponse> {

    public DeleteDeviceRuleSettingResponseMessage() {
        super();
    }

    /**
     * Passes every header value and the raw body unchanged to the superclass; decode failures
     * reach the caller as InvalidProtocolBufferNanoException.
     */
    public DeleteDeviceRuleSettingResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceRuleSettingResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Reads the entire array as one message.
        return DeleteDeviceRuleSettingResponse.parseFrom(body);
    }
}
