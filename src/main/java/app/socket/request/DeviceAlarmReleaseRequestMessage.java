/*
 * Associates command id 1253 with the DeviceAlarmReleaseRequest body for outgoing requests and
 * incoming decoding.
 */
package app.socket.request;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeviceAlarmReleaseRequest;
import com.valrerix.smarthome.socket.message.Message;

/**
 * Wraps a DeviceAlarmReleaseRequest body; outgoing messages are tagged with command id 1253, the reply comes back as 1254.
 */
public class DeviceAlarmReleaseRequestMessage extends Message<DeviceAlarmReleaseRequest> {

    /**
     * Builds a request to send; 1253 is set after super runs, so it is the id held afterwards.
     */
    public DeviceAlarmReleaseRequestMessage(int seqNo, DeviceAlarmReleaseRequest body) {
        super(seqNo, body);
        setCommandId(1253);
    }

    /**
     * Reconstructs from received header values; commandId is taken as given, not overwritten with
     * 1253.
     */
    public DeviceAlarmReleaseRequestMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    /**
     * Invalid bytes cause InvalidProtocolBufferNanoException from the nano parser, passed up
     * unchanged.
     */
    @Override
    public DeviceAlarmReleaseRequest parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        return DeviceAlarmReleaseRequest.parseFrom(body);
    }
}
