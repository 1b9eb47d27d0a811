/*
 * Wraps a message on the ReadNotifyResponseMessage base whose body bytes decode into a
 * SelroFenInfoChangedNotification protobuf, with the header held by that base.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SelroFenInfoChangedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

public class SelroFenInfoChangedNotificationMessage extends ReadNotifyResponseMessage<SelroFenInfoChangedNotification> {

    public SelroFenInfoChangedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public SelroFenInfoChangedNotification parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Each call returns a newly parsed SelroFenInfoChangedNotification; malformed bytes raise
        // InvalidProtocolBufferNanoException, which is not caught.
        return SelroFenInfoChangedNotification.parseFrom(bodyData);
    }
}
