/*
 * Carries one optional int, result, as field 1 of a protobuf nano message, tagged 8 (varint).
 * Presence lives in bit 0x1 of hasBits: setResult sets it, clearResult drops it, and writeTo and
 * computeSerializedSize emit the field only while it is set. mergeFrom reads tags until 0, sets
 * the bit for tag 8 and skips anything else. parseFrom applies mergeFrom to a new, cleared
 * instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BindPushTokenResponse extends MessageNano {
    public static volatile BindPushTokenResponse[] _emptyArray;

    public int hasBits;
    public int result;

    public static BindPushTokenResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BindPushTokenResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public BindPushTokenResponse() {
        clear();
    }

    public BindPushTokenResponse clear() {
        hasBits = 0;
        result = 0;
        // Invalidates any size computed before the reset, so the next size query computes it
        // again.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            // A negative result is sign-extended to ten varint bytes: result -1 costs 1 + 10 = 11
            // bytes, while result 1 costs 2.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.result);
        }
        return size;
    }

    @Override
    public BindPushTokenResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // If field 1 repeats, each read overwrites the last, so the final occurrence
                    // in the input wins.
                    this.result = input.readInt32();
                    this.hasBits |= 0x00000001;
                    break;
                }
            }
        }
    }

    public static BindPushTokenResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindPushTokenResponse(), data);
    }

    public static BindPushTokenResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Any IOException from the stream reaches the caller unchanged.
        return new BindPushTokenResponse().mergeFrom(input);
    }

    public BindPushTokenResponse setResult(int value) {
        this.result = value;
        this.hasBits |= 0x00000001;
        return this;
    }

    public boolean hasResult() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public BindPushTokenResponse clearResult() {
        this.result = 0;
        this.hasBits &= ~0x00000001;
        return this;
    }

    public int getResult() {
        return result;
    }
}
