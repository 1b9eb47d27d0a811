/*
 * Holds four optional bit-tracked fields (applianceId_, type_, mode_, content_) plus two extra int
 * fields, deviceId and subId, and converts them to and from the protobuf nano wire format. The
 * extras have no presence bits: they are written as fields 901 and 902 only when non-zero.
 * writeTo, computeSerializedSize and mergeFrom each call a private helper for these extras
 * alongside the generated field handling. mergeFrom offers each tag to mergeAddedField before the
 * main switch, so the extra fields are read instead of being skipped as unknown.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListApplianceCmdRequest extends MessageNano {
    public static volatile ListApplianceCmdRequest[] _emptyArray;
    /**
     * Presence bits: 0x1 for applianceId_, 0x2 for type_, 0x4 for mode_, 0x8 for content_;
     * deviceId and subId are not represented here.
     */
    public int bitField0_;
    public int applianceId_;
    public int type_;
    public int mode_;
    public String content_;

    public static ListApplianceCmdRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListApplianceCmdRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListApplianceCmdRequest() {
        clear();
    }

    /**
     * Also zeroes deviceId and subId, which puts them back in the not-written state because their
     * writers test for non-zero.
     */
    public ListApplianceCmdRequest clear() {
        bitField0_ = 0;
        applianceId_ = 0;
        type_ = 0;
        mode_ = 0;
        content_ = "";
        deviceId = 0;
        subId = 0;
        cachedSize = -1;
        return this;
    }

    public boolean hasApplianceId() {
        return (bitField0_ & 0x00000001) == 0x00000001;
    }

    public int getApplianceId() {
        return applianceId_;
    }

    public ListApplianceCmdRequest setApplianceId(int applianceId) {
        applianceId_ = applianceId;
        bitField0_ |= 0x00000001;
        return this;
    }

    public ListApplianceCmdRequest clearApplianceId() {
        applianceId_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public boolean hasType() {
        return (bitField0_ & 0x00000002) == 0x00000002;
    }

    public int getType() {
        return type_;
    }

    public ListApplianceCmdRequest setType(int type) {
        type_ = type;
        bitField0_ |= 0x00000002;
        return this;
    }

    public ListApplianceCmdRequest clearType() {
        type_ = 0;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public boolean hasMode() {
        return (bitField0_ & 0x00000004) == 0x00000004;
    }

    public int getMode() {
        return mode_;
    }

    public ListApplianceCmdRequest setMode(int mode) {
        mode_ = mode;
        bitField0_ |= 0x00000004;
        return this;
    }

    public ListApplianceCmdRequest clearMode() {
        mode_ = 0;
        bitField0_ &= ~0x00000004;
        return this;
    }

    public boolean hasContent() {
        return (bitField0_ & 0x00000008) == 0x00000008;
    }

    public String getContent() {
        return content_;
    }

    /**
     * Null is rejected so content_ always suits writeString; any accepted value marks field 4
     * present.
     */
    public ListApplianceCmdRequest setContent(String content) {
        if (content == null) {
            throw new NullPointerException();
        }
        content_ = content;
        bitField0_ |= 0x00000008;
        return this;
    }

    public ListApplianceCmdRequest clearContent() {
        content_ = "";
        bitField0_ &= ~0x00000008;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            output.writeInt32(1, applianceId_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            output.writeInt32(2, type_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            output.writeInt32(3, mode_);
        }
        if ((bitField0_ & 0x00000008) == 0x00000008) {
            output.writeString(4, content_);
        }
        // The extra fields follow fields 1 to 4 and precede whatever the superclass writes;
        // addedFieldsSize must count the same fields under the same non-zero rule.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the extra fields' bytes first; the order of addition does not matter, only that the
        // total matches writeTo.
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) == 0x00000001) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, applianceId_);
        }
        if ((bitField0_ & 0x00000002) == 0x00000002) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, type_);
        }
        if ((bitField0_ & 0x00000004) == 0x00000004) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, mode_);
        }
        if ((bitField0_ & 0x00000008) == 0x00000008) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, content_);
        }
        return size;
    }

    @Override
    public ListApplianceCmdRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 7208 and 7216 are handled here and never reach the default branch; for tag 0
            // the helper returns false, so end of input still ends the loop below.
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
                    applianceId_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    type_ = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                // Tag 24 is field 3 varint and tag 34 is field 4 length-delimited, continuing the
                // field number times 8 plus wire type scheme.
                case 24: {
                    mode_ = input.readInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 34: {
                    content_ = input.readString();
                    bitField0_ |= 0x00000008;
                    break;
                }
            }
        }
    }

    public static ListApplianceCmdRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListApplianceCmdRequest(), data);
    }

    public static ListApplianceCmdRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListApplianceCmdRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceId = 0;

    /**
     * Sets no presence bit, unlike the generated setters; a value of 0 is not written, and after
     * parsing, a zero cannot be told apart from a value that was never set.
     */
    public ListApplianceCmdRequest setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int subId = 0;

    /**
     * Same rule as setDeviceId: only a non-zero subId reaches the wire, as field 902.
     */
    public ListApplianceCmdRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    /**
     * Writes each extra field only when it is non-zero, as a varint field with the given number.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceId != 0) {
            output.writeInt32(901, this.deviceId);
        }
        if (this.subId != 0) {
            output.writeInt32(902, this.subId);
        }
    }

    /**
     * For example, deviceId 5 costs 3 bytes: 7208 needs a two-byte varint for the tag and 5 fits
     * in one byte; a negative value costs ten bytes plus the tag.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceId);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.subId);
        }
        return size;
    }

    /**
     * Returns true when it consumed the field, telling mergeFrom to move on to the next tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 shifted left by 3 with wire type 0, and 7216 is 902 shifted left by 3;
            // the same field numbers arriving with another wire type fall through to false and are
            // skipped by mergeFrom.
            case 7208:
                this.deviceId = input.readInt32();
                return true;
            case 7216:
                this.subId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
