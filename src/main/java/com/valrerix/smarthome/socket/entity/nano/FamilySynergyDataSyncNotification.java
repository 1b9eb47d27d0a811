/*
 * Holds a three-field message, an int32 type, an int64 timestamp and a string key, and converts it
 * to and from the protobuf wire format. Setters raise bits 1, 2 and 4 of bitField0, and
 * serialization emits only the fields whose bit is set. mergeFrom reads tags 8, 16 and 26 and
 * raises the same bits. Unlike the data item message, key here is field 3 and guarded by bit 4.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilySynergyDataSyncNotification extends MessageNano {

    /**
     * Lazily created shared zero-length array, published through a volatile field and
     * double-checked locking.
     */
    public static volatile FamilySynergyDataSyncNotification[] emptyArray;
    public static FamilySynergyDataSyncNotification[] emptyArray() {

        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new FamilySynergyDataSyncNotification[0];
                }
            }
        }
        return emptyArray;
    }

    public int type;

    public long timestamp;

    /**
     * Field 3; kept non-null, since setKey refuses null and reset and clearKey store the empty
     * string.
     */
    public String key;

    /**
     * Presence bits: 1 type, 2 timestamp, 4 key.
     */
    public int bitField0;

    /**
     * reset sets the defaults, so a new instance serializes to zero bytes.
     */
    public FamilySynergyDataSyncNotification() {
        reset();
    }

    /**
     * 类型
     */
    public FamilySynergyDataSyncNotification setType(int value) {
        type = value;
        bitField0 |= 1;
        return this;
    }
    /**
     * 类型
     */
    public FamilySynergyDataSyncNotification clearType() {
        type = 0;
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
    public FamilySynergyDataSyncNotification setTimestamp(long value) {
        timestamp = value;
        bitField0 |= 2;
        return this;
    }
    /**
     * 数据最近一次更新的时间戳
     */
    public FamilySynergyDataSyncNotification clearTimestamp() {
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


    /**
     * 数据项的key
     */
    public FamilySynergyDataSyncNotification setKey(String value) {
        // Refusing null keeps writeString and computeStringSize from receiving a null key.
        if (value == null) {
            throw new java.lang.NullPointerException();
        }
        key = value;
        bitField0 |= 4;
        return this;
    }
    /**
     * 数据项的key
     */
    public FamilySynergyDataSyncNotification clearKey() {
        // After a clear, getKey returns the empty string and hasKey returns false.
        key = "";
        bitField0 = (bitField0 & ~0x00000004);
        return this;
    }

    /**
     * 数据项的key
     */
    public String getKey() {
        return key;
    }

    /**
     * 数据项的key
     */
    public boolean hasKey() {
        return ((bitField0 & 4) != 0);
    }

    @Override
    public int computeSerializedSize() {
        // For example, type 2, timestamp 1000000 and key "ab" give 2 + 4 + (1 tag + 1 length + 2)
        // = 10 bytes. The presence checks match writeTo, so the size equals the written bytes.
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, key);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order, each only when its bit is set.
        if ((bitField0 &  1) != 0) {
            output.writeInt32(1, type);
        }
        if ((bitField0 &  2) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((bitField0 &  4) != 0) {
            output.writeString(3, key);
        }
        super.writeTo(output);
    }

    @Override
    public FamilySynergyDataSyncNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Reading ends at tag 0, the end of input, or when an unknown field cannot be skipped.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
                }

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
                // 26 is field 3 with wire type 2, the length-delimited key string.
                case 26: {
                    key = (input.readString());
                    bitField0 |= 4;
                    break;
                }
            }
        }
    }

    /**
     * Parses a whole byte array into a new instance; an empty array yields a message with no bits
     * set.
     */
    public static FamilySynergyDataSyncNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilySynergyDataSyncNotification(), data);
    }

    public static FamilySynergyDataSyncNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FamilySynergyDataSyncNotification().mergeFrom(input);
    }

    public FamilySynergyDataSyncNotification reset() {
        bitField0 = 0;
        type = 0;
        timestamp = 0L;
        key = "";
        // Marks the cached size as not computed, so the next size query recalculates it.
        cachedSize = -1;
        return this;
    }
}
