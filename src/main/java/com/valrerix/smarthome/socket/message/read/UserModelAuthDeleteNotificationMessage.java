/*
 * Read-side notification message whose body is a protobuf-nano DeleteUserModelAuthNotification;
 * the header fields and raw body pass unchanged to ReadNotifyResponseMessage, and parseBody
 * supplies the typed decoding.
 */
package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.DeleteUserModelAuthNotification;

public class UserModelAuthDeleteNotificationMessage extends ReadNotifyResponseMessage<DeleteUserModelAuthNotification> {
    public UserModelAuthDeleteNotificationMessage() {
        super();
    }

    public UserModelAuthDeleteNotificationMessage(int packetTotalLen, int seqId, Short version, Integer commandId,
                                                  Integer authFlag, byte[] body) throws InvalidProtocolBufferNanoException {
        super(packetTotalLen, seqId, version, commandId, authFlag, body);
    }

    @Override
    public DeleteUserModelAuthNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // parseFrom rejects malformed bytes with InvalidProtocolBufferNanoException, which
        // propagates to the caller instead of yielding a partial object.
        return DeleteUserModelAuthNotification.parseFrom(body);
    }
}
