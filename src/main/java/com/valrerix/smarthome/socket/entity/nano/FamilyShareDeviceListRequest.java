/*
 * Holds a protobuf-nano message with three optional int32 fields (numbers 1 to 3) plus a familyId
 * carried as int32 field 901, and converts it to and from the protobuf wire format. Presence of
 * fields 1 to 3 lives in the _hasBits mask, which the setters, clearers, has-methods,
 * computeSerializedSize, writeTo and mergeFrom read or change. familyId has no bit and counts as
 * present only when nonzero. writeTo emits fields 1, 2 and 3 and then 901, and mergeFrom offers
 * every tag to mergeAddedField before its own switch. The constructor runs clear(), so a new
 * instance starts with zero values, no bits set and cachedSize at -1.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareDeviceListRequest extends MessageNano{

    /**
     * Lazily built zero-length array shared by every caller; volatile so the double-checked lock
     * in emptyArray() publishes it fully to other threads.
     */
    public static volatile FamilyShareDeviceListRequest[] _emptyArray;

    /**
     * Presence mask: bit 0x1 is fieldOne, 0x2 fieldTwo and 0x4 fieldThree; a field is written only
     * when its bit is set, even if its value is 0.
     */
    public int _hasBits;

    public int fieldOne;

    public int fieldTwo;

    public int fieldThree;

    public static FamilyShareDeviceListRequest[] emptyArray() {

        // The outer null check skips the lock once the array exists; the inner one, under the
        // lock, stops two threads that both saw null from each building one.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareDeviceListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareDeviceListRequest setFieldOne(int value) {
        fieldOne = value;
        // The bit, not the value, makes writeTo emit the field, so setFieldOne(0) still puts field
        // 1 on the wire.
        _hasBits |= 0x00000001;
        return this;
    }

    public FamilyShareDeviceListRequest clearFieldOne() {
        fieldOne = 0;
        _hasBits &= ~0x00000001;
        return this;
    }
    public FamilyShareDeviceListRequest clearFieldTwo() {
        fieldTwo = 0;
        _hasBits &= ~0x00000002;
        return this;
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adding the 901 field first is harmless because only the total matters, even though
        // writeTo emits it last. Example: familyId = 5 adds 3 bytes, 2 for tag 7208 as a varint
        // and 1 for the value.
        size += addedFieldsSize();
        if ((_hasBits & 0x00000001) != 0) {
            // Example: fieldOne = 5 costs 2 bytes, 1 for tag 8 and 1 for the value; a negative
            // value takes 10 value bytes because int32 is sign-extended to 64 bits.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.fieldOne);
        }
        if ((_hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.fieldTwo);
        }
        if ((_hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.fieldThree);
        }
        return size;
    }
    public FamilyShareDeviceListRequest clearFieldThree() {
        fieldThree = 0;
        _hasBits &= ~0x00000004;
        return this;
    }

    public int getFieldOne() {
        return this.fieldOne;
    }

    public int getFieldTwo() {
        return this.fieldTwo;
    }

    public int getFieldThree() {
        return this.fieldThree;
    }

    public boolean hasFieldOne() {
        return (this._hasBits & 0x00000001) != 0;
    }

    public boolean hasFieldTwo() {
        return (this._hasBits & 0x00000002) != 0;
    }

    public boolean hasFieldThree() {
        return (this._hasBits & 0x00000004) != 0;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.fieldOne);
        }
        if ((this._hasBits & 0x00000002) != 0) {
            output.writeInt32(2, this.fieldTwo);
        }
        if ((this._hasBits & 0x00000004) != 0) {
            output.writeInt32(3, this.fieldThree);
        }
        // Field 901 follows fields 1 to 3 and comes before whatever the base class writes.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public FamilyShareDeviceListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();
            // Tag 7208 is field 901 with varint wire type (901 << 3 | 0); it is consumed here, and
            // every other tag falls through to the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at end of input, which ends the merge.
                case 0: return this;
                // A tag is the field number shifted left 3 bits plus the wire type, so 8, 16 and
                // 24 are fields 1, 2 and 3 as varints.
                case 8: {
                    this.fieldOne = input.readInt32();
                    this._hasBits |= 0x00000001;
                    continue;
                }case 16: {
                    this.fieldTwo = input.readInt32();
                    this._hasBits |= 0x00000002;
                    continue;
                }case 24: {
                    this.fieldThree = input.readInt32();
                    this._hasBits |= 0x00000004;
                    continue;
                }
                default: {
                    // Skips a field this class does not know; parseUnknownField returns false only
                    // on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public FamilyShareDeviceListRequest() {
        super();
        clear();
    }


    public FamilyShareDeviceListRequest clear() {
        this.fieldOne = 0;
        this._hasBits &= ~0x00000001;
        this.fieldTwo = 0;
        this._hasBits &= ~0x00000002;
        this.fieldThree = 0;
        this._hasBits &= ~0x00000004;
        // familyId has no presence bit, so resetting it to 0 is what drops field 901 from the
        // output.
        this.familyId = 0;
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public FamilyShareDeviceListRequest setFieldTwo(int value) {
        fieldTwo = value;
        _hasBits |= 0x00000002;
        return this;
    }

    public FamilyShareDeviceListRequest setFieldThree(int value) {
        fieldThree = value;
        _hasBits |= 0x00000004;
        return this;
    }

    public static FamilyShareDeviceListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new FamilyShareDeviceListRequest(), data);
    }
    public static FamilyShareDeviceListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {

        return new FamilyShareDeviceListRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * No presence bit is touched, so setFamilyId(0) leaves field 901 off the wire, the same as
     * never calling it.
     */
    public FamilyShareDeviceListRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero stands for absent: a familyId of 0 is not written, so a parsed copy reads 0 either
        // way.
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    /**
     * Returns true only when it consumed the field; field 901 sent with another wire type (for
     * example tag 7210) is not matched here and is skipped by the switch default.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
