/*
 * Protocol-buffer nano message with an optional int32 status as field 1 and an optional int64
 * timestamp as field 2, each guarded by its own bit in hasBits. Setters set the bit, and clear
 * methods zero the value and drop the bit. Size, write and merge all key off those same bits, so a
 * field reaches the wire only after a setter or a parsed value has set its bit. Both parseFrom
 * overloads build a fresh instance and merge into it.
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
 * 删除家庭角色响应
 */

public final class DeleteFamilyRoleResponse extends MessageNano {

    public static volatile DeleteFamilyRoleResponse[] _emptyArray;

    public int status;
    /**
     * 时间戳
     */
    public long timestamp;


    /**
     * Bit 1 marks status and bit 2 marks timestamp; no other bits are used.
     */
    public int hasBits;

    public DeleteFamilyRoleResponse() {
        reset();
    }


    /**
     * Returns one shared empty array, created only once under InternalNano.LAZY_INIT_LOCK.
     */
    public static DeleteFamilyRoleResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyRoleResponse[0];
                }
            }
        }
        return _emptyArray;
    }


    public static DeleteFamilyRoleResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // The input is a complete in-memory array, so failures are reported as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteFamilyRoleResponse(), data);
    }


    public static DeleteFamilyRoleResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteFamilyRoleResponse().mergeFrom(input);
    }


    public DeleteFamilyRoleResponse setStatus(int value) {
        status = value;
        hasBits |= 1;
        return this;
    }


    public DeleteFamilyRoleResponse clearStatus() {
        status = 0;
        hasBits = (hasBits & ~1);
        return this;
    }


    public DeleteFamilyRoleResponse clearTimestamp() {
        timestamp = 0L;
        hasBits = (hasBits & ~2);
        return this;
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        if ((hasBits & 2) != 0) {
            // Timestamp is sized as int64: tag 16 takes one byte, and a value such as 1000 adds
            // two varint bytes, three bytes in total.
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        return size;
    }


    public int getStatus() {
        return status;
    }


    public long getTimestamp() {
        return timestamp;
    }


    public boolean hasStatus() {
        return (hasBits & 1) != 0;
    }


    public boolean hasTimestamp() {
        return (hasBits & 2) != 0;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order and conditions match computeSerializedSize, so the precomputed length agrees
        // with the bytes written.
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, status);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt64(2, timestamp);
        }
        super.writeTo(output);
    }


    public DeleteFamilyRoleResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag yields 0 at the end of input, which ends the merge normally.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                status = input.readInt32();
                hasBits |= 1;
            } else if (tag == 16) {
                // Tag 16 is field 2 as a varint; the full 64-bit value is kept.
                timestamp = input.readInt64();
                hasBits |= 2;
            } else {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }


    /**
     * Sets bit 2 even for 0, so an explicit zero timestamp is still written.
     */
    public DeleteFamilyRoleResponse setTimestamp(long value) {
        timestamp = value;
        hasBits |= 2;
        return this;
    }


    public DeleteFamilyRoleResponse reset() {
        hasBits = 0;
        status = 0;
        timestamp = 0L;
        // -1 tells MessageNano that any cached size is stale.
        cachedSize = -1;
        return this;
    }
}
