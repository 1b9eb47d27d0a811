package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyRoleAddedNotification;

/**
 * Notification carrying a FamilyRoleAddedNotification body. It inherits isEncrypted() and
 * isCompressed(), which both return true, so every instance reports itself as encrypted and
 * compressed.
 */
public class FamilyRoleAddNotificationMessage extends ReadNotifyResponseMessage<FamilyRoleAddedNotification>
{
    /**
     * 构造函数
     */
    public FamilyRoleAddNotificationMessage()
    {
        // The empty constructor leaves the header fields and body to be filled in later by the
        // caller.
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
    public FamilyRoleAddNotificationMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
    {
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
    public FamilyRoleAddedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Parses the whole array as one FamilyRoleAddedNotification. Bytes that do not form a
        // valid message raise InvalidProtocolBufferNanoException instead of returning a partial
        // object.
        return FamilyRoleAddedNotification.parseFrom(body);
    }
}
