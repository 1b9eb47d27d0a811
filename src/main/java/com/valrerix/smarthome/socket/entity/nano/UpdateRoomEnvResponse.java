/*
 * Holds a protocol buffer message with one optional 32-bit integer, value_, encoded as field 1. It
 * converts the message to and from the protobuf wire format via the nano MessageNano base.
 * setValue marks the value present in bitField0_. writeTo and computeSerializedSize skip the value
 * when the bit is clear, and mergeFrom sets the bit when it reads tag 8.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateRoomEnvResponse extends MessageNano {
    public static volatile UpdateRoomEnvResponse[] _emptyArray;
    /**
     * Only bit 1 is used; it means value_ was set or parsed.
     */
    public int bitField0_;
    public int value_;

    public static UpdateRoomEnvResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateRoomEnvResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateRoomEnvResponse() {
        clear();
    }

    /**
     * Drops the value and its presence bit; -1 tells getSerializedSize that its cached size no
     * longer holds.
     */
    public UpdateRoomEnvResponse clear() {
        this.bitField0_ = 0;
        this.value_ = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getValue() {
        return this.value_;
    }

    public UpdateRoomEnvResponse setValue(int i) {
        this.value_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public UpdateRoomEnvResponse clearValue() {
        this.value_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.value_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Sizes match writeTo: zero extra bytes with no value, otherwise one tag byte plus the varint.
     * So 150 gives 1 + 2 = 3 bytes.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.value_) : computeSerializedSize;
    }

    /**
     * Loops until readTag returns 0 at the end of input. Tag 8 (field 1, varint) fills value_, and
     * a repeated tag keeps the last value. Other tags are skipped, and a false result from the
     * skip returns early.
     */
    @Override
    public UpdateRoomEnvResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.value_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Parses a full byte array into a new instance, throwing InvalidProtocolBufferNanoException on
     * malformed data.
     */
    public static UpdateRoomEnvResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateRoomEnvResponse(), bArr);
    }

    public static UpdateRoomEnvResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new UpdateRoomEnvResponse().mergeFrom(codedInputByteBufferNano);
    }
}
