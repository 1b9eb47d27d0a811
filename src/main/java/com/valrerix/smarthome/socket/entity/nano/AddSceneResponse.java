/*
 * Holds a protobuf nano message with an int32 field 1 (code) and an int64 field 2 (timestamp), and
 * converts it to and from the wire format. Each setter records presence in hasBits.
 * computeSerializedSize and writeTo emit a field only when its bit is set, so a field assigned
 * directly without its setter is left out of the output. mergeFrom reads tags until input ends,
 * sets values and bits, and skips unknown fields; parseFrom merges into a fresh instance. reset,
 * run by the constructor, clears values, bits and the cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSceneResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily by getCachedInstances.
     */
    public static volatile AddSceneResponse[] cachedInstances;
    public int code;
    public long timestamp;
    /**
     * Presence bits: 0x1 for code, 0x2 for timestamp.
     */
    public int hasBits;

    public AddSceneResponse() {
        reset();
    }

    /**
     * @return 懒加载初始化的空数组
     */
    public static AddSceneResponse[] getCachedInstances() {
        // Double-checked locking on the volatile field: only the first callers take the shared
        // nano lock, and later calls return the same array.
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new AddSceneResponse[0];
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
    public AddSceneResponse setCode(int value) {
        code = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * 清除code
     *
     * @return this
     */
    public AddSceneResponse clearCode() {
        code = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * 清除timestamp
     *
     * @return this
     */
    public AddSceneResponse clearTimestamp() {
        timestamp = 0L;
        hasBits &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            // One tag byte plus a varint: code 5 adds 2 bytes, while a negative code is
            // sign-extended to a 10-byte varint and adds 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if ((hasBits & 0x00000002) != 0) {
            // A timestamp of 1000000 needs a 3-byte varint, so with its tag byte it adds 4.
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        return size;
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, code);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public AddSceneResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop in case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; parseUnknownField returns false on an end-group
                    // tag, which stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); tag 16 below is field 2.
                case 8: {
                    code = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                case 16: {
                    timestamp = input.readInt64();
                    hasBits |= 0x00000002;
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
    public AddSceneResponse setTimestamp(long value) {
        timestamp = value;
        hasBits |= 0x00000002;
        return this;
    }

    public AddSceneResponse reset() {
        hasBits = 0;
        code = 0;
        timestamp = 0L;
        // -1 marks the serialized size as not yet computed, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    public static AddSceneResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSceneResponse(), data);
    }

    public static AddSceneResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddSceneResponse().mergeFrom(input);
    }
}
