/*
 * Encodes a request with three optional fields in the protobuf nano wire format: familyId (int32,
 * field 1), newOwnerId (int64, field 2) and token (string, field 3). Each setter raises its own
 * bit in hasBits (0x1, 0x2, 0x4). writeTo and computeSerializedSize check the same three bits in
 * field order, and mergeFrom raises them as the matching tags arrive. Instances start cleared, so
 * after parsing an absent field reads as 0 or empty and its has-method returns false.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ChangeFamilyOwnerRequest extends MessageNano {
    public static volatile ChangeFamilyOwnerRequest[] _emptyArray;

    /**
     * Only the low three bits are used; clear resets them all to 0, so nothing is serialized until
     * a setter runs.
     */
    public int hasBits;
    public int familyId;
    public long newOwnerId;
    public String token;

    public static ChangeFamilyOwnerRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ChangeFamilyOwnerRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ChangeFamilyOwnerRequest() {
        clear();
    }

    public ChangeFamilyOwnerRequest clear() {
        hasBits = 0;
        familyId = 0;
        newOwnerId = 0L;
        token = "";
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
            // int64 carries the full 64-bit id. An id above Integer.MAX_VALUE, such as 3000000000,
            // would not fit the int32 used for familyId.
            output.writeInt64(2, this.newOwnerId);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeString(3, this.token);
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
            // Field 2 costs 1 tag byte plus its varint: newOwnerId 3000000000 needs 5 varint
            // bytes, so 6 in all.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.newOwnerId);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.token);
        }
        return size;
    }

    @Override
    public ChangeFamilyOwnerRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped rather than stored, so they are not present when
                    // this message is written back out.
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
                // 16 is field 2 << 3 with wire type 0 (varint); 26 is field 3 << 3 | 2, the
                // string.
                case 16: {
                    this.newOwnerId = input.readInt64();
                    this.hasBits |= 0x00000002;
                    break;
                }
                case 26: {
                    this.token = input.readString();
                    this.hasBits |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static ChangeFamilyOwnerRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeFamilyOwnerRequest(), data);
    }

    public static ChangeFamilyOwnerRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Unlike the byte[] form, this reads from a stream the caller owns and leaves it wherever
        // parsing stopped.
        return new ChangeFamilyOwnerRequest().mergeFrom(input);
    }

    public ChangeFamilyOwnerRequest setFamilyId(int value) {
        this.familyId = value;
        this.hasBits |= 0x00000001;
        return this;
    }

    public boolean hasFamilyId() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public ChangeFamilyOwnerRequest clearFamilyId() {
        this.familyId = 0;
        this.hasBits &= ~0x00000001;
        return this;
    }

    public int getFamilyId() {
        return familyId;
    }

    /**
     * Setting 0 still marks the field present, so an explicit 0 is sent as field 2 while an id
     * that was never set is left out.
     */
    public ChangeFamilyOwnerRequest setNewOwnerId(long value) {
        this.newOwnerId = value;
        this.hasBits |= 0x00000002;
        return this;
    }

    public boolean hasNewOwnerId() {
        return (this.hasBits & 0x00000002) != 0;
    }

    public ChangeFamilyOwnerRequest clearNewOwnerId() {
        this.newOwnerId = 0L;
        this.hasBits &= ~0x00000002;
        return this;
    }

    public long getNewOwnerId() {
        return newOwnerId;
    }

    public ChangeFamilyOwnerRequest setToken(String value) {
        // Refusing null keeps token non-null for writeString and computeStringSize.
        if (value == null) {
            throw new NullPointerException();
        }
        this.token = value;
        this.hasBits |= 0x00000004;
        return this;
    }

    public boolean hasToken() {
        return (this.hasBits & 0x00000004) != 0;
    }

    public ChangeFamilyOwnerRequest clearToken() {
        this.token = "";
        this.hasBits &= ~0x00000004;
        return this;
    }

    public String getToken() {
        return token;
    }
}
