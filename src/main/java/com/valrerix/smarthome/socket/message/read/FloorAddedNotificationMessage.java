package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FloorAddedNotification;

/**
 * Notification carrying a FloorAddedNotification body. It inherits encrypted and compressed as
 * true, like the other notification messages.
 */
public class FloorAddedNotificationMessage extends ReadNotifyResponseMessage<FloorAddedNotification>
{

    /**
     * 构造函数
     *
     * @param totalLen  总长度
     * @param commandId 命令id
     * @param headerLen header长度
     * @param version   版本
     * @param sequence  序列号
     * @param body      数据
     * @throws InvalidProtocolBufferNanoException 异常
     */
    public FloorAddedNotificationMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Header values and the body go unchanged to the base class, and parse errors propagate to
        // the caller.
        super(totalLen, commandId, headerLen, version, sequence, body);
    }

    public FloorAddedNotificationMessage()
    {
        super();
    }

    @Override
    public FloorAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Parses the whole array as one FloorAddedNotification. Malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return FloorAddedNotification.parseFrom(body);
    }
}
