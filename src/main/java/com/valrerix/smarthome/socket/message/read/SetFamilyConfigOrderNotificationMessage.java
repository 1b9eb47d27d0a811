package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SetFamilyConfigOrderNotification;

/**
 * Notification carrying a SetFamilyConfigOrderNotification body. It inherits isEncrypted() and
 * isCompressed(), which both return true, so every instance reports itself as encrypted and
 * compressed.
 */
public class SetFamilyConfigOrderNotificationMessage extends ReadNotifyResponseMessage<SetFamilyConfigOrderNotification>
{
    /**
     * 构造函数
     */
    public SetFamilyConfigOrderNotificationMessage()
    {
        super();
    }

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
    public SetFamilyConfigOrderNotificationMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Passes all header values and the body unchanged to the base class, so any parsing
        // failure there reaches the caller as InvalidProtocolBufferNanoException.
        super(totalLen, commandId, headerLen, version, sequence, body);
    }

    /**
     * 将 byte[] 解析成 nano 消息
     *
     * @param body protocol buffer body
     * @return 解析得到的 nano 消息
     * @throws InvalidProtocolBufferNanoException 解析异常则抛出
     */
    @Override
    public SetFamilyConfigOrderNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Parses the whole array as one SetFamilyConfigOrderNotification. Malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return SetFamilyConfigOrderNotification.parseFrom(body);
    }
}
