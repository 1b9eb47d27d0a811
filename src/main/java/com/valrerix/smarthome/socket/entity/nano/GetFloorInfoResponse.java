/*
 * Holds a response with an optional int32 result code (field 1) and an optional nested FloorInfo
 * (field 2), and encodes and decodes it in the protobuf nano wire format. The code's presence
 * lives in bit 1 of hasBits, and the floor's presence lives in whether floor_ is null.
 * computeSerializedSize and writeTo test the same conditions, so the computed size matches the
 * bytes written. mergeFrom reads tags until input ends, and parseFrom runs it on a cleared
 * instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFloorInfoResponse extends MessageNano {
    public static volatile GetFloorInfoResponse[] _emptyArray;
    /**
     * Only bit value 1 is used, for code_.
     */
    public int hasBits;
    public int code_;
    /**
     * Null means absent: it is not written and has no presence bit.
     */
    public FloorInfo floor_;

    public GetFloorInfoResponse() {
        this.clear();
    }

    public static GetFloorInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFloorInfoResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public GetFloorInfoResponse setCode(int code) {
        this.code_ = code;
        this.hasBits |= 1;
        return this;
    }

    public GetFloorInfoResponse clearCode() {
        this.code_ = 0;
        // -2 clears only the code bit, so hasCode turns false.
        this.hasBits &= -2;
        return this;
    }

    public int getCode() {
        return this.code_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code_);
        }

        if (this.floor_ != null) {
            // Adds the tag byte, a varint length and the floor's own encoded size.
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.floor_);
        }

        return size;
    }

    public boolean hasCode() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.code_);
        }

        if (this.floor_ != null) {
            output.writeMessage(2, this.floor_);
        }

        super.writeTo(output);
    }

    @Override
    public GetFloorInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 8 is field 1 as a varint; tag 18 is field 2 as a length-delimited message.
                case 8:
                    this.code_ = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 18:
                    // An existing floor_ is reused, so a second field 2 merges into it instead of
                    // replacing it.
                    if (this.floor_ == null) {
                        this.floor_ = new FloorInfo();
                    }

                    input.readMessage(this.floor_);
                    break;
                default:
                    // Unknown fields are skipped; a false return stops parsing and returns what
                    // was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public GetFloorInfoResponse clear() {
        this.hasBits = 0;
        this.code_ = 0;
        // Setting floor_ to null means the next merge creates a fresh FloorInfo.
        this.floor_ = null;
        this.cachedSize = -1;
        return this;
    }

    public static GetFloorInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFloorInfoResponse(), data);
    }

    public static GetFloorInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetFloorInfoResponse()).mergeFrom(input);
    }
}
