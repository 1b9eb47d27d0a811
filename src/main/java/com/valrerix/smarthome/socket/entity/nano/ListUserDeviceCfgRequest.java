/*
 * Builds a paged, filtered query for device configurations as a protobuf nano message with type,
 * page number, page size, keyword, tag, status and sort, plus a userId carried as field 901. The
 * standard fields track presence in hasBits bits set by setters and mergeFrom and cleared by clear
 * methods and reset. userId has no presence bit and is sent only when nonzero. The helpers
 * addedFieldsSize, writeAddedFields and mergeAddedField extend computeSerializedSize, writeTo and
 * mergeFrom respectively, and the three must agree on the same condition and tag for sizes, output
 * and parsing to line up.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListUserDeviceCfgRequest extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; volatile makes the double-checked lazy
     * creation visible across threads.
     */
    public static volatile ListUserDeviceCfgRequest[] _emptyArray;
    public String keyword;
    public int pageNum;
    public int pageSize;
    public int sort;
    public int status;
    public String tag;
    public int type;
    /**
     * Presence flags: 0x1 type, 0x2 pageNum, 0x4 pageSize, 0x8 keyword, 0x10 tag, 0x20 status,
     * 0x40 sort; userId is not tracked here.
     */
    public int hasBits;

    public ListUserDeviceCfgRequest() {
        reset();
    }

    /**
     * Checks outside and again inside the library lock so only one shared array is ever created.
     */
    public static ListUserDeviceCfgRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserDeviceCfgRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ListUserDeviceCfgRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Starts from a reset instance, so fields missing from data keep their defaults, including
        // userId at 0.
        return MessageNano.mergeFrom(new ListUserDeviceCfgRequest(), data);
    }

    public static ListUserDeviceCfgRequest parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Parses until end of input or an end-group tag.
        return new ListUserDeviceCfgRequest().mergeFrom(input);
    }

    public ListUserDeviceCfgRequest clearKeyword() {
        keyword = "";
        // Dropping the bit is what removes the field from serialized output; resetting to "" only
        // restores the default value.
        hasBits &= ~0x8;
        return this;
    }

    public ListUserDeviceCfgRequest clearPageNum() {
        pageNum = 0;
        hasBits &= ~0x2;
        return this;
    }

    public ListUserDeviceCfgRequest clearPageSize() {
        pageSize = 0;
        hasBits &= ~0x4;
        return this;
    }

    public ListUserDeviceCfgRequest clearSort() {
        sort = 0;
        hasBits &= ~0x40;
        return this;
    }

    public ListUserDeviceCfgRequest clearStatus() {
        status = 0;
        hasBits &= ~0x20;
        return this;
    }

    public ListUserDeviceCfgRequest clearTag() {
        tag = "";
        hasBits &= ~0x10;
        return this;
    }

    public ListUserDeviceCfgRequest clearType() {
        type = 0;
        hasBits &= ~0x1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // userId's bytes are included here so the total matches what writeTo emits through
        // writeAddedFields.
        size += addedFieldsSize();
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((hasBits & 0x2) != 0) {
            // Field numbers jump from 1 to 4 here, so the wire numbers differ from the field
            // declaration order.
            size += CodedOutputByteBufferNano.computeInt32Size(4, pageNum);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, pageSize);
        }
        if ((hasBits & 0x8) != 0) {
            // A keyword set to "" still costs a tag and a one-byte length because presence, not
            // emptiness, decides.
            size += CodedOutputByteBufferNano.computeStringSize(6, keyword);
        }
        if ((hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, tag);
        }
        if ((hasBits & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, status);
        }
        if ((hasBits & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, sort);
        }
        return size;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public boolean hasKeyword() {
        return (hasBits & 0x8) != 0;
    }

    public boolean hasPageNum() {
        return (hasBits & 0x2) != 0;
    }

    public boolean hasPageSize() {
        return (hasBits & 0x4) != 0;
    }

    public boolean hasSort() {
        return (hasBits & 0x40) != 0;
    }

    public boolean hasStatus() {
        return (hasBits & 0x20) != 0;
    }

    public boolean hasTag() {
        return (hasBits & 0x10) != 0;
    }

    public boolean hasType() {
        return (hasBits & 0x1) != 0;
    }

    @Override
    public ListUserDeviceCfgRequest mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Checked before the switch so tag 7208 is consumed as userId instead of being skipped
            // by the default branch as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag yields 0 at end of input, ending the merge.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and dropped; false means an end-group tag closed
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag = field number times 8 plus wire type, so 8 is field 1 varint, 40 is field 5
                // varint and 58 is field 7 length-delimited.
                case 8: {
                    type = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 32: {
                    pageNum = input.readInt32();
                    hasBits |= 0x2;
                    break;
                }
                case 40: {
                    pageSize = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                case 50: {
                    keyword = input.readString();
                    hasBits |= 0x8;
                    break;
                }
                case 58: {
                    // The local variable tag shadows the field here, so this.tag is needed to
                    // store the string field.
                    this.tag = input.readString();
                    hasBits |= 0x10;
                    break;
                }
                case 64: {
                    status = input.readInt32();
                    hasBits |= 0x20;
                    break;
                }
                case 72: {
                    sort = input.readInt32();
                    hasBits |= 0x40;
                    break;
                }
            }
        }
    }

    public ListUserDeviceCfgRequest reset() {
        // Restores all defaults, clears every presence bit and zeroes userId; run by the
        // constructor.
        hasBits = 0;
        type = 0;
        pageNum = 0;
        pageSize = 0;
        keyword = "";
        tag = "";
        status = 0;
        sort = 0;
        userId = 0;
        // -1 marks the cached size as stale so it is recomputed on next use.
        cachedSize = -1;
        return this;
    }

    public ListUserDeviceCfgRequest setKeyword(String value) {
        // Null is refused so string fields are never null when written or sized.
        if (value != null) {
            keyword = value;
            hasBits |= 0x8;
            return this;
        }
        throw new NullPointerException();
    }

    public ListUserDeviceCfgRequest setPageNum(int value) {
        pageNum = value;
        hasBits |= 0x2;
        return this;
    }

    public ListUserDeviceCfgRequest setPageSize(int value) {
        pageSize = value;
        hasBits |= 0x4;
        return this;
    }

    public ListUserDeviceCfgRequest setSort(int value) {
        sort = value;
        hasBits |= 0x40;
        return this;
    }

    public ListUserDeviceCfgRequest setStatus(int value) {
        status = value;
        hasBits |= 0x20;
        return this;
    }

    public ListUserDeviceCfgRequest setTag(String value) {
        if (value != null) {
            tag = value;
            hasBits |= 0x10;
            return this;
        }
        throw new NullPointerException();
    }

    public ListUserDeviceCfgRequest setType(int value) {
        type = value;
        hasBits |= 0x1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Standard fields go out in ascending field-number order, then userId (field 901) last,
        // mirroring computeSerializedSize.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, type);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt32(4, pageNum);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(5, pageSize);
        }
        if ((hasBits & 0x8) != 0) {
            output.writeString(6, keyword);
        }
        if ((hasBits & 0x10) != 0) {
            output.writeString(7, tag);
        }
        if ((hasBits & 0x20) != 0) {
            output.writeInt32(8, status);
        }
        if ((hasBits & 0x40) != 0) {
            output.writeInt32(9, sort);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int userId = 0;

    /**
     * Sets only the value; since no presence bit exists, setting 0 is the same as leaving userId
     * unset and nothing is written.
     */
    public ListUserDeviceCfgRequest setUserId(int value) {
        this.userId = value;
        return this;
    }

    /**
     * Writes userId as field 901 varint only when nonzero, under the same condition
     * addedFieldsSize uses.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.userId != 0) {
            output.writeInt32(901, this.userId);
        }
    }

    /**
     * Uses the same nonzero test and field number as writeAddedFields; the field key for 901 alone
     * takes two varint bytes, since 7208 is at least 128 and below 16384.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.userId);
        }
        return size;
    }

    /**
     * Returns true when it consumed the field, telling mergeFrom to read the next tag directly.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 × 8 + 0, the key for field 901 with varint wire type, matching the field
            // number used when writing.
            case 7208:
                this.userId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
