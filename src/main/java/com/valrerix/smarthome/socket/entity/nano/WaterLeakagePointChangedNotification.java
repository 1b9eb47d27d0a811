/*
 * Holds one protocol buffer nano message of six optional fields and converts it to and from the
 * wire format. Each setter stores a value and raises one bit in presenceBits, each clear method
 * zeroes the value and drops the bit, and each has method reads the bit back.
 * computeSerializedSize and writeTo both visit only the fields whose bit is set, in the same
 * order, so the computed size matches the bytes written. mergeFrom reads tags until the input ends
 * and raises the same bits, so a parsed message reports which fields it contained.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaterLeakagePointChangedNotification
        extends MessageNano {
    /**
     * Shared zero-length array built on the first emptyArray call; volatile lets the
     * double-checked lock publish it to other threads without each reader taking the lock.
     */
    public static volatile WaterLeakagePointChangedNotification[] _emptyArray;
    /**
     * One bit per field: 0x1 code, 0x2 label, 0x4 note, 0x8 level, 0x10 count, 0x20 timeout; a
     * field is serialized only while its bit is set.
     */
    public int presenceBits;
    public int code;
    public String label;
    public String note;
    public int level;
    public int count;
    public int timeout;

    public static WaterLeakagePointChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaterLeakagePointChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaterLeakagePointChangedNotification() {
        reset();
    }

    /**
     * Restores every default and clears all bits, so a reset message writes no field bytes.
     */
    public WaterLeakagePointChangedNotification reset() {
        presenceBits = 0;
        code = 0;
        label = "";
        note = "";
        level = 0;
        count = 0;
        timeout = 0;
        // -1 marks the size as not yet computed, so MessageNano recomputes it rather than reusing
        // a size from earlier contents.
        cachedSize = -1;
        return this;
    }

    public WaterLeakagePointChangedNotification setCode(int value) {
        code = value;
        // Setting the bit makes hasCode true and puts field 1 on the wire even when value is 0.
        presenceBits |= 0x1;
        return this;
    }

    public WaterLeakagePointChangedNotification clearCode() {
        code = 0;
        // The mask is the complement of 0x1 and drops only the code bit; e.g. presenceBits 0x3
        // becomes 0x2, and hasLabel stays true.
        presenceBits &= 0xFFFFFFFE;
        return this;
    }

    public WaterLeakagePointChangedNotification setLabel(String value) {
        // Rejecting null keeps label non-null for computeStringSize and writeString; clearLabel is
        // how the field is unset.
        if (value == null) {
            throw new NullPointerException();
        }
        label = value;
        presenceBits |= 0x2;
        return this;
    }

    public WaterLeakagePointChangedNotification clearLabel() {
        label = "";
        presenceBits &= 0xFFFFFFFD;
        return this;
    }

    public WaterLeakagePointChangedNotification setNote(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        note = value;
        presenceBits |= 0x4;
        return this;
    }

    public WaterLeakagePointChangedNotification clearNote() {
        note = "";
        presenceBits &= 0xFFFFFFFB;
        return this;
    }

    public WaterLeakagePointChangedNotification setLevel(int value) {
        level = value;
        presenceBits |= 0x8;
        return this;
    }

    public WaterLeakagePointChangedNotification clearLevel() {
        level = 0;
        presenceBits &= 0xFFFFFFF7;
        return this;
    }

    public WaterLeakagePointChangedNotification setCount(int value) {
        count = value;
        presenceBits |= 0x10;
        return this;
    }

    public WaterLeakagePointChangedNotification clearCount() {
        count = 0;
        presenceBits &= 0xFFFFFFEF;
        return this;
    }

    public WaterLeakagePointChangedNotification setTimeout(int value) {
        timeout = value;
        presenceBits |= 0x20;
        return this;
    }

    public WaterLeakagePointChangedNotification clearTimeout() {
        timeout = 0;
        presenceBits &= 0xFFFFFFDF;
        return this;
    }

    public int getCode() {
        return code;
    }

    public boolean hasCode() {
        return (presenceBits & 0x1) != 0;
    }

    /**
     * Gives an empty string when unset; only hasLabel separates that from a label explicitly set
     * to an empty string.
     */
    public String getLabel() {
        return label;
    }

    public boolean hasLabel() {
        return (presenceBits & 0x2) != 0;
    }

    public String getNote() {
        return note;
    }

    public boolean hasNote() {
        return (presenceBits & 0x4) != 0;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasLevel() {
        return (presenceBits & 0x8) != 0;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return (presenceBits & 0x10) != 0;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean hasTimeout() {
        return (presenceBits & 0x20) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Sums over the same bits and field numbers that writeTo uses; if the two disagreed, the
        // cached size would not match the written bytes.
        int i = super.computeSerializedSize();
        if ((presenceBits & 0x1) != 0) {
            // An int32 costs a tag byte plus its varint: code 5 gives 2 bytes, while a negative
            // code is sign-extended to a 10-byte varint, giving 11.
            i += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if ((presenceBits & 0x2) != 0) {
            // A string costs tag, length varint and UTF-8 bytes, e.g. label "ab" gives 1 + 1 + 2 =
            // 4.
            i += CodedOutputByteBufferNano.computeStringSize(2, label);
        }
        if ((presenceBits & 0x4) != 0) {
            i += CodedOutputByteBufferNano.computeStringSize(3, note);
        }
        if ((presenceBits & 0x8) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(4, level);
        }
        if ((presenceBits & 0x10) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(5, count);
        }
        if ((presenceBits & 0x20) != 0) {
            // Timeout is field 10, so its tag is 10 << 3 = 80, which still fits in one byte.
            i += CodedOutputByteBufferNano.computeInt32Size(10, timeout);
        }
        return i;
    }

    @Override
    public WaterLeakagePointChangedNotification mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Values merge into the current fields with no reset: fields absent from the input keep
        // their old values, and a field seen twice keeps the last one.
        for (; ; ) {
            int i = input.readTag();
            switch (i) {
                default:
                    // Unknown tags are skipped; if the skip returns false, control falls through
                    // to case 0 and parsing stops.
                    if (WireFormatNano.parseUnknownField(input, i)) {
                        continue;
                    }
                case 0:
                    return this;
                // A tag is the field number shifted left three bits plus the wire type: 8 is field
                // 1 varint, 18 and 26 are fields 2 and 3 length-delimited, 32 and 40 are fields 4
                // and 5 varint.
                case 8:
                    code = input.readInt32();
                    presenceBits |= 0x1;
                    break;
                case 18:
                    label = input.readString();
                    presenceBits |= 0x2;
                    break;
                case 26:
                    note = input.readString();
                    presenceBits |= 0x4;
                    break;
                case 32:
                    level = input.readInt32();
                    presenceBits |= 0x8;
                    break;
                case 40:
                    count = input.readInt32();
                    presenceBits |= 0x10;
                    break;
                // 80 is field 10 varint, the same number writeTo uses; a timeout tagged 48 would
                // go to the default branch and be skipped.
                case 80:
                    timeout = input.readInt32();
                    presenceBits |= 0x20;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((presenceBits & 0x1) != 0) {
            output.writeInt32(1, code);
        }
        if ((presenceBits & 0x2) != 0) {
            output.writeString(2, label);
        }
        if ((presenceBits & 0x4) != 0) {
            output.writeString(3, note);
        }
        if ((presenceBits & 0x8) != 0) {
            output.writeInt32(4, level);
        }
        if ((presenceBits & 0x10) != 0) {
            output.writeInt32(5, count);
        }
        if ((presenceBits & 0x20) != 0) {
            output.writeInt32(10, timeout);
        }
        super.writeTo(output);
    }

    public static WaterLeakagePointChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a new message; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new WaterLeakagePointChangedNotification(), data);
    }

    public static WaterLeakagePointChangedNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new WaterLeakagePointChangedNotification().mergeFrom(input);
    }
}
