/*
 * Holds a protobuf-nano message with seven optional scalar fields, int64 in fields 1 to 3 and
 * int32 in fields 4 to 7, and converts it to and from the wire format. Each field has its own bit
 * in _hasBits, from 0x1 for field 1 through 0x40 for field 7, and presence for the setters,
 * clearers, has-methods, size computation, writeTo and mergeFrom is decided by those bits, not by
 * the values. writeTo emits the fields in number order 1 to 7, and computeSerializedSize counts
 * the same fields under the same bit tests so the two agree. The constructor runs clear(), leaving
 * zero values, no bits set and cachedSize at -1.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareDeviceUserChangeNotification extends MessageNano{

    public static volatile FamilyShareDeviceUserChangeNotification[] _emptyArray;

    /**
     * Presence mask: bit n-1 stands for field n, so 0x1 is fieldOne, 0x8 fieldFour and 0x40
     * fieldSeven; bits above 0x40 are not used.
     */
    public int _hasBits;

    /**
     * Fields 1 to 3 are long and travel as int64 varints.
     */
    public long fieldOne;

    public long fieldTwo;

    public long fieldThree;

    /**
     * Fields 4 to 7 are int and travel as int32 varints.
     */
    public int fieldFour;

    public int fieldFive;

    public int fieldSix;

    public int fieldSeven;

    /**
     * Double-checked lazy init of a shared zero-length array under the library's common lock; the
     * volatile field makes the finished array visible to other threads.
     */
    public static FamilyShareDeviceUserChangeNotification[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareDeviceUserChangeNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareDeviceUserChangeNotification setFieldThree(long value) {
        fieldThree = value;
        // Setting the bit is what makes writeTo emit field 3, even when the value is 0.
        _hasBits |= 0x00000004;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification setFieldTwo(long value) {
        fieldTwo = value;
        _hasBits |= 0x00000002;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification setFieldOne(long value) {
        fieldOne = value;
        _hasBits |= 0x00000001;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((_hasBits & 0x00000001) != 0) {
            // Example: fieldOne = 300 costs 3 bytes, 1 for tag 8 and 2 for the varint 300; any
            // negative int64 takes 10 value bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.fieldOne);
        }
        if ((_hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.fieldTwo);
        }
        if ((_hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.fieldThree);
        }
        if ((_hasBits & 0x00000008) != 0) {
            // A negative int32 also takes 10 value bytes, since it is sign-extended to 64 bits
            // before encoding.
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.fieldFour);
        }
        if ((_hasBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.fieldFive);
        }
        if ((_hasBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.fieldSix);
        }
        if ((_hasBits & 0x00000040) != 0) {
            // Field 7's tag is 56 (7 << 3), still under 128, so the tag costs a single byte for
            // every field in this message.
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.fieldSeven);
        }
        return size;
    }
    public FamilyShareDeviceUserChangeNotification setFieldFive(int value) {
        fieldFive = value;
        _hasBits |= 0x00000010;
        return this;
    }
    public FamilyShareDeviceUserChangeNotification clearFieldSix() {
        fieldSix = 0;
        // Zeroes the value and drops bit 0x20, so writeTo and computeSerializedSize skip field 6
        // afterwards.
        _hasBits &= ~0x00000020;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification clearFieldOne() {
        fieldOne = 0;
        _hasBits &= ~0x00000001;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification clearFieldFour() {
        fieldFour = 0;
        _hasBits &= ~0x00000008;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification clearFieldFive() {
        fieldFive = 0;
        _hasBits &= ~0x00000010;
        return this;
    }

    public long getFieldThree() {
        return this.fieldThree;
    }

    public long getFieldTwo() {
        return this.fieldTwo;
    }

    public int getFieldSeven() {
        return this.fieldSeven;
    }

    public int getFieldSix() {
        return this.fieldSix;
    }

    public long getFieldOne() {
        return this.fieldOne;
    }

    public int getFieldFour() {
        return this.fieldFour;
    }

    public int getFieldFive() {
        return this.fieldFive;
    }

    public boolean hasFieldThree() {
        return (this._hasBits & 0x00000004) != 0;
    }

    public boolean hasFieldTwo() {
        return (this._hasBits & 0x00000002) != 0;
    }

    public boolean hasFieldSeven() {
        // True after setFieldSeven or after mergeFrom read tag 56, until clearFieldSeven or clear
        // runs.
        return (this._hasBits & 0x00000040) != 0;
    }

    public boolean hasFieldSix() {
        return (this._hasBits & 0x00000020) != 0;
    }

    public boolean hasFieldOne() {
        return (this._hasBits & 0x00000001) != 0;
    }

    public boolean hasFieldFour() {
        return (this._hasBits & 0x00000008) != 0;
    }

    public boolean hasFieldFive() {
        return (this._hasBits & 0x00000010) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The same bit tests as computeSerializedSize, in the same field order, so the bytes
        // written match the size computed.
        if ((this._hasBits & 0x00000001) != 0) {
            output.writeInt64(1, this.fieldOne);
        }
        if ((this._hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.fieldTwo);
        }
        if ((this._hasBits & 0x00000004) != 0) {
            output.writeInt64(3, this.fieldThree);
        }
        if ((this._hasBits & 0x00000008) != 0) {
            output.writeInt32(4, this.fieldFour);
        }
        if ((this._hasBits & 0x00000010) != 0) {
            output.writeInt32(5, this.fieldFive);
        }
        if ((this._hasBits & 0x00000020) != 0) {
            output.writeInt32(6, this.fieldSix);
        }
        if ((this._hasBits & 0x00000040) != 0) {
            output.writeInt32(7, this.fieldSeven);
        }
        super.writeTo(output);
    }

    @Override
    public FamilyShareDeviceUserChangeNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            // readTag returns 0 at end of input; each tag below is the field number shifted left 3
            // with varint wire type 0, so 8 through 56 are fields 1 through 7.
            int tag = input.readTag();
            switch (tag) {
                case 0: return this;
                case 8: {
                    // A field repeated in the input overwrites the earlier value, so the last one
                    // read wins.
                    this.fieldOne = input.readInt64();
                    this._hasBits |= 0x00000001;
                    continue;
                }case 16: {
                    this.fieldTwo = input.readInt64();
                    this._hasBits |= 0x00000002;
                    continue;
                }case 24: {
                    this.fieldThree = input.readInt64();
                    this._hasBits |= 0x00000004;
                    continue;
                }case 32: {
                    // Tag 32 is field 4 (4 << 3); fields 4 to 7 are read as int32.
                    this.fieldFour = input.readInt32();
                    this._hasBits |= 0x00000008;
                    continue;
                }case 40: {
                    this.fieldFive = input.readInt32();
                    this._hasBits |= 0x00000010;
                    continue;
                }case 48: {
                    this.fieldSix = input.readInt32();
                    this._hasBits |= 0x00000020;
                    continue;
                }case 56: {
                    this.fieldSeven = input.readInt32();
                    this._hasBits |= 0x00000040;
                    continue;
                }
                default: {
                    // Unknown tags are skipped; parseUnknownField returns false only on an
                    // end-group tag, which ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public FamilyShareDeviceUserChangeNotification() {
        super();
        clear();
    }

    public FamilyShareDeviceUserChangeNotification setFieldSeven(int value) {
        fieldSeven = value;
        _hasBits |= 0x00000040;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification clearFieldThree() {
        fieldThree = 0;
        _hasBits &= ~0x00000004;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification clearFieldTwo() {
        fieldTwo = 0;
        _hasBits &= ~0x00000002;
        return this;
    }
    public FamilyShareDeviceUserChangeNotification clearFieldSeven() {
        fieldSeven = 0;
        _hasBits &= ~0x00000040;
        return this;
    }

    /**
     * Resets each value together with its bit, so no has-method reports true and nothing is
     * written until a setter or mergeFrom runs again.
     */
    public FamilyShareDeviceUserChangeNotification clear() {
        this.fieldOne = 0;
        this._hasBits &= ~0x00000001;
        this.fieldTwo = 0;
        this._hasBits &= ~0x00000002;
        this.fieldThree = 0;
        this._hasBits &= ~0x00000004;
        this.fieldFour = 0;
        this._hasBits &= ~0x00000008;
        this.fieldFive = 0;
        this._hasBits &= ~0x00000010;
        this.fieldSix = 0;
        this._hasBits &= ~0x00000020;
        this.fieldSeven = 0;
        this._hasBits &= ~0x00000040;
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification setFieldSix(int value) {
        fieldSix = value;
        _hasBits |= 0x00000020;
        return this;
    }

    public FamilyShareDeviceUserChangeNotification setFieldFour(int value) {
        fieldFour = value;
        _hasBits |= 0x00000008;
        return this;
    }

    public static FamilyShareDeviceUserChangeNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new FamilyShareDeviceUserChangeNotification(), data);
    }
    public static FamilyShareDeviceUserChangeNotification parseFrom(CodedInputByteBufferNano input) throws IOException {

        // Reads until end of input or an end-group tag and returns the new instance.
        return new FamilyShareDeviceUserChangeNotification().mergeFrom(input);
    }
}
