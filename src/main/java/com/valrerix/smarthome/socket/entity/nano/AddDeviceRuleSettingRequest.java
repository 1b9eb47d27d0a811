/*
 * Holds a device-rule setting request as a protobuf nano message with two layers of fields. The
 * first layer is nine fields numbered 1 to 9: priority, device type, channel, a repeated
 * DeviceRuleInfo list, delay and four strings. Their presence is kept in bitField0_. The second
 * layer is eight fields numbered 901 to 908 with no presence bits: writeAddedFields writes them
 * only when non-empty or nonzero, addedFieldsSize sizes them, and mergeAddedField reads them,
 * which mergeFrom tries before its own tag checks. clear() resets both layers, and the two lists
 * rules_ (field 4) and ruleInfos (field 903) are kept apart.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 添加设备规则请求
 */
public final class AddDeviceRuleSettingRequest extends MessageNano {
    /**
     * Shared zero-length array, created once under the shared lock; volatile so the double-checked
     * initialisation is seen by other threads.
     */
    public static volatile AddDeviceRuleSettingRequest[] _emptyArray;
    /**
     * Presence bits: 1 priority_, 2 deviceType_, 4 channel_, 8 delay_, 16 name_, 32 location_, 64
     * description_ and 128 ruleName_. rules_ has no bit; its length alone decides whether it is
     * written.
     */
    public int bitField0_;
    public int priority_;
    public int deviceType_;
    public int channel_;
    /**
     * Repeated field 4. It is written whenever the array is non-null and non-empty, with null
     * entries skipped; clear() sets it to the shared empty array.
     */
    public DeviceRuleInfo[] rules_;
    public int delay_;
    public String name_;
    public String location_;
    public String description_;
    public String ruleName_;

    public static AddDeviceRuleSettingRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDeviceRuleSettingRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddDeviceRuleSettingRequest() {
        this.clear();
    }

