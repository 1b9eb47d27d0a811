/*
 * Holds a protobuf nano message with optional int32 field 1 (tagType) and string field 2 (tag),
 * plus a familyId sent as int32 field 901. Presence of fields 1 and 2 follows hasBits, which the
 * setters and mergeFrom set. familyId has no bit and is written only when non-zero. The three
 * helpers at the end hook familyId into each path: addedFieldsSize into computeSerializedSize,
 * writeAddedFields into writeTo after fields 1 and 2, and mergeAddedField into mergeFrom ahead of
 * the regular switch. setTagName is a second way into setTag.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddUserDeviceCfgTagRequest extends MessageNano {
    public static volatile AddUserDeviceCfgTagRequest[] cachedInstances;
    public String tag;
    public int tagType;
    /**
     * Presence bits: 0x1 tagType, 0x2 tag.
     */
    public int hasBits;

    public AddUserDeviceCfgTagRequest() {
        reset();
    }

    /**
     * @return 懒加载初始化的空数组
     */
    public static AddUserDeviceCfgTagRequest[] getCachedInstances() {
        if (cachedInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedInstances == null) {
                    cachedInstances = new AddUserDeviceCfgTagRequest[0];
                }
            }
        }
        return cachedInstances;
    }

    /**
     * 设置tagType
     *
     * @param value tagType
     * @return this
     */
    public AddUserDeviceCfgTagRequest setTagType(int value) {
        tagType = value;
        hasBits |= 0x00000001;
        return this;
    }

    /**
     * 清除tagType
     *
     * @return this
     */
    public AddUserDeviceCfgTagRequest clearTagType() {
        tagType = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    /**
     * 清除tag
     *
     * @return this
     */
    public AddUserDeviceCfgTagRequest clearTag() {
        // Resets to the empty string, the same value reset uses, so tag does not become null.
        tag = "";
        hasBits &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // familyId's bytes are counted here so that the size matches what writeTo emits through
        // writeAddedFields.
        size += addedFieldsSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, tagType);
        }
        if ((hasBits & 0x00000002) != 0) {
            // A string costs a tag byte, a length varint and its UTF-8 bytes: "abc" gives 1 + 1 +
            // 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(2, tag);
        }
        return size;
    }

    /**
     * @return tagType
     */
    public int getTagType() {
        return this.tagType;
    }

    /**
     * @return tag
     */
    public String getTag() {
        return this.tag;
    }

    /**
     * @return Whether the tagType field is set.
     */
    public boolean hasTagType() {
        return (this.hasBits & 0x00000001) != 0;
    }

    /**
     * @return Whether the tag field is set.
     */
    public boolean hasTag() {
        return (this.hasBits & 0x00000002) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, tagType);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeString(2, tag);
        }
        // familyId is written after fields 1 and 2 and before the base class output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public AddUserDeviceCfgTagRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // The local tag shadows the field of the same name, which is why case 18 assigns
            // through this.tag.
            int tag = input.readTag();
            // Added fields are tried first. Tag 0 is not matched there, so end of input still
            // reaches case 0.
            if (mergeAddedField(input, tag)) {
                continue;
            }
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
                    tagType = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                // Tag 18 is field 2, length-delimited.
                case 18: {
                    this.tag = input.readString();
                    hasBits |= 0x00000002;
                    break;
                }
            }
        }
    }

    /**
     * 设置tag
     *
     * @param value tag
     * @return this
     */
    public AddUserDeviceCfgTagRequest setTag(String value) {
        // Null is refused, so a set bit 0x2 never points at a null string.
        if (value == null) {
            throw new NullPointerException();
        }
        tag = value;
        hasBits |= 0x00000002;
        return this;
    }

    /**
     * familyId is not touched here and keeps its value across a reset.
     */
    public AddUserDeviceCfgTagRequest reset() {
        hasBits = 0;
        tagType = 0;
        tag = "";
        cachedSize = -1;
        return this;
    }

    public static AddUserDeviceCfgTagRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddUserDeviceCfgTagRequest(), data);
    }

    public static AddUserDeviceCfgTagRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddUserDeviceCfgTagRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * familyId has no presence bit: setting 0 is the same as never setting it, and nothing is
     * sent.
     */
    public AddUserDeviceCfgTagRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    /**
     * Delegates to setTag, so a null name throws, and a non-null name lands in field 2 with bit
     * 0x2 set.
     */
    public AddUserDeviceCfgTagRequest setTagName(String value) {
        setTag(value);
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            // Field 901 with varint wire type; its tag 7208 (901 << 3) takes two bytes.
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            // A familyId of 3 adds 3 bytes: a two-byte tag and a one-byte varint.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 << 3 | 0, the varint tag writeAddedFields produces; returning true makes
            // mergeFrom skip its main switch.
            case 7208:
                this.familyId = input.readInt32();
                return true;
            // Any other tag, including 0, is left for the regular switch in mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
