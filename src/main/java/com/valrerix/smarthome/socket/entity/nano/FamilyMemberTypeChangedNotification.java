/*
 * Carries a family member type change as a protobuf nano message: the previous type as field 1,
 * the change time as field 2 and the current type as field 3. Each of these fields has a presence
 * bit that writeTo, computeSerializedSize and mergeFrom test or set. A second group of fields,
 * numbered 901 to 905, has no presence bits and is sent only when non-zero. getMemberType and
 * setMemberType are a second way to reach the current type.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Extends MessageNano directly, so parsing skips fields it does not recognize and does not keep
 * them.
 */
public final class FamilyMemberTypeChangedNotification extends com.google.protobuf.nano.MessageNano {

    public static volatile FamilyMemberTypeChangedNotification[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array. The outer null test avoids locking after
     * creation, and the inner test stops racing threads from each creating an array.
     */
    public static FamilyMemberTypeChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyMemberTypeChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bits follow field numbers, not declaration order: previousType is field 1 (0x1), changeTime
     * is field 2 (0x2) and currentType is field 3 (0x4).
     */
    public boolean hasPreviousType() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public boolean hasCurrentType() {
        return (bitField0_ & 0x00000004) != 0;
    }

    public boolean hasChangeTime() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public FamilyMemberTypeChangedNotification() {
        clear();
    }

    /**
     * Resets only the three wire fields, their presence bits and the cached size. familyId,
     * memberId, type and uid keep whatever values they held before the call.
     */
    public FamilyMemberTypeChangedNotification clear() {
        bitField0_ = 0;
        previousType = 0;
        changeTime = 0L;
        currentType = 0;
        cachedSize = -1;
        return this;
    }

    public int getCurrentType() {
        return currentType;
    }

    public long getChangeTime() {
        return changeTime;
    }

    /**
     * Even setCurrentType(0) marks the field present, so writeTo emits field 3 with the value 0.
     */
    public FamilyMemberTypeChangedNotification setCurrentType(int value) {
        currentType = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public FamilyMemberTypeChangedNotification clearCurrentType() {
        currentType = 0;
        bitField0_ &= ~0x00000004;
        return this;
    }

    public FamilyMemberTypeChangedNotification setPreviousType(int value) {
        previousType = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public FamilyMemberTypeChangedNotification clearPreviousType() {
        previousType = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public FamilyMemberTypeChangedNotification setChangeTime(long value) {
        changeTime = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    public FamilyMemberTypeChangedNotification clearChangeTime() {
        changeTime = 0L;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public int getPreviousType() {
        return previousType;
    }

    /**
     * Writes fields 1 to 3 in number order, then the 900-range fields, then the base class's part.
     * computeSerializedSize must count these same fields under the same conditions.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, previousType);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, changeTime);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3, currentType);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, previousType);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(2, changeTime);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, currentType);
        }
        return size;
    }

    /**
     * Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. 900-range tags are offered to
     * mergeAddedField first, and a tag of 0 means the end of input.
     */
    @Override
    public FamilyMemberTypeChangedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    previousType = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    changeTime = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    currentType = input.readInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
            }
        }
    }

    /**
     * Parses a full byte array into a new notification; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyMemberTypeChangedNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new FamilyMemberTypeChangedNotification(), data);
    }

    public static FamilyMemberTypeChangedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new FamilyMemberTypeChangedNotification().mergeFrom(input);
    }

    // Presence bits of the optional fields.
    public int bitField0_;
    public int previousType;
    public int currentType;
    public long changeTime;

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    /**
     * Unlike setCurrentType, setFamilyId and setMemberId set no presence bit. A value of 0 counts
     * as absent and is not written.
     */
    public FamilyMemberTypeChangedNotification setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    /**
     * memberId is 64-bit here, so it is written, sized and read as int64 under field 902.
     */
    public long memberId = 0L;

    public long getMemberId() {
        return this.memberId;
    }

    public FamilyMemberTypeChangedNotification setMemberId(long value) {
        this.memberId = value;
        return this;
    }

    /**
     * Reads currentType, so getMemberType() and getCurrentType() always agree. setMemberType goes
     * through setCurrentType and therefore also sets bit 0x4.
     */
    public int getMemberType() {
        return this.currentType;
    }

    public FamilyMemberTypeChangedNotification setMemberType(int value) {
        setCurrentType(value);
        return this;
    }

    public int type = 0;

    public int getType() {
        return this.type;
    }

    public long uid = 0L;

    public long getUid() {
        return this.uid;
    }

    /**
     * Writes fields 901, 902, 904 and 905 only when they are non-zero.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
        if (this.memberId != 0) {
            output.writeInt64(902, this.memberId);
        }
        if (this.type != 0) {
            output.writeInt32(904, this.type);
        }
        if (this.uid != 0) {
            output.writeInt64(905, this.uid);
        }
    }

    /**
     * Must mirror writeAddedFields. For example, familyId 7 costs computeInt32Size(901, 7) = 3
     * bytes: tag 7208 needs two varint bytes because it lies between 128 and 16383, and the value
     * 7 needs one more.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        if (this.memberId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.memberId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.type);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(905, this.uid);
        }
        return size;
    }

    /**
     * Matches tags 7208, 7216, 7232 and 7240, which are 901, 902, 904 and 905 shifted left by 3
     * with varint wire type 0. Any other tag returns false and goes on to the main switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            case 7216:
                this.memberId = input.readInt64();
                return true;
            case 7232:
                this.type = input.readInt32();
                return true;
            case 7240:
                this.uid = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
