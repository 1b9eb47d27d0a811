/*
 * Read-side notification message whose body decodes as a protobuf-nano UserInfoUpdateNotification;
 * header fields and body pass unchanged to ReadNotifyResponseMessage, and parseBody supplies the
 * decoding.
 */
package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.UserInfoUpdateNotification;

public class UserPwdUpdateNotificationMessage extends ReadNotifyResponseMessage<UserInfoUpdateNotification> {
    public UserPwdUpdateNotificationMessage() {
        super();
    }

    public UserPwdUpdateNotificationMessage(int packetTotalLen, int seqId, Short version, Integer commandId, Integer authFlag, byte[] body) throws InvalidProtocolBufferNanoException {
        super(packetTotalLen, seqId, version, commandId, authFlag, body);
    }

    @Override
    public UserInfoUpdateNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // Malformed body bytes raise InvalidProtocolBufferNanoException to the caller rather than
        // returning a partial object.
        return UserInfoUpdateNotification.parseFrom(body);
    }
}
