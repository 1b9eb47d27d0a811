/*
 * Holds two int32 results, code and count, and moves them through the protobuf nano wire format.
 * Bits 1 and 2 of bitField record which of the two were set, by a setter or by parsing, and only
 * those are sized and written. Clearers drop the bit and zero the value. The constructor runs
 * reset, which starts both unset with a stale cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenUseResponse extends MessageNano {
    public static volatile FamilyShareLinkTokenUseResponse[] emptyArrayCache;
    /**
     * Bit 1 marks code and bit 2 marks count. A field set to 0 is still sent while its bit is on.
     */
    public int bitField;
    public int code;
    public int count;

    /**
     * The array is created lazily, once, under the shared nano lock. The volatile field lets
     * threads skip the lock once the array exists.
     */
    public static FamilyShareLinkTokenUseResponse[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new FamilyShareLinkTokenUseResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public FamilyShareLinkTokenUseResponse() {
        reset();
    }

    public int getCode() {
        return this.code;
    }

    public FamilyShareLinkTokenUseResponse setCode(int i) {
        this.code = i;
        this.bitField |= 1;
        return this;
    }

    public boolean hasCode() {
        return (this.bitField & 1) != 0;
    }

    public FamilyShareLinkTokenUseResponse clearCode() {
        this.code = 0;
        // -2 is ~1, so only the bit for code is dropped and count keeps its presence.
        this.bitField &= -2;
        return this;
    }

    public int getCount() {
        return this.count;
    }

    public FamilyShareLinkTokenUseResponse setCount(int i) {
        this.count = i;
        this.bitField |= 2;
        return this;
    }

    public boolean hasCount() {
        return (this.bitField & 2) != 0;
    }

    public FamilyShareLinkTokenUseResponse clearCount() {
        this.count = 0;
        // -3 is ~2, so only the bit for count is dropped and code keeps its presence.
        this.bitField &= -3;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        // Worked example: with code 0 and count 300 both set, code costs 1+1 bytes and count 1+2,
        // since 300 needs two varint bytes, for 5 bytes in all.
        return (this.bitField & 2) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.count) : computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.code);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.count);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public FamilyShareLinkTokenUseResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 8 is field 1 (code) and 16 is field 2 (count), both with varint wire type.
            if (readTag != 8) {
                if (readTag == 16) {
                    this.count = codedInputByteBufferNano.readInt32();
                    this.bitField |= 2;
                } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.code = codedInputByteBufferNano.readInt32();
                this.bitField |= 1;
            }
        }
    }

    public static FamilyShareLinkTokenUseResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenUseResponse(), bArr);
    }

    public static FamilyShareLinkTokenUseResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new FamilyShareLinkTokenUseResponse().mergeFrom(codedInputByteBufferNano);
    }

    public FamilyShareLinkTokenUseResponse reset() {
        this.bitField = 0;
        this.code = 0;
        this.count = 0;
        // -1 tells getSerializedSize that the cached value is stale, so it recomputes.
        this.cachedSize = -1;
        return this;
    }
}
