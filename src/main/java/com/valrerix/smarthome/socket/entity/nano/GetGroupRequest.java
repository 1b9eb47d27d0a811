/*
 * Protocol buffer request with two optional scalars: an int32 group id in field 1 and an int64
 * request id in field 2. Each field has its own bit in hasBits, bit 0 for the group id and bit 1
 * for the request id. Setters and clearers keep a field's bit in step with its value, and writeTo,
 * computeSerializedSize and mergeFrom all use those bits. parseFrom fills a fresh instance through
 * mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGroupRequest extends MessageNano {
    public static volatile GetGroupRequest[] _emptyArray;
    public int groupId;
    public int hasBits;
    public long requestId;

    public static GetGroupRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGroupRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGroupRequest() {
        reset();
    }

    public GetGroupRequest setGroupId(int value) {
        this.groupId = value;
        // Setting 0 still sets the flag, so an explicit zero group id is written, unlike a cleared
        // one.
        this.hasBits |= 1;
        return this;
    }

    public GetGroupRequest clearGroupId() {
        this.groupId = 0;
        // -2 clears only bit 0 and leaves the request-id flag untouched.
        this.hasBits &= -2;
        return this;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean hasGroupId() {
        return (this.hasBits & 1) != 0;
    }

    public GetGroupRequest setRequestId(long value) {
        this.requestId = value;
        this.hasBits |= 2;
        return this;
    }

    public GetGroupRequest clearRequestId() {
        this.requestId = 0;
        // -3 is all ones except bit 1, so this clears the request-id flag alone.
        this.hasBits &= -3;
        return this;
    }

    public long getRequestId() {
        return this.requestId;
    }

    public boolean hasRequestId() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.groupId);
        }
        if ((this.hasBits & 2) != 0) {
            // The request id is written as int64, so negative or large values keep all 64 bits;
            // field 2 is not narrowed to int.
            output.writeInt64(2, this.requestId);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.groupId);
        }
        if ((this.hasBits & 2) != 0) {
            // Field 2 is the last field, so its size is added in the return itself.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.requestId);
        }
        return size;
    }

    @Override
    public GetGroupRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.groupId = input.readInt32();
                this.hasBits |= 1;
            } else if (tag == 16) {
                this.requestId = input.readInt64();
                this.hasBits |= 2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // A false result from skipping an unknown tag ends parsing early, and the partly
                // filled message is returned.
                return this;
            }
        }
    }

    public static GetGroupRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // The library helper parses the whole array into the new instance and throws
        // InvalidProtocolBufferNanoException on malformed bytes.
        return MessageNano.mergeFrom(new GetGroupRequest(), data);
    }

    public static GetGroupRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGroupRequest().mergeFrom(input);
    }

    public GetGroupRequest reset() {
        this.hasBits = 0;
        this.groupId = 0;
        this.requestId = 0;
        // -1 forces the next size request to recompute rather than use a stale value.
        this.cachedSize = -1;
        return this;
    }
}
