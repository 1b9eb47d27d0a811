/*
 * Models one socket frame made of a header (version, command ID, sequence number) and a
 * protobuf-nano body. encode() serializes the whole frame as total length, header length, version,
 * command ID, sequence number, then body bytes. writeTo() writes only the header part. The
 * six-argument constructor takes header values already read off the wire and turns the body bytes
 * into T through parseBody; subclasses supply that decoder. A static table, filled at class load,
 * maps command numbers to constant names for toString.
 */
package com.valrerix.smarthome.socket.message;

import android.util.Log;
import android.util.SparseArray;

import app.constants.codes.ConstantsGroups;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.valrerix.smarthome.socket.service.ByteConvert;

import java.lang.reflect.Field;

import org.apache.mina.core.buffer.IoBuffer;

/**
 * 消息包
 *
 */
public class Message<T extends MessageNano> {

    public Short getVersion() {
        return version;
    }

    /**
     * Filled once by the static block below and read by describeCommand; it is public, static and
     * mutable, so a change made by any caller shows up in every Message.
     */
    public static SparseArray<String> commandNames = new SparseArray<String>();

    public int getTotalLen() {
        return totalLen;
    }

    /**
     * 消息包总长度
     */
    public int totalLen;

    /**
     * 消息头部长度
     */
    public int headerLen;

    /**
     * The Short is unboxed, so passing null throws NullPointerException.
     */
    public void setHeaderLen(Short headerLen) {
        this.headerLen = headerLen;
    }

    public int getHeaderLen() {
        return headerLen;
    }

