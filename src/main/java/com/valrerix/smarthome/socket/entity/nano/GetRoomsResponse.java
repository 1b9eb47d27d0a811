/*
 * Carries an int32 field 1 and a repeated RoomInfo message field 2 in protobuf nano format.
 * value's presence lives in bit 1 of hasBits. rooms has no presence bit; each non-null element is
 * written whenever the array is non-null and non-empty. mergeFrom appends each run of consecutive
 * field-2 entries to the current array rather than replacing it, so parsing into a reused object
 * accumulates rooms unless reset is called first.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 获取房间返回数据
 */
public final class GetRoomsResponse extends MessageNano {

    public static volatile GetRoomsResponse[] _emptyArray;
    public int hasBits;
    public int value;
    /**
     * Room entries in wire order; null elements are tolerated and left out when serialising.
     */
    public RoomInfo[] rooms;

    public GetRoomsResponse() {
        reset();
    }

    public static GetRoomsResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRoomsResponse parseFrom(CodedInputByteBufferNano params) throws IOException {

        return new GetRoomsResponse().mergeFrom(params);
    }

    public static GetRoomsResponse parseFrom(byte[] params) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new GetRoomsResponse(), params);
    }

    public int getValue() {

        return value;
    }

    public boolean hasValue() {

        return (hasBits & 1) != 0;
    }

    public GetRoomsResponse setValue(int value) {

        this.value = value;
        hasBits |= 1;
        return this;

    }


    public GetRoomsResponse clearValue() {
        value = 0;
        hasBits &= -2;
        return this;

    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {

            size += CodedOutputByteBufferNano.computeInt32Size(1, value);
        }

        // Each element adds its own tag and length prefix. Nulls must be skipped here exactly as
        // writeTo skips them, or the computed size will not match the bytes written.
        if (rooms != null && rooms.length > 0) {
            for (int infoIndex = 0; infoIndex < rooms.length; infoIndex++) {
                final RoomInfo roomInfos = rooms[infoIndex];
                if (roomInfos != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, roomInfos);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if ((hasBits & 1) != 0) {

            output.writeInt32(1, value);
        }
        if (rooms != null && rooms.length > 0) {
            for (int infoIndex = 0; infoIndex < rooms.length; infoIndex++) {
                final RoomInfo roomInfos = rooms[infoIndex];
                if (roomInfos != null) {
                    output.writeMessage(2, roomInfos);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.GetRoomsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

        for (; ; ) {

            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1, varint.
            if (tag == 8) {

                value = input.readInt32();
                hasBits |= 1;

            } else if (tag == 18) {

                // Tag 18 is field 2, length-delimited (2 << 3 | 2). The library counts how many
                // field-2 tags follow in a row from here, including this one, and then rewinds, so
                // the array grows only once per run.
                final int count = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                int i = rooms == null ? 0 : rooms.length;
                // Grows by count: with 2 existing rooms and 3 incoming, the new array holds 5, and
                // i starts at 2.
                final RoomInfo[] todoInfos = new RoomInfo[i + count];

                if (i != 0) {
                    System.arraycopy(rooms, 0, todoInfos, 0, i);
                }

                // Every entry except the last is followed by a readTag that consumes the next
                // field-2 tag already counted. In the example, indices 2 and 3 are read here and
                // index 4 below, which leaves the tag after the run for the outer loop.
                for (; i < todoInfos.length - 1; ++i) {
                    todoInfos[i] = new RoomInfo();
                    input.readMessage(todoInfos[i]);
                    input.readTag();
                }
                todoInfos[i] = new RoomInfo();
                input.readMessage(todoInfos[i]);
                rooms = todoInfos;

            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }

    }


    public GetRoomsResponse reset() {
        hasBits = 0;
        value = 0;
        // Assigns a new reference instead of nulling elements, so an array handed out earlier is
        // left untouched.
        rooms = RoomInfo.getEmptyArray();
        cachedSize = -1;

        return this;
    }

}
