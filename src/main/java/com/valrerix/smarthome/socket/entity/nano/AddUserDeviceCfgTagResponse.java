/*
 * Holds a reply made of a status code, a timestamp and a message text, and converts it to and from
 * protobuf wire bytes with the nano runtime. Each setter stores a value and raises one bit in
 * hasBits. writeTo and computeSerializedSize emit only the fields whose bit is set, and mergeFrom
 * sets the same bits as it reads. A new or reset instance has no bits set, so it contributes no
 * field bytes of its own.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 添加用户设备配置标签响应
 */
public final class AddUserDeviceCfgTagResponse extends MessageNano {
    /** 字段存在标志位 */
    public int hasBits;
    /** 状态码 */
    public int status;
    /** 时间戳 */
    public long timestamp;
    /** 描述信息 */
    public String message;

    /**
     * Shared zero-length array, filled in lazily by getCache; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile AddUserDeviceCfgTagResponse[] cache;

    /**
     * Double-checked creation: the unlocked test skips the lock once the array exists, and the
     * second test under InternalNano.LAZY_INIT_LOCK keeps racing threads from each creating one.
     */
    public static AddUserDeviceCfgTagResponse[] getCache() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new AddUserDeviceCfgTagResponse[0];
                }
            }
        }
        return cache;
    }

    public AddUserDeviceCfgTagResponse() {
        reset();
    }

    /**
     * 设置状态码
     */
    public AddUserDeviceCfgTagResponse setStatus(int value) {
        status = value;
        // Presence is judged by this bit, not the value, so a status of 0 set here is still
        // written; assigning the public field directly leaves the bit clear and the field is
        // skipped.
        hasBits |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (hasBits & 1) != 0;
    }

    public int getStatus() {
        return status;
    }

    public AddUserDeviceCfgTagResponse clearStatus() {
        status = 0;
        hasBits &= ~1;
        return this;
    }

    /**
     * 设置时间戳
     */
    public AddUserDeviceCfgTagResponse setTimestamp(long value) {
        timestamp = value;
        hasBits |= 2;
        return this;
    }

    public boolean hasTimestamp() {
        return (hasBits & 2) != 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public AddUserDeviceCfgTagResponse clearTimestamp() {
        timestamp = 0L;
        hasBits &= ~2;
        return this;
    }

    /**
     * 设置描述信息
     */
    public AddUserDeviceCfgTagResponse setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        message = value;
        hasBits |= 4;
        return this;
    }

    public boolean hasMessage() {
        return (hasBits & 4) != 0;
    }

    public String getMessage() {
        return message;
    }

    public AddUserDeviceCfgTagResponse clearMessage() {
        message = "";
        hasBits &= ~4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            // int32 goes out as a varint, so status 5 costs 1 tag byte plus 1 value byte, while a
            // negative status is sign-extended to 10 value bytes.
            output.writeInt32(1, status);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((hasBits & 4) != 0) {
            output.writeString(3, message);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must count exactly the bytes writeTo emits, because toByteArray sizes its buffer from
        // this value.
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((hasBits & 4) != 0) {
            // Tag, UTF-8 length prefix and bytes: a message of "ok" adds 1 + 1 + 2 = 4.
            size += CodedOutputByteBufferNano.computeStringSize(3, message);
        }
        return size;
    }

    @Override
    public AddUserDeviceCfgTagResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Merges into the current state without resetting: absent fields keep their values, and a
        // repeated field number overwrites the earlier one.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left 3 plus the wire type: 8 is field 1
                // varint, 16 is field 2 varint, 26 is field 3 length-delimited.
                case 8:
                    status = input.readInt32();
                    hasBits |= 1;
                    break;
                case 16:
                    timestamp = input.readInt64();
                    hasBits |= 2;
                    break;
                case 26:
                    message = input.readString();
                    hasBits |= 4;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static AddUserDeviceCfgTagResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserDeviceCfgTagResponse(), data);
    }

    public static AddUserDeviceCfgTagResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserDeviceCfgTagResponse().mergeFrom(input);
    }

    public AddUserDeviceCfgTagResponse reset() {
        hasBits = 0;
        status = 0;
        timestamp = 0L;
        message = "";
        // -1 marks the cached size as stale so it is recomputed on the next request.
        cachedSize = -1;
        return this;
    }
}
