/*
 * Holds a request with a single int64 user id as field 1, and converts it to and from the protobuf
 * nano wire format. The id is written only while the 1 bit of hasBits is set, and mergeFrom sets
 * that bit when it reads the field, so an explicitly set 0 is sent but a default 0 is not.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetUserDeviceCfgTagInfoRequest extends MessageNano {
    public static volatile GetUserDeviceCfgTagInfoRequest[] _emptyArray;
    public int hasBits;
    /**
     * Sent as a varint; a negative id still encodes, taking 10 bytes after the tag.
     */
    public long userId;

    public static GetUserDeviceCfgTagInfoRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetUserDeviceCfgTagInfoRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetUserDeviceCfgTagInfoRequest() {
        clear();
    }

    public GetUserDeviceCfgTagInfoRequest clear() {
        this.hasBits = 0;
        this.userId = 0;
        this.cachedSize = -1;
        return this;
    }

    public GetUserDeviceCfgTagInfoRequest setUserId(long j) {
        this.userId = j;
        this.hasBits |= 1;
        return this;
    }

    /**
     * Resets the id and clears the 1 bit with the -2 mask, so the id is no longer written.
     */
    public GetUserDeviceCfgTagInfoRequest clearUserId() {
        this.userId = 0;
        this.hasBits &= -2;
        return this;
    }

    public long getUserId() {
        return this.userId;
    }

    public boolean hasUserId() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        if ((this.hasBits & 1) != 0) {
            codedOutput.writeInt64(1, this.userId);
        }
        super.writeTo(codedOutput);
    }

    @Override
    public int computeSerializedSize() {
        int i = this.hasBits;
        int size = super.computeSerializedSize();
        // Without the presence bit, only the base-class size is returned; with userId 5, it adds 1
        // tag byte and 1 varint byte.
        return (i & 1) != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(1, this.userId) : size;
    }

    @Override
    public GetUserDeviceCfgTagInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Only tag 8, field 1 as a varint, is recognised; other fields are skipped, and a
                // false skip result ends parsing. A second field-1 entry overwrites the first.
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.userId = input.readInt64();
                    this.hasBits = 1 | this.hasBits;
                }
            } else {
                return this;
            }
        }
    }

    public static GetUserDeviceCfgTagInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetUserDeviceCfgTagInfoRequest(), data);
    }

    public static GetUserDeviceCfgTagInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetUserDeviceCfgTagInfoRequest().mergeFrom(input);
    }
}