    /**
     * 版本号
     */
    public Short version;

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    /**
     * 位标志
     */
    public int flags;

    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }

    /**
     * 保留字
     */
    public int reserved;


    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
    }

    static {
        // Every field of every nested class in ConstantsGroups is read with getInt(null), so each
        // must be a static field convertible to int; its value becomes the key and its name the
        // text. When two fields share a value, the later put replaces the earlier name. An
        // IllegalAccessException only prints its trace and skips that field.
        Class<?> commandClasses[] = ConstantsGroups.class.getDeclaredClasses();

        for (Class<?> commandClass : commandClasses) {
            Field fields[] = commandClass.getDeclaredFields();

            for (Field field : fields) {
                try {
                    commandNames.put(
                            field.getInt(null),
                            field.getName());
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * 消息头部类型常量
     */
    public interface HeaderConstants {
        /**
         * 版本号
         */
        public static final short VERSION = 1;

    }

    /**
     * 命令ID
     */
    public Integer commandId;

    /**
     * 消息序列号
     */
    public Integer seqNo;

    /**
     * 消息体
     */
    public T body;

    public Message() {

    }

    public Integer getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public void setVersion(Short version) {
        this.version = version;
    }

    public void setCommandId(Integer commandId) {
        this.commandId = commandId;
    }

    public void setBody(T body) {
        this.body = body;
    }

    /**
     * Sets version to HeaderConstants.VERSION (1) and rejects a null body, but leaves commandId
     * null. setCommandId, or one of its aliases below, must be called before encode or writeTo,
     * which throw otherwise.
     */
    public Message(int seqNo, T t) {
        this.setSeqNo(seqNo);
        this.setVersion(HeaderConstants.VERSION);
        if (t != null) {
            this.setBody(t);
        } else {
            throw new RuntimeException("t can not be empty");
        }
    }

    public Integer getCommandId() {
        return commandId;
    }

    public T getBody() {
        return body;
    }

    /**
     * * 将消息对象编码成IoBuffer
     */
    public IoBuffer encode() {
        IoBuffer buff = IoBuffer.allocate(30).setAutoExpand(true);
        // Each null header field throws IllegalArgumentException before any byte is put into the
        // buffer, so a failed call returns no partial frame.
        if (version == null) {
            throw new IllegalArgumentException("HeaderLen is not empty");
        }
        byte[] bytes = ByteConvert.shortToBytes(version);
        // headerLen and totalLen are assigned afresh on each call, so their values before the call
        // do not count toward the result.
        headerLen = 2;
        if (commandId == null) {
            throw new IllegalArgumentException("commandId is not empty");
        }
        byte[] bytes1 = ByteConvert.intToBytes(commandId);
        headerLen += 4;
        if (seqNo == null) {
            throw new IllegalArgumentException("seqNo is not empty");
        }
        byte[] bytes2 = ByteConvert.intToBytes(seqNo);
        headerLen += 4;
        byte[] headerLenBytes = ByteConvert.shortToBytes((short) headerLen);
        // totalLen counts the encoded header-length field, the 10 header bytes and the body, but
        // not the totalLen field that is written first. With a 2-byte header-length encoding and a
        // 5-byte body it is 2 + 10 + 5 = 17.
        totalLen = headerLenBytes.length;
        totalLen = totalLen + headerLen;
        byte[] bytes3 = MessageNano.toByteArray(body);
        totalLen += bytes3.length;
        buff.put(ByteConvert.intToBytes(totalLen));
        buff.put(headerLenBytes);
        buff.put(bytes);
        buff.put(bytes1);
        buff.put(bytes2);
        buff.put(bytes3);
        // flip sets the limit to the bytes written and moves the position back to 0, so the caller
        // reads the frame from its start. shrink then trims capacity left over by auto-expansion
        // past the initial 30 bytes.
        buff.flip();
        buff.shrink();
        return buff;
    }

    /**
     * 写自己到buffer里面去
     *
     * @return 返回头部长度
     */
    public int writeTo(IoBuffer buf) {
        // Writes the header-length short (always 10), version, command ID and sequence number at
        // buf's current position, with no total-length field and no body, and returns 10. Unlike
        // encode, it leaves the headerLen and totalLen fields untouched.
        Integer l = 0;
        if (version == null) {
            throw new IllegalArgumentException("HeaderLen is not empty");
        }
        l += 2;
        if (commandId == null) {
            throw new IllegalArgumentException("HeaderLen is not empty");
        }
        l += 4;
        if (seqNo == null) {
            throw new IllegalArgumentException("HeaderLen is not empty");
        }
        l += 4;
        buf.put(ByteConvert.shortToBytes(l.shortValue()));
        buf.put(ByteConvert.shortToBytes(version));
        buf.put(ByteConvert.intToBytes(commandId));
        buf.put(ByteConvert.intToBytes(seqNo));
        return l;
    }

    /**
     * Copies the header values as given, without checking them against each other or against
     * bytes.length, then decodes bytes via parseBody. With the base parseBody, which returns null,
     * the body stays null.
     */
    public Message(int totalLen, int headerLen, Short version, Integer commandId, Integer seqNo, byte[] bytes) throws InvalidProtocolBufferNanoException {
        this.totalLen = totalLen;
        this.headerLen = headerLen;
        this.version = version;
        this.commandId = commandId;
        this.seqNo = seqNo;
        this.setBody(parseBody(bytes));
    }

    public boolean isEncrypted() {
        return false;
    }

    public boolean isCompressed() {
        return false;
    }

    /**
     * Yields NAME=5 for a code found in commandNames and plain 5 for one that is not, logging an
     * error only in the second case.
     */
    public String describeCommand(int command) {
        String commandName = commandNames.get(command);

        if (commandName == null) {
            Log.e("mina_log", "有没有处理的命令");
            commandName = command + "";
        } else {
            commandName += "=" + command;
        }

        return commandName;
    }

    public String toString() {
        return "Message{" +
                "totalLen=" + totalLen +
                ", headerLen=" + headerLen +
                ", version=" + version +
                ", commandId=" + (commandId == null ? "null" : describeCommand(commandId)) +
                ", seqNo=" + seqNo +
                ", body=" + body +
                '}';
    }

    public T parseBody(byte[] src) throws InvalidProtocolBufferNanoException {
        return null;
    }

    // The members above under the other names their callers use.

    public void setData(T body) {
        setBody(body);
    }

    public T getData() {
        return getBody();
    }

    public T getPayload() {
        return getBody();
    }

    public void setCmd(Integer commandId) {
        setCommandId(commandId);
    }

    public void setCommand(int commandId) {
        setCommandId(commandId);
    }

    public void setCommandCode(Integer commandId) {
        setCommandId(commandId);
    }

    public void setCode(int commandId) {
        setCommandId(commandId);
    }

    /**
     * The result code that MessageParseTools read from the body (0 is success).
     */
    public int getErrorCode() {
        // Returns the flags header field; getStatusCode and getResultCode return the same value.
        return getFlags();
    }

    public int getStatusCode() {
        return getFlags();
    }

    public int getResultCode() {
        return getFlags();
    }
}
