/*
 * Holds one optional int32 result as field 1 of a protobuf nano message. Bit 1 of presenceBits
 * decides whether the field is counted and written, so an explicitly set zero still goes on the
 * wire. mergeFrom fills the field and raises the bit when tag 8 appears. parseFrom wraps
 * construction, which clears the instance, and merging in one call.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteSceneCondResponse extends MessageNano {
    /**
     * Zero-length array shared by all callers, created once under a library-wide lock. volatile
     * lets the unlocked fast-path read see the finished array.
     */
    public static volatile DeleteSceneCondResponse[] _emptyArray;
    public int presenceBits;
    public int result;

    public static DeleteSceneCondResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSceneCondResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteSceneCondResponse() {
        clear();
    }

    public DeleteSceneCondResponse setResult(int value) {
        this.result = value;
        presenceBits |= 1;
        return this;
    }

    public DeleteSceneCondResponse clearResult() {
        this.result = 0;
        // -2 clears bit value 1 and preserves every other bit.
        presenceBits &= -2;
        return this;
    }

    public int getResult() {
        return this.result;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 1) != 0) {
            // Example: result 127 costs 2 bytes, while 128 costs 3 because its varint needs two
            // bytes. Negative values cost 11.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        return size;
    }

    public boolean hasResult() {
        return (presenceBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, this.result);
        }
        // The base class writes after the field, consistent with how the size is summed.
        super.writeTo(output);
    }

    @Override
    public DeleteSceneCondResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means no more input. Fields already stored stay set, since this merges into
            // the current values.
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. Anything else is skipped, and a false result from the
            // skip, which marks an end-group tag, ends the merge.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.result = input.readInt32();
                presenceBits |= 1;
            }
        }
    }

    public DeleteSceneCondResponse clear() {
        presenceBits = 0;
        this.result = 0;
        // -1 invalidates the cached byte count, so a size query after reuse recomputes it.
        cachedSize = -1;
        return this;
    }

    public static DeleteSceneCondResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteSceneCondResponse(), data);
    }

    public static DeleteSceneCondResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteSceneCondResponse().mergeFrom(input);
    }
}
