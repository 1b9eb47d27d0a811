/*
 * Holds a request with an optional role id, an optional family id, a repeated list of 64-bit ids
 * and an extra role field numbered 901. roleId and familyId have presence bits; userIds is sent
 * whenever it is non-empty, and role has no bit and is sent only when nonzero. writeTo emits
 * fields 1 to 3 and then field 901 through writeAddedFields, while computeSerializedSize adds the
 * same parts through addedFieldsSize, so each pair must change together. mergeFrom first offers
 * every tag to mergeAddedField, then reads fields 1 to 3, accepting the ids packed or unpacked and
 * appending them to those already held.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyUserRoleRequest extends MessageNano {
    public static volatile SetFamilyUserRoleRequest[] cachedArray;
    public long familyId;
    /**
     * Bit 1 is roleId (field 1) and bit 2 familyId (field 2); userIds and role have no bit.
     */
    public int presenceBits;
    public int roleId;
    /**
     * Repeated field 3, with no accessors. clear sets it to the shared empty array, and writeTo
     * and computeSerializedSize also treat null as empty.
     */
    public long[] userIds;

    public static SetFamilyUserRoleRequest[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new SetFamilyUserRoleRequest[0];
                }
            }
        }
        return cachedArray;
    }

    public SetFamilyUserRoleRequest() {
        clear();
    }

    public boolean hasRoleId() {
        return (this.presenceBits & 1) != 0;
    }

    public int getRoleId() {
        return this.roleId;
    }

    public SetFamilyUserRoleRequest setRoleId(int value) {
        this.roleId = value;
        this.presenceBits |= 1;
        return this;
    }

    public SetFamilyUserRoleRequest clearRoleId() {
        this.roleId = 0;
        this.presenceBits &= -2;
        return this;
    }

    public boolean hasFamilyId() {
        return (this.presenceBits & 2) != 0;
    }

    public long getFamilyId() {
        return this.familyId;
    }

    public SetFamilyUserRoleRequest setFamilyId(long value) {
        this.familyId = value;
        this.presenceBits |= 2;
        return this;
    }

    public SetFamilyUserRoleRequest clearFamilyId() {
        this.familyId = 0;
        this.presenceBits &= -3;
        return this;
    }

    public SetFamilyUserRoleRequest clear() {
        this.presenceBits = 0;
        this.roleId = 0;
        this.familyId = 0;
        this.userIds = WireFormatNano.EMPTY_LONG_ARRAY;
        // role is reset with the rest, so after clear field 901 is no longer written.
        this.role = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.roleId);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt64(2, this.familyId);
        }
        long[] jArr = this.userIds;
        if (jArr != null && jArr.length > 0) {
            int i = 0;
            while (true) {
                long[] jArr2 = this.userIds;
                if (i >= jArr2.length) {
                    break;
                }
                // Each id is written with its own tag 24, unpacked, after fields 1 and 2.
                output.writeInt64(3, jArr2[i]);
                i++;
            }
        }
        // Field 901 goes after field 3 so the output stays in field-number order, and before the
        // base class's output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int dataSize;
        int size = super.computeSerializedSize();
        // Counts the same bytes writeAddedFields emits; adding them first leaves the total
        // unchanged.
        size += addedFieldsSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roleId);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.familyId);
        }
        long[] jArr = this.userIds;
        if (jArr == null || jArr.length <= 0) {
            return size;
        }
        dataSize = 0;
        int i = 0;
        while (true) {
            long[] jArr2 = this.userIds;
            if (i >= jArr2.length) {
                // Adds one tag byte per id, because tag 24 fits in one byte. For ids {5, 7, 128},
                // dataSize is 1 + 1 + 2 = 4 and the total added is 4 + 3 = 7.
                return (size + dataSize) + (jArr2.length * 1);
            }
            dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(jArr2[i]);
            i++;
        }
    }

    @Override
    public SetFamilyUserRoleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Runs before the end-of-input check. Tag 0 never matches 7208, so the call returns
            // false and the end case below still applies.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 26) {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // Tag 26 is field 3 with wire type 2, a packed block. The values are
                            // counted, the input rewound, and then read into the grown array after
                            // the ids already held.
                            int limit = input.pushLimit(input.readRawVarint32());
                            int arrayLength = 0;
                            int startPos = input.getPosition();
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt64();
                                arrayLength++;
                            }
                            input.rewindToPosition(startPos);
                            long[] jArr = this.userIds;
                            startPos = jArr == null ? 0 : jArr.length;
                            long[] newArray = new long[(startPos + arrayLength)];
                            if (startPos != 0) {
                                System.arraycopy(jArr, 0, newArray, 0, startPos);
                            }
                            while (startPos < newArray.length) {
                                newArray[startPos] = input.readInt64();
                                startPos++;
                            }
                            this.userIds = newArray;
                            input.popLimit(limit);
                        }
                    } else {
                        // Unpacked form: counts the consecutive tag-24 entries. Each value except
                        // the last is followed by reading the next tag, and the last is read
                        // without one so the outer readTag sees the following field. With no ids
                        // held and 2 entries, index 0 is read in the loop and index 1 after it.
                        int i = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        long[] jArr2 = this.userIds;
                        int length = jArr2 == null ? 0 : jArr2.length;
                        long[] newArray2 = new long[(length + i)];
                        if (length != 0) {
                            System.arraycopy(jArr2, 0, newArray2, 0, length);
                        }
                        while (true) {
                            i = newArray2.length;
                            if (length >= i - 1) {
                                break;
                            }
                            newArray2[length] = input.readInt64();
                            input.readTag();
                            length++;
                        }
                        newArray2[i - 1] = input.readInt64();
                        this.userIds = newArray2;
                    }
                } else {
                    this.familyId = input.readInt64();
                    this.presenceBits |= 2;
                }
            } else {
                this.roleId = input.readInt32();
                this.presenceBits |= 1;
            }
        }
    }

    public static SetFamilyUserRoleRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyUserRoleRequest(), data);
    }

    public static SetFamilyUserRoleRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetFamilyUserRoleRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    /** The picked role's type (3 the family manager, 2 a general user, 0 a role of the family's own). */
    public int role = 0;

    /**
     * Raises no presence bit; a value of 0 leaves field 901 out of the output entirely.
     */
    public SetFamilyUserRoleRequest setRole(int value) {
        this.role = value;
        return this;
    }

    /** The picked role's id (0 for the two built-in roles), which the screen hands on under this name. */
    public SetFamilyUserRoleRequest setUserId(long value) {
        // Narrows the long to int and stores it through setRoleId, which also raises presence bit
        // 1.
        return setRoleId((int) value);
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // A role of 0 is never written, matching addedFieldsSize, so a parsed 0 and an unset role
        // look the same.
        if (this.role != 0) {
            output.writeInt32(901, this.role);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.role);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 << 3 with wire type 0, the varint tag for field 901; on the wire it
            // takes two bytes.
            case 7208:
                this.role = input.readInt32();
                // Returning true makes mergeFrom skip its own tag handling and go on to read the
                // next tag.
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
