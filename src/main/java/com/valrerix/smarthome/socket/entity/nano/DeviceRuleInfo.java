/*
 * Describes one device rule: nine numbered fields tracked by a presence bitmask, plus ten extra
 * fields numbered from 901. The rule is moved between the protobuf nano wire format, an Android
 * Parcel and plain Java accessors. On the wire, a numbered field is written only when its bit is
 * set, and an extra field only when it is non-zero or, for name, non-null and non-empty. mergeFrom
 * tries mergeAddedField before its own switch. The Parcel path copies every field, bitmask
 * included, in one fixed order that writeToParcel and the Parcel constructor must share.
 */
package com.valrerix.smarthome.socket.entity.nano;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceRuleInfo extends MessageNano implements Cloneable,Parcelable {

    /**
     * Used by the Android framework to rebuild instances from a Parcel; createFromParcel goes
     * through the Parcel constructor, so the presence bits come back as they were written.
     */
    public static final Creator<DeviceRuleInfo> CREATOR = new Creator<DeviceRuleInfo>() {
        @Override
        public DeviceRuleInfo createFromParcel(Parcel source) {
            return new DeviceRuleInfo(source);
        }

        @Override
        public DeviceRuleInfo[] newArray(int size) {
            return new DeviceRuleInfo[size];
        }
    };
    // Presence bits, one per field in field-number order (1 = ruleName ... 0x100 = sceneId)
    public int bitField0_;
    public long endTime;
    public int repeatMode;
    public int ruleSort;
    public int ruleStatus;
    public String ruleName;
    public int ruleType;
    public int sceneId;
    public long startTime;
    public int weekMask;
    /**
     * Zero-length array shared as a default value, for example as the initial rules array of
     * DeviceRuleSettingAddedNotification; built lazily by emptyArray().
     */
    public static volatile DeviceRuleInfo[] instances;


    /**
     * Double-checked initialisation under InternalNano.LAZY_INIT_LOCK; volatile on the field lets
     * the unlocked check see a fully built array.
     */
    public static DeviceRuleInfo[] emptyArray() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new DeviceRuleInfo[0];
                }
            }
        }
        return instances;
    }


    public DeviceRuleInfo() {
        clear();
    }


    /**
     * Resets numbered and extra fields alike; both strings become "" rather than null, and
     * cachedSize -1 makes the next size query recompute.
     */
    public DeviceRuleInfo clear() {
        this.bitField0_ = 0;
        this.ruleName = "";
        this.ruleType = 0;
        this.ruleStatus = 0;
        this.weekMask = 0;
        this.ruleSort = 0;
        this.startTime = 0;
        this.endTime = 0;
        this.repeatMode = 0;
        this.sceneId = 0;
        this.action = 0;
        this.enable = 0;
        this.id = 0;
        this.interval = 0;
        this.name = "";
        this.param = 0;
        this.ruleId = 0;
        this.status = 0;
        this.timer = 0;
        this.value = 0;
        this.cachedSize = -1;
        return this;
    }


    /**
     * Rejects null: throw null raises a NullPointerException before any state changes, so neither
     * this setter nor setTime(String) can leave ruleName null.
     */
    public DeviceRuleInfo setRuleName(String str) {
        if (str != null) {
            this.ruleName = str;
            this.bitField0_ |= 1;
            return this;
        }
        throw null;
    }


    public boolean hasRuleName() {
        return (this.bitField0_ & 1) != 0;
    }


    public String getRuleName() {
        return this.ruleName;
    }


    public DeviceRuleInfo clearRuleName() {
        this.ruleName = "";
        // -2 is ~1, clearing only the ruleName bit; every clear method below uses the complement
        // of its own bit in the same way, e.g. -257 for 256.
        this.bitField0_ &= -2;
        return this;
    }


    public DeviceRuleInfo setRuleType(int i) {
        this.ruleType = i;
        this.bitField0_ |= 2;
        return this;
    }


    public boolean hasRuleType() {
        return (this.bitField0_ & 2) != 0;
    }


    public int getRuleType() {
        return this.ruleType;
    }


    public DeviceRuleInfo clearRuleType() {
        this.ruleType = 0;
        this.bitField0_ &= -3;
        return this;
    }


    public DeviceRuleInfo setRuleStatus(int i) {
        this.ruleStatus = i;
        this.bitField0_ |= 4;
        return this;
    }


    public boolean hasRuleStatus() {
        return (this.bitField0_ & 4) != 0;
    }


    public int getRuleStatus() {
        return this.ruleStatus;
    }


    public DeviceRuleInfo clearRuleStatus() {
        this.ruleStatus = 0;
        this.bitField0_ &= -5;
        return this;
    }


    public DeviceRuleInfo setWeekMask(int i) {
        this.weekMask = i;
        this.bitField0_ |= 8;
        return this;
    }


    public boolean hasWeekMask() {
        return (this.bitField0_ & 8) != 0;
    }


    public int getWeekMask() {
        return this.weekMask;
    }


    public DeviceRuleInfo clearWeekMask() {
        this.weekMask = 0;
        this.bitField0_ &= -9;
        return this;
    }


    public DeviceRuleInfo setRuleSort(int i) {
        this.ruleSort = i;
        this.bitField0_ |= 16;
        return this;
    }


    public boolean hasRuleSort() {
        return (this.bitField0_ & 16) != 0;
    }


    public int getRuleSort() {
        return this.ruleSort;
    }


    public DeviceRuleInfo clearRuleSort() {
        this.ruleSort = 0;
        this.bitField0_ &= -17;
        return this;
    }


    /**
     * startTime and endTime are the only int64 fields: they use 64-bit varints on the wire (tags
     * 48 and 56) and writeLong/readLong in the Parcel.
     */
    public DeviceRuleInfo setStartTime(long j) {
        this.startTime = j;
        this.bitField0_ |= 32;
        return this;
    }


    public boolean hasStartTime() {
        return (this.bitField0_ & 32) != 0;
    }


    public long getStartTime() {
        return this.startTime;
    }


    public DeviceRuleInfo clearStartTime() {
        this.startTime = 0;
        this.bitField0_ &= -33;
        return this;
    }


    public DeviceRuleInfo setEndTime(long j) {
        this.endTime = j;
        this.bitField0_ |= 64;
        return this;
    }


    public boolean hasEndTime() {
        return (this.bitField0_ & 64) != 0;
    }


    public long getEndTime() {
        return this.endTime;
    }


    public DeviceRuleInfo clearEndTime() {
        this.endTime = 0;
        this.bitField0_ &= -65;
        return this;
    }


    public DeviceRuleInfo setRepeatMode(int i) {
        this.repeatMode = i;
        this.bitField0_ |= 128;
        return this;
    }


    public boolean hasRepeatMode() {
        return (this.bitField0_ & 128) != 0;
    }


    public int getRepeatMode() {
        return this.repeatMode;
    }


    public DeviceRuleInfo clearRepeatMode() {
        this.repeatMode = 0;
        this.bitField0_ &= -129;
        return this;
    }


    public DeviceRuleInfo setSceneId(int i) {
        this.sceneId = i;
        this.bitField0_ |= 256;
        return this;
    }


    public boolean hasSceneId() {
        return (this.bitField0_ & 256) != 0;
    }


    public int getSceneId() {
        return this.sceneId;
    }


    public DeviceRuleInfo clearSceneId() {
        this.sceneId = 0;
        this.bitField0_ &= -257;
        return this;
    }


    @Override
    public int computeSerializedSize() {
        // Must total exactly what writeTo emits. Example: ruleName "ab" under field 1 costs one
        // tag byte, one length byte and two UTF-8 bytes, 4 in all.
        int computeSerializedSize = super.computeSerializedSize();
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.ruleName);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.ruleType);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.ruleStatus);
        }
        if ((this.bitField0_ & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.weekMask);
        }
        if ((this.bitField0_ & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.ruleSort);
        }
        if ((this.bitField0_ & 32) != 0) {
            // Example: startTime 300 needs a 2-byte varint plus a 1-byte tag, 3 bytes.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, this.startTime);
        }
        if ((this.bitField0_ & 64) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.endTime);
        }
        if ((this.bitField0_ & 128) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, this.repeatMode);
        }
        return (this.bitField0_ & 256) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(9, this.sceneId) : computeSerializedSize;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Numbered fields go out in ascending number, 1 to 9, each only when its bit is set,
        // followed by the extra fields from 901 upward.
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeString(1, this.ruleName);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.ruleType);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.ruleStatus);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.weekMask);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.ruleSort);
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputByteBufferNano.writeInt64(6, this.startTime);
        }
        if ((this.bitField0_ & 64) != 0) {
            codedOutputByteBufferNano.writeInt64(7, this.endTime);
        }
        if ((this.bitField0_ & 128) != 0) {
            codedOutputByteBufferNano.writeInt32(8, this.repeatMode);
        }
        if ((this.bitField0_ & 256) != 0) {
            codedOutputByteBufferNano.writeInt32(9, this.sceneId);
        }
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }


    @Override
    public DeviceRuleInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Loops until readTag returns 0 at the end of input, or until an end-group tag stops
        // parseUnknownField; a later value for the same field overwrites an earlier one.
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Extra-field tags are tried first; tag 0 matches none of them, so the end case in the
            // switch still runs.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            switch (readTag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2, length-delimited: (1 << 3) | 2. The int
                // fields use wire type 0, so their tags are plain multiples of 8.
                case 10:
                    this.ruleName = codedInputByteBufferNano.readString();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.ruleType = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.ruleStatus = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.weekMask = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.ruleSort = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.startTime = codedInputByteBufferNano.readInt64();
                    this.bitField0_ |= 32;
                    break;
                case 56:
                    this.endTime = codedInputByteBufferNano.readInt64();
                    this.bitField0_ |= 64;
                    break;
                case 64:
                    this.repeatMode = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 128;
                    break;
                case 72:
                    this.sceneId = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 256;
                    break;
                default:
                    // Unrecognised fields are skipped and dropped, not kept for re-serialisation.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                    break;
            }
        }

    }

    public static DeviceRuleInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceRuleInfo(), bArr);
    }


    public static DeviceRuleInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeviceRuleInfo().mergeFrom(codedInputByteBufferNano);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel layout: bitmask first, then all nine numbered fields, then all ten extra fields.
        // The Parcel constructor reads them back in exactly this order and with the same types, so
        // a field added to one method must be added to the other at the same position.
        dest.writeInt(this.bitField0_);
        dest.writeString(this.ruleName);
        dest.writeInt(this.ruleType);
        dest.writeInt(this.ruleStatus);
        dest.writeInt(this.weekMask);
        dest.writeInt(this.ruleSort);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.repeatMode);
        dest.writeInt(this.sceneId);
        dest.writeInt(this.action);
        dest.writeInt(this.enable);
        dest.writeInt(this.id);
        dest.writeInt(this.interval);
        // name can be null here, since setName accepts null; Parcel writes a null string and
        // readString returns it as null.
        dest.writeString(this.name);
        dest.writeInt(this.param);
        dest.writeInt(this.ruleId);
        dest.writeInt(this.status);
        dest.writeInt(this.timer);
        dest.writeInt(this.value);
    }


    /**
     * Does not call clear(): every field is overwritten straight from the Parcel, so the bitmask,
     * and with it every has method, matches the sender's instance.
     */
    public DeviceRuleInfo(Parcel in) {
        this.bitField0_ = in.readInt();
        this.ruleName = in.readString();
        this.ruleType = in.readInt();
        this.ruleStatus = in.readInt();
        this.weekMask = in.readInt();
        this.ruleSort = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.repeatMode = in.readInt();
        this.sceneId = in.readInt();
        this.action = in.readInt();
        this.enable = in.readInt();
        this.id = in.readInt();
        this.interval = in.readInt();
        this.name = in.readString();
        this.param = in.readInt();
        this.ruleId = in.readInt();
        this.status = in.readInt();
        this.timer = in.readInt();
        this.value = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int action = 0;

    /**
     * Extra fields have no presence bit and no has or clear method; clear() is their only reset,
     * and a value of 0 is never serialised, so a receiver cannot tell 0 from absent.
     */
    public int getAction() {
        return this.action;
    }

    public DeviceRuleInfo setAction(int value) {
        this.action = value;
        return this;
    }

    public int enable = 0;

    public int getEnable() {
        return this.enable;
    }

    public DeviceRuleInfo setEnable(int value) {
        this.enable = value;
        return this;
    }

    public int id = 0;

    /**
     * id has no setter; apart from direct field access it is filled only by mergeAddedField or the
     * Parcel constructor.
     */
    public int getId() {
        return this.id;
    }

    public int interval = 0;

    public int getInterval() {
        return this.interval;
    }

    public DeviceRuleInfo setInterval(int value) {
        this.interval = value;
        return this;
    }

    public String name = "";

    public String getName() {
        return this.name;
    }

    /**
     * Unlike setRuleName, this accepts null; writeAddedFields and addedFieldsSize then skip name
     * just as they do for an empty string.
     */
    public DeviceRuleInfo setName(String value) {
        this.name = value;
        return this;
    }

    public int param = 0;

    public int getParam() {
        return this.param;
    }

    public DeviceRuleInfo setParam(int value) {
        this.param = value;
        return this;
    }

    public int ruleId = 0;

    public int getRuleId() {
        // Like id, ruleId is filled only from the wire, the Parcel or direct field access.
        return this.ruleId;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public DeviceRuleInfo setStatus(int value) {
        this.status = value;
        return this;
    }

    /** The slop timer screens' name for the rule's "HH:mm" time, which the time screen keeps as its rule name. */
    public String getTime() {
        return this.ruleName;
    }

    public DeviceRuleInfo setTime(String value) {
        // Delegates to setRuleName, so it sets presence bit 1 and throws NullPointerException on
        // null.
        return setRuleName(value);
    }

    /** The interval timer's minutes, which the screens read back as the interval. */
    public DeviceRuleInfo setTime(int minutes) {
        // Delegates to setInterval, so no presence bit is set and the value goes out as field 904
        // only when non-zero.
        return setInterval(minutes);
    }

    public int timer = 0;

    public int getTimer() {
        return this.timer;
    }

    public DeviceRuleInfo setTimer(int value) {
        this.timer = value;
        return this;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    public DeviceRuleInfo setValue(int value) {
        this.value = value;
        return this;
    }

    /**
     * Written after the numbered fields in ascending field number; each field is skipped when it
     * is zero (for name, when null or empty), with the same checks as addedFieldsSize.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.action != 0) {
            output.writeInt32(901, this.action);
        }
        if (this.enable != 0) {
            output.writeInt32(902, this.enable);
        }
        if (this.id != 0) {
            output.writeInt32(903, this.id);
        }
        if (this.interval != 0) {
            output.writeInt32(904, this.interval);
        }
        // Null-checked because setName and the Parcel constructor can both store null in name.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(905, this.name);
        }
        if (this.param != 0) {
            output.writeInt32(906, this.param);
        }
        if (this.ruleId != 0) {
            output.writeInt32(907, this.ruleId);
        }
        if (this.status != 0) {
            output.writeInt32(908, this.status);
        }
        if (this.timer != 0) {
            output.writeInt32(910, this.timer);
        }
        if (this.value != 0) {
            output.writeInt32(911, this.value);
        }
    }

    /**
     * Must apply exactly the same skip conditions as writeAddedFields, or the computed size will
     * disagree with the bytes actually written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.action);
        }
        if (this.enable != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.enable);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.id);
        }
        if (this.interval != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.interval);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.name);
        }
        if (this.param != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.param);
        }
        if (this.ruleId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.ruleId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.status);
        }
        if (this.timer != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.timer);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.value);
        }
        return size;
    }

    /**
     * Tags are field number times 8 plus the wire type: 7208 = 901 * 8 for action, and 7242 = 905
     * * 8 + 2 for the length-delimited name. Returning true tells mergeFrom the tag is consumed
     * and its own switch is bypassed.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.action = input.readInt32();
                return true;
            case 7216:
                this.enable = input.readInt32();
                return true;
            case 7224:
                this.id = input.readInt32();
                return true;
            case 7232:
                this.interval = input.readInt32();
                return true;
            case 7242:
                this.name = input.readString();
                return true;
            case 7248:
                this.param = input.readInt32();
                return true;
            case 7256:
                this.ruleId = input.readInt32();
                return true;
            case 7264:
                this.status = input.readInt32();
                return true;
            // timer and value are numbered 910 and 911, so their tags are 910 * 8 = 7280 and 911 *
            // 8 = 7288.
            case 7280:
                this.timer = input.readInt32();
                return true;
            case 7288:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
