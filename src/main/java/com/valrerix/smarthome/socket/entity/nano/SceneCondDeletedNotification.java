/*
 * Carries a scene condition-deleted notification (scene id, condition id, condition value) and
 * moves it to and from the protobuf nano wire format. Its field numbers and types match
 * SceneCondAddedNotification, so the encoded bytes alone do not tell the two messages apart.
 * Presence lives in bitField0: setters and mergeFrom set a bit per field, clear methods unset it,
 * and the write and size methods skip unset fields. The parseFrom helpers start from a cleared
 * instance and run mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class SceneCondDeletedNotification extends MessageNano {
    /**
     * Single zero-length array handed out by emptyArray; volatile ensures the double-checked
     * initialization is seen completely by other threads.
     */
    public static volatile SceneCondDeletedNotification[] _emptyArray;
    public static SceneCondDeletedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                InternalNano.LAZY_INIT_LOCK) {
                // The check is repeated inside the lock because another thread may have created
                // the array while this one waited.
                if (_emptyArray == null) {
                    _emptyArray = new SceneCondDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 0x1 flags sceneId, 0x2 condId and 0x4 condValue.
     */
    public int bitField0;
    public int sceneId_;
    public long condId_;
    public long condValue_;

    public SceneCondDeletedNotification() {
        clearFields();
    }

    public SceneCondDeletedNotification clearFields() {
        bitField0 = 0;
        sceneId_ = 0;
        condId_ = 0L;
        condValue_ = 0L;
        // Invalidates the cached size so a later size query reflects the cleared fields.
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
    public SceneCondDeletedNotification setSceneId(int value) {
        sceneId_ = value;
        bitField0 |= 0x00000001;
        return this;
    }
    public SceneCondDeletedNotification clearSceneId() {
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
    public SceneCondDeletedNotification setCondId(long value) {
        condId_ = value;
        bitField0 |= 0x00000002;
        return this;
    }
    public SceneCondDeletedNotification clearCondId() {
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
    public SceneCondDeletedNotification setCondValue(long value) {
        condValue_ = value;
        bitField0 |= 0x00000004;
        return this;
    }
    public SceneCondDeletedNotification clearCondValue() {
        bitField0 = (bitField0 & ~0x00000004);
        condValue_ = 0L;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Presence comes from the bits, not the values: a condId set to 0 is emitted, an unset one
        // is not.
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
        // Each flagged field adds one tag byte plus its varint length; a negative sceneId
        // therefore costs 1 + 10 = 11 bytes.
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
    public SceneCondDeletedNotification mergeFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        // Runs until the input ends or an end-group tag appears; a duplicated field keeps its last
        // value and fields missing from the input are left as they were.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once no bytes remain.
                case 0:
                    return this;
                default: {
                    // Unrecognized fields are skipped rather than rejected, which keeps newer
                    // senders readable; false means an end-group tag was read.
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
                case 16: {
                    condId_ = input.readInt64();
                    bitField0 |= 0x00000002;
                    break;
                }
                // Tag 24 is field 3 as a varint (3 << 3 | 0).
                case 24: {
                    condValue_ = input.readInt64();
                    bitField0 |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static SceneCondDeletedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Wraps the byte array and reports malformed input as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SceneCondDeletedNotification(), data);
    }

    public static SceneCondDeletedNotification parseFrom(
            CodedInputByteBufferNano input) throws java.io.IOException {
        return new SceneCondDeletedNotification().mergeFrom(input);
    }
}
