/*
 * Carries one page of room permissions together with paging totals and a timestamp in protobuf
 * nano form. total, pageNum, pageSize and timestamp each own a presence bit in bitField0: the
 * setters set it, the clear methods drop it, and writeTo, computeSerializedSize and the has
 * methods test it. perms is a repeated message on field 6 with no bit, and its non-null entries
 * are written whenever the array is non-empty. mergeFrom reads tags until input ends, appending
 * parsed perms to any already held.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListRoomPermsResponse extends MessageNano {

    public static volatile ListRoomPermsResponse[] _emptyArray;
    /**
     * Presence bits are 0x1 total, 0x2 pageNum, 0x4 pageSize and 0x8 timestamp; perms sits on
     * field 6.
     */
    public int bitField0;
    public int total;
    public int pageNum;
    public int pageSize;
    public long timestamp;
    /**
     * Set by resetFields to RoomPerm's shared empty array, so a new instance holds no perms rather
     * than null.
     */
    public RoomPerm perms[];

    public ListRoomPermsResponse() {
        resetFields();
    }

    public static ListRoomPermsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListRoomPermsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListRoomPermsResponse setTotal(int value) {
        this.total = value;
        this.bitField0 |= 1;
        return this;
    }

    public ListRoomPermsResponse clearTotal() {
        this.total = 0;
        this.bitField0 &= 0xFFFFFFFE;
        return this;
    }

    public ListRoomPermsResponse clearPageNum() {
        this.pageNum = 0;
        this.bitField0 &= 0xFFFFFFFD;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.total);
        }
        if ((this.bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.pageNum);
        }
        if ((this.bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
        }
        if ((this.bitField0 & 0x8) != 0) {
            // timestamp uses int64 varint encoding, so values outside int range are kept whole and
            // a negative value takes ten bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.timestamp);
        }
        int i;
        // Each non-null entry adds its tag, a length prefix and its own size; null entries are
        // skipped here and in writeTo so the two agree.
        if (this.perms != null && this.perms.length > 0) {
            for (i = 0; i < this.perms.length; i++) {
                RoomPerm element = this.perms[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        return size;
    }

    public ListRoomPermsResponse clearPageSize() {
        this.pageSize = 0;
        this.bitField0 &= 0xFFFFFFFB;
        return this;
    }

    public ListRoomPermsResponse clearTimestamp() {
        this.timestamp = 0L;
        this.bitField0 &= 0xFFFFFFF7;
        return this;
    }

    public int getTotal() {
        return this.total;
    }

    public int getPageNum() {
        return this.pageNum;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasTotal() {
        return (this.bitField0 & 0x1) != 0;
    }

    public boolean hasPageNum() {
        return (this.bitField0 & 0x2) != 0;
    }

    public boolean hasPageSize() {
        return (this.bitField0 & 0x4) != 0;
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 0x8) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 0x1) != 0) {
            output.writeInt32(1, this.total);
        }
        if ((this.bitField0 & 0x2) != 0) {
            output.writeInt32(2, this.pageNum);
        }
        if ((this.bitField0 & 0x4) != 0) {
            output.writeInt32(3, this.pageSize);
        }
        if ((this.bitField0 & 0x8) != 0) {
            output.writeInt64(4, this.timestamp);
        }
        // Perms are written last, after fields 1 to 4, in array order.
        int i;
        if (this.perms != null && this.perms.length > 0) {
            for (i = 0; i < this.perms.length; i++) {
                RoomPerm element = this.perms[i];
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public ListRoomPermsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 8, 16, 24 and 32 are fields 1 to 4 as varints; 50 is field 6 length-delimited (6
            // shifted left three, plus 2); 0 means input is exhausted.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.total = input.readInt32();
                    this.bitField0 |= 1;
                    break;

                case 16:
                    this.pageNum = input.readInt32();
                    this.bitField0 |= 2;
                    break;

                case 24:
                    this.pageSize = input.readInt32();
                    this.bitField0 |= 4;
                    break;

                case 32:
                    this.timestamp = input.readInt64();
                    this.bitField0 |= 8;
                    break;

                case 50:
                    // Counts the consecutive field-6 entries starting at this tag, so the array is
                    // resized once per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = this.perms != null ? this.perms.length : 0;
                    RoomPerm newArray[] = new RoomPerm[arrayLength + i];
                    if (i != 0) {
                        System.arraycopy(this.perms, 0, newArray, 0, i);
                    }
                    // readTag after each non-final entry consumes the next field-6 tag; the last
                    // entry is read without it so the outer readTag sees the following field. With
                    // no existing perms and 1 counted, the loop body never runs and index 0 is
                    // filled below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new RoomPerm();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    newArray[i] = new RoomPerm();
                    input.readMessage(newArray[i]);
                    this.perms = newArray;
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

    public ListRoomPermsResponse setTimestamp(long value) {
        this.timestamp = value;
        this.bitField0 |= 8;
        return this;
    }

    public ListRoomPermsResponse setPageNum(int value) {
        this.pageNum = value;
        this.bitField0 |= 2;
        return this;
    }

    public ListRoomPermsResponse setPageSize(int value) {
        this.pageSize = value;
        this.bitField0 |= 4;
        return this;
    }

    public ListRoomPermsResponse resetFields() {
        this.bitField0 = 0;
        this.total = 0;
        this.pageNum = 0;
        this.pageSize = 0;
        this.timestamp = 0L;
        // cachedSize of -1 below makes the next size query recompute from these reset values.
        this.perms = RoomPerm.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    public static ListRoomPermsResponse parseFrom(byte data[]) throws InvalidProtocolBufferNanoException {
        // Parses the whole byte array into a fresh instance; malformed data surfaces as
        // InvalidProtocolBufferNanoException.
        return (ListRoomPermsResponse) MessageNano.mergeFrom(new ListRoomPermsResponse(), data);
    }

    public static ListRoomPermsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ListRoomPermsResponse()).mergeFrom(input);
    }
}
