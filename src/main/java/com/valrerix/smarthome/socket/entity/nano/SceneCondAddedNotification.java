/*
 * Carries a scene condition-added notification (scene id, condition id, condition value) and
 * encodes it to or decodes it from the protobuf nano wire format. Presence of each field is
 * tracked by its own bit in bitField0. Setters and mergeFrom raise the bits, the clear methods
 * lower them, and writeTo and computeSerializedSize emit only flagged fields. The parseFrom
 * helpers create a new instance and delegate to mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SceneCondAddedNotification extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers of emptyArray; volatile makes the
     * unlocked first check see a fully built array.
     */
    public static volatile SceneCondAddedNotification[] _emptyArray;
    public static SceneCondAddedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                // Rechecked under the shared lock so only one thread creates the array.
                if (_emptyArray == null) {
                    _emptyArray = new SceneCondAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit 0x1 marks sceneId, 0x2 condId, 0x4 condValue.
     */
    public int bitField0;
    public int sceneId_;
    public long condId_;
    public long condValue_;

    public SceneCondAddedNotification() {
        clearFields();
    }

    public SceneCondAddedNotification clearFields() {
        bitField0 = 0;
        sceneId_ = 0;
        condId_ = 0L;
        condValue_ = 0L;
        // Resets the cached size to "not computed" so it is recalculated for the cleared state.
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
    public SceneCondAddedNotification setSceneId(int value) {
        sceneId_ = value;
        bitField0 |= 0x00000001;
        return this;
    }
    public SceneCondAddedNotification clearSceneId() {
        bitField0 = (bitField0 & ~0x00000001);
        sceneId_ = 0;
        return this;
    }

    // int64 condId = 2;
    public boolean hasCondId() {
        return (bitField0 & 0x00000002) != 0;
    }
    public long getCondId() {
        return condId_;
    }
    public SceneCondAddedNotification setCondId(long value) {
        condId_ = value;
        bitField0 |= 0x00000002;
        return this;
    }
    public SceneCondAddedNotification clearCondId() {
        bitField0 = (bitField0 & ~0x00000002);
        condId_ = 0L;
        return this;
    }

    // int64 condValue = 3;
    public boolean hasCondValue() {
        return (bitField0 & 0x00000004) != 0;
    }
    public long getCondValue() {
        return condValue_;
    }
    public SceneCondAddedNotification setCondValue(long value) {
        condValue_ = value;
        bitField0 |= 0x00000004;
        return this;
    }
    public SceneCondAddedNotification clearCondValue() {
        bitField0 = (bitField0 & ~0x00000004);
        condValue_ = 0L;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // A value of zero is still written if its bit is set; only unflagged fields are left out.
        if ((bitField0 & 0x00000001) != 0) {
            output.writeInt32(1, sceneId_);
        }
        if ((bitField0 & 0x00000002) != 0) {
            output.writeInt64(2, condId_);
        }
        if ((bitField0 & 0x00000004) != 0) {
            output.writeInt64(3, condValue_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base-class size; each flagged field then adds its tag byte plus varint
        // length, e.g. condValue 300 adds 1 + 2 = 3 bytes.
        int size = super.computeSerializedSize();
        if ((bitField0 & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, sceneId_);
        }
        if ((bitField0 & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, condId_);
        }
        if ((bitField0 & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(3, condValue_);
        }
        return size;
    }

    @Override
    public SceneCondAddedNotification mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        // Repeats until end of input or an end-group tag; repeated fields overwrite earlier values
        // and untouched fields keep their current contents.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Zero from readTag means the input is exhausted.
                case 0:
                    return this;
                default: {
                    // Skips the unknown field's payload; stops only when parseUnknownField reports
                    // an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    sceneId_ = input.readInt32();
                    bitField0 |= 0x00000001;
                    break;
                }
                // Tag 16 is field 2 as a varint (2 << 3 | 0), read into a 64-bit value.
                case 16: {
                    condId_ = input.readInt64();
                    bitField0 |= 0x00000002;
                    break;
                }
                case 24: {
                    condValue_ = input.readInt64();
                    bitField0 |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static SceneCondAddedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Invalid or truncated bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SceneCondAddedNotification(), data);
    }

    public static SceneCondAddedNotification parseFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        return new SceneCondAddedNotification().mergeFrom(input);
    }
}
