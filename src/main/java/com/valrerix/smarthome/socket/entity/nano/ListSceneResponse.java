/*
 * Holds the reply to a scene list request and encodes it to and from the protobuf wire format: a
 * result code, the returned SceneInfo entries, a total count, a revision, a title and a
 * description. Scalar and string fields each carry a bit in presenceBits and are written only when
 * that bit is set. scenes has no bit and is written whenever it holds non-null elements. Decoding
 * appends repeated scenes to the current array, and reset puts back the shared empty SceneInfo
 * array rather than null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 场景列表响应消息
 */
public final class ListSceneResponse extends
        MessageNano {

    public static volatile ListSceneResponse[] _emptyArray;


    /**
     * Returns one lazily created empty array shared by all callers. It is built under the
     * library's lock with a second null check, so only one array is ever stored.
     */
    public static ListSceneResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSceneResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit mask of the fields that have been set.
     */
    public int presenceBits;
    public int code;
    /**
     * Repeated field 2. It has no setter or presence bit, so it is assigned directly and sent
     * whenever it is non-null and non-empty.
     */
    public SceneInfo[] scenes;
    /**
     * <pre>
     * 场景总数
     * </pre>
     */
    public int total;
    /**
     * Bits follow field order in writeTo, with scenes skipped: code is field 1 with 0x1, total
     * field 3 with 0x2, revision field 4 with 0x4, title field 5 with 0x8 and description field 6
     * with 0x10.
     */
    public int revision;
    public java.lang.String title;
    public java.lang.String description;

    public ListSceneResponse() {
        reset();
    }

    public ListSceneResponse setCode(int value) {
        code = value;
        presenceBits |= 0x00000001;
        return this;
    }

    public ListSceneResponse clearRevision() {
        revision = 0;
        presenceBits &= ~0x00000004;
        return this;
    }

    public ListSceneResponse clearCode() {
        code = 0;
        presenceBits &= ~0x00000001;
        return this;
    }

    public ListSceneResponse setRevision(int value) {
        revision = value;
        presenceBits |= 0x00000004;
        return this;
    }



    public ListSceneResponse setTitle(java.lang.String value) {
        // Rejects null before touching presenceBits, so a failed call leaves the title and its bit
        // as they were.
        if (value == null) {
            throw new NullPointerException();
        }
        presenceBits |= 0x00000008;
        title = value;
        return this;
    }
    public ListSceneResponse setTotal(int value) {
        total = value;
        presenceBits |= 0x00000002;
        return this;
    }


    public ListSceneResponse clearTitle() {
        // Dropping bit 0x8 removes field 5 from the encoding; the title goes back to an empty
        // string, so getTitle does not return null.
        presenceBits &= ~0x00000008;
        title = "";
        return this;
    }

    public ListSceneResponse clearTotal() {
        total = 0;
        presenceBits &= ~0x00000002;
        return this;
    }

    public int getCode() {
        return code;
    }




    public java.lang.String getTitle() {
        return title;
    }

    /**
     * <pre>
     * 场景总数
     * </pre>
     */
    public int getTotal() {
        return total;
    }

    public int getRevision() {
        return revision;
    }



    public boolean hasTitle() {
        return (presenceBits & 0x00000008) != 0;
    }
    /**
     * <pre>
     * 场景总数
     * </pre>
     */
    public boolean hasTotal() {
        return (presenceBits & 0x00000002) != 0;
    }
    public boolean hasRevision() {
        return (presenceBits & 0x00000004) != 0;
    }

    public boolean hasCode() {
        return (presenceBits & 0x00000001) != 0;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt32(1, code);
        }
        // The null test covers a direct assignment of null; the constructor and reset always leave
        // an empty array instead.
        if (scenes != null && scenes.length > 0) {
            for (int i = 0; i < scenes.length; i++) {
                SceneInfo element = scenes[i];
                // Null elements are skipped, so an array with holes encodes fewer entries than its
                // length and decodes back shorter and without the holes.
                if (element != null) {
                    // Each SceneInfo is written as its own length-delimited entry with field 2,
                    // one entry per element.
                    output.writeMessage(2, element);
                }
            }
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt32(3, total);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeInt32(4, revision);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeString(5, title);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeString(6, description);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, code);
        }
        if (scenes != null && scenes.length > 0) {
            for (int i = 0; i < scenes.length; i++) {
                SceneInfo element = scenes[i];
                if (element != null) {
                    // computeMessageSize counts the key, the length prefix and the nested message,
                    // and it must skip the same null elements writeTo skips or the size will not
                    // match the bytes written.
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        if ((presenceBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, total);
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, revision);
        }
        if ((presenceBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(5, title);
        }
        if ((presenceBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(6, description);
        }
        return size;
    }

    @Override
    public ListSceneResponse mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Keys are the field number shifted left three bits plus the wire type: scenes (field 2,
        // length-delimited) arrives as 18, title as 42 and description as 50.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    code = input.readInt32();
                    presenceBits |= 0x00000001;
                    break;
                }
                case 18: {
                    // Counts how many entries keyed 18 follow back to back, starting with the one
                    // whose key was just read, and leaves the input positioned at that first
                    // entry.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    // Appends rather than replaces, with existing scenes copied to the front.
                    // Example: with 2 scenes already held and 3 consecutive entries on the wire,
                    // the new array has length 5, indices 0 and 1 are copied, the loop reads
                    // indices 2 and 3, and the last entry lands at index 4.
                    int i = scenes == null ? 0 : scenes.length;
                    SceneInfo[] newArray = new SceneInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(scenes, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new SceneInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the key of the next entry, already known to be 18 from the
                        // count above. The final entry skips this step so that the outer loop
                        // reads the key that follows the run.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new SceneInfo();
                    input.readMessage(newArray[i]);
                    // The array is swapped in only after every entry has been read, so an
                    // exception partway through leaves scenes as it was.
                    scenes = newArray;
                    break;
                }
                case 24: {
                    total = input.readInt32();
                    presenceBits |= 0x00000002;
                    break;
                }
                case 32: {
                    revision = input.readInt32();
                    presenceBits |= 0x00000004;
                    break;
                }
                case 42: {
                    title = input.readString();
                    presenceBits |= 0x00000008;
                    break;
                }
                case 50: {
                    description = input.readString();
                    presenceBits |= 0x00000010;
                    break;
                }
            }
        }
    }

    public static ListSceneResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new ListSceneResponse(), data);
    }

    public static ListSceneResponse parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListSceneResponse().mergeFrom(input);
    }

    public ListSceneResponse setDescription(java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        presenceBits |= 0x00000010;
        description = value;
        return this;
    }

    public java.lang.String getDescription() {
        return description;
    }

    public boolean hasDescription() {
        return (presenceBits & 0x00000010) != 0;
    }

    public ListSceneResponse clearDescription() {
        presenceBits &= ~0x00000010;
        description = "";
        return this;
    }
    public ListSceneResponse reset() {
        presenceBits = 0;
        code = 0;
        // Uses the shared empty array, so code reading scenes.length after a reset sees 0 rather
        // than a null.
        scenes = SceneInfo.emptyArray();
        total = 0;
        revision = 0;
        title = "";
        description = "";
        // -1 marks the stored serialized size as not computed, so it is recalculated after the
        // reset.
        cachedSize = -1;
        return this;
    }

}
