/*
 * Holds a single optional int32 result code, field 1, in a protobuf nano message and converts it
 * to and from wire bytes. A presence bit in hasBits decides whether the field is written or
 * counted in the size, so a result explicitly set to 0 is still sent while one never set is left
 * out. mergeFrom reads tags until the input ends, skipping unknown fields. The parseFrom helpers
 * build a fresh instance and merge into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyFamilyInfoResponse extends
    MessageNano {

    /**
     * Shared zero-length array returned by emptyArray(); volatile, so the double-checked lazy
     * creation is seen by other threads.
     */
    public static volatile ModifyFamilyInfoResponse[] emptyArrayInstance;

    // one bit per optional field that has been set
    public int hasBits;
    public int result;

    public static ModifyFamilyInfoResponse[] emptyArray() {
        // lazily create the shared empty array
        if (emptyArrayInstance == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayInstance == null) {
                    emptyArrayInstance = new ModifyFamilyInfoResponse[0];
                }
            }
        }
        return emptyArrayInstance;
    }

    public ModifyFamilyInfoResponse() {
        clear();
    }

    public ModifyFamilyInfoResponse clear() {
        hasBits = 0;
        result = 0;
        // -1 marks the cached serialized size as unknown, so the base class works it out again
        // after a clear.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Bit 0x1 is set only by setResult or by reading tag 8, so a default instance writes
        // nothing here.
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, result);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        }
        return size;
    }

    @Override
    public ModifyFamilyInfoResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input is exhausted, which ends the merge.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false return, such as on an end-group tag,
                    // stops the merge with whatever has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with the varint wire type (1 * 8 + 0).
                case 8: {
                    result = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
            }
        }
    }

    public static ModifyFamilyInfoResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyFamilyInfoResponse(), data);
    }

    public static ModifyFamilyInfoResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyFamilyInfoResponse().mergeFrom(input);
    }

    public boolean hasResult() {
        return (hasBits & 0x00000001) != 0;
    }

    public int getResult() {
        return result;
    }

    public ModifyFamilyInfoResponse clearResult() {
        result = 0;
        // Clearing the bit as well as the value makes hasResult() false and drops field 1 from the
        // output.
        hasBits &= ~0x00000001;
        return this;
    }

    public ModifyFamilyInfoResponse setResult(int value) {
        result = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * The result code under the name the callers use; the same value as getResult().
     */
    public int getCode() {
        return getResult();
    }
}
