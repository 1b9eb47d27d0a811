/*
 * Received message on the ReadNotifyResponseMessage base whose body decodes into a
 * SelroFenDeletedNotification protobuf; only the decoding lives here.
 */
package app.socket.response;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SelroFenDeletedNotification;
import com.valrerix.smarthome.socket.message.read.ReadNotifyResponseMessage;

public class SelroFenDeletedNotificationMessage extends ReadNotifyResponseMessage<SelroFenDeletedNotification> {


    public SelroFenDeletedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] body) throws InvalidProtocolBufferNanoException {
        // All six arguments go to the notify base unchanged, and no command id or other field is
        // set here.
        super(totalLen, headerLen, version, commandId, seqNo, body);
    }

    @Override
    public SelroFenDeletedNotification parseBody(byte[] bodyData) throws InvalidProtocolBufferNanoException {
        return SelroFenDeletedNotification.parseFrom(bodyData);
    }
}
