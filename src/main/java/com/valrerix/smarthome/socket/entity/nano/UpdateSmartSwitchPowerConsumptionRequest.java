/*
 * Holds a protocol buffer message of five optional 32-bit integers and converts it to and from the
 * protobuf wire format through the nano MessageNano base. Setters store a value and set one bit of
 * bitField0_, from 1 for first_ up to 16 for fifth_. writeTo and computeSerializedSize emit only
 * fields whose bit is set, and mergeFrom sets the bits as it reads. Here the field numbers run 1
 * to 5 in the same order as the bits, so bit 1 is field 1 and bit 16 is field 5.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateSmartSwitchPowerConsumptionRequest extends MessageNano {
    public static volatile UpdateSmartSwitchPowerConsumptionRequest[] _emptyArray;
    /**
     * Presence mask for the five fields. A zero value with its bit set is still written; a nonzero
     * value with its bit clear is not.
     */
    public int bitField0_;
    public int first_;
    public int fifth_;
    public int fourth_;
    public int second_;
    public int third_;

    /**
     * Lazily initialises one shared empty array, with double-checked locking under the library's
     * shared lock. The volatile field keeps readers outside the lock from seeing a half-published
     * reference.
     */
    public static UpdateSmartSwitchPowerConsumptionRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateSmartSwitchPowerConsumptionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateSmartSwitchPowerConsumptionRequest() {
        clear();
    }

    /**
     * Resets all values and presence bits and invalidates the cached size with -1. The constructor
     * calls it, so a new instance has nothing present.
     */
    public UpdateSmartSwitchPowerConsumptionRequest clear() {
        this.bitField0_ = 0;
        this.first_ = 0;
        this.second_ = 0;
        this.third_ = 0;
        this.fourth_ = 0;
        this.fifth_ = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasFirst() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getFirst() {
        return this.first_;
    }

    public UpdateSmartSwitchPowerConsumptionRequest setFirst(int i) {
        this.first_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public UpdateSmartSwitchPowerConsumptionRequest clearFirst() {
        this.first_ = 0;
        // -2 equals ~1, so this clears only the bit for first_. -3, -5, -9 and -17 below do the
        // same for the other four fields.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasSecond() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getSecond() {
        return this.second_;
    }

    public UpdateSmartSwitchPowerConsumptionRequest setSecond(int i) {
        this.second_ = i;
        this.bitField0_ |= 2;
        return this;
    }

    public UpdateSmartSwitchPowerConsumptionRequest clearSecond() {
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

    public UpdateSmartSwitchPowerConsumptionRequest setThird(int i) {
        this.third_ = i;
        this.bitField0_ |= 4;
        return this;
    }

    public UpdateSmartSwitchPowerConsumptionRequest clearThird() {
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

    public UpdateSmartSwitchPowerConsumptionRequest setFourth(int i) {
        this.fourth_ = i;
        this.bitField0_ |= 8;
        return this;
    }

    public UpdateSmartSwitchPowerConsumptionRequest clearFourth() {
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

    public UpdateSmartSwitchPowerConsumptionRequest setFifth(int i) {
        this.fifth_ = i;
        this.bitField0_ |= 16;
        return this;
    }

    public UpdateSmartSwitchPowerConsumptionRequest clearFifth() {
        this.fifth_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    /**
     * Writes present fields as int32 varints in order 1 to 5, then the base class's data. The
     * order follows the field numbers, though mergeFrom accepts fields in any order.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.first_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.second_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.third_);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.fourth_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.fifth_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Has to agree with writeTo bit for bit. Each present field adds one tag byte plus its varint.
     * With first_ = 1 and fifth_ = 200, the size is (1 + 1) + (1 + 2) = 5 bytes. A negative value
     * takes 10 varint bytes.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.first_);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.second_);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.third_);
        }
        if ((this.bitField0_ & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.fourth_);
        }
        return (this.bitField0_ & 16) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(5, this.fifth_) : computeSerializedSize;
    }

    /**
     * Tags are the field number times eight for varint fields: 8 is first_, 16 second_, 24 third_,
     * 32 fourth_ and 40 fifth_. Reading ends when readTag returns 0. Fields missing from the input
     * keep their old values and bits, and a duplicate tag leaves the last value read.
     */
    @Override
    public UpdateSmartSwitchPowerConsumptionRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 24) {
                        if (readTag != 32) {
                            if (readTag != 40) {
                                // Unknown tags are skipped; a false result from the skip ends
                                // parsing and returns what was read.
                                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                    return this;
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
     * Parses a whole byte array into a fresh instance; malformed input becomes
     * InvalidProtocolBufferNanoException.
     */
    public static UpdateSmartSwitchPowerConsumptionRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateSmartSwitchPowerConsumptionRequest(), bArr);
    }

    /**
     * Reads from an open stream into a new instance until that input ends.
     */
    public static UpdateSmartSwitchPowerConsumptionRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new UpdateSmartSwitchPowerConsumptionRequest().mergeFrom(codedInputByteBufferNano);
    }
}
