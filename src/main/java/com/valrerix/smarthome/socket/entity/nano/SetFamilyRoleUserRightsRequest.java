/*
 * Holds a request message with seven optional scalar fields and one repeated list of 64-bit ids.
 * Each scalar field has a bit in presenceBits that its setter or mergeFrom raises and that writeTo
 * and computeSerializedSize check. userIds has no bit and is sent whenever it holds an element.
 * writeTo emits fields 1 to 8 in order and writes each id as its own field-6 entry, and
 * computeSerializedSize must count exactly those bytes. mergeFrom accepts the ids either as
 * separate entries or as one packed length-delimited block, and appends them to any ids already
 * held.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyRoleUserRightsRequest extends MessageNano {
    public static volatile SetFamilyRoleUserRightsRequest[] cachedArray;
    public boolean enabled;
    public long familyId;
    public int flags;
    public int memberId;
    public int operatorId;
    /**
     * Bit 1 is familyId (field 1), 2 roleId (field 2), 4 memberId (field 3), 8 operatorId (field
     * 4), 16 enabled (field 5), 32 rightsMask (field 7) and 64 flags (field 8). Field 6, userIds,
     * has no bit.
     */
    public int presenceBits;
    public int rightsMask;
    public int roleId;
    /**
     * Repeated field 6, with no accessors. clear sets it to the library's empty array; callers may
     * also assign it directly, and writeTo and computeSerializedSize then treat null the same as
     * empty.
     */
    public long[] userIds;

    public static SetFamilyRoleUserRightsRequest[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new SetFamilyRoleUserRightsRequest[0];
                }
            }
        }
        return cachedArray;
    }

    public SetFamilyRoleUserRightsRequest() {
        clear();
    }

    public boolean hasFamilyId() {
        return (this.presenceBits & 1) != 0;
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public SetFamilyRoleUserRightsRequest setFamilyId(long value) {
        this.familyId = value;
        this.presenceBits |= 1;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clearFamilyId() {
        this.familyId = 0;
        this.presenceBits &= -2;
        return this;
    }

    public boolean hasOperatorId() {
        return (this.presenceBits & 8) != 0;
    }

    public int getOperatorId() {
        return this.operatorId;
    }

    public SetFamilyRoleUserRightsRequest setOperatorId(int value) {
        this.operatorId = value;
        this.presenceBits |= 8;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clearOperatorId() {
        this.operatorId = 0;
        this.presenceBits &= -9;
        return this;
    }

    public boolean hasMemberId() {
        return (this.presenceBits & 4) != 0;
    }

    public int getMemberId() {
        return this.memberId;
    }

    public SetFamilyRoleUserRightsRequest setMemberId(int value) {
        this.memberId = value;
        this.presenceBits |= 4;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clearMemberId() {
        this.memberId = 0;
        this.presenceBits &= -5;
        return this;
    }

    public boolean hasRoleId() {
        return (this.presenceBits & 2) != 0;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public SetFamilyRoleUserRightsRequest setRoleId(int value) {
        this.roleId = value;
        this.presenceBits |= 2;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clearRoleId() {
        this.roleId = 0;
        this.presenceBits &= -3;
        return this;
    }

    public boolean hasEnabled() {
        return (this.presenceBits & 16) != 0;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public SetFamilyRoleUserRightsRequest setEnabled(boolean value) {
        this.enabled = value;
        this.presenceBits |= 16;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clearEnabled() {
        this.enabled = false;
        // -17 has every bit set except 16, so only the enabled bit drops; the value goes back to
        // false, the boolean default.
        this.presenceBits &= -17;
        return this;
    }

    public boolean hasRightsMask() {
        return (this.presenceBits & 32) != 0;
    }

    public int getRightsMask() {
        return this.rightsMask;
    }

    public SetFamilyRoleUserRightsRequest setRightsMask(int value) {
        this.rightsMask = value;
        this.presenceBits |= 32;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clearRightsMask() {
        this.rightsMask = 0;
        this.presenceBits &= -33;
        return this;
    }

    public boolean hasFlags() {
        return (this.presenceBits & 64) != 0;
    }

    public int getFlags() {
        return this.flags;
    }

    public SetFamilyRoleUserRightsRequest setFlags(int value) {
        this.flags = value;
        this.presenceBits |= 64;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clearFlags() {
        this.flags = 0;
        this.presenceBits &= -65;
        return this;
    }

    public SetFamilyRoleUserRightsRequest clear() {
        this.presenceBits = 0;
        this.familyId = 0;
        this.roleId = 0;
        this.memberId = 0;
        this.operatorId = 0;
        this.enabled = false;
        // Reset to the shared empty array rather than null, so mergeFrom appends starting from
        // length 0.
        this.userIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.rightsMask = 0;
        this.flags = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt64(1, this.familyId);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.roleId);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.memberId);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.operatorId);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeBool(5, this.enabled);
        }
        // A null or empty list writes nothing for field 6. Otherwise each id goes out with its own
        // tag, unpacked, between fields 5 and 7, which keeps the output in field-number order.
        long[] jArr = this.userIds;
        int i = 0;
        if (jArr != null && jArr.length > 0) {
            while (true) {
                long[] jArr2 = this.userIds;
                if (i >= jArr2.length) {
                    break;
                }
                output.writeInt64(6, jArr2[i]);
                i++;
            }
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(7, this.rightsMask);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt32(8, this.flags);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int dataSize;
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.familyId);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.roleId);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.memberId);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.operatorId);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.enabled);
        }
        long[] jArr = this.userIds;
        if (jArr != null && jArr.length > 0) {
            dataSize = 0;
            int i = 0;
            long[] jArr2;
            while (true) {
                jArr2 = this.userIds;
                if (i >= jArr2.length) {
                    break;
                }
                // Sums the varint sizes of the ids without their tags; a negative long takes ten
                // bytes.
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(jArr2[i]);
                i++;
            }
            // Each element adds one tag byte, because tag 48 for field 6 fits in a single varint
            // byte. For ids {1, 300}, dataSize is 1 + 2 = 3 and the total added is 3 + 2 = 5.
            size = (size + dataSize) + (jArr2.length * 1);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.rightsMask);
        }
        if ((this.presenceBits & 64) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(8, this.flags);
        }
        return size;
    }

    @Override
    public SetFamilyRoleUserRightsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8 to 40 are fields 1 to 5 as varints, 48 is one unpacked field-6 entry, 50 is
            // field 6 as a packed block (wire type 2), and 56 and 64 are fields 7 and 8.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (tag != 48) {
                                    if (tag != 50) {
                                        if (tag != 56) {
                                            if (tag != 64) {
                                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                    return this;
                                                }
                                            } else {
                                                this.flags = input.readInt32();
                                                this.presenceBits |= 64;
                                            }
                                        } else {
                                            this.rightsMask = input.readInt32();
                                            this.presenceBits |= 32;
                                        }
                                    } else {
                                        // Packed form: the length prefix bounds a sub-range. That
                                        // range is read once only to count the values, then
                                        // rewound and read again into the grown array. For a
                                        // 3-byte block holding 1 and 300, the count is 2.
                                        int limit = input.pushLimit(input.readRawVarint32());
                                        int arrayLength = 0;
                                        int startPos = input.getPosition();
                                        while (input.getBytesUntilLimit() > 0) {
                                            input.readInt64();
                                            arrayLength++;
                                        }
                                        input.rewindToPosition(startPos);
                                        long[] jArr = this.userIds;
                                        // startPos now holds the old array length and then serves
                                        // as the write index for the new values.
                                        startPos = jArr == null ? 0 : jArr.length;
                                        long[] newArray = new long[(startPos + arrayLength)];
                                        if (startPos != 0) {
                                            // Earlier ids stay at the front, so several blocks or
                                            // entries append rather than replace.
                                            System.arraycopy(jArr, 0, newArray, 0, startPos);
                                        }
                                        while (startPos < newArray.length) {
                                            newArray[startPos] = input.readInt64();
                                            startPos++;
                                        }
                                        this.userIds = newArray;
                                        // Restores the outer limit so parsing goes on after the
                                        // block.
                                        input.popLimit(limit);
                                    }
                                } else {
                                    // Unpacked form: counts the consecutive field-6 entries that
                                    // start here, including the current one, without consuming
                                    // them.
                                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                                    long[] jArr2 = this.userIds;
                                    int i = jArr2 == null ? 0 : jArr2.length;
                                    long[] newArray2 = new long[(i + arrayLength2)];
                                    if (i != 0) {
                                        System.arraycopy(jArr2, 0, newArray2, 0, i);
                                    }
                                    // Each value except the last is followed by reading the next
                                    // tag, which is 48 again because the count covered only
                                    // consecutive entries. The last value is read without a tag,
                                    // so the outer readTag picks up whatever follows. With 2 ids
                                    // held and 3 entries, the array grows to 5; indices 2 and 3
                                    // are read in the loop and index 4 after it.
                                    while (true) {
                                        arrayLength2 = newArray2.length;
                                        if (i >= arrayLength2 - 1) {
                                            break;
                                        }
                                        newArray2[i] = input.readInt64();
                                        input.readTag();
                                        i++;
                                    }
                                    newArray2[arrayLength2 - 1] = input.readInt64();
                                    this.userIds = newArray2;
                                }
                            } else {
                                this.enabled = input.readBool();
                                this.presenceBits |= 16;
                            }
                        } else {
                            this.operatorId = input.readInt32();
                            this.presenceBits |= 8;
                        }
                    } else {
                        this.memberId = input.readInt32();
                        this.presenceBits |= 4;
                    }
                } else {
                    this.roleId = input.readInt32();
                    this.presenceBits |= 2;
                }
            } else {
                this.familyId = input.readInt64();
                this.presenceBits |= 1;
            }
        }
    }

    /**
     * Fills a new instance from the whole byte array, so any ids in the data start from an empty
     * list.
     */
    public static SetFamilyRoleUserRightsRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyRoleUserRightsRequest(), data);
    }

    public static SetFamilyRoleUserRightsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetFamilyRoleUserRightsRequest().mergeFrom(input);
    }
}
