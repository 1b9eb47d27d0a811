package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.valrerix.smarthome.socket.entity.nano.SceneDeletedNotification;

/**
 * Notification carrying a SceneDeletedNotification body. It inherits isEncrypted() and
 * isCompressed(), which both return true, so every instance reports itself as encrypted and
 * compressed.
 */
public class SceneDeletedNotificationMessage extends ReadNotifyResponseMessage<SceneDeletedNotification>
{

    /**
     * 构造函数
     */
    public SceneDeletedNotificationMessage()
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
    public SceneDeletedNotificationMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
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
    public SceneDeletedNotification parseBody(byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Parses the whole array as one SceneDeletedNotification. Malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return SceneDeletedNotification.parseFrom(body);
    }
}
