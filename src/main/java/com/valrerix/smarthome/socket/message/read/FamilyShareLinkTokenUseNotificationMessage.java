package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.FamilyJoinByTokenMsgNotification;

/**
 * link被使用提示信息
 */
public class FamilyShareLinkTokenUseNotificationMessage extends ReadNotifyResponseMessage<FamilyJoinByTokenMsgNotification>
{
    /**
     * 构造函数
     */
    public FamilyShareLinkTokenUseNotificationMessage()
    {
        // The empty constructor leaves the header fields and body to be filled in later by the
        // caller. The class inherits encrypted and compressed as true.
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
    public FamilyShareLinkTokenUseNotificationMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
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
    public FamilyJoinByTokenMsgNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException
    {
        // The body type is FamilyJoinByTokenMsgNotification, even though the class name speaks of
        // link token use. Malformed bytes raise InvalidProtocolBufferNanoException.
        return FamilyJoinByTokenMsgNotification.parseFrom(body);
    }
}
