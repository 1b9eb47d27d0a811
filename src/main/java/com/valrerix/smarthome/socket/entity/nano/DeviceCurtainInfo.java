/*
 * Holds one protobuf-nano message and converts it to and from the protobuf wire format. The
 * message has two groups of fields. The first group is sixteen fields whose presence is tracked by
 * one bit each in bitField0_, plus the string-to-long map attributes_; the setters and clear
 * methods flip those bits, and writeTo, computeSerializedSize and mergeFrom read them. The second
 * group is plain public fields numbered 901 to 916. They count as present only when non-zero,
 * true, non-empty or non-null, and three private helpers handle them; writeTo,
 * computeSerializedSize and mergeFrom each call one of those helpers. clear, run by the
 * constructor, resets both groups.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class DeviceCurtainInfo extends MessageNano {
    /**
     * Shared zero-length array created on the first call to emptyArray. It is volatile so that a
     * thread which sees it non-null also sees the finished array.
     */
    public static volatile DeviceCurtainInfo[] _emptyArray;
    public int angle_;
    /**
     * Wire field 14, string keys to int64 values. Null means absent and is what clear leaves;
     * mergeFrom creates the map when it reads the first entry.
     */
    public Map<String, Long> attributes_;
    /**
     * Presence bits for the tracked fields, from bit value 1 (deviceType_) up to 32768 (angle_).
     * attributes_ and the fields numbered from 901 have no bit here.
     */
    public int bitField0_;
    public int channel_;
    public int delay_;
    public int limit_;
    public int level_;
    public int offset_;
    public int speed_;
    public int status_;
    public int address_;
    public int deviceType_;
    public int direction_;
    public int mode_;
    public int position_;
    public boolean enabled_;
    public long timestamp_;
    public String label_;

    /**
     * Double-checked lazy creation: the unlocked test skips the lock once the array exists, and
     * the second test inside the lock stops two racing threads from each creating one.
     */
    public static DeviceCurtainInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceCurtainInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Returns 0 when the field was never set, so only hasDeviceType tells an absent field from a
     * stored 0.
     */
    public int getDeviceType() {
        return this.deviceType_;
    }

    public DeviceCurtainInfo setDeviceType(int value) {
        this.deviceType_ = value;
        // Marks the field present, so writeTo emits it even when value is 0.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.bitField0_ & 1) != 0;
    }

    public DeviceCurtainInfo clearDeviceType() {
        this.deviceType_ = 0;
        // -2 is ~1 in two's complement, so this clears bit 0 and keeps every other bit. Each clear
        // method pairs its set mask m with -(m + 1), for example 8 with -9 for the label.
        this.bitField0_ &= -2;
        return this;
    }

    public int getChannel() {
        return this.channel_;
    }

    public DeviceCurtainInfo setChannel(int value) {
        this.channel_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasChannel() {
        return (this.bitField0_ & 2) != 0;
    }

    public DeviceCurtainInfo clearChannel() {
        this.channel_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public int getAddress() {
        return this.address_;
    }

    public DeviceCurtainInfo setAddress(int value) {
        this.address_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasAddress() {
        return (this.bitField0_ & 4) != 0;
    }

    public DeviceCurtainInfo clearAddress() {
        this.address_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public String getLabel() {
        return this.label_;
    }

    public DeviceCurtainInfo setLabel(String value) {
        // A null value reaches throw null, which raises NullPointerException before any field or
        // bit changes. clearLabel is the way to remove a label.
        if (value != null) {
            this.label_ = value;
            this.bitField0_ |= 8;
            return this;
        }
        throw null;
    }

    public boolean hasLabel() {
        return (this.bitField0_ & 8) != 0;
    }

    public DeviceCurtainInfo clearLabel() {
        // Resets to the empty string rather than null, so getLabel returns "" after a clear.
        this.label_ = "";
        this.bitField0_ &= -9;
        return this;
    }

    public int getPosition() {
        return this.position_;
    }

    public DeviceCurtainInfo setPosition(int value) {
        this.position_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public boolean hasPosition() {
        return (this.bitField0_ & 16) != 0;
    }

    public DeviceCurtainInfo clearPosition() {
        this.position_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public int getSpeed() {
        return this.speed_;
    }

    public DeviceCurtainInfo setSpeed(int value) {
        this.speed_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public boolean hasSpeed() {
        return (this.bitField0_ & 32) != 0;
    }

    public DeviceCurtainInfo clearSpeed() {
        this.speed_ = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public int getDirection() {
        return this.direction_;
    }

    public DeviceCurtainInfo setDirection(int value) {
        this.direction_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public boolean hasDirection() {
        return (this.bitField0_ & 64) != 0;
    }

    public DeviceCurtainInfo clearDirection() {
        this.direction_ = 0;
        this.bitField0_ &= -65;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public DeviceCurtainInfo setTimestamp(long value) {
        this.timestamp_ = value;
        this.bitField0_ |= 128;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 128) != 0;
    }

    public DeviceCurtainInfo clearTimestamp() {
        this.timestamp_ = 0;
        this.bitField0_ &= -129;
        return this;
    }

    public int getStatus() {
        return this.status_;
    }

    public DeviceCurtainInfo setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 256;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 256) != 0;
    }

    public DeviceCurtainInfo clearStatus() {
        this.status_ = 0;
        this.bitField0_ &= -257;
        return this;
    }

    public int getMode() {
        return this.mode_;
    }

    public DeviceCurtainInfo setMode(int value) {
        this.mode_ = value;
        this.bitField0_ |= 512;
        return this;
    }

    public boolean hasMode() {
        return (this.bitField0_ & 512) != 0;
    }

    public DeviceCurtainInfo clearMode() {
        this.mode_ = 0;
        this.bitField0_ &= -513;
        return this;
    }

    public int getDelay() {
        return this.delay_;
    }

    public DeviceCurtainInfo setDelay(int value) {
        this.delay_ = value;
        this.bitField0_ |= 1024;
        return this;
    }

    public boolean hasDelay() {
        return (this.bitField0_ & 1024) != 0;
    }

    public DeviceCurtainInfo clearDelay() {
        this.delay_ = 0;
        this.bitField0_ &= -1025;
        return this;
    }

    public int getLimit() {
        return this.limit_;
    }

    public DeviceCurtainInfo setLimit(int value) {
        this.limit_ = value;
        this.bitField0_ |= 2048;
        return this;
    }

    public boolean hasLimit() {
        return (this.bitField0_ & 2048) != 0;
    }

    public DeviceCurtainInfo clearLimit() {
        this.limit_ = 0;
        this.bitField0_ &= -2049;
        return this;
    }

    public int getOffset() {
        return this.offset_;
    }

    public DeviceCurtainInfo setOffset(int value) {
        this.offset_ = value;
        this.bitField0_ |= 4096;
        return this;
    }

    public boolean hasOffset() {
        return (this.bitField0_ & 4096) != 0;
    }

    public DeviceCurtainInfo clearOffset() {
        this.offset_ = 0;
        this.bitField0_ &= -4097;
        return this;
    }

    public boolean getEnabled() {
        return this.enabled_;
    }

    public DeviceCurtainInfo setEnabled(boolean value) {
        this.enabled_ = value;
        this.bitField0_ |= 8192;
        return this;
    }

    public boolean hasEnabled() {
        return (this.bitField0_ & 8192) != 0;
    }

    public DeviceCurtainInfo clearEnabled() {
        this.enabled_ = false;
        this.bitField0_ &= -8193;
        return this;
    }

    public int getLevel() {
        return this.level_;
    }

    public DeviceCurtainInfo setLevel(int value) {
        this.level_ = value;
        this.bitField0_ |= 16384;
        return this;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 16384) != 0;
    }

    public DeviceCurtainInfo clearLevel() {
        this.level_ = 0;
        this.bitField0_ &= -16385;
        return this;
    }

    public int getAngle() {
        return this.angle_;
    }

    public DeviceCurtainInfo setAngle(int value) {
        this.angle_ = value;
        this.bitField0_ |= 32768;
        return this;
    }

    public boolean hasAngle() {
        return (this.bitField0_ & 32768) != 0;
    }

    public DeviceCurtainInfo clearAngle() {
        this.angle_ = 0;
        this.bitField0_ &= -32769;
        return this;
    }

    /**
     * The field initializers of the 900-range fields run before this body; clear then assigns the
     * same defaults and sets up the presence bits and cached size.
     */
    public DeviceCurtainInfo() {
        clear();
    }

    /**
     * Resets every field in both groups, drops all presence bits, and sets cachedSize to -1 so the
     * next size query recomputes instead of reusing a size from before the reset.
     */
    public DeviceCurtainInfo clear() {
        this.bitField0_ = 0;
        this.deviceType_ = 0;
        this.channel_ = 0;
        this.address_ = 0;
        this.label_ = "";
        this.position_ = 0;
        this.speed_ = 0;
        this.direction_ = 0;
        this.timestamp_ = 0;
        this.status_ = 0;
        this.mode_ = 0;
        this.delay_ = 0;
        this.limit_ = 0;
        this.offset_ = 0;
        // Drops the map reference rather than emptying the map, so a map still held elsewhere
        // keeps its entries.
        this.attributes_ = null;
        this.enabled_ = false;
        this.level_ = 0;
        this.angle_ = 0;
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.extras = null;
        this.gatewayId = 0;
        this.iconId = 0;
        this.name = "";
        this.netStatus = 0;
        this.online = false;
        this.roomId = 0;
        this.rssi = 0;
        this.signalStrength = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes present fields in rising field number from 1 to 17, then the 900-range fields,
        // then the base class output. A field whose bit is set is written even if its value is 0
        // or empty.
        int i = this.bitField0_;
        if ((i & 1) != 0) {
            output.writeInt32(1, this.deviceType_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.channel_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.address_);
        }
        if ((this.bitField0_ & 8) != 0) {
            // Emitted as a length-delimited field with tag 34 (4 << 3 | 2).
            output.writeString(4, this.label_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.position_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.speed_);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.direction_);
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeInt64(8, this.timestamp_);
        }
        if ((this.bitField0_ & 256) != 0) {
            output.writeInt32(9, this.status_);
        }
        if ((this.bitField0_ & 512) != 0) {
            output.writeInt32(10, this.mode_);
        }
        if ((this.bitField0_ & 1024) != 0) {
            output.writeInt32(11, this.delay_);
        }
        if ((this.bitField0_ & 2048) != 0) {
            output.writeInt32(12, this.limit_);
        }
        if ((this.bitField0_ & 4096) != 0) {
            output.writeInt32(13, this.offset_);
        }
        Map<String, Long> map = this.attributes_;
        if (map != null) {
            // Each entry becomes its own field-14 record with key type 9 (string) and value type 3
            // (int64). A non-null but empty map writes nothing.
            InternalNano.serializeMapField(output, map, 14, 9, 3);
        }
        if ((this.bitField0_ & 8192) != 0) {
            output.writeBool(15, this.enabled_);
        }
        if ((this.bitField0_ & 16384) != 0) {
            output.writeInt32(16, this.level_);
        }
        if ((this.bitField0_ & 32768) != 0) {
            output.writeInt32(17, this.angle_);
        }
        // Placed after field 17 so that field numbers keep rising through the output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must test exactly the same conditions as writeTo. If a field were counted here but not
        // written there, or the reverse, this size would disagree with the bytes actually written.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        int i = this.bitField0_;
        if ((i & 1) != 0) {
            // Example: deviceType_ 5 costs one tag byte (8) plus one value byte, 2 in all. A
            // negative int32 is sign-extended and takes 10 value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.channel_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.address_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.label_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.position_);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.speed_);
        }
        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.direction_);
        }
        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp_);
        }
        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.status_);
        }
        if ((this.bitField0_ & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.mode_);
        }
        if ((this.bitField0_ & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.delay_);
        }
        if ((this.bitField0_ & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.limit_);
        }
        if ((this.bitField0_ & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.offset_);
        }
        Map<String, Long> map = this.attributes_;
        if (map != null) {
            size += InternalNano.computeMapFieldSize(map, 14, 9, 3);
        }
        if ((this.bitField0_ & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(15, this.enabled_);
        }
        if ((this.bitField0_ & 16384) != 0) {
            // Field 16 has tag 128, which needs two varint bytes, so level_ 1 costs 3 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.level_);
        }
        return (this.bitField0_ & 32768) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(17, this.angle_) : size;
    }

    @Override
    public DeviceCurtainInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and reused for every field-14 entry read in this loop.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // Runs before the end test. Tag 0 hits the default case in mergeAddedField, returns
            // false, and still ends the loop on the next line.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left 3, ORed with the wire type. So 8 is field
            // 1 varint, 114 is 14 << 3 | 2, and 136 is field 17 varint. A known field number
            // arriving with another wire type yields a different tag and is skipped as unknown.
            if (tag != 8) {
                if (tag == 16) {
                    // A field repeated in the input overwrites the earlier value, so the last one
                    // read wins.
                    this.channel_ = input.readInt32();
                    this.bitField0_ |= 2;
                } else if (tag == 24) {
                    this.address_ = input.readInt32();
                    this.bitField0_ |= 4;
                } else if (tag == 34) {
                    this.label_ = input.readString();
                    this.bitField0_ |= 8;
                } else if (tag == 40) {
                    this.position_ = input.readInt32();
                    this.bitField0_ |= 16;
                } else if (tag == 48) {
                    this.speed_ = input.readInt32();
                    this.bitField0_ |= 32;
                } else if (tag == 56) {
                    this.direction_ = input.readInt32();
                    this.bitField0_ |= 64;
                } else if (tag == 64) {
                    this.timestamp_ = input.readInt64();
                    this.bitField0_ |= 128;
                } else if (tag == 72) {
                    this.status_ = input.readInt32();
                    this.bitField0_ |= 256;
                } else if (tag == 80) {
                    this.mode_ = input.readInt32();
                    this.bitField0_ |= 512;
                } else if (tag == 88) {
                    this.delay_ = input.readInt32();
                    this.bitField0_ |= 1024;
                } else if (tag == 96) {
                    this.limit_ = input.readInt32();
                    this.bitField0_ |= 2048;
                } else if (tag == 104) {
                    this.offset_ = input.readInt32();
                    this.bitField0_ |= 4096;
                } else if (tag == 114) {
                    // Reads one entry as a nested record with key tag 10 (field 1,
                    // length-delimited) and value tag 16 (field 2, varint). The entry merges into
                    // the existing map, which mapFactory creates if it is null. An entry with a
                    // key already present replaces the earlier value.
                    this.attributes_ = InternalNano.mergeMapEntry(input, this.attributes_, mapFactory, 9, 3, null, 10, 16);
                } else if (tag == 120) {
                    this.enabled_ = input.readBool();
                    this.bitField0_ |= 8192;
                } else if (tag == 128) {
                    this.level_ = input.readInt32();
                    this.bitField0_ |= 16384;
                } else if (tag == 136) {
                    this.angle_ = input.readInt32();
                    this.bitField0_ |= 32768;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.deviceType_ = input.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Parses into a fresh instance. Input that is malformed or does not end cleanly raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceCurtainInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (DeviceCurtainInfo) MessageNano.mergeFrom(new DeviceCurtainInfo(), data);
    }

    /**
     * Reads from the stream's current position until readTag returns 0 or an end-group tag
     * appears.
     */
    public static DeviceCurtainInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceCurtainInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    /**
     * The 900-range fields have getters only; callers set them by assigning the public field
     * directly.
     */
    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * Field 902, an int64. Like every field in this group it has no presence bit, so 0 is never
     * written and reads back as absent.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * Wire field 904, with the same string-to-int64 entry layout as attributes_. Null means
     * absent.
     */
    public Map<String, Long> extras;

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    /**
     * Field 907. Both "" and null are treated as absent and skipped on write.
     */
    public String name = "";

    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Field 909. false is never written; only true reaches the output.
     */
    public boolean online = false;

    public boolean isOnline() {
        return this.online;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
    }

    public int signalStrength = 0;

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Writes the 900-range fields in rising number from 901 to 916, skipping default values. A
     * field left at 0, false, "" or null still reads back as that same default after a round trip.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Example: auxLevel 3 gives tag 7208 (901 << 3), which takes two varint bytes, plus one
        // value byte, so 3 bytes.
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(902, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 904, 9, 3);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(906, this.iconId);
        }
        // The null test keeps a null name away from writeString.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(907, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(908, this.netStatus);
        }
        if (this.online) {
            output.writeBool(909, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(910, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(911, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(912, this.signalStrength);
        }
        if (this.subId != 0) {
            output.writeInt32(913, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(914, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(915, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(916, this.value);
        }
    }

    /**
     * Each condition mirrors the matching one in writeAddedFields, so that computeSerializedSize
     * agrees with writeTo.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceId);
        }
        if (this.extras != null) {
            size += InternalNano.computeMapFieldSize(this.extras, 904, 9, 3);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.iconId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(909, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.signalStrength);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(915, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.value);
        }
        return size;
    }

    /**
     * Consumes one 900-range field if the tag matches and returns true; otherwise returns false
     * and leaves the tag to mergeFrom. Tags are the number times 8 plus the wire type: 7208 is 901
     * varint, 7234 is 904 times 8 plus 2 for a map entry, 7258 is 907 times 8 plus 2 for a string.
     * No presence bit is touched.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.auxLevel = input.readInt32();
                return true;
            case 7216:
                this.created = input.readInt64();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            case 7234:
                // Fetches the map factory on each entry and uses the same key and value tags (10,
                // 16) as field 14.
                this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
                return true;
            case 7240:
                this.gatewayId = input.readInt32();
                return true;
            case 7248:
                this.iconId = input.readInt32();
                return true;
            case 7258:
                this.name = input.readString();
                return true;
            case 7264:
                this.netStatus = input.readInt32();
                return true;
            case 7272:
                this.online = input.readBool();
                return true;
            case 7280:
                this.roomId = input.readInt32();
                return true;
            case 7288:
                this.rssi = input.readInt32();
                return true;
            case 7296:
                this.signalStrength = input.readInt32();
                return true;
            case 7304:
                this.subId = input.readInt32();
                return true;
            case 7312:
                this.subType = input.readInt32();
                return true;
            case 7320:
                this.updated = input.readInt64();
                return true;
            case 7328:
                this.value = input.readInt32();
                return true;
            default:
                // Also reached for tag 0, so end of input is left to mergeFrom.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
