/*
 * Holds a one-field protobuf nano message, an int32 status as field 1, whose presence is tracked
 * by bit 1 of bitField0_. writeTo and computeSerializedSize include status only when that bit is
 * set, so an unset message adds no bytes of its own. mergeFrom reads tags until end of input,
 * keeping the last status seen and skipping other fields.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushPrivateMsgResponse extends MessageNano {
    public static volatile PushPrivateMsgResponse[] _emptyArray;
    public int bitField0_;
    public int status;

    /**
     * Returns one shared zero-length array, built lazily under the library lock.
     */
    public static PushPrivateMsgResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushPrivateMsgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public PushPrivateMsgResponse() {
        clear();
    }

    /**
     * -1 in cachedSize makes the next size query recompute.
     */
    public PushPrivateMsgResponse clear() {
        this.bitField0_ = 0;
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public PushPrivateMsgResponse setStatus(int value) {
        this.status = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public PushPrivateMsgResponse clearStatus() {
        this.status = 0;
        // -2 clears bit 1, the only flag in use here.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // A negative status is sign-extended to ten varint bytes, so status -1 costs 11 bytes
        // while status 1 costs 2.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        return size;
    }

    @Override
    public PushPrivateMsgResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 is field 1 with varint wire type; later occurrences overwrite earlier ones.
                if (tag == 8) {
                    this.status = input.readInt32();
                    this.bitField0_ |= 1;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static PushPrivateMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushPrivateMsgResponse(), data);
    }

    public static PushPrivateMsgResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PushPrivateMsgResponse().mergeFrom(input);
    }
}
