/*
 * Holds a paged query with page, pageSize, status and type, each an int32, and moves it to and
 * from the protobuf nano wire format. Each numbered field owns one bit of bitField (1, 2, 4, 8).
 * Setters set that bit, clearers drop it and zero the value, and the size, write and parse methods
 * handle a field only when its bit is on. A familyId with no bit travels alongside as field 901,
 * written only when non-zero. addedFieldsSize counts it into the size so that the size and the
 * written bytes stay in step. The constructor runs reset, which zeroes every field including
 * familyId.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenListRequest extends MessageNano {
    public static volatile FamilyShareLinkTokenListRequest[] emptyArrayCache;
    /**
     * Bit 1 marks page, bit 2 pageSize, bit 4 status and bit 8 type. An explicit 0 is still
     * written while its bit is on.
     */
    public int bitField;
    public int page;
    public int pageSize;
    public int status;
    public int type;

    /**
     * The array is built lazily, once, under the library's shared lock. The second null check
     * stops two racing threads from each assigning a new array.
     */
    public static FamilyShareLinkTokenListRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FamilyShareLinkTokenListRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public FamilyShareLinkTokenListRequest() {
        reset();
    }

    public int getPage() {
        return this.page;
    }

    public FamilyShareLinkTokenListRequest setPage(int i) {
        this.page = i;
        this.bitField |= 1;
        return this;
    }

    public boolean hasPage() {
        return (this.bitField & 1) != 0;
    }

    public FamilyShareLinkTokenListRequest clearPage() {
        this.page = 0;
        // -2 is ~1, so only the page bit is dropped.
        this.bitField &= -2;
        return this;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public FamilyShareLinkTokenListRequest setPageSize(int i) {
        this.pageSize = i;
        this.bitField |= 2;
        return this;
    }

    public boolean hasPageSize() {
        return (this.bitField & 2) != 0;
    }

    public FamilyShareLinkTokenListRequest clearPageSize() {
        this.pageSize = 0;
        this.bitField &= -3;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public FamilyShareLinkTokenListRequest setStatus(int i) {
        this.status = i;
        this.bitField |= 4;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField & 4) != 0;
    }

    public FamilyShareLinkTokenListRequest clearStatus() {
        this.status = 0;
        this.bitField &= -5;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public FamilyShareLinkTokenListRequest setType(int i) {
        this.type = i;
        this.bitField |= 8;
        return this;
    }

    public boolean hasType() {
        return (this.bitField & 8) != 0;
    }

    public FamilyShareLinkTokenListRequest clearType() {
        this.type = 0;
        // -9 is ~8, so only the type bit is dropped and the page, pageSize and status bits stay as
        // they were.
        this.bitField &= -9;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Counting familyId here keeps the total equal to what writeTo emits after the four
        // numbered fields.
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.page);
        }
        if ((this.bitField & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }
        if ((this.bitField & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        // Worked example: with page 1 and pageSize 20 set, the other fields clear and familyId 0,
        // two one-byte tags and two one-byte values give 4 bytes.
        return (this.bitField & 8) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(4, this.type) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.page);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.pageSize);
        }
        if ((this.bitField & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.status);
        }
        if ((this.bitField & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.type);
        }
        // This runs after field 4, so a non-zero familyId always follows the numbered fields on
        // the wire.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FamilyShareLinkTokenListRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // The added field is checked before the end test. Tag 0 is not 7208, so end of input
            // still stops the loop.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            // Each tag is the field number shifted left three with varint wire type 0: 8 is page,
            // 16 pageSize, 24 status and 32 type.
            if (readTag != 8) {
                if (readTag != 16) {
                    if (readTag != 24) {
                        if (readTag != 32) {
                            // Other tags are skipped. A false return, from an end-group tag, stops
                            // parsing and keeps what was read so far.
                            if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                                return this;
                            }
                        } else {
                            // Parsing sets the bit as well, so a parsed type of 0 is sent again by
                            // writeTo, unlike a familyId of 0.
                            this.type = codedInputByteBufferNano.readInt32();
                            this.bitField |= 8;
                        }
                    } else {
                        this.status = codedInputByteBufferNano.readInt32();
                        this.bitField |= 4;
                    }
                } else {
                    this.pageSize = codedInputByteBufferNano.readInt32();
                    this.bitField |= 2;
                }
            } else {
                this.page = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            }
        }
    }

    public static FamilyShareLinkTokenListRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenListRequest(), bArr);
    }

    public static FamilyShareLinkTokenListRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyShareLinkTokenListRequest().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Setting cachedSize to -1 marks the stored size as stale after the fields change.
     */
    public FamilyShareLinkTokenListRequest reset() {
        this.bitField = 0;
        this.page = 0;
        this.pageSize = 0;
        this.status = 0;
        this.type = 0;
        this.familyId = 0;
        this.cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * This sets no presence bit. Since 0 means not sent, a familyId of 0 cannot be sent.
     */
    public FamilyShareLinkTokenListRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            // The tag written is 901 << 3 = 7208, the same number mergeAddedField switches on.
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            // Worked example: for familyId 3 this is 2 tag bytes for 7208 plus 1 value byte, 3 in
            // all.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                // The value is stored without a bit, matching the non-zero test used when writing.
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
