package com.valrerix.smarthome.socket.message.read;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.valrerix.smarthome.socket.message.Message;

/**
 * 读取的响应消息基类<br/>
 */
public class ReadResponseMessage<T extends MessageNano> extends Message<T>
{
    /**
     * 构造函数
     */
    public ReadResponseMessage()
    {
        // The empty constructor adds no state, so a message built this way has only the base-class
        // defaults.
        super();
    }

    /**
     * A reply built in this process (the body is already decoded); the command id is set by the
     * caller or the subclass.
     */
    public ReadResponseMessage(int seqNo, T body)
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
    public ReadResponseMessage(int totalLen, int commandId, Short headerLen, Integer version, Integer sequence, byte[] body) throws InvalidProtocolBufferNanoException
    {
        // Forwards all header values and the body unchanged, and declares the parse exception so
        // subclasses can pass it on.
        super(totalLen, commandId, headerLen, version, sequence, body);
    }

    /**
     * The decoded reply body; callers read the reply through this name.
     */
    public T getResponse()
    {
        return getBody();
    }

    /**
     * 表明该消息是否已经经过压缩<br/>
     *
     * @return 是否已经被压缩过, true (是), false (否)
     */
    @Override
    public boolean isCompressed()
    {
        // Always returns true, so every read response, including all the notification subclasses,
        // reports a compressed body unless a subclass overrides this.
        return true;
    }
}
