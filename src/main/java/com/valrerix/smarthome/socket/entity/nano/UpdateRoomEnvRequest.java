/*
 * Holds a protocol buffer message of seven optional 32-bit integers and converts it to and from
 * the protobuf wire format through the nano MessageNano base. Each setter stores a value and sets
 * one bit of bitField0_, from 1 for first_ up to 64 for seventh_. writeTo, computeSerializedSize
 * and mergeFrom all key on those bits. On the wire the fields are numbered 2 to 8, so first_ is
 * field 2 and seventh_ is field 8. Field number 1 is neither written nor recognised when read.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateRoomEnvRequest extends MessageNano {
    public static volatile UpdateRoomEnvRequest[] _emptyArray;
    /**
     * Presence mask, with bit 1 for first_ through bit 64 for seventh_. The fields are declared
     * out of order, but each keeps its own bit, and the methods here set only bits 1 to 64.
     */
    public int bitField0_;
    public int first_;
    public int fifth_;
    public int fourth_;
    public int second_;
    public int seventh_;
    public int sixth_;
    public int third_;

    /**
     * Lazily creates one shared zero-length array with double-checked locking. The volatile field
     * makes the finished array visible to threads that skip the lock.
     */
    public static UpdateRoomEnvRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateRoomEnvRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateRoomEnvRequest() {
        clear();
    }

    /**
     * Zeroes every value and all seven presence bits, and marks the cached size stale with -1. The
     * constructor starts every instance this way.
     */
    public UpdateRoomEnvRequest clear() {
        this.bitField0_ = 0;
        this.first_ = 0;
        this.second_ = 0;
        this.third_ = 0;
        this.fourth_ = 0;
        this.fifth_ = 0;
        this.sixth_ = 0;
        this.seventh_ = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasFirst() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getFirst() {
        return this.first_;
    }

    /**
     * Stores the value and marks it present, so it will be written even when it is 0. Returns this
     * for chaining.
     */
    public UpdateRoomEnvRequest setFirst(int i) {
        this.first_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public UpdateRoomEnvRequest clearFirst() {
        this.first_ = 0;
        // -2 is ~1, so only first_'s bit is cleared. The other clear methods mask with -3, -5, -9,
        // -17, -33 and -65 in the same way.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasSecond() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getSecond() {
        return this.second_;
    }

    public UpdateRoomEnvRequest setSecond(int i) {
        this.second_ = i;
        this.bitField0_ |= 2;
        return this;
    }

    public UpdateRoomEnvRequest clearSecond() {
        this.second_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasThird() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getThird() {
        return this.third_;
    }

    public UpdateRoomEnvRequest setThird(int i) {
        this.third_ = i;
        this.bitField0_ |= 4;
        return this;
    }

    public UpdateRoomEnvRequest clearThird() {
        this.third_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasFourth() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getFourth() {
        return this.fourth_;
    }

    public UpdateRoomEnvRequest setFourth(int i) {
        this.fourth_ = i;
        this.bitField0_ |= 8;
        return this;
    }

    public UpdateRoomEnvRequest clearFourth() {
        this.fourth_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasFifth() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getFifth() {
        return this.fifth_;
    }

    public UpdateRoomEnvRequest setFifth(int i) {
        this.fifth_ = i;
        this.bitField0_ |= 16;
        return this;
    }

    public UpdateRoomEnvRequest clearFifth() {
        this.fifth_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public boolean hasSixth() {
        return (this.bitField0_ & 32) != 0;
    }

    public int getSixth() {
        return this.sixth_;
    }

    public UpdateRoomEnvRequest setSixth(int i) {
        this.sixth_ = i;
        this.bitField0_ |= 32;
        return this;
    }

    public UpdateRoomEnvRequest clearSixth() {
        this.sixth_ = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public boolean hasSeventh() {
        return (this.bitField0_ & 64) != 0;
    }

    public int getSeventh() {
        return this.seventh_;
    }

    public UpdateRoomEnvRequest setSeventh(int i) {
        this.seventh_ = i;
        this.bitField0_ |= 64;
        return this;
    }

    public UpdateRoomEnvRequest clearSeventh() {
        this.seventh_ = 0;
        this.bitField0_ &= -65;
        return this;
    }

    /**
     * Writes each present field as an int32 varint in field-number order 2 to 8, followed by the
     * base class's output. A field's number is its bit's index plus two, so bit 16 (fifth_) goes
     * out as field 6.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.first_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.second_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.third_);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.fourth_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(6, this.fifth_);
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputByteBufferNano.writeInt32(7, this.sixth_);
        }
        if ((this.bitField0_ & 64) != 0) {
            codedOutputByteBufferNano.writeInt32(8, this.seventh_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Must test the same bits and field numbers as writeTo so that the computed size matches the
     * bytes written. Each present field costs one tag byte plus its varint. For example, second_ =
     * 300 adds 1 + 2 = 3 bytes, and any negative value adds 1 + 10 = 11.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.first_);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.second_);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.third_);
        }
        if ((this.bitField0_ & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.fourth_);
        }
        if ((this.bitField0_ & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.fifth_);
        }
        if ((this.bitField0_ & 32) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.sixth_);
        }
        return (this.bitField0_ & 64) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(8, this.seventh_) : computeSerializedSize;
    }

    /**
     * Tags here are the field number times eight, with varint wire type 0. So 16 is field 2
     * (first_), 24 is field 3, and so on up to 64 for field 8 (seventh_). Tag 8 (field 1) is not
     * matched and is skipped like any unknown field. Values absent from the input keep whatever
     * this object held, and a repeated tag keeps the last value.
     */
    @Override
    public UpdateRoomEnvRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 16) {
                if (readTag != 24) {
                    if (readTag != 32) {
                        if (readTag != 40) {
                            if (readTag != 48) {
                                if (readTag != 56) {
                                    if (readTag != 64) {
                                        // When the skip reports false, reading stops and the
                                        // partly filled message is returned as is.
                                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                            return this;
                                        }
                                    } else {
                                        this.seventh_ = codedInputByteBufferNano.readInt32();
                                        this.bitField0_ |= 64;
                                    }
                                } else {
                                    this.sixth_ = codedInputByteBufferNano.readInt32();
                                    this.bitField0_ |= 32;
                                }
                            } else {
                                this.fifth_ = codedInputByteBufferNano.readInt32();
                                this.bitField0_ |= 16;
                            }
                        } else {
                            this.fourth_ = codedInputByteBufferNano.readInt32();
                            this.bitField0_ |= 8;
                        }
                    } else {
                        this.third_ = codedInputByteBufferNano.readInt32();
                        this.bitField0_ |= 4;
                    }
                } else {
                    this.second_ = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 2;
                }
            } else {
                this.first_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Parses a whole array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static UpdateRoomEnvRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateRoomEnvRequest(), bArr);
    }

    /**
     * Parses from an open stream into a fresh instance until that input reports its end.
     */
    public static UpdateRoomEnvRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new UpdateRoomEnvRequest().mergeFrom(codedInputByteBufferNano);
    }
}
