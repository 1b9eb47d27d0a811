/*
 * Wraps one string token in a protobuf nano message as field 1 and parses it back. The string is
 * sent only when bit 1 of bitField is on. setToken and parsing turn the bit on, while clearToken
 * and reset turn it off.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenUseRequest extends MessageNano {
    public static volatile FamilyShareLinkTokenUseRequest[] emptyArrayCache;
    public int bitField;
    /**
     * The setter refuses null, and reset and clearToken assign a string, so these paths never
     * leave it null.
     */
    public String token;

    public static FamilyShareLinkTokenUseRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FamilyShareLinkTokenUseRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public FamilyShareLinkTokenUseRequest() {
        reset();
    }

    public String getToken() {
        return this.token;
    }

    /**
     * throw null raises NullPointerException, so a null argument leaves both the token and its bit
     * unchanged.
     */
    public FamilyShareLinkTokenUseRequest setToken(String str) {
        if (str != null) {
            this.token = str;
            this.bitField |= 1;
            return this;
        }
        throw null;
    }

    public boolean hasToken() {
        return (this.bitField & 1) != 0;
    }

    public FamilyShareLinkTokenUseRequest clearToken() {
        this.token = "";
        // Dropping the bit is what stops the token from being written; the value itself is only
        // reset.
        this.bitField &= -2;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // computeStringSize counts the tag, a length varint and the UTF-8 bytes, so a non-ASCII
        // character costs more than one byte.
        return (this.bitField & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(1, this.token) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeString(1, this.token);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FamilyShareLinkTokenUseRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 10 is field 1 with length-delimited wire type 2, that is 1 << 3 | 2.
            if (readTag != 10) {
                // Other tags are skipped; false, from an end-group tag, ends parsing with the
                // token read so far.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.token = codedInputByteBufferNano.readString();
                // Parsing sets the bit, so a token that was received is written again by writeTo.
                this.bitField |= 1;
            }
        }
    }

    public static FamilyShareLinkTokenUseRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenUseRequest(), bArr);
    }

    public static FamilyShareLinkTokenUseRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyShareLinkTokenUseRequest().mergeFrom(codedInputByteBufferNano);
    }

    public FamilyShareLinkTokenUseRequest reset() {
        this.bitField = 0;
        this.token = "";
        this.cachedSize = -1;
        return this;
    }
}
