/*
 * Defines a protobuf nano message and converts it to and from the protobuf wire format.
 * Twenty-four scalar fields each own one bit of bitField. Setters and mergeFrom set that bit, and
 * the clear methods and clear() drop it. computeSerializedSize and writeTo test the bit to decide
 * whether the field goes on the wire. The two map fields count as present whenever they are
 * non-null. A second group of eighteen fields, numbered 901 to 918, has no presence bit: it is
 * sized, written and read by three private helpers that the main methods call before or after
 * their own work.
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

/**
 * The public fields can be assigned directly, but that does not touch bitField. A scalar assigned
 * that way is serialized only if its bit was already set by a setter or by parsing, so the setters
 * are the way to make a value go on the wire.
 */
public final class DeviceWaterLeakageDetectorInfo extends MessageNano {
    /**
     * Shared zero-length array, created on first use by emptyArray() and never replaced
     * afterwards.
     */
    public static volatile DeviceWaterLeakageDetectorInfo[] emptyArray;
    /**
     * Presence bits: for field numbers 1 to 15 the bit index is the field number minus one, so
     * channel (field 1) is 1 and period (field 15) is 16384. Fields 17 to 22 use bits 15 to 20,
     * and fields 24 to 26 use bits 21 to 23. For example, level is field 26, bit 23, mask 8388608.
     * The map fields 16 and 23 have no bit.
     */
    public int bitField;
    public int channel;
    public int count;
    public int delay;
    public boolean enabled;
    public long endTime;
    public int gain;
    public int index;
    public int interval;
    public int level;
    /**
     * Reset to the empty string by clear() and clearLocation(), and setLocation rejects null, so
     * the setters and clear methods never leave it null.
     */
    public String location;
    public int mode;
    public String name;
    public int offset;
    public int period;
    public int range;
    public String remark;
    public int sampleRate;
    public int sensorIndex;
    public int sensorType;
    public int signal;
    public long startTime;
    public int threshold;
    public long timestamp;
    public int voltage;
    /**
     * Wire field 23, with string keys and int64 values. Null means nothing is written, and
     * mergeFrom stores back whatever map the merge call returns.
     */
    public Map<String, Long> extras;
    /**
     * Wire field 16, with int32 keys and nested message values. Like extras, it is skipped when
     * null and has no presence bit.
     */
    public Map<Integer, WaterLeakagePointInfo> pointInfos;

