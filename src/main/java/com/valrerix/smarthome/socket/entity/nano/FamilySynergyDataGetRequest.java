/*
 * Holds a two-field message, an int32 type and an int64 timestamp, and converts it to and from the
 * protobuf wire format through the nano runtime. Each setter stores the value and raises a bit in
 * bitField0, and computeSerializedSize, writeTo and mergeFrom read or update those same bits, so
 * only fields whose bit is set reach the wire. reset, called from the constructor, clears every
 * bit and value before use.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilySynergyDataGetRequest extends MessageNano {

    /**
     * Shared zero-length array, built once on first request; volatile so the double-checked lock
     * below publishes it to other threads.
     */
    public static volatile FamilySynergyDataGetRequest[] emptyArray;
    public static FamilySynergyDataGetRequest[] emptyArray() {

        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new FamilySynergyDataGetRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public int type;

    public long timestamp;

    /**
     * Presence bits: 1 marks type as set, 2 marks timestamp as set.
     */
    public int bitField0;

    public FamilySynergyDataGetRequest() {
        reset();
    }

    /**
     * 类型
     */
    public FamilySynergyDataGetRequest setType(int value) {
        type = value;
        // Raising the bit is what makes the value go out in writeTo, even when it is 0.
        bitField0 |= 1;
        return this;
    }
    /**
     * 类型
     */
    public FamilySynergyDataGetRequest clearType() {
        type = 0;
        // Only bit 1 is cleared; the timestamp bit is left as it was.
        bitField0 = (bitField0 & ~0x00000001);
        return this;
    }

    /**
     * 类型
     */
    public int getType() {
        return type;
    }

    /**
     * 类型
     */
    public boolean hasType() {
        return ((bitField0 & 1) != 0);
    }


    /**
     * 数据最近一次更新的时间戳
     */
    public FamilySynergyDataGetRequest setTimestamp(long value) {
        timestamp = value;
        bitField0 |= 2;
        return this;
    }
    /**
     * 数据最近一次更新的时间戳
     */
    public FamilySynergyDataGetRequest clearTimestamp() {
        timestamp = 0L;
        bitField0 = (bitField0 & ~0x00000002);
        return this;
    }

    /**
     * 数据最近一次更新的时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 数据最近一次更新的时间戳
     */
    public boolean hasTimestamp() {
        return ((bitField0 & 2) != 0);
    }

    @Override
    public int computeSerializedSize() {
        // Adds the tag-plus-varint size of each present field; for example type 1 and timestamp
        // 1000000 give 2 + 4 = 6 bytes. The presence checks match writeTo, so the size agrees with
        // the bytes written.
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 &  1) != 0) {
            output.writeInt32(1, type);
        }
        if ((bitField0 &  2) != 0) {
            output.writeInt64(2, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    public FamilySynergyDataGetRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 means the input is exhausted, which ends the merge.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    // Unrecognized tags are skipped; a false return stops parsing and keeps what
                    // was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
                }

                // Tag 8 is field 1 as a varint; a repeated occurrence overwrites the earlier
                // value.
                case 8: {

                    type = (input.readInt32());
                    bitField0 |= 1;
                    break;
                }
                case 16: {

                    timestamp = (input.readInt64());
                    bitField0 |= 2;
                    break;
                }
            }
        }
    }

    public static FamilySynergyDataGetRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilySynergyDataGetRequest(), data);
    }

    public static FamilySynergyDataGetRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FamilySynergyDataGetRequest().mergeFrom(input);
    }

    public FamilySynergyDataGetRequest reset() {
        bitField0 = 0;
        type = 0;
        timestamp = 0L;
        // Marks the cached serialized size as not yet computed.
        cachedSize = -1;
        return this;
    }
}
