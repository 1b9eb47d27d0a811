/*
 * Carries one optional int64 user id (field 1) and converts it to and from the protobuf nano wire
 * format. setUserId and clearUserId keep bit 1 of hasBits in step with userId_, and sizing,
 * writing and hasUserId all test that bit. mergeFrom reads tags until input ends, takes tag 8 as
 * the user id and skips anything else.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyRoleRequest extends MessageNano {
    public static volatile GetFamilyRoleRequest[] _emptyArray;
    public int hasBits;
    /**
     * Read and written as an int64 varint; a value of 0 is sent only when its presence bit is set.
     */
    public long userId_;

    public GetFamilyRoleRequest() {
        this.clear();
    }

    public static GetFamilyRoleRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyRoleRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public GetFamilyRoleRequest setUserId(long userId) {
        this.userId_ = userId;
        this.hasBits |= 1;
        return this;
    }

    public GetFamilyRoleRequest clearUserId() {
        this.userId_ = 0L;
        // -2 keeps every bit but the lowest, which turns hasUserId false.
        this.hasBits &= -2;
        return this;
    }

    public long getUserId() {
        return this.userId_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            // For example, user id 1 costs 2 bytes (tag plus one value byte), while a negative id
            // always takes 10 value bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId_);
        }

        return size;
    }

    public boolean hasUserId() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt64(1, this.userId_);
        }

        super.writeTo(output);
    }

    @Override
    public GetFamilyRoleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Any tag other than 8 (field 1, varint) is skipped; a false return from
            // parseUnknownField stops the merge.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A later tag 8 overwrites an earlier one, so the last value wins.
                this.userId_ = input.readInt64();
                this.hasBits |= 1;
            }
        }
    }

    public GetFamilyRoleRequest clear() {
        this.hasBits = 0;
        this.userId_ = 0L;
        // -1 marks the cached size stale so it is recomputed.
        this.cachedSize = -1;
        return this;
    }

    public static GetFamilyRoleRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyRoleRequest(), data);
    }

    public static GetFamilyRoleRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetFamilyRoleRequest()).mergeFrom(input);
    }
}
