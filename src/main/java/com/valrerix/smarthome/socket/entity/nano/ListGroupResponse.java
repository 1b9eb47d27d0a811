/*
 * Holds one page of group listing results and converts it to and from the protobuf nano wire
 * format. Each scalar and string field owns one bit in bitField0: the setters set it, the clear
 * methods drop it and the has methods test it. writeTo and computeSerializedSize emit only fields
 * whose bit is set, while groups has no bit and is emitted entry by entry whenever it is
 * non-empty. mergeFrom reads tags until input ends and sets the same bits, so a parsed message
 * reports which fields were present.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListGroupResponse
        extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile ListGroupResponse[] _emptyArray;
    /**
     * Presence bits are 0x1 total, 0x2 pageNum, 0x4 pageSize, 0x8 groupName and 0x10 description;
     * groups is judged by its length instead.
     */
    public int bitField0;
    public int total;
    public GroupInfo[] groups;
    public int pageNum;
    public int pageSize;
    public String groupName;
    public String description;

    public ListGroupResponse() {
        resetFields();
    }

    public static ListGroupResponse[] emptyArray() {
        // Checked once without the lock and again inside it, so concurrent first calls create at
        // most one array and later calls skip locking.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListGroupResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListGroupResponse setTotal(int value) {
        this.total = value;
        this.bitField0 |= 1;
        return this;
    }

    public ListGroupResponse clearTotal() {
        this.total = 0;
        // The mask clears only the 0x1 bit, so total reads as absent while every other field keeps
        // its presence.
        this.bitField0 &= 0xFFFFFFFE;
        return this;
    }

    public ListGroupResponse setPageSize(int value) {
        this.pageSize = value;
        this.bitField0 |= 4;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds each present field's tag plus encoded value; for example total = 5 on field 1 costs
        // one tag byte and one varint byte, 2 bytes in all.
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
        }
        int i;
        // Null entries are skipped here and in writeTo, so the computed size matches what is
        // written; an empty array adds nothing.
        if ((this.groups != null) && (this.groups.length > 0)) {
            for (i = 0; i < this.groups.length; i++) {
                GroupInfo element = this.groups[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        if ((this.bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageNum);
        }
        if ((this.bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageSize);
        }
        if ((this.bitField0 & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.groupName);
        }
        if ((this.bitField0 & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.description);
        }
        return size;
    }

    public ListGroupResponse clearGroupName() {
        this.groupName = "";
        this.bitField0 &= 0xFFFFFFF7;
        return this;
    }

    public ListGroupResponse clearPageNum() {
        this.pageNum = 0;
        this.bitField0 &= 0xFFFFFFFD;
        return this;
    }

    public ListGroupResponse clearPageSize() {
        this.pageSize = 0;
        this.bitField0 &= 0xFFFFFFFB;
        return this;
    }

    public int getTotal() {
        return this.total;
    }

    public String getDescription() {
        return this.description;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public boolean hasTotal() {
        return (this.bitField0 & 0x1) != 0;
    }

    public boolean hasDescription() {
        return (this.bitField0 & 0x10) != 0;
    }

    public boolean hasGroupName() {
        return (this.bitField0 & 0x8) != 0;
    }

    public boolean hasPageNum() {
        return (this.bitField0 & 0x2) != 0;
    }

    public boolean hasPageSize() {
        return (this.bitField0 & 0x4) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in field-number order, matching the sum in computeSerializedSize; a field
        // whose bit is clear is left out even if it holds a non-zero value.
        if ((this.bitField0 & 0x1) != 0) {
            output.writeInt32(1, this.total);
        }
        int i;
        if ((this.groups != null) && (this.groups.length > 0)) {
            for (i = 0; i < this.groups.length; i++) {
                GroupInfo element = this.groups[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        if ((this.bitField0 & 0x2) != 0) {
            output.writeInt32(3, this.pageNum);
        }
        if ((this.bitField0 & 0x4) != 0) {
            output.writeInt32(4, this.pageSize);
        }
        if ((this.bitField0 & 0x8) != 0) {
            output.writeString(5, this.groupName);
        }
        if ((this.bitField0 & 0x10) != 0) {
            output.writeString(6, this.description);
        }
        super.writeTo(output);
    }

    @Override
    public ListGroupResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        for (;;) {
            // Each tag is the field number shifted left three plus the wire type: 8 is field 1
            // varint, 18 field 2 length-delimited, 24 and 32 fields 3 and 4 varint, 42 and 50
            // fields 5 and 6 length-delimited; 0 means input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.total = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 18:
                    // Counts how many field-2 entries follow back to back from here, so the array
                    // is resized once per run rather than once per entry.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);

                    // New entries are appended after any groups already held, so repeated merges
                    // accumulate rather than replace.
                    int i = this.groups == null ? 0 : this.groups.length;
                    GroupInfo[] newArray = new GroupInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.groups, 0, newArray, 0, i);
                    }
                    // Every entry but the last is followed by a readTag that consumes the next
                    // counted field-2 tag; the last is read without it so the outer readTag sees
                    // the following field. Example: 2 existing groups and 3 counted give length 5,
                    // the loop reads indexes 2 and 3, then index 4 below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new GroupInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new GroupInfo();
                    input.readMessage(newArray[i]);
                    this.groups = newArray;
                    break;
                case 24:
                    this.pageNum = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                case 32:
                    this.pageSize = input.readInt32();
                    this.bitField0 |= 4;
                    break;
                case 42:
                    this.groupName = input.readString();

                    this.bitField0 |= 8;
                    break;
                case 50:
                    this.description = input.readString();
                    this.bitField0 |= 16;
                    break;
                default:
                    // Unrecognised fields are skipped; a false result, which an end-group tag
                    // produces, ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public ListGroupResponse setDescription(String value) {
        if (value != null) {
            this.description = value;
            this.bitField0 |= 16;
            return this;
        }
        // throw null raises NullPointerException, so a null value is rejected before the field or
        // its bit changes.
        throw null;
    }

    public ListGroupResponse setPageNum(int value) {
        this.pageNum = value;
        this.bitField0 |= 2;
        return this;
    }

    public ListGroupResponse clearDescription() {
        this.description = "";
        this.bitField0 &= 0xFFFFFFEF;
        return this;
    }

    public ListGroupResponse setGroupName(String value) {
        if (value != null) {
            this.groupName = value;
            this.bitField0 |= 8;
            return this;
        }
        throw null;
    }

    public ListGroupResponse resetFields() {
        this.bitField0 = 0;
        this.total = 0;
        // groups starts as GroupInfo's shared empty array rather than null.
        this.groups = GroupInfo.emptyArray();
        this.pageNum = 0;
        this.pageSize = 0;
        this.groupName = "";
        this.description = "";
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public static ListGroupResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses the whole byte array into a fresh instance; malformed data surfaces as
        // InvalidProtocolBufferNanoException.
        return  
                (ListGroupResponse) MessageNano.mergeFrom(new ListGroupResponse(), data);
    }

    public static ListGroupResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new ListGroupResponse().mergeFrom(input);
    }
}
