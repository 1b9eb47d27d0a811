/*
 * Holds a protobuf nano message with optional int32 field 1 (code), int64 field 2 (timestamp) and
 * int32 field 3 (count), and converts it to and from the wire format. Each field has a bit in
 * hasBits that its setter sets and its clear method drops. computeSerializedSize and writeTo emit
 * a field only when its bit is set, so values assigned directly to the public fields are not sent.
 * mergeFrom reads tags until input ends, storing values and setting bits, and skips unknown
 * fields. parseFrom merges into a fresh instance, and the constructor runs reset to zero
 * everything.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddUserDeviceCfgResponse extends MessageNano {
    public int code;
    public long timestamp;
    public int count;
    /**
     * Presence bits: 0x1 code, 0x2 timestamp, 0x4 count.
     */
    public int hasBits;
    public static volatile AddUserDeviceCfgResponse[] cachedInstances;



    public AddUserDeviceCfgResponse() {
        reset();
    }

    /**
     * @return 懒加载初始化的空数组
     */
    public static AddUserDeviceCfgResponse[] getCachedInstances() {
        // Double-checked locking on the volatile field; later calls return the same zero-length
        // array without locking.
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new AddUserDeviceCfgResponse[0];
                }
            }
        }
        return cachedInstances;
    }

    /**
     * 设置code
     *
     * @param value code
     * @return this
     */
    public AddUserDeviceCfgResponse setCode(int value) {
        code = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * 清除code
     *
     * @return this
     */
    public AddUserDeviceCfgResponse clearCode() {
        code = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * 清除timestamp
     *
     * @return this
     */
    public AddUserDeviceCfgResponse clearTimestamp() {
        timestamp = 0L;
        // Dropping bit 0x2 removes field 2 from the output rather than sending 0.
        hasBits &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            // code 5 adds 2 bytes: one tag byte and one varint byte.
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if ((hasBits & 0x00000002) != 0) {
            // A timestamp of 1000000 takes a 3-byte varint, so 4 bytes with the tag.
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((hasBits & 0x00000004) != 0) {
            // count 300 is at least 128, so it takes a 2-byte varint; with the tag that is 3
            // bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(3, count);
        }
        return size;
    }

    /**
     * 清除count
     *
     * @return this
     */
    public AddUserDeviceCfgResponse clearCount() {
        count = 0;
        hasBits &= ~0x00000004;
        return this;
    }

    /**
     * @return code
     */
    public int getCode() {
        return this.code;
    }

    /**
     * @return timestamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * @return count
     */
    public int getCount() {
        return this.count;
    }

    /**
     * @return Whether the code field is set.
     */
    public boolean hasCode() {
        return (this.hasBits & 0x00000001) != 0;
    }

    /**
     * @return Whether the timestamp field is set.
     */
    public boolean hasTimestamp() {
        return (this.hasBits & 0x00000002) != 0;
    }

    /**
     * @return Whether the count field is set.
     */
    public boolean hasCount() {
        return (this.hasBits & 0x00000004) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in number order: 1, 2, then 3.
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, code);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(3, count);
        }
        super.writeTo(output);
    }

    @Override
    public AddUserDeviceCfgResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 marks end of input and returns in case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false result, as on an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint.
                case 8: {
                    code = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                // Tag 16 is field 2 as a varint.
                case 16: {
                    timestamp = input.readInt64();
                    hasBits |= 0x00000002;
                    break;
                }
                // Tag 24 is field 3 as a varint (3 << 3).
                case 24: {
                    count = input.readInt32();
                    hasBits |= 0x00000004;
                    break;
                }
            }
        }
    }

    /**
     * 设置timestamp
     *
     * @param value timestamp
     * @return this
     */
    public AddUserDeviceCfgResponse setTimestamp(long value) {
        timestamp = value;
        hasBits |= 0x00000002;
        return this;
    }

    /**
     * 设置count
     *
     * @param value count
     * @return this
     */
    public AddUserDeviceCfgResponse setCount(int value) {
        count = value;
        hasBits |= 0x00000004;
        return this;
    }

    public AddUserDeviceCfgResponse reset() {
        hasBits = 0;
        code = 0;
        timestamp = 0L;
        count = 0;
        // -1 makes the next size query recompute instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    public static AddUserDeviceCfgResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserDeviceCfgResponse(), data);
    }

    public static AddUserDeviceCfgResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserDeviceCfgResponse().mergeFrom(input);
    }
}
