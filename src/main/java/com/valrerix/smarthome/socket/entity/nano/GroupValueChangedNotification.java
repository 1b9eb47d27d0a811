/*
 * Holds a protobuf nano message with three presence-tracked scalar fields (a group id, a value id
 * and a value type) plus an extra int field that sits outside the presence mask. Setters store a
 * value and raise its bit in hasBits, and the per-field clear methods lower it.
 * computeSerializedSize, writeTo and mergeFrom consult that mask, so only fields marked present go
 * on the wire. The extra value field travels through addedFieldsSize, writeAddedFields and
 * mergeAddedField, which the core methods call, and it is written only when non-zero.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GroupValueChangedNotification extends MessageNano {
    /**
     * Shared zero-length array, created lazily under InternalNano.LAZY_INIT_LOCK; volatile lets
     * the unlocked first check in getEmptyArray see a fully built array.
     */
    public static volatile GroupValueChangedNotification[] _emptyArray;
    public long groupId;
    public long valueId;
    public int valueType;

    /**
     * Presence mask: 0x1 is groupId, 0x2 is valueId and 0x4 is valueType. Assigning a public field
     * directly leaves its bit unset, so writeTo skips that field.
     */
    public int hasBits;

    public GroupValueChangedNotification() {
        clear();
    }

    public static GroupValueChangedNotification[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupValueChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GroupValueChangedNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GroupValueChangedNotification().mergeFrom(input);
    }

    public static GroupValueChangedNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses the whole array into a new instance; malformed bytes surface as
        // InvalidProtocolBufferNanoException rather than a plain IOException.
        return MessageNano.mergeFrom(new GroupValueChangedNotification(), data);
    }

    /**
     * The bit is raised even for 0, so an explicit zero is still serialized, unlike the value
     * field, which is dropped when zero.
     */
    public GroupValueChangedNotification setGroupId(long groupId) {
        this.groupId = groupId;
        this.hasBits |= 0x00000001;
        return this;
    }

    public GroupValueChangedNotification setValueId(long valueId) {
        this.valueId = valueId;
        this.hasBits |= 0x00000002;
        return this;
    }

    public GroupValueChangedNotification setValueType(int valueType) {
        this.valueType = valueType;
        this.hasBits |= 0x00000004;
        return this;
    }

    public GroupValueChangedNotification clear() {
        this.groupId = 0L;
        this.valueId = 0L;
        this.valueType = 0;
        this.hasBits = 0;
        this.value = 0;
        // -1 marks the cached size as stale, so MessageNano recomputes it on the next
        // getSerializedSize.
        this.cachedSize = -1;
        return this;
    }

    public GroupValueChangedNotification clearGroupId() {
        this.groupId = 0L;
        // 0xFFFFFFFF ^ 0x1 is 0xFFFFFFFE, so the AND lowers only the groupId bit and keeps the
        // other two.
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000001));
        return this;
    }

    public GroupValueChangedNotification clearValueId() {
        this.valueId = 0L;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000002));
        return this;
    }

    public GroupValueChangedNotification clearValueType() {
        this.valueType = 0;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000004));
        return this;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public long getValueId() {
        return this.valueId;
    }

    public int getValueType() {
        return this.valueType;
    }

    public boolean hasGroupId() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public boolean hasValueId() {
        return (this.hasBits & 0x00000002) != 0;
    }

    public boolean hasValueType() {
        return (this.hasBits & 0x00000004) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // The extra field's bytes are counted first here but written last in writeTo; the total is
        // a plain sum, so the order does not change the size.
        computeSerializedSize += addedFieldsSize();
        if ((this.hasBits & 0x00000001) != 0) {
            // Example: a groupId of 300 costs 1 tag byte plus a 2-byte varint, 3 bytes in all; a
            // negative id costs 1 plus 10.
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt64Size(1, this.groupId);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt64Size(2, this.valueId);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt32Size(3, this.valueType);
        }
        return computeSerializedSize;
    }

    @Override
    public GroupValueChangedNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Checked before the switch, so tag 7208 (field 901 with varint type: 901 * 8 + 0) is
            // claimed here and never reaches the unknown-field path.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at end of input, which ends the parse with whatever fields
                // were read so far.
                case 0:

                    return this;
                default:

                    // Skips a field whose tag is not recognized; a false result, which comes from
                    // an end-group tag, stops parsing and returns.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); 16 and 24 follow the same
                // rule for fields 2 and 3.
                case 8:

                    this.groupId = input.readInt64();
                    this.hasBits |= 0x00000001;
                    break;
                case 16:

                    this.valueId = input.readInt64();
                    this.hasBits |= 0x00000002;
                    break;
                case 24:

                    this.valueType = input.readInt32();
                    this.hasBits |= 0x00000004;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.hasBits & 0x00000001) != 0) {
            output.writeInt64(1, this.groupId);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.valueId);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            output.writeInt32(3, this.valueType);
        }
        // Field 901 follows the three core fields in the output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Zero stands for absence here: a value of 0 writes nothing, so after a round trip a 0 and a
     * never-set value look the same.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.value != 0) {
            output.writeInt32(901, this.value);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.value != 0) {
            // Example: a value of 5 costs 2 tag bytes (7208 needs two varint bytes) plus 1 data
            // byte, 3 in total.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.value);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                // Overwrites rather than accumulates, so the last occurrence of field 901 in the
                // input wins.
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