    /**
     * Double-checked lazy creation: the unlocked null test avoids taking the shared lock once the
     * array exists. The second test inside the lock stops two threads that both saw null from each
     * creating an array. The volatile field makes the finished array visible to other threads.
     */
    public static DeviceWaterLeakageDetectorInfo[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new DeviceWaterLeakageDetectorInfo[0];
                }
            }
        }
        return emptyArray;
    }

    public DeviceWaterLeakageDetectorInfo clearLevel() {
        this.level = 0;
        // -8388609 is the bitwise complement of 8388608 (bit 23). ANDing with it clears only
        // level's presence bit and keeps every other bit. The other clear methods use the same
        // pattern with their own masks.
        this.bitField &= -8388609;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearOffset() {
        this.offset = 0;
        // -1048577 equals ~1048576, which clears bit 20. Once cleared, writeTo leaves field 22 out
        // entirely instead of writing a zero.
        this.bitField &= -1048577;
        return this;
    }

    public boolean hasStartTime() {
        // Tests presence, not value: after setStartTime(0) this returns true, and field 20 is
        // written as 0.
        return (262144 & this.bitField) != 0;
    }

    public int getOffset() {
        return this.offset;
    }

    public DeviceWaterLeakageDetectorInfo clearStartTime() {
        this.startTime = 0;
        this.bitField &= -262145;
        return this;
    }

    /**
     * Sets bit 22 (4194304), so field 25 is written even when the value is 0.
     */
    public DeviceWaterLeakageDetectorInfo setGain(int value) {
        this.gain = value;
        this.bitField |= 4194304;
        return this;
    }

    /**
     * Marks field 8 present through bit 7 (128). The value is written as an int64 varint.
     */
    public DeviceWaterLeakageDetectorInfo setTimestamp(long value) {
        this.timestamp = value;
        this.bitField |= 128;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo setCount(int value) {
        this.count = value;
        this.bitField |= 2048;
        return this;
    }

    public boolean hasLevel() {
        return (8388608 & this.bitField) != 0;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public DeviceWaterLeakageDetectorInfo clearSensorType() {
        this.sensorType = 0;
        // -3 is ~2: it clears bit 1, which belongs to sensorType (field 2).
        this.bitField &= -3;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearPeriod() {
        this.period = 0;
        this.bitField &= -16385;
        return this;
    }

    public boolean hasSignal() {
        return (32 & this.bitField) != 0;
    }

    /**
     * Sets bit 23 (8388608), the highest bit in use, for field 26.
     */
    public DeviceWaterLeakageDetectorInfo setLevel(int value) {
        this.level = value;
        this.bitField |= 8388608;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearSensorIndex() {
        this.sensorIndex = 0;
        this.bitField &= -5;
        return this;
    }

    public int getVoltage() {
        return this.voltage;
    }

    public DeviceWaterLeakageDetectorInfo clearDelay() {
        this.delay = 0;
        this.bitField &= -513;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearRemark() {
        // Resets to the empty string rather than null, matching clear(). The dropped bit 17 is
        // what keeps field 19 off the wire.
        this.remark = "";
        this.bitField &= -131073;
        return this;
    }

    public int getRange() {
        return this.range;
    }

    public DeviceWaterLeakageDetectorInfo clearChannel() {
        this.channel = 0;
        // -2 is ~1, so only bit 0 (channel) is cleared.
        this.bitField &= -2;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearSampleRate() {
        this.sampleRate = 0;
        this.bitField &= -32769;
        return this;
    }

    /**
     * Bit 0 marks field 1 present. Like the other int setters, it accepts any int, including
     * negative values.
     */
    public DeviceWaterLeakageDetectorInfo setChannel(int value) {
        this.channel = value;
        this.bitField |= 1;
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    public DeviceWaterLeakageDetectorInfo setMode(int value) {
        this.mode = value;
        this.bitField |= 8192;
        return this;
    }

    public boolean hasTimestamp() {
        return (128 & this.bitField) != 0;
    }

    public DeviceWaterLeakageDetectorInfo clearSignal() {
        this.signal = 0;
        this.bitField &= -33;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearCount() {
        this.count = 0;
        this.bitField &= -2049;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public DeviceWaterLeakageDetectorInfo clearIndex() {
        this.index = 0;
        this.bitField &= -4097;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearEnabled() {
        this.enabled = false;
        this.bitField &= -2097153;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo setIndex(int value) {
        this.index = value;
        this.bitField |= 4096;
        return this;
    }

    public int getSensorIndex() {
        return this.sensorIndex;
    }

    public boolean hasChannel() {
        return (1 & this.bitField) != 0;
    }

    public boolean hasLocation() {
        return (65536 & this.bitField) != 0;
    }

    public DeviceWaterLeakageDetectorInfo setVoltage(int value) {
        this.voltage = value;
        this.bitField |= 64;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public DeviceWaterLeakageDetectorInfo clearTimestamp() {
        this.timestamp = 0;
        this.bitField &= -129;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo setSampleRate(int value) {
        this.sampleRate = value;
        this.bitField |= 32768;
        return this;
    }

    public int getChannel() {
        return this.channel;
    }

    public DeviceWaterLeakageDetectorInfo setRemark(String value) {
        // The null check runs before any assignment, so a rejected call leaves both remark and
        // bitField unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        this.remark = value;
        this.bitField |= 131072;
        return this;
    }

    public boolean hasInterval() {
        return (256 & this.bitField) != 0;
    }

    public DeviceWaterLeakageDetectorInfo clearThreshold() {
        this.threshold = 0;
        this.bitField &= -17;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo setOffset(int value) {
        this.offset = value;
        this.bitField |= 1048576;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearLocation() {
        this.location = "";
        this.bitField &= -65537;
        return this;
    }

    public boolean hasRemark() {
        return (131072 & this.bitField) != 0;
    }

    public int getDelay() {
        return this.delay;
    }

    public boolean hasGain() {
        return (4194304 & this.bitField) != 0;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Returns only the stored value. Use hasEnabled to tell an explicit false from a field that
     * was never set or parsed.
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean hasVoltage() {
        return (64 & this.bitField) != 0;
    }

    public DeviceWaterLeakageDetectorInfo clearEndTime() {
        this.endTime = 0;
        this.bitField &= -524289;
        return this;
    }

    public boolean hasOffset() {
        return (1048576 & this.bitField) != 0;
    }

    public boolean hasDelay() {
        return (512 & this.bitField) != 0;
    }

    public int getPeriod() {
        return this.period;
    }

    public DeviceWaterLeakageDetectorInfo clearRange() {
        this.range = 0;
        this.bitField &= -1025;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearVoltage() {
        this.voltage = 0;
        this.bitField &= -65;
        return this;
    }

    public boolean hasCount() {
        return (2048 & this.bitField) != 0;
    }

    /**
     * Bit 1 (value 2) marks field 2 present.
     */
    public DeviceWaterLeakageDetectorInfo setSensorType(int value) {
        this.sensorType = value;
        this.bitField |= 2;
        return this;
    }

    public boolean hasEnabled() {
        return (2097152 & this.bitField) != 0;
    }

    public String getName() {
        return this.name;
    }

    public int getSensorType() {
        return this.sensorType;
    }

    public int getSignal() {
        return this.signal;
    }

    /**
     * The bit is set even for false, so an explicit false is written as field 24. After
     * clearEnabled, nothing is written.
     */
    public DeviceWaterLeakageDetectorInfo setEnabled(boolean value) {
        this.enabled = value;
        this.bitField |= 2097152;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearMode() {
        this.mode = 0;
        this.bitField &= -8193;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo setInterval(int value) {
        this.interval = value;
        this.bitField |= 256;
        return this;
    }

    /**
     * Rejects null before changing state. Bit 3 (8) then marks field 4, a length-delimited string,
     * present.
     */
    public DeviceWaterLeakageDetectorInfo setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.bitField |= 8;
        return this;
    }

    /**
     * Bit 18 (262144) marks field 20 present. The value is encoded as int64.
     */
    public DeviceWaterLeakageDetectorInfo setStartTime(long value) {
        this.startTime = value;
        this.bitField |= 262144;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // The total is the base class's size plus the 900-range fields from addedFieldsSize plus
        // each standard field below. Each term must match what writeTo emits under the same
        // condition, because the byte count of the encoded message is taken from this sum.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        // Each block tests the same bit as the matching block in writeTo, so a field is counted
        // exactly when it is written.
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.channel);
        }
        if ((this.bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.sensorType);
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.sensorIndex);
        }
        if ((this.bitField & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
        }
        if ((this.bitField & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.threshold);
        }
        if ((this.bitField & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.signal);
        }
        if ((this.bitField & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.voltage);
        }
        if ((this.bitField & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if ((this.bitField & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.interval);
        }
        if ((this.bitField & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.delay);
        }
        if ((this.bitField & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.range);
        }
        if ((this.bitField & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.count);
        }
        if ((this.bitField & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.index);
        }
        if ((this.bitField & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.mode);
        }
        if ((this.bitField & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.period);
        }
        if (this.pointInfos != null) {
            // Arguments are the field number 16, then key type 5 (int32) and value type 11
            // (message), using protobuf's field type numbering.
            size += InternalNano.computeMapFieldSize(this.pointInfos, 16, 5, 11);
        }
        if ((this.bitField & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.sampleRate);
        }
        if ((this.bitField & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.location);
        }
        if ((this.bitField & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.remark);
        }
        if ((this.bitField & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(20, this.startTime);
        }
        if ((this.bitField & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(21, this.endTime);
        }
        if ((this.bitField & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.offset);
        }
        if (this.extras != null) {
            // Field 23 with key type 9 (string) and value type 3 (int64).
            size += InternalNano.computeMapFieldSize(this.extras, 23, 9, 3);
        }
        if ((this.bitField & 2097152) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(24, this.enabled);
        }
        if ((this.bitField & 4194304) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(25, this.gain);
        }
        if ((this.bitField & 8388608) != 0) {
            // Adding the last term and returning directly gives the same total as falling through
            // to the final return.
            return size + CodedOutputByteBufferNano.computeInt32Size(26, this.level);
        }
        return size;
    }

    public DeviceWaterLeakageDetectorInfo setDelay(int value) {
        this.delay = value;
        this.bitField |= 512;
        return this;
    }

    public boolean hasSampleRate() {
        return (32768 & this.bitField) != 0;
    }

    public DeviceWaterLeakageDetectorInfo clearGain() {
        this.gain = 0;
        this.bitField &= -4194305;
        return this;
    }

    /**
     * Bit 19 (524288) marks field 21 present.
     */
    public DeviceWaterLeakageDetectorInfo setEndTime(long value) {
        this.endTime = value;
        this.bitField |= 524288;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearName() {
        this.name = "";
        this.bitField &= -9;
        return this;
    }

    public boolean hasMode() {
        return (8192 & this.bitField) != 0;
    }

    public boolean hasIndex() {
        return (4096 & this.bitField) != 0;
    }

    /**
     * Bit 4 (16) marks field 5 present.
     */
    public DeviceWaterLeakageDetectorInfo setThreshold(int value) {
        this.threshold = value;
        this.bitField |= 16;
        return this;
    }

    public int getInterval() {
        return this.interval;
    }

    public boolean hasPeriod() {
        return (16384 & this.bitField) != 0;
    }

    /**
     * Same null rule as setName. Bit 16 (65536) marks field 18, written as a string.
     */
    public DeviceWaterLeakageDetectorInfo setLocation(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.location = value;
        this.bitField |= 65536;
        return this;
    }

    public boolean hasRange() {
        return (1024 & this.bitField) != 0;
    }

    public DeviceWaterLeakageDetectorInfo setSignal(int value) {
        this.signal = value;
        this.bitField |= 32;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo setSensorIndex(int value) {
        this.sensorIndex = value;
        this.bitField |= 4;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo setRange(int value) {
        this.range = value;
        this.bitField |= 1024;
        return this;
    }

    /**
     * Bit 14 (16384) marks field 15, the last field whose bit index is its field number minus one.
     */
    public DeviceWaterLeakageDetectorInfo setPeriod(int value) {
        this.period = value;
        this.bitField |= 16384;
        return this;
    }

    /**
     * Returns the instance to its just-built state. All presence bits drop at once, strings become
     * "", maps become null and every number or flag becomes 0 or false, including the 900-range
     * fields. The static emptyArray is left as it is.
     */
    public DeviceWaterLeakageDetectorInfo clear() {
        this.bitField = 0;
        this.channel = 0;
        this.sensorType = 0;
        this.sensorIndex = 0;
        this.name = "";
        this.threshold = 0;
        this.signal = 0;
        this.voltage = 0;
        this.timestamp = 0;
        this.interval = 0;
        this.delay = 0;
        this.range = 0;
        this.count = 0;
        this.index = 0;
        this.mode = 0;
        this.period = 0;
        this.pointInfos = null;
        this.sampleRate = 0;
        this.location = "";
        this.remark = "";
        this.startTime = 0;
        this.endTime = 0;
        this.offset = 0;
        this.extras = null;
        this.enabled = false;
        this.gain = 0;
        this.level = 0;
        this.alarmLevel = 0;
        this.alarmStatus = 0;
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.flux = 0;
        this.gatewayId = 0;
        this.iconId = 0;
        this.netStatus = 0;
        this.online = false;
        this.roomId = 0;
        this.rssi = 0;
        this.signalStrength = 0;
        this.status = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.valveStatus = 0;
        // -1 marks the cached size as not yet computed, so a size computed for the old contents is
        // not reused after the reset.
        this.cachedSize = -1;
        return this;
    }

    public DeviceWaterLeakageDetectorInfo clearInterval() {
        this.interval = 0;
        this.bitField &= -257;
        return this;
    }

    public boolean hasThreshold() {
        return (16 & this.bitField) != 0;
    }

    public int getGain() {
        return this.gain;
    }

    /**
     * Field initializers for the 900-range fields run before this body, and clear() then sets the
     * same defaults plus every standard field.
     */
    public DeviceWaterLeakageDetectorInfo() {
        clear();
    }

    public boolean hasName() {
        return (8 & this.bitField) != 0;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getRemark() {
        return this.remark;
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public boolean hasEndTime() {
        return (524288 & this.bitField) != 0;
    }

    public boolean hasSensorIndex() {
        return (4 & this.bitField) != 0;
    }

    public boolean hasSensorType() {
        return (2 & this.bitField) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number. Each is guarded by the same bit test as in
        // computeSerializedSize, so unset fields produce no bytes.
        if ((this.bitField & 1) != 0) {
            output.writeInt32(1, this.channel);
        }
        if ((this.bitField & 2) != 0) {
            output.writeInt32(2, this.sensorType);
        }
        if ((this.bitField & 4) != 0) {
            output.writeInt32(3, this.sensorIndex);
        }
        if ((this.bitField & 8) != 0) {
            output.writeString(4, this.name);
        }
        if ((this.bitField & 16) != 0) {
            output.writeInt32(5, this.threshold);
        }
        if ((this.bitField & 32) != 0) {
            output.writeInt32(6, this.signal);
        }
        if ((this.bitField & 64) != 0) {
            output.writeInt32(7, this.voltage);
        }
        if ((this.bitField & 128) != 0) {
            output.writeInt64(8, this.timestamp);
        }
        if ((this.bitField & 256) != 0) {
            output.writeInt32(9, this.interval);
        }
        if ((this.bitField & 512) != 0) {
            output.writeInt32(10, this.delay);
        }
        if ((this.bitField & 1024) != 0) {
            output.writeInt32(11, this.range);
        }
        if ((this.bitField & 2048) != 0) {
            output.writeInt32(12, this.count);
        }
        if ((this.bitField & 4096) != 0) {
            output.writeInt32(13, this.index);
        }
        if ((this.bitField & 8192) != 0) {
            output.writeInt32(14, this.mode);
        }
        if ((this.bitField & 16384) != 0) {
            output.writeInt32(15, this.period);
        }
        if (this.pointInfos != null) {
            // Each map entry is written as its own nested record under field 16, with key and
            // value encoded by the types 5 and 11.
            InternalNano.serializeMapField(output, this.pointInfos, 16, 5, 11);
        }
        if ((this.bitField & 32768) != 0) {
            output.writeInt32(17, this.sampleRate);
        }
        if ((this.bitField & 65536) != 0) {
            output.writeString(18, this.location);
        }
        if ((this.bitField & 131072) != 0) {
            output.writeString(19, this.remark);
        }
        if ((this.bitField & 262144) != 0) {
            output.writeInt64(20, this.startTime);
        }
        if ((this.bitField & 524288) != 0) {
            output.writeInt64(21, this.endTime);
        }
        if ((this.bitField & 1048576) != 0) {
            output.writeInt32(22, this.offset);
        }
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 23, 9, 3);
        }
        if ((this.bitField & 2097152) != 0) {
            output.writeBool(24, this.enabled);
        }
        if ((this.bitField & 4194304) != 0) {
            output.writeInt32(25, this.gain);
        }
        if ((this.bitField & 8388608) != 0) {
            output.writeInt32(26, this.level);
        }
        // The 900-range fields go after fields 1 to 26, and the base class's output comes last.
        // computeSerializedSize counts the same three parts, so the totals agree.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Returns the location field. No other getter for it appears here.
     */
    public String getLocations() {
        return this.location;
    }

    @Override
    public DeviceWaterLeakageDetectorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and handed to every map entry merge below, which uses it when a
        // map has to be created.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // A tag packs the field number and wire type as (number << 3) | wireType. For example,
            // 34 = (4 << 3) | 2 is field 4, length-delimited, and 8 = (1 << 3) | 0 is field 1 as a
            // varint.
            int tag = input.readTag();
            // Checked before the switch, so tags 7208 to 7344 are consumed here and never reach
            // the unknown-field path. Any other tag, including 0, falls through.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag yields 0 at the end of the input, which ends the merge with all fields
                // read so far kept.
                case 0:
                    return this;
                // Each scalar case overwrites the current value and sets its presence bit. Merging
                // into an instance that already holds data therefore keeps fields absent from the
                // input and replaces the rest.
                case 8:
                    this.channel = input.readInt32();
                    this.bitField |= 1;
                    break;
                case 16:
                    this.sensorType = input.readInt32();
                    this.bitField |= 2;
                    break;
                case 24:
                    this.sensorIndex = input.readInt32();
                    this.bitField |= 4;
                    break;
                case 34:
                    this.name = input.readString();
                    this.bitField |= 8;
                    break;
                case 40:
                    this.threshold = input.readInt32();
                    this.bitField |= 16;
                    break;
                case 48:
                    this.signal = input.readInt32();
                    this.bitField |= 32;
                    break;
                case 56:
                    this.voltage = input.readInt32();
                    this.bitField |= 64;
                    break;
                case 64:
                    this.timestamp = input.readInt64();
                    this.bitField |= 128;
                    break;
                case 72:
                    this.interval = input.readInt32();
                    this.bitField |= 256;
                    break;
                case 80:
                    this.delay = input.readInt32();
                    this.bitField |= 512;
                    break;
                case 88:
                    this.range = input.readInt32();
                    this.bitField |= 1024;
                    break;
                case 96:
                    this.count = input.readInt32();
                    this.bitField |= 2048;
                    break;
                case 104:
                    this.index = input.readInt32();
                    this.bitField |= 4096;
                    break;
                case 112:
                    this.mode = input.readInt32();
                    this.bitField |= 8192;
                    break;
                case 120:
                    this.period = input.readInt32();
                    this.bitField |= 16384;
                    break;
                // 130 = (16 << 3) | 2: field 16 with a length-delimited entry.
                case 130:
                    // The key is read as type 5 and the value as type 11, with a new
                    // WaterLeakagePointInfo passed as the value template. 8 = (1 << 3) | 0 and 18
                    // = (2 << 3) | 2 are the key and value tags inside one entry. Entries
                    // accumulate across repeated occurrences, and no bit is touched.
                    this.pointInfos = InternalNano.mergeMapEntry(input, this.pointInfos, mapFactory, 5, 11,
                            new WaterLeakagePointInfo(), 8, 18);
                    break;
                case 136:
                    this.sampleRate = input.readInt32();
                    this.bitField |= 32768;
                    break;
                case 146:
                    this.location = input.readString();
                    this.bitField |= 65536;
                    break;
                case 154:
                    this.remark = input.readString();
                    this.bitField |= 131072;
                    break;
                case 160:
                    this.startTime = input.readInt64();
                    this.bitField |= 262144;
                    break;
                case 168:
                    this.endTime = input.readInt64();
                    this.bitField |= 524288;
                    break;
                case 176:
                    this.offset = input.readInt32();
                    this.bitField |= 1048576;
                    break;
                case 186:
                    // No value template is passed because the values are int64. 10 = (1 << 3) | 2
                    // is the string key tag and 16 = (2 << 3) | 0 is the varint value tag inside
                    // each entry.
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 3, null, 10, 16);
                    break;
                case 192:
                    // 192 = 24 << 3: field 24 as a varint bool.
                    this.enabled = input.readBool();
                    this.bitField |= 2097152;
                    break;
                case 200:
                    this.gain = input.readInt32();
                    this.bitField |= 4194304;
                    break;
                case 208:
                    this.level = input.readInt32();
                    this.bitField |= 8388608;
                    break;
                default:
                    // Unrecognized tags are skipped. When skipping reports false, reading stops
                    // and the instance is returned with whatever was read up to that point.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges the whole byte array into a freshly cleared instance. Malformed bytes raise
     * InvalidProtocolBufferNanoException instead of returning a partial result.
     */
    public static DeviceWaterLeakageDetectorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceWaterLeakageDetectorInfo(), data);
    }

    /**
     * Starts from a new instance, so nothing from earlier messages carries over. The stream is
     * read until readTag returns 0 or skipping stops the loop.
     */
    public static DeviceWaterLeakageDetectorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceWaterLeakageDetectorInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int alarmLevel = 0;

    /**
     * Read from field 901 (tag 7208). With no presence bit, 0 means either absent or explicitly
     * zero.
     */
    public int getAlarmLevel() {
        return this.alarmLevel;
    }

    /**
     * Field 902, written only when nonzero.
     */
    public int alarmStatus = 0;

    public int getAlarmStatus() {
        return this.alarmStatus;
    }

    /**
     * Field 903, written only when nonzero.
     */
    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * Field 904, encoded as int64. 0L is treated as absent.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    /**
     * Field 905. A zero in an incoming message is never written, so merging cannot reset a nonzero
     * value back to 0.
     */
    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * Field 906, written only when nonzero.
     */
    public int flux = 0;

    public int getFlux() {
        return this.flux;
    }

    /**
     * Field 907, written only when nonzero.
     */
    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    /**
     * Field 908, written only when nonzero.
     */
    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    /**
     * Field 909, written only when nonzero.
     */
    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Field 910. It is written only when true, so false and absent look the same on the wire.
     */
    public boolean online = false;

    public boolean isOnline() {
        return this.online;
    }

    /**
     * Field 911, written only when nonzero.
     */
    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    /**
     * Field 912. It is written as int32 when nonzero, so a negative value takes the long varint
     * form.
     */
    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
    }

    /**
     * Field 913, written only when nonzero.
     */
    public int signalStrength = 0;

    public int getSignalStrength() {
        return this.signalStrength;
    }

    /**
     * Field 914, written only when nonzero.
     */
    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    /**
     * Field 915, written only when nonzero.
     */
    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    /**
     * Field 916, written only when nonzero.
     */
    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    /**
     * Field 917, encoded as int64 and skipped when 0L.
     */
    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    /**
     * Field 918, the highest of the 900-range numbers read by mergeAddedField.
     */
    public int valveStatus = 0;

    public int getValveStatus() {
        return this.valveStatus;
    }

    /**
     * Writes fields 901 to 918 in ascending order. Unlike the standard fields, each is tested
     * against its default value instead of a presence bit.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.alarmLevel != 0) {
            output.writeInt32(901, this.alarmLevel);
        }
        if (this.alarmStatus != 0) {
            output.writeInt32(902, this.alarmStatus);
        }
        if (this.auxLevel != 0) {
            output.writeInt32(903, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(904, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(905, this.deviceId);
        }
        if (this.flux != 0) {
            output.writeInt32(906, this.flux);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(907, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(908, this.iconId);
        }
        if (this.netStatus != 0) {
            output.writeInt32(909, this.netStatus);
        }
        if (this.online) {
            output.writeBool(910, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(911, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(912, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(913, this.signalStrength);
        }
        if (this.status != 0) {
            output.writeInt32(914, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(915, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(916, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(917, this.updated);
        }
        if (this.valveStatus != 0) {
            output.writeInt32(918, this.valveStatus);
        }
    }

    /**
     * Each term uses the same nonzero or true test and the same encoding as writeAddedFields.
     * Otherwise the computed size would differ from the bytes actually written.
     */
    private int addedFieldsSize() {
        int size = 0;
        // computeInt32Size counts the tag bytes plus the varint of the value. For field 901 the
        // tag 7208 alone needs two varint bytes.
        if (this.alarmLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.alarmLevel);
        }
        if (this.alarmStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.alarmStatus);
        }
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.deviceId);
        }
        if (this.flux != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.flux);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.iconId);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(910, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.signalStrength);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(917, this.updated);
        }
        if (this.valveStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(918, this.valveStatus);
        }
        return size;
    }

    /**
     * Each case is the field number times 8 with wire type 0 (varint). For example, 901 * 8 = 7208
     * and 918 * 8 = 7344, in steps of 8. Returning true tells mergeFrom the field was consumed. A
     * 900-range field arriving with another wire type does not match and is skipped as unknown.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.alarmLevel = input.readInt32();
                return true;
            case 7216:
                this.alarmStatus = input.readInt32();
                return true;
            case 7224:
                this.auxLevel = input.readInt32();
                return true;
            case 7232:
                this.created = input.readInt64();
                return true;
            case 7240:
                this.deviceId = input.readInt32();
                return true;
            case 7248:
                this.flux = input.readInt32();
                return true;
            case 7256:
                this.gatewayId = input.readInt32();
                return true;
            case 7264:
                this.iconId = input.readInt32();
                return true;
            case 7272:
                this.netStatus = input.readInt32();
                return true;
            case 7280:
                // 7280 = 910 * 8, read as a varint bool.
                this.online = input.readBool();
                return true;
            case 7288:
                this.roomId = input.readInt32();
                return true;
            case 7296:
                this.rssi = input.readInt32();
                return true;
            case 7304:
                this.signalStrength = input.readInt32();
                return true;
            case 7312:
                this.status = input.readInt32();
                return true;
            case 7320:
                this.subId = input.readInt32();
                return true;
            case 7328:
                this.subType = input.readInt32();
                return true;
            case 7336:
                // 7336 = 917 * 8, read as an int64 varint.
                this.updated = input.readInt64();
                return true;
            case 7344:
                this.valveStatus = input.readInt32();
                return true;
            default:
                // Every other tag, including 0 at the end of input, is left to the main switch in
                // mergeFrom.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
