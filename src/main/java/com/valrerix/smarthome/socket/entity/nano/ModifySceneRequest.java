/*
 * Carries a request to change a scene and converts it to and from protobuf nano wire bytes. It
 * holds a nested SceneInfo message as field 2 and an optional int32 scene id as field 12. Callers
 * fill it through the setters or by assigning sceneInfo. The library then sizes it with
 * computeSerializedSize before writeTo emits the same fields, and parseFrom or mergeFrom rebuild
 * it from bytes. Presence of the scene id lives in bit 0x1 of hasBits, while sceneInfo counts as
 * present whenever it is non-null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySceneRequest extends MessageNano {

    /**
     * 场景信息
     **/
    public SceneInfo sceneInfo;
    /**
     * Presence mask with bit 0x1 for sceneId; assigning the public sceneId field directly leaves
     * this bit unchanged, so such a value is neither counted nor written.
     */
    public int hasBits;
    public int sceneId;
    /**
     * Shared zero-length array created once under the library lock; volatile so a thread that
     * reads it as non-null also sees the finished array.
     */
    public static volatile ModifySceneRequest[] _emptyArray;

    public static ModifySceneRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifySceneRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifySceneRequest() {
        // Runs clear so a new instance starts with no bits set, a null sceneInfo and no memoized
        // size.
        clear();
    }

    /**
     * <code>optional int32 sceneId = 12;</code>
     */
    public ModifySceneRequest setSceneId(int value) {
        sceneId = value;
        // The bit is set even for 0, so setSceneId(0) still puts the field on the wire: 2 bytes,
        // the tag 96 plus a one-byte varint 0.
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 sceneId = 12;</code>
     */
    public ModifySceneRequest clearSceneId() {
        sceneId = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional int32 sceneId = 12;</code>
     */
    public int getSceneId() {
        return sceneId;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The conditions here must match writeTo exactly, or the length reported when this message
        // is nested would disagree with the bytes written.
        if (sceneInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, sceneInfo);
        }
        if ((hasBits & 0x00000001) != 0) {
            // A negative id is sign-extended to a 10-byte varint, so with its 1-byte tag it adds
            // 11 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(12, sceneId);
        }
        return size;
    }

    /**
     * Returns {@code true} if field sceneId has been set.
     */
    public boolean hasSceneId() {
        return (hasBits & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if (sceneInfo != null) {
            output.writeMessage(2, sceneInfo);
        }
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(12, sceneId);
        }
        super.writeTo(output);
    }

    @Override
    public ModifySceneRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // A tag is the field number shifted left by 3 bits OR'd with the wire type; 0 signals
            // the end of the input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Fields this class does not know are skipped; a false result (an end-group
                    // tag) ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 18 is field 2 with wire type 2 (length-delimited); a second occurrence merges
                // into the existing SceneInfo instead of replacing it.
                case 18: {
                    if (sceneInfo == null) {
                        sceneInfo = new SceneInfo();
                    }
                    input.readMessage(sceneInfo);
                    break;
                }
                // 96 is field 12 with wire type 0 (varint); a later occurrence overwrites an
                // earlier one.
                case 96: {
                    sceneId = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
            }
        }
    }

    public ModifySceneRequest clear() {
        hasBits = 0;
        sceneId = 0;
        sceneInfo = null;
        // -1 drops the memoized size so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    public static ModifySceneRequest parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh, cleared instance.
        return MessageNano.mergeFrom(new ModifySceneRequest(), data);
    }

    public static ModifySceneRequest parseFrom(
            final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifySceneRequest().mergeFrom(input);
    }
}
