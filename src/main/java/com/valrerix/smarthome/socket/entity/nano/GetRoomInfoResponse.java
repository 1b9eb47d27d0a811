/*
 * Protocol buffer reply holding an int32 result code (field 1) and an optional nested RoomInfo
 * (field 2). Bit 0 of hasBits tracks only the result code. The room info counts as present
 * whenever the reference is non-null. writeTo and computeSerializedSize therefore emit the nested
 * message only when it exists, and mergeFrom creates one on first sight of its tag.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetRoomInfoResponse extends MessageNano {
    public static volatile GetRoomInfoResponse[] _emptyArray;
    public int hasBits;
    public int resultCode;
    public RoomInfo roomInfo;

    public static GetRoomInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    // The second check under the library lock makes concurrent first callers get
                    // the same array.
                    _emptyArray = new GetRoomInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetRoomInfoResponse() {
        reset();
    }

    public GetRoomInfoResponse setResultCode(int value) {
        this.resultCode = value;
        this.hasBits |= 1;
        return this;
    }

    public GetRoomInfoResponse clearResultCode() {
        this.resultCode = 0;
        // -2 clears bit 0 and leaves the rest of hasBits alone.
        this.hasBits &= -2;
        return this;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public boolean hasResultCode() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        // A non-null roomInfo is always written, even if it has no fields set; it then encodes as
        // a tag and a zero length.
        if (this.roomInfo != null) {
            output.writeMessage(2, this.roomInfo);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        if (this.roomInfo != null) {
            // The message size covers tag, length prefix and nested bytes, so it matches what
            // writeTo emits.
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.roomInfo);
        }
        return size;
    }

    @Override
    public GetRoomInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; tag 18 below is field 2 length-delimited ((2<<3)|2).
            if (tag == 8) {
                this.resultCode = input.readInt32();
                this.hasBits |= 1;
            } else if (tag == 18) {
                // Reusing an existing RoomInfo means repeated field-2 records merge into one
                // object.
                if (this.roomInfo == null) {
                    this.roomInfo = new RoomInfo();
                }
                input.readMessage(this.roomInfo);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // A false result from skipping the unknown tag ends decoding and returns the reply
                // as read so far.
                return this;
            }
        }
    }

    public static GetRoomInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses the whole array into a new instance; the library throws
        // InvalidProtocolBufferNanoException on malformed bytes.
        return MessageNano.mergeFrom(new GetRoomInfoResponse(), data);
    }

    public static GetRoomInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomInfoResponse().mergeFrom(input);
    }

    public GetRoomInfoResponse reset() {
        this.hasBits = 0;
        this.resultCode = 0;
        // Clearing the reference removes field 2 from any later serialization.
        this.roomInfo = null;
        this.cachedSize = -1;
        return this;
    }
}
