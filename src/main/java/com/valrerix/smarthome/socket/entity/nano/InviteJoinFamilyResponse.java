/*
 * Defines a protobuf nano response message with an int result code and a long family id, both
 * tracked as present in hasBits. Setters and clear methods update the value and its bit together.
 * computeSerializedSize and writeTo emit only marked fields, as fields 1 and 2. mergeFrom reads
 * tags 8 and 16 until input ends, skipping any other field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InviteJoinFamilyResponse extends MessageNano {
    public static volatile InviteJoinFamilyResponse[] _emptyArray;
    public long familyId;
    public int resultCode;

    /**
     * 0x1 is resultCode (field 1) and 0x2 is familyId (field 2); the has-methods read these bits,
     * so a zero value can be told apart from an absent one.
     */
    public int hasBits;

    /**
     * clear() sets defaults and resets cachedSize, so a new instance reports no fields present.
     */
    public InviteJoinFamilyResponse() {
        clear();
    }

    public static InviteJoinFamilyResponse[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InviteJoinFamilyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static InviteJoinFamilyResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new InviteJoinFamilyResponse().mergeFrom(input);
    }

    public static InviteJoinFamilyResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InviteJoinFamilyResponse(), data);
    }

    public InviteJoinFamilyResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.hasBits |= 0x00000001;
        return this;
    }

    public InviteJoinFamilyResponse setFamilyId(long familyId) {
        this.familyId = familyId;
        this.hasBits |= 0x00000002;
        return this;
    }

    public InviteJoinFamilyResponse clear() {
        this.resultCode = 0;
        this.familyId = 0L;
        this.hasBits = 0;
        // -1 invalidates the cached size, so the next size query recomputes it from the current
        // fields.
        this.cachedSize = -1;
        return this;
    }

    public InviteJoinFamilyResponse clearResultCode() {
        this.resultCode = 0;
        // Keeps bit 0x2 intact: 0xFFFFFFFF ^ 0x1 = 0xFFFFFFFE.
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000001));
        return this;
    }

    public InviteJoinFamilyResponse clearFamilyId() {
        this.familyId = 0L;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000002));
        return this;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public boolean hasResultCode() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public boolean hasFamilyId() {
        return (this.hasBits & 0x00000002) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Example: a resultCode of 1 and a familyId of 42, both set, give 2 + 2 = 4 bytes (one tag
        // byte and one varint byte each).
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 0x00000001) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt64Size(2, this.familyId);
        }
        return computeSerializedSize;
    }

    @Override
    public InviteJoinFamilyResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:

                    return this;
                default:

                    // An unrecognized field is skipped; false means an end-group tag, which ends
                    // this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                case 8:

                    // Reading field 1 again overwrites resultCode; values are not merged.
                    this.resultCode = input.readInt32();
                    this.hasBits |= 0x00000001;
                    break;
                case 16:

                    this.familyId = input.readInt64();
                    this.hasBits |= 0x00000002;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Only marked fields are written, so an instance with neither bit set serializes to zero
        // bytes.
        if ((this.hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.familyId);
        }
        super.writeTo(output);
    }
}
