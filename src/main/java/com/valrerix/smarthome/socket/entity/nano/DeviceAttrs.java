/*
 * Holds seven optional int32 values as a protocol buffer nano message and converts them to and
 * from the wire format. Each value owns a bit in presenceBits. Setters and mergeFrom raise that
 * bit and the clear methods drop it. writeTo and computeSerializedSize emit only flagged values,
 * as field numbers 1 through 7 in ascending order, and the two must count and write exactly the
 * same fields. Parsing merges into the current object, so values already set survive unless the
 * input carries the same field again.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAttrs extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so a thread that reads it as
     * non-null also sees the finished array.
     */
    public static volatile DeviceAttrs[] _emptyArray;
    public int fifthValue;
    public int firstValue;
    public int fourthValue;
    /**
     * Bit value 1 << (n-1) records that field n was set or parsed, e.g. 8 for fourthValue. The
     * getters ignore these bits and return 0 for an unset field, so only the has methods tell an
     * absent value from an explicit zero.
     */
    public int presenceBits;
    public int seventhValue;public int secondValue;public int sixthValue;public int thirdValue;

    /**
     * Double-checked lazy init: the unsynchronized first check skips the lock once the array
     * exists, and the second check inside the lock stops two racing threads from each creating
     * one. Every call after the first returns the same instance.
     */
    public static DeviceAttrs[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAttrs[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAttrs() {
        clearAll();
    }

    public DeviceAttrs setFirstValue(int i) {
        this.firstValue = i;
        // Setting even 0 raises the bit, so an explicit zero is still written by writeTo.
        this.presenceBits |= 1;
        return this;
    }

    public DeviceAttrs setSecondValue(int i) {
        this.secondValue = i;
        this.presenceBits |= 2;
        return this;
    }

    public DeviceAttrs setThirdValue(int i) {
        this.thirdValue = i;
        this.presenceBits |= 4;
        return this;
    }

    public DeviceAttrs setFourthValue(int i) {
        this.fourthValue = i;
        this.presenceBits |= 8;
        return this;
    }

    public DeviceAttrs setFifthValue(int i) {
        this.fifthValue = i;
        this.presenceBits |= 16;
        return this;
    }

    public DeviceAttrs setSixthValue(int i) {
        this.sixthValue = i;
        this.presenceBits |= 32;
        return this;
    }

    public DeviceAttrs setSeventhValue(int i) {
        this.seventhValue = i;
        this.presenceBits |= 64;
        return this;
    }

    public int getFirstValue() {
        return this.firstValue;
    }

    public int getSecondValue() {
        return this.secondValue;
    }

    public int getThirdValue() {
        return this.thirdValue;
    }

    public int getFourthValue() {
        return this.fourthValue;
    }

    public int getFifthValue() {
        return this.fifthValue;
    }

    public int getSixthValue() {
        return this.sixthValue;
    }

    public int getSeventhValue() {
        return this.seventhValue;
    }

    public boolean hasFirstValue() {
        return (this.presenceBits & 1) != 0;
    }

    public boolean hasSecondValue() {
        return (this.presenceBits & 2) != 0;
    }

    public boolean hasThirdValue() {
        return (this.presenceBits & 4) != 0;
    }

    public boolean hasFourthValue() {
        return (this.presenceBits & 8) != 0;
    }

    public boolean hasFifthValue() {
        return (this.presenceBits & 16) != 0;
    }

    public boolean hasSixthValue() {
        return (this.presenceBits & 32) != 0;
    }

    public boolean hasSeventhValue() {
        return (this.presenceBits & 64) != 0;
    }

    public DeviceAttrs clearFirstValue() {
        this.firstValue = 0;
        // -2 is ~1 in two's complement, so the AND drops only bit value 1 and keeps the rest. The
        // other clear methods use ~2, ~4 and so on in the same way.
        this.presenceBits &= -2;
        return this;
    }

    public DeviceAttrs clearSecondValue() {
        this.secondValue = 0;
        this.presenceBits &= -3;
        return this;
    }

    public DeviceAttrs clearThirdValue() {
        this.thirdValue = 0;
        this.presenceBits &= -5;
        return this;
    }

    public DeviceAttrs clearFourthValue() {
        this.fourthValue = 0;
        this.presenceBits &= -9;
        return this;
    }

    public DeviceAttrs clearFifthValue() {
        this.fifthValue = 0;
        this.presenceBits &= -17;
        return this;
    }

    public DeviceAttrs clearSixthValue() {
        this.sixthValue = 0;
        this.presenceBits &= -33;
        return this;
    }

    public DeviceAttrs clearSeventhValue() {
        this.seventhValue = 0;
        this.presenceBits &= -65;
        return this;
    }

    public DeviceAttrs clearAll() {
        this.presenceBits = 0;
        this.firstValue = 0;
        this.secondValue = 0;
        this.thirdValue = 0;
        this.fourthValue = 0;
        this.fifthValue = 0;
        this.sixthValue = 0;
        this.seventhValue = 0;
        // -1 marks the cached serialized size as not yet computed, so the next size query
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            // writeInt32 writes a varint. A negative value is sign-extended to ten bytes, so
            // writing -1 as field 1 takes 11 bytes including the tag.
            output.writeInt32(1, this.firstValue);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.secondValue);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.thirdValue);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.fourthValue);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.fifthValue);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(6, this.sixthValue);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt32(7, this.seventhValue);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class count and adds each flagged field in the same order writeTo
        // uses. For example, firstValue = 5 with no other bits set gives 1 tag byte + 1 value byte
        // = 2.
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.firstValue);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.secondValue);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.thirdValue);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.fourthValue);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.fifthValue);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.sixthValue);
        }
        if ((this.presenceBits & 64) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(7, this.seventhValue);
        }
        return size;
    }

    @Override
    public DeviceAttrs mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type. So 8 = (1<<3)|0 is field 1 as a varint,
            // up through 56 for field 7. Tag 0 means the input has ended.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.firstValue = input.readInt32();
                this.presenceBits |= 1;
            } else if (tag == 16) {
                this.secondValue = input.readInt32();
                this.presenceBits |= 2;
            } else if (tag == 24) {
                this.thirdValue = input.readInt32();
                this.presenceBits |= 4;
            } else if (tag == 32) {
                this.fourthValue = input.readInt32();
                this.presenceBits |= 8;
            } else if (tag == 40) {
                this.fifthValue = input.readInt32();
                this.presenceBits |= 16;
            } else if (tag == 48) {
                this.sixthValue = input.readInt32();
                this.presenceBits |= 32;
            } else if (tag == 56) {
                this.seventhValue = input.readInt32();
                this.presenceBits |= 64;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses the whole array into a fresh message; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceAttrs parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAttrs(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a stop reported by
     * parseUnknownField.
     */
    public static DeviceAttrs parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceAttrs().mergeFrom(input);
    }
}
