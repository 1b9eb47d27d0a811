/*
 * Protocol buffer request with two optional int32 fields: roomId in field 1 and groupId in field
 * 2. Each has a presence bit in hasBits, bit 0 for the room and bit 1 for the group. The setters
 * and clearers keep those bits in step with the values. The bits then decide what writeTo and
 * computeSerializedSize emit, and mergeFrom sets them as fields are decoded.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomInfoRequest extends MessageNano {
    public static volatile GetRoomInfoRequest[] _emptyArray;
    public int groupId;
    public int hasBits;
    public int roomId;

    public static GetRoomInfoRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the lock, so concurrent first callers share one zero-length
                // array.
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomInfoRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomInfoRequest() {
        reset();
    }

    public GetRoomInfoRequest setRoomId(int value) {
        this.roomId = value;
        // Setting any value, including 0, marks roomId present so it is serialized.
        this.hasBits |= 1;
        return this;
    }

    public GetRoomInfoRequest clearRoomId() {
        this.roomId = 0;
        // -2 leaves every bit but bit 0, so the groupId flag survives.
        this.hasBits &= -2;
        return this;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public boolean hasRoomId() {
        return (this.hasBits & 1) != 0;
    }

    public GetRoomInfoRequest setGroupId(int value) {
        this.groupId = value;
        this.hasBits |= 2;
        return this;
    }

    public GetRoomInfoRequest clearGroupId() {
        this.groupId = 0;
        // -3 drops bit 1, the groupId flag, and keeps bit 0.
        this.hasBits &= -3;
        return this;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean hasGroupId() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            // Fields go out in field-number order, room id before group id.
            output.writeInt32(1, this.roomId);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.groupId);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
        }
        if ((this.hasBits & 2) != 0) {
            // groupId is the last field, so its encoded size is returned in the same step.
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.groupId);
        }
        return size;
    }

    @Override
    public GetRoomInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint ((1<<3)|0); tag 16 is field 2 as a varint.
            if (tag == 8) {
                this.roomId = input.readInt32();
                this.hasBits |= 1;
            } else if (tag == 16) {
                this.groupId = input.readInt32();
                this.hasBits |= 2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // When the unknown field cannot be skipped, decoding stops and the partly filled
                // request is returned.
                return this;
            }
        }
    }

    public static GetRoomInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRoomInfoRequest(), data);
    }

    public static GetRoomInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        // The caller's stream is read from its current position until tag 0 or a field that cannot
        // be skipped.
        return new GetRoomInfoRequest().mergeFrom(input);
    }

    public GetRoomInfoRequest reset() {
        this.hasBits = 0;
        this.roomId = 0;
        this.groupId = 0;
        // -1 invalidates the cached size so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }
}
