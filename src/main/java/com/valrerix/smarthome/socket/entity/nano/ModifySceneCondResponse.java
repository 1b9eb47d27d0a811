/*
 * Holds the outcome of a scene-condition change as a protobuf nano message with one int32 result
 * in field 1, whose presence is bit 0 of hasBits. The setter and clearer update value and bit
 * together. computeSerializedSize and writeTo include the field only when the bit is set, and
 * mergeFrom sets both on tag 8. getResultCode exposes the same value under a second name.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySceneCondResponse extends MessageNano {
    public static volatile ModifySceneCondResponse[] _emptyArray;
    public int hasBits;
    public int result;

    public ModifySceneCondResponse() {
        this.clear();
    }

    public static ModifySceneCondResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    // A single zero-length array shared by all callers, created under the
                    // library's lazy-init lock.
                    _emptyArray = new ModifySceneCondResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifySceneCondResponse setResult(int value) {
        this.result = value;
        this.hasBits |= 1;
        return this;
    }

    public ModifySceneCondResponse clearResult() {
        this.result = 0;
        // -2 has every bit but bit 0 set, so only the result flag is dropped.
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
            // A result of 0 set through setResult is still written, as tag 8 and one zero byte,
            // because presence comes from the bit and not the value.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }

        return size;
    }

    @Override
    public ModifySceneCondResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // 8 is field 1 as a varint; any other tag is skipped, and a false return from
            // parseUnknownField ends the merge.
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

    public ModifySceneCondResponse clear() {
        this.hasBits = 0;
        this.result = 0;
        // -1 marks the cached size as stale.
        this.cachedSize = -1;
        return this;
    }

    public static ModifySceneCondResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifySceneCondResponse(), data);
    }

    public static ModifySceneCondResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifySceneCondResponse()).mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResult().
     */
    public int getResultCode() {
        // Returns the stored result even when hasResult() is false, in which case it is 0.
        return getResult();
    }
}
