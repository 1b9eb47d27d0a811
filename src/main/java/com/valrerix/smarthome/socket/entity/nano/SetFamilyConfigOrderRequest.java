/*
 * Encodes and decodes a message of three optional int32 scalars (mode, level, index) plus a
 * repeated string field, using the nano protocol buffer runtime. Presence of each scalar is one
 * bit in bitField0_, kept in step by its setter, its clear method and mergeFrom. Presence of the
 * string list is judged only by the array being non-empty. The size computation and writeTo apply
 * identical conditions in field order 1, 2, 3, 4, so the precomputed size equals what is actually
 * written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyConfigOrderRequest
        extends MessageNano {
    public static volatile SetFamilyConfigOrderRequest[] _emptyArray;
    /**
     * Field 3 values in wire order; reset to the library's shared empty array by clear, and any
     * null slot is skipped when sizing and writing.
     */
    public String[] names;
    /**
     * Bit 0 is mode_, bit 1 is level_, bit 2 is index_; names has no bit.
     */
    public int bitField0_;
    public int index_;
    public int level_;
    public int mode_;

    public SetFamilyConfigOrderRequest() {
        clear();
    }

    public static SetFamilyConfigOrderRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetFamilyConfigOrderRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SetFamilyConfigOrderRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyConfigOrderRequest(), data);
    }

    public static SetFamilyConfigOrderRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new SetFamilyConfigOrderRequest().mergeFrom(input);
    }

    public SetFamilyConfigOrderRequest clear() {
        this.bitField0_ = 0;
        this.mode_ = 0;
        this.level_ = 0;
        this.names = WireFormatNano.EMPTY_STRING_ARRAY;
        this.index_ = 0;
        // -1 forces the nano runtime to recompute the size on next use.
        this.cachedSize = -1;
        return this;
    }

    public SetFamilyConfigOrderRequest clearIndex() {
        this.index_ = 0;
        // 0xFFFFFFFB keeps every bit except bit 2, so only index loses its presence. The
        // neighbouring clear methods use 0xFFFFFFFD (bit 1) and 0xFFFFFFFE (bit 0) the same way.
        this.bitField0_ &= 0xFFFFFFFB;
        return this;
    }

    public SetFamilyConfigOrderRequest clearLevel() {
        this.level_ = 0;
        this.bitField0_ &= 0xFFFFFFFD;
        return this;
    }

    public SetFamilyConfigOrderRequest clearMode() {
        this.mode_ = 0;
        this.bitField0_ &= 0xFFFFFFFE;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int i = super.computeSerializedSize();
        if ((this.bitField0_ & 0x1) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(1, this.mode_);
        }
        if ((this.bitField0_ & 0x2) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(2, this.level_);
        }
        // Tag 26 encodes in one varint byte, so the total is the summed no-tag string sizes plus
        // one byte per non-null element. Two one-character strings add (1 + 1) * 2 + 2 = 6 bytes.
        if ((this.names != null) && (this.names.length > 0)) {
            int j = 0;
            int k = 0;
            for (int m = 0; m < this.names.length; m++) {
                String str = this.names[m];
                if (str != null) {
                    k++;
                    j += CodedOutputByteBufferNano.computeStringSizeNoTag(str);
                }
            }
            i = i + j + k * 1;
        }
        if ((this.bitField0_ & 0x4) != 0) {
            i += CodedOutputByteBufferNano.computeInt32Size(4, this.index_);
        }
        return i;
    }

    public int getIndex() {
        return this.index_;
    }

    public int getLevel() {
        return this.level_;
    }

    public int getMode() {
        return this.mode_;
    }

    public boolean hasIndex() {
        return (this.bitField0_ & 0x4) != 0;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 0x2) != 0;
    }

    public boolean hasMode() {
        return (this.bitField0_ & 0x1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.mode_);
        }
        if ((this.bitField0_ & 0x2) != 0) {
            output.writeInt32(2, this.level_);
        }
        // Elements go out one field-3 entry each in array order. Nulls are dropped, so a round
        // trip may return a shorter array.
        if ((this.names != null) && (this.names.length > 0)) {
            for (int i = 0; i < this.names.length; i++) {
                String str = this.names[i];
                if (str != null) {
                    output.writeString(3, str);
                }
            }
        }
        if ((this.bitField0_ & 0x4) != 0) {
            output.writeInt32(4, this.index_);
        }
        super.writeTo(output);
    }

    @Override
    public SetFamilyConfigOrderRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Stops when readTag returns 0 at end of input, or when parseUnknownField returns false
        // for a tag it cannot skip past. Tags 8, 16 and 32 are varint fields 1, 2 and 4, and tag
        // 26 is length-delimited field 3. A later scalar value replaces an earlier one.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.mode_ = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.level_ = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 26: {
                    // append the run of consecutive field-3 strings to the existing array
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // New strings are appended after any already held; a null array counts as
                    // length 0.
                    int i = this.names == null ? 0 : this.names.length;
                    int total = count + i;
                    String[] merged = new String[total];
                    if (i != 0) {
                        System.arraycopy(this.names, 0, merged, 0, i);
                    }
                    // Reads a string and then swallows the following tag 26 for every element but
                    // the last. The last is read outside the loop so that the tag ending the run
                    // stays for the outer readTag. With 1 existing name and a run of 2, total is
                    // 3; the loop fills slot 1, and slot 2 is read last.
                    for (; i < total - 1; i++) {
                        merged[i] = input.readString();
                        input.readTag();
                    }
                    merged[i] = input.readString();
                    this.names = merged;
                    break;
                }
                case 32:
                    this.index_ = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public SetFamilyConfigOrderRequest setIndex(int value) {
        this.index_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public SetFamilyConfigOrderRequest setLevel(int value) {
        this.level_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public SetFamilyConfigOrderRequest setMode(int value) {
        this.mode_ = value;
        this.bitField0_ |= 1;
        return this;
    }
}
