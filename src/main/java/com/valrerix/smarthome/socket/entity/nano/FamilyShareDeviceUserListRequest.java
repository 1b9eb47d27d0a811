/*
 * Holds a paging query made of a family id, a page number and a page size, and converts it to and
 * from protobuf nano wire bytes. Each setter records its field in bitField. computeSerializedSize
 * and writeTo emit only the flagged fields, in field-number order 1 to 3, and mergeFrom sets the
 * same flags as it reads. A parsed message therefore reports through the has methods which fields
 * actually arrived.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareDeviceUserListRequest extends MessageNano {
    /**
     * Created once by the first getEmptyArray call and then shared. It is volatile so that a
     * thread that sees it non-null also sees the finished array.
     */
    public static volatile FamilyShareDeviceUserListRequest[] _emptyArray;
    /**
     * Presence bits: 0x1 is pageNum, 0x2 is familyId and 0x4 is pageSize. Assigning a public field
     * directly leaves its bit unset, so writeTo omits that field; use the setters when the value
     * must be sent.
     */
    public int bitField;
    /**
     * 家庭id
     */
    public long familyId;
    /**
     * 页码
     */
    public int pageNum;
    /**
     * 分页大小
     */
    public int pageSize;

    public FamilyShareDeviceUserListRequest() {
        clear();
    }

    /**
     * Double-checked lazy init on the library-wide lock. The second null test stops two racing
     * threads from each creating an array.
     */
    public static FamilyShareDeviceUserListRequest[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareDeviceUserListRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Builds a new instance and fills it from the whole array. Malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyShareDeviceUserListRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareDeviceUserListRequest(), data);
    }

    public static FamilyShareDeviceUserListRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareDeviceUserListRequest().mergeFrom(input);
    }

    public FamilyShareDeviceUserListRequest clear() {
        bitField = 0;
        pageNum = 0;
        familyId = 0L;
        pageSize = 0;
        // Setting cachedSize to -1 makes the next size query recompute the length instead of
        // reusing one measured before the reset.
        cachedSize = -1;
        return this;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * The bit is set even for 0, so an explicit zero page number is still serialized, unlike a
     * field that was never set.
     */
    public FamilyShareDeviceUserListRequest setPageNum(int value) {
        pageNum = value;
        bitField |= 0x00000001;
        return this;
    }

    public boolean hasPageNum() {
        return (bitField & 0x00000001) != 0;
    }

    /**
     * Zeroes the value and drops bit 0x1, so later writes leave field 1 out entirely.
     */
    public FamilyShareDeviceUserListRequest clearPageNum() {
        pageNum = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public long getFamilyId() {
        return familyId;
    }

    public FamilyShareDeviceUserListRequest setFamilyId(long value) {
        familyId = value;
        bitField |= 0x00000002;
        return this;
    }

    public boolean hasFamilyId() {
        return (bitField & 0x00000002) != 0;
    }

    public FamilyShareDeviceUserListRequest clearFamilyId() {
        familyId = 0L;
        bitField &= ~0x00000002;
        return this;
    }

    public int getPageSize() {
        return pageSize;
    }

    public FamilyShareDeviceUserListRequest setPageSize(int value) {
        pageSize = value;
        bitField |= 0x00000004;
        return this;
    }

    public boolean hasPageSize() {
        return (bitField & 0x00000004) != 0;
    }

    public FamilyShareDeviceUserListRequest clearPageSize() {
        pageSize = 0;
        bitField &= ~0x00000004;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each condition here must match writeTo exactly, or the buffer sized from this total will
        // not fit the bytes written.
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, pageNum);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, familyId);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, pageSize);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, pageNum);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt64(2, familyId);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3, pageSize);
        }
        super.writeTo(output);
    }

    /**
     * A tag is the field number shifted left 3 OR the wire type. Tag 8 is field 1 varint, 16 is
     * field 2 and 24 is field 3. Tag 0 means the input is exhausted.
     */
    @Override
    public FamilyShareDeviceUserListRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 8: {
                    this.pageNum = input.readInt32();
                    this.bitField |= 0x00000001;
                    break;
                }
                case 16: {
                    this.familyId = input.readInt64();
                    this.bitField |= 0x00000002;
                    break;
                }
                case 24: {
                    this.pageSize = input.readInt32();
                    this.bitField |= 0x00000004;
                    break;
                }
                default: {
                    // An unrecognised field is skipped and not kept. A false result comes from an
                    // end-group tag and ends the parse early.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                    return this;
                }
            }
        }
    }
}
