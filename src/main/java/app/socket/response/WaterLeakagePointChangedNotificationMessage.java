/*
 * Message on the ReadNotifyResponseMessage base whose body bytes decode into a
 * WaterLeakagePointChangedNotification protobuf, with the header kept by that base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.WaterLeakagePointChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

public class WaterLeakagePointChangedNotificationMessage extends ReadNotifyResponseMessage<WaterLeakagePointChangedNotification> {

    public WaterLeakagePointChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public WaterLeakagePointChangedNotification parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Nothing is stored while decoding; bytes that are not a valid message make parseFrom
        // throw InvalidProtocolBufferNanoException, and that exception is not caught here.
        return WaterLeakagePointChangedNotification.parseFrom(bodyData);
    }
}
