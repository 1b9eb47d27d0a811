/*
 * Wraps a single optional int32 result field and converts it to and from protocol buffer bytes
 * with the nano runtime. setValue and mergeFrom store value_ and set bit 0 of bitField0_, and
 * clear and clearValue reset it. computeSerializedSize and writeTo both emit field 1 only while
 * the bit is set, so an unset field costs no bytes, while an explicit zero is still written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyConfigOrderResponse
        extends MessageNano {
    /**
     * Zero-length array shared by emptyArray callers; volatile so a thread that reads it as
     * non-null sees it fully built.
     */
    public static volatile SetFamilyConfigOrderResponse[] _emptyArray;
    /**
     * Only bit 0 is used; it tells an explicitly set value_ from the default 0.
     */
    public int bitField0_;
    public int value_;

    public SetFamilyConfigOrderResponse() {
        clear();
    }

    public static SetFamilyConfigOrderResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetFamilyConfigOrderResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SetFamilyConfigOrderResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyConfigOrderResponse(), data);
    }

    public static SetFamilyConfigOrderResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new SetFamilyConfigOrderResponse().mergeFrom(input);
    }

    public SetFamilyConfigOrderResponse clear() {
        this.bitField0_ = 0;
        this.value_ = 0;
        // -1 marks any cached size as stale so the nano runtime recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public SetFamilyConfigOrderResponse clearValue() {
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
            // One tag byte plus a varint: 100 takes 2 bytes, 300 takes 3, and a negative value is
            // sign-extended to 10 varint bytes, making 11.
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
    public SetFamilyConfigOrderResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads until readTag returns 0 at end of input. Tag 8 (field 1, varint) sets value_, and
        // a second occurrence overwrites the first. Unknown tags are skipped, and a false result
        // from parseUnknownField ends the parse.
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

    public SetFamilyConfigOrderResponse setValue(int value) {
        this.value_ = value;
        this.bitField0_ |= 1;
        return this;
    }
}
