/*
 * Carries a request to change a device configuration tag, with an int64 tag id (field 1), a string
 * tag name (field 2) and an int32 tag type (field 3). It converts the request to and from protobuf
 * nano wire bytes. Each field has its own presence bit in hasBits: 0x1 for id, 0x2 for name and
 * 0x4 for type. The setters, clearers and parser each touch only their own bit.
 * computeSerializedSize and writeTo emit a field only when its bit is set, in field-number order.
 * clear, run by the constructor, zeroes the numbers, sets the name to the empty string and drops
 * all bits.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserDeviceCfgTagRequest extends MessageNano {

    /**
     * 标签编号
     **/
    public long tagId;
    /**
     * 标签名称
     **/
    public String tagName;
    /**
     * 标签类型
     **/
    public int tagType;
    /**
     * Presence mask: 0x1 tagId, 0x2 tagName, 0x4 tagType; direct writes to the public fields do
     * not update it.
     */
    public int hasBits;
    /**
     * Shared zero-length array, created once under the library lock and published through the
     * volatile field.
     */
    public static volatile ModifyUserDeviceCfgTagRequest[] _emptyArray;

    public static ModifyUserDeviceCfgTagRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyUserDeviceCfgTagRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyUserDeviceCfgTagRequest() {
        // Ensures tagName starts as "" rather than null, so getTagName never returns null on a new
        // instance.
        clear();
    }

    /**
     * <code>optional int64 tagId = 1;</code>
     */
    public ModifyUserDeviceCfgTagRequest setTagId(long value) {
        tagId = value;
        // Setting the bit makes 0 an explicit value on the wire: 2 bytes, tag 8 plus varint 0.
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int64 tagId = 1;</code>
     */
    public ModifyUserDeviceCfgTagRequest clearTagId() {
        tagId = 0L;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional string tagName = 2;</code>
     */
    public ModifyUserDeviceCfgTagRequest clearTagName() {
        // Resets to "" and clears bit 0x2, so the name is left out of the output.
        tagName = "";
        hasBits &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each check mirrors writeTo; a mismatch would make the nested length prefix wrong.
        if ((hasBits & 0x00000001) != 0) {
            // An int64 varint takes 1 to 10 bytes; for example, id 150 needs 2 bytes, so with the
            // tag this adds 3.
            size += CodedOutputByteBufferNano.computeInt64Size(1, tagId);
        }
        if ((hasBits & 0x00000002) != 0) {
            // Counts tag, length varint and UTF-8 bytes: "abc" adds 1 + 1 + 3 = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(2, tagName);
        }
        if ((hasBits & 0x00000004) != 0) {
            // A negative type is sign-extended to 10 bytes, adding 11 with the tag.
            size += CodedOutputByteBufferNano.computeInt32Size(3, tagType);
        }
        return size;
    }

    /**
     * <code>optional int32 tagType = 3;</code>
     */
    public ModifyUserDeviceCfgTagRequest clearTagType() {
        tagType = 0;
        hasBits &= ~0x00000004;
        return this;
    }

    /**
     * <code>optional int64 tagId = 1;</code>
     *
     * <pre>
     *标签编号
     * </pre>
     */
    public long getTagId() {
        return tagId;
    }

    /**
     * <code>optional string tagName = 2;</code>
     *
     * <pre>
     *标签名称
     * </pre>
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * Returns the stored type whether or not bit 0x4 is set; use hasTagType to tell 0 from unset.
     */
    public int getTagType() {
        return tagType;
    }

    /**
     * Returns {@code true} if field tagId has been set.
     */
    public boolean hasTagId() {
        return (hasBits & 0x00000001) != 0;
    }

    /**
     * Returns {@code true} if field tagName has been set.
     */
    public boolean hasTagName() {
        return (hasBits & 0x00000002) != 0;
    }

    /**
     * Returns {@code true} if field tagType has been set.
     */
    public boolean hasTagType() {
        return (hasBits & 0x00000004) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields are written in ascending field-number order, each only if its bit is set.
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt64(1, tagId);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeString(2, tagName);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(3, tagType);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyUserDeviceCfgTagRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Tags are field number shifted left 3, OR'd with wire type; 0 marks end of input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result from an end-group tag ends the
                    // merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 8 is field 1, varint.
                case 8: {
                    tagId = input.readInt64();
                    hasBits |= 0x00000001;
                    break;
                }
                // 18 is field 2, length-delimited string.
                case 18: {
                    tagName = input.readString();
                    hasBits |= 0x00000002;
                    break;
                }
                // 24 is field 3, varint; for every field, a later occurrence overwrites an earlier
                // one.
                case 24: {
                    tagType = input.readInt32();
                    hasBits |= 0x00000004;
                    break;
                }
            }
        }
    }

    public ModifyUserDeviceCfgTagRequest setTagName(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException, so a null name is refused before any
            // state changes.
            throw null;
        }
        tagName = value;
        hasBits |= 0x00000002;
        return this;
    }

    /**
     * <code>optional int32 tagType = 3;</code>
     *
     * <pre>
     *标签类型
     * </pre>
     */
    public ModifyUserDeviceCfgTagRequest setTagType(int value) {
        tagType = value;
        hasBits |= 0x00000004;
        return this;
    }

    public ModifyUserDeviceCfgTagRequest clear() {
        hasBits = 0;
        tagId = 0L;
        tagName = "";
        tagType = 0;
        // -1 makes the next size query recompute rather than reuse a stale size.
        cachedSize = -1;
        return this;
    }

    public static ModifyUserDeviceCfgTagRequest parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a fresh instance.
        return MessageNano.mergeFrom(new ModifyUserDeviceCfgTagRequest(), data);
    }

    public static ModifyUserDeviceCfgTagRequest parseFrom(
            final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserDeviceCfgTagRequest().mergeFrom(input);
    }
}
