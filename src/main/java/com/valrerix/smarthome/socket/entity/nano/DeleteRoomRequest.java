/*
 * Holds a protobuf nano message with just a room id and converts it to and from the wire format.
 * setRoomId stores the id and raises bit 1 of hasBits. writeTo and computeSerializedSize include
 * field 1 only while that bit is set. mergeFrom raises the same bit when tag 8 arrives, so
 * hasRoomId reports whether an id, even 0, was sent.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteRoomRequest extends MessageNano {
    public static volatile DeleteRoomRequest[] _emptyArray;
    /**
     * Bit 1 is the only flag and marks roomId as present.
     */
    public int hasBits;
    public int roomId;

    public DeleteRoomRequest() {
        clear();
    }

    public static DeleteRoomRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteRoomRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteRoomRequest clear() {
        this.hasBits = 0;
        this.roomId = 0;
        // -1 invalidates the cached serialized size so it is recalculated on the next request.
        this.cachedSize = -1;
        return this;
    }

    public DeleteRoomRequest clearRoomId() {
        this.roomId = 0;
        this.hasBits &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // For example, a present roomId 127 takes 2 bytes, while roomId 128 takes 3, because a
        // varint holds 7 bits per byte.
        return (this.hasBits & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.roomId) : computeSerializedSize;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public boolean hasRoomId() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public DeleteRoomRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 8 is field 1 with varint wire type. Tag 0 ends input and falls through to the
            // return below.
            switch (readTag) {
                case 0:
                    break;
                case 8:
                    this.roomId = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    continue;
                default:
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        continue;
                    }
                    break;
            }
            return this;
        }
    }

    /**
     * Starts from a cleared instance, so a message without field 1 yields roomId 0 and hasRoomId
     * false. Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static DeleteRoomRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteRoomRequest(), bArr);
    }

    public static DeleteRoomRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeleteRoomRequest().mergeFrom(codedInputByteBufferNano);
    }

    public DeleteRoomRequest setRoomId(int i) {
        this.roomId = i;
        this.hasBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // roomId is written only while flagged, so the output matches the size
        // computeSerializedSize reports.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.roomId);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
