/*
 * Wraps an int32 field 1 and an optional nested SceneActionInfo message as field 2 for protobuf
 * nano serialisation. value uses bit 1 of hasBits for presence, whereas info counts as present
 * exactly when it is non-null. The size, write and parse paths therefore test null for info
 * instead of a bit. Parsing merges every occurrence of field 2 into one info object.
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
 * 获取场景动作返回数据
 */
public final class GetSceneActionResponse extends MessageNano {

    public static volatile GetSceneActionResponse[] _emptyArray;
    public int hasBits;

    public int value;
    /**
     * Nested message; null means absent, and reset restores null.
     */
    public SceneActionInfo info;

    public GetSceneActionResponse() {
        reset();
    }

    public static GetSceneActionResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSceneActionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetSceneActionResponse parseFrom(CodedInputByteBufferNano params) throws IOException {

        return new GetSceneActionResponse().mergeFrom(params);
    }

    public static GetSceneActionResponse parseFrom(byte[] params) throws InvalidProtocolBufferNanoException {

        return MessageNano.mergeFrom(new GetSceneActionResponse(), params);
    }

    public int getValue() {

        return value;
    }

    public boolean hasValue() {

        return (hasBits & 1) != 0;
    }

    public GetSceneActionResponse setValue(int value) {

        this.value = value;
        hasBits |= 1;
        return this;

    }


    public GetSceneActionResponse clearValue() {
        value = 0;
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
            // The message size includes the field-2 tag, a length prefix and the nested message's
            // own serialized size.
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
    public com.valrerix.smarthome.socket.entity.nano.GetSceneActionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

        for (; ; ) {

            final int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tag 8 is field 1, varint; tag 18 is field 2, length-delimited (2 << 3 | 2).
            if (tag == 8) {

                value = input.readInt32();
                hasBits |= 1;

            } else if (tag == 18) {

                // An existing info is kept and read into, so fields from a later occurrence
                // overlay earlier ones instead of replacing the whole message.
                if (info == null) {
                    info = new SceneActionInfo();
                }
                input.readMessage(info);

            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }

    }


    public GetSceneActionResponse reset() {
        hasBits = 0;
        value = 0;
        // Drops the reference rather than resetting the nested object, so a caller still holding
        // the old info keeps its contents.
        info = null;
        cachedSize = -1;

        return this;
    }

}
