/*
 * Holds a list-scene-condition request as a protocol buffer nano message with three scalar fields:
 * status, timestamp and index. Each setter stores a value and sets its bit in presenceBits, and
 * each clearer zeroes both. Only fields with a set bit are sized, written and reported by the has
 * methods. mergeFrom fills fields and bits from tagged input until the input ends.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListSceneCondRequest extends MessageNano {

    public static volatile ListSceneCondRequest[] _emptyArray;

    /**
     * This numbering differs from the response classes: here timestamp is bit 1 and index is bit
     * 2, matching field numbers 2 and 3.
     */
    public int presenceBits;//bit0 status;bit1,timestamp;bit2,index;
    public int status;
    public long timestamp;
    public int index;

    public ListSceneCondRequest() {
        clear();
    }

    public static ListSceneCondRequest[] emptyArray() {
        // Double-checked under InternalNano.LAZY_INIT_LOCK, so concurrent first calls still share
        // a single zero-length array.
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSceneCondRequest[0];
                }
            }
        }
        return _emptyArray;
    }


    public ListSceneCondRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        // Marks bit 1, so presenceBits 0 becomes 2 and hasTimestamp turns true even for 0L.
        presenceBits |= 1 << 1;
        return this;
    }

    public ListSceneCondRequest setStatus(int status) {
        this.status = status;
        presenceBits |= 1 << 0;
        return this;
    }

    public ListSceneCondRequest clearStatus() {
        this.status = 0;
        presenceBits &= ~(1 << 0);
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Sums exactly what writeTo emits, checking the same bits in the same order.
        int size = super.computeSerializedSize();
        if ((presenceBits & (1 << 0)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.status);
        }
        if ((presenceBits & (1 << 1)) != 0) {
            // An int64 varint takes one to ten bytes, plus one tag byte for field 2.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.timestamp);
        }
        if ((presenceBits & (1 << 2)) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.index);
        }
        return size;
    }

    public ListSceneCondRequest clearTimestamp() {
        this.timestamp = 0L;
        presenceBits &= ~(1 << 1);
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasIndex() {
        return (this.presenceBits & (1 << 2)) != 0;
    }

    public boolean hasStatus() {
        return (this.presenceBits & (1 << 0)) != 0;
    }

    public boolean hasTimestamp() {
        return (this.presenceBits & (1 << 1)) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields are written in field-number order 1, 2, 3, and unset fields produce no bytes at
        // all.
        if ((presenceBits & (1 << 0)) != 0) {
            output.writeInt32(1, this.status);
        }
        if ((presenceBits & (1 << 1)) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((presenceBits & (1 << 2)) != 0) {
            output.writeInt32(3, this.index);
        }
        super.writeTo(output);
    }

    @Override
    public ListSceneCondRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with the varint wire type (field << 3); tag
            // 0 means the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.status = input.readInt32();
                    presenceBits |= 1 << 0;
                    break;
                case 16:
                    this.timestamp = input.readInt64();
                    presenceBits |= 1 << 1;
                    break;
                case 24:
                    this.index = input.readInt32();
                    presenceBits |= 1 << 2;
                    break;
                default:
                    // Unrecognised tags, including these field numbers arriving with another wire
                    // type, are skipped; false from an end-group tag ends the merge.
                    if (!WireFormatNano.parseUnknownField(
                            input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }


    public ListSceneCondRequest setIndex(int index) {
        this.index = index;
        presenceBits |= 1 << 2;
        return this;
    }

    public ListSceneCondRequest clearIndex() {
        this.index = 0;
        presenceBits &= ~(1 << 2);
        return this;
    }

    public ListSceneCondRequest clear() {
        presenceBits = 0;
        this.status = 0;
        this.timestamp = 0L;
        this.index = 0;
        // cachedSize -1 marks the serialized size as not yet computed after the reset.
        this.cachedSize = -1;
        return this;
    }

    public static ListSceneCondRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Decodes a complete byte array into a new instance and throws
        // InvalidProtocolBufferNanoException on malformed data.
        return MessageNano.mergeFrom(new ListSceneCondRequest(), data);
    }

    public static ListSceneCondRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new ListSceneCondRequest().mergeFrom(input);
    }
}
