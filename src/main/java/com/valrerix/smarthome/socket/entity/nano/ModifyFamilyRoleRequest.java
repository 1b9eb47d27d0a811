/*
 * Carries a role id (field 1, int32) and an optional nested FamilyRoleInfo (field 2), plus three
 * int32 values, flags, roleType and type, under field numbers 902, 904 and 905. The core fields
 * follow the nano pattern: roleId has a presence bit, and roleInfo counts as present when it is
 * not null. The three extra values have no presence bits and are written only when non-zero.
 * writeTo, computeSerializedSize and mergeFrom each call a private helper for the extra fields, so
 * those three helpers must agree with each other on field numbers and conditions.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyFamilyRoleRequest extends
    MessageNano {

    public static volatile ModifyFamilyRoleRequest[] emptyArrayInstance;

    // one bit per optional field that has been set
    public int hasBits;
    public int roleId;
    public FamilyRoleInfo roleInfo;

    public static ModifyFamilyRoleRequest[] emptyArray() {
        // lazily create the shared empty array
        if (emptyArrayInstance == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayInstance == null) {
                    emptyArrayInstance = new ModifyFamilyRoleRequest[0];
                }
            }
        }
        return emptyArrayInstance;
    }

    public ModifyFamilyRoleRequest() {
        clear();
    }

    public ModifyFamilyRoleRequest clear() {
        hasBits = 0;
        roleId = 0;
        roleInfo = null;
        // The three extra fields are reset here too, so clear() on a reused request drops them
        // along with the core fields.
        flags = 0;
        roleType = 0;
        type = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, roleId);
        }
        // The nested message counts as present when its reference is not null; it has no hasBits
        // entry.
        if (roleInfo != null) {
            output.writeMessage(2, roleInfo);
        }
        // The extra fields go after fields 1 and 2, which keeps field numbers in ascending order
        // in the output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must count exactly what writeAddedFields writes, or the size handed to the encoder will
        // not match the bytes produced.
        size += addedFieldsSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roleId);
        }
        if (roleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, roleInfo);
        }
        return size;
    }

    @Override
    public ModifyFamilyRoleRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Extra-field tags are checked before the switch; otherwise the default branch would
            // treat them as unknown and skip their values.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    roleId = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                // Tag 18 is field 2 with the length-delimited wire type (2 * 8 + 2).
                case 18: {
                    // An existing roleInfo is reused, so a second field-2 entry merges into the
                    // first instead of replacing it.
                    if (roleInfo == null) {
                        roleInfo = new FamilyRoleInfo();
                    }
                    input.readMessage(roleInfo);
                    break;
                }
            }
        }
    }

    public static ModifyFamilyRoleRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyFamilyRoleRequest(), data);
    }

    public static ModifyFamilyRoleRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyFamilyRoleRequest().mergeFrom(input);
    }

    public boolean hasRoleId() {
        return (hasBits & 0x00000001) != 0;
    }

    public int getRoleId() {
        return roleId;
    }

    public ModifyFamilyRoleRequest clearRoleId() {
        roleId = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    public ModifyFamilyRoleRequest setRoleId(int value) {
        roleId = value;
        hasBits |= 0x00000001;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int flags = 0;

    /**
     * Unlike setRoleId, this sets no presence bit, so setFlags(0) is the same as never setting it:
     * nothing is written.
     */
    public ModifyFamilyRoleRequest setFlags(int value) {
        this.flags = value;
        return this;
    }

    public int roleType = 0;

    public ModifyFamilyRoleRequest setRoleType(int value) {
        this.roleType = value;
        return this;
    }

    public int type = 0;

    public ModifyFamilyRoleRequest setType(int value) {
        this.type = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero is treated as absent, so a zero value sent by a peer and an omitted field read back
        // the same way.
        if (this.flags != 0) {
            output.writeInt32(902, this.flags);
        }
        if (this.roleType != 0) {
            output.writeInt32(904, this.roleType);
        }
        if (this.type != 0) {
            output.writeInt32(905, this.type);
        }
    }

    /**
     * For example, flags = 3 costs 2 tag bytes (7216 needs two varint bytes) plus 1 value byte, 3
     * bytes in all; a negative value costs 10 value bytes, because int32 varints are
     * sign-extended.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.flags);
        }
        if (this.roleType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.roleType);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.type);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7216 is field 902 with the varint wire type (902 * 8 + 0); 7232 and 7240 are fields
            // 904 and 905 built the same way.
            case 7216:
                this.flags = input.readInt32();
                // Returning true tells mergeFrom the value was consumed, so it goes on to read the
                // next tag.
                return true;
            case 7232:
                this.roleType = input.readInt32();
                return true;
            case 7240:
                this.type = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
