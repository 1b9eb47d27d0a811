/*
 * Pins the notification parent's body type to ApplianceDeletedNotification. The six-argument
 * constructor passes the already-read header values and the raw body bytes to the parent
 * unchanged.
 */
package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ApplianceDeletedNotification;

public class ApplianceDeletedNotificationMessage extends ReadNotifyResponseMessage<ApplianceDeletedNotification> {
    public ApplianceDeletedNotificationMessage() {
    }

    public ApplianceDeletedNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] bytes) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, bytes);
    }

    /**
     * Decodes all of src with the generated parseFrom; malformed bytes throw
     * InvalidProtocolBufferNanoException to the caller.
     */
    @Override
    public ApplianceDeletedNotification parseBody(byte[] src) throws InvalidProtocolBufferNanoException {
        return ApplianceDeletedNotification.parseFrom(src);
    }
}
