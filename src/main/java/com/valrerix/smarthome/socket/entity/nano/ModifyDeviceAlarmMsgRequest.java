/*
 * Holds a protobuf nano message with a repeated int64 list in field 1 and an optional int32 in
 * field 2, and converts it to and from the wire format. setValue marks field 2 present in bit 0 of
 * bitField0_, and writeTo and computeSerializedSize include that field only while the bit is set.
 * clear() restores the empty state and is run by the constructor. mergeFrom appends incoming int64
 * values to the existing array and accepts both unpacked and packed encodings, while writeTo emits
 * them unpacked. The static parseFrom methods merge input into a new instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDeviceAlarmMsgRequest extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray; volatile so an array assigned under
     * the lock is seen by threads that read it without locking.
     */
    public static volatile ModifyDeviceAlarmMsgRequest[] _emptyArray;
    /**
     * Presence bits: bit 0 (mask 1) is set once value_ holds an explicit value, even when that
     * value is 0.
     */
    public int bitField0_;
    public long[] int64Values;
    public int value_;

    /**
     * Double-checked initialisation: the second null test inside the lock stops two racing threads
     * from each allocating an array.
     */
    public static ModifyDeviceAlarmMsgRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceAlarmMsgRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyDeviceAlarmMsgRequest() {
        clear();
    }

    public ModifyDeviceAlarmMsgRequest setValue(int i) {
        this.value_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public ModifyDeviceAlarmMsgRequest clearValue() {
        this.value_ = 0;
        // The mask -2 has every bit set except bit 0, so only the presence flag of value_ is
        // cleared.
        this.bitField0_ &= -2;
        return this;
    }

    public int getValue() {
        return this.value_;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 1) != 0;
    }

    public ModifyDeviceAlarmMsgRequest clear() {
        this.bitField0_ = 0;
        this.int64Values = WireFormatNano.EMPTY_LONG_ARRAY;
        this.value_ = 0;
        // -1 marks the cached size as stale so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Nothing is written for a null or empty list; each element gets its own tag, so the
        // output is unpacked even if the values were read packed.
        long[] values = this.int64Values;
        if (values != null && values.length > 0) {
            int i = 0;
            while (true) {
                long[] currentValues = this.int64Values;
                if (i >= currentValues.length) {
                    break;
                }
                codedOutputByteBufferNano.writeInt64(1, currentValues[i]);
                i++;
            }
        }
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.value_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        // Starts from the base-class size and adds the varint length of each element. Example:
        // values {1, 300} give 1 + 2 data bytes plus 2 tag bytes, 5 in total.
        int computeSerializedSize = super.computeSerializedSize();
        long[] values = this.int64Values;
        if (values != null && values.length > 0) {
            int i = 0;
            int dataSize = 0;
            long[] currentValues;
            while (true) {
                currentValues = this.int64Values;
                if (i >= currentValues.length) {
                    break;
                }
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(currentValues[i]);
                i++;
            }
            // one tag byte per element
            computeSerializedSize = computeSerializedSize + dataSize + (currentValues.length * 1);
        }
        return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.value_) : computeSerializedSize;
    }

    public ModifyDeviceAlarmMsgRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted, so parsing ends normally.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                // unpacked repeated int64
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 8);
                long[] oldValues = this.int64Values;
                int length = oldValues == null ? 0 : oldValues.length;
                int i = repeatedFieldArrayLength + length;
                long[] newValues = new long[i];
                if (length != 0) {
                    System.arraycopy(oldValues, 0, newValues, 0, length);
                }
                while (length < i - 1) {
                    newValues[length] = codedInputByteBufferNano.readInt64();
                    // Consumes the tag in front of the next element; the last element is read
                    // after the loop, so the tag following the run is left for the outer readTag.
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                newValues[length] = codedInputByteBufferNano.readInt64();
                this.int64Values = newValues;
            } else if (readTag == 10) {
                // packed repeated int64
                int pushLimit = codedInputByteBufferNano.pushLimit(codedInputByteBufferNano.readRawVarint32());
                int position = codedInputByteBufferNano.getPosition();
                int count = 0;
                while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                    codedInputByteBufferNano.readInt64();
                    count++;
                }
                codedInputByteBufferNano.rewindToPosition(position);
                long[] oldPackedValues = this.int64Values;
                int length2 = oldPackedValues == null ? 0 : oldPackedValues.length;
                int newLength = count + length2;
                long[] newPackedValues = new long[newLength];
                if (length2 != 0) {
                    System.arraycopy(oldPackedValues, 0, newPackedValues, 0, length2);
                }
                while (length2 < newLength) {
                    newPackedValues[length2] = codedInputByteBufferNano.readInt64();
                    length2++;
                }
                this.int64Values = newPackedValues;
                // Restores the enclosing limit so fields after the packed block can be read.
                codedInputByteBufferNano.popLimit(pushLimit);
            } else if (readTag == 16) {
                this.value_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static ModifyDeviceAlarmMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are malformed.
        return MessageNano.mergeFrom(new ModifyDeviceAlarmMsgRequest(), data);
    }

    public static ModifyDeviceAlarmMsgRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ModifyDeviceAlarmMsgRequest().mergeFrom(codedInputByteBufferNano);
    }
}
