/*
 * Typed message built on ReadNotifyResponseMessage rather than ReadResponseMessage, whose body
 * bytes decode into a SelroFenAddedNotification protobuf.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SelroFenAddedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

public class SelroFenAddedNotificationMessage extends ReadNotifyResponseMessage<SelroFenAddedNotification> {

    public SelroFenAddedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public SelroFenAddedNotification parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        // Decoding keeps no state; a malformed body surfaces as InvalidProtocolBufferNanoException
        // to the caller.
        return SelroFenAddedNotification.parseFrom(bodyData);
    }
}
