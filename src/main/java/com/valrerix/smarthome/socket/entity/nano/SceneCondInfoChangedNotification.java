/*
 * Pairs an int32 status (field 1) with one embedded SceneCondInfo (field 2) as a protobuf nano
 * message. status records its presence in bit 1 of hasBits, while scene counts as present whenever
 * it is non-null. computeSerializedSize and writeTo test the same two conditions, and mergeFrom
 * fills both from the tags it reads.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SceneCondInfoChangedNotification extends MessageNano {
    public static volatile SceneCondInfoChangedNotification[] emptyCache;
    public int hasBits;
    public SceneCondInfo scene;
    public int status;

    public SceneCondInfoChangedNotification() {
        reset();
    }

    /**
     * Creates the shared zero-length array once under the lazy-init lock; the inner null check
     * stops a second creation.
     */
    public static SceneCondInfoChangedNotification[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new SceneCondInfoChangedNotification[0];
                }
            }
        }
        return emptyCache;
    }

    public SceneCondInfoChangedNotification setStatus(int value) {
        status = value;
        hasBits |= 1;
        return this;
    }

    public SceneCondInfoChangedNotification clearStatus() {
        status = 0;
        hasBits &= ~1;
        return this;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        // The embedded message adds its tag, length prefix and body; a null scene adds nothing.
        return scene != null ? size + CodedOutputByteBufferNano.computeMessageSize(2, scene) : size;
    }

    public boolean hasStatus() {
        return (hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, status);
        }
        if (scene != null) {
            output.writeMessage(2, scene);
        }
        super.writeTo(output);
    }

    @Override
    public SceneCondInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, and tag 18 is field 2 length-delimited (2 << 3 | 2).
            if (tag == 8) {
                status = input.readInt32();
                hasBits |= 1;
            } else if (tag == 18) {
                // A repeated field 2 merges into the existing scene instead of replacing it, so
                // later occurrences only overwrite what they carry.
                if (scene == null) {
                    scene = new SceneCondInfo();
                }
                input.readMessage(scene);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Drops the scene reference rather than resetting the object, and sets cachedSize to -1.
     */
    public SceneCondInfoChangedNotification reset() {
        hasBits = 0;
        status = 0;
        scene = null;
        cachedSize = -1;
        return this;
    }

    public static SceneCondInfoChangedNotification parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SceneCondInfoChangedNotification(), input);
    }

    public static SceneCondInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SceneCondInfoChangedNotification().mergeFrom(input);
    }
}
