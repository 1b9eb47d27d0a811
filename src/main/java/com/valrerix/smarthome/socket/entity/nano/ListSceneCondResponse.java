/*
 * Holds a list-scene-condition response as a protocol buffer nano message. It combines four
 * bit-tracked scalars with a repeated conditions field of SceneCondInfo messages. presenceBits
 * decides which scalars are encoded, and the conditions array is encoded element by element,
 * skipping nulls. Sizing and writing share one field order, and mergeFrom reverses it by decoding
 * tags until the input ends. The constructor runs clear, so a new instance starts with no bits set
 * and conditions taken from SceneCondInfo.emptyArray().
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListSceneCondResponse extends MessageNano {

    /**
     * Lazily created shared zero-length array; volatile makes the double-checked initialisation in
     * emptyArray visible across threads.
     */
    public static volatile ListSceneCondResponse[] _emptyArray;

    /**
     * A set bit, not a nonzero value, decides output: setCount(0) still emits field 2. With count
     * and timestamp set the mask is 0b0110 = 6.
     */
    public int presenceBits;//bit0 status;bit1,count;bit2,timestamp;bit3,index
    public int status;
    public int count;
    public SceneCondInfo[] conditions;
    public long timestamp;
    public int index;

    public ListSceneCondResponse() {
        clear();
    }

    public static ListSceneCondResponse[] emptyArray() {
        // The unlocked read avoids synchronising once the array exists, and the second check under
        // the lock stops a second thread from replacing it.
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSceneCondResponse[0];
                }
            }
        }
        return _emptyArray;
    }


    public ListSceneCondResponse setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // ORs in 4, leaving any status, count or index bits as they were.
        presenceBits |= 1 << 2;
        return this;
    }

    public ListSceneCondResponse setStatus(int status) {
        this.status = status;
        presenceBits |= 1 << 0;
        return this;
    }

    public ListSceneCondResponse clearStatus() {
        this.status = 0;
        presenceBits &= ~(1 << 0);
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Has to agree byte for byte with writeTo; any field added there must be counted here
        // under the same condition.
        int size = super.computeSerializedSize();
        if ((presenceBits & (1 << 0)) != 0) {
            // Negative int32 values are sign-extended to ten varint bytes, plus one tag byte.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.status);
        }
        if ((presenceBits & (1 << 1)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.count);
        }
        if ((presenceBits & (1 << 2)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, this.timestamp);
        }
        if ((presenceBits & (1 << 3)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.index);
        }
        // Each non-null condition adds a tag, a length prefix and its encoded body, and null
        // entries are ignored in both sizing and writing.
        if (this.conditions != null && this.conditions.length > 0) {
            for (int i = 0; i < this.conditions.length; i++) {
                SceneCondInfo element = this.conditions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(5, element);
                }
            }
        }
        return size;
    }

    public ListSceneCondResponse clearCount() {
        this.count = 0;
        presenceBits &= ~(1 << 1);
        return this;
    }

    public ListSceneCondResponse clearTimestamp() {
        this.timestamp = 0L;
        presenceBits &= ~(1 << 2);
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    public int getStatus() {
        return this.status;
    }

    public int getCount() {
        return this.count;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasIndex() {
        return (this.presenceBits & (1 << 3)) != 0;
    }

    public boolean hasStatus() {
        return (this.presenceBits & (1 << 0)) != 0;
    }

    public boolean hasCount() {
        return (this.presenceBits & (1 << 1)) != 0;
    }

    public boolean hasTimestamp() {
        return (this.presenceBits & (1 << 2)) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Scalars are written for fields 1 to 4 in order, then each condition as field 5,
        // mirroring computeSerializedSize.
        if ((presenceBits & (1 << 0)) != 0) {
            output.writeInt32(1, this.status);
        }
        if ((presenceBits & (1 << 1)) != 0) {
            output.writeInt32(2, this.count);
        }
        if ((presenceBits & (1 << 2)) != 0) {
            output.writeInt64(3, this.timestamp);
        }
        if ((presenceBits & (1 << 3)) != 0) {
            output.writeInt32(4, this.index);
        }
        if (this.conditions != null && this.conditions.length > 0) {
            for (int i = 0; i < this.conditions.length; i++) {
                SceneCondInfo element = this.conditions[i];
                if (element != null) {
                    output.writeMessage(5, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public ListSceneCondResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // The loop keeps reading until tag 0 (end of input) or an end-group tag; field 5 uses tag
        // 42, being length-delimited, while fields 1 to 4 use varint tags 8 to 32.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.status = input.readInt32();
                    presenceBits |= 1 << 0;
                    break;
                case 16:
                    this.count = input.readInt32();
                    presenceBits |= 1 << 1;
                    break;
                case 24:
                    this.timestamp = input.readInt64();
                    presenceBits |= 1 << 2;
                    break;
                case 32:
                    this.index = input.readInt32();
                    presenceBits |= 1 << 3;
                    break;
                case 42:
                    // Looks ahead to count the consecutive tag-42 records and then restores the
                    // position, so one array allocation covers them all.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i = this.conditions == null ? 0 : this.conditions.length;
                    SceneCondInfo[] newArray = new SceneCondInfo[i + arrayLength];
                    // Previously merged conditions are copied to the front; merging never discards
                    // them.
                    if (i != 0) {
                        System.arraycopy(this.conditions, 0, newArray, 0, i);
                    }
                    // Each read before the last also consumes the next tag, known from the count
                    // to be 42. For instance, 0 existing and 2 incoming reads index 0 plus a tag,
                    // then index 1 alone, leaving the following tag for the outer loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SceneCondInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new SceneCondInfo();
                    input.readMessage(newArray[i]);
                    this.conditions = newArray;
                    break;
                default:
                    // Skips fields it does not know; a false return from an end-group tag stops
                    // parsing with what has been read.
                    if (!WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }


    public ListSceneCondResponse setIndex(int index) {
        this.index = index;
        presenceBits |= 1 << 3;
        return this;
    }

    public ListSceneCondResponse clearIndex() {
        this.index = 0;
        presenceBits &= ~(1 << 3);
        return this;
    }

    public ListSceneCondResponse setCount(int count) {
        this.count = count;
        presenceBits |= 1 << 1;
        return this;
    }

    public ListSceneCondResponse clear() {
        presenceBits = 0;
        this.status = 0;
        this.count = 0;
        this.timestamp = 0L;
        this.index = 0;
        // Resetting also sets cachedSize to -1 so a stale size is not reused.
        this.conditions = SceneCondInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    public static ListSceneCondResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Builds a fresh instance from a complete byte array; malformed input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListSceneCondResponse(), data);
    }

    public static ListSceneCondResponse parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Starts from a cleared instance and decodes from the stream's current position.
        return new ListSceneCondResponse().mergeFrom(input);
    }
}
