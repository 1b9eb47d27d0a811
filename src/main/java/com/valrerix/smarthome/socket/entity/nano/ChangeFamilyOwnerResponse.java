/*
 * Represents a reply with two optional numbers in the protobuf nano format: familyId as int32
 * field 1 and ownerId as int64 field 2. hasBits records which were set, 0x1 for familyId and 0x2
 * for ownerId. writeTo and computeSerializedSize include a field only while its bit is set, and
 * mergeFrom sets the bits while reading tags 8 and 16 until readTag gives 0. parseFrom always
 * starts from a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChangeFamilyOwnerResponse extends MessageNano {
    public static volatile ChangeFamilyOwnerResponse[] _emptyArray;

    public int hasBits;
    public int familyId;
    public long ownerId;

    /**
     * Double-checked lazy init of the shared zero-length array; the volatile field makes the
     * stored array visible to other threads.
     */
    public static ChangeFamilyOwnerResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangeFamilyOwnerResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangeFamilyOwnerResponse() {
        clear();
    }

    /**
     * Values and bits are reset together, so the getters and has-methods agree when an instance is
     * reused.
     */
    public ChangeFamilyOwnerResponse clear() {
        hasBits = 0;
        familyId = 0;
        ownerId = 0L;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.familyId);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.ownerId);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.familyId);
        }
        if ((hasBits & 0x00000002) != 0) {
            // Example: familyId 12 and ownerId 300 give (1 + 1) + (1 + 2) = 5 bytes.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.ownerId);
        }
        return size;
    }

    @Override
    public ChangeFamilyOwnerResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Tags other than 8 and 16 are skipped; a false result ends the loop early and
                    // returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.familyId = input.readInt32();
                    this.hasBits |= 0x00000001;
                    break;
                }
                case 16: {
                    // A later field 2 in the same input replaces this value.
                    this.ownerId = input.readInt64();
                    this.hasBits |= 0x00000002;
                    break;
                }
            }
        }
    }

    public static ChangeFamilyOwnerResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeFamilyOwnerResponse(), data);
    }

    public static ChangeFamilyOwnerResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ChangeFamilyOwnerResponse().mergeFrom(input);
    }

    public ChangeFamilyOwnerResponse setFamilyId(int value) {
        this.familyId = value;
        this.hasBits |= 0x00000001;
        return this;
    }

    public boolean hasFamilyId() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public ChangeFamilyOwnerResponse clearFamilyId() {
        this.familyId = 0;
        this.hasBits &= ~0x00000001;
        return this;
    }

    public int getFamilyId() {
        return familyId;
    }

    public ChangeFamilyOwnerResponse setOwnerId(long value) {
        this.ownerId = value;
        this.hasBits |= 0x00000002;
        return this;
    }

    public boolean hasOwnerId() {
        return (this.hasBits & 0x00000002) != 0;
    }

    /**
     * Drops bit 0x2, so the next writeTo leaves field 2 out; getOwnerId then returns 0.
     */
    public ChangeFamilyOwnerResponse clearOwnerId() {
        this.ownerId = 0L;
        this.hasBits &= ~0x00000002;
        return this;
    }

    public long getOwnerId() {
        return ownerId;
    }
}
