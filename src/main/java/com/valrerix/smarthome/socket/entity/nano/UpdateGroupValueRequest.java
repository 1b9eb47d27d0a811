/*
 * Holds a protocol buffer message with five optional fields and converts it to and from the
 * protobuf wire format through the nano runtime's MessageNano base. The fields are two 64-bit
 * integers, two 32-bit integers and a string. Each setter stores a value and sets one bit in
 * bitField0_. writeTo and computeSerializedSize emit only the fields whose bit is set, and
 * mergeFrom sets the same bits as it reads. Clearing a field resets both its value and its bit, so
 * presence, not whether a value is zero, decides what goes on the wire.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateGroupValueRequest extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray. It is volatile so that the double-checked
     * locking there publishes it fully to other threads.
     */
    public static volatile UpdateGroupValueRequest[] _emptyArray;
    /**
     * Presence mask: bit 1 is firstLong_, 2 is firstInt_, 4 is secondLong_, 8 is secondInt_ and 16
     * is text_. A field whose bit is clear is neither written nor sized, even if its value is
     * nonzero.
     */
    public int bitField0_;
    public long firstLong_;
    public int firstInt_;
    public long secondLong_;
    public int secondInt_;
    public String text_;

    /**
     * Creates the array at most once. After the first call the unsynchronized null check skips the
     * lock. The second check, under the library's shared lock, stops two threads that both saw
     * null from each making their own array.
     */
    public static UpdateGroupValueRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateGroupValueRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateGroupValueRequest() {
        clear();
    }

    /**
     * Resets every field to its default and drops all presence bits; the constructor relies on
     * this. Setting cachedSize to -1 marks the size cached by getSerializedSize as stale, so it is
     * recomputed.
     */
    public UpdateGroupValueRequest clear() {
        this.bitField0_ = 0;
        this.firstLong_ = 0;
        this.firstInt_ = 0;
        this.secondLong_ = 0;
        this.secondInt_ = 0;
        this.text_ = "";
        this.cachedSize = -1;
        return this;
    }

    public boolean hasFirstLong() {
        return (this.bitField0_ & 1) != 0;
    }

    public long getFirstLong() {
        return this.firstLong_;
    }

    public UpdateGroupValueRequest setFirstLong(long j) {
        this.firstLong_ = j;
        this.bitField0_ |= 1;
        return this;
    }

    public UpdateGroupValueRequest clearFirstLong() {
        this.firstLong_ = 0;
        // -2 is ~1 in two's complement, so this clears only bit 1 and leaves the other presence
        // bits alone. The later clear methods use -3, -5, -9 and -17 in the same way.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasFirstInt() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getFirstInt() {
        return this.firstInt_;
    }

    public UpdateGroupValueRequest setFirstInt(int i) {
        this.firstInt_ = i;
        this.bitField0_ |= 2;
        return this;
    }

    public UpdateGroupValueRequest clearFirstInt() {
        this.firstInt_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasSecondLong() {
        return (this.bitField0_ & 4) != 0;
    }

    public long getSecondLong() {
        return this.secondLong_;
    }

    public UpdateGroupValueRequest setSecondLong(long j) {
        this.secondLong_ = j;
        this.bitField0_ |= 4;
        return this;
    }

    public UpdateGroupValueRequest clearSecondLong() {
        this.secondLong_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasSecondInt() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getSecondInt() {
        return this.secondInt_;
    }

    public UpdateGroupValueRequest setSecondInt(int i) {
        this.secondInt_ = i;
        this.bitField0_ |= 8;
        return this;
    }

    public UpdateGroupValueRequest clearSecondInt() {
        this.secondInt_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasText() {
        return (this.bitField0_ & 16) != 0;
    }

    public String getText() {
        return this.text_;
    }

    /**
     * Rejects null with NullPointerException before touching any state, so text_ never holds null
     * and writeTo can always encode it.
     */
    public UpdateGroupValueRequest setText(String str) {
        if (str != null) {
            this.text_ = str;
            this.bitField0_ |= 16;
            return this;
        }
        throw new NullPointerException();
    }

    public UpdateGroupValueRequest clearText() {
        this.text_ = "";
        this.bitField0_ &= -17;
        return this;
    }

    /**
     * Emits the present fields in field-number order, 1 to 5. The long fields are written as
     * int64, the int fields as int32 and text_ as a length-prefixed string. Whatever the base
     * class writes is appended afterwards.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt64(1, this.firstLong_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.firstInt_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt64(3, this.secondLong_);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.secondInt_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputByteBufferNano.writeString(5, this.text_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Adds the encoded size of each present field, tag included, to the base size. It must test
     * the same bits as writeTo, or a buffer sized from it would not match what is written. For
     * example, with only firstInt_ set to 5, one tag byte plus one varint byte gives 2. A negative
     * int32 is sign-extended and takes ten value bytes.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.firstLong_);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.firstInt_);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.secondLong_);
        }
        if ((this.bitField0_ & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.secondInt_);
        }
        return (this.bitField0_ & 16) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(5, this.text_) : computeSerializedSize;
    }

    /**
     * Reads tag after tag until readTag returns 0 at the end of input. Each tag is the field
     * number shifted left by three plus the wire type. So 8, 16, 24 and 32 are fields 1 to 4 as
     * varints, and 42 is field 5 (5*8+2) as a length-delimited string. Fields absent from the
     * input keep their current values and bits, and a field seen twice ends with its last value.
     */
    @Override
    public UpdateGroupValueRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 24) {
                        if (readTag != 32) {
                            if (readTag != 42) {
                                // Any other tag is skipped. If the skip reports false, parsing
                                // stops here and returns what was read so far.
                                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                    return this;
                                }
                            } else {
                                this.text_ = codedInputByteBufferNano.readString();
                                this.bitField0_ |= 16;
                            }
                        } else {
                            this.secondInt_ = codedInputByteBufferNano.readInt32();
                            this.bitField0_ |= 8;
                        }
                    } else {
                        this.secondLong_ = codedInputByteBufferNano.readInt64();
                        this.bitField0_ |= 4;
                    }
                } else {
                    this.firstInt_ = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 2;
                }
            } else {
                this.firstLong_ = codedInputByteBufferNano.readInt64();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static UpdateGroupValueRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateGroupValueRequest(), bArr);
    }

    /**
     * Reads from an existing stream into a new instance, consuming until that input reports its
     * end.
     */
    public static UpdateGroupValueRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new UpdateGroupValueRequest().mergeFrom(codedInputByteBufferNano);
    }
}
