/*
 * Protocol-buffer nano message with two optional int32 fields, status as field 1 and errorCode as
 * field 2, each present only while its bit in hasBits is set. Setters set the bit, and clear
 * methods and reset drop it. computeSerializedSize, writeTo and mergeFrom all test or set the same
 * bits, so the computed size and the written bytes cover the same fields. Fields are written in
 * number order, status before errorCode.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 删除燃气报警绑定关系的响应
 */
public final class DeleteGasArmBindingResponse extends
        MessageNano {
    public static volatile DeleteGasArmBindingResponse[] _emptyArray;
    public int status;
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * Bit 1 marks status and bit 2 marks errorCode.
     */
    public int hasBits;

    public DeleteGasArmBindingResponse() {
        reset();
    }

    /**
     * Returns the one shared empty array, creating it under InternalNano.LAZY_INIT_LOCK on first
     * use.
     */
    public static DeleteGasArmBindingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteGasArmBindingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteGasArmBindingResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Merges a full byte array into a new instance, throwing on malformed input.
        return MessageNano.mergeFrom(
                new DeleteGasArmBindingResponse(), data);
    }

    public static DeleteGasArmBindingResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteGasArmBindingResponse().mergeFrom(input);
    }

    public DeleteGasArmBindingResponse setErrorCode(int value) {
        errorCode = value;
        // Bit 2 belongs to errorCode; setting it to 0 still marks the field present.
        hasBits |= 2;
        return this;
    }

    public DeleteGasArmBindingResponse setStatus(int value) {
        status = value;
        hasBits |= 1;
        return this;
    }

    public DeleteGasArmBindingResponse clearStatus() {
        status = 0;
        hasBits = (hasBits & ~1);
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // With both fields set to small non-negative values, such as status 0 and errorCode 3, the
        // total is 4 bytes, two per field.
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
        }
        return size;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasErrorCode() {
        return (hasBits & 2) != 0;
    }

    public boolean hasStatus() {
        return (hasBits & 1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes status before errorCode; mergeFrom accepts the two tags in either order.
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, status);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt32(2, errorCode);
        }
        super.writeTo(output);
    }

    public DeleteGasArmBindingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                int value = input.readInt32();
                status = value;
                hasBits |= 1;
            } else if (tag == 16) {
                int value = input.readInt32();
                errorCode = value;
                hasBits |= 2;
            } else {
                // Unknown tags are skipped; a false result ends the merge and keeps what was read.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public DeleteGasArmBindingResponse reset() {
        hasBits = 0;
        status = 0;
        errorCode = 0;
        // Marks the cached size stale so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    public DeleteGasArmBindingResponse clearErrorCode() {
        errorCode = 0;
        // Drops bit 2 so errorCode is left out of both the size and the output.
        hasBits = (hasBits & ~2);
        return this;
    }
}
