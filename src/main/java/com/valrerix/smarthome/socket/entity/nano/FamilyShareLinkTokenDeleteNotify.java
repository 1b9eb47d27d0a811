/*
 * Encodes and decodes a delete notification with a token id (int64, field 1, bit 1) and a reason
 * (int32, field 2, bit 2). Setters and parsing set the bits, and the clear methods drop them.
 * computeSerializedSize and writeTo include a field only while its bit is set, so an explicitly
 * set 0 is still sent and a never-set field is left out.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenDeleteNotify extends MessageNano {
    public static volatile FamilyShareLinkTokenDeleteNotify[] _emptyArray;
    public int bitField0_;
    public int reason;
    public long tokenId;

    public FamilyShareLinkTokenDeleteNotify() {
        clear();
    }

    /**
     * Lazily created shared zero-length array, built at most once under the library lock.
     */
    public static FamilyShareLinkTokenDeleteNotify[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareLinkTokenDeleteNotify[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareLinkTokenDeleteNotify clear() {
        this.bitField0_ = 0;
        this.tokenId = 0L;
        this.reason = 0;
        // -1 marks the cached size as stale, so the next getCachedSize call recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public long getTokenId() {
        return this.tokenId;
    }

    public FamilyShareLinkTokenDeleteNotify setTokenId(long value) {
        this.tokenId = value;
        // Setting 0 still sets the bit, so the id is written even when it is zero.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasTokenId() {
        return (this.bitField0_ & 1) != 0;
    }

    public FamilyShareLinkTokenDeleteNotify clearTokenId() {
        this.tokenId = 0L;
        // -2 is ~1, so only the tokenId bit is removed and reason's bit 2 is untouched.
        this.bitField0_ &= -2;
        return this;
    }

    public int getReason() {
        return this.reason;
    }

    public FamilyShareLinkTokenDeleteNotify setReason(int value) {
        this.reason = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasReason() {
        return (this.bitField0_ & 2) != 0;
    }

    public FamilyShareLinkTokenDeleteNotify clearReason() {
        this.reason = 0;
        // -3 is ~2, so only the reason bit is removed.
        this.bitField0_ &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.tokenId);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Returning here equals adding and falling through, because reason is the last field.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.reason);
        }
        return size;
    }

    @Override
    public FamilyShareLinkTokenDeleteNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint (1*8+0) and tag 16 is field 2 (2*8+0). Tag 0 means the
            // input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.tokenId = input.readInt64();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.reason = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                default:
                    // Skips unknown fields. A false result stops parsing and returns the fields
                    // read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields 1 and 2 are written in order, each only with its bit set, then the base-class
        // part.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.tokenId);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.reason);
        }
        super.writeTo(output);
    }

    public static FamilyShareLinkTokenDeleteNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Builds a fresh instance from a complete byte array. Malformed data surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new FamilyShareLinkTokenDeleteNotify(), data);
    }

    public static FamilyShareLinkTokenDeleteNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareLinkTokenDeleteNotify().mergeFrom(input);
    }
}
