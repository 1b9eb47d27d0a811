/*
 * Converts a request containing an int32 type (field 1) and an int64 sceneId (field 2) to and from
 * protobuf nano bytes. Presence uses hasBits bit 1 for type and bit 2 for sceneId. Setters and
 * mergeFrom set the bits, clear methods mask them off, and computeSerializedSize and writeTo
 * include a field only when its bit is set. The constructor calls reset so the object starts empty
 * with an unknown cached size.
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
 * 获取场景详情
 */
public final class GetSceneDetailRequest extends MessageNano {

    public static volatile GetSceneDetailRequest[] _emptyArray;
    /**
     * Bit 1 = type, bit 2 = sceneId.
     */
    public int hasBits;

    public int type;
    public long sceneId;

    public GetSceneDetailRequest() {
        reset();
    }

    /**
     * Lazily creates one shared zero-length array under the library lock; the second null check
     * stops a thread that waited on the lock from creating it again.
     */
    public static GetSceneDetailRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneDetailRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetSceneDetailRequest parseFrom(CodedInputByteBufferNano params) throws IOException {

        return new GetSceneDetailRequest().mergeFrom(params);
    }

    public static GetSceneDetailRequest parseFrom(byte[] params) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new GetSceneDetailRequest(), params);
    }

    public long getSceneId() {

        return sceneId;
    }

    public boolean hasSceneId() {

        return (hasBits & 2) != 0;
    }

    public GetSceneDetailRequest setSceneId(long sceneId) {

        this.sceneId = sceneId;
        hasBits |= 2;
        return this;

    }


    public GetSceneDetailRequest clearSceneId() {
        sceneId = 0;
        // -3 is ~2: for example, hasBits 3 becomes 1, so type stays set and sceneId is omitted
        // from the output.
        hasBits &= -3;
        return this;

    }

    public int getType() {

        return type;
    }

    public boolean hasType() {

        return (hasBits & 1) != 0;
    }

    public GetSceneDetailRequest setType(int type) {

        this.type = type;
        hasBits |= 1;
        return this;

    }


    public GetSceneDetailRequest clearType() {
        type = 0;
        hasBits &= -2;
        return this;

    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {

            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }


        if ((hasBits & 2) != 0) {

            // A varint int64, so a sceneId of 0 costs 1 byte after the tag and a negative id costs
            // 10.
            size += CodedOutputByteBufferNano.computeInt64Size(2, sceneId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        // Fields are written in field-number order, each under the same bit test used for sizing,
        // so the byte count matches computeSerializedSize.
        if ((hasBits & 1) != 0) {

            output.writeInt32(1, type);
        }
        if ((hasBits & 2) != 0) {

            output.writeInt64(2, sceneId);
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.GetSceneDetailRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

        for (; ; ) {

            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1 and tag 16 is field 2, both varint; any other tag is skipped, and a
            // false result stops parsing.
            if (tag == 8) {

                type = input.readInt32();
                hasBits |= 1;

            } else if (tag == 16) {

                sceneId = input.readInt64();
                hasBits |= 2;

            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }

    }


    public GetSceneDetailRequest reset() {
        hasBits = 0;
        type = 0;
        sceneId = 0;
        // -1 invalidates the cached size so it is recomputed after the fields are zeroed.
        cachedSize = -1;

        return this;
    }

}
