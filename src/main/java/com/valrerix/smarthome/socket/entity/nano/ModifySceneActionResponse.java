/*
 * Holds the outcome of a scene-action change as a protobuf nano message with a single int32 result
 * in field 1, flagged by bit 0 of hasBits. Setting or clearing result updates that bit, and only a
 * set bit makes computeSerializedSize and writeTo include the field. mergeFrom sets value and bit
 * on tag 8 and skips any other tag. parseFrom wraps construction and merging.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySceneActionResponse extends MessageNano {
    public static volatile ModifySceneActionResponse[] _emptyArray;
    public int hasBits;
    public int result;

    public ModifySceneActionResponse() {
        this.clear();
    }

    public static ModifySceneActionResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    // Created once and shared, under the library's lazy-init lock.
                    _emptyArray = new ModifySceneActionResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifySceneActionResponse setResult(int value) {
        this.result = value;
        this.hasBits |= 1;
        return this;
    }

    public ModifySceneActionResponse clearResult() {
        this.result = 0;
        // -2 clears only bit 0, the result flag.
        this.hasBits &= -2;
        return this;
    }

    public int getResult() {
        return this.result;
    }

    public boolean hasResult() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            // Tag 8 plus a small result such as 3 is 2 bytes; a negative result takes ten bytes as
            // a sign-extended varint.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }

        return size;
    }

    @Override
    public ModifySceneActionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // readTag returns 0 at the end of the input, which ends the merge.
            if (tag == 0) {
                return this;
            }

            // 8 is field 1 with varint wire type; other tags are skipped, and a false return from
            // parseUnknownField stops reading.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.result = input.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.result);
        }

        super.writeTo(output);
    }

    public ModifySceneActionResponse clear() {
        this.hasBits = 0;
        this.result = 0;
        // -1 marks the cached size as stale, so it is recomputed on the next size query.
        this.cachedSize = -1;
        return this;
    }

    public static ModifySceneActionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifySceneActionResponse(), data);
    }

    public static ModifySceneActionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifySceneActionResponse()).mergeFrom(input);
    }
}
