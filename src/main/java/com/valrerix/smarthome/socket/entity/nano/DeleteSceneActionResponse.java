/*
 * Holds one optional int32 result, serialized as field 1 of a protobuf nano message. Bit 1 of
 * presenceBits records whether it was set or parsed. Only a set bit makes computeSerializedSize
 * count the field and writeTo write it. mergeFrom reads until the input ends, and the static
 * parseFrom helpers start from a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteSceneActionResponse extends MessageNano {
    /**
     * Single shared empty array, created on first request inside a lock common to the library;
     * volatile guards the unlocked first check.
     */
    public static volatile DeleteSceneActionResponse[] _emptyArray;
    public int presenceBits;
    public int result;

    public static DeleteSceneActionResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSceneActionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteSceneActionResponse() {
        clear();
    }

    public DeleteSceneActionResponse setResult(int value) {
        this.result = value;
        presenceBits |= 1;
        return this;
    }

    public DeleteSceneActionResponse clearResult() {
        this.result = 0;
        // -2 masks off bit value 1 only, so clearing the result leaves any other flag bits
        // untouched.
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
            // Example: result 1 takes 2 bytes (tag plus one varint byte). A negative result takes
            // 11 because int32 values are sign-extended to 64 bits on the wire.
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
        // Base-class output follows the field, matching the order assumed by the size total.
        super.writeTo(output);
    }

    @Override
    public DeleteSceneActionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // A zero tag marks the end of input. Parsing merges, so a field missing from the input
            // keeps its previous value.
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint. Any other tag is skipped, and the skip's false result,
            // seen on an end-group tag, returns immediately.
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

    public DeleteSceneActionResponse clear() {
        presenceBits = 0;
        this.result = 0;
        // -1 forces the next size query to recompute rather than return a count from before the
        // reset.
        cachedSize = -1;
        return this;
    }

    public static DeleteSceneActionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteSceneActionResponse(), data);
    }

    public static DeleteSceneActionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteSceneActionResponse().mergeFrom(input);
    }
}
