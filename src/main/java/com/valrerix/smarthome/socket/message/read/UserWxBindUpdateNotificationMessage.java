/*
 * Read-side notification message whose body is a protobuf-nano UserWxBindUpdateNotification;
 * header fields and raw body pass unchanged to ReadNotifyResponseMessage, and parseBody supplies
 * the typed decoding.
 */
package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.UserWxBindUpdateNotification;

public class UserWxBindUpdateNotificationMessage extends ReadNotifyResponseMessage<UserWxBindUpdateNotification> {
    public UserWxBindUpdateNotificationMessage() {
        super();
    }

    public UserWxBindUpdateNotificationMessage(int packetTotalLen, int seqId, Short version, Integer commandId, Integer authFlag, byte[] body) throws InvalidProtocolBufferNanoException {
        super(packetTotalLen, seqId, version, commandId, authFlag, body);
    }

    @Override
    public UserWxBindUpdateNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException {
        // parseFrom throws InvalidProtocolBufferNanoException on malformed bytes, and the
        // exception propagates to the caller.
        return UserWxBindUpdateNotification.parseFrom(body);
    }
}
