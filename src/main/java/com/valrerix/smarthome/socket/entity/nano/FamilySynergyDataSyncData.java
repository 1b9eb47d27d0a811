/*
 * Holds one data item of eight optional fields (type, timestamp, status, version, scope, key,
 * lastModified and count) and converts it to and from the protobuf wire format. Each setter stores
 * a value and raises its own bit in bitField0, and each clear method zeroes the value and drops
 * that bit. computeSerializedSize and writeTo emit a field only when its bit is set, and mergeFrom
 * sets the bit for every field it reads. Instances are also nested inside the repeated items of
 * the sync request message, which parses them one at a time through mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilySynergyDataSyncData extends MessageNano {

    /**
     * Shared zero-length array, created once under the nano runtime's lock; the sync request's
     * reset uses it as its empty items value.
     */
    public static volatile FamilySynergyDataSyncData[] emptyArray;
    public static FamilySynergyDataSyncData[] emptyArray() {

        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new FamilySynergyDataSyncData[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Field 1, int32, tracked by bit 1.
     */
    public int type;

    /**
     * 数据最近一次更新的时间戳
     */
    public long timestamp;

    /**
     * 数据更新的时候的状态
     */
    public int status;

    /**
     * 数据项的版本号
     */
    public long version;

    /**
     * Field 5, int32, tracked by bit 16.
     */
    public int scope;

    /**
     * Field 6; never null, since setKey rejects null and reset and clearKey store the empty
     * string.
     */
    public String key;

    /**
     * Presence bits in field order: 1 type, 2 timestamp, 4 status, 8 version, 16 scope, 32 key, 64
     * lastModified, 128 count.
     */
    public int bitField0;

    /**
     * 数据本地时间
     */
    public long lastModified;

    /**
     * 本地该key的更新计数
     */
    public int count;

    /**
     * reset gives every field its default and clears all presence bits.
     */
    public FamilySynergyDataSyncData() {
        reset();
    }

    /**
     * 类型
     */
    public FamilySynergyDataSyncData setType(int value) {
        type = value;
        // Setting bit 1 means type is written out, even when the value is 0.
        bitField0 |= 1;
        return this;
    }
    /**
     * 类型
     */
    public FamilySynergyDataSyncData clearType() {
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
    public FamilySynergyDataSyncData setTimestamp(long value) {
        timestamp = value;
        bitField0 |= 2;
        return this;
    }
    /**
     * 数据最近一次更新的时间戳
     */
    public FamilySynergyDataSyncData clearTimestamp() {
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
     * 数据更新的时候的状态
     */
    public FamilySynergyDataSyncData setStatus(int value) {
        status = value;
        bitField0 |= 4;
        return this;
    }
    /**
     * 数据更新的时候的状态
     */
    public FamilySynergyDataSyncData clearStatus() {
        status = 0;
        bitField0 = (bitField0 & ~0x00000004);
        return this;
    }

    /**
     * 数据更新的时候的状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 数据更新的时候的状态
     */
    public boolean hasStatus() {
        return ((bitField0 & 4) != 0);
    }


    /**
     * 数据项的版本号
     */
    public FamilySynergyDataSyncData setVersion(long value) {
        version = value;
        bitField0 |= 8;
        return this;
    }
    /**
     * 数据项的版本号
     */
    public FamilySynergyDataSyncData clearVersion() {
        version = 0L;
        bitField0 = (bitField0 & ~0x00000008);
        return this;
    }

    /**
     * 数据项的版本号
     */
    public long getVersion() {
        return version;
    }

    /**
     * 数据项的版本号
     */
    public boolean hasVersion() {
        return ((bitField0 & 8) != 0);
    }


    /**
     * Stores scope and raises bit 16 so it is serialized as field 5.
     */
    public FamilySynergyDataSyncData setScope(int value) {
        scope = value;
        bitField0 |= 16;
        return this;
    }

    /**
     * Drops bit 16 so scope is left out of the output; only that bit changes.
     */
    public FamilySynergyDataSyncData clearScope() {
        scope = 0;
        bitField0 = (bitField0 & ~0x00000010);
        return this;
    }

    public int getScope() {
        return scope;
    }

    public boolean hasScope() {
        return ((bitField0 & 16) != 0);
    }


    public FamilySynergyDataSyncData setKey(String value) {
        // Null is refused here so that key stays non-null for computeStringSize and writeString.
        if (value == null) {
            throw new java.lang.NullPointerException();
        }
        key = value;
        bitField0 |= 32;
        return this;
    }

    public FamilySynergyDataSyncData clearKey() {
        // An empty string rather than null keeps getKey non-null after a clear.
        key = "";
        bitField0 = (bitField0 & ~0x00000020);
        return this;
    }

    public String getKey() {
        return key;
    }

    public boolean hasKey() {
        // Tells an absent key from a key set to the empty string, as getKey returns the empty
        // string in both cases.
        return ((bitField0 & 32) != 0);
    }


    /**
     * 数据本地时间
     */
    public FamilySynergyDataSyncData setLastModified(long value) {
        lastModified = value;
        bitField0 |= 64;
        return this;
    }
    /**
     * 数据本地时间
     */
    public FamilySynergyDataSyncData clearLastModified() {
        lastModified = 0L;
        bitField0 = (bitField0 & ~0x00000040);
        return this;
    }

    /**
     * 数据本地时间
     */
    public long getLastModified() {
        return lastModified;
    }

    /**
     * 数据本地时间
     */
    public boolean hasLastModified() {
        return ((bitField0 & 64) != 0);
    }


    /**
     * 本地该key的更新计数
     */
    public FamilySynergyDataSyncData setCount(int value) {
        count = value;
        bitField0 |= 128;
        return this;
    }
    /**
     * 本地该key的更新计数
     */
    public FamilySynergyDataSyncData clearCount() {
        count = 0;
        bitField0 = (bitField0 & ~0x00000080);
        return this;
    }

    /**
     * 本地该key的更新计数
     */
    public int getCount() {
        return count;
    }

    /**
     * 本地该key的更新计数
     */
    public boolean hasCount() {
        return ((bitField0 & 128) != 0);
    }

    @Override
    public int computeSerializedSize() {
        // Sums the tag and payload size of every present field. For example, with only type 1 and
        // key "abc" set, type costs 2 bytes and key costs 1 tag + 1 length + 3 = 5, giving 7. The
        // presence checks mirror writeTo, so the total matches the bytes written.
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((bitField0 & 4) != 0) {
            // int32 values are varint-encoded, so a negative status takes 10 bytes plus the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(3, status);
        }
        if ((bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, version);
        }
        if ((bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, scope);
        }
        if ((bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, key);
        }
        if ((bitField0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, lastModified);
        }
        if ((bitField0 & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, count);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number, skipping any whose bit is clear.
        if ((bitField0 &  1) != 0) {
            output.writeInt32(1, type);
        }
        if ((bitField0 &  2) != 0) {
            output.writeInt64(2, timestamp);
        }
        if ((bitField0 &  4) != 0) {
            output.writeInt32(3, status);
        }
        if ((bitField0 &  8) != 0) {
            output.writeInt64(4, version);
        }
        if ((bitField0 &  16) != 0) {
            output.writeInt32(5, scope);
        }
        if ((bitField0 &  32) != 0) {
            output.writeString(6, key);
        }
        if ((bitField0 &  64) != 0) {
            output.writeInt64(7, lastModified);
        }
        if ((bitField0 &  128) != 0) {
            output.writeInt32(8, count);
        }
        super.writeTo(output);
    }

    @Override
    public FamilySynergyDataSyncData mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag of 0 marks the end of input and returns the message as merged so far.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                default: {
                    // Tags not handled below are skipped; a false return ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    } else {
                        break;
                    }
                }

                // Each tag is the field number shifted left by three plus the wire type: 8 is
                // field 1 varint, 16 field 2, 24 field 3, 32 field 4 and 40 field 5.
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
                case 24: {

                    status = (input.readInt32());
                    bitField0 |= 4;
                    break;
                }
                case 32: {

                    version = (input.readInt64());
                    bitField0 |= 8;
                    break;
                }
                case 40: {

                    scope = (input.readInt32());
                    bitField0 |= 16;
                    break;
                }
                // 50 is field 6 with wire type 2, a length-delimited UTF-8 string.
                case 50: {
                    key = (input.readString());
                    bitField0 |= 32;
                    break;
                }
                // 56 and 64 are fields 7 and 8 as varints; as with every case, a repeated tag
                // overwrites the earlier value.
                case 56: {

                    lastModified = (input.readInt64());
                    bitField0 |= 64;
                    break;
                }
                case 64: {

                    count = (input.readInt32());
                    bitField0 |= 128;
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh instance and merges the whole byte array into it; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static FamilySynergyDataSyncData parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilySynergyDataSyncData(), data);
    }

    public static FamilySynergyDataSyncData parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FamilySynergyDataSyncData().mergeFrom(input);
    }

    /**
     * Restores every default and clears all bits; calling it before a merge discards earlier
     * values, since mergeFrom otherwise keeps fields absent from the input.
     */
    public FamilySynergyDataSyncData reset() {
        bitField0 = 0;
        type = 0;
        timestamp = 0L;
        status = 0;
        version = 0L;
        scope = 0;
        key = "";
        lastModified = 0L;
        count = 0;
        // Forces the next size request to recompute.
        cachedSize = -1;
        return this;
    }
}
