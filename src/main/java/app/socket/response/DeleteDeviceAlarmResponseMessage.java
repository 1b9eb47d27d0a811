/*
 * Wraps a socket reply whose body decodes to a DeleteDeviceAlarmResponse; the superclass keeps the
 * frame header and parseBody supplies the protobuf nano decoding.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteDeviceAlarmResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1260) carrying a DeleteDeviceAlarmResponse body.
 */
public class DeleteDeviceAlarmResponseMessage extends ReadResponseMessage<DeleteDeviceAlarmResponse> {

    public DeleteDeviceAlarmResponseMessage() {
        super();
    }

    /**
     * Header values and raw body are handed unchanged to ReadResponseMessage; a body that cannot
     * be decoded ends in the declared exception.
     */
    public DeleteDeviceAlarmResponseMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeleteDeviceAlarmResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The full array is parsed as a single message.
        return DeleteDeviceAlarmResponse.parseFrom(body);
    }
}
