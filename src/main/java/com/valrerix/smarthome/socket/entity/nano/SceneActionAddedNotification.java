package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Pushed when an action is added to a scene.
 */
public final class SceneActionAddedNotification extends MessageNano {
    public static volatile SceneActionAddedNotification[] _emptyArray;
    public long sceneId;
    public SceneActionInfo info;

    public static SceneActionAddedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SceneActionAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public SceneActionAddedNotification() {
        clear();
    }

    public long getSceneId() {
        return this.sceneId;
    }

    public SceneActionAddedNotification setSceneId(long value) {
        this.sceneId = value;
        return this;
    }

    public SceneActionAddedNotification clear() {
        this.sceneId = 0L;
        this.info = null;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.sceneId != 0L) {
            output.writeInt64(1, this.sceneId);
        }
        if (this.info != null) {
            output.writeMessage(2, this.info);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.sceneId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.sceneId);
        }
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }
        return size;
    }

    @Override
    public SceneActionAddedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            } else if (tag == 8) {
                this.sceneId = input.readInt64();
            } else if (tag == 18) {
                if (this.info == null) {
                    this.info = new SceneActionInfo();
                }
                input.readMessage(this.info);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static SceneActionAddedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SceneActionAddedNotification(), data);
    }

    public static SceneActionAddedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SceneActionAddedNotification().mergeFrom(input);
    }
}
