/*
 * Holds one gas-sensor record as a protobuf nano message: eighteen numbered fields (1–18), two of
 * them maps, plus fifteen extra fields numbered 901–915. Scalar fields 1–18 track presence in the
 * hasBits bitmask. The set and clear methods update that mask, and writeTo, computeSerializedSize
 * and mergeFrom read it, while a map counts as present when it is non-null. The extra fields carry
 * no presence bit and are emitted only when they differ from zero, false or the empty string.
 * Parsing runs through mergeFrom, which offers each tag to mergeAddedField before its own switch,
 * so reading and writing use the same field numbers.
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
 * reset() is the one place that restores every declared field, including the 900-range ones and
 * the cached size, to its default; both the constructor and callers reusing an instance rely on
 * it.
 */
public final class DeviceGasInfo extends MessageNano {

    /**
     * Shared zero-length array created lazily by emptyArray(); volatile so that a thread that sees
     * it non-null outside the lock also sees the finished array.
     */
    public static volatile DeviceGasInfo[] _emptyArray;
    /**
     * Field 1 (int32) with presence bit 1. Like the other scalars it is public, and assigning it
     * directly leaves hasBits unchanged, so writeTo skips the value unless the bit is set some
     * other way.
     */
    public int channel;
    public int alarmLevel;
    public int alarmThreshold;
    public String location;
    public int sensorType;
    public int minValue;
    public int maxValue;
    public long timestamp;
    public int interval;
    public int delay;
    public int retryCount;
    public int status;
    /**
     * Map field 13 from int32 keys to message values; null means the field is skipped by writeTo
     * and computeSerializedSize.
     */
    public Map<Integer, GasArmBinding> armBindings;
    public int calibration;
    /**
     * Map field 15 from string keys to int64 values, handled in the same way as armBindings.
     */
    public Map<String, Long> extras;
    public boolean enabled;
    public int period;
    public int flags;
    /**
     * Presence bitmask for the scalar fields: bit values 1, 2, 4 … 32768 follow field order from
     * channel to flags and skip the two maps. For example, calibration (field 14) uses 4096
     * because field 13 takes no bit.
     */
    public int hasBits;

    /**
     * Double-checked lazy init under the library-wide LAZY_INIT_LOCK; the second null check stops
     * two threads that both passed the first from each allocating an array.
     */
    public static DeviceGasInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceGasInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceGasInfo() {
        // Delegates to reset so that construction and reuse share one set of defaults.
        reset();
    }