    public AddDeviceRuleSettingRequest setPriority(int value) {
        this.priority_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public AddDeviceRuleSettingRequest clearPriority() {
        this.priority_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public AddDeviceRuleSettingRequest setDeviceType(int value) {
        this.deviceType_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public AddDeviceRuleSettingRequest clearDeviceType() {
        this.deviceType_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public AddDeviceRuleSettingRequest setRuleName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.ruleName_ = value;
            // ruleName_ is field 9 but takes bit 128, the highest of the eight bits, so its bit
            // does not follow field order.
            this.bitField0_ |= 128;
            return this;
        }
    }

    public AddDeviceRuleSettingRequest clearRuleName() {
        this.ruleName_ = "";
        // -129 is ~128, so only the rule-name bit is dropped.
        this.bitField0_ &= -129;
        return this;
    }

    public AddDeviceRuleSettingRequest setChannel(int value) {
        this.channel_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public AddDeviceRuleSettingRequest clearChannel() {
        this.channel_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public AddDeviceRuleSettingRequest setDelay(int value) {
        this.delay_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public AddDeviceRuleSettingRequest clearDelay() {
        this.delay_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public AddDeviceRuleSettingRequest setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.name_ = value;
            this.bitField0_ |= 16;
            return this;
        }
    }

    public AddDeviceRuleSettingRequest clearName() {
        this.name_ = "";
        this.bitField0_ &= -17;
        return this;
    }

    public AddDeviceRuleSettingRequest setLocation(String value) {
        // Like the other string setters, null is refused before the value or the bit changes.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.location_ = value;
            this.bitField0_ |= 32;
            return this;
        }
    }

    public AddDeviceRuleSettingRequest clearLocation() {
        this.location_ = "";
        this.bitField0_ &= -33;
        return this;
    }

    public AddDeviceRuleSettingRequest setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.description_ = value;
            this.bitField0_ |= 64;
            return this;
        }
    }

    public AddDeviceRuleSettingRequest clearDescription() {
        this.description_ = "";
        this.bitField0_ &= -65;
        return this;
    }

    public int getPriority() {
        return this.priority_;
    }

    public boolean hasPriority() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getDeviceType() {
        return this.deviceType_;
    }

    public boolean hasDeviceType() {
        return (this.bitField0_ & 2) != 0;
    }

    public String getRuleName() {
        return this.ruleName_;
    }

    public boolean hasRuleName() {
        return (this.bitField0_ & 128) != 0;
    }

    public int getChannel() {
        return this.channel_;
    }

    public boolean hasChannel() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getDelay() {
        return this.delay_;
    }

    public boolean hasDelay() {
        return (this.bitField0_ & 8) != 0;
    }

    public String getName() {
        return this.name_;
    }

    public boolean hasName() {
        return (this.bitField0_ & 16) != 0;
    }

    public String getLocation() {
        return this.location_;
    }

    public boolean hasLocation() {
        return (this.bitField0_ & 32) != 0;
    }

    public String getDescription() {
        return this.description_;
    }

    public boolean hasDescription() {
        return (this.bitField0_ & 64) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.priority_);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.deviceType_);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.channel_);
        }

        // Each non-null rule becomes its own length-delimited field-4 entry and null slots are
        // passed over; for example, [a, null, b] writes two entries.
        if (this.rules_ != null && this.rules_.length > 0) {
            for(int i = 0; i < this.rules_.length; ++i) {
                DeviceRuleInfo element = this.rules_[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(5, this.delay_);
        }

        if ((this.bitField0_ & 16) != 0) {
            output.writeString(6, this.name_);
        }

        if ((this.bitField0_ & 32) != 0) {
            output.writeString(7, this.location_);
        }

        if ((this.bitField0_ & 64) != 0) {
            output.writeString(8, this.description_);
        }

        if ((this.bitField0_ & 128) != 0) {
            output.writeString(9, this.ruleName_);
        }

        // The 900-range fields go after fields 1 to 9 and before the base class output.
        // computeSerializedSize adds addedFieldsSize up front, so both totals cover the same
        // fields.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.priority_);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType_);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.channel_);
        }

        if (this.rules_ != null && this.rules_.length > 0) {
            for(int i = 0; i < this.rules_.length; ++i) {
                DeviceRuleInfo element = this.rules_[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.delay_);
        }

        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.name_);
        }

        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.location_);
        }

        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.description_);
        }

        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.ruleName_);
        }

        return size;
    }

    public AddDeviceRuleSettingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // The 900-range tags are tried first. Tag 0 (end of input) matches no case there, so
            // it returns false and reaches the end check below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }

            // 8, 16 and 24 are fields 1 to 3 as varints; 34 (4<<3|2) is a rules_ entry; 40 is
            // field 5; and 50, 58, 66 and 74 are the strings of fields 6 to 9.
            if (tag == 8) {
                this.priority_ = input.readInt32();
                this.bitField0_ |= 1;
            } else if (tag == 16) {
                this.deviceType_ = input.readInt32();
                this.bitField0_ |= 2;
            } else if (tag == 24) {
                this.channel_ = input.readInt32();
                this.bitField0_ |= 4;
            } else if (tag != 34) {
                if (tag == 40) {
                    this.delay_ = input.readInt32();
                    this.bitField0_ |= 8;
                } else if (tag == 50) {
                    this.name_ = input.readString();
                    this.bitField0_ |= 16;
                } else if (tag == 58) {
                    this.location_ = input.readString();
                    this.bitField0_ |= 32;
                } else if (tag == 66) {
                    this.description_ = input.readString();
                    this.bitField0_ |= 64;
                } else if (tag == 74) {
                    this.ruleName_ = input.readString();
                    this.bitField0_ |= 128;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // getRepeatedFieldArrayLength counts how many field-4 entries come one after
                // another from here, rewinding afterwards, so the array grows once for the whole
                // run. The current tag is already one entry, so the count is at least 1.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                // i starts at the length already held, so earlier rules are kept and new ones are
                // appended. For example, 2 existing rules and a run of 3 give a 5-slot array, with
                // the new rules at 2, 3 and 4.
                int i = this.rules_ == null ? 0 : this.rules_.length;
                DeviceRuleInfo[] newArray = new DeviceRuleInfo[i + arrayLength];
                if (i != 0) {
                    System.arraycopy(this.rules_, 0, newArray, 0, i);
                }

                // Each entry except the last is followed by readTag, which consumes the next
                // field-4 tag. The last one is read without it, so the outer loop reads whatever
                // tag follows the run.
                while(i < newArray.length - 1) {
                    newArray[i] = new DeviceRuleInfo();
                    input.readMessage(newArray[i]);
                    input.readTag();
                    ++i;
                }

                newArray[i] = new DeviceRuleInfo();
                input.readMessage(newArray[i]);
                this.rules_ = newArray;
            }
        }
    }

    public AddDeviceRuleSettingRequest clear() {
        this.bitField0_ = 0;
        this.priority_ = 0;
        this.deviceType_ = 0;
        this.channel_ = 0;
        // The shared empty array, not null, so the writers and the merge see length 0.
        this.rules_ = DeviceRuleInfo.emptyArray();
        this.delay_ = 0;
        this.name_ = "";
        this.location_ = "";
        this.description_ = "";
        this.ruleName_ = "";
        // The 900-range fields are reset too. Having no presence bits, they rely on these defaults
        // to be skipped by writeAddedFields.
        this.endTime = "";
        this.pictureUrl = "";
        this.ruleInfos = DeviceRuleInfo.emptyArray();
        this.ruleType = 0;
        this.startTime = "";
        this.status = 0L;
        this.timeMode = 0;
        this.weekday = 0;
        this.cachedSize = -1;
        return this;
    }

    public static AddDeviceRuleSettingRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddDeviceRuleSettingRequest(), data);
    }

    public static AddDeviceRuleSettingRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDeviceRuleSettingRequest()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String endTime = "";

    /**
     * No null check and no presence bit: a null or empty end time is simply not written.
     */
    public AddDeviceRuleSettingRequest setEndTime(String value) {
        this.endTime = value;
        return this;
    }

    public String pictureUrl = "";

    public AddDeviceRuleSettingRequest setPictureUrl(String value) {
        this.pictureUrl = value;
        return this;
    }

    /**
     * Repeated field 903, separate from rules_. Every non-null element is written, and
     * mergeAddedField appends one element for each entry it reads.
     */
    public DeviceRuleInfo[] ruleInfos = new DeviceRuleInfo[0];

    public int ruleType = 0;

    public AddDeviceRuleSettingRequest setRuleType(int value) {
        this.ruleType = value;
        return this;
    }

    public String startTime = "";

    public AddDeviceRuleSettingRequest setStartTime(String value) {
        this.startTime = value;
        return this;
    }

    /**
     * An int64 status sent as field 906, only when nonzero; an absent 906 leaves the 0 set by
     * clear().
     */
    public long status = 0L;

    public AddDeviceRuleSettingRequest setStatus(long value) {
        this.status = value;
        return this;
    }

    public int timeMode = 0;

    public AddDeviceRuleSettingRequest setTimeMode(int value) {
        this.timeMode = value;
        return this;
    }

    public int weekday = 0;

    public AddDeviceRuleSettingRequest setWeekday(int value) {
        this.weekday = value;
        return this;
    }

    /**
     * Field numbers above 15 need a two-byte tag: for example, 901 gives 901<<3|2 = 7210, which
     * takes two varint bytes.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.endTime != null && !this.endTime.isEmpty()) {
            output.writeString(901, this.endTime);
        }
        if (this.pictureUrl != null && !this.pictureUrl.isEmpty()) {
            output.writeString(902, this.pictureUrl);
        }
        if (this.ruleInfos != null) {
            for (DeviceRuleInfo element : this.ruleInfos) {
                if (element != null) {
                    output.writeMessage(903, element);
                }
            }
        }
        // Zero counts as absent for the numeric added fields, so setRuleType(0) writes nothing and
        // reads back as 0.
        if (this.ruleType != 0) {
            output.writeInt32(904, this.ruleType);
        }
        if (this.startTime != null && !this.startTime.isEmpty()) {
            output.writeString(905, this.startTime);
        }
        if (this.status != 0) {
            output.writeInt64(906, this.status);
        }
        if (this.timeMode != 0) {
            output.writeInt32(907, this.timeMode);
        }
        if (this.weekday != 0) {
            output.writeInt32(908, this.weekday);
        }
    }

    /**
     * Must match writeAddedFields condition for condition, or the size from computeSerializedSize
     * will not equal the bytes writeTo produces.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.endTime != null && !this.endTime.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.endTime);
        }
        if (this.pictureUrl != null && !this.pictureUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.pictureUrl);
        }
        if (this.ruleInfos != null) {
            for (DeviceRuleInfo element : this.ruleInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(903, element);
                }
            }
        }
        if (this.ruleType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.ruleType);
        }
        if (this.startTime != null && !this.startTime.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.startTime);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(906, this.status);
        }
        if (this.timeMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.timeMode);
        }
        if (this.weekday != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.weekday);
        }
        return size;
    }

    /**
     * Matches the full tag (field number << 3 | wire type) for fields 901 to 908 and returns true
     * once the value is read. Any other tag returns false with nothing consumed, so mergeFrom can
     * handle it.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                // Strings and numbers in this range overwrite earlier values, so the last one read
                // wins.
                this.endTime = input.readString();
                return true;
            case 7218:
                this.pictureUrl = input.readString();
                return true;
            // Each 903 entry arrives on its own, so the array is copied and grown by one per
            // element. Three entries mean three copies ending at length 3, after any ruleInfos
            // already held.
            case 7226: {
                DeviceRuleInfo element = new DeviceRuleInfo();
                input.readMessage(element);
                DeviceRuleInfo[] grown = java.util.Arrays.copyOf(this.ruleInfos == null ? new DeviceRuleInfo[0] : this.ruleInfos, (this.ruleInfos == null ? 0 : this.ruleInfos.length) + 1);
                grown[grown.length - 1] = element;
                this.ruleInfos = grown;
                return true;
            }
            case 7232:
                this.ruleType = input.readInt32();
                return true;
            case 7242:
                this.startTime = input.readString();
                return true;
            case 7248:
                this.status = input.readInt64();
                return true;
            case 7256:
                this.timeMode = input.readInt32();
                return true;
            case 7264:
                this.weekday = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
