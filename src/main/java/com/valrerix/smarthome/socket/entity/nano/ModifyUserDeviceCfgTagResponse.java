/*
 * Carries the answer to a device configuration tag change: an int32 result code (field 1), an
 * int64 tag id (field 2) and a string tag name (field 3). It converts the answer to and from
 * protobuf nano wire bytes. hasBits records presence with 0x1 for the code, 0x2 for the id and 0x4
 * for the name. Each setter and each parser case sets its own bit, and each clearer resets it.
 * Sizing and writing check those bits in the same order. A freshly built or cleared response has
 * no bits set and writes nothing.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserDeviceCfgTagResponse extends MessageNano {

    /**
     * Present only when bit 0x1 is set; read it together with hasResultCode to tell 0 from absent.
     */
    public int resultCode;
    /**
     * 标签号
     **/
    public long tagId;
    /**
     * 标签名称
     **/
    public String tagName;
    /**
     * Presence mask: 0x1 resultCode, 0x2 tagId, 0x4 tagName; assigning a public field directly
     * does not change it.
     */
    public int hasBits;
    public static volatile ModifyUserDeviceCfgTagResponse[] _emptyArray;

    public static ModifyUserDeviceCfgTagResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyUserDeviceCfgTagResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyUserDeviceCfgTagResponse() {
        // clear leaves tagName as "" and every bit unset.
        clear();
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public ModifyUserDeviceCfgTagResponse setResultCode(int value) {
        resultCode = value;
        // With the bit set, a code of 0 is still sent, as tag 8 plus one byte.
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public ModifyUserDeviceCfgTagResponse clearResultCode() {
        resultCode = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * <code>optional int64 tagId = 2;</code>
     */
    public ModifyUserDeviceCfgTagResponse clearTagId() {
        tagId = 0L;
        // Clears bit 0x2 only; the code and name bits are untouched.
        hasBits &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These checks must match writeTo one for one so the computed size equals the bytes
        // written.
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((hasBits & 0x00000002) != 0) {
            // The id is a varint of 1 to 10 bytes; id 1 adds 2 bytes with its tag, and a negative
            // id adds 11.
            size += CodedOutputByteBufferNano.computeInt64Size(2, tagId);
        }
        if ((hasBits & 0x00000004) != 0) {
            // A name is tag plus length varint plus UTF-8 bytes; an empty name still adds 2 bytes
            // when its bit is set.
            size += CodedOutputByteBufferNano.computeStringSize(3, tagName);
        }
        return size;
    }

    /**
     * <code>optional string tagName = 3;</code>
     */
    public ModifyUserDeviceCfgTagResponse clearTagName() {
        tagName = "";
        // Resets to "" so getTagName never yields null, and drops bit 0x4 so the name is not sent.
        hasBits &= ~0x00000004;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * <code>optional int64 tagId = 2;</code>
     */
    public long getTagId() {
        return tagId;
    }

    /**
     * <code>optional string tagName = 3;</code>
     *
     * <pre>
     *标签名称
     * </pre>
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * Returns {@code true} if field resultCode has been set.
     */
    public boolean hasResultCode() {
        return (hasBits & 0x00000001) != 0;
    }

    /**
     * Returns {@code true} if field tagId has been set.
     */
    public boolean hasTagId() {
        return (hasBits & 0x00000002) != 0;
    }

    /**
     * Returns {@code true} if field tagName has been set.
     */
    public boolean hasTagName() {
        return (hasBits & 0x00000004) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Writes in ascending field-number order, skipping any field whose bit is clear.
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, resultCode);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt64(2, tagId);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeString(3, tagName);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyUserDeviceCfgTagResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            // Reads tags until 0, the end of the input.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result from an end-group tag ends
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 8 is field 1, varint.
                case 8: {
                    resultCode = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                // 16 is field 2, varint.
                case 16: {
                    tagId = input.readInt64();
                    hasBits |= 0x00000002;
                    break;
                }
                // 26 is field 3, length-delimited; for each field the last occurrence wins.
                case 26: {
                    tagName = input.readString();
                    hasBits |= 0x00000004;
                    break;
                }
            }
        }
    }

    public ModifyUserDeviceCfgTagResponse setTagId(long value) {
        tagId = value;
        hasBits |= 0x00000002;
        return this;
    }

    /**
     * <code>optional string tagName = 3;</code>
     *
     * <pre>
     *标签名称
     * </pre>
     */
    public ModifyUserDeviceCfgTagResponse setTagName(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException, keeping tagName non-null.
            throw null;
        }
        tagName = value;
        hasBits |= 0x00000004;
        return this;
    }

    public ModifyUserDeviceCfgTagResponse clear() {
        hasBits = 0;
        resultCode = 0;
        tagId = 0L;
        tagName = "";
        // -1 discards any memoized size.
        cachedSize = -1;
        return this;
    }

    public static ModifyUserDeviceCfgTagResponse parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a fresh, cleared instance.
        return MessageNano.mergeFrom(new ModifyUserDeviceCfgTagResponse(), data);
    }

    public static ModifyUserDeviceCfgTagResponse parseFrom(
            final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserDeviceCfgTagResponse().mergeFrom(input);
    }
}
