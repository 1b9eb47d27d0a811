/*
 * Holds one smoke-sensor device record as a protobuf nano message and converts it to and from the
 * protobuf wire format. Fields 1–20 each record presence in one bit of bitField, set by setters
 * and by mergeFrom and cleared by clearX. computeSerializedSize, writeTo and mergeFrom all test
 * the same bits. A second group of public fields, numbered 901 to 916, has no presence bits: those
 * fields are written only when they hold a non-default value and are read back through
 * mergeAddedField. Both groups are handled in one pass by computeSerializedSize, writeTo and
 * mergeFrom, and both are reset by clear().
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

public final class DeviceSmokeInfo extends MessageNano {
    /**
     * Zero-length array shared by every caller of emptyArray(). It is volatile so the
     * double-checked lazy initialisation below publishes it safely across threads.
     */
    public static volatile DeviceSmokeInfo[] _emptyArray;
    /**
     * Presence bits for the numbered fields: 1 type, 2 status, 4 group, 8 deviceId, 16 threshold,
     * 32 smokeLevel, 64 interval, 128 timestamp, 256 duration, 512 delay, 1024 high, 2048 low,
     * 4096 calibration, 8192 offset, 16384 enabled, 32768 sensitivity, 65536 mode. A field is
     * serialized only while its bit is set, even if its value is zero.
     */
    public int bitField;
    public int delay;
    public String deviceId;
    public int duration;
    public boolean enabled;
    public int group;
    public int high;
    public int interval;
    public int low;
    public int mode;
    public int offset;
    public int sensitivity;
    public int smokeLevel;
    public int status;
    public int threshold;
    public long timestamp;
    public int type;
    public int calibration;
    /**
     * String-to-long map sent as field 17. It has no presence bit: null means the field is absent,
     * and an empty map is written as zero entries.
     */
    public Map<String, Long> attributes;

    /**
     * Double-checked locking on the library's shared lock, so at most one array is created even
     * when several threads call this at once.
     */
    public static DeviceSmokeInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceSmokeInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Every instance starts from the same reset state that clear() defines, including the added
     * fields.
     */
    public DeviceSmokeInfo() {
        clear();
    }

    /**
     * Resets the message for reuse and returns this, so calls can be chained, for example new
     * DeviceSmokeInfo().clear().setType(2).
     */
    public DeviceSmokeInfo clear() {
        this.bitField = 0;
        this.type = 0;
        this.status = 0;
        this.group = 0;
        // An empty string rather than null, so a freshly cleared message returns "" from
        // getDeviceId().
        this.deviceId = "";
        this.threshold = 0;
        this.smokeLevel = 0;
        this.interval = 0;
        this.timestamp = 0;
        this.duration = 0;
        this.delay = 0;
        this.high = 0;
        this.low = 0;
        this.calibration = 0;
        this.offset = 0;
        // Null rather than an empty map, so no field-17 bytes are produced until an entry is
        // merged in or a map is assigned.
        this.attributes = null;
        this.enabled = false;
        this.sensitivity = 0;
        this.mode = 0;
        // The added fields also have zero initialisers, but those run only once at construction;
        // resetting them here makes a reused message drop their earlier values too.
        this.auxLevel = 0;
        this.batteryLevel = 0;
        this.created = 0L;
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
        // A value of -1 marks the serialized size as not yet computed, so the next size request
        // recomputes it instead of trusting a stale number.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasType() {
        return (this.bitField & 1) != 0;
    }

    public DeviceSmokeInfo clearType() {
        this.type = 0;
        // -2 is ~1 in two's complement, so only the type bit is cleared. For example, bitField 5
        // (type plus group) & -2 gives 4, which keeps group present.
        this.bitField &= -2;
        return this;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Setting the bit makes hasType() true even for 0, so setType(0) still writes field 1: two
     * bytes, one for the tag and one for the varint.
     */
    public DeviceSmokeInfo setType(int value) {
        this.type = value;
        this.bitField |= 1;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public DeviceSmokeInfo setStatus(int value) {
        this.status = value;
        this.bitField |= 2;
        return this;
    }

    public DeviceSmokeInfo clearGroup() {
        this.group = 0;
        // -5 is ~4, which clears only the group bit and leaves every other presence bit as it was.
        this.bitField &= -5;
        return this;
    }

    public boolean hasGroup() {
        return (this.bitField & 4) != 0;
    }

    public DeviceSmokeInfo clearStatus() {
        this.status = 0;
        this.bitField &= -3;
        return this;
    }

    public int getGroup() {
        return this.group;
    }

    public boolean hasDeviceId() {
        return (this.bitField & 8) != 0;
    }

    /**
     * A null value is rejected before anything is stored, so the deviceId field and bit 8 are
     * never left out of step by a failed call.
     */
    public DeviceSmokeInfo setDeviceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceId = value;
        this.bitField |= 8;
        return this;
    }

    public DeviceSmokeInfo setGroup(int value) {
        this.group = value;
        this.bitField |= 4;
        return this;
    }

    public DeviceSmokeInfo setInterval(int value) {
        this.interval = value;
        this.bitField |= 64;
        return this;
    }

    public DeviceSmokeInfo setThreshold(int value) {
        this.threshold = value;
        this.bitField |= 16;
        return this;
    }

    public boolean hasInterval() {
        return (this.bitField & 64) != 0;
    }

    public DeviceSmokeInfo clearInterval() {
        this.interval = 0;
        // -65 is ~64, so only the interval bit drops. The value is also zeroed, so a later
        // getInterval() returns 0 rather than the old reading.
        this.bitField &= -65;
        return this;
    }

    public int getInterval() {
        return this.interval;
    }

    public boolean hasTimestamp() {
        return (this.bitField & 128) != 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasMode() {
        return (this.bitField & 65536) != 0;
    }

    public int getMode() {
        return this.mode;
    }

    public int getHigh() {
        return this.high;
    }

    public DeviceSmokeInfo setHigh(int value) {
        this.high = value;
        this.bitField |= 1024;
        return this;
    }

    public DeviceSmokeInfo clearHigh() {
        this.high = 0;
        // -1025 is ~1024, the high bit. Each clearX pairs its mask with the same power of two its
        // setX ORs in.
        this.bitField &= -1025;
        return this;
    }

    public DeviceSmokeInfo setEnabled(boolean value) {
        this.enabled = value;
        this.bitField |= 16384;
        return this;
    }

    public DeviceSmokeInfo clearEnabled() {
        this.enabled = false;
        this.bitField &= -16385;
        return this;
    }

    public int getOffset() {
        return this.offset;
    }

    public DeviceSmokeInfo clearOffset() {
        this.offset = 0;
        this.bitField &= -8193;
        return this;
    }

    public DeviceSmokeInfo setMode(int value) {
        this.mode = value;
        this.bitField |= 65536;
        return this;
    }

    public DeviceSmokeInfo setLow(int value) {
        this.low = value;
        this.bitField |= 2048;
        return this;
    }

    public DeviceSmokeInfo setCalibration(int value) {
        this.calibration = value;
        this.bitField |= 4096;
        return this;
    }

    public int getLow() {
        return this.low;
    }

    public boolean hasSmokeLevel() {
        return (this.bitField & 32) != 0;
    }

    public boolean hasDuration() {
        return (this.bitField & 256) != 0;
    }

    public boolean hasDelay() {
        return (this.bitField & 512) != 0;
    }

    public DeviceSmokeInfo clearThreshold() {
        this.threshold = 0;
        this.bitField &= -17;
        return this;
    }

    public DeviceSmokeInfo setSensitivity(int value) {
        this.sensitivity = value;
        this.bitField |= 32768;
        return this;
    }

    public DeviceSmokeInfo clearSensitivity() {
        this.sensitivity = 0;
        this.bitField &= -32769;
        return this;
    }

    public boolean hasCalibration() {
        return (this.bitField & 4096) != 0;
    }

    public int getSmokeLevel() {
        return this.smokeLevel;
    }

    public DeviceSmokeInfo clearCalibration() {
        this.calibration = 0;
        this.bitField &= -4097;
        return this;
    }

    public DeviceSmokeInfo clearSmokeLevel() {
        this.smokeLevel = 0;
        this.bitField &= -33;
        return this;
    }

    public DeviceSmokeInfo setDuration(int value) {
        this.duration = value;
        this.bitField |= 256;
        return this;
    }

    public boolean hasOffset() {
        return (this.bitField & 8192) != 0;
    }

    public DeviceSmokeInfo clearDuration() {
        this.duration = 0;
        this.bitField &= -257;
        return this;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public DeviceSmokeInfo setDelay(int value) {
        this.delay = value;
        this.bitField |= 512;
        return this;
    }

    public DeviceSmokeInfo setSmokeLevel(int value) {
        this.smokeLevel = value;
        this.bitField |= 32;
        return this;
    }

    public DeviceSmokeInfo clearDelay() {
        this.delay = 0;
        this.bitField &= -513;
        return this;
    }

    public int getSensitivity() {
        return this.sensitivity;
    }

    public int getCalibration() {
        return this.calibration;
    }

    public boolean hasEnabled() {
        return (this.bitField & 16384) != 0;
    }

    public int getDelay() {
        return this.delay;
    }

    public int getDuration() {
        return this.duration;
    }

    public DeviceSmokeInfo clearTimestamp() {
        this.timestamp = 0;
        this.bitField &= -129;
        return this;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public boolean hasThreshold() {
        return (this.bitField & 16) != 0;
    }

    public boolean hasStatus() {
        return (this.bitField & 2) != 0;
    }

    public DeviceSmokeInfo setTimestamp(long value) {
        this.timestamp = value;
        this.bitField |= 128;
        return this;
    }

    public DeviceSmokeInfo clearDeviceId() {
        this.deviceId = "";
        this.bitField &= -9;
        return this;
    }

    public boolean hasSensitivity() {
        return (this.bitField & 32768) != 0;
    }

    public DeviceSmokeInfo setOffset(int value) {
        this.offset = value;
        this.bitField |= 8192;
        return this;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public boolean hasLow() {
        return (this.bitField & 2048) != 0;
    }

    public DeviceSmokeInfo clearMode() {
        this.mode = 0;
        // -65537 is ~65536 and clears the mode bit, the highest presence bit in use.
        this.bitField &= -65537;
        return this;
    }

    public DeviceSmokeInfo clearLow() {
        this.low = 0;
        this.bitField &= -2049;
        return this;
    }

    public boolean hasHigh() {
        return (this.bitField & 1024) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.group);
        }
        if ((this.bitField & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
        }
        if ((this.bitField & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.threshold);
        }
        if ((this.bitField & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.smokeLevel);
        }
        if ((this.bitField & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.interval);
        }
        if ((this.bitField & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if ((this.bitField & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.duration);
        }
        if ((this.bitField & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.delay);
        }
        if ((this.bitField & 1024) != 0) {
            // high, low, calibration and offset use field numbers 13 to 16. These numbers must
            // match the ones used in writeTo and the tags in mergeFrom, or a value would be read
            // back into the wrong field.
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.high);
        }
        if ((this.bitField & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.low);
        }
        if ((this.bitField & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.calibration);
        }
        if ((this.bitField & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.offset);
        }
        if (this.attributes != null) {
            // 9 and 3 are the protobuf key and value types, string and int64, matching the keyType
            // and valueType arguments that mergeFrom passes for tag 138.
            size += InternalNano.computeMapFieldSize(this.attributes, 17, 9, 3);
        }
        if ((this.bitField & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, this.enabled);
        }
        if ((this.bitField & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.sensitivity);
        }
        if ((this.bitField & 65536) != 0) {
            // Returning here gives the same result as adding and falling through, because mode is
            // the last numbered field checked.
            return size + CodedOutputByteBufferNano.computeInt32Size(20, this.mode);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField & 2) != 0) {
            output.writeInt32(2, this.status);
        }
        if ((this.bitField & 4) != 0) {
            output.writeInt32(3, this.group);
        }
        if ((this.bitField & 8) != 0) {
            output.writeString(4, this.deviceId);
        }
        if ((this.bitField & 16) != 0) {
            output.writeInt32(5, this.threshold);
        }
        if ((this.bitField & 32) != 0) {
            output.writeInt32(6, this.smokeLevel);
        }
        if ((this.bitField & 64) != 0) {
            output.writeInt32(7, this.interval);
        }
        if ((this.bitField & 128) != 0) {
            output.writeInt64(8, this.timestamp);
        }
        if ((this.bitField & 256) != 0) {
            output.writeInt32(9, this.duration);
        }
        if ((this.bitField & 512) != 0) {
            output.writeInt32(10, this.delay);
        }
        if ((this.bitField & 1024) != 0) {
            output.writeInt32(13, this.high);
        }
        if ((this.bitField & 2048) != 0) {
            output.writeInt32(14, this.low);
        }
        if ((this.bitField & 4096) != 0) {
            output.writeInt32(15, this.calibration);
        }
        if ((this.bitField & 8192) != 0) {
            output.writeInt32(16, this.offset);
        }
        if (this.attributes != null) {
            InternalNano.serializeMapField(output, this.attributes, 17, 9, 3);
        }
        if ((this.bitField & 16384) != 0) {
            output.writeBool(18, this.enabled);
        }
        if ((this.bitField & 32768) != 0) {
            output.writeInt32(19, this.sensitivity);
        }
        if ((this.bitField & 65536) != 0) {
            output.writeInt32(20, this.mode);
        }
        // The added fields are written after all numbered fields. addedFieldsSize() counts the
        // same bytes in computeSerializedSize, which keeps the two totals equal.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public DeviceSmokeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The map factory is fetched once per call and reused for every field-17 entry in this
        // input.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // Tags 901 to 916 are consumed first. Tag 0 never matches there, so end of input still
            // reaches the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number shifted left by 3, ORed with the wire type. Here 8 is
                // 1<<3 | 0, field 1 as a varint.
                case 8:
                    this.type = input.readInt32();
                    this.bitField |= 1;
                    continue;
                case 16:
                    this.status = input.readInt32();
                    this.bitField |= 2;
                    continue;
                case 24:
                    this.group = input.readInt32();
                    this.bitField |= 4;
                    continue;
                // 34 is 4<<3 | 2: field 4 is length-delimited, so it is read as a string.
                case 34:
                    this.deviceId = input.readString();
                    this.bitField |= 8;
                    continue;
                case 40:
                    this.threshold = input.readInt32();
                    this.bitField |= 16;
                    continue;
                case 48:
                    this.smokeLevel = input.readInt32();
                    this.bitField |= 32;
                    continue;
                case 56:
                    this.interval = input.readInt32();
                    this.bitField |= 64;
                    continue;
                // 64 is 8<<3 | 0. The timestamp is a varint read as int64, so values beyond the
                // int range survive.
                case 64:
                    this.timestamp = input.readInt64();
                    this.bitField |= 128;
                    continue;
                case 72:
                    this.duration = input.readInt32();
                    this.bitField |= 256;
                    continue;
                case 80:
                    this.delay = input.readInt32();
                    this.bitField |= 512;
                    continue;
                case 104:
                    this.high = input.readInt32();
                    this.bitField |= 1024;
                    continue;
                case 112:
                    this.low = input.readInt32();
                    this.bitField |= 2048;
                    continue;
                case 120:
                    this.calibration = input.readInt32();
                    this.bitField |= 4096;
                    continue;
                // 128 is 16<<3 | 0. Field 16 is the first field number whose tag needs two varint
                // bytes on the wire.
                case 128:
                    this.offset = input.readInt32();
                    this.bitField |= 8192;
                    continue;
                case 138:
                    // 138 is 17<<3 | 2. Each such record holds one map entry whose key tag is 10
                    // (1<<3 | 2, a string) and whose value tag is 16 (2<<3 | 0, a varint). The
                    // entry is merged into attributes, and the library creates the map when
                    // attributes is null.
                    this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 9, 3, null, 10, 16);
                    continue;
                case 144:
                    this.enabled = input.readBool();
                    this.bitField |= 16384;
                    continue;
                case 152:
                    this.sensitivity = input.readInt32();
                    this.bitField |= 32768;
                    continue;
                case 160:
                    this.mode = input.readInt32();
                    this.bitField |= 65536;
                    continue;
                // Any other tag is skipped, and the loop carries on. Parsing stops and returns the
                // message as read so far when parseUnknownField returns false.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Builds a fresh message from a complete byte array. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceSmokeInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceSmokeInfo(), data);
    }

    /**
     * Reads from an existing coded stream until end of input, starting from the cleared defaults
     * of a new instance.
     */
    public static DeviceSmokeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceSmokeInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    public int batteryLevel = 0;

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public Map<String, Long> extras;

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public String name = "";

    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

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
     * Writes the added fields as numbers 901 to 916 only when they differ from their defaults.
     * There are no presence bits, so an explicit 0, false or empty name is simply omitted and
     * reads back as the same default.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.batteryLevel != 0) {
            output.writeInt32(902, this.batteryLevel);
        }
        if (this.created != 0) {
            output.writeInt64(903, this.created);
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
        // name is a public field and may be assigned null directly; null and "" are both skipped
        // rather than written.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(907, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(908, this.netStatus);
        }
        // false is the default, so only true is written as field 909.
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
     * Checks the same conditions as writeAddedFields, one for one. Any change made to one method
     * must also be made to the other.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.auxLevel);
        }
        if (this.batteryLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.batteryLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.created);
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
     * Returns true when the tag belongs to an added field and its value has been consumed;
     * otherwise it returns false and leaves the tag for mergeFrom's switch. Tags are field<<3 |
     * wire type: 901*8 = 7208 for a varint, 904*8 + 2 = 7234 for the map, and 907*8 + 2 = 7258 for
     * the string.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.auxLevel = input.readInt32();
                return true;
            case 7216:
                this.batteryLevel = input.readInt32();
                return true;
            case 7224:
                this.created = input.readInt64();
                return true;
            case 7234:
                // Uses the same key and value types and entry tags as attributes. Repeated 904
                // records add to the existing extras map, which the library creates when it is
                // null.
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
                // 7320 is 915*8, a varint read as int64 to match the writeInt64 used on output.
                this.updated = input.readInt64();
                return true;
            case 7328:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
