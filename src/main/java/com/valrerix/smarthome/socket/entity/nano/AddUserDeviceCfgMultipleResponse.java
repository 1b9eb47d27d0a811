/*
 * Holds a protobuf nano message with a single optional int32 field 1, code, and converts it to and
 * from the wire format. setCode and clearCode keep the value and bit 0x1 of hasBits in step. Only
 * that bit decides whether computeSerializedSize and writeTo emit the field, so assigning code
 * directly leaves it unsent. mergeFrom reads until end of input and skips unknown fields, and
 * parseFrom merges into a new instance; the constructor runs reset, which zeroes the value, the
 * bits and the cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddUserDeviceCfgMultipleResponse extends MessageNano {
    public int code;
    /**
     * Bit 0x1 marks code as present; a code of 0 with the bit set is still written.
     */
    public int hasBits;
    public static volatile AddUserDeviceCfgMultipleResponse[] cachedInstances;



    public AddUserDeviceCfgMultipleResponse() {
        reset();
    }

    /**
     * @return 懒加载初始化的空数组
     */
    public static AddUserDeviceCfgMultipleResponse[] getCachedInstances() {
        // Double-checked locking: only the first calls synchronize, and every caller gets the same
        // zero-length array.
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new AddUserDeviceCfgMultipleResponse[0];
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
    public AddUserDeviceCfgMultipleResponse setCode(int value) {
        code = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * 清除code
     *
     * @return this
     */
    public AddUserDeviceCfgMultipleResponse clearCode() {
        code = 0;
        // With the bit cleared, writeTo omits field 1 entirely, which differs from sending 0.
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * @return code
     */
    public int getCode() {
        return this.code;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            // A code of 0 with the bit set still costs 2 bytes: one tag byte and one varint byte.
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        return size;
    }

    /**
     * @return Whether the code field is set.
     */
    public boolean hasCode() {
        return (this.hasBits & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, code);
        }
        super.writeTo(output);
    }

    @Override
    public AddUserDeviceCfgMultipleResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 signals end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result, as on an end-group tag, ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 encoded as a varint.
                case 8: {
                    code = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
            }
        }
    }

    public AddUserDeviceCfgMultipleResponse reset() {
        hasBits = 0;
        code = 0;
        // -1 forces the serialized size to be recomputed on next use.
        cachedSize = -1;
        return this;
    }

    public static AddUserDeviceCfgMultipleResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserDeviceCfgMultipleResponse(), data);
    }

    public static AddUserDeviceCfgMultipleResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserDeviceCfgMultipleResponse().mergeFrom(input);
    }
}
