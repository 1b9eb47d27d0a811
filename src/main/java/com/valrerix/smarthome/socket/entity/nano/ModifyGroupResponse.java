/*
 * Holds the reply to a group change as a protobuf nano message with one int32 status in field 1,
 * whose presence is tracked by bit 0 of hasBits. The setter and clearer keep the value and that
 * bit in step. computeSerializedSize and writeTo include the field only when the bit is set, and
 * mergeFrom sets both value and bit when it reads tag 8. parseFrom creates a fresh message through
 * the constructor, which calls clear(), and fills it from bytes or a stream.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyGroupResponse extends MessageNano {
    /**
     * One shared zero-length array, built on first use under the library's lazy-init lock;
     * volatile so the second null check sees a finished write.
     */
    public static volatile ModifyGroupResponse[] _emptyArray;
    public int hasBits;
    public int status;

    public ModifyGroupResponse() {
        this.clear();
    }

    public static ModifyGroupResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyGroupResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifyGroupResponse setStatus(int value) {
        this.status = value;
        this.hasBits |= 1;
        return this;
    }

    public ModifyGroupResponse clearStatus() {
        this.status = 0;
        // -2 has every bit set except bit 0, so only the status flag is dropped.
        this.hasBits &= -2;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            // Tag 8 and a small status such as 5 take one byte each, so 2 bytes in all; a negative
            // status is sign-extended and takes ten bytes as a varint.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }

        return size;
    }

    @Override
    public ModifyGroupResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of the input, which ends the merge with the fields read
            // so far.
            if (tag == 0) {
                return this;
            }

            // 8 is field 1 with varint wire type (1 << 3 | 0); any other tag is skipped, and a
            // false return from parseUnknownField stops reading.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.status = input.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.status);
        }

        super.writeTo(output);
    }

    public ModifyGroupResponse clear() {
        this.hasBits = 0;
        this.status = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public static ModifyGroupResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyGroupResponse(), data);
    }

    public static ModifyGroupResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifyGroupResponse()).mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getStatus().
     */
    public int getCode() {
        return getStatus();
    }
}
