package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FloorDeletedNotification;

/**
 * Notification carrying a FloorDeletedNotification body. It inherits encrypted and compressed as
 * true, like the other notification messages.
 */
public class FloorDeletedNotificationMessage extends ReadNotifyResponseMessage<FloorDeletedNotification>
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
    public FloorDeletedNotificationMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Header values and the body go unchanged to the base class, and parse errors propagate to
        // the caller.
        super(totalLen, commandId, headerLen, version, sequence, body);
    }

    public FloorDeletedNotificationMessage()
    {
        super();
    }

    @Override
    public FloorDeletedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Parses the whole array as one FloorDeletedNotification. Malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return FloorDeletedNotification.parseFrom(body);
    }
}
