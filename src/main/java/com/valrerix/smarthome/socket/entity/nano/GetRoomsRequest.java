/*
 * Holds one optional int32, field 1 on the wire, and converts it to and from protobuf nano bytes.
 * Presence is tracked in bit 1 of hasBits. The setter and mergeFrom set that bit, clearValue
 * removes it, and computeSerializedSize and writeTo test it. A value explicitly set to 0 is
 * therefore still written, while an unset one is skipped. The constructor runs reset, so a new
 * object starts with no bits set and no cached size.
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
 * 获取房间数据
 */
public final class GetRoomsRequest extends MessageNano {

    /**
     * Zero-length array built on first call to emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile GetRoomsRequest[] _emptyArray;
    /**
     * Presence flags; only bit value 1, for value, is used.
     */
    public int hasBits;

    public int value;

    public GetRoomsRequest() {
        reset();
    }

    /**
     * Double-checked locking on the library's shared lock creates the array at most once.
     */
    public static GetRoomsRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetRoomsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetRoomsRequest parseFrom(CodedInputByteBufferNano params) throws IOException {

        return new GetRoomsRequest().mergeFrom(params);
    }

    public static GetRoomsRequest parseFrom(byte[] params) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new GetRoomsRequest(), params);
    }

    public int getValue() {

        return value;
    }

    public boolean hasValue() {

        return (hasBits & 1) != 0;
    }

    public GetRoomsRequest setValue(int value) {

        this.value = value;
        hasBits |= 1;
        return this;

    }


    public GetRoomsRequest clearValue() {
        value = 0;
        // -2 has every bit set except the lowest, so only the value flag is cleared; for example 3
        // & -2 = 2.
        hasBits &= -2;
        return this;

    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {

            size += CodedOutputByteBufferNano.computeInt32Size(1, value);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if ((hasBits & 1) != 0) {

            output.writeInt32(1, value);
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.GetRoomsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

        for (; ; ) {

            final int tag = input.readTag();
            // readTag returns 0 when the input is exhausted, which ends the merge normally.
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); anything else is skipped, and a
            // false result from the skip ends parsing.
            if (tag == 8) {

                value = input.readInt32();
                hasBits |= 1;

            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }

    }


    public GetRoomsRequest reset() {
        hasBits = 0;
        value = 0;
        // -1 marks the cached serialized size as unknown so it is recomputed on the next request.
        cachedSize = -1;

        return this;
    }

}
