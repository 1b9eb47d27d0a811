/*
 * Wraps a role id (field 1) and an optional nested FamilyRoleInfo (field 2) as a protobuf nano
 * reply, with the same wire layout as the request's core fields. roleId uses a presence bit in
 * hasBits, while roleInfo counts as present whenever it is not null. getCode gives callers a
 * result code even though no such field exists on the wire.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyFamilyRoleResponse extends
    MessageNano {

    /**
     * Lazily created, shared zero-length array; being volatile, together with the lock, makes the
     * double-checked creation visible to all threads.
     */
    public static volatile ModifyFamilyRoleResponse[] emptyArrayInstance;

    // one bit per optional field that has been set
    public int hasBits;
    public int roleId;
    public FamilyRoleInfo roleInfo;

    public static ModifyFamilyRoleResponse[] emptyArray() {
        // lazily create the shared empty array
        if (emptyArrayInstance == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayInstance == null) {
                    emptyArrayInstance = new ModifyFamilyRoleResponse[0];
                }
            }
        }
        return emptyArrayInstance;
    }

    public ModifyFamilyRoleResponse() {
        clear();
    }

    public ModifyFamilyRoleResponse clear() {
        hasBits = 0;
        roleId = 0;
        // Dropping the reference removes field 2 from later output and makes the next merge
        // allocate a new FamilyRoleInfo.
        roleInfo = null;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, roleId);
        }
        if (roleInfo != null) {
            // writeMessage emits the tag, then the nested message's length, then its bytes;
            // computeMessageSize below counts all three.
            output.writeMessage(2, roleInfo);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, roleId);
        }
        if (roleInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, roleInfo);
        }
        return size;
    }

    @Override
    public ModifyFamilyRoleResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Fields other than 1 and 2 are skipped; a false return stops the loop and
                    // keeps what was already read.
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
                case 18: {
                    // A roleInfo that already exists is merged into rather than replaced,
                    // following protobuf merge rules for embedded messages.
                    if (roleInfo == null) {
                        roleInfo = new FamilyRoleInfo();
                    }
                    input.readMessage(roleInfo);
                    break;
                }
            }
        }
    }

    public static ModifyFamilyRoleResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes do not form a well-formed
        // message.
        return MessageNano.mergeFrom(new ModifyFamilyRoleResponse(), data);
    }

    public static ModifyFamilyRoleResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyFamilyRoleResponse().mergeFrom(input);
    }

    public boolean hasRoleId() {
        return (hasBits & 0x00000001) != 0;
    }

    public int getRoleId() {
        return roleId;
    }

    public ModifyFamilyRoleResponse clearRoleId() {
        roleId = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * Setting the bit makes sure the id is sent even when it is 0.
     */
    public ModifyFamilyRoleResponse setRoleId(int value) {
        roleId = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * This reply carries no result code field, so it always reads as success (0).
     */
    public int getCode() {
        return 0;
    }
}
