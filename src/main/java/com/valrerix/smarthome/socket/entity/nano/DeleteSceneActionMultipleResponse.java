/*
 * Holds one optional int32 result as field 1 of a protobuf nano message, with presence tracked in
 * bit 1 of presenceBits. The setter and mergeFrom raise that bit, and clearResult and clear drop
 * it. The size and write paths emit the field only while the bit is set, so both must test the
 * same bit. parseFrom builds a cleared instance and merges the input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteSceneActionMultipleResponse extends MessageNano {
    /**
     * Lazily created zero-length array shared by every caller. It uses double-checked locking on
     * the library's common lock, and volatile makes the unlocked read see a complete array.
     */
    public static volatile DeleteSceneActionMultipleResponse[] _emptyArray;
    public int presenceBits;
    public int result;

    public static DeleteSceneActionMultipleResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSceneActionMultipleResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteSceneActionMultipleResponse() {
        clear();
    }

    public DeleteSceneActionMultipleResponse setResult(int value) {
        this.result = value;
        presenceBits |= 1;
        return this;
    }

    public DeleteSceneActionMultipleResponse clearResult() {
        this.result = 0;
        // ANDing with -2 clears bit value 1 and leaves every other bit alone.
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
            // Example: result 300 needs one tag byte and a two-byte varint, 3 bytes. Any negative
            // result is sign-extended and costs 11 bytes.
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
        // Base-class bytes go after the field, in step with the size computed above.
        super.writeTo(output);
    }

    @Override
    public DeleteSceneActionMultipleResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 signals the end of input; the parsed fields are already stored on this
            // instance.
            if (tag == 0) {
                return this;
            }
            // 8 encodes field 1 with varint wire type. Other tags are skipped; a false return from
            // the skip signals an end-group tag and ends the merge early.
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

    public DeleteSceneActionMultipleResponse clear() {
        presenceBits = 0;
        this.result = 0;
        // Invalidates any previously computed size so a stale byte count is never reused after a
        // reset.
        cachedSize = -1;
        return this;
    }

    public static DeleteSceneActionMultipleResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteSceneActionMultipleResponse(), data);
    }

    public static DeleteSceneActionMultipleResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteSceneActionMultipleResponse().mergeFrom(input);
    }
}
