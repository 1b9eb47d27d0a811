/*
 * Carries an int32 result code and an optional nested ShareLinkToken, encoded and decoded with
 * protobuf nano. The presence of resultCode lives in bit 1 of bitField, while the token counts as
 * present whenever the reference is non-null. computeSerializedSize must run before writeTo,
 * because the token's length prefix comes from the size cached during sizing;
 * MessageNano.toByteArray calls them in that order.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenDetailResponse extends MessageNano {
    public static volatile FamilyShareLinkTokenDetailResponse[] emptyArrayCache;
    /**
     * Only bit 1, for resultCode, is used; the token has no bit.
     */
    public int bitField;
    public int resultCode;
    public ShareLinkToken token;

    public static FamilyShareLinkTokenDetailResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FamilyShareLinkTokenDetailResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public FamilyShareLinkTokenDetailResponse() {
        reset();
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public FamilyShareLinkTokenDetailResponse setResultCode(int i) {
        this.resultCode = i;
        this.bitField |= 1;
        return this;
    }

    public boolean hasResultCode() {
        return (this.bitField & 1) != 0;
    }

    public FamilyShareLinkTokenDetailResponse clearResultCode() {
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
        ShareLinkToken shareLinkToken = this.token;
        // computeMessageSize adds the tag, the length prefix and the token's own size, and leaves
        // that size cached in the token for writeMessage to reuse.
        return shareLinkToken != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(2, shareLinkToken) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.resultCode);
        }
        // Writing the token relies on its cached size from the preceding computeSerializedSize
        // call.
        ShareLinkToken shareLinkToken = this.token;
        if (shareLinkToken != null) {
            codedOutputByteBufferNano.writeMessage(2, shareLinkToken);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FamilyShareLinkTokenDetailResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 8 is field 1 with varint wire type. 18 is field 2 with length-delimited wire type,
            // the form in which writeMessage emits the token.
            if (readTag == 8) {
                this.resultCode = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            } else if (readTag == 18) {
                // An existing token is kept and read into. When field 2 appears more than once,
                // the later copies therefore merge into the first object instead of replacing it.
                if (this.token == null) {
                    this.token = new ShareLinkToken();
                }
                codedInputByteBufferNano.readMessage(this.token);
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static FamilyShareLinkTokenDetailResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenDetailResponse(), bArr);
    }

    public static FamilyShareLinkTokenDetailResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyShareLinkTokenDetailResponse().mergeFrom(codedInputByteBufferNano);
    }

    public FamilyShareLinkTokenDetailResponse reset() {
        this.bitField = 0;
        this.resultCode = 0;
        // The token is reset to null rather than to an empty ShareLinkToken, so a reset response
        // writes no field 2 at all.
        this.token = null;
        this.cachedSize = -1;
        return this;
    }
}
