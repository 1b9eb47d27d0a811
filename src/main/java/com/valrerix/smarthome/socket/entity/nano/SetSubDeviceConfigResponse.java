/*
 * Holds one optional int result and converts it to and from the protobuf nano wire format.
 * Presence lives in bit 0 of bitField0: setResult and parsing a field-1 tag raise it, and
 * clearResult and reset lower it. computeSerializedSize and writeTo count and write result only
 * while that bit is raised. mergeFrom loops over tags until the input ends or it meets a field
 * that cannot be skipped, and each parseFrom builds a new instance and merges the input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetSubDeviceConfigResponse extends MessageNano {
    public static volatile SetSubDeviceConfigResponse[] emptyArray;
    public int bitField0;
    public int result;

    public SetSubDeviceConfigResponse() {
        reset();
    }

    public static SetSubDeviceConfigResponse[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    // Zero-length array shared by all callers and built once under the library
                    // lock.
                    emptyArray = new SetSubDeviceConfigResponse[0];
                }
            }
        }
        return emptyArray;
    }

    public SetSubDeviceConfigResponse setResult(int result) {
        this.result = result;
        this.bitField0 |= 1;
        return this;
    }

    public SetSubDeviceConfigResponse clearResult() {
        this.result = 0;
        // Clears bit 0 only, so a later hasResult returns false.
        this.bitField0 &= -2;
        return this;
    }

    public int getResult() {
        return this.result;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            // The size covers the one-byte field-1 tag plus the varint; a negative int32 takes ten
            // bytes, because it is sign-extended to 64 bits.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        return size;
    }

    public boolean hasResult() {
        return (this.bitField0 & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.result);
        }
        super.writeTo(output);
    }

    @Override
    public SetSubDeviceConfigResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with wire type 0, the varint form of int32.
            if (tag == 8) {
                this.result = input.readInt32();
                this.bitField0 |= 1;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // An unskippable field ends parsing and keeps what was read so far.
                return this;
            }
        }
    }

    public SetSubDeviceConfigResponse reset() {
        this.bitField0 = 0;
        this.result = 0;
        // -1 forces the cached size to be recomputed after reset.
        this.cachedSize = -1;
        return this;
    }

    public static SetSubDeviceConfigResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetSubDeviceConfigResponse(), data);
    }

    public static SetSubDeviceConfigResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetSubDeviceConfigResponse().mergeFrom(input);
    }
}
