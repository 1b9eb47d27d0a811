/*
 * Holds the outcome of a join-family request: an int32 result code (field 1), an int64 expiresAt
 * (field 2) and an optional nested FamilyInfo (field 3), encoded in the protocol buffer nano
 * format. resultCode and expiresAt use hasBits bits 1 and 2 for presence, while familyInfo counts
 * as present whenever it is non-null. computeSerializedSize and writeTo check the same conditions
 * in the same order, and mergeFrom reads the fields back by tag. A cleared field drops out of the
 * output, and reset also drops familyInfo.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplyJoinFamilyResponse extends MessageNano {
    public static volatile ApplyJoinFamilyResponse[] instances;
    public long expiresAt;
    /**
     * Nested message for field 3. Null means absent, and no hasBits bit tracks it.
     */
    public FamilyInfo familyInfo;
    public int hasBits;
    public int resultCode;

    public ApplyJoinFamilyResponse() {
        reset();
    }

    public static ApplyJoinFamilyResponse[] getInstances() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ApplyJoinFamilyResponse[0];
                }
            }
        }
        return instances;
    }

    public ApplyJoinFamilyResponse setResultCode(int i) {
        this.resultCode = i;
        this.hasBits |= 1;
        return this;
    }

    public ApplyJoinFamilyResponse clearResultCode() {
        this.resultCode = 0;
        // -2 is ~1, so only the resultCode bit is cleared.
        this.hasBits &= -2;
        return this;
    }

    public ApplyJoinFamilyResponse clearExpiresAt() {
        this.expiresAt = 0;
        // -3 is ~2, so only the expiresAt bit is cleared.
        this.hasBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        if ((this.hasBits & 2) != 0) {
            // int64 varint sizing: a negative value takes the full ten-byte varint in addition to
            // the tag.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.expiresAt);
        }
        FamilyInfo info = this.familyInfo;
        // computeMessageSize covers the tag, the length prefix and the nested message's own size;
        // a null familyInfo adds nothing.
        return info != null ? computeSerializedSize + CodedOutputByteBufferNano.computeMessageSize(3, info) : computeSerializedSize;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public long getExpiresAt() {
        return this.expiresAt;
    }

    public boolean hasResultCode() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasExpiresAt() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.resultCode);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt64(2, this.expiresAt);
        }
        FamilyInfo info = this.familyInfo;
        // A null familyInfo writes nothing, matching the size computed above.
        if (info != null) {
            codedOutputByteBufferNano.writeMessage(3, info);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ApplyJoinFamilyResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 8 is field 1 as a varint, 16 is field 2 as a varint and 26 is field 3 as a
            // length-delimited message.
            if (readTag == 8) {
                this.resultCode = codedInputByteBufferNano.readInt32();
                this.hasBits |= 1;
            } else if (readTag == 16) {
                this.expiresAt = codedInputByteBufferNano.readInt64();
                this.hasBits |= 2;
            } else if (readTag == 26) {
                // An existing FamilyInfo is reused, so a repeated field 3 merges into it instead
                // of replacing it; a new one is created only the first time.
                if (this.familyInfo == null) {
                    this.familyInfo = new FamilyInfo();
                }
                codedInputByteBufferNano.readMessage(this.familyInfo);
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public ApplyJoinFamilyResponse setExpiresAt(long j) {
        this.expiresAt = j;
        this.hasBits |= 2;
        return this;
    }

    public ApplyJoinFamilyResponse reset() {
        this.hasBits = 0;
        this.resultCode = 0;
        this.expiresAt = 0;
        // familyInfo is set back to null, so after reset it is neither counted nor written.
        this.familyInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public static ApplyJoinFamilyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a full byte array into a new instance, throwing
        // InvalidProtocolBufferNanoException on malformed input.
        return MessageNano.mergeFrom(new ApplyJoinFamilyResponse(), data);
    }

    public static ApplyJoinFamilyResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ApplyJoinFamilyResponse().mergeFrom(codedInputByteBufferNano);
    }
}
