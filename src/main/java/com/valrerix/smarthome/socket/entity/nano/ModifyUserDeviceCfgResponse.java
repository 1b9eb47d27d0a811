/*
 * Carries the int32 result code answering a device configuration change, as optional field 1, and
 * converts it to and from protobuf nano wire bytes. Whether the code is present is held in bit 0x1
 * of hasBits. The setter and parser set that bit, and clearResultCode or clear reset it. Sizing
 * and writing emit the field only when the bit is set, so a fresh response serializes to zero
 * bytes. The static parseFrom methods create a cleared instance and merge the input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserDeviceCfgResponse extends MessageNano {

    public int resultCode;
    /**
     * Presence mask; bit 0x1 stands for resultCode, and direct writes to the public field leave it
     * unchanged.
     */
    public int hasBits;
    public static volatile ModifyUserDeviceCfgResponse[] _emptyArray;

    public static ModifyUserDeviceCfgResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyUserDeviceCfgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyUserDeviceCfgResponse() {
        // clear sets the mask and value to 0, so hasResultCode is false on a new response.
        clear();
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public ModifyUserDeviceCfgResponse setResultCode(int value) {
        resultCode = value;
        // With the bit set, even 0 is written: 2 bytes, tag 8 and varint 0.
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public ModifyUserDeviceCfgResponse clearResultCode() {
        resultCode = 0;
        // Clearing the bit as well as zeroing the value is what drops the field from the output.
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Tests the same bit as writeTo; the two must stay in step for the size to be right.
        if ((hasBits & 0x00000001) != 0) {
            // For example, 300 takes a 2-byte varint, so with the tag this adds 3 bytes; negatives
            // add 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        return size;
    }

    /**
     * Returns {@code true} if field resultCode has been set.
     */
    public boolean hasResultCode() {
        return (hasBits & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, resultCode);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyUserDeviceCfgResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Tag 0 means the input is exhausted and the merge ends.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Skips unknown fields, ending early on an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 8 is field 1, varint; the last occurrence wins.
                case 8: {
                    resultCode = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
            }
        }
    }

    public ModifyUserDeviceCfgResponse clear() {
        hasBits = 0;
        resultCode = 0;
        // -1 invalidates the memoized size.
        cachedSize = -1;
        return this;
    }

    public static ModifyUserDeviceCfgResponse parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyUserDeviceCfgResponse(), data);
    }

    public static ModifyUserDeviceCfgResponse parseFrom(
            final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserDeviceCfgResponse().mergeFrom(input);
    }
}
