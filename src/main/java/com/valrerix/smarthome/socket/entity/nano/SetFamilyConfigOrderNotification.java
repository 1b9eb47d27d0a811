/*
 * Carries three optional int32 fields and a repeated string list, and moves them to and from
 * protocol buffer bytes with the nano runtime. Each scalar has its own bit in bitField0_ (mode
 * 0x1, level 0x2, index 0x4): its setter raises the bit, its clear method drops it, and mergeFrom
 * raises it on reading. names has no bit and counts as present whenever it is non-empty.
 * computeSerializedSize and writeTo test the same conditions in the same field order, 1 to 4, so
 * the reported size matches the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyConfigOrderNotification
        extends MessageNano {
    public static volatile SetFamilyConfigOrderNotification[] _emptyArray;
    /**
     * Repeated field 3. clear sets it to the library's shared empty array, and null elements are
     * left out of both the size and the output.
     */
    public String[] names;
    /**
     * Presence bits for mode_, level_ and index_ only; names is not tracked here.
     */
    public int bitField0_;
    public int index_;
    public int level_;
    public int mode_;

    public SetFamilyConfigOrderNotification() {
        clear();
    }

    public static SetFamilyConfigOrderNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetFamilyConfigOrderNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static SetFamilyConfigOrderNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyConfigOrderNotification(), data);
    }

    public static SetFamilyConfigOrderNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new SetFamilyConfigOrderNotification().mergeFrom(input);
    }

    public SetFamilyConfigOrderNotification clear() {
        this.bitField0_ = 0;
        this.mode_ = 0;
        this.level_ = 0;
        this.names = WireFormatNano.EMPTY_STRING_ARRAY;
        this.index_ = 0;
        // Marks the cached size as stale for the nano runtime.
        this.cachedSize = -1;
        return this;
    }

    public SetFamilyConfigOrderNotification clearIndex() {
        this.index_ = 0;
        // Mask 0xFFFFFFFB clears only bit 2 (index). clearLevel and clearMode use 0xFFFFFFFD for
        // bit 1 and 0xFFFFFFFE for bit 0.
        this.bitField0_ &= 0xFFFFFFFB;
        return this;
    }

    public SetFamilyConfigOrderNotification clearLevel() {
        this.level_ = 0;
        this.bitField0_ &= 0xFFFFFFFD;
        return this;
    }

    public SetFamilyConfigOrderNotification clearMode() {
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
        // Each non-null name costs its length-prefixed UTF-8 bytes (summed in j) plus one tag byte
        // (counted in k), since tag 26 fits in a single varint byte. For names {"ab", null} that
        // is 3 + 1 = 4 bytes.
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
        // Each non-null element is written as its own field-3 entry, so array order is kept on the
        // wire and nulls disappear. A copy parsed back can therefore be shorter than the array
        // that was written.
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
    public SetFamilyConfigOrderNotification mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Loops until readTag returns 0 at end of input or parseUnknownField returns false. Tags
        // 8, 16 and 32 are varint fields 1, 2 and 4, and 26 is field 3, length-delimited (3 << 3 |
        // 2). A repeated scalar tag overwrites the earlier value.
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
                    // Appending rather than replacing lets names split across several runs
                    // accumulate; a null array is treated as empty.
                    int i = this.names == null ? 0 : this.names.length;
                    int total = count + i;
                    String[] merged = new String[total];
                    if (i != 0) {
                        System.arraycopy(this.names, 0, merged, 0, i);
                    }
                    // Each pass reads one string and then consumes the next tag 26 that the
                    // look-ahead counted. The last string is read after the loop, so the tag
                    // beyond the run is left for the outer readTag. Example: 2 existing names and
                    // a run of 3 give total 5; the loop fills slots 2 and 3, and slot 4 is read
                    // last.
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

    public SetFamilyConfigOrderNotification setIndex(int value) {
        this.index_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public SetFamilyConfigOrderNotification setLevel(int value) {
        this.level_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public SetFamilyConfigOrderNotification setMode(int value) {
        this.mode_ = value;
        this.bitField0_ |= 1;
        return this;
    }
}
