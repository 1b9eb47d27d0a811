/*
 * Carries one 64-bit role code as field 1 of a protobuf nano message. A presence bit lets an
 * explicitly set code of 0 still be sent while an unset code is not. writeTo,
 * computeSerializedSize and mergeFrom all depend on that single bit.
 */
package com.valrerix.smarthome.socket.entity.nano;

public final class FamilyRoleDeletedNotification extends com.google.protobuf.nano.MessageNano {

    public static volatile FamilyRoleDeletedNotification[] _emptyArray;

    /**
     * Lazily creates one shared zero-length array; the second null test inside the lock stops
     * racing threads from each creating one.
     */
    public static FamilyRoleDeletedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyRoleDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Distinguishes unset from zero: after setRoleCode(0) this returns true while getRoleCode()
     * returns 0.
     */
    public boolean hasRoleCode() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public FamilyRoleDeletedNotification() {
        clear();
    }

    /**
     * Zeroing bitField0_ marks roleCode absent, and setting cachedSize to -1 forces the next size
     * query to recompute.
     */
    public FamilyRoleDeletedNotification clear() {
        bitField0_ = 0;
        roleCode = 0L;
        cachedSize = -1;
        return this;
    }

    public long getRoleCode() {
        return roleCode;
    }

    public FamilyRoleDeletedNotification setRoleCode(long value) {
        roleCode = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public FamilyRoleDeletedNotification clearRoleCode() {
        roleCode = 0L;
        bitField0_ &= ~0x00000001;
        return this;
    }

    /**
     * int64 is not zigzag-encoded, so a negative roleCode takes a 10-byte varint plus one tag
     * byte.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt64(1, roleCode);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, roleCode);
        }
        return size;
    }

    /**
     * Tag 8 is field 1 as a varint. A later occurrence overwrites an earlier one, and a tag of 0
     * ends the loop at the end of input.
     */
    @Override
    public FamilyRoleDeletedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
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
                    roleCode = input.readInt64();
                    bitField0_ |= 0x00000001;
                    break;
                }
            }
        }
    }

    /**
     * Parses a full byte array into a new notification; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyRoleDeletedNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new FamilyRoleDeletedNotification(), data);
    }

    public static FamilyRoleDeletedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new FamilyRoleDeletedNotification().mergeFrom(input);
    }

    // Presence bits of the optional fields.
    public int bitField0_;
    /**
     * Public and assignable directly, but only setRoleCode and mergeFrom set the presence bit that
     * writeTo checks, so a direct assignment alone is not serialized.
     */
    public long roleCode;
}
