/*
 * Pairs an int32 field 1 with an optional nested SceneCondInfo message as field 2 for protobuf
 * nano encoding. Bit 1 of hasBits records whether value was set, while info signals presence
 * simply by being non-null. computeSerializedSize, writeTo and mergeFrom all check null for info
 * and the bit for value. Repeated field-2 entries are merged into a single info instance.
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
 * 获取场景触发条件返回数据
 */
public final class GetSceneCondResponse extends MessageNano {

    public static volatile GetSceneCondResponse[] _emptyArray;
    public int hasBits;

    public int value;
    /**
     * Nested message; null means not present, and reset sets it back to null.
     */
    public SceneCondInfo info;

    public GetSceneCondResponse() {
        reset();
    }

    public static GetSceneCondResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneCondResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetSceneCondResponse parseFrom(CodedInputByteBufferNano params) throws IOException {

        return new GetSceneCondResponse().mergeFrom(params);
    }

    public static GetSceneCondResponse parseFrom(byte[] params) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new GetSceneCondResponse(), params);
    }

    public int getValue() {

        return value;
    }

    public boolean hasValue() {

        return (hasBits & 1) != 0;
    }

    public GetSceneCondResponse setValue(int value) {

        this.value = value;
        hasBits |= 1;
        return this;

    }


    public GetSceneCondResponse clearValue() {
        value = 0;
        // -2 clears only the lowest bit, the value flag.
        hasBits &= -2;
        return this;

    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {

            size += CodedOutputByteBufferNano.computeInt32Size(1, value);
        }

        if (info != null) {
            // The size covers the tag, a varint length and the nested message's serialized bytes.
            size += CodedOutputByteBufferNano.computeMessageSize(2, info);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

        if ((hasBits & 1) != 0) {

            output.writeInt32(1, value);
        }
        if (info != null) {
            output.writeMessage(2, info);
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.GetSceneCondResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

        for (; ; ) {

            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1, varint; tag 18 below is field 2, length-delimited.
            if (tag == 8) {

                value = input.readInt32();
                hasBits |= 1;

            } else if (tag == 18) {

                // A second field-2 entry is read into the same object, so its fields merge over
                // the first rather than discarding it.
                if (info == null) {
                    info = new SceneCondInfo();
                }
                input.readMessage(info);

            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }

    }


    public GetSceneCondResponse reset() {
        hasBits = 0;
        value = 0;
        // Only the reference is dropped; a previously returned info object is not cleared.
        info = null;
        cachedSize = -1;

        return this;
    }

}
