/*
 * Protocol-buffer nano message with a single optional int32 status as field 1, whose presence
 * lives in bit 1 of hasBits. Construction goes through reset, so a new instance has no fields
 * present. setStatus marks the field, and only then do computeSerializedSize and writeTo include
 * it, keeping the two in agreement on the message length.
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
 * 删除楼层信息响应
 */
public final class DeleteFloorResponse extends
        MessageNano {
    public static volatile DeleteFloorResponse[] _emptyArray;
    public int status;
    /**
     * Bit 1 records that status was set or parsed.
     */
    public int hasBits;

    public DeleteFloorResponse() {
        reset();
    }

    /**
     * Returns a single shared zero-length array, created on first use under the shared init lock.
     */
    public static DeleteFloorResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFloorResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteFloorResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Merges a complete byte array into a new instance.
        return MessageNano.mergeFrom(new DeleteFloorResponse(), data);
    }

    public static DeleteFloorResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteFloorResponse().mergeFrom(input);
    }

    public DeleteFloorResponse setStatus(int value) {
        status = value;
        hasBits |= 1;
        return this;
    }

    public DeleteFloorResponse clearStatus() {
        status = 0;
        hasBits = (hasBits & ~1);
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            // A negative status is sign-extended to ten varint bytes, so status -1 adds 11 bytes
            // while status 1 adds 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        return size;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasStatus() {
        return (hasBits & 1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes field 1 only when its bit is set, the same test computeSerializedSize makes.
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, status);
        }
        super.writeTo(output);
    }

    public DeleteFloorResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; a repeated field 1 overwrites the earlier value.
            if (tag == 8) {
                int value = input.readInt32();
                status = value;
                hasBits |= 1;
            } else {
                // Unrecognised tags are skipped; a false result ends the merge with what was read.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public DeleteFloorResponse reset() {
        hasBits = 0;
        status = 0;
        // Marks the cached size stale.
        cachedSize = -1;
        return this;
    }
}
