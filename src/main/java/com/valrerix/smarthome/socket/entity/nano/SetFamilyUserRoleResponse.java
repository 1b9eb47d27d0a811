/*
 * Holds a single optional int result and converts it to and from the protobuf nano wire format.
 * Bit 0 of bitField0 records whether result was set: setResult and a parsed field-1 tag raise it,
 * while clearResult and reset lower it. computeSerializedSize and writeTo emit field 1 only while
 * that bit is raised. mergeFrom reads tags until the input ends, skipping fields it does not know,
 * and each parseFrom helper runs it on a freshly reset instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyUserRoleResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily by getEmptyArray and handed to every caller.
     */
    public static volatile SetFamilyUserRoleResponse[] emptyArray;
    public int bitField0;
    public int result;

    public SetFamilyUserRoleResponse() {
        reset();
    }

    public static SetFamilyUserRoleResponse[] getEmptyArray() {
        if (emptyArray == null) {
            // Double-checked locking: the volatile field together with the library's shared lock
            // makes concurrent first callers publish a single array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new SetFamilyUserRoleResponse[0];
                }
            }
        }
        return emptyArray;
    }

    public SetFamilyUserRoleResponse setResult(int result) {
        this.result = result;
        this.bitField0 |= 1;
        return this;
    }

    public SetFamilyUserRoleResponse clearResult() {
        this.result = 0;
        // -2 has every bit set except bit 0, so only the presence bit of result is cleared and any
        // other bits stay.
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
            // A result of 0 that was set is still counted, because presence comes from the bit and
            // not from the value.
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
    public SetFamilyUserRoleResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with wire type 0 (1 << 3 | 0), the varint form used for int32.
            if (tag == 8) {
                this.result = input.readInt32();
                this.bitField0 |= 1;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public SetFamilyUserRoleResponse reset() {
        this.bitField0 = 0;
        this.result = 0;
        // -1 marks the cached size as not computed, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public static SetFamilyUserRoleResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyUserRoleResponse(), data);
    }

    public static SetFamilyUserRoleResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetFamilyUserRoleResponse().mergeFrom(input);
    }
}
