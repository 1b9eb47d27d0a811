/*
 * Carries one optional 32-bit result code as protobuf field 1 and encodes and decodes it in the
 * nano wire format. Bit 1 of bitField records presence; setResult sets it, clearResult and reset
 * clear it, and computeSerializedSize, writeTo and hasResult read it, so an explicit 0 is still
 * sent. parseFrom builds a new instance and merges input into it until end of input.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteUserModelAuthResponse extends MessageNano {
    public static volatile DeleteUserModelAuthResponse[] _emptyArray;
    /**
     * Only bit 1 is used, marking result_ as present.
     */
    public int bitField;
    public int result_;

    public DeleteUserModelAuthResponse() {
        reset();
    }

    public static DeleteUserModelAuthResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteUserModelAuthResponse[0];
                }
            }
        }
        // Every caller shares the single zero-length array created under
        // InternalNano.LAZY_INIT_LOCK.
        return _emptyArray;
    }

    public DeleteUserModelAuthResponse setResult(int result) {
        this.result_ = result;
        this.bitField |= 1;
        return this;
    }

    public DeleteUserModelAuthResponse clearResult() {
        this.result_ = 0;
        // -2 clears bit 0 only.
        this.bitField &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            // A result of 1 costs 2 bytes (tag plus one varint byte); a negative result is
            // sign-extended and costs 11.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result_);
        }
        return size;
    }

    /**
     * Returns 0 when unset; check hasResult to tell that from a real 0.
     */
    public int getResult() {
        return this.result_;
    }

    public boolean hasResult() {
        return (this.bitField & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt32(1, this.result_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteUserModelAuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; other tags are skipped and not kept, and an end-group
            // tag stops the merge.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field 1 overwrites the earlier value.
                this.result_ = input.readInt32();
                this.bitField |= 1;
            }
        }
    }

    public DeleteUserModelAuthResponse reset() {
        this.bitField = 0;
        this.result_ = 0;
        // -1 makes the next getCachedSize recompute instead of reusing an old count.
        this.cachedSize = -1;
        return this;
    }

    public static DeleteUserModelAuthResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteUserModelAuthResponse(), data);
    }

    public static DeleteUserModelAuthResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until readTag returns 0, at the end of the stream or its current limit.
        return new DeleteUserModelAuthResponse().mergeFrom(input);
    }
}
