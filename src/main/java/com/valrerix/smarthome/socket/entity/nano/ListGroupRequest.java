/*
 * Holds the values of a listing request (page number, timestamp, page size, status, type, name,
 * keyword, sort order, family id) and encodes them to and decodes them from the protocol buffer
 * wire format through the nano runtime. The first eight track presence in bitField: setters set a
 * bit, clear methods reset value and bit, and only fields with a bit set are sized and written.
 * familyId has no bit; it goes out as field 901 only when non-zero, through three private helpers
 * that computeSerializedSize, writeTo and mergeFrom each call, so a change to it must reach all
 * three. mergeFrom offers every tag to the familyId helper before its main switch.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListGroupRequest extends MessageNano {
    public static volatile ListGroupRequest[] instances;
    /**
     * Presence bits: 0x01 pageNum, 0x02 timestamp, 0x04 pageSize, 0x08 status, 0x10 type, 0x20
     * name, 0x40 keyword, 0x80 sortOrder.
     */
    public int bitField;
    public int pageNum;
    public int sortOrder;
    public int pageSize;
    public long timestamp;
    public String keyword;
    public String name;
    public int status;
    public int type;


    /**
     * Creates the shared zero-length array once under the runtime's lazy-init lock and returns
     * that same array on every call.
     */
    public static ListGroupRequest[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ListGroupRequest[0];
                }
            }
        }
        return instances;
    }

    public ListGroupRequest() {
        clear();
    }

    public ListGroupRequest clear() {
        bitField = 0;
        pageNum = 0;
        timestamp = 0L;
        pageSize = 0;
        status = 0;
        type = 0;
        // Strings reset to non-null defaults; together with the null checks in setName and
        // setKeyword, this keeps nulls out of the string fields unless they are assigned directly.
        name = "";
        keyword = "";
        sortOrder = 0;
        // familyId has no presence bit, so resetting it to 0 is all it takes to stop field 901
        // being written.
        familyId = 0;
        cachedSize = -1;
        return this;
    }

    public ListGroupRequest clearType() {
        type = 0;
        // -17 is ~0x10 in two's complement, so only type's bit is dropped and the other seven
        // stay.
        bitField &= -17;
        return this;
    }

    public ListGroupRequest clearKeyword() {
        keyword = "";
        // -65 is ~0x40, keyword's bit.
        bitField &= -65;
        return this;
    }

    public ListGroupRequest clearName() {
        name = "";
        // -33 is ~0x20, name's bit.
        bitField &= -33;
        return this;
    }

    public ListGroupRequest clearTimestamp() {
        timestamp = 0L;
        // -3 is ~0x02, timestamp's bit.
        bitField &= -3;
        return this;
    }

    public ListGroupRequest clearPageNum() {
        pageNum = 0;
        // -2 is ~0x01, pageNum's bit.
        bitField &= -2;
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    public ListGroupRequest setPageNum(int value) {
        pageNum = value;
        bitField |= 0x00000001;
        return this;
    }

    public boolean hasPageNum() {
        return (bitField & 0x00000001) != 0;
    }

    public ListGroupRequest setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        // sortOrder is field 8 on the wire and uses the highest of the eight bits, 0x80.
        bitField |= 0x00000080;
        return this;
    }

    public ListGroupRequest clearSortOrder() {
        sortOrder = 0;
        bitField &= ~0x00000080;
        return this;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public boolean hasSortOrder() {
        return (bitField & 0x00000080) != 0;
    }


    public int getPageSize() {
        return pageSize;
    }

    public boolean hasPageSize() {
        return (bitField & 0x00000004) != 0;
    }

    public ListGroupRequest setPageSize(int value) {
        pageSize = value;
        bitField |= 0x00000004;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return (bitField & 0x00000002) != 0;
    }

    public ListGroupRequest setTimestamp(long value) {
        timestamp = value;
        bitField |= 0x00000002;
        return this;
    }

    public String getKeyword() {
        return keyword;
    }

    public boolean hasKeyword() {
        return (bitField & 0x00000040) != 0;
    }

    public ListGroupRequest setKeyword(String value) {
        // Throws before changing any state, so a null argument leaves the earlier keyword and its
        // bit as they were.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 0x00000040;
        keyword = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return (bitField & 0x00000020) != 0;
    }

    public ListGroupRequest setName(String value) {
        // Same null check as setKeyword, for name.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 0x00000020;
        name = value;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasStatus() {
        return (bitField & 0x00000008) != 0;
    }

    public ListGroupRequest setStatus(int value) {
        status = value;
        bitField |= 0x00000008;
        return this;
    }

    public int getType() {
        return type;
    }

    public boolean hasType() {
        return (bitField & 0x00000010) != 0;
    }

    public ListGroupRequest setType(int value) {
        type = value;
        bitField |= 0x00000010;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The family id's bytes are counted first here but written last in writeTo; only the total
        // matters for the size, so the order of the sum is free.
        size += addedFieldsSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, pageNum);
        }
        if ((bitField & 0x00000002) != 0) {
            // Int64 varints cost one byte per seven significant bits; a negative timestamp costs
            // ten.
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
        }

        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, status);
        }

        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, type);
        }

        if ((bitField & 0x00000020) != 0) {
            // The string size counts UTF-8 bytes plus a length prefix, so a name with non-ASCII
            // characters costs more than its char count.
            size += CodedOutputByteBufferNano.computeStringSize(6, name);
        }

        if ((bitField & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, keyword);
        }

        if ((bitField & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, sortOrder);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, pageNum);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3, pageSize);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4, status);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(5, type);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeString(6, name);
        }
        if ((bitField & 0x00000040) != 0) {
            output.writeString(7, keyword);
        }
        if ((bitField & 0x00000080) != 0) {
            output.writeInt32(8, sortOrder);
        }
        // Field 901 follows field 8, which keeps the output in ascending field-number order.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public ListGroupRequest clearPageSize() {
        pageSize = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public ListGroupRequest clearStatus() {
        status = 0;
        bitField &= ~0x00000008;
        return this;
    }

    @Override
    public ListGroupRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // The family id helper sees every tag first; tag 7208 is 901 << 3 | 0, and without
            // this check the default branch would skip that field and drop the value.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Other unknown fields are skipped and not kept; an end-group tag ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Each case tag is the field number shifted left by three plus the wire type, 0
                // for numbers and 2 for strings: 8 is field 1, 50 is 6 << 3 | 2, 58 is 7 << 3 | 2.
                case 8: {
                    pageNum = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                }
                case 16: {
                    timestamp = input.readInt64();
                    bitField |= 0x00000002;
                    break;
                }
                case 24: {
                    pageSize = input.readInt32();
                    bitField |= 0x00000004;
                    break;
                }
                case 32: {
                    status = input.readInt32();
                    bitField |= 0x00000008;
                    break;
                }

                case 40: {
                    type = input.readInt32();
                    bitField |= 0x00000010;
                    break;
                }
                case 50: {
                    name = input.readString();
                    bitField |= 0x00000020;
                    break;
                }
                case 58: {
                    keyword = input.readString();
                    bitField |= 0x00000040;
                    break;
                }
                case 64: {
                    sortOrder = input.readInt32();
                    bitField |= 0x00000080;
                    break;
                }
            }
        }
    }

    public static ListGroupRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance, so no earlier state is merged in.
        return MessageNano.mergeFrom(new ListGroupRequest(), data);
    }

    public static ListGroupRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ListGroupRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * With no presence bit, setFamilyId(0) is the same as never calling it: field 901 is not
     * written in either case.
     */
    public ListGroupRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            // Written as an int32 varint after a two-byte tag (7208 needs two varint bytes), so a
            // negative id still goes out, as ten value bytes.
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
                // A later field-901 record overwrites an earlier one; reading 0 leaves familyId
                // looking absent.
                this.familyId = input.readInt32();
                return true;
            default:
                // Every other tag, including 0 at the end of input, falls through to the main
                // switch.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
