/*
 * Carries one device alarm record as a protobuf-nano message. It has 21 optional scalar and string
 * fields tracked by presence bits in bitField0_, plus three extra int fields (roomId, subId,
 * subType) numbered 901 to 903 that have no presence bits. Setters store a value and raise its
 * bit, and writeTo and computeSerializedSize include only the fields whose bit is up, then the
 * extra fields when nonzero. mergeFrom first offers every tag to mergeAddedField, and only the
 * tags it declines reach the main switch. clear zeroes all 24 fields.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DeviceAlarmInfo extends
        MessageNano {

    /**
     * One shared zero-length array. volatile pairs with the locked second check in emptyArray, so
     * a thread never sees a half-published reference.
     */
    public static volatile DeviceAlarmInfo[] _emptyArray;
    /**
     * Double-checked lazy creation on InternalNano.LAZY_INIT_LOCK. Only the first callers ever
     * take the lock.
     */
    public static DeviceAlarmInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public int alarmType_;

    public long timestamp_;

    public int level_;

    public int code_;

    public int value_;


    /**
     * mergeFrom stores only the values it lists for field 6, while setCategory stores any int it
     * is given.
     */
    public int category_;

    public int severity_;

    public long duration_;

    public int zone_;

    public int channel_;

    /**
     * Holds the empty string when absent. setDeviceName refuses null, so writeString is never
     * handed null through the setter.
     */
    public String deviceName_;

    public int index_;

    public String location_;

    public String description_;

    /**
     * Held as a string here, unlike the long deviceId in DeviceAddedNotification.
     */
    public String deviceId_;
    public String ruleName_;
    public int priority_;
    public int count_;
    public String content_;
    public int status_;
    public int extra_;

    /**
     * Presence bits. Fields 1 to 10 use 0x1 to 0x200 in order, fields 11 to 13 use 0x800 to
     * 0x2000, field 14 uses 0x400, and fields 15 to 21 use 0x4000 to 0x100000. Example:
     * setDeviceName followed by setDescription gives 0x800 | 0x400 = 0xC00.
     */
    public int bitField0_;

    public DeviceAlarmInfo() {
        clear();
    }

    /**
     * Resets the 21 tracked fields to 0, 0L or the empty string, and drops every presence bit. It
     * also zeroes roomId, subId and subType, which have no bits, and sets cachedSize to -1 so the
     * next size query recomputes. The constructor depends on this for its starting state.
     */
    public DeviceAlarmInfo clear() {
        bitField0_ = 0;
        alarmType_ = 0;
        timestamp_ = 0L;
        level_ = 0;
        code_ = 0;
        value_ = 0;
        category_ = 0;
        severity_ = 0;
        duration_ = 0L;
        zone_ = 0;
        channel_ = 0;
        deviceName_ = "";
        index_ = 0;
        location_ = "";
        description_ = "";
        deviceId_ = "";
        ruleName_ = "";
        priority_ = 0;
        count_ = 0;
        content_ = "";
        status_ = 0;
        extra_ = 0;
        roomId = 0;
        subId = 0;
        subType = 0;
        cachedSize = -1;
        return this;
    }

    public boolean hasAlarmType() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    public int getAlarmType() {
        return alarmType_;
    }
    public DeviceAlarmInfo setAlarmType(int value) {

        alarmType_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }
    public DeviceAlarmInfo clearAlarmType() {
        alarmType_ = 0;
        // Masks out only bit 0x1. For example, a bitField0_ of 0x23 becomes 0x22, which keeps
        // category and timestamp present.
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    public boolean hasTimestamp() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    public long getTimestamp() {
        return timestamp_;
    }
    public DeviceAlarmInfo setTimestamp(long value) {
        timestamp_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }
    public DeviceAlarmInfo clearTimestamp() {
        timestamp_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public boolean hasLevel() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    public int getLevel() {
        return level_;
    }
    public DeviceAlarmInfo setLevel(int value) {
        level_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }
    public DeviceAlarmInfo clearLevel() {
        level_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        return this;
    }

    public boolean hasCode() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    public int getCode() {
        return code_;
    }
    public DeviceAlarmInfo setCode(int value) {
        code_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }
    public DeviceAlarmInfo clearCode() {
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        return this;
    }

    public boolean hasValue() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    public int getValue() {
        return value_;
    }
    public DeviceAlarmInfo setValue(int value) {
        value_ = value;
        bitField0_ |= 0x00000010;
        return this;
    }
    public DeviceAlarmInfo clearValue() {
        value_ = 0;
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
    }

    public boolean hasCategory() {
        return ((bitField0_ & 0x00000020) != 0);
    }
    public int getCategory() {
        return category_;
    }
    public DeviceAlarmInfo setCategory(int value) {
        category_ = value;
        bitField0_ |= 0x00000020;
        return this;
    }
    public DeviceAlarmInfo clearCategory() {
        category_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        return this;
    }

    public boolean hasSeverity() {
        return ((bitField0_ & 0x00000040) != 0);
    }
    public int getSeverity() {
        return severity_;
    }
    public DeviceAlarmInfo setSeverity(int value) {
        severity_ = value;
        bitField0_ |= 0x00000040;
        return this;
    }
    public DeviceAlarmInfo clearSeverity() {
        severity_ = 0;
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
    }

    public boolean hasDuration() {
        return ((bitField0_ & 0x00000080) != 0);
    }
    public long getDuration() {
        return duration_;
    }
    public DeviceAlarmInfo setDuration(long value) {
        duration_ = value;
        bitField0_ |= 0x00000080;
        return this;
    }
    public DeviceAlarmInfo clearDuration() {
        duration_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
    }

    public boolean hasZone() {
        return ((bitField0_ & 0x00000100) != 0);
    }
    public int getZone() {
        return zone_;
    }
    public DeviceAlarmInfo setZone(int value) {
        zone_ = value;
        bitField0_ |= 0x00000100;
        return this;
    }
    public DeviceAlarmInfo clearZone() {
        zone_ = 0;
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
    }

    public boolean hasChannel() {
        return ((bitField0_ & 0x00000200) != 0);
    }
    public int getChannel() {
        return channel_;
    }
    public DeviceAlarmInfo setChannel(int value) {
        channel_ = value;
        bitField0_ |= 0x00000200;
        return this;
    }
    public DeviceAlarmInfo clearChannel() {
        channel_ = 0;
        bitField0_ = (bitField0_ & ~0x00000200);
        return this;
    }

    public boolean hasDeviceName() {
        return ((bitField0_ & 0x00000800) != 0);
    }
    public String getDeviceName() {
        return deviceName_;
    }
    /**
     * Null is refused with NullPointerException before the bit is raised. A failed call therefore
     * leaves both the value and its presence bit unchanged.
     */
    public DeviceAlarmInfo setDeviceName(String value) {
        if (value ==
                null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000800;
        deviceName_ = value;
        return this;
    }
    public DeviceAlarmInfo clearDeviceName() {
        deviceName_ = "";
        bitField0_ = (bitField0_ & ~0x00000800);
        return this;
    }

    public boolean hasIndex() {
        return ((bitField0_ & 0x00001000) != 0);
    }
    public int getIndex() {
        return index_;
    }
    public DeviceAlarmInfo setIndex(int value) {
        index_ = value;
        bitField0_ |= 0x00001000;
        return this;
    }
    public DeviceAlarmInfo clearIndex() {
        index_ = 0;
        bitField0_ = (bitField0_ & ~0x00001000);
        return this;
    }

    public boolean hasLocation() {
        return ((bitField0_ & 0x00002000) != 0);
    }
    public String getLocation() {
        return location_;
    }
    public DeviceAlarmInfo setLocation(String value) {
        if (value ==
                null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00002000;
        location_ = value;
        return this;
    }
    public DeviceAlarmInfo clearLocation() {
        location_ = "";
        bitField0_ = (bitField0_ & ~0x00002000);
        return this;
    }

    // field 14 uses has-bit 0x400
    public boolean hasDescription() {
        return ((bitField0_ & 0x00000400) != 0);
    }
    public String getDescription() {
        return description_;
    }
    /**
     * The bit raised here, 0x400, is the same one tested by hasDescription, writeTo and
     * computeSerializedSize and set by mergeFrom for tag 114. Changing it in one place means
     * changing all of them.
     */
    public DeviceAlarmInfo setDescription(String value) {
        if (value ==
                null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00000400;
        description_ = value;
        return this;
    }
    public DeviceAlarmInfo clearDescription() {
        description_ = "";
        bitField0_ = (bitField0_ & ~0x00000400);
        return this;
    }


    public boolean hasDeviceId() {
        return ((bitField0_ & 0x00004000) != 0);
    }
    public String getDeviceId() {
        return deviceId_;
    }
    public DeviceAlarmInfo setDeviceId(String value) {
        if (value ==
                null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00004000;
        deviceId_ = value;
        return this;
    }
    public DeviceAlarmInfo clearDeviceId() {
        deviceId_ = "";
        bitField0_ = (bitField0_ & ~0x00004000);
        return this;
    }

    public boolean hasRuleName() {
        return ((bitField0_ & 0x00008000) != 0);
    }
    public String getRuleName() {
        return ruleName_;
    }
    public DeviceAlarmInfo setRuleName(String value) {
        if (value ==
                null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00008000;
        ruleName_ = value;
        return this;
    }
    public DeviceAlarmInfo clearRuleName() {
        ruleName_ = "";
        bitField0_ = (bitField0_ & ~0x00008000);
        return this;
    }

    public boolean hasPriority() {
        return ((bitField0_ & 0x00010000) != 0);
    }
    public int getPriority() {
        return priority_;
    }
    public DeviceAlarmInfo setPriority(int value) {
        priority_ = value;
        bitField0_ |= 0x00010000;
        return this;
    }
    public DeviceAlarmInfo clearPriority() {
        priority_ = 0;
        bitField0_ = (bitField0_ & ~0x00010000);
        return this;
    }

    public boolean hasCount() {
        return ((bitField0_ & 0x00020000) != 0);
    }
    public int getCount() {
        return count_;
    }
    public DeviceAlarmInfo setCount(int value) {
        count_ = value;
        bitField0_ |= 0x00020000;
        return this;
    }
    public DeviceAlarmInfo clearCount() {
        count_ = 0;
        bitField0_ = (bitField0_ & ~0x00020000);
        return this;
    }

    public boolean hasContent() {
        return ((bitField0_ & 0x00040000) != 0);
    }

    public String getContent() {
        return content_;
    }

    public DeviceAlarmInfo setContent(String value) {
        if (value ==
                null) {
            throw new NullPointerException();
        }
        bitField0_ |= 0x00040000;
        content_ = value;
        return this;
    }

    public DeviceAlarmInfo clearContent() {
        content_ = "";
        bitField0_ = (bitField0_ & ~0x00040000);
        return this;
    }

    public boolean hasStatus() {
        return ((bitField0_ & 0x00080000) != 0);
    }

    public int getStatus() {
        return status_;
    }

    public DeviceAlarmInfo setStatus(int value) {
        status_ = value;
        bitField0_ |= 0x00080000;
        return this;
    }

    public DeviceAlarmInfo clearStatus() {
        status_ = 0;
        bitField0_ = (bitField0_ & ~0x00080000);
        return this;
    }

    public boolean hasExtra() {
        return ((bitField0_ & 0x00100000) != 0);
    }

    public int getExtra() {
        return extra_;
    }

    public DeviceAlarmInfo setExtra(int value) {
        extra_ = value;
        bitField0_ |= 0x00100000;
        return this;
    }

    public DeviceAlarmInfo clearExtra() {
        extra_ = 0;
        bitField0_ = (bitField0_ & ~0x00100000);
        return this;
    }


    /**
     * Emits the present fields in field-number order 1 to 21, each guarded by its own presence
     * bit. String fields are written length-delimited, and longs and ints are written as varints.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, alarmType_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, timestamp_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3, level_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, code_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeInt32(5, value_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeInt32(6, category_);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeInt32(7, severity_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeInt64(8, duration_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            output.writeInt32(9, zone_);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            output.writeInt32(10, channel_);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            output.writeString(11, deviceName_);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            output.writeInt32(12, index_);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            output.writeString(13, location_);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            output.writeString(14, description_);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            output.writeString(15, deviceId_);
        }
        if ((bitField0_ & 0x00008000) != 0) {
            output.writeString(16, ruleName_);
        }
        if ((bitField0_ & 0x00010000) != 0) {
            output.writeInt32(17, priority_);
        }
        if ((bitField0_ & 0x00020000) != 0) {
            output.writeInt32(18, count_);
        }
        if ((bitField0_ & 0x00040000) != 0) {
            output.writeString(19, content_);
        }
        if ((bitField0_ & 0x00080000) != 0) {
            output.writeInt32(20, status_);
        }
        if ((bitField0_ & 0x00100000) != 0) {
            output.writeInt32(21, extra_);
        }
        // The extra fields go after field 21 and before the base output. addedFieldsSize must
        // count the same fields, or the reported size would not match the bytes written.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Starts from the base size plus the extra fields, then adds tag and value bytes for each
     * present field. Example: with only alarmType = 1 and deviceName = "ab", field 1 takes 2 bytes
     * and field 11 takes 1 tag + 1 length + 2 = 4 bytes, for 6 in total.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, alarmType_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, level_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, code_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, value_);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, category_);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, severity_);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, duration_);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, zone_);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, channel_);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, deviceName_);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, index_);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(13, location_);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, description_);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(15, deviceId_);
        }
        if ((bitField0_ & 0x00008000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(16, ruleName_);
        }
        if ((bitField0_ & 0x00010000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, priority_);
        }
        if ((bitField0_ & 0x00020000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, count_);
        }
        if ((bitField0_ & 0x00040000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(19, content_);
        }
        if ((bitField0_ & 0x00080000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, status_);
        }
        if ((bitField0_ & 0x00100000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, extra_);
        }
        return size;
    }

    /**
     * Reads tags in any order until tag 0. A field that appears twice keeps its last value, and
     * fields missing from the input keep whatever this instance already held.
     */
    @Override
    public DeviceAlarmInfo
    mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // This check must come before the switch. Otherwise tags 7208, 7216 and 7224 would
            // fall to the default branch and be skipped without being stored.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Unrecognized tags are skipped by parseUnknownField. A false return, as for an
                // end-group tag, ends parsing with the fields read so far.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Varint fields use tag = field << 3, so 8 is field 1, 48 is field 6 and 168 is
                // field 21.
                case 8: {
                    alarmType_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    timestamp_ = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    level_ = input.readInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    code_ = input.readInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 40: {
                    value_ = input.readInt32();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 48: {
                    // unknown category values are skipped
                    int rawValue = input.readInt32();
                    // Only 0 to 9 and 16 to 27 are stored and raise bit 0x20. Any other value,
                    // such as 12, is consumed from the input and dropped, leaving category_ and
                    // its bit as they were.
                    switch(rawValue) {
                        default: {
                            break;
                        }
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                            category_ = rawValue;
                            bitField0_ |= 0x00000020;
                            break;
                    }
                    break;
                }
                case 56: {
                    severity_ = input.readInt32();
                    bitField0_ |= 0x00000040;
                    break;
                }
                case 64: {
                    duration_ = input.readInt64();
                    bitField0_ |= 0x00000080;
                    break;
                }
                case 72: {
                    zone_ = input.readInt32();
                    bitField0_ |= 0x00000100;
                    break;
                }
                case 80: {
                    channel_ = input.readInt32();
                    bitField0_ |= 0x00000200;
                    break;
                }
                // Length-delimited string fields add wire type 2: 90 is 11 << 3 | 2, and 130 is 16
                // << 3 | 2.
                case 90: {
                    deviceName_ = input.readString();
                    bitField0_ |= 0x00000800;
                    break;
                }
                case 96: {
                    index_ = input.readInt32();
                    bitField0_ |= 0x00001000;
                    break;
                }
                case 106: {
                    location_ = input.readString();
                    bitField0_ |= 0x00002000;
                    break;
                }
                // Field 14 raises bit 0x400, the same bit that writeTo and computeSerializedSize
                // test for it.
                case 114: {
                    description_ = input.readString();
                    bitField0_ |= 0x00000400;
                    break;
                }
                case 122: {
                    deviceId_ = input.readString();
                    bitField0_ |= 0x00004000;
                    break;
                }
                case 130: {
                    ruleName_ = input.readString();
                    bitField0_ |= 0x00008000;
                    break;
                }
                case 136: {
                    priority_ = input.readInt32();
                    bitField0_ |= 0x00010000;
                    break;
                }
                case 144: {
                    count_ = input.readInt32();
                    bitField0_ |= 0x00020000;
                    break;
                }
                case 154: {
                    content_ = input.readString();
                    bitField0_ |= 0x00040000;
                    break;
                }
                case 160: {
                    status_ = input.readInt32();
                    bitField0_ |= 0x00080000;
                    break;
                }
                case 168: {
                    extra_ = input.readInt32();
                    bitField0_ |= 0x00100000;
                    break;
                }


            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance through MessageNano.mergeFrom, which reports
     * malformed bytes as InvalidProtocolBufferNanoException.
     */
    public static
    DeviceAlarmInfo
    parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmInfo(), data);
    }

    /**
     * Reads from the stream's current position into a fresh instance until a zero tag or the end
     * of input.
     */
    public static
    DeviceAlarmInfo
    parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new DeviceAlarmInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int roomId = 0;

    /**
     * There is no has-method. Because zero is never written, a 0 here can mean either never set or
     * absent from the input.
     */
    public int getRoomId() {
        return this.roomId;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    /**
     * Writes each extra field only when it is nonzero, under field numbers 901 to 903. With no
     * presence bit, a value of 0 is never sent.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.roomId != 0) {
            output.writeInt32(901, this.roomId);
        }
        if (this.subId != 0) {
            output.writeInt32(902, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(903, this.subType);
        }
    }

    /**
     * Uses the same zero test and field numbers as writeAddedFields. Example: roomId = 5 alone
     * gives a 2-byte tag (7208 needs two varint bytes) plus 1 value byte, 3 bytes in total.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.roomId);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.subType);
        }
        return size;
    }

    /**
     * Claims tags 7208, 7216 and 7224, which are 901, 902 and 903 shifted left by 3 with wire type
     * 0. It reads the int32 into the matching field and returns true. For any other tag it reads
     * nothing and returns false, so mergeFrom's switch handles the tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.roomId = input.readInt32();
                return true;
            case 7216:
                this.subId = input.readInt32();
                return true;
            case 7224:
                this.subType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
