/*
 * Encodes and decodes a delete request with a token id (int64, field 1, bit 1), a reason (int32,
 * field 2, bit 2) and a familyId at field 901 with no presence bit. The two bit-tracked fields
 * follow the set/clear/has pattern. familyId is sized and written only when non-zero. mergeFrom
 * offers each tag to mergeAddedField before its own switch, so tag 7208 fills familyId and every
 * other tag falls through to the standard cases.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenDeleteRequest extends MessageNano {
    public static volatile FamilyShareLinkTokenDeleteRequest[] _emptyArray;
    public int bitField0_;
    public int reason;
    public long tokenId;

    public FamilyShareLinkTokenDeleteRequest() {
        clear();
    }

    /**
     * Lazily created shared zero-length array, built at most once under the library lock.
     */
    public static FamilyShareLinkTokenDeleteRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareLinkTokenDeleteRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Resets all values and bits. cachedSize -1 forces the next size query to recompute.
     */
    public FamilyShareLinkTokenDeleteRequest clear() {
        this.bitField0_ = 0;
        this.tokenId = 0L;
        this.reason = 0;
        // familyId is reset too, so a cleared request no longer sends field 901.
        this.familyId = 0;
        this.cachedSize = -1;
        return this;
    }

    public long getTokenId() {
        return this.tokenId;
    }

    public FamilyShareLinkTokenDeleteRequest setTokenId(long value) {
        this.tokenId = value;
        // Setting 0 still sets bit 1, so field 1 is written even for a zero id.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasTokenId() {
        return (this.bitField0_ & 1) != 0;
    }

    public FamilyShareLinkTokenDeleteRequest clearTokenId() {
        this.tokenId = 0L;
        // -2 is ~1, so only the tokenId bit is removed.
        this.bitField0_ &= -2;
        return this;
    }

    public int getReason() {
        return this.reason;
    }

    public FamilyShareLinkTokenDeleteRequest setReason(int value) {
        this.reason = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasReason() {
        return (this.bitField0_ & 2) != 0;
    }

    public FamilyShareLinkTokenDeleteRequest clearReason() {
        this.reason = 0;
        // -3 is ~2, so only the reason bit is removed.
        this.bitField0_ &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // familyId's size is included so the total matches writeTo, which emits field 901 after
        // fields 1 and 2.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.tokenId);
        }
        if ((this.bitField0_ & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.reason);
        }
        return size;
    }

    @Override
    public FamilyShareLinkTokenDeleteRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A matched tag 7208 has already been consumed, so the loop goes straight to the next
            // tag.
            if (mergeAddedField(input, tag)) {
                continue;
            }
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
                    // Unknown tags are skipped. A false result ends parsing with the fields read
                    // so far.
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
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.tokenId);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.reason);
        }
        // Field 901 is written after fields 1 and 2 and before the base-class output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public static FamilyShareLinkTokenDeleteRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenDeleteRequest(), data);
    }

    public static FamilyShareLinkTokenDeleteRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareLinkTokenDeleteRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * No presence bit is set: a familyId of 0 is left off the wire, and a missing field parses
     * back as 0.
     */
    public FamilyShareLinkTokenDeleteRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
    }

    /**
     * Must use the same non-zero test as writeAddedFields so the size agrees with the bytes
     * written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 = 901*8 + 0, the varint tag for field 901. Any other tag returns false for
            // mergeFrom to handle.
            case 7208:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
