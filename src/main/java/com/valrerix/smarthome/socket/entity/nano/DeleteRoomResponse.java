/*
 * Holds one optional int32 result, sent as field 1 of a protobuf nano message. setResult sets bit
 * 1 of presenceBits. computeSerializedSize and writeTo emit the field only while that bit is set,
 * so an explicit zero is sent but an untouched field is not. mergeFrom reads tags until the input
 * ends, and the static parseFrom helpers merge into a freshly cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteRoomResponse extends MessageNano {
    /**
     * Zero-length array shared by all callers and created lazily under the library-wide lock. It
     * is volatile so the unlocked null check in emptyArray sees a fully published array.
     */
    public static volatile DeleteRoomResponse[] _emptyArray;
    public int presenceBits;
    public int result;

    public static DeleteRoomResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteRoomResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteRoomResponse() {
        clear();
    }

    public DeleteRoomResponse setResult(int value) {
        this.result = value;
        presenceBits |= 1;
        return this;
    }

    public DeleteRoomResponse clearResult() {
        this.result = 0;
        // -2 has every bit set except bit value 1, so only the result flag is dropped and any
        // other bits are kept.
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
            // Example: result 5 costs one tag byte plus one varint byte, 2 in total. A negative
            // result is sign-extended to a 10-byte varint, 11 in total.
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
        // Runs after the field so the base class's bytes follow the known field, matching the byte
        // count from computeSerializedSize.
        super.writeTo(output);
    }

    @Override
    public DeleteRoomResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0). Any other tag is skipped, and a
            // false return from the skip, which marks an end-group tag, stops parsing.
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

    public DeleteRoomResponse clear() {
        presenceBits = 0;
        this.result = 0;
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // reusing an old count.
        cachedSize = -1;
        return this;
    }

    public static DeleteRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteRoomResponse(), data);
    }

    public static DeleteRoomResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteRoomResponse().mergeFrom(input);
    }
}
