/*
 * Wraps a single family id, sent as int32 field number 2 in the protocol buffer nano format. Bit 1
 * of hasBits marks the id as present: setFamilyId sets it and clearFamilyId removes it. Only a
 * present id is counted by computeSerializedSize and written by writeTo. mergeFrom reads tag 16
 * into the id and skips every other field until the end of input.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplyJoinFamilyRequest extends MessageNano {
    public static volatile ApplyJoinFamilyRequest[] instances;
    public int familyId;
    public int hasBits;

    public ApplyJoinFamilyRequest() {
        reset();
    }

    public static ApplyJoinFamilyRequest[] getInstances() {
        // Double-checked lazy creation of the shared empty array, guarded by the library's lock.
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new ApplyJoinFamilyRequest[0];
                }
            }
        }
        return instances;
    }

    public ApplyJoinFamilyRequest setFamilyId(int i) {
        this.familyId = i;
        this.hasBits |= 1;
        return this;
    }

    public ApplyJoinFamilyRequest clearFamilyId() {
        this.familyId = 0;
        // -2 is ~1, which clears the single presence bit.
        this.hasBits &= -2;
        return this;
    }

    public int getFamilyId() {
        return this.familyId;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // With familyId 7 set, this adds computeInt32Size(2, 7), one tag byte plus one value byte,
        // so 2. With the bit clear, only the base size remains.
        return (this.hasBits & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.familyId) : computeSerializedSize;
    }

    public boolean hasFamilyId() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.familyId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ApplyJoinFamilyRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // 16 is (2 << 3) | 0, field 2 as a varint. A repeated occurrence overwrites the id,
            // and any other tag is skipped, with an end-group tag ending the message.
            if (readTag != 16) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.familyId = codedInputByteBufferNano.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    public ApplyJoinFamilyRequest reset() {
        this.hasBits = 0;
        this.familyId = 0;
        // -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public static ApplyJoinFamilyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a full byte array into a new instance; malformed input throws
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ApplyJoinFamilyRequest(), data);
    }

    public static ApplyJoinFamilyRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ApplyJoinFamilyRequest().mergeFrom(codedInputByteBufferNano);
    }
}
