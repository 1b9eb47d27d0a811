/*
 * Carries a scene-added notification with four optional fields (scene id, timestamp, index, scene
 * name) and converts it to and from the protobuf nano wire format. Each field pairs a value with
 * one bit in bitField0. Setters raise the bit and clear methods drop it and restore the default.
 * writeTo, computeSerializedSize and mergeFrom read or set the same bits, so a field counts as
 * present only through its bit, not its value. Both parseFrom variants build a fresh instance and
 * fill it through mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SceneAddedNotification extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray; it is volatile so the double-checked lazy
     * initialization publishes it fully to other threads.
     */
    public static volatile SceneAddedNotification[] _emptyArray;
    public static SceneAddedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                // The second null check under the lock stops two racing threads from each creating
                // an array.
                if (_emptyArray == null) {
                    _emptyArray = new SceneAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence bits: 0x1 sceneId, 0x2 timestamp, 0x4 index, 0x8 sceneName; no other bit is set by
     * this class.
     */
    public int bitField0;
    public int sceneId_;
    public long timestamp_;
    public int index_;
    public String sceneName_;

    public SceneAddedNotification() {
        clearFields();
    }

    public SceneAddedNotification clearFields() {
        bitField0 = 0;
        sceneId_ = 0;
        timestamp_ = 0L;
        index_ = 0;
        sceneName_ = "";
        // Marks the cached serialized size as not yet computed, so the next size query recomputes
        // it after the reset.
        cachedSize = -1;
        return this;
    }

    // int32 sceneId = 1;
    public boolean hasSceneId() {
        return (bitField0 & 0x00000001) != 0;
    }
    public int getSceneId() {
        return sceneId_;
    }
    public SceneAddedNotification setSceneId(int value) {
        sceneId_ = value;
        bitField0 |= 0x00000001;
        return this;
    }
    public SceneAddedNotification clearSceneId() {
        bitField0 = (bitField0 & ~0x00000001);
        sceneId_ = 0;
        return this;
    }

    // int64 timestamp = 2;
    public boolean hasTimestamp() {
        return (bitField0 & 0x00000002) != 0;
    }
    public long getTimestamp() {
        return timestamp_;
    }
    public SceneAddedNotification setTimestamp(long value) {
        timestamp_ = value;
        bitField0 |= 0x00000002;
        return this;
    }
    public SceneAddedNotification clearTimestamp() {
        bitField0 = (bitField0 & ~0x00000002);
        timestamp_ = 0L;
        return this;
    }

    // int32 index = 3;
    public boolean hasIndex() {
        return (bitField0 & 0x00000004) != 0;
    }
    public int getIndex() {
        return index_;
    }
    public SceneAddedNotification setIndex(int value) {
        index_ = value;
        bitField0 |= 0x00000004;
        return this;
    }
    public SceneAddedNotification clearIndex() {
        bitField0 = (bitField0 & ~0x00000004);
        index_ = 0;
        return this;
    }

    // string sceneName = 4;
    public boolean hasSceneName() {
        return (bitField0 & 0x00000008) != 0;
    }
    public String getSceneName() {
        return sceneName_;
    }
    public SceneAddedNotification setSceneName(String value) {
        // Throws before touching any state, so a null argument leaves the name and its presence
        // bit unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        sceneName_ = value;
        bitField0 |= 0x00000008;
        return this;
    }
    public SceneAddedNotification clearSceneName() {
        bitField0 = (bitField0 & ~0x00000008);
        sceneName_ = "";
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields are written only when their bit is set, so a field explicitly set to 0 or "" is
        // still sent, while an unset one is omitted; fields go out in field-number order.
        if ((bitField0 & 0x00000001) != 0) {
            output.writeInt32(1, sceneId_);
        }
        if ((bitField0 & 0x00000002) != 0) {
            output.writeInt64(2, timestamp_);
        }
        if ((bitField0 & 0x00000004) != 0) {
            output.writeInt32(3, index_);
        }
        if ((bitField0 & 0x00000008) != 0) {
            output.writeString(4, sceneName_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Each present field adds its tag plus its encoded value; for example, sceneId 5 costs one
        // tag byte and one value byte, while a negative int32 is sign-extended to ten value bytes.
        int size = super.computeSerializedSize();
        if ((bitField0 & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, sceneId_);
        }
        if ((bitField0 & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, timestamp_);
        }
        if ((bitField0 & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, index_);
        }
        if ((bitField0 & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, sceneName_);
        }
        return size;
    }

    @Override
    public SceneAddedNotification mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        // Loops over tags until input ends; a field seen twice keeps the last value, and fields
        // absent from the input keep what this instance already held.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at end of input.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false result (an end-group tag) ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); tags 16 and 24 follow the
                // same rule for fields 2 and 3.
                case 8: {
                    sceneId_ = input.readInt32();
                    bitField0 |= 0x00000001;
                    break;
                }
                case 16: {
                    timestamp_ = input.readInt64();
                    bitField0 |= 0x00000002;
                    break;
                }
                case 24: {
                    index_ = input.readInt32();
                    bitField0 |= 0x00000004;
                    break;
                }
                // Tag 34 is field 4 with length-delimited wire type (4 << 3 | 2), as strings are.
                case 34: {
                    sceneName_ = input.readString();
                    bitField0 |= 0x00000008;
                    break;
                }
            }
        }
    }

    public static SceneAddedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SceneAddedNotification(), data);
    }

    public static SceneAddedNotification parseFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        return new SceneAddedNotification().mergeFrom(input);
    }
}
