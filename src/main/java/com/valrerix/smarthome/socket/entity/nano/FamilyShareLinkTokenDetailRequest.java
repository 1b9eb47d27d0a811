/*
 * Holds a request with a 64-bit tokenId plus an int32 offset and limit, and converts it to and
 * from the protobuf nano wire format. Each of the three numbered fields has a bit in bitField. Its
 * setter sets that bit and its clearer drops it, and computeSerializedSize, writeTo and mergeFrom
 * handle a field only when its bit is on. A separate familyId has no bit and travels as field 901
 * whenever it is non-zero, through three private helpers that the sizing, writing and parsing
 * paths each call. The constructor runs reset, so a new instance starts with no bits set, familyId
 * 0 and a stale cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenDetailRequest extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray. It is volatile so that the double-checked
     * lock there makes the built array visible to other threads.
     */
    public static volatile FamilyShareLinkTokenDetailRequest[] emptyArrayCache;
    /**
     * Presence bits: 1 for tokenId, 2 for offset, 4 for limit. A field set to 0 still goes on the
     * wire while its bit is on, and a field whose bit is off is not written whatever it holds.
     */
    public int bitField;
    public long tokenId;
    public int offset;
    public int limit;

    /**
     * Creates the array at most once. The unlocked check skips the lock after the first call, and
     * the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static FamilyShareLinkTokenDetailRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FamilyShareLinkTokenDetailRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public FamilyShareLinkTokenDetailRequest() {
        reset();
    }

    public long getTokenId() {
        return this.tokenId;
    }

    public FamilyShareLinkTokenDetailRequest setTokenId(long j) {
        this.tokenId = j;
        this.bitField |= 1;
        return this;
    }

    public boolean hasTokenId() {
        return (this.bitField & 1) != 0;
    }

    public FamilyShareLinkTokenDetailRequest clearTokenId() {
        this.tokenId = 0;
        // -2 is every bit except bit 0, so this drops only the tokenId presence bit and keeps the
        // offset and limit bits.
        this.bitField &= -2;
        return this;
    }

    public int getOffset() {
        return this.offset;
    }

    public FamilyShareLinkTokenDetailRequest setOffset(int i) {
        this.offset = i;
        this.bitField |= 2;
        return this;
    }

    public boolean hasOffset() {
        return (this.bitField & 2) != 0;
    }

    public FamilyShareLinkTokenDetailRequest clearOffset() {
        this.offset = 0;
        this.bitField &= -3;
        return this;
    }

    public int getLimit() {
        return this.limit;
    }

    public FamilyShareLinkTokenDetailRequest setLimit(int i) {
        this.limit = i;
        this.bitField |= 4;
        return this;
    }

    public boolean hasLimit() {
        return (this.bitField & 4) != 0;
    }

    public FamilyShareLinkTokenDetailRequest clearLimit() {
        this.limit = 0;
        this.bitField &= -5;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // The familyId bytes are counted here because writeTo also emits them, which keeps this
        // total equal to the bytes written.
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.tokenId);
        }
        if ((this.bitField & 2) != 0) {
            // Int32 values are varint-encoded with sign extension, so a negative offset costs ten
            // value bytes plus a one-byte tag.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.offset);
        }
        return (this.bitField & 4) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.limit) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt64(1, this.tokenId);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.offset);
        }
        if ((this.bitField & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.limit);
        }
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FamilyShareLinkTokenDetailRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // The added field is tried first. Tag 0 never matches its case, so end of input still
            // reaches the return below.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            // Each tag is the field number shifted left three with varint wire type 0: 8 is field
            // 1 (tokenId), 16 is field 2 (offset) and 24 is field 3 (limit).
            if (readTag != 8) {
                if (readTag == 16) {
                    this.offset = codedInputByteBufferNano.readInt32();
                    this.bitField |= 2;
                } else if (readTag != 24) {
                    // Any other tag is skipped. parseUnknownField returns false on an end-group
                    // tag, which also ends parsing with what was read so far.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    this.limit = codedInputByteBufferNano.readInt32();
                    this.bitField |= 4;
                }
            } else {
                // readInt64 takes the full 64-bit varint, matching the computeInt64Size and
                // writeInt64 calls used for field 1.
                this.tokenId = codedInputByteBufferNano.readInt64();
                this.bitField |= 1;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyShareLinkTokenDetailRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenDetailRequest(), bArr);
    }

    public static FamilyShareLinkTokenDetailRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyShareLinkTokenDetailRequest().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * This also zeroes familyId, so a reused instance does not carry the old family into its next
     * message. Setting cachedSize to -1 makes the next size query recompute.
     */
    public FamilyShareLinkTokenDetailRequest reset() {
        this.bitField = 0;
        this.tokenId = 0;
        this.offset = 0;
        this.limit = 0;
        this.familyId = 0;
        this.cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * Unlike the numbered setters, this sets no presence bit. familyId is sent only when non-zero,
     * so setting 0 is the same as leaving it unset.
     */
    public FamilyShareLinkTokenDetailRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            // Field 901 with varint wire type gives the tag 901 << 3 = 7208, the value
            // mergeAddedField matches when reading it back.
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            // Worked example: familyId 5 costs 3 bytes. The tag 7208 takes two, since it is at
            // least 128 and below 16384, and the value takes one.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                // No bit is set here, in keeping with the writer, which tests only whether the
                // value is non-zero.
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
