/*
 * Pins the notification parent's body type to AddUserDeviceCfgNotification. The six-argument
 * constructor passes the already-read header values and the raw body bytes to the parent
 * unchanged.
 */
package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.AddUserDeviceCfgNotification;

public class CommonUseDeviceMultiAddNotificationMessage extends ReadNotifyResponseMessage<AddUserDeviceCfgNotification> {
    public CommonUseDeviceMultiAddNotificationMessage() {
    }

    public CommonUseDeviceMultiAddNotificationMessage(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] bytes) throws InvalidProtocolBufferNanoException {
        super(totalLen, headerLen, version, commandId, seqNo, bytes);
    }

    /**
     * Decodes all of src with the generated parseFrom; malformed bytes throw
     * InvalidProtocolBufferNanoException to the caller.
     */
    @Override
    public AddUserDeviceCfgNotification parseBody(byte[] src) throws InvalidProtocolBufferNanoException {
        return AddUserDeviceCfgNotification.parseFrom(src);
    }
}
