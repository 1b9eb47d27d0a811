/*
 * Holds a reply with an optional int32 result code (field 1) and an optional nested FamilyInfo
 * (field 2), in protobuf nano format. Presence of the code is tracked by bit 0 of bitField0_, and
 * presence of the family by the reference being non-null. mergeFrom fills both from a stream and
 * merges repeated family records into one object. computeSerializedSize and writeTo apply the same
 * presence tests in the same field order, so the size matches the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyInfoResponse
extends MessageNano {
    public static volatile GetFamilyInfoResponse[] _emptyArray;
    /**
     * Only bit 0 is used, and it tracks resultCode_.
     */
    public int bitField0_;
    public int resultCode_;
    /**
     * Null means field 2 is absent; no presence bit covers it.
     */
    public FamilyInfo family;

    public GetFamilyInfoResponse() {
        this.clear();
    }

    public static GetFamilyInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetFamilyInfoResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyInfoResponse(), bytes);
    }

    public static GetFamilyInfoResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetFamilyInfoResponse().mergeFrom(codedInputByteBufferNano);
    }

    public GetFamilyInfoResponse clear() {
        this.bitField0_ = 0;
        this.resultCode_ = 0;
        // Dropping the reference removes field 2 from the next write; the old FamilyInfo object
        // itself is left untouched.
        this.family = null;
        this.cachedSize = -1;
        return this;
    }

    public GetFamilyInfoResponse setResultCode(int resultCode) {
        this.resultCode_ = resultCode;
        this.bitField0_ |= 1;
        return this;
    }

    public GetFamilyInfoResponse clearResultCode() {
        this.resultCode_ = 0;
        // Clears only bit 0 (1 & -2 is 0), so field 1 is no longer written.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size;
        int total = size = super.computeSerializedSize();
        if ((1 & this.bitField0_) != 0) {
            // A set code costs its tag byte plus its varint: 2 bytes for 0 to 127, and 11 for a
            // negative code.
            total = size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode_);
        }
        size = total;
        // Presence of field 2 is decided only by family being non-null, the same check writeTo
        // makes.
        if (this.family != null) {
            // computeMessageSize covers the tag, the length prefix and the FamilyInfo body.
            size = total + CodedOutputByteBufferNano.computeMessageSize(2, this.family);
        }
        return size;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public boolean hasResultCode() {
        if ((1 & this.bitField0_) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public GetFamilyInfoResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) break;
            if (tag == 8) {
                // The last field-1 record in the stream wins.
                this.resultCode_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
                continue;
            }
            // Tags other than 8 and 18 are skipped; an end-group tag makes parseUnknownField
            // return false and ends the loop.
            if (tag != 18) {
                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) continue;
                break;
            }
            // An existing family is reused, so repeated field-2 records merge into one object
            // rather than replace it.
            if (this.family == null) {
                this.family = new FamilyInfo();
            }
            // readMessage reads the length prefix and parses the nested body within that many
            // bytes.
            codedInputByteBufferNano.readMessage(this.family);
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((1 & this.bitField0_) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.resultCode_);
        }
        // Field 2 is written only when family is non-null, matching computeSerializedSize.
        if (this.family != null) {
            codedOutputByteBufferNano.writeMessage(2, this.family);
        }
        // Any superclass output follows field 2, the mirror of super.computeSerializedSize being
        // counted first.
        super.writeTo(codedOutputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
    }

    private int addedFieldsSize() {
        int size = 0;
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
