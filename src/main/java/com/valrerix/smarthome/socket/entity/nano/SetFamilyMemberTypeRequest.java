/*
 * Holds three optional numbers (two int32 and one int64) and moves them to and from protocol
 * buffer bytes through the nano runtime. Each field owns one bit in bitField0_: familyId 1,
 * memberId 2, memberType 4. Setters and mergeFrom raise the bit, and the clear methods drop it.
 * computeSerializedSize and writeTo emit a field only while its bit is set, using the same field
 * order 1, 2, 3, so the precomputed size matches the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyMemberTypeRequest extends MessageNano {
    /**
     * Shared zero-length array from emptyArray; volatile so a thread that reads it as non-null
     * sees the finished array.
     */
    public static volatile SetFamilyMemberTypeRequest[] _emptyArray;
    public int familyId;
    public int memberType;
    /**
     * Sent as field 2 with int64 encoding, unlike the two int32 fields.
     */
    public long memberId;
    /**
     * Presence bits: 1 for familyId, 2 for memberId, 4 for memberType.
     */
    public int bitField0_;

    public SetFamilyMemberTypeRequest() {
        this.clear();
    }

    public static SetFamilyMemberTypeRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SetFamilyMemberTypeRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public static SetFamilyMemberTypeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyMemberTypeRequest(), data);
    }

    public static SetFamilyMemberTypeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SetFamilyMemberTypeRequest()).mergeFrom(input);
    }

    public SetFamilyMemberTypeRequest clear() {
        this.bitField0_ = 0;
        this.familyId = 0;
        this.memberId = 0L;
        this.memberType = 0;
        // -1 marks the cached size as stale for the nano runtime.
        this.cachedSize = -1;
        return this;
    }

    public SetFamilyMemberTypeRequest clearFamilyId() {
        this.familyId = 0;
        // -2 is every bit but bit 0 in two's complement, so only familyId's presence is cleared.
        this.bitField0_ &= -2;
        return this;
    }

    public SetFamilyMemberTypeRequest clearMemberId() {
        this.memberId = 0L;
        // -3 clears only bit 1, the memberId presence bit.
        this.bitField0_ &= -3;
        return this;
    }

    public SetFamilyMemberTypeRequest clearMemberType() {
        this.memberType = 0;
        // -5 clears only bit 2, the memberType presence bit.
        this.bitField0_ &= -5;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.familyId);
        }

        if ((this.bitField0_ & 2) != 0) {
            // An int64 varint takes 7 bits per byte: memberId 300 needs 2 bytes plus a one-byte
            // tag, so 3, and a negative id takes 10 bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.memberId);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.memberType);
        }

        return size;
    }

    public int getFamilyId() {
        return this.familyId;
    }

    public int getMemberType() {
        return this.memberType;
    }

    public long getMemberId() {
        return this.memberId;
    }

    public boolean hasFamilyId() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasMemberType() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean hasMemberId() {
        return (this.bitField0_ & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.familyId);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt64(2, this.memberId);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.memberType);
        }

        super.writeTo(output);
    }

    @Override
    public SetFamilyMemberTypeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until readTag returns 0 at end of input. Tags 8, 16 and 24 are varint fields 1, 2
        // and 3 (field << 3 | 0), and a repeated tag overwrites the earlier value. Anything else
        // is skipped by parseUnknownField, and a false result from it ends the parse.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.familyId = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    // Field 2 is read as a 64-bit varint to match the int64 encoding used in
                    // writeTo.
                    this.memberId = input.readInt64();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.memberType = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public SetFamilyMemberTypeRequest setFamilyId(int value) {
        this.familyId = value;
        this.bitField0_ |= 1;
        return this;
    }

    public SetFamilyMemberTypeRequest setMemberId(long value) {
        this.memberId = value;
        this.bitField0_ |= 2;
        return this;
    }

    public SetFamilyMemberTypeRequest setMemberType(int value) {
        this.memberType = value;
        this.bitField0_ |= 4;
        return this;
    }
}
