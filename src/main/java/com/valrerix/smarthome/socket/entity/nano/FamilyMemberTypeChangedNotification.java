package com.valrerix.smarthome.socket.entity.nano;

/**
 * Protobuf nano message that reports a member's type change: previousType is field 1, changeTime
 * is field 2 and currentType is field 3.
 */
public final class FamilyMemberTypeChangedNotification extends com.google.protobuf.nano.MessageNano {

    /**
     * Zero-length array shared by all callers. It is volatile so the double-checked initialisation
     * below publishes it safely.
     */
    public static volatile FamilyMemberTypeChangedNotification[] _emptyArray;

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
     * Bit order follows field numbers here: previousType 0x1, changeTime 0x2, currentType 0x4.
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

    /**
     * Starts from clear() so every field holds its default and no bit is set.
     */
    public FamilyMemberTypeChangedNotification() {
        clear();
    }

    /**
     * Resets all three fields and bits and invalidates the cached size, so the instance can be
     * reused for another mergeFrom.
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
     * Sets the bit even for 0, so an explicit zero is still written as field 3.
     */
    public FamilyMemberTypeChangedNotification setCurrentType(int value) {
        currentType = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    /**
     * Without its bit, currentType is omitted from the output.
     */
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
     * Writes only the fields whose bit is set, in field-number order.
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
        super.writeTo(output);
    }

    /**
     * Must add up exactly the fields writeTo emits, using the same bit tests.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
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
     * Merges into this instance: a field read again overwrites the earlier value, and bits already
     * set stay set.
     */
    @Override
    public FamilyMemberTypeChangedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // Tags are (field << 3) | wire type: 8 = field 1, 16 = field 2, 24 = field 3, all
            // varints.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and not kept. A false result ends this message.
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
     * Parses a complete byte array into a new instance. Malformed input raises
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
}
