/*
 * Carries three optional values, resultCode (int32, field 1), memberCount (int32, field 2) and
 * familyId (int64, field 3), and converts them to and from protobuf wire bytes through the nano
 * runtime. Each has a presence bit in bitField0_ (0x1, 0x2, 0x4) that setters and mergeFrom set
 * and clear methods remove. writeTo and computeSerializedSize emit a field only when its bit is
 * set, so the bytes written match the size computed. mergeFrom reads until the input ends and
 * skips unknown tags. parseFrom applies it to a freshly cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteFamilyMemberResponse extends MessageNano
{

    /**
     * Lazily created zero-length array shared by all callers of emptyArray(); volatile so the
     * double-checked read is seen correctly across threads.
     */
    public static volatile DeleteFamilyMemberResponse[] _emptyArray;

    public static DeleteFamilyMemberResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second check under the shared lock stops a second array being created by a
                // thread that waited on the lock.
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyMemberResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int resultCode_;

    public int memberCount_;

    public long familyId_;

    /**
     * Presence bits: 0x1 resultCode_, 0x2 memberCount_, 0x4 familyId_; a value is written only
     * while its bit is set.
     */
    public int bitField0_;

    public DeleteFamilyMemberResponse() {
        clear();
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public DeleteFamilyMemberResponse setResultCode(int value) {

        resultCode_ = value;
        // Setting the bit makes even a zero result code part of the output.
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public DeleteFamilyMemberResponse clearResultCode() {
        resultCode_ = 0;
        // Removes only bit 0x1; the other two fields keep their presence.
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    /**
     * <code>optional int32 memberCount = 2;</code>
     */
    public DeleteFamilyMemberResponse setMemberCount(int value) {
        memberCount_ = value;
        // Bit 0x2 marks memberCount present, so a count of 0 is still sent.
        bitField0_ |= 0x00000002;
        return this;
    }

    /**
     * <code>optional int32 memberCount = 2;</code>
     */
    public DeleteFamilyMemberResponse clearMemberCount() {
        memberCount_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, resultCode_ = 0, memberCount_ = 3 and familyId_ = 200, all set, give 2 + 2
        // + 3 = 7 bytes; a negative int32 would need a 10-byte varint.
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, resultCode_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, memberCount_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(3, familyId_);
        }
        return size;
    }

    /**
     * <code>optional int64 familyId = 3;</code>
     */
    public DeleteFamilyMemberResponse clearFamilyId() {
        familyId_ = 0L;
        // Removes only bit 0x4, leaving resultCode and memberCount untouched.
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public int getResultCode() {
        return resultCode_;
    }

    /**
     * <code>optional int32 memberCount = 2;</code>
     */
    public int getMemberCount() {
        return memberCount_;
    }

    /**
     * <code>optional int64 familyId = 3;</code>
     */
    public long getFamilyId() {
        return familyId_;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public boolean hasResultCode() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * <code>optional int32 memberCount = 2;</code>
     */
    public boolean hasMemberCount() {
        return (bitField0_ & 0x00000002) != 0;
    }

    /**
     * <code>optional int64 familyId = 3;</code>
     */
    public boolean hasFamilyId() {
        return (bitField0_ & 0x00000004) != 0;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Written in field-number order, each only when its presence bit is set.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, resultCode_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt32(2, memberCount_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt64(3, familyId_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteFamilyMemberResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // A tag of 0 means end of input; each case value is the field number shifted left 3,
            // ORed with wire type 0.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any unmatched tag is skipped; a false return stops parsing and returns the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 = (1 << 3) | 0: resultCode.
                case 8: {

                    resultCode_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tag 16 = (2 << 3) | 0: memberCount.
                case 16: {

                    memberCount_ = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                // Tag 24 = (3 << 3) | 0: familyId as an int64 varint; a repeated tag overwrites
                // the earlier value.
                case 24: {

                    familyId_ = input.readInt64();
                    bitField0_ |= 0x00000004;
                    break;
                }
            }
        }
    }

    /**
     * <code>optional int64 familyId = 3;</code>
     */
    public DeleteFamilyMemberResponse setFamilyId(long value) {

        familyId_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public DeleteFamilyMemberResponse clear() {
        bitField0_ = 0;
        resultCode_ = 0;
        memberCount_ = 0;
        familyId_ = 0L;
        // -1 marks the cached serialized size as stale after all fields and bits are reset.
        cachedSize = -1;
        return this;
    }

    public static DeleteFamilyMemberResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a whole byte array; malformed bytes raise InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DeleteFamilyMemberResponse(), data);
    }

    public static DeleteFamilyMemberResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Fields absent from the stream stay at zero with their presence bits clear.
        return new DeleteFamilyMemberResponse().mergeFrom(input);
    }
}
