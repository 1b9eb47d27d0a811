/*
 * Holds a single int32 result and converts it to and from the protobuf wire format, emitting field
 * 1 only while bit 1 of bitField0 is set. getCode offers the same value under a second name.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilySynergyDataSyncResponse extends MessageNano {

    /**
     * Lazily created shared zero-length array, guarded by the nano runtime's lock.
     */
    public static volatile FamilySynergyDataSyncResponse[] emptyArray;
    public static FamilySynergyDataSyncResponse[] emptyArray() {

        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new FamilySynergyDataSyncResponse[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Field 1, int32; 0 both by default and after clearResult.
     */
    public int result;

    public int bitField0;

    public FamilySynergyDataSyncResponse() {
        reset();
    }

    /**
     * 返回结果
     */
    public FamilySynergyDataSyncResponse setResult(int value) {
        // Raising bit 1 makes the result serialize even when it is 0, so a receiver's hasResult
        // can tell an explicit 0 from none.
        result = value;
        bitField0 |= 1;
        return this;
    }
    /**
     * 返回结果
     */
    public FamilySynergyDataSyncResponse clearResult() {
        // Dropping bit 1 leaves the result out of the output entirely.
        result = 0;
        bitField0 = (bitField0 & ~0x00000001);
        return this;
    }

    /**
     * 返回结果
     */
    public int getResult() {
        return result;
    }

    /**
     * 返回结果
     */
    public boolean hasResult() {
        return ((bitField0 & 1) != 0);
    }

    @Override
    public int computeSerializedSize() {
        // With the bit set, result 0 takes 2 bytes (tag 8 and one varint byte), while a negative
        // result takes 11.
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 &  1) != 0) {
            output.writeInt32(1, result);
        }
        super.writeTo(output);
    }

    @Override
    public FamilySynergyDataSyncResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    // Skips any tag other than 8; a false return stops parsing with what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
                }

                // Repeated tag 8 entries overwrite, so the last one wins.
                case 8: {

                    result = (input.readInt32());
                    bitField0 |= 1;
                    break;
                }
            }
        }
    }

    /**
     * Parses a byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static FamilySynergyDataSyncResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilySynergyDataSyncResponse(), data);
    }

    public static FamilySynergyDataSyncResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FamilySynergyDataSyncResponse().mergeFrom(input);
    }

    public FamilySynergyDataSyncResponse reset() {
        bitField0 = 0;
        result = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * The result code under the name the callers use; the same value as getResult().
     */
    public int getCode() {
        // Returns the stored value whether or not hasResult is true, so an absent result reads as
        // 0.
        return getResult();
    }
}
