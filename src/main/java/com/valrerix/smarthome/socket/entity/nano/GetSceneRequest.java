/*
 * Holds a request with an int32 scene type and an int64 scene id, each tracked by its own bit in
 * hasBits, and converts it to and from the protobuf nano wire format as fields 1 and 2. A field is
 * written only when its bit is set, and mergeFrom sets the bit for each field it reads, so
 * presence survives a round trip.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSceneRequest extends MessageNano {
    public static volatile GetSceneRequest[] _emptyArray;
    /**
     * The 1 bit marks sceneType as set and the 2 bit marks sceneId. Setters set a bit, clear
     * methods remove it, and both writeTo and computeSerializedSize consult it.
     */
    public int hasBits;
    public long sceneId;
    public int sceneType;

    public static GetSceneRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetSceneRequest() {
        clear();
    }

    public GetSceneRequest clear() {
        this.hasBits = 0;
        this.sceneType = 0;
        this.sceneId = 0;
        this.cachedSize = -1;
        return this;
    }

    public GetSceneRequest setSceneType(int i) {
        this.sceneType = i;
        this.hasBits |= 1;
        return this;
    }

    public GetSceneRequest clearSceneType() {
        this.sceneType = 0;
        this.hasBits &= -2;
        return this;
    }

    /**
     * Marks sceneId present even for 0, so a set 0 is sent while an untouched default is not.
     */
    public GetSceneRequest setSceneId(long j) {
        this.sceneId = j;
        this.hasBits |= 2;
        return this;
    }

    public GetSceneRequest clearSceneId() {
        this.sceneId = 0;
        // -3 keeps every bit but the 2 bit, leaving sceneType's presence intact.
        this.hasBits &= -3;
        return this;
    }

    public int getSceneType() {
        return this.sceneType;
    }

    public long getSceneId() {
        return this.sceneId;
    }

    public boolean hasSceneType() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasSceneId() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        int i = this.hasBits;
        if ((i & 1) != 0) {
            codedOutput.writeInt32(1, this.sceneType);
        }
        if ((i & 2) != 0) {
            codedOutput.writeInt64(2, this.sceneId);
        }
        super.writeTo(codedOutput);
    }

    /**
     * Adds a tag byte plus a varint for each present field; for example, sceneId 300 costs 1 tag
     * byte and 2 varint bytes, 3 bytes in all.
     */
    @Override
    public int computeSerializedSize() {
        int i = this.hasBits;
        int size = super.computeSerializedSize();
        if ((i & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneType);
        }
        if ((i & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.sceneId);
        }
        return size;
    }

    @Override
    public GetSceneRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    // Tag 16 is field 2 as a varint and tag 8 is field 1. Any other tag is
                    // skipped, and a false return from the skip ends parsing.
                    if (tag != 16) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.sceneId = input.readInt64();
                        this.hasBits = 2 | this.hasBits;
                    }
                } else {
                    this.sceneType = input.readInt32();
                    this.hasBits |= 1;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses a complete byte array into a new request.
     */
    public static GetSceneRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetSceneRequest(), data);
    }

    public static GetSceneRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetSceneRequest().mergeFrom(input);
    }
}
