/*
 * Encodes and decodes a request holding an int32 type (field 1) and two int64 ids, sceneId (field
 * 2) and actionId (field 3), in protobuf nano format. Each field has its own presence bit in
 * hasBits: 1 for type, 2 for sceneId, 4 for actionId. The setters and mergeFrom set these bits,
 * the clear methods remove them, and computeSerializedSize and writeTo test them. Only set fields
 * reach the wire, in ascending field number.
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
 * 获取场景动作
 */
public final class GetSceneActionRequest extends MessageNano {

    public static volatile GetSceneActionRequest[] _emptyArray;
    /**
     * Presence flags: 1 = type, 2 = sceneId, 4 = actionId; the bit values follow field numbers,
     * not the order the accessors are declared in.
     */
    public int hasBits;

    public int type;
    public long actionId;
    public long sceneId;

    public GetSceneActionRequest() {
        reset();
    }

    public static GetSceneActionRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneActionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetSceneActionRequest parseFrom(CodedInputByteBufferNano params) throws IOException {

        return new GetSceneActionRequest().mergeFrom(params);
    }

    public static GetSceneActionRequest parseFrom(byte[] params) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new GetSceneActionRequest(), params);
    }

    public long getActionId() {

        return actionId;
    }

    public boolean hasActionId() {

        return (hasBits & 4) != 0;
    }

    public GetSceneActionRequest setActionId(long actionId) {

        this.actionId = actionId;
        hasBits |= 4;
        return this;

    }


    public GetSceneActionRequest clearActionId() {
        actionId = 0;
        // -5 is the complement of 4; for example, hasBits 7 becomes 3, leaving type and sceneId
        // still marked.
        hasBits &= -5;
        return this;

    }

    public long getSceneId() {

        return sceneId;
    }

    public boolean hasSceneId() {

        return (hasBits & 2) != 0;
    }

    public GetSceneActionRequest setSceneId(long sceneId) {

        this.sceneId = sceneId;
        hasBits |= 2;
        return this;

    }


    public GetSceneActionRequest clearSceneId() {
        sceneId = 0;
        // -3 is ~2, dropping only the sceneId flag.
        hasBits &= -3;
        return this;

    }

    public int getType() {

        return type;
    }

    public boolean hasType() {

        return (hasBits & 1) != 0;
    }

    public GetSceneActionRequest setType(int type) {

        this.type = type;
        hasBits |= 1;
        return this;

    }


    public GetSceneActionRequest clearType() {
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

            // int64 is varint-encoded, so the cost depends on the value: an id of 0 takes 1 byte
            // after the tag, while a negative id takes the full 10.
            size += CodedOutputByteBufferNano.computeInt64Size(2, sceneId);
        }


        if ((hasBits & 4) != 0) {

            size += CodedOutputByteBufferNano.computeInt64Size(3, actionId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        // Fields are emitted in field-number order, each under the same condition used when sizing
        // above.
        if ((hasBits & 1) != 0) {

            output.writeInt32(1, type);
        }
        if ((hasBits & 2) != 0) {

            output.writeInt64(2, sceneId);
        }
        if ((hasBits & 4) != 0) {

            output.writeInt64(3, actionId);
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.GetSceneActionRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {

        for (; ; ) {

            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type (field << 3). If a
            // field repeats, the last value read wins.
            if (tag == 8) {

                type = input.readInt32();
                hasBits |= 1;

            } else if (tag == 16) {

                sceneId = input.readInt64();
                hasBits |= 2;

            } else if (tag == 24) {

                actionId = input.readInt64();
                hasBits |= 4;

            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // Any other tag is skipped by the library; a false result, as for an end-group
                // tag, stops parsing here.
                return this;
            }
        }

    }


    public GetSceneActionRequest reset() {
        hasBits = 0;
        type = 0;
        sceneId = 0;
        actionId = 0;
        // Clearing cachedSize matters because every field and bit has just changed.
        cachedSize = -1;

        return this;
    }

}
