/*
 * Carries one optional 32-bit result code as protobuf field 1 and handles its nano wire encoding
 * and decoding. Presence is tracked by bit 1 of bitField: setResult sets it, clearResult and reset
 * clear it, and size computation, writeTo and hasResult consult it, so a result of 0 given through
 * setResult is still written. parseFrom creates a new instance and merges the input into it,
 * stopping at end of input.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteUserDeviceCfgTagResponse extends MessageNano {
    public static volatile DeleteUserDeviceCfgTagResponse[] _emptyArray;
    /**
     * Only bit 1 is used, marking result_ as present.
     */
    public int bitField;
    public int result_;

    public DeleteUserDeviceCfgTagResponse() {
        reset();
    }

    public static DeleteUserDeviceCfgTagResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteUserDeviceCfgTagResponse[0];
                }
            }
        }
        // Once created under InternalNano.LAZY_INIT_LOCK, every caller gets the same zero-length
        // array.
        return _emptyArray;
    }

    public DeleteUserDeviceCfgTagResponse setResult(int result) {
        this.result_ = result;
        this.bitField |= 1;
        return this;
    }

    public DeleteUserDeviceCfgTagResponse clearResult() {
        this.result_ = 0;
        // Masking with -2 clears bit 0 only, leaving any other bits as they were.
        this.bitField &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            // An int32 varint for a negative result is sign-extended to 10 bytes, so with the tag
            // it takes 11; a result of 1 takes 2 bytes in total.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result_);
        }
        return size;
    }

    /**
     * Returns 0 when no result was set or read, so hasResult is what tells an absent result from
     * an explicit 0.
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
    public DeleteUserDeviceCfgTagResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; other tags are skipped without being kept, and an
            // end-group tag makes parseUnknownField return false and ends the merge.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A later field 1 in the same input replaces an earlier one.
                this.result_ = input.readInt32();
                this.bitField |= 1;
            }
        }
    }

    public DeleteUserDeviceCfgTagResponse reset() {
        this.bitField = 0;
        this.result_ = 0;
        // -1 forces the next getCachedSize call to recompute the size.
        this.cachedSize = -1;
        return this;
    }

    public static DeleteUserDeviceCfgTagResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteUserDeviceCfgTagResponse(), data);
    }

    /**
     * Reads until readTag reports 0, that is to the end of the stream or its current limit.
     */
    public static DeleteUserDeviceCfgTagResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteUserDeviceCfgTagResponse().mergeFrom(input);
    }
}
