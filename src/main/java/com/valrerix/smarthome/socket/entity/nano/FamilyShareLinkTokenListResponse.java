/*
 * Carries an int32 result code and a list of ShareLinkToken messages for protobuf nano transport.
 * resultCode is guarded by bit 1 of bitField. The tokens array is written as one field-2 entry per
 * non-null element, so null slots are dropped and an empty array writes nothing. reset leaves
 * tokens as the shared empty array rather than null, which the parser's append logic and the
 * writers both handle. computeSerializedSize must come before writeTo, because each element's
 * length prefix comes from the size cached during sizing.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenListResponse extends MessageNano {
    public static volatile FamilyShareLinkTokenListResponse[] emptyArrayCache;
    public int bitField;
    public int resultCode;
    /**
     * After reset this holds the shared empty array. Parsing replaces it with a longer array each
     * time it reads a run of field-2 entries.
     */
    public ShareLinkToken[] tokens;

    public static FamilyShareLinkTokenListResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FamilyShareLinkTokenListResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public FamilyShareLinkTokenListResponse() {
        reset();
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public FamilyShareLinkTokenListResponse setResultCode(int i) {
        this.resultCode = i;
        this.bitField |= 1;
        return this;
    }

    public boolean hasResultCode() {
        return (this.bitField & 1) != 0;
    }

    public FamilyShareLinkTokenListResponse clearResultCode() {
        this.resultCode = 0;
        this.bitField &= -2;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        ShareLinkToken[] shareLinkTokenArr = this.tokens;
        // The null test lets a caller assign null to this public field without breaking sizing or
        // writing.
        if (shareLinkTokenArr != null && shareLinkTokenArr.length > 0) {
            int i = 0;
            while (true) {
                ShareLinkToken[] shareLinkTokenArr2 = this.tokens;
                if (i >= shareLinkTokenArr2.length) {
                    break;
                }
                ShareLinkToken shareLinkToken = shareLinkTokenArr2[i];
                // Null elements are skipped here and in writeTo alike, so the computed size and
                // the written bytes agree.
                if (shareLinkToken != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, shareLinkToken);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.resultCode);
        }
        ShareLinkToken[] shareLinkTokenArr = this.tokens;
        if (shareLinkTokenArr != null && shareLinkTokenArr.length > 0) {
            int i = 0;
            while (true) {
                ShareLinkToken[] shareLinkTokenArr2 = this.tokens;
                if (i >= shareLinkTokenArr2.length) {
                    break;
                }
                ShareLinkToken shareLinkToken = shareLinkTokenArr2[i];
                if (shareLinkToken != null) {
                    // Each element's length prefix is taken from the size cached by the earlier
                    // computeSerializedSize call.
                    codedOutputByteBufferNano.writeMessage(2, shareLinkToken);
                }
                i++;
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FamilyShareLinkTokenListResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.resultCode = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            } else if (readTag == 18) {
                // Counts how many consecutive field-2 tags start here, the current one included.
                // The input position is left where it was, so the loop below can read those
                // entries.
                int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                ShareLinkToken[] shareLinkTokenArr = this.tokens;
                int length = shareLinkTokenArr == null ? 0 : shareLinkTokenArr.length;
                // New entries are appended after the existing ones instead of replacing them.
                // Worked example: with 2 tokens already held and a run of 3, the array grows to 5
                // and is filled at indexes 2, 3 and 4.
                ShareLinkToken[] shareLinkTokenArr2 = new ShareLinkToken[length + repeatedFieldArrayLength];
                if (length != 0) {
                    System.arraycopy(shareLinkTokenArr, 0, shareLinkTokenArr2, 0, length);
                }
                while (length < shareLinkTokenArr2.length - 1) {
                    shareLinkTokenArr2[length] = new ShareLinkToken();
                    codedInputByteBufferNano.readMessage(shareLinkTokenArr2[length]);
                    // Consumes the tag of the next entry in the run, which the count has already
                    // shown to be 18, so the next readMessage starts at that entry's length.
                    codedInputByteBufferNano.readTag();
                    length++;
                }
                // The last entry is read without taking a tag after it, which leaves the following
                // tag for the outer loop.
                shareLinkTokenArr2[length] = new ShareLinkToken();
                codedInputByteBufferNano.readMessage(shareLinkTokenArr2[length]);
                this.tokens = shareLinkTokenArr2;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static FamilyShareLinkTokenListResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenListResponse(), bArr);
    }

    public static FamilyShareLinkTokenListResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyShareLinkTokenListResponse().mergeFrom(codedInputByteBufferNano);
    }

    public FamilyShareLinkTokenListResponse reset() {
        this.bitField = 0;
        this.resultCode = 0;
        // Reset uses the shared empty array, so a fresh response reports zero tokens without a
        // null check.
        this.tokens = ShareLinkToken.emptyArray();
        this.cachedSize = -1;
        return this;
    }
}
