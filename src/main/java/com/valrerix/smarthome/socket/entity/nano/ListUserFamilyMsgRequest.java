/*
 * Encodes and decodes a request with three optional int32 fields, familyId (field 1), offset
 * (field 2) and limit (field 3), using the protobuf nano wire format. Each setter records presence
 * in bitField0 with bits 1, 2 and 4. writeTo, computeSerializedSize and mergeFrom use those same
 * bits, so a field set to 0 through its setter is still sent, while an unset field is omitted.
 * clear, which the constructor runs, zeroes the values and bits and drops the cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListUserFamilyMsgRequest extends MessageNano {
    public static volatile ListUserFamilyMsgRequest[] _emptyArray;
    /**
     * Presence bits: 1 for familyId, 2 for offset and 4 for limit. Writing the public fields
     * directly does not set these bits.
     */
    public int bitField0;
    public int familyId;
    public int limit;
    public int offset;

    public static ListUserFamilyMsgRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListUserFamilyMsgRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListUserFamilyMsgRequest() {
        clear();
    }

    public int getFamilyId() {
        return this.familyId;
    }

    public ListUserFamilyMsgRequest setFamilyId(int familyId) {
        this.familyId = familyId;
        this.bitField0 |= 1;
        return this;
    }

    public boolean hasFamilyId() {
        return (this.bitField0 & 1) != 0;
    }

    public ListUserFamilyMsgRequest clearFamilyId() {
        this.familyId = 0;
        this.bitField0 &= -2;
        return this;
    }

    public int getOffset() {
        return this.offset;
    }

    public ListUserFamilyMsgRequest setOffset(int offset) {
        this.offset = offset;
        this.bitField0 |= 2;
        return this;
    }

    public boolean hasOffset() {
        return (this.bitField0 & 2) != 0;
    }

    public ListUserFamilyMsgRequest clearOffset() {
        this.offset = 0;
        // -3 is ~2, so this clears only the offset bit.
        this.bitField0 &= -3;
        return this;
    }

    public int getLimit() {
        return this.limit;
    }

    public ListUserFamilyMsgRequest setLimit(int limit) {
        this.limit = limit;
        this.bitField0 |= 4;
        return this;
    }

    public boolean hasLimit() {
        return (this.bitField0 & 4) != 0;
    }

    public ListUserFamilyMsgRequest clearLimit() {
        this.limit = 0;
        this.bitField0 &= -5;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            // Fields are written in ascending field-number order. mergeFrom accepts them in any
            // order.
            output.writeInt32(1, this.familyId);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.offset);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.limit);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // Worked size: a familyId of 300 costs 1 tag byte plus 2 varint bytes, 3 in all. A
            // negative int32 is sign-extended and costs 1 + 10 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.familyId);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.offset);
        }
        if ((this.bitField0 & 4) != 0) {
            // Returning here gives the same result as adding the limit size and falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(3, this.limit);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ListUserFamilyMsgRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type 0. If a tag appears
            // twice, the later value overwrites the earlier one.
            if (tag == 8) {
                this.familyId = input.readInt32();
                this.bitField0 |= 1;
            } else if (tag == 16) {
                this.offset = input.readInt32();
                this.bitField0 |= 2;
            } else if (tag == 24) {
                this.limit = input.readInt32();
                this.bitField0 |= 4;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * MessageNano.mergeFrom parses the whole byte array into the new instance and reports
     * malformed input as InvalidProtocolBufferNanoException.
     */
    public static ListUserFamilyMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListUserFamilyMsgRequest(), data);
    }

    public static ListUserFamilyMsgRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ListUserFamilyMsgRequest().mergeFrom(input);
    }

    public ListUserFamilyMsgRequest clear() {
        this.bitField0 = 0;
        this.familyId = 0;
        this.offset = 0;
        this.limit = 0;
        this.cachedSize = -1;
        return this;
    }
}
