/*
 * Holds a protobuf-nano message with two optional int64 fields (1 and 2) tracked by _hasBits, plus
 * familyId and userId carried as int64 fields 901 and 902 with no presence bits, and converts it
 * to and from the wire format. writeTo emits fields 1 and 2, then 901 and 902 through
 * writeAddedFields, and computeSerializedSize adds addedFieldsSize so both cover the same fields.
 * mergeFrom first offers each tag to mergeAddedField and passes only unclaimed tags to its own
 * switch. familyId and userId count as present only when nonzero, so a zero is never sent.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareDeviceUserDeleteRequest extends MessageNano{

    public static volatile FamilyShareDeviceUserDeleteRequest[] _emptyArray;

    /**
     * Presence mask: 0x1 marks fieldOne and 0x2 fieldTwo; a set bit writes the field even when its
     * value is 0.
     */
    public int _hasBits;

    public long fieldOne;

    public long fieldTwo;

    public static FamilyShareDeviceUserDeleteRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareDeviceUserDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareDeviceUserDeleteRequest setFieldTwo(long value) {
        fieldTwo = value;
        _hasBits |= 0x00000002;
        return this;
    }

    public FamilyShareDeviceUserDeleteRequest setFieldOne(long value) {
        fieldOne = value;
        _hasBits |= 0x00000001;
        return this;
    }
    public FamilyShareDeviceUserDeleteRequest clearFieldOne() {
        fieldOne = 0;
        _hasBits &= ~0x00000001;
        return this;
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: familyId = 7 and userId = 9 add 3 bytes each, 2 for the tag (7208 or 7216) and
        // 1 for the value.
        size += addedFieldsSize();
        if ((_hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.fieldOne);
        }
        if ((_hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.fieldTwo);
        }
        return size;
    }
    public long getFieldTwo() {
        return this.fieldTwo;
    }

    public long getFieldOne() {
        return this.fieldOne;
    }

    public boolean hasFieldTwo() {
        return (this._hasBits & 0x00000002) != 0;
    }

    public boolean hasFieldOne() {
        return (this._hasBits & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits & 0x00000001) != 0) {
            output.writeInt64(1, this.fieldOne);
        }
        if ((this._hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.fieldTwo);
        }
        // Fields 901 and 902 follow fields 1 and 2 and come before whatever the base class writes.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public FamilyShareDeviceUserDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();
            // Tags 7208 and 7216 are fields 901 and 902 as varints (901 << 3 and 902 << 3); those
            // are consumed here, and any other tag reaches the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at end of input, which ends the merge.
                case 0: return this;
                case 8: {
                    // Tag 8 is field 1 and tag 16 field 2, both varints read as int64.
                    this.fieldOne = input.readInt64();
                    this._hasBits |= 0x00000001;
                    continue;
                }case 16: {
                    this.fieldTwo = input.readInt64();
                    this._hasBits |= 0x00000002;
                    continue;
                }
                default: {
                    // Skips an unknown field; parseUnknownField returns false only on an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public FamilyShareDeviceUserDeleteRequest() {
        super();
        clear();
    }


    public FamilyShareDeviceUserDeleteRequest clear() {
        this.fieldOne = 0;
        this._hasBits &= ~0x00000001;
        this.fieldTwo = 0;
        this._hasBits &= ~0x00000002;
        // The two ids have no bits, so setting them to 0 is what removes fields 901 and 902 from
        // the output.
        this.familyId = 0L;
        this.userId = 0L;
        this.cachedSize = -1;
        return this;
    }

    public FamilyShareDeviceUserDeleteRequest clearFieldTwo() {
        fieldTwo = 0;
        _hasBits &= ~0x00000002;
        return this;
    }

    public static FamilyShareDeviceUserDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new FamilyShareDeviceUserDeleteRequest(), data);
    }
    public static FamilyShareDeviceUserDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {

        return new FamilyShareDeviceUserDeleteRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long familyId = 0L;

    /**
     * No presence bit is set, so setFamilyId(0) leaves field 901 off the wire, the same as never
     * calling it.
     */
    public FamilyShareDeviceUserDeleteRequest setFamilyId(long value) {
        this.familyId = value;
        return this;
    }

    public long userId = 0L;

    /**
     * Same rule for userId: a zero keeps field 902 unwritten.
     */
    public FamilyShareDeviceUserDeleteRequest setUserId(long value) {
        this.userId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero stands for absent for both ids, so a parsed copy reads 0 whether the id was 0 or
        // missing.
        if (this.familyId != 0) {
            output.writeInt64(901, this.familyId);
        }
        if (this.userId != 0) {
            output.writeInt64(902, this.userId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.familyId);
        }
        if (this.userId != 0) {
            // A negative id costs 12 bytes here, 2 for the tag and 10 for the sign-extended
            // varint.
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.userId);
        }
        return size;
    }

    /**
     * Returns true only when it consumed the field; a repeated tag overwrites the earlier id, and
     * 901 or 902 sent with another wire type falls to the switch default and is skipped.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt64();
                return true;
            case 7216:
                this.userId = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
