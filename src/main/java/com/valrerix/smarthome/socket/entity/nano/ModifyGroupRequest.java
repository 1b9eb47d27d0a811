/*
 * Holds a protobuf-nano group request with four optional fields tracked in bitField0_ (group id as
 * field 1, member count as 2, group name as 3, sequence as 12) and two more ints, group type and
 * mode, written as fields 901 and 902. Bit order differs from wire order: sequence owns bit 1 but
 * is written last. writeTo, computeSerializedSize and mergeFrom therefore each pair a field with
 * its own bit rather than with its position. The two extra ints have no presence bit and go on the
 * wire only when nonzero. mergeFrom hands each tag to mergeAddedField first and falls through to
 * the main switch only when that method declines.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyGroupRequest extends MessageNano {
    /**
     * Shared empty array, built once under the library's lazy-init lock.
     */
    public static volatile ModifyGroupRequest[] _emptyArray;
    /**
     * Bits are 1 for sequence, 2 for group id, 4 for member count and 8 for group name.
     */
    public int bitField0_;
    public int sequence_;
    public long groupId_;
    public int memberCount_;
    public String groupName_;

    public static ModifyGroupRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyGroupRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifyGroupRequest() {
        this.clear();
    }

    public ModifyGroupRequest clear() {
        this.bitField0_ = 0;
        this.sequence_ = 0;
        this.groupId_ = 0L;
        this.memberCount_ = 0;
        this.groupName_ = "";
        // clear also resets the two extra ints, so a reused instance does not carry them into the
        // next writeTo.
        this.groupType = 0;
        this.mode = 0;
        // Marks the cached size stale so it is recomputed from the reset fields.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasSequence() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getSequence() {
        return this.sequence_;
    }

    public ModifyGroupRequest setSequence(int value) {
        this.sequence_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public ModifyGroupRequest clearSequence() {
        this.sequence_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasGroupId() {
        return (this.bitField0_ & 2) != 0;
    }

    public long getGroupId() {
        return this.groupId_;
    }

    public ModifyGroupRequest setGroupId(long value) {
        this.groupId_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public ModifyGroupRequest clearGroupId() {
        this.groupId_ = 0L;
        // -3 is ~2, which removes only the group id bit.
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasGroupName() {
        return (this.bitField0_ & 8) != 0;
    }

    public String getGroupName() {
        return this.groupName_;
    }

    public ModifyGroupRequest setGroupName(String value) {
        if (value == null) {
            // Null is refused here, so groupName_ is never null when encoded; clearGroupName
            // resets it to the empty string instead.
            throw new NullPointerException();
        } else {
            this.groupName_ = value;
            this.bitField0_ |= 8;
            return this;
        }
    }

    public ModifyGroupRequest clearGroupName() {
        this.groupName_ = "";
        // -9 is ~8, the group name bit.
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasMemberCount() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getMemberCount() {
        return this.memberCount_;
    }

    public ModifyGroupRequest setMemberCount(int value) {
        this.memberCount_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public ModifyGroupRequest clearMemberCount() {
        this.memberCount_ = 0;
        // -5 is ~4, the member count bit.
        this.bitField0_ &= -5;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt64(1, this.groupId_);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(2, this.memberCount_);
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeString(3, this.groupName_);
        }

        if ((this.bitField0_ & 1) != 0) {
            // Sequence is field 12 even though it owns bit 1. Its tag, 96, still fits in one byte,
            // so sequence 3 costs 2 bytes.
            output.writeInt32(12, this.sequence_);
        }

        // Extra fields go after the numbered ones and before the base class output.
        // computeSerializedSize counts them through addedFieldsSize, so the two stay in step.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.groupId_);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.memberCount_);
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.groupName_);
        }

        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.sequence_);
        }

        return size;
    }

    @Override
    public ModifyGroupRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // Checked before the switch so that tags 7208 and 7216 are stored in the extra ints
            // and never reach the unknown-field branch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 as a varint. The group id is read as int64, matching
                    // writeInt64(1, ...) in writeTo.
                    this.groupId_ = input.readInt64();
                    this.bitField0_ |= 2;
                    break;
                case 16:
                    this.memberCount_ = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                // 26 is field 3 with wire type 2 (3 << 3 | 2), a length-delimited string.
                case 26:
                    this.groupName_ = input.readString();
                    this.bitField0_ |= 8;
                    break;
                // 96 is 12 << 3, the sequence field, and it sets bit 1 as setSequence does.
                case 96:
                    this.sequence_ = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                default:
                    // Other tags are skipped and not kept. A false return, given for an end-group
                    // tag, ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ModifyGroupRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifyGroupRequest()).mergeFrom(input);
    }

    public static ModifyGroupRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyGroupRequest(), data);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int groupType = 0;

    public ModifyGroupRequest setGroupType(int value) {
        this.groupType = value;
        // Unlike the numbered setters, this sets no presence bit; writeAddedFields decides by the
        // value alone.
        return this;
    }

    public int mode = 0;

    public ModifyGroupRequest setMode(int value) {
        this.mode = value;
        return this;
    }

    /**
     * Zero means absent for these ints: setting groupType to 0 writes nothing, and a reader sees
     * the same result as if it had never been set.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.groupType != 0) {
            output.writeInt32(901, this.groupType);
        }
        if (this.mode != 0) {
            output.writeInt32(902, this.mode);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.groupType != 0) {
            // The tag for field 901 needs a two-byte varint, so groupType 5 costs 3 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.groupType);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.mode);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 << 3 with the varint wire type, matching writeInt32(901, ...) above;
            // 7216 is 902 the same way.
            case 7208:
                this.groupType = input.readInt32();
                return true;
            case 7216:
                this.mode = input.readInt32();
                return true;
            default:
                // Returning false lets mergeFrom's switch handle the tag, including 0 at the end
                // of input.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
