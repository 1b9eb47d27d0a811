package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.ApplianceCmdInfoModifyNotification;

/**
 * 修改命令通知消息
 */
public class ModifyApplianceCmdNotifyMessage extends ReadNotifyResponseMessage<ApplianceCmdInfoModifyNotification>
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
    public ModifyApplianceCmdNotifyMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Header values and the body go unchanged to the base class, and parse errors propagate to
        // the caller.
        super(totalLen, commandId, headerLen, version, sequence, body);
    }

    public ModifyApplianceCmdNotifyMessage()
    {
        // The empty constructor leaves the header fields and body to be filled in later. The class
        // inherits encrypted and compressed as true.
        super();
    }

    @Override
    public ApplianceCmdInfoModifyNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Parses the whole array as one ApplianceCmdInfoModifyNotification. Malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return ApplianceCmdInfoModifyNotification.parseFrom(body);
    }
}
