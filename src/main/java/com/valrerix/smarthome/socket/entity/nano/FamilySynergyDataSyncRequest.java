/*
 * Holds a batch message, an int32 type, an int64 timestamp and a repeated list of data item
 * messages, and converts it to and from the protobuf wire format. type and timestamp follow the
 * bitField0 presence scheme. items has no bit: it is written whenever the array is non-empty, as
 * one length-delimited field 3 per non-null element. mergeFrom appends parsed items to whatever
 * the array already holds.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilySynergyDataSyncRequest extends MessageNano {

    /**
     * Shared zero-length array, built once under the nano runtime's lock.
     */
    public static volatile FamilySynergyDataSyncRequest[] emptyArray;
    public static FamilySynergyDataSyncRequest[] emptyArray() {

        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new FamilySynergyDataSyncRequest[0];
                }
            }
        }
        return emptyArray;
    }

    public int type;

    public long timestamp;

    public int bitField0;

    /**
     * Field 3, repeated; reset sets it to the shared empty array, and a null array or null entries
     * are skipped when sizing and writing.
     */
    public FamilySynergyDataSyncData[] items;

    /**
     * reset leaves items as the empty array, so callers can read its length without a null check.
     */
    public FamilySynergyDataSyncRequest() {
        reset();
    }

    /**
     * 类型
     */
    public FamilySynergyDataSyncRequest setType(int value) {
        type = value;
        bitField0 |= 1;
        return this;
    }
    /**
     * 类型
     */
    public FamilySynergyDataSyncRequest clearType() {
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
     * 数据最后一次更新的时间戳
     */
    public FamilySynergyDataSyncRequest setTimestamp(long value) {
        timestamp = value;
        bitField0 |= 2;
        return this;
    }
    /**
     * 数据最后一次更新的时间戳
     */
    public FamilySynergyDataSyncRequest clearTimestamp() {
        timestamp = 0L;
        bitField0 = (bitField0 & ~0x00000002);
        return this;
    }

    /**
     * 数据最后一次更新的时间戳
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 数据最后一次更新的时间戳
     */
    public boolean hasTimestamp() {
        return ((bitField0 & 2) != 0);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        // Each non-null item adds its tag, its length prefix and its own serialized size.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                FamilySynergyDataSyncData element = items[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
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
        // Items go out in array order, after type and timestamp, each as its own field 3 entry.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                FamilySynergyDataSyncData element = items[i];
                if (element != null) {
                    output.writeMessage(3, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public FamilySynergyDataSyncRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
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
                case 26: {
                    // Counts how many tag-26 entries follow in a row, starting with this one, so
                    // the array grows once per run instead of once per item.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    // Existing items are kept: a later run of field 3 is appended rather than
                    // replacing them.
                    int i = items == null ? 0 : items.length;
                    FamilySynergyDataSyncData [] newArray = new FamilySynergyDataSyncData[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(items, 0, newArray, 0, i);
                    }
                    // Reads all but the last item of the run, consuming the tag before each next
                    // one. For example, with 2 existing items and a run of 3, indexes 2 and 3 are
                    // read here and index 4 below.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new FamilySynergyDataSyncData();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }

                    // The last item is read without consuming a following tag, because the outer
                    // loop reads the next tag itself.
                    newArray[i] = new FamilySynergyDataSyncData();
                    input.readMessage(newArray[i]);
                    // The array is swapped in only after every item of the run is read.
                    items = newArray;
                    break;
                }
            }
        }
    }

    public static FamilySynergyDataSyncRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilySynergyDataSyncRequest(), data);
    }

    public static FamilySynergyDataSyncRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new FamilySynergyDataSyncRequest().mergeFrom(input);
    }

    public FamilySynergyDataSyncRequest reset() {
        bitField0 = 0;
        type = 0;
        timestamp = 0L;
        // Replaces any earlier items with the shared empty array rather than null.
        items = FamilySynergyDataSyncData.emptyArray();
        cachedSize = -1;
        return this;
    }
}
