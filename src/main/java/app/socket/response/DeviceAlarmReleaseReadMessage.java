/*
 * Wraps a socket reply whose body decodes to a DeviceAlarmReleaseResponse; ReadResponseMessage
 * stores header data while parseBody performs the protobuf nano decoding of the raw bytes.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseResponse;
import com.valrerix.smarthome.socket.message.read.ReadResponseMessage;

/**
 * Reply (command id 1254) carrying a DeviceAlarmReleaseResponse body.
 */
public class DeviceAlarmReleaseReadMessage extends ReadResponseMessage<DeviceAlarmReleaseResponse> {

    public DeviceAlarmReleaseReadMessage() {
        super();
    }

    /**
     * Header values and body pass unchanged to the superclass, with no checks at this level;
     * decode failures reach the caller.
     */
    public DeviceAlarmReleaseReadMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public DeviceAlarmReleaseResponse parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // The whole array is parsed as one message; malformed bytes throw
        // InvalidProtocolBufferNanoException.
        return DeviceAlarmReleaseResponse.parseFrom(body);
    }
}
