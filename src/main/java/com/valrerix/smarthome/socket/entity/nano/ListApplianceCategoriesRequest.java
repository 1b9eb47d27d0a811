/*
 * Holds three optional request values (pageIndex_, pageSize_, filter_) and converts them to and
 * from the protobuf nano binary format. Each setter stores a value and raises one bit in
 * bitField0_. writeTo and computeSerializedSize emit only fields whose bit is set, so an
 * explicitly set zero is still sent while an untouched field is left out. mergeFrom reads tags
 * until the input ends, and each time a known field appears it overwrites that field and raises
 * its bit. Both parseFrom methods run mergeFrom on a freshly cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListApplianceCategoriesRequest extends MessageNano {
    /**
     * Shared zero-length array, built lazily by emptyArray with double-checked locking on the
     * library-wide lock; volatile lets other threads see it once it has been published.
     */
    public static volatile ListApplianceCategoriesRequest[] _emptyArray;
    /**
     * Presence bits: 0x1 for pageIndex_, 0x2 for pageSize_, 0x4 for filter_. Assigning the public
     * value fields directly leaves these bits untouched, so such a value is neither reported by
     * the has methods nor serialized.
     */
    public int bitField0_;
    public int pageIndex_;
    public int pageSize_;
    public String filter_;

    public static ListApplianceCategoriesRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListApplianceCategoriesRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListApplianceCategoriesRequest() {
        clear();
    }

    /**
     * Resets every value and presence bit. A cachedSize of -1 marks the size cached by MessageNano
     * as unknown, so it is computed again. The constructor calls this, so a new message writes
     * nothing.
     */
    public ListApplianceCategoriesRequest clear() {
        bitField0_ = 0;
        pageIndex_ = 0;
        pageSize_ = 0;
        filter_ = "";
        cachedSize = -1;
        return this;
    }

    public boolean hasPageIndex() {
        return (bitField0_ & 0x00000001) == 0x00000001;
    }

    public int getPageIndex() {
        return pageIndex_;
    }

    public ListApplianceCategoriesRequest setPageIndex(int pageIndex) {
        pageIndex_ = pageIndex;
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * Dropping the bit is what removes field 1 from the output; zeroing the value alone would not.
     */
    public ListApplianceCategoriesRequest clearPageIndex() {
        pageIndex_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public boolean hasPageSize() {
        return (bitField0_ & 0x00000002) == 0x00000002;
    }

    public int getPageSize() {
        return pageSize_;
    }

    public ListApplianceCategoriesRequest setPageSize(int pageSize) {
        pageSize_ = pageSize;
        bitField0_ |= 0x00000002;
        return this;
    }

    public ListApplianceCategoriesRequest clearPageSize() {
        pageSize_ = 0;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public boolean hasFilter() {
        return (bitField0_ & 0x00000004) == 0x00000004;
    }

    public String getFilter() {
        return filter_;
    }

    /**
     * Null is rejected, so filter_ stays non-null for writeString; any non-null string, even a
     * zero-length one, sets the bit and is written as field 3.
     */
    public ListApplianceCategoriesRequest setFilter(String filter) {
        if (filter == null) {
            throw new NullPointerException();
        }
        filter_ = filter;
        bitField0_ |= 0x00000004;
        return this;
    }

    public ListApplianceCategoriesRequest clearFilter() {
        filter_ = "";
        bitField0_ &= ~0x00000004;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeInt32(1, pageIndex_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeInt32(2, pageSize_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            output.writeString(3, filter_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must add up exactly what writeTo emits. For example, pageIndex_ 150 costs one tag byte
        // plus a two-byte varint, 3 bytes in all, while any negative int32 costs a ten-byte varint
        // plus the tag.
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, pageIndex_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, pageSize_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, filter_);
        }
        return size;
    }

    @Override
    public ListApplianceCategoriesRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // A tag is the field number shifted left by 3, ORed with the wire type: 8 is field 1
            // varint, 16 is field 2 varint, 26 is field 3 length-delimited, and 0 means the input
            // is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped rather than stored, so they do not survive a
                    // re-serialization; false comes back for an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    pageIndex_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    pageSize_ = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    filter_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static ListApplianceCategoriesRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException; the stream overload below
        // lets IOException through instead.
        return MessageNano.mergeFrom(new ListApplianceCategoriesRequest(), data);
    }

    public static ListApplianceCategoriesRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListApplianceCategoriesRequest().mergeFrom(input);
    }
}
