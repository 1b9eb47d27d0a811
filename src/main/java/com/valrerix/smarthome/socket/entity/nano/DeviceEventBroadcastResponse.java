/*
 * Carries a single optional int32 field (number 1) in protobuf nano form; bit 1 of bitField0_
 * records whether it is present, and only then do writeTo and computeSerializedSize include it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceEventBroadcastResponse extends MessageNano {
    /**
     * Zero-length array created once by emptyArray() under a double-checked lock; volatile so
     * other threads see it fully built.
     */
    public static volatile DeviceEventBroadcastResponse[] _emptyArray;
    // Presence bits of the optional fields.
    public int bitField0_;
    public int value1;

    public DeviceEventBroadcastResponse() {
        clear();
    }

    public static DeviceEventBroadcastResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceEventBroadcastResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeviceEventBroadcastResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeviceEventBroadcastResponse().mergeFrom(input);
    }

    public static DeviceEventBroadcastResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceEventBroadcastResponse(), data);
    }

    public DeviceEventBroadcastResponse clear() {
        bitField0_ = 0;
        value1 = 0;
        // Marks the size cached by MessageNano as stale so it is recomputed.
        cachedSize = -1;
        return this;
    }

    public int getValue1() {
        return value1;
    }

    /**
     * Setting 0 still raises the bit, so field 1 is written as 2 bytes (tag 8, value 0).
     */
    public DeviceEventBroadcastResponse setValue1(int value1) {
        this.value1 = value1;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasValue1() {
        return (bitField0_ & 1) != 0;
    }

    public DeviceEventBroadcastResponse clearValue1() {
        value1 = 0;
        bitField0_ &= ~1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, this.value1);
        }
        super.writeTo(output);
    }

    /**
     * Returns 0 when value1 is absent; a negative value costs 11 bytes, 1 tag byte plus a 10-byte
     * sign-extended varint.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.value1);
        }
        return size;
    }

    /**
     * Stops at tag 0 or an end-group tag; other unknown fields are skipped and lost, and a
     * repeated field 1 keeps the last value read.
     */
    @Override
    public DeviceEventBroadcastResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type: (1 << 3) | 0.
                case 8: {
                    this.value1 = input.readInt32();
                    bitField0_ |= 1;
                    break;
                }
            }
        }
    }

}
