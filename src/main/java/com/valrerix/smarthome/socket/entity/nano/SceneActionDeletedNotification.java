/*
 * Holds the three optional scalar fields of a scene-action deletion notice and converts them to
 * and from the protobuf nano wire format. Setters and mergeFrom raise one bit in bitField0_ for
 * each field they fill. computeSerializedSize and writeTo emit a field only when its bit is set,
 * so a value explicitly set to zero is still sent while an untouched field is not. clear() resets
 * values, bits and the cached size together, and the constructor calls it so a new instance starts
 * empty.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SceneActionDeletedNotification extends MessageNano {
    public static volatile SceneActionDeletedNotification[] _emptyArray;
    // Presence bits of the optional fields
    public int bitField0_;
    public int sceneActionId;
    public long sceneId;
    public long deletedTime;

    public SceneActionDeletedNotification() {
        this.clear();
    }

    public static SceneActionDeletedNotification[] emptyArray() {
        // The shared zero-length array is created at most once: the volatile read plus the second
        // null check under the library lock stop two threads from publishing different instances.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SceneActionDeletedNotification[0];
                }
            }
        }

        return _emptyArray;
    }

    public SceneActionDeletedNotification clear() {
        this.bitField0_ = 0;
        this.sceneActionId = 0;
        this.sceneId = 0L;
        this.deletedTime = 0L;
        // -1 marks the cached serialized size as stale, so the next size request recomputes it
        // instead of reusing a length taken before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class total and adds tag plus varint length for each present field;
        // with only sceneActionId = 5 set, the result is the base plus 2 bytes (one tag byte, one
        // value byte).
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.sceneActionId);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.sceneId);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.deletedTime);
        }

        return size;
    }

    @Override
    public SceneActionDeletedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | wire type, so 8, 16 and 24 are fields 1, 2 and 3
            // as varints; 0 means the input is exhausted.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.sceneActionId = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.sceneId = input.readInt64();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.deletedTime = input.readInt64();
                    this.bitField0_ |= 4;
                    break;
                default:
                    // Any other tag is skipped, and the loop ends early only when the library
                    // reports an end-group tag.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.sceneActionId);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt64(2, this.sceneId);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt64(3, this.deletedTime);
        }

        super.writeTo(output);
    }

    public static SceneActionDeletedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Reads the whole array into a fresh instance; malformed bytes surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SceneActionDeletedNotification(), data);
    }

    public static SceneActionDeletedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SceneActionDeletedNotification()).mergeFrom(input);
    }

    public int getSceneActionId() {
        return this.sceneActionId;
    }

    public SceneActionDeletedNotification setSceneActionId(int value) {
        this.sceneActionId = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasSceneActionId() {
        return (this.bitField0_ & 1) != 0;
    }

    public SceneActionDeletedNotification clearSceneActionId() {
        this.sceneActionId = 0;
        // -2 is ~1, so only the sceneActionId bit is cleared and the other presence bits stay as
        // they were.
        this.bitField0_ &= -2;
        return this;
    }

    public long getSceneId() {
        return this.sceneId;
    }

    public SceneActionDeletedNotification setSceneId(long value) {
        this.sceneId = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasSceneId() {
        return (this.bitField0_ & 2) != 0;
    }

    public SceneActionDeletedNotification clearSceneId() {
        this.sceneId = 0L;
        // -3 is ~2, which clears only the sceneId bit.
        this.bitField0_ &= -3;
        return this;
    }

    public long getDeletedTime() {
        return this.deletedTime;
    }

    public SceneActionDeletedNotification setDeletedTime(long value) {
        this.deletedTime = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasDeletedTime() {
        return (this.bitField0_ & 4) != 0;
    }

    public SceneActionDeletedNotification clearDeletedTime() {
        this.deletedTime = 0L;
        // -5 is ~4, which clears only the deletedTime bit; after this, writeTo omits field 3.
        this.bitField0_ &= -5;
        return this;
    }
}
