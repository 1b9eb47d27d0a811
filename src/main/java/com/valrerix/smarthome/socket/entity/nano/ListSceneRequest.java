/*
 * Holds the parameters of a request for a list of scenes and converts them to and from the
 * protobuf binary wire format. Each scalar or string field is paired with one bit in presenceBits.
 * The setters and mergeFrom set that bit, while the clear methods and reset drop it. writeTo and
 * computeSerializedSize emit a field only when its bit is on, so a value assigned straight to a
 * public field without touching presenceBits is left out of the encoding. The constructor runs
 * reset, so every new instance starts with zero numbers, empty strings and no bits set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取场景列表请求消息
 */
public final class ListSceneRequest extends
        MessageNano {

    /**
     * Shared zero-length array, created on first use by emptyArray; it is volatile so that other
     * threads see the array fully built once the double-checked lock below has published it.
     */
    public static volatile ListSceneRequest[] _emptyArray;


    /**
     * Returns the same empty array on every call. The outer null check skips the library-wide lock
     * once the array exists, and the inner check under the lock stops two threads that both saw
     * null from each storing a new array.
     */
    public static ListSceneRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSceneRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit mask of the fields that have been set.
     */
    public int presenceBits;
    /**
     * <pre>
     * 取出场景结果的偏移值
     * </pre>
     */
    public int offset;
    /**
     * <pre>
     * 取出场景结果的分页页码
     * </pre>
     */
    public int pageNumber;
    /**
     * <pre>
     * 时间戳
     * </pre>
     */
    public long sinceTime;
    /**
     * <pre>
     * 取出场景结果的分页大小
     * </pre>
     */
    public int pageSize;
    /**
     * <pre>
     * 排序方式
     * </pre>
     */
    public int sortOrder;
    /**
     * <pre>
     * 筛选类型
     * </pre>
     */
    public int filterType;
    /**
     * <pre>
     * 名称关键字
     * </pre>
     */
    public java.lang.String nameFilter;
    /**
     * <pre>
     * 场景标签
     * </pre>
     */
    public java.lang.String tag;
    /**
     * <pre>
     * 附加选项
     * </pre>
     */
    public int flags;

    /**
     * reset gives every field its default, clears all presence bits and marks the cached size as
     * not computed, so writeTo emits none of this message's own fields until something is set.
     */
    public ListSceneRequest() {
        reset();
    }

    /**
     * <pre>
     * 取出场景结果的偏移值
     * </pre>
     */
    public ListSceneRequest setOffset(int value) {
        offset = value;
        // The mask for offset is 0x1, matching field number 1 in writeTo. Each setter's mask must
        // equal the one tested by its has method, writeTo, computeSerializedSize and mergeFrom, or
        // the value is stored but never sent.
        presenceBits |= 0x00000001;
        return this;
    }
    public ListSceneRequest clearOffset() {
        offset = 0;
        // Dropping the bit is what removes field 1 from the encoding; the zero written above only
        // restores the default that getOffset reports.
        presenceBits &= ~0x00000001;
        return this;
    }

    /**
     * <pre>
     * 排序方式
     * </pre>
     */
    public ListSceneRequest setSortOrder(int value) {
        sortOrder = value;
        // Masks follow field numbers, not the order the setters appear in this class: sortOrder is
        // field 4 and so uses the fourth bit, 0x8.
        presenceBits |= 0x00000008;
        return this;
    }
    public ListSceneRequest clearSortOrder() {
        sortOrder = 0;
        presenceBits &= ~0x00000008;
        return this;
    }

    /**
     * <pre>
     * 筛选类型
     * </pre>
     */
    public ListSceneRequest setFilterType(int value) {
        filterType = value;
        presenceBits |= 0x00000010;
        return this;
    }
    public ListSceneRequest clearFilterType() {
        filterType = 0;
        presenceBits &= ~0x00000010;
        return this;
    }

    /**
     * <pre>
     * 取出场景结果的分页大小
     * </pre>
     */
    public ListSceneRequest setPageSize(int value) {
        pageSize = value;
        presenceBits |= 0x00000004;
        return this;
    }
    public ListSceneRequest clearPageSize() {
        pageSize = 0;
        presenceBits &= ~0x00000004;
        return this;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     */
    public ListSceneRequest setSinceTime(long value) {
        sinceTime = value;
        presenceBits |= 0x00000002;
        return this;
    }
    public ListSceneRequest clearSinceTime() {
        sinceTime = 0L;
        presenceBits &= ~0x00000002;
        return this;
    }

    /**
     * <pre>
     * 附加选项
     * </pre>
     */
    public ListSceneRequest setFlags(int value) {
        flags = value;
        // flags is field 9, so it takes the ninth bit, 0x100, which is the only mask here that
        // does not fit in one byte.
        presenceBits |= 0x00000100;
        return this;
    }
    public ListSceneRequest clearFlags() {
        flags = 0;
        presenceBits &= ~0x00000100;
        return this;
    }



    /**
     * <pre>
     * 名称关键字
     * </pre>
     */
    public ListSceneRequest setNameFilter(java.lang.String value) {
        // Null is rejected before the bit is set, so a failed call leaves both nameFilter and
        // presenceBits unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        presenceBits |= 0x00000020;
        nameFilter = value;
        return this;
    }
    public ListSceneRequest clearNameFilter() {
        presenceBits &= ~0x00000020;
        // A cleared string goes back to empty rather than null, so getNameFilter still returns a
        // usable value; hasNameFilter, not the string's content, tells whether the field is set.
        nameFilter = "";
        return this;
    }

    /**
     * <pre>
     * 场景标签
     * </pre>
     */
    public ListSceneRequest setTag(java.lang.String value) {
        // Same rule as setNameFilter: a null argument changes neither tag nor bit 0x40.
        if (value == null) {
            throw new NullPointerException();
        }
        presenceBits |= 0x00000040;
        tag = value;
        return this;
    }
    public ListSceneRequest clearTag() {
        presenceBits &= ~0x00000040;
        tag = "";
        return this;
    }

    /**
     * <pre>
     * 取出场景结果的分页页码
     * </pre>
     */
    public ListSceneRequest setPageNumber(int value) {
        pageNumber = value;
        presenceBits |= 0x00000080;
        return this;
    }
    public ListSceneRequest clearPageNumber() {
        pageNumber = 0;
        presenceBits &= ~0x00000080;
        return this;
    }


    /**
     * <pre>
     * 取出场景结果的偏移值
     * </pre>
     */
    public int getOffset() {
        return offset;
    }

    /**
     * <pre>
     * 名称关键字
     * </pre>
     */
    public java.lang.String getNameFilter() {
        return nameFilter;
    }

    /**
     * <pre>
     * 取出场景结果的分页页码
     * </pre>
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * <pre>
     * 排序方式
     * </pre>
     */
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * <pre>
     * 筛选类型
     * </pre>
     */
    public int getFilterType() {
        return filterType;
    }

    /**
     * <pre>
     * 取出场景结果的分页大小
     * </pre>
     */
    public int getPageSize() {
        return pageSize;
    }

    /**
     * <pre>
     * 附加选项
     * </pre>
     */
    public int getFlags() {
        return flags;
    }

    /**
     * <pre>
     * 场景标签
     * </pre>
     */
    public java.lang.String getTag() {
        return tag;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     */
    public long getSinceTime() {
        return sinceTime;
    }

    /**
     * <pre>
     * 取出场景结果的偏移值
     * </pre>
     */
    public boolean hasOffset() {
        // This is the only way to tell an explicit offset of 0 from an unset one, because
        // getOffset returns 0 in both cases.
        return (presenceBits & 0x00000001) != 0;
    }

    /**
     * <pre>
     * 名称关键字
     * </pre>
     */
    public boolean hasNameFilter() {
        return (presenceBits & 0x00000020) != 0;
    }

    /**
     * <pre>
     * 取出场景结果的分页页码
     * </pre>
     */
    public boolean hasPageNumber() {
        return (presenceBits & 0x00000080) != 0;
    }

    /**
     * <pre>
     * 排序方式
     * </pre>
     */
    public boolean hasSortOrder() {
        return (presenceBits & 0x00000008) != 0;
    }

    /**
     * <pre>
     * 筛选类型
     * </pre>
     */
    public boolean hasFilterType() {
        return (presenceBits & 0x00000010) != 0;
    }

    /**
     * <pre>
     * 取出场景结果的分页大小
     * </pre>
     */
    public boolean hasPageSize() {
        return (presenceBits & 0x00000004) != 0;
    }

    /**
     * <pre>
     * 附加选项
     * </pre>
     */
    public boolean hasFlags() {
        return (presenceBits & 0x00000100) != 0;
    }

    /**
     * <pre>
     * 场景标签
     * </pre>
     */
    public boolean hasTag() {
        return (presenceBits & 0x00000040) != 0;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     */
    public boolean hasSinceTime() {
        return (presenceBits & 0x00000002) != 0;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields are written in ascending field-number order, each only when its bit is set. An
        // int32 goes out as a varint key followed by the value as a varint.
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt32(1, offset);
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt64(2, sinceTime);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeInt32(3, pageSize);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeInt32(4, sortOrder);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeInt32(5, filterType);
        }
        if ((presenceBits & 0x00000020) != 0) {
            // Strings are written length-delimited, and an empty nameFilter is still written as
            // long as bit 0x20 is set.
            output.writeString(6, nameFilter);
        }
        if ((presenceBits & 0x00000040) != 0) {
            output.writeString(7, tag);
        }
        if ((presenceBits & 0x00000080) != 0) {
            output.writeInt32(8, pageNumber);
        }
        if ((presenceBits & 0x00000100) != 0) {
            output.writeInt32(9, flags);
        }
        // Lets the base class append its own output after this message's fields.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must add up exactly the bytes writeTo produces, under the same bit tests. Example:
        // offset = 300 with bit 0x1 set costs one key byte plus a two-byte varint, 3 bytes in all;
        // a negative int32 is sign-extended to ten varint bytes, so offset = -1 costs 11.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, offset);
        }
        if ((presenceBits & 0x00000002) != 0) {
            // An int64 varint takes 1 to 10 bytes, so sinceTime = 0 with its bit set still costs 2
            // bytes: key and value.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, sinceTime);
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, pageSize);
        }
        if ((presenceBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, sortOrder);
        }
        if ((presenceBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, filterType);
        }
        if ((presenceBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(6, nameFilter);
        }
        if ((presenceBits & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(7, tag);
        }
        if ((presenceBits & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(8, pageNumber);
        }
        if ((presenceBits & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(9, flags);
        }
        return size;
    }

    @Override
    public ListSceneRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads keys until the input ends, when readTag returns 0, or until an end-group key makes
        // parseUnknownField return false. Each key is the field number shifted left three bits
        // plus the wire type: offset (field 1, varint) arrives as 8, and nameFilter (field 6,
        // length-delimited) as 6 << 3 | 2 = 50.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Keys not listed below are skipped by parseUnknownField and not kept, so
                    // encoding this object again drops them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Values overwrite whatever the instance already held, and fields absent from
                    // the input keep their current values and bits, so call reset first when
                    // reusing an instance.
                    offset = input.readInt32();
                    presenceBits |= 0x00000001;
                    break;
                }
                case 16: {
                    sinceTime = input.readInt64();
                    presenceBits |= 0x00000002;
                    break;
                }
                case 24: {
                    pageSize = input.readInt32();
                    presenceBits |= 0x00000004;
                    break;
                }
                case 32: {
                    sortOrder = input.readInt32();
                    presenceBits |= 0x00000008;
                    break;
                }
                case 40: {
                    filterType = input.readInt32();
                    presenceBits |= 0x00000010;
                    break;
                }
                case 50: {
                    nameFilter = input.readString();
                    presenceBits |= 0x00000020;
                    break;
                }
                case 58: {
                    // The local variable tag declared above hides the field of the same name, so
                    // this.tag is needed to store the string in the field.
                    this.tag = input.readString();
                    presenceBits |= 0x00000040;
                    break;
                }
                case 64: {
                    pageNumber = input.readInt32();
                    presenceBits |= 0x00000080;
                    break;
                }
                case 72: {
                    flags = input.readInt32();
                    presenceBits |= 0x00000100;
                    break;
                }
            }
        }
    }

    public static ListSceneRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Decodes into a fresh instance, so fields missing from data keep their reset defaults
        // with their bits clear; malformed data raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(
                new ListSceneRequest(), data);
    }

    public static ListSceneRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // mergeFrom reads until the input ends or meets an end-group key, so the input must be
        // limited to this message's bytes when the message sits inside a larger stream.
        return new ListSceneRequest().mergeFrom(input);
    }

    public ListSceneRequest reset() {
        // Zeroing presenceBits is what empties the message on the wire; the value resets below
        // only restore what the getters return.
        presenceBits = 0;
        offset = 0;
        sinceTime = 0L;
        pageSize = 0;
        sortOrder = 0;
        filterType = 0;
        nameFilter = "";
        tag = "";
        pageNumber = 0;
        flags = 0;
        familyId = 0;
        // cachedSize holds the library's stored serialized size; -1 marks it as not computed, so
        // the next size request recomputes it from the fields just changed.
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    public ListSceneRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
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
