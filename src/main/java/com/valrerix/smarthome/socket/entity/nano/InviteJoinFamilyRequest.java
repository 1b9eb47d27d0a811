/*
 * Defines a protobuf nano request message with an int member type, a long user id and an invite
 * code string, each marked present through hasBits. Setters mark a field, and clear methods unmark
 * it and reset it. Serialization writes only marked fields, as fields 1 to 3. mergeFrom fills
 * fields from tags 8, 16 and 26 and skips anything else until input ends.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class InviteJoinFamilyRequest extends MessageNano {
    public static volatile InviteJoinFamilyRequest[] _emptyArray;
    public String inviteCode;
    public long userId;
    public int memberType;

    /**
     * 0x1 is memberType (field 1), 0x2 is userId (field 2) and 0x4 is inviteCode (field 3).
     */
    public int hasBits;

    public InviteJoinFamilyRequest() {
        clear();
    }

    /**
     * Double-checked lazy init: the unlocked read avoids the lock once the shared empty array
     * exists, and the second check inside the lock stops two threads from each creating one.
     */
    public static InviteJoinFamilyRequest[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new InviteJoinFamilyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static InviteJoinFamilyRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new InviteJoinFamilyRequest().mergeFrom(input);
    }

    public static InviteJoinFamilyRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InviteJoinFamilyRequest(), data);
    }

    public InviteJoinFamilyRequest setMemberType(int memberType) {
        this.memberType = memberType;
        this.hasBits |= 0x00000001;
        return this;
    }

    public InviteJoinFamilyRequest setUserId(long userId) {
        this.userId = userId;
        this.hasBits |= 0x00000002;
        return this;
    }

    public InviteJoinFamilyRequest setInviteCode(String inviteCode) {
        // A null code throws NullPointerException before any state changes; passing "" gives an
        // empty code that is still marked present.
        if (inviteCode == null) {
            throw null;
        }
        this.inviteCode = inviteCode;
        this.hasBits |= 0x00000004;
        return this;
    }

    public InviteJoinFamilyRequest clear() {
        this.memberType = 0;
        this.userId = 0L;
        this.inviteCode = "";
        this.hasBits = 0;
        // Resetting cachedSize to -1 forces the next size query to recompute rather than reuse a
        // size from earlier contents.
        this.cachedSize = -1;
        return this;
    }

    public InviteJoinFamilyRequest clearMemberType() {
        this.memberType = 0;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000001));
        return this;
    }

    public InviteJoinFamilyRequest clearUserId() {
        this.userId = 0L;
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000002));
        return this;
    }

    public InviteJoinFamilyRequest clearInviteCode() {
        this.inviteCode = "";
        this.hasBits = (this.hasBits & (0xFFFFFFFF ^ 0x00000004));
        return this;
    }

    public int getMemberType() {
        return this.memberType;
    }

    public long getUserId() {
        return this.userId;
    }

    public String getInviteCode() {
        return this.inviteCode;
    }

    public boolean hasMemberType() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public boolean hasUserId() {
        return (this.hasBits & 0x00000002) != 0;
    }

    public boolean hasInviteCode() {
        return (this.hasBits & 0x00000004) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 0x00000001) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt32Size(1, this.memberType);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            // userId is written as an int64: a value such as 1000 takes 1 tag byte plus 2 varint
            // bytes.
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeInt64Size(2, this.userId);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            computeSerializedSize +=
                    CodedOutputByteBufferNano.computeStringSize(3, this.inviteCode);
        }
        return computeSerializedSize;
    }

    @Override
    public InviteJoinFamilyRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // End of input: return what has been read.
                case 0:

                    return this;
                default:

                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                // Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
                // length-delimited (3 << 3 | 2).
                case 8:

                    this.memberType = input.readInt32();
                    this.hasBits |= 0x00000001;
                    break;
                case 16:

                    this.userId = input.readInt64();
                    this.hasBits |= 0x00000002;
                    break;
                case 26:

                    // readString decodes UTF-8, and a later occurrence of field 3 overwrites the
                    // earlier one.
                    this.inviteCode = input.readString();
                    this.hasBits |= 0x00000004;
                    break;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // A memberType explicitly set to 0 is still written, because the check is on the bit, not
        // the value.
        if ((this.hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.memberType);
        }
        if ((this.hasBits & 0x00000002) != 0) {
            output.writeInt64(2, this.userId);
        }
        if ((this.hasBits & 0x00000004) != 0) {
            output.writeString(3, this.inviteCode);
        }
        super.writeTo(output);
    }
}
