/*
 * Carries an optional int32 memberId as field 1 and an optional int64 familyId as field 2, and
 * converts them to and from protobuf wire bytes through the nano runtime. Presence is held in
 * bitField0_ (0x1 memberId, 0x2 familyId) and set by the setters and by mergeFrom. writeTo and
 * computeSerializedSize skip any field whose bit is clear, so the two always agree on which fields
 * appear. The parseFrom methods merge input into a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteFamilyMemberRequest extends MessageNano
{
    /**
     * Shared empty array returned by emptyArray(), created at most once under the nano runtime's
     * lazy-init lock.
     */
    public static volatile DeleteFamilyMemberRequest[] _emptyArray;

    public static DeleteFamilyMemberRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The check is repeated inside the lock because another thread may have created
                // the array while this one waited.
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyMemberRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public int memberId_;

    // optional int64 familyId = 2;
    public long familyId_;

    /**
     * Presence bits for the two fields; a zero value counts as present when its bit is set.
     */
    public int bitField0_;

    public DeleteFamilyMemberRequest() {
        clear();
    }

    /**
     * <code>optional int32 memberId = 1;</code>
     */
    public DeleteFamilyMemberRequest setMemberId(int value) {

        // The bit is set before the value here; the result is the same as the other order in
        // single-threaded use.
        bitField0_ |= 0x00000001;
        memberId_ = value;
        return this;
    }

    /**
     * <code>optional int32 memberId = 1;</code>
     */
    public DeleteFamilyMemberRequest clearMemberId() {
        memberId_ = 0;
        // Drops only the memberId bit, leaving familyId's presence as it was.
        bitField0_ &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional int64 familyId = 2;</code>
     */
    public DeleteFamilyMemberRequest clearFamilyId() {
        familyId_ = 0L;
        // Drops only bit 0x2; memberId stays present if it was set.
        bitField0_ &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Size covers present fields only; for example, memberId_ = 7 and familyId_ = 1000 give 2
        // + 3 = 5 bytes (one tag byte each plus one and two varint bytes).
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, memberId_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(2, familyId_);
        }
        return size;
    }

    /**
     * <code>optional int32 memberId = 1;</code>
     */
    public int getMemberId() {
        return memberId_;
    }

    /**
     * <code>optional int64 familyId = 2;</code>
     */
    public long getFamilyId() {
        return familyId_;
    }

    /**
     * <code>optional int32 memberId = 1;</code>
     */
    public boolean hasMemberId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * <code>optional int64 familyId = 2;</code>
     */
    public boolean hasFamilyId() {
        return (bitField0_ & 0x00000002) != 0;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields are written in field-number order, each only when its presence bit is set.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, memberId_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, familyId_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteFamilyMemberRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // readTag yields 0 once the input is used up, which ends the loop through case 0.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false return stops parsing and keeps the fields
                    // already read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 = (1 << 3) | 0: field 1 as a varint int32.
                case 8: {

                    memberId_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tag 16 = (2 << 3) | 0: field 2 as a varint int64; a later duplicate overwrites
                // an earlier one.
                case 16: {

                    familyId_ = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }
            }
        }
    }

    /**
     * <code>optional int64 familyId = 2;</code>
     */
    public DeleteFamilyMemberRequest setFamilyId(long value) {

        bitField0_ |= 0x00000002;
        familyId_ = value;
        return this;
    }

    public DeleteFamilyMemberRequest clear() {
        bitField0_ = 0;
        memberId_ = 0;
        familyId_ = 0L;
        // -1 invalidates the cached serialized size so it is recomputed after the reset.
        cachedSize = -1;
        return this;
    }

    public static DeleteFamilyMemberRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array; malformed data raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteFamilyMemberRequest(), data);
    }

    public static DeleteFamilyMemberRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Fields absent from the stream keep clear()'s zero defaults and report has...() false.
        return new DeleteFamilyMemberRequest().mergeFrom(input);
    }
}
