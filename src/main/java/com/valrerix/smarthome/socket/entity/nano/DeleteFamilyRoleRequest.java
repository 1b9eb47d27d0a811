/*
 * Protocol-buffer nano message with one optional int64 field, roleId, sent as field 1 and tracked
 * by bit 1 of hasBits. setRoleId and clearRoleId flip that bit, and computeSerializedSize, writeTo
 * and mergeFrom all test or set the same bit, so the value reaches the wire only while the bit is
 * set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 删除家庭角色请求
 */

public final class DeleteFamilyRoleRequest extends MessageNano {

    public static volatile DeleteFamilyRoleRequest[] _emptyArray;

    public long roleId;


    /**
     * Only bit 1 is used; it stays set even when roleId is set to 0, so an explicit zero is still
     * serialized.
     */
    public int hasBits;

    public DeleteFamilyRoleRequest() {
        reset();
    }


    /**
     * Lazily builds one shared zero-length array under the library-wide init lock, with a second
     * null check inside so only one array is ever stored.
     */
    public static DeleteFamilyRoleRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyRoleRequest[0];
                }
            }
        }
        return _emptyArray;
    }


    public static DeleteFamilyRoleRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteFamilyRoleRequest(), data);
    }


    public static DeleteFamilyRoleRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteFamilyRoleRequest().mergeFrom(input);
    }


    public DeleteFamilyRoleRequest setRoleId(long value) {
        roleId = value;
        hasBits |= 1;
        return this;
    }


    public DeleteFamilyRoleRequest clearRoleId() {
        roleId = 0L;
        hasBits = (hasBits & ~1);
        return this;
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            // Counts tag 8 as one byte plus the varint of roleId: roleId 300 adds 3 bytes, while a
            // negative roleId needs the full ten value bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, roleId);
        }
        return size;
    }


    public long getRoleId() {
        return roleId;
    }


    public boolean hasRoleId() {
        return (hasBits & 1) != 0;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            output.writeInt64(1, roleId);
        }
        super.writeTo(output);
    }


    public DeleteFamilyRoleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // If field 1 appears more than once in the input, the last value wins because each
                // read overwrites roleId.
                roleId = input.readInt64();
                hasBits |= 1;
            } else {
                // Unknown fields are skipped rather than kept; the loop ends early only when
                // skipping reports false.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }


    public DeleteFamilyRoleRequest reset() {
        hasBits = 0;
        roleId = 0L;
        // Marks the cached size as not yet computed so later size queries recompute it.
        cachedSize = -1;
        return this;
    }
}
