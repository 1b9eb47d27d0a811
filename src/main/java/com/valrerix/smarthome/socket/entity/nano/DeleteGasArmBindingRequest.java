/*
 * Protocol-buffer nano message holding one optional int32, bindingId, sent as field 1 and tracked
 * by bit 1 of hasBits. setBindingId and mergeFrom set the bit, and clearBindingId and reset drop
 * it. computeSerializedSize and writeTo consult that bit, so a bindingId of 0 is still sent if it
 * was set explicitly.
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
 * 删除燃气报警绑定映射关系请求
 */
public final class DeleteGasArmBindingRequest extends
        MessageNano {
    public static volatile DeleteGasArmBindingRequest[] _emptyArray;
    /**
     * Only bit 1 is used, for bindingId.
     */
    public int hasBits;
    /**
     * 绑定映射ID
     */
    public int bindingId;

    public DeleteGasArmBindingRequest() {
        reset();
    }

    /**
     * Lazily creates one shared zero-length array; the inner null check keeps two racing threads
     * from each storing one.
     */
    public static DeleteGasArmBindingRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteGasArmBindingRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteGasArmBindingRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses the whole array into a fresh instance; a truncated or malformed array surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteGasArmBindingRequest(),
                data);
    }

    public static DeleteGasArmBindingRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteGasArmBindingRequest().mergeFrom(input);
    }

    public DeleteGasArmBindingRequest setBindingId(int value) {
        bindingId = value;
        hasBits |= 1;
        return this;
    }

    public DeleteGasArmBindingRequest clearBindingId() {
        bindingId = 0;
        hasBits = (hasBits & ~1);
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            // bindingId 200 adds 3 bytes: one for tag 8 and two for the value, because 200 exceeds
            // 127.
            size += CodedOutputByteBufferNano.computeInt32Size(1, bindingId);
        }
        return size;
    }


    public int getBindingId() {
        return bindingId;
    }

    public boolean hasBindingId() {
        return (hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            // Same condition as computeSerializedSize, so the written length matches the computed
            // one.
            output.writeInt32(1, bindingId);
        }
        super.writeTo(output);
    }

    public DeleteGasArmBindingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag returns 0 when the input is exhausted.
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                // Each field-1 occurrence overwrites the previous bindingId.
                bindingId = input.readInt32();
                hasBits |= 1;
            } else {
                // Other fields are skipped; a false result stops the loop early.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public DeleteGasArmBindingRequest reset() {
        hasBits = 0;
        bindingId = 0;
        // Marks the cached size stale.
        cachedSize = -1;
        return this;
    }
}
