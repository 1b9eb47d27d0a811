/*
 * Serialises a request made of an int32 type and two int64 ids, sceneId and condId, using protobuf
 * nano, with field numbers 1, 2 and 3. Presence is kept per field in hasBits (1 type, 2 sceneId, 4
 * condId). mergeFrom and the setters raise the bits, the clear methods lower them, and sizing and
 * writing emit only flagged fields. A field cleared with its clear method is therefore left off
 * the wire even though its value reads back as 0.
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
 * 获取场景触发条件
 */
public final class GetSceneCondRequest extends MessageNano {

    public static volatile GetSceneCondRequest[] _emptyArray;
    /**
     * Bit 1 = type, bit 2 = sceneId, bit 4 = condId.
     */
    public int hasBits;

    public int type;
    public long condId;
    public long sceneId;

    public GetSceneCondRequest() {
        reset();
    }

    public static GetSceneCondRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneCondRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetSceneCondRequest parseFrom(CodedInputByteBufferNano params) throws IOException {

        return new GetSceneCondRequest().mergeFrom(params);
    }

    public static GetSceneCondRequest parseFrom(byte[] params) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new GetSceneCondRequest(), params);
    }

    public long getCondId() {

        return condId;
    }

    public boolean hasCondId() {

        return (hasBits & 4) != 0;
    }

    public GetSceneCondRequest setCondId(long condId) {

        this.condId = condId;
        hasBits |= 4;
        return this;

    }


    public GetSceneCondRequest clearCondId() {
        condId = 0;
        // Masking with -5 (~4) clears only the condId flag; 6 & -5 = 2.
        hasBits &= -5;
        return this;

    }

    public long getSceneId() {

        return sceneId;
    }

    public boolean hasSceneId() {

        return (hasBits & 2) != 0;
    }

    public GetSceneCondRequest setSceneId(long sceneId) {

        this.sceneId = sceneId;
        hasBits |= 2;
        return this;

    }


    public GetSceneCondRequest clearSceneId() {
        sceneId = 0;
        // -3 is ~2, so only the sceneId flag drops.
        hasBits &= -3;
        return this;

    }

    public int getType() {

        return type;
    }

    public boolean hasType() {

        return (hasBits & 1) != 0;
    }

    public GetSceneCondRequest setType(int type) {

        this.type = type;
        hasBits |= 1;
        return this;

    }


    public GetSceneCondRequest clearType() {
        type = 0;
        // -2 is ~1, clearing just the type flag.
        hasBits &= -2;
        return this;

    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {

            // int32 is a varint; a negative type is sign-extended and costs 10 bytes plus the
            // 1-byte tag.
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }


        if ((hasBits & 2) != 0) {

            size += CodedOutputByteBufferNano.computeInt64Size(2, sceneId);
        }


        if ((hasBits & 4) != 0) {

            // Field 3 for condId must match the number writeTo uses below and the tag 24 branch in
            // mergeFrom.
            size += CodedOutputByteBufferNano.computeInt64Size(3, condId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        // Fields are written in ascending number, and each is guarded by the same bit test as in
        // the size sum.
        if ((hasBits & 1) != 0) {

            output.writeInt32(1, type);
        }
        if ((hasBits & 2) != 0) {

            output.writeInt64(2, sceneId);
        }
        if ((hasBits & 4) != 0) {

            output.writeInt64(3, condId);
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.GetSceneCondRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

        for (; ; ) {

            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tags 8, 16 and 24 are fields 1 to 3 as varints (field << 3 | 0); a repeated field
            // overwrites the earlier value.
            if (tag == 8) {

                type = input.readInt32();
                hasBits |= 1;

            } else if (tag == 16) {

                sceneId = input.readInt64();
                hasBits |= 2;

            } else if (tag == 24) {

                condId = input.readInt64();
                hasBits |= 4;

            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // Unrecognised fields are skipped; a false result from the library ends the merge
                // here.
                return this;
            }
        }

    }


    public GetSceneCondRequest reset() {
        hasBits = 0;
        type = 0;
        sceneId = 0;
        condId = 0;
        // -1 forces the serialized size to be recomputed after the reset.
        cachedSize = -1;

        return this;
    }

}
