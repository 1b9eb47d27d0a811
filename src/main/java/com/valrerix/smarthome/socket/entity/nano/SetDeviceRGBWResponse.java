/*
 * Holds one optional int32 reply field and converts it to and from protocol buffer bytes through
 * the nano runtime. setValue and mergeFrom store the value and raise bit 0 of bitField0_.
 * computeSerializedSize and writeTo emit field 1 only while that bit is set, and clear or
 * clearValue drop it. As a result, a zero that was set explicitly still goes on the wire, while an
 * unset value does not.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetDeviceRGBWResponse
        extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so a thread that reads it as
     * non-null also sees the finished array.
     */
    public static volatile SetDeviceRGBWResponse[] _emptyArray;
    /**
     * Presence bits; only bit 0 (mask 0x1) is used, marking value_ as set.
     */
    public int bitField0_;
    public int value_;

    public SetDeviceRGBWResponse() {
        clear();
    }

    public static SetDeviceRGBWResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetDeviceRGBWResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SetDeviceRGBWResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetDeviceRGBWResponse(), data);
    }

    public static SetDeviceRGBWResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new SetDeviceRGBWResponse().mergeFrom(input);
    }

    public SetDeviceRGBWResponse clear() {
        this.bitField0_ = 0;
        this.value_ = 0;
        // -1 tells the nano runtime that any cached size is stale and must be recomputed.
        this.cachedSize = -1;
        return this;
    }

    public SetDeviceRGBWResponse clearValue() {
        this.value_ = 0;
        this.bitField0_ &= 0xFFFFFFFE;
        return this;
    }

    public int getValue() {
        return this.value_;
    }

    @Override
    public int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if ((this.bitField0_ & 0x1) != 0) {
            // Cost is one tag byte plus a varint: a value of 5 takes 2 bytes, but a negative int32
            // is sign-extended to ten varint bytes, so -1 takes 11.
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.value_);
        }
        return i;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 0x1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.value_);
        }
        super.writeTo(output);
    }

    @Override
    public SetDeviceRGBWResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads tags until readTag returns 0 at end of input. Tag 8 is field 1 with varint wire
        // type (1 << 3 | 0); a repeated tag 8 overwrites the earlier value. Any other tag is
        // skipped by parseUnknownField, and a false result from it ends the parse.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.value_ = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public SetDeviceRGBWResponse setValue(int value) {
        this.value_ = value;
        this.bitField0_ |= 1;
        return this;
    }
}
