/*
 * Holds the reply to a water-leakage point change as a protobuf nano message with seven optional
 * fields, each tracked by its own bit in bitField0_. Setters store a value and raise its bit, and
 * the clear methods reset the value and drop the bit. writeTo, computeSerializedSize and mergeFrom
 * all consult the same bits, so a field reaches the wire only after a setter or a parse has marked
 * it. The constructor runs clear, so every new instance starts with no bits set, zeros and empty
 * strings.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

public final class ModifyWaterLeakagePointResponse extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked lazy
     * creation publishes a fully built array to other threads.
     */
    public static volatile ModifyWaterLeakagePointResponse[] _emptyArray;
    /**
     * Presence mask: 1 status, 2 errorCode, 4 message, 8 description, 16 pointId, 32 threshold, 64
     * sequence. The bit order follows neither the getter order here nor the wire numbers, where
     * sequence is field 10.
     */
    public int bitField0_;
    public int errorCode_;
    public String message_;
    public String description_;
    public int pointId_;
    public int status_;
    public int threshold_;
    public int sequence_;

    public static ModifyWaterLeakagePointResponse[] emptyArray() {
        // The second null check inside the library's lock keeps two racing threads from each
        // creating an array; the first check avoids taking the lock once the array exists.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyWaterLeakagePointResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyWaterLeakagePointResponse() {
        clear();
    }

    public int getStatus() {
        return this.status_;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public int getThreshold() {
        return this.threshold_;
    }

    public int getPointId() {
        return this.pointId_;
    }

    public String getMessage() {
        return this.message_;
    }

    public int getSequence() {
        return this.sequence_;
    }

    public String getDescription() {
        return this.description_;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * The bit is raised even for zero, so setStatus(0) still writes field 1: tag byte 8 then value
     * byte 0, two bytes in all.
     */
    public ModifyWaterLeakagePointResponse setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public ModifyWaterLeakagePointResponse clearStatus() {
        this.status_ = 0;
        // -2 is ~1 in two's complement, so only the status bit drops and the other six keep their
        // state; the other clear methods use the same pattern, for example -17 for bit 16.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasPointId() {
        return (this.bitField0_ & 16) != 0;
    }

    public ModifyWaterLeakagePointResponse setPointId(int value) {
        this.pointId_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public ModifyWaterLeakagePointResponse clearPointId() {
        this.pointId_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public boolean hasErrorCode() {
        return (this.bitField0_ & 2) != 0;
    }

    public ModifyWaterLeakagePointResponse setErrorCode(int value) {
        this.errorCode_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public ModifyWaterLeakagePointResponse clearErrorCode() {
        this.errorCode_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasMessage() {
        return (this.bitField0_ & 4) != 0;
    }

    public ModifyWaterLeakagePointResponse setMessage(String value) {
        // Null is refused with NullPointerException before the field or the bit changes, so
        // writeTo never meets a null string behind a set bit.
        Objects.requireNonNull(value);
        this.message_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public ModifyWaterLeakagePointResponse clearMessage() {
        // Reset to the empty string rather than null, so getMessage keeps returning a non-null
        // value after clearing.
        this.message_ = "";
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasDescription() {
        return (this.bitField0_ & 8) != 0;
    }

    public ModifyWaterLeakagePointResponse setDescription(String value) {
        Objects.requireNonNull(value);
        this.description_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public ModifyWaterLeakagePointResponse clearDescription() {
        this.description_ = "";
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasThreshold() {
        return (this.bitField0_ & 32) != 0;
    }

    public ModifyWaterLeakagePointResponse setThreshold(int value) {
        this.threshold_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public ModifyWaterLeakagePointResponse clearThreshold() {
        this.threshold_ = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public boolean hasSequence() {
        return (this.bitField0_ & 64) != 0;
    }

    public ModifyWaterLeakagePointResponse setSequence(int value) {
        this.sequence_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public ModifyWaterLeakagePointResponse clearSequence() {
        this.sequence_ = 0;
        this.bitField0_ &= -65;
        return this;
    }

    public ModifyWaterLeakagePointResponse clear() {
        // Wiping the whole mask at once drops all seven presence bits; the values are then reset
        // to the same defaults the single clear methods use.
        this.bitField0_ = 0;
        this.status_ = 0;
        this.errorCode_ = 0;
        this.message_ = "";
        this.description_ = "";
        this.pointId_ = 0;
        this.threshold_ = 0;
        this.sequence_ = 0;
        // -1 marks the cached size as stale, so the library recomputes it through
        // computeSerializedSize before it is next needed.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in ascending field number, 1 to 6 and then 10, each only when its bit
        // is set; computeSerializedSize must count exactly the same fields, or the computed length
        // will not match the bytes written.
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.status_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.errorCode_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeString(3, this.message_);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeString(4, this.description_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.pointId_);
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputByteBufferNano.writeInt32(6, this.threshold_);
        }
        if ((this.bitField0_ & 64) != 0) {
            codedOutputByteBufferNano.writeInt32(10, this.sequence_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Starts from the base class size and adds the tagged size of each present field; int32
        // values are sized as varints, so a negative value such as -1 costs ten bytes plus its
        // tag.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.status_);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode_);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.message_);
        }
        if ((this.bitField0_ & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.description_);
        }
        if ((this.bitField0_ & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.pointId_);
        }
        if ((this.bitField0_ & 32) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.threshold_);
        }
        if ((this.bitField0_ & 64) != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(10, this.sequence_);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ModifyWaterLeakagePointResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // Each tag is the field number times 8 plus the wire type: 8 is field 1 varint, 26 is
            // field 3 length-delimited, 80 is field 10 varint. A tag of 0 means the input has
            // ended.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 26) {
                        if (readTag != 34) {
                            if (readTag != 40) {
                                if (readTag != 48) {
                                    if (readTag != 80) {
                                        // Any other tag is skipped by the library; a false result,
                                        // as for an end-group tag, stops parsing and returns what
                                        // has been read so far.
                                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                            return this;
                                        }
                                    } else {
                                        this.sequence_ = codedInputByteBufferNano.readInt32();
                                        this.bitField0_ |= 64;
                                    }
                                } else {
                                    this.threshold_ = codedInputByteBufferNano.readInt32();
                                    this.bitField0_ |= 32;
                                }
                            } else {
                                this.pointId_ = codedInputByteBufferNano.readInt32();
                                this.bitField0_ |= 16;
                            }
                        } else {
                            this.description_ = codedInputByteBufferNano.readString();
                            this.bitField0_ |= 8;
                        }
                    } else {
                        this.message_ = codedInputByteBufferNano.readString();
                        this.bitField0_ |= 4;
                    }
                } else {
                    this.errorCode_ = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 2;
                }
            } else {
                // A field that repeats on the wire overwrites the earlier value, so the last one
                // wins; parsing into a used instance keeps fields absent from the input.
                this.status_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    public static ModifyWaterLeakagePointResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance so no earlier values carry over; malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ModifyWaterLeakagePointResponse(), data);
    }

    public static ModifyWaterLeakagePointResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ModifyWaterLeakagePointResponse().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * The result code under the name the callers use; the same value as getErrorCode().
     */
    public int getCode() {
        return getErrorCode();
    }
}
