/*
 * Holds one optional 64-bit tag identifier and converts it to and from the protobuf nano wire
 * format as field 1. Setters record presence in bitField, and computeSerializedSize, writeTo and
 * hasTagId all read that bit, so a value assigned straight to tagId_ without the bit is never
 * sent. mergeFrom fills the field from a stream until end of input, and both parseFrom methods
 * build a fresh instance and merge into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteUserDeviceCfgTagRequest extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile DeleteUserDeviceCfgTagRequest[] _emptyArray;
    /**
     * Only bit 1 is used, marking tagId_ as present; clearTagId and reset clear it.
     */
    public int bitField;
    public long tagId_;

    public DeleteUserDeviceCfgTagRequest() {
        reset();
    }

    public static DeleteUserDeviceCfgTagRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteUserDeviceCfgTagRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteUserDeviceCfgTagRequest setTagId(long tagId) {
        this.tagId_ = tagId;
        this.bitField |= 1;
        return this;
    }

    public DeleteUserDeviceCfgTagRequest clearTagId() {
        this.tagId_ = 0;
        // -2 has every bit set except bit 0, so only the tagId_ presence bit is cleared.
        this.bitField &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            // Counts the 1-byte tag plus the varint, for example 300 gives 1 + 2 = 3 bytes; a
            // negative id takes 10 varint bytes.
            return size + CodedOutputByteBufferNano.computeInt64Size(1, this.tagId_);
        }
        return size;
    }

    public long getTagId() {
        return this.tagId_;
    }

    public boolean hasTagId() {
        return (this.bitField & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt64(1, this.tagId_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteUserDeviceCfgTagRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); any other tag is skipped and
            // not kept, and a false return, for an end-group tag, ends the merge early.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
                this.tagId_ = input.readInt64();
                this.bitField |= 1;
            }
        }
    }

    public DeleteUserDeviceCfgTagRequest reset() {
        this.bitField = 0;
        this.tagId_ = 0;
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // reusing a stale count.
        this.cachedSize = -1;
        return this;
    }

    public static DeleteUserDeviceCfgTagRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new DeleteUserDeviceCfgTagRequest(), data);
    }

    public static DeleteUserDeviceCfgTagRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteUserDeviceCfgTagRequest().mergeFrom(input);
    }
}