    /**
     * Clears the presence bits and returns this for chaining. The added fields are also reset
     * here, so a reused instance does not keep old values, and cachedSize = -1 marks any
     * previously computed serialized size as stale.
     */
    public DeviceGasInfo reset() {
        hasBits = 0;
        channel = 0;
        alarmLevel = 0;
        alarmThreshold = 0;
        // Strings default to "" rather than null, so getLocation returns "" when the field is
        // unset.
        location = "";
        sensorType = 0;
        minValue = 0;
        maxValue = 0;
        timestamp = 0L;
        interval = 0;
        delay = 0;
        retryCount = 0;
        status = 0;
        // Maps go back to null rather than empty, which is the value writeTo and
        // computeSerializedSize test to skip fields 13 and 15.
        armBindings = null;
        calibration = 0;
        extras = null;
        enabled = false;
        period = 0;
        flags = 0;
        auxLevel = 0;
        created = 0L;
        deviceId = 0;
        gatewayId = 0;
        iconId = 0;
        name = "";
        netStatus = 0;
        online = false;
        roomId = 0;
        rssi = 0;
        signalStrength = 0;
        subId = 0;
        subType = 0;
        updated = 0L;
        value = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Presence test for field 1; it reports true after setChannel(0) even though the value equals
     * the default.
     */
    public boolean hasChannel() {
        return (hasBits & 1) != 0;
    }

    /**
     * Sets the value and marks it present, so writeTo emits field 1 even for 0: setChannel(0)
     * followed by writeTo writes tag 8 and a zero varint, two bytes in all.
     */
    public DeviceGasInfo setChannel(int value) {
        channel = value;
        hasBits |= 1;
        return this;
    }

    /**
     * Restores the default and drops the bit, so writeTo omits field 1 again.
     */
    public DeviceGasInfo clearChannel() {
        channel = 0;
        hasBits &= ~1;
        return this;
    }

    /**
     * Returns 0 both when the field is unset and when it was set to 0; hasChannel tells the two
     * cases apart.
     */
    public int getChannel() {
        return channel;
    }

    public boolean hasAlarmLevel() {
        return (hasBits & 2) != 0;
    }

    public DeviceGasInfo setAlarmLevel(int value) {
        alarmLevel = value;
        hasBits |= 2;
        return this;
    }

    public DeviceGasInfo clearAlarmLevel() {
        alarmLevel = 0;
        hasBits &= ~2;
        return this;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public boolean hasAlarmThreshold() {
        return (hasBits & 4) != 0;
    }

    public DeviceGasInfo setAlarmThreshold(int value) {
        alarmThreshold = value;
        hasBits |= 4;
        return this;
    }

    public DeviceGasInfo clearAlarmThreshold() {
        alarmThreshold = 0;
        hasBits &= ~4;
        return this;
    }

    public int getAlarmThreshold() {
        return alarmThreshold;
    }

    public boolean hasLocation() {
        return (hasBits & 8) != 0;
    }

    /**
     * Null is rejected: throw null raises a NullPointerException before any state changes, so
     * location and bit 8 keep their previous values.
     */
    public DeviceGasInfo setLocation(String value) {
        if (value == null) {
            throw null;
        }
        location = value;
        hasBits |= 8;
        return this;
    }

    /**
     * Clearing uses "" to match the default that reset assigns.
     */
    public DeviceGasInfo clearLocation() {
        location = "";
        hasBits &= ~8;
        return this;
    }

    public String getLocation() {
        return location;
    }

    public boolean hasSensorType() {
        return (hasBits & 16) != 0;
    }

    public DeviceGasInfo setSensorType(int value) {
        sensorType = value;
        hasBits |= 16;
        return this;
    }

    public DeviceGasInfo clearSensorType() {
        sensorType = 0;
        hasBits &= ~16;
        return this;
    }

    public int getSensorType() {
        return sensorType;
    }

    public boolean hasMinValue() {
        return (hasBits & 32) != 0;
    }

    public DeviceGasInfo setMinValue(int value) {
        minValue = value;
        hasBits |= 32;
        return this;
    }

    public DeviceGasInfo clearMinValue() {
        minValue = 0;
        hasBits &= ~32;
        return this;
    }

    public int getMinValue() {
        return minValue;
    }

    public boolean hasMaxValue() {
        return (hasBits & 64) != 0;
    }

    public DeviceGasInfo setMaxValue(int value) {
        maxValue = value;
        hasBits |= 64;
        return this;
    }

    public DeviceGasInfo clearMaxValue() {
        maxValue = 0;
        hasBits &= ~64;
        return this;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public boolean hasTimestamp() {
        return (hasBits & 128) != 0;
    }

    /**
     * The only 64-bit scalar among fields 1–18; writeTo emits it with writeInt64 as field 8.
     */
    public DeviceGasInfo setTimestamp(long value) {
        timestamp = value;
        hasBits |= 128;
        return this;
    }

    public DeviceGasInfo clearTimestamp() {
        timestamp = 0L;
        hasBits &= ~128;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasInterval() {
        return (hasBits & 256) != 0;
    }

    public DeviceGasInfo setInterval(int value) {
        interval = value;
        hasBits |= 256;
        return this;
    }

    public DeviceGasInfo clearInterval() {
        interval = 0;
        hasBits &= ~256;
        return this;
    }

    public int getInterval() {
        return interval;
    }

    public boolean hasDelay() {
        return (hasBits & 512) != 0;
    }

    public DeviceGasInfo setDelay(int value) {
        delay = value;
        hasBits |= 512;
        return this;
    }

    public DeviceGasInfo clearDelay() {
        delay = 0;
        hasBits &= ~512;
        return this;
    }

    public int getDelay() {
        return delay;
    }

    public boolean hasRetryCount() {
        return (hasBits & 1024) != 0;
    }

    public DeviceGasInfo setRetryCount(int value) {
        retryCount = value;
        hasBits |= 1024;
        return this;
    }

    public DeviceGasInfo clearRetryCount() {
        retryCount = 0;
        hasBits &= ~1024;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean hasStatus() {
        return (hasBits & 2048) != 0;
    }

    public DeviceGasInfo setStatus(int value) {
        status = value;
        hasBits |= 2048;
        return this;
    }

    public DeviceGasInfo clearStatus() {
        status = 0;
        hasBits &= ~2048;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasCalibration() {
        return (hasBits & 4096) != 0;
    }

    public DeviceGasInfo setCalibration(int value) {
        calibration = value;
        hasBits |= 4096;
        return this;
    }

    public DeviceGasInfo clearCalibration() {
        calibration = 0;
        hasBits &= ~4096;
        return this;
    }

    public int getCalibration() {
        return calibration;
    }

    public boolean hasEnabled() {
        return (hasBits & 8192) != 0;
    }

    public DeviceGasInfo setEnabled(boolean value) {
        enabled = value;
        hasBits |= 8192;
        return this;
    }

    public DeviceGasInfo clearEnabled() {
        enabled = false;
        hasBits &= ~8192;
        return this;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean hasPeriod() {
        return (hasBits & 16384) != 0;
    }

    public DeviceGasInfo setPeriod(int value) {
        period = value;
        hasBits |= 16384;
        return this;
    }

    public DeviceGasInfo clearPeriod() {
        period = 0;
        hasBits &= ~16384;
        return this;
    }

    public int getPeriod() {
        return period;
    }

    public boolean hasFlags() {
        return (hasBits & 32768) != 0;
    }

    /**
     * flags holds the highest presence bit in use, 32768 (bit 15).
     */
    public DeviceGasInfo setFlags(int value) {
        flags = value;
        hasBits |= 32768;
        return this;
    }

    public DeviceGasInfo clearFlags() {
        flags = 0;
        hasBits &= ~32768;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Writes present scalars and non-null maps in field-number order 1–18, then the 900-range
     * fields, then whatever super.writeTo adds. The fields written must match what
     * computeSerializedSize counts, because MessageNano.toByteArray sizes its buffer from that
     * total.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each bit guards one field, so an unset bit omits the field even when its value is
        // non-zero.
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, channel);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt32(2, alarmLevel);
        }
        if ((hasBits & 4) != 0) {
            output.writeInt32(3, alarmThreshold);
        }
        if ((hasBits & 8) != 0) {
            output.writeString(4, location);
        }
        if ((hasBits & 16) != 0) {
            output.writeInt32(5, sensorType);
        }
        if ((hasBits & 32) != 0) {
            output.writeInt32(6, minValue);
        }
        if ((hasBits & 64) != 0) {
            output.writeInt32(7, maxValue);
        }
        if ((hasBits & 128) != 0) {
            output.writeInt64(8, timestamp);
        }
        if ((hasBits & 256) != 0) {
            output.writeInt32(9, interval);
        }
        if ((hasBits & 512) != 0) {
            output.writeInt32(10, delay);
        }
        if ((hasBits & 1024) != 0) {
            output.writeInt32(11, retryCount);
        }
        if ((hasBits & 2048) != 0) {
            output.writeInt32(12, status);
        }
        // Maps have no bit; being non-null is what counts as present.
        if (armBindings != null) {
            // The numbers after the field number are protobuf descriptor types, key 5 (int32) and
            // value 11 (message), so each entry is written as a nested message under field 13.
            InternalNano.serializeMapField(output, armBindings, 13, 5, 11);
        }
        if ((hasBits & 4096) != 0) {
            output.writeInt32(14, calibration);
        }
        if (extras != null) {
            // Key type 9 (string) and value type 3 (int64).
            InternalNano.serializeMapField(output, extras, 15, 9, 3);
        }
        if ((hasBits & 8192) != 0) {
            output.writeBool(16, enabled);
        }
        if ((hasBits & 16384) != 0) {
            output.writeInt32(17, period);
        }
        if ((hasBits & 32768) != 0) {
            output.writeInt32(18, flags);
        }
        // The added fields are written after field 18, so on the wire they follow all the regular
        // fields.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Sums the same per-field sizes that writeTo emits, gated by the same bits and null checks.
     * For example, channel = 300 with bit 1 set costs 3 bytes: one for tag 8 and two for the
     * varint 300. A negative int32 costs 10 value bytes because it is sign-extended to 64 bits.
     */
    @Override
    public int computeSerializedSize() {
        // Starting from the base size means anything super.writeTo adds is counted too; the added
        // fields are summed first, which changes only the order of addition, not the total.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, channel);
        }
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, alarmLevel);
        }
        if ((hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, alarmThreshold);
        }
        if ((hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, location);
        }
        if ((hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, sensorType);
        }
        if ((hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, minValue);
        }
        if ((hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, maxValue);
        }
        if ((hasBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
        }
        if ((hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, interval);
        }
        if ((hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, delay);
        }
        if ((hasBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, retryCount);
        }
        if ((hasBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, status);
        }
        if (armBindings != null) {
            size += InternalNano.computeMapFieldSize(armBindings, 13, 5, 11);
        }
        if ((hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, calibration);
        }
        if (extras != null) {
            size += InternalNano.computeMapFieldSize(extras, 15, 9, 3);
        }
        if ((hasBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(16, enabled);
        }
        if ((hasBits & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, period);
        }
        if ((hasBits & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, flags);
        }
        return size;
    }

    /**
     * Reads tags until readTag returns 0 and overwrites each scalar it meets, so a field repeated
     * in the input keeps its last value. It does not reset first, so values already held that the
     * input lacks are kept. Each tag is (field number << 3) | wire type; for example, 34 = 4 << 3
     * | 2 is the length-delimited location string.
     */
    @Override
    public DeviceGasInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // One factory is fetched per call and reused for the entries of both map fields.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // The 900-range tags are tried first; a match consumes the value and loops again
            // without reaching the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the merge.
                case 0:
                    return this;
                case 8:
                    channel = input.readInt32();
                    hasBits |= 1;
                    break;
                case 16:
                    alarmLevel = input.readInt32();
                    hasBits |= 2;
                    break;
                case 24:
                    alarmThreshold = input.readInt32();
                    hasBits |= 4;
                    break;
                case 34:
                    location = input.readString();
                    hasBits |= 8;
                    break;
                case 40:
                    sensorType = input.readInt32();
                    hasBits |= 16;
                    break;
                case 48:
                    minValue = input.readInt32();
                    hasBits |= 32;
                    break;
                case 56:
                    maxValue = input.readInt32();
                    hasBits |= 64;
                    break;
                case 64:
                    timestamp = input.readInt64();
                    hasBits |= 128;
                    break;
                case 72:
                    interval = input.readInt32();
                    hasBits |= 256;
                    break;
                case 80:
                    delay = input.readInt32();
                    hasBits |= 512;
                    break;
                case 88:
                    retryCount = input.readInt32();
                    hasBits |= 1024;
                    break;
                case 96:
                    status = input.readInt32();
                    hasBits |= 2048;
                    break;
                // Tag 106 = 13 << 3 | 2, and each occurrence carries one map entry, merged into
                // the existing map. The numbers 8 and 18 are the entry's key tag (field 1, varint)
                // and value tag (field 2, length-delimited), and the fresh GasArmBinding is the
                // starting instance for the entry's message value.
                case 106:
                    armBindings = InternalNano.mergeMapEntry(input, armBindings, mapFactory, 5, 11, new GasArmBinding(), 8, 18);
                    break;
                case 112:
                    calibration = input.readInt32();
                    hasBits |= 4096;
                    break;
                case 122:
                    // Tag 122 = 15 << 3 | 2. The entry's key tag is 10 (field 1, length-delimited
                    // string) and its value tag is 16 (field 2, varint int64); null is passed
                    // because the value is not a message.
                    extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 3, null, 10, 16);
                    break;
                // Tag 128 = 16 << 3 | 0, the first tag in this message that needs two varint
                // bytes.
                case 128:
                    enabled = input.readBool();
                    hasBits |= 8192;
                    break;
                case 136:
                    period = input.readInt32();
                    hasBits |= 16384;
                    break;
                case 144:
                    flags = input.readInt32();
                    hasBits |= 32768;
                    break;
                // Unknown tags are skipped by parseUnknownField, which returns false for an
                // end-group tag; that ends this message's parse.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Merges the byte array into a fresh instance; MessageNano.mergeFrom reports malformed data as
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceGasInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceGasInfo(), data);
    }

    /**
     * Parses from an already positioned stream into a new instance, reading until tag 0 or an
     * end-group tag.
     */
    public static DeviceGasInfo parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new DeviceGasInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    /**
     * Plain getter. The added fields have no setters or presence bits, so callers assign the
     * public fields directly.
     */
    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * Stored as int64 field 902 and written only when non-zero, like updated (914).
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    /**
     * Empty by default. writeAddedFields skips both null and "", so neither produces a field 906
     * on the wire.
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
     * Only true is written (field 908), so false and an absent field parse to the same value.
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
     * Writes fields 901–915 in number order, each only when it differs from its default. For
     * example, deviceId = 0 writes nothing, while deviceId = 7 writes tag 7224 (903 << 3, two
     * varint bytes) followed by 7.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(902, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(904, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(905, this.iconId);
        }
        // The null check keeps writeString from being handed null when callers assign the public
        // field directly.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(906, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(907, this.netStatus);
        }
        if (this.online) {
            output.writeBool(908, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(909, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(910, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(911, this.signalStrength);
        }
        if (this.subId != 0) {
            output.writeInt32(912, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(913, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(914, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(915, this.value);
        }
    }

    /**
     * Must apply exactly the conditions of writeAddedFields, since a field counted here but not
     * written, or the reverse, makes the total used for the output buffer wrong. For example, name
     * = "ab" adds 5 bytes: two for tag 7250, one for the length and two for the characters.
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
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.iconId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(908, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.signalStrength);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(914, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.value);
        }
        return size;
    }

    /**
     * Returns true when it has consumed the tag's value and false to leave the tag to mergeFrom's
     * switch. Tags are field << 3 | wire type, so 7208 = 901 << 3 (varint) and 7250 = 906 << 3 | 2
     * (length-delimited name). No presence bit is set, so a parsed 0 looks the same as no field.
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
            case 7232:
                this.gatewayId = input.readInt32();
                return true;
            case 7240:
                this.iconId = input.readInt32();
                return true;
            case 7250:
                this.name = input.readString();
                return true;
            case 7256:
                this.netStatus = input.readInt32();
                return true;
            case 7264:
                this.online = input.readBool();
                return true;
            case 7272:
                this.roomId = input.readInt32();
                return true;
            case 7280:
                this.rssi = input.readInt32();
                return true;
            case 7288:
                this.signalStrength = input.readInt32();
                return true;
            case 7296:
                this.subId = input.readInt32();
                return true;
            case 7304:
                this.subType = input.readInt32();
                return true;
            case 7312:
                this.updated = input.readInt64();
                return true;
            case 7320:
                this.value = input.readInt32();
                return true;
            // Any other tag, including 0, falls through so that mergeFrom can end the loop or
            // handle the tag itself.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
