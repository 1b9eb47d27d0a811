/*
 * Holds one protocol buffer nano message of six optional fields, using the same presence-bit
 * scheme as WaterLeakagePointChangedNotification: setters raise a bit, clear methods drop it, has
 * methods test it. The fields and numbers match that message except that timeout travels as field
 * 6 instead of 10, so bytes of one type parsed as the other leave timeout unset. Serialization
 * writes only fields whose bit is set, and mergeFrom raises each bit as its field is read.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class WaterLeakagePointInfo
        extends MessageNano {
    /**
     * Created at most once under InternalNano.LAZY_INIT_LOCK and then shared by all callers that
     * need an empty array of this type.
     */
    public static volatile WaterLeakagePointInfo[] _emptyArray;
    /**
     * Bits 0x1 to 0x20 follow field order code, label, note, level, count, timeout.
     */
    public int presenceBits;
    public int code;
    public String label;
    public String note;
    public int level;
    public int count;
    public int timeout;

    public static WaterLeakagePointInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new WaterLeakagePointInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public WaterLeakagePointInfo() {
        // Going through reset makes label and note start as empty strings, not null.
        reset();
    }

    public WaterLeakagePointInfo reset() {
        presenceBits = 0;
        code = 0;
        label = "";
        note = "";
        level = 0;
        count = 0;
        timeout = 0;
        // Invalidates any size MessageNano cached for earlier contents.
        cachedSize = -1;
        return this;
    }

    public WaterLeakagePointInfo setCode(int value) {
        code = value;
        // writeTo checks this bit, not the value, so assigning the public code field directly
        // without the bit leaves code unsent.
        presenceBits |= 0x1;
        return this;
    }

    public WaterLeakagePointInfo clearCode() {
        code = 0;
        // Complement of 0x1: presenceBits 0x21 becomes 0x20, keeping only the timeout bit.
        presenceBits &= 0xFFFFFFFE;
        return this;
    }

    public WaterLeakagePointInfo setLabel(String value) {
        // Null is refused so the string size and write calls always get a real string.
        if (value == null) {
            throw new NullPointerException();
        }
        label = value;
        presenceBits |= 0x2;
        return this;
    }

    public WaterLeakagePointInfo clearLabel() {
        label = "";
        presenceBits &= 0xFFFFFFFD;
        return this;
    }

    public WaterLeakagePointInfo setNote(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        note = value;
        presenceBits |= 0x4;
        return this;
    }

    public WaterLeakagePointInfo clearNote() {
        note = "";
        presenceBits &= 0xFFFFFFFB;
        return this;
    }

    public WaterLeakagePointInfo setLevel(int value) {
        level = value;
        presenceBits |= 0x8;
        return this;
    }

    public WaterLeakagePointInfo clearLevel() {
        level = 0;
        presenceBits &= 0xFFFFFFF7;
        return this;
    }

    public WaterLeakagePointInfo setCount(int value) {
        count = value;
        presenceBits |= 0x10;
        return this;
    }

    public WaterLeakagePointInfo clearCount() {
        count = 0;
        presenceBits &= 0xFFFFFFEF;
        return this;
    }

    public WaterLeakagePointInfo setTimeout(int value) {
        timeout = value;
        presenceBits |= 0x20;
        return this;
    }

    public WaterLeakagePointInfo clearTimeout() {
        timeout = 0;
        // 0xFFFFFFDF is the complement of 0x20 and clears only the timeout bit.
        presenceBits &= 0xFFFFFFDF;
        return this;
    }

    public int getCode() {
        return code;
    }

    public boolean hasCode() {
        return (presenceBits & 0x1) != 0;
    }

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

    /**
     * Returns 0 both when unset and when set to 0; hasTimeout tells the two apart.
     */
    public int getTimeout() {
        return timeout;
    }

    public boolean hasTimeout() {
        return (presenceBits & 0x20) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Must check exactly the bits and field numbers that writeTo checks, or the size would not
        // match the written bytes.
        int i = super.computeSerializedSize();
        if ((presenceBits & 0x1) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        if ((presenceBits & 0x2) != 0) {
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
            // Field 6 has a one-byte tag, so e.g. timeout 300 costs 1 + 2 varint bytes = 3.
            i += CodedOutputByteBufferNano.computeInt32Size(6, timeout);
        }
        return i;
    }

    @Override
    public WaterLeakagePointInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Loops until a 0 tag, which readTag returns at the end of input, or an unknown field the
        // skip rejects.
        for (; ; ) {
            int i = input.readTag();
            switch (i) {
                default:
                    // A false result means this unknown field cannot be skipped, and control falls
                    // through to return.
                    if (WireFormatNano.parseUnknownField(input, i)) {
                        continue;
                    }
                case 0:
                    return this;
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
                // 48 is 6 << 3 with varint wire type, matching the field 6 used on output.
                case 48:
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
            // Fields go out in ascending field number, the same order computeSerializedSize counts
            // them.
            output.writeInt32(6, timeout);
        }
        super.writeTo(output);
    }

    public static WaterLeakagePointInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Wraps the whole array and parses it into a new message; malformed input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new WaterLeakagePointInfo(), data);
    }

    public static WaterLeakagePointInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new WaterLeakagePointInfo().mergeFrom(input);
    }
}
