package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;

/**
 * 读取的通知类响应消息基类<br/>
 */
public class ReadNotifyResponseMessage<T extends MessageNano> extends ReadResponseMessage<T>
{
    /**
     * 构造函数
     */
    public ReadNotifyResponseMessage()
    {
        // The subclasses' empty constructors reach this one. It adds no state and only fixes the
        // encryption flag.
        super();
    }

    public ReadNotifyResponseMessage(int seqNo, T body)
    {
        super(seqNo, body);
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
     * @throws InvalidProtocolBufferNanoException 解析异常
     */
    public ReadNotifyResponseMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Forwards all header values and the body unchanged, and declares the parse exception so
        // subclasses can pass it on.
        super(totalLen, commandId, headerLen, version, sequence, body);
    }
    /**
     * 表明该消息是否已经经过加密<br/>
     *
     * @return 是否已经被加密过, true (是), false (否)
     */
    @Override
    public boolean isEncrypted()
    {
        // Always returns true, so every notification subclass reports an encrypted body. A
        // notification type whose body is sent in plain form would have to override this.
        return true;
    }
}
