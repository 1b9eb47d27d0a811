/*
 * Carries one device configuration record as a protobuf nano message with fourteen numbered scalar
 * fields (1–14) plus a second group numbered from 901. Each of fields 1–14 owns one bit of
 * bitField0_. Its setter and mergeFrom set that bit, its clear method drops it, and serialization
 * writes the field only when the bit is on. The 900-range public fields have no presence bits:
 * they are written only when non-zero or non-empty, and they are parsed by mergeAddedField, which
 * mergeFrom consults before its main switch. computeSerializedSize and writeTo must cover the same
 * fields, or the counted size will differ from the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserDeviceCfgInfo extends MessageNano {
    public static volatile UserDeviceCfgInfo[] _emptyArray;
    /**
     * Presence bits for fields 1–14: the shift is the field number minus one, from 1 (1 << 0) for
     * deviceId up to 8192 (1 << 13) for defaultValue.
     */
    public int bitField0_;
    public int channel_;
    /**
     * createTime_, deviceId_ and updateTime_ are the int64 fields (3, 1 and 11). The other fields
     * among 1–14 are int32.
     */
    public long createTime_;
    public int defaultValue_;
    public long deviceId_;
    public int deviceType_;
    public int iconIndex_;
    public int level_;
    public int maxValue_;
    public int minValue_;
    public int mode_;
    public int roomId_;
    public int sortIndex_;
    public int status_;
    public long updateTime_;

    public static UserDeviceCfgInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserDeviceCfgInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserDeviceCfgInfo() {
        clear();
    }

    public UserDeviceCfgInfo clear() {
        // Dropping every bit at once makes every has-method return false after clear.
        this.bitField0_ = 0;
        this.deviceId_ = 0L;
        this.deviceType_ = 0;
        this.createTime_ = 0L;
        this.roomId_ = 0;
        this.sortIndex_ = 0;
        this.channel_ = 0;
        this.iconIndex_ = 0;
        this.status_ = 0;
        this.mode_ = 0;
        this.level_ = 0;
        this.updateTime_ = 0L;
        this.minValue_ = 0;
        this.maxValue_ = 0;
        this.defaultValue_ = 0;
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) != 0;
    }

    public long getDeviceId() {
        return this.deviceId_;
    }

    public UserDeviceCfgInfo setDeviceId(long value) {
        // Setting a value always sets its bit, so setting 0 still marks the field present and
        // writeTo emits it.
        this.deviceId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public UserDeviceCfgInfo clearDeviceId() {
        this.deviceId_ = 0L;
        // -2 is ~1, so only the deviceId bit is cleared and the other thirteen stay as they were.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getDeviceType() {
        return this.deviceType_;
    }

    public UserDeviceCfgInfo setDeviceType(int value) {
        this.deviceType_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public UserDeviceCfgInfo clearDeviceType() {
        this.deviceType_ = 0;
        // -3 is ~2, clearing only the deviceType bit. Each later clear method uses the same
        // pattern with its own bit.
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasCreateTime() {
        return (this.bitField0_ & 4) != 0;
    }

    public long getCreateTime() {
        return this.createTime_;
    }

    public UserDeviceCfgInfo setCreateTime(long value) {
        this.createTime_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public UserDeviceCfgInfo clearCreateTime() {
        this.createTime_ = 0L;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasRoomId() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getRoomId() {
        return this.roomId_;
    }

    public UserDeviceCfgInfo setRoomId(int value) {
        this.roomId_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public UserDeviceCfgInfo clearRoomId() {
        this.roomId_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasSortIndex() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getSortIndex() {
        return this.sortIndex_;
    }

    public UserDeviceCfgInfo setSortIndex(int value) {
        this.sortIndex_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public UserDeviceCfgInfo clearSortIndex() {
        this.sortIndex_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public boolean hasChannel() {
        return (this.bitField0_ & 32) != 0;
    }

    public int getChannel() {
        return (int) this.deviceId_;
    }

    public UserDeviceCfgInfo setChannel(int value) {
        this.channel_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public UserDeviceCfgInfo clearChannel() {
        this.channel_ = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public boolean hasIconIndex() {
        return (this.bitField0_ & 64) != 0;
    }

    public int getIconIndex() {
        return this.iconIndex_;
    }

    public UserDeviceCfgInfo setIconIndex(int value) {
        this.iconIndex_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public UserDeviceCfgInfo clearIconIndex() {
        this.iconIndex_ = 0;
        this.bitField0_ &= -65;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 128) != 0;
    }

    public int getStatus() {
        return this.deviceType_;
    }

    public UserDeviceCfgInfo setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 128;
        return this;
    }

    public UserDeviceCfgInfo clearStatus() {
        this.status_ = 0;
        this.bitField0_ &= -129;
        return this;
    }

    public boolean hasMode() {
        return (this.bitField0_ & 256) != 0;
    }

    public int getMode() {
        return this.mode_;
    }

    public UserDeviceCfgInfo setMode(int value) {
        this.mode_ = value;
        this.bitField0_ |= 256;
        return this;
    }

    public UserDeviceCfgInfo clearMode() {
        this.mode_ = 0;
        this.bitField0_ &= -257;
        return this;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 512) != 0;
    }

    public int getLevel() {
        return this.level_;
    }

    public UserDeviceCfgInfo setLevel(int value) {
        this.level_ = value;
        this.bitField0_ |= 512;
        return this;
    }

    public UserDeviceCfgInfo clearLevel() {
        this.level_ = 0;
        this.bitField0_ &= -513;
        return this;
    }

    public boolean hasUpdateTime() {
        return (this.bitField0_ & 1024) != 0;
    }

    public long getUpdateTime() {
        return this.updateTime_;
    }

    public UserDeviceCfgInfo setUpdateTime(long value) {
        this.updateTime_ = value;
        this.bitField0_ |= 1024;
        return this;
    }

    public UserDeviceCfgInfo clearUpdateTime() {
        this.updateTime_ = 0L;
        this.bitField0_ &= -1025;
        return this;
    }

    public boolean hasMinValue() {
        return (this.bitField0_ & 2048) != 0;
    }

    public int getMinValue() {
        return this.minValue_;
    }

    public UserDeviceCfgInfo setMinValue(int value) {
        this.minValue_ = value;
        this.bitField0_ |= 2048;
        return this;
    }

    public UserDeviceCfgInfo clearMinValue() {
        this.minValue_ = 0;
        this.bitField0_ &= -2049;
        return this;
    }

    public boolean hasMaxValue() {
        return (this.bitField0_ & 4096) != 0;
    }

    public int getMaxValue() {
        return this.maxValue_;
    }

    public UserDeviceCfgInfo setMaxValue(int value) {
        this.maxValue_ = value;
        this.bitField0_ |= 4096;
        return this;
    }

    public UserDeviceCfgInfo clearMaxValue() {
        this.maxValue_ = 0;
        this.bitField0_ &= -4097;
        return this;
    }

    public boolean hasDefaultValue() {
        return (this.bitField0_ & 8192) != 0;
    }

    public int getDefaultValue() {
        return this.defaultValue_;
    }

    public UserDeviceCfgInfo setDefaultValue(int value) {
        this.defaultValue_ = value;
        this.bitField0_ |= 8192;
        return this;
    }

    public UserDeviceCfgInfo clearDefaultValue() {
        this.defaultValue_ = 0;
        this.bitField0_ &= -8193;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The 900-range fields are counted first. Order does not change the total, only writeTo
        // fixes the byte order.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            // Each present field costs its tag varint plus the value varint. Field 1 has a 1-byte
            // tag, so a deviceId of 300 costs 1 + 2 = 3 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.deviceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType_);
        }
        if ((this.bitField0_ & 4) != 0) {
            // A negative int64 always takes 10 varint bytes, so a present createTime of -1 costs
            // 11 bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.roomId_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.sortIndex_);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.channel_);
        }
        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.iconIndex_);
        }
        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.status_);
        }
        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.mode_);
        }
        if ((this.bitField0_ & 512) != 0) {
            // Every tag for fields 1–14 fits in one byte, because 14 << 3 = 112 is below 128.
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.level_);
        }
        if ((this.bitField0_ & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, this.updateTime_);
        }
        if ((this.bitField0_ & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.minValue_);
        }
        if ((this.bitField0_ & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.maxValue_);
        }
        if ((this.bitField0_ & 8192) != 0) {
            // For the last field the sum is returned directly, which is the same as adding and
            // falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(14, this.defaultValue_);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields 1–14 are written in field-number order, then the 900-range fields, then whatever
        // the base class writes.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.deviceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.deviceType_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt64(3, this.createTime_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.roomId_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.sortIndex_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.channel_);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.iconIndex_);
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeInt32(8, this.status_);
        }
        if ((this.bitField0_ & 256) != 0) {
            output.writeInt32(9, this.mode_);
        }
        if ((this.bitField0_ & 512) != 0) {
            output.writeInt32(10, this.level_);
        }
        if ((this.bitField0_ & 1024) != 0) {
            output.writeInt64(11, this.updateTime_);
        }
        if ((this.bitField0_ & 2048) != 0) {
            output.writeInt32(12, this.minValue_);
        }
        if ((this.bitField0_ & 4096) != 0) {
            output.writeInt32(13, this.maxValue_);
        }
        if ((this.bitField0_ & 8192) != 0) {
            output.writeInt32(14, this.defaultValue_);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UserDeviceCfgInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // 900-range tags are tried first. mergeAddedField reads the value and returns true
            // only for its own tags, so those tags never reach the default branch, where they
            // would be skipped as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // Tag 0: the input is exhausted.
                case 0:
                    return this;
                // Each case label is the field number shifted left by 3 with wire type 0 (varint):
                // 8 = 1 << 3 up to 112 = 14 << 3. A field that appears twice keeps its later
                // value.
                case 8:
                    this.deviceId_ = input.readInt64();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.deviceType_ = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.createTime_ = input.readInt64();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.roomId_ = input.readInt32();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.sortIndex_ = input.readInt32();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.channel_ = input.readInt32();
                    this.bitField0_ |= 32;
                    break;
                case 56:
                    this.iconIndex_ = input.readInt32();
                    this.bitField0_ |= 64;
                    break;
                case 64:
                    this.status_ = input.readInt32();
                    this.bitField0_ |= 128;
                    break;
                case 72:
                    this.mode_ = input.readInt32();
                    this.bitField0_ |= 256;
                    break;
                case 80:
                    this.level_ = input.readInt32();
                    this.bitField0_ |= 512;
                    break;
                case 88:
                    this.updateTime_ = input.readInt64();
                    this.bitField0_ |= 1024;
                    break;
                case 96:
                    this.minValue_ = input.readInt32();
                    this.bitField0_ |= 2048;
                    break;
                case 104:
                    this.maxValue_ = input.readInt32();
                    this.bitField0_ |= 4096;
                    break;
                case 112:
                    this.defaultValue_ = input.readInt32();
                    this.bitField0_ |= 8192;
                    break;
                // Any other tag is skipped and discarded, including a known field number arriving
                // with another wire type (field 1 as length-delimited would be tag 10). A false
                // return ends parsing early.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
     */
    public static UserDeviceCfgInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserDeviceCfgInfo(), data);
    }

    public static UserDeviceCfgInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads from the stream's current position until tag 0 or until parseUnknownField reports
        // a stop.
        return new UserDeviceCfgInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int applianceFlag = 0;

    /**
     * Field 901 has no presence bit: 0 stands for unset and is never written.
     */
    public UserDeviceCfgInfo setApplianceFlag(int value) {
        this.applianceFlag = value;
        return this;
    }

    /**
     * Field 902. It is written only when non-zero and read back by mergeAddedField under tag 7216
     * (902 << 3).
     */
    public int deviceCode = 0;

    public int getDeviceCode() {
        return this.deviceCode;
    }

    public int getDeviceGroup() {
        return this.familyId;
    }

    /**
     * Field 904, read under tag 7232 (904 << 3) and written only when non-zero.
     */
    public int familyId = 0;

    public UserDeviceCfgInfo setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    /**
     * Field 905, tag 7240. The same non-zero rule applies.
     */
    public int linkFlag = 0;

    public int getLinkFlag() {
        return this.linkFlag;
    }

    /**
     * Field 906, tag 7248, written only when non-zero.
     */
    public int port = 0;

    public int getPort() {
        return this.port;
    }

    /**
     * Field 907, tag 7256, written only when non-zero.
     */
    public int protocol = 0;

    public int getProtocol() {
        return this.protocol;
    }

    public int getSceneId() {
        return this.subId;
    }

    /**
     * Field 909, int64, tag 7272. A negative value costs a 2-byte tag plus 10 value bytes.
     */
    public long startTime = 0L;

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Field 910, tag 7280, written only when non-zero.
     */
    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public UserDeviceCfgInfo setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int getSubType() {
        return getDeviceType();
    }

    public UserDeviceCfgInfo setSubType(int value) {
        return setDeviceType(value);
    }

    public UserDeviceCfgInfo setTagCreateTime(long value) {
        return setUpdateTime(value);
    }

    /**
     * Field 913, tag 7304, written only when non-zero.
     */
    public int tagId = 0;

    public UserDeviceCfgInfo setTagId(int value) {
        this.tagId = value;
        return this;
    }

    /**
     * Field 914, tag 7312, written only when non-zero.
     */
    public int type = 0;

    public UserDeviceCfgInfo setType(int value) {
        this.type = value;
        return this;
    }

    /**
     * Field 915, int64, tag 7320, written only when non-zero.
     */
    public long uid = 0L;

    public UserDeviceCfgInfo setUid(long value) {
        this.uid = value;
        return this;
    }

    /**
     * Field 916, a string. Because the field is public it can be set to null directly, and both
     * writeAddedFields and addedFieldsSize skip null just as they skip the empty string.
     */
    public String version = "";

    public String getVersion() {
        return this.version;
    }

    /**
     * Writes each 900-range field only when it differs from its default, in field-number order.
     * Each condition must match its counterpart in addedFieldsSize, or computeSerializedSize will
     * disagree with the bytes written.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.applianceFlag != 0) {
            output.writeInt32(901, this.applianceFlag);
        }
        if (this.deviceCode != 0) {
            output.writeInt32(902, this.deviceCode);
        }
        if (this.familyId != 0) {
            output.writeInt32(904, this.familyId);
        }
        if (this.linkFlag != 0) {
            output.writeInt32(905, this.linkFlag);
        }
        if (this.port != 0) {
            output.writeInt32(906, this.port);
        }
        if (this.protocol != 0) {
            output.writeInt32(907, this.protocol);
        }
        if (this.startTime != 0) {
            output.writeInt64(909, this.startTime);
        }
        if (this.subId != 0) {
            output.writeInt32(910, this.subId);
        }
        if (this.tagId != 0) {
            output.writeInt32(913, this.tagId);
        }
        if (this.type != 0) {
            output.writeInt32(914, this.type);
        }
        if (this.uid != 0) {
            output.writeInt64(915, this.uid);
        }
        if (this.version != null && !this.version.isEmpty()) {
            output.writeString(916, this.version);
        }
    }

    /**
     * Mirrors writeAddedFields. Every tag from 7208 to 7330 lies between 128 and 16383 and takes 2
     * bytes, so an applianceFlag of 1 costs 2 + 1 = 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.applianceFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.applianceFlag);
        }
        if (this.deviceCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.deviceCode);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.familyId);
        }
        if (this.linkFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.linkFlag);
        }
        if (this.port != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.port);
        }
        if (this.protocol != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.protocol);
        }
        if (this.startTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(909, this.startTime);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.subId);
        }
        if (this.tagId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.tagId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.type);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(915, this.uid);
        }
        if (this.version != null && !this.version.isEmpty()) {
            // A string costs its tag, a length varint and its UTF-8 bytes, so "ab" costs 2 + 1 + 2
            // = 5 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(916, this.version);
        }
        return size;
    }

    /**
     * Returns true after reading one 900-range field. For any other tag, tag 0 included, it reads
     * nothing and returns false. Each label is the field number shifted left by 3 plus the wire
     * type, for example 901 << 3 = 7208.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.applianceFlag = input.readInt32();
                return true;
            case 7216:
                this.deviceCode = input.readInt32();
                return true;
            case 7232:
                this.familyId = input.readInt32();
                return true;
            case 7240:
                this.linkFlag = input.readInt32();
                return true;
            case 7248:
                this.port = input.readInt32();
                return true;
            case 7256:
                this.protocol = input.readInt32();
                return true;
            case 7272:
                this.startTime = input.readInt64();
                return true;
            case 7280:
                this.subId = input.readInt32();
                return true;
            case 7304:
                this.tagId = input.readInt32();
                return true;
            case 7312:
                this.type = input.readInt32();
                return true;
            case 7320:
                this.uid = input.readInt64();
                return true;
            // 7330 = 916 << 3 | 2, the length-delimited wire type for the string. Field 916 sent
            // as a varint would fall through to mergeFrom's switch and be skipped.
            case 7330:
                this.version = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
