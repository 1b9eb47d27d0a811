/*
 * Holds one record of gas-alarm settings and readings as a protocol-buffer message and converts it
 * to and from the protobuf wire format. Scalar fields numbered 1 to 19 track whether they were set
 * through bits in presenceBits. Setters and mergeFrom turn those bits on, clear methods turn them
 * off, and writeTo and computeSerializedSize read them to decide what to emit. The two map fields
 * count as present whenever they are non-null. A second group of plain fields, numbered 901 to
 * 914, has no presence bits: it is written only when it holds a non-default value, and mergeFrom
 * reads it through mergeAddedField before its main switch.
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
 * Extends MessageNano, so the library's byte-array and size helpers call the writeTo and
 * computeSerializedSize overrides below, and those two must agree byte for byte.
 */
public final class DeviceGasArmInfo extends MessageNano {
    /**
     * Shared zero-length array built lazily by getEmptyArray; volatile so a thread that reads it
     * as non-null also sees the finished array.
     */
    public static volatile DeviceGasArmInfo[] _emptyArray;
    public int alarmLevel;
    /**
     * Map field 14 with int32 keys and GasArmBinding values. Null means no entries and nothing is
     * written; mergeFrom creates the map when it reads the first entry.
     */
    public Map<Integer, GasArmBinding> bindings;
    public int delay;
    public int durationSeconds;
    public boolean enabled;
    /**
     * Map field 16 with string keys and int64 values; like bindings, it has no presence bit and is
     * emitted only when non-null.
     */
    public Map<String, Long> extras;
    public int flow;
    public int gasType;
    /**
     * Field 5. resetFields and clearDeviceId set it to the empty string rather than null, and
     * setDeviceId rejects null, so those paths keep it non-null.
     */
    public String deviceId;
    public int highLimit;
    public int mode;
    public int lowLimit;
    public int maxValue;
    public int retryCount;
    public long timestamp;

    public int status;
    public int armNumber;
    public int threshold;
    /**
     * One bit per numbered scalar: 0x1 armNumber, 0x2 gasType, 0x4 alarmLevel, 0x8 deviceId, 0x10
     * threshold, 0x20 delay, 0x40 flow, 0x80 timestamp, 0x100 lowLimit, 0x200 highLimit, 0x400
     * durationSeconds, 0x800 maxValue, 0x1000 status, 0x2000 enabled, 0x4000 retryCount, 0x8000
     * mode. A field whose bit is clear is skipped when writing, even if its value is non-zero.
     */
    public int presenceBits;

    public DeviceGasArmInfo() {
        // Starts each instance with all presence bits clear, default values and cachedSize -1,
        // which marks the serialized size as not yet computed.
        resetFields();
    }

    /**
     * Double-checked locking on the library's shared lazy-init lock, so only one empty array is
     * ever installed even when several threads call this at once.
     */
    public static DeviceGasArmInfo[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceGasArmInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * The getters return the stored value whether or not its presence bit is set; for example, an
     * unset alarmLevel reads as 0.
     */
    public int getMode() {
        return mode;
    }

    public int getDelay() {
        return delay;
    }

    public int getLowLimit() {
        return lowLimit;
    }

    public int getGasType() {
        return gasType;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public int getHighLimit() {
        return highLimit;
    }

    /**
     * Each has method tests one presenceBits flag, so it reports whether a value was set or
     * parsed, not whether the value differs from zero; for example, setFlow(0) makes hasFlow true.
     */
    public boolean hasDurationSeconds() {
        return (this.presenceBits & 0x400) != 0;
    }

    public boolean hasStatus() {
        return (this.presenceBits & 0x1000) != 0;
    }

    public boolean hasArmNumber() {
        return (this.presenceBits & 0x1) != 0;
    }

    public boolean hasThreshold() {
        return (this.presenceBits & 0x10) != 0;
    }

    public boolean hasTimestamp() {
        return (this.presenceBits & 0x80) != 0;
    }

    public boolean hasRetryCount() {
        return (this.presenceBits & 0x4000) != 0;
    }

    public boolean hasFlow() {
        return (this.presenceBits & 0x40) != 0;
    }

    public boolean hasEnabled() {
        return (this.presenceBits & 0x2000) != 0;
    }

    public boolean hasDeviceId() {
        return (this.presenceBits & 0x8) != 0;
    }

    public boolean hasMode() {
        return (this.presenceBits & 0x8000) != 0;
    }

    public boolean hasDelay() {
        return (this.presenceBits & 0x20) != 0;
    }

    public boolean hasLowLimit() {
        return (this.presenceBits & 0x100) != 0;
    }

    public boolean hasGasType() {
        return (this.presenceBits & 0x2) != 0;
    }

    public boolean hasAlarmLevel() {
        return (this.presenceBits & 0x4) != 0;
    }

    public boolean hasMaxValue() {
        return (this.presenceBits & 0x800) != 0;
    }

    public boolean hasHighLimit() {
        return (this.presenceBits & 0x200) != 0;
    }

    /**
     * Unlike the int setters, this rejects null with NullPointerException before changing
     * anything, so the presence bit stays as it was.
     */
    public DeviceGasArmInfo setDeviceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.deviceId = value;
            this.presenceBits |= 0x8;
            return this;
        }
    }

    /**
     * -1025 is ~0x400, so the and-assignment drops only the durationSeconds bit. Each clear method
     * pairs a default value with the complement of its field's mask in the same way.
     */
    public DeviceGasArmInfo clearDurationSeconds() {
        this.durationSeconds = 0;
        this.presenceBits &= -1025;
        return this;
    }

    /**
     * Setters store the value, set the field's presence bit and return this so calls can be
     * chained, e.g. new DeviceGasArmInfo().setArmNumber(2).setGasType(1).
     */
    public DeviceGasArmInfo setArmNumber(int value) {
        this.armNumber = value;
        this.presenceBits |= 0x1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class's size, which covers what super.writeTo emits at the end of
        // writeTo.
        int size = super.computeSerializedSize();
        // The 901–914 fields are counted first here but written after field 19 in writeTo; only
        // the totals must match, not the order.
        size += addedFieldsSize();
        if ((this.presenceBits & 0x1) != 0) {
            // Each int32 costs one tag byte plus its varint. For example, armNumber 3 gives 1 + 1
            // = 2 bytes, while a negative value is sign-extended to a 10-byte varint and costs 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.armNumber);
        }

        if ((this.presenceBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.gasType);
        }

        if ((this.presenceBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.alarmLevel);
        }

        if ((this.presenceBits & 0x8) != 0) {
            // Field 5 is length-delimited: a tag byte, a varint length, then the UTF-8 bytes, so
            // "ab" costs 1 + 1 + 2 = 4 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(5, this.deviceId);
        }

        if ((this.presenceBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.threshold);
        }

        if ((this.presenceBits & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.delay);
        }

        if ((this.presenceBits & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.flow);
        }

        if ((this.presenceBits & 0x80) != 0) {
            // Field 9 is the only 64-bit scalar among the numbered fields, so it uses the int64
            // size rule.
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.timestamp);
        }

        if ((this.presenceBits & 0x100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.lowLimit);
        }

        if ((this.presenceBits & 0x200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.highLimit);
        }

        if ((this.presenceBits & 0x400) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.durationSeconds);
        }

        if ((this.presenceBits & 0x800) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.maxValue);
        }

        if (this.bindings != null) {
            // Sizes each entry as a nested field-14 record. 5 and 11 are the protobuf type codes
            // for int32 keys and message values, and they must match the codes passed to
            // serializeMapField and mergeMapEntry.
            size += InternalNano.computeMapFieldSize(this.bindings, 14, 5, 11);
        }

        if ((this.presenceBits & 0x1000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.status);
        }

        if (this.extras != null) {
            // Same scheme for field 16, with type codes 9 for the string key and 3 for the int64
            // value.
            size += InternalNano.computeMapFieldSize(this.extras, 16, 9, 3);
        }

        if ((this.presenceBits & 0x2000) != 0) {
            // Fields numbered 16 and above need a two-byte tag, so this bool costs 2 + 1 = 3
            // bytes.
            size += CodedOutputByteBufferNano.computeBoolSize(17, this.enabled);
        }

        if ((this.presenceBits & 0x4000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, this.retryCount);
        }

        if ((this.presenceBits & 0x8000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.mode);
        }

        return size;
    }

    /**
     * -2 is ~0x1, clearing only the armNumber bit.
     */
    public DeviceGasArmInfo clearArmNumber() {
        this.armNumber = 0;
        this.presenceBits &= -2;
        return this;
    }

    public DeviceGasArmInfo clearThreshold() {
        this.threshold = 0;
        this.presenceBits &= -17;
        return this;
    }

    public DeviceGasArmInfo setFlow(int value) {
        this.flow = value;
        this.presenceBits |= 0x40;
        return this;
    }

    /**
     * -16385 is ~0x4000, the retryCount bit.
     */
    public DeviceGasArmInfo clearRetryCount() {
        this.retryCount = 0;
        this.presenceBits &= -16385;
        return this;
    }

    public DeviceGasArmInfo setDelay(int value) {
        this.delay = value;
        this.presenceBits |= 0x20;
        return this;
    }

    public DeviceGasArmInfo setLowLimit(int value) {
        this.lowLimit = value;
        this.presenceBits |= 0x100;
        return this;
    }

    public DeviceGasArmInfo setGasType(int value) {
        this.gasType = value;
        this.presenceBits |= 0x2;
        return this;
    }

    public DeviceGasArmInfo setAlarmLevel(int value) {
        this.alarmLevel = value;
        this.presenceBits |= 0x4;
        return this;
    }

    public DeviceGasArmInfo clearDelay() {
        this.delay = 0;
        this.presenceBits &= -33;
        return this;
    }

    public DeviceGasArmInfo clearLowLimit() {
        this.lowLimit = 0;
        this.presenceBits &= -257;
        return this;
    }

    public DeviceGasArmInfo clearGasType() {
        this.gasType = 0;
        this.presenceBits &= -3;
        return this;
    }

    public DeviceGasArmInfo clearAlarmLevel() {
        this.alarmLevel = 0;
        this.presenceBits &= -5;
        return this;
    }

    public DeviceGasArmInfo clearMaxValue() {
        this.maxValue = 0;
        this.presenceBits &= -2049;
        return this;
    }

    public DeviceGasArmInfo clearHighLimit() {
        this.highLimit = 0;
        this.presenceBits &= -513;
        return this;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getStatus() {
        return status;
    }

    public int getArmNumber() {
        return armNumber;
    }

    public int getThreshold() {
        return threshold;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields in ascending field-number order, each only when its presence bit is set;
        // these bit tests must stay identical to those in computeSerializedSize.
        if ((this.presenceBits & 0x1) != 0) {
            output.writeInt32(1, this.armNumber);
        }

        if ((this.presenceBits & 0x2) != 0) {
            output.writeInt32(2, this.gasType);
        }

        if ((this.presenceBits & 0x4) != 0) {
            output.writeInt32(3, this.alarmLevel);
        }

        if ((this.presenceBits & 0x8) != 0) {
            output.writeString(5, this.deviceId);
        }

        if ((this.presenceBits & 0x10) != 0) {
            output.writeInt32(6, this.threshold);
        }

        if ((this.presenceBits & 0x20) != 0) {
            output.writeInt32(7, this.delay);
        }

        if ((this.presenceBits & 0x40) != 0) {
            output.writeInt32(8, this.flow);
        }

        if ((this.presenceBits & 0x80) != 0) {
            output.writeInt64(9, this.timestamp);
        }

        if ((this.presenceBits & 0x100) != 0) {
            output.writeInt32(10, this.lowLimit);
        }

        if ((this.presenceBits & 0x200) != 0) {
            output.writeInt32(11, this.highLimit);
        }

        if ((this.presenceBits & 0x400) != 0) {
            output.writeInt32(12, this.durationSeconds);
        }

        if ((this.presenceBits & 0x800) != 0) {
            output.writeInt32(13, this.maxValue);
        }

        if (this.bindings != null) {
            // Each map entry becomes its own field-14 record, holding the key and value as an
            // inner message.
            InternalNano.serializeMapField(output, this.bindings, 14, 5, 11);
        }

        if ((this.presenceBits & 0x1000) != 0) {
            output.writeInt32(15, this.status);
        }

        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 16, 9, 3);
        }

        if ((this.presenceBits & 0x2000) != 0) {
            output.writeBool(17, this.enabled);
        }

        if ((this.presenceBits & 0x4000) != 0) {
            output.writeInt32(18, this.retryCount);
        }

        if ((this.presenceBits & 0x8000) != 0) {
            output.writeInt32(19, this.mode);
        }

        // The 901–914 fields follow the numbered ones, and the base class's output comes last.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public int getFlow() {
        return flow;
    }

    /**
     * False both when unset and when set to false; hasEnabled tells the two apart.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public DeviceGasArmInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The factory supplies the map instance when bindings or extras is still null at its first
        // entry.
        MapFactories.MapFactory _mapFactory = MapFactories.getMapFactory();

        while (true) {
            // Each tag is the field number shifted left three bits plus the wire type. For
            // example, 42 = 5 << 3 | 2 for the length-delimited deviceId, and 8 = 1 << 3 | 0 for
            // the varint armNumber.
            int tag = input.readTag();
            // Checked before the switch because tags 7208–7312 have no case there and would
            // otherwise reach default and be skipped as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    // Tag 0 means the input is exhausted, which ends the merge.
                    return this;

                default:
                    // Skips a field this class does not know; parseUnknownField returns false on
                    // an end-group tag, which also ends the merge.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;

                case 8:
                    // Scalars simply overwrite, so when a field appears twice the last value wins,
                    // and the presence bit is set even for a zero value.
                    this.armNumber = input.readInt32();
                    this.presenceBits |= 0x1;
                    break;

                case 16:
                    this.gasType = input.readInt32();
                    this.presenceBits |= 0x2;
                    break;

                case 24:
                    this.alarmLevel = input.readInt32();
                    this.presenceBits |= 0x4;
                    break;

                case 42:
                    this.deviceId = input.readString();
                    this.presenceBits |= 0x8;
                    break;

                case 48:
                    this.threshold = input.readInt32();
                    this.presenceBits |= 0x10;
                    break;

                case 56:
                    this.delay = input.readInt32();
                    this.presenceBits |= 0x20;
                    break;

                case 64:
                    this.flow = input.readInt32();
                    this.presenceBits |= 0x40;
                    break;

                case 72:
                    this.timestamp = input.readInt64();
                    this.presenceBits |= 0x80;
                    break;

                case 80:
                    this.lowLimit = input.readInt32();
                    this.presenceBits |= 0x100;
                    break;

                case 88:
                    this.highLimit = input.readInt32();
                    this.presenceBits |= 0x200;
                    break;

                case 96:
                    this.durationSeconds = input.readInt32();
                    this.presenceBits |= 0x400;
                    break;

                case 104:
                    this.maxValue = input.readInt32();
                    this.presenceBits |= 0x800;
                    break;

                case 114:
                    // Tag 114 = 14 << 3 | 2. Each occurrence adds one entry rather than replacing
                    // the map, and a repeated key replaces its earlier value. Inside the entry, 8
                    // and 18 are the key and value tags, and the new GasArmBinding is the message
                    // the value is parsed into.
                    this.bindings = InternalNano.mergeMapEntry(input, this.bindings, _mapFactory, 5, 11, new GasArmBinding(), 8, 18);
                    break;

                case 120:
                    this.status = input.readInt32();
                    this.presenceBits |= 0x1000;
                    break;

                case 130:
                    // Tag 130 = 16 << 3 | 2. Key tag 10 is field 1, length-delimited, for the
                    // string; value tag 16 is field 2, varint, for the int64. The value is a
                    // scalar, so null is passed instead of a message instance.
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, _mapFactory, 9, 3, null, 10, 16);
                    break;

                case 136:
                    // 136 = 17 << 3 | 0, a varint holding 0 or 1.
                    this.enabled = input.readBool();
                    this.presenceBits |= 0x2000;
                    break;

                case 144:
                    this.retryCount = input.readInt32();
                    this.presenceBits |= 0x4000;
                    break;

                case 152:
                    this.mode = input.readInt32();
                    this.presenceBits |= 0x8000;
                    break;
            }
        }
    }

    public DeviceGasArmInfo setStatus(int value) {
        this.status = value;
        this.presenceBits |= 0x1000;
        return this;
    }

    public DeviceGasArmInfo clearStatus() {
        this.status = 0;
        this.presenceBits &= -4097;
        return this;
    }

    public DeviceGasArmInfo setThreshold(int value) {
        this.threshold = value;
        this.presenceBits |= 0x10;
        return this;
    }

    public DeviceGasArmInfo setRetryCount(int value) {
        this.retryCount = value;
        this.presenceBits |= 0x4000;
        return this;
    }

    /**
     * The long field resets to 0L; -129 is ~0x80.
     */
    public DeviceGasArmInfo clearTimestamp() {
        this.timestamp = 0L;
        this.presenceBits &= -129;
        return this;
    }

    public DeviceGasArmInfo setMode(int value) {
        this.mode = value;
        this.presenceBits |= 0x8000;
        return this;
    }

    public DeviceGasArmInfo clearFlow() {
        this.flow = 0;
        this.presenceBits &= -65;
        return this;
    }

    public DeviceGasArmInfo clearEnabled() {
        this.enabled = false;
        // -8193 is ~0x2000, the enabled bit.
        this.presenceBits &= -8193;
        return this;
    }

    /**
     * Resets to the empty string, matching resetFields, rather than null.
     */
    public DeviceGasArmInfo clearDeviceId() {
        this.deviceId = "";
        this.presenceBits &= -9;
        return this;
    }

    public DeviceGasArmInfo clearMode() {
        this.mode = 0;
        // -32769 is ~0x8000, the highest bit in use.
        this.presenceBits &= -32769;
        return this;
    }

    public DeviceGasArmInfo setHighLimit(int value) {
        this.highLimit = value;
        this.presenceBits |= 0x200;
        return this;
    }

    public DeviceGasArmInfo setMaxValue(int value) {
        this.maxValue = value;
        this.presenceBits |= 0x800;
        return this;
    }

    public DeviceGasArmInfo setTimestamp(long value) {
        this.timestamp = value;
        this.presenceBits |= 0x80;
        return this;
    }

    public DeviceGasArmInfo setDurationSeconds(int value) {
        this.durationSeconds = value;
        this.presenceBits |= 0x400;
        return this;
    }

    public DeviceGasArmInfo setEnabled(boolean value) {
        this.enabled = value;
        this.presenceBits |= 0x2000;
        return this;
    }

    /**
     * Returns every numbered field and both maps to their defaults and clears all presence bits,
     * so the instance can be reused for a fresh merge. The 901–914 fields are not touched here and
     * keep their values.
     */
    public DeviceGasArmInfo resetFields() {
        this.presenceBits = 0;
        this.armNumber = 0;
        this.gasType = 0;
        this.alarmLevel = 0;
        this.deviceId = "";
        this.threshold = 0;
        this.delay = 0;
        this.flow = 0;
        this.timestamp = 0L;
        this.lowLimit = 0;
        this.highLimit = 0;
        this.durationSeconds = 0;
        this.maxValue = 0;
        this.bindings = null;
        this.status = 0;
        this.extras = null;
        this.enabled = false;
        this.retryCount = 0;
        this.mode = 0;
        // -1 tells the library that the serialized size must be recomputed the next time it is
        // requested.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Parses a whole byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceGasArmInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceGasArmInfo(), data);
    }

    /**
     * Reads from the stream until tag 0 or an end-group tag; unlike the byte-array form, read
     * failures surface as IOException.
     */
    public static DeviceGasArmInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceGasArmInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * Field 902. The 900-range fields have no presence bits, so a value of 0 cannot be told apart
     * from an absent one, and 0 is never written.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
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
     * Field 905; when it is null or empty, nothing is written.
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
     * Field 907; only true is written, since false is the default.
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
     * Writes each 900-range field only when it differs from its default. Field numbers 901–914
     * each take a two-byte tag.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // For example, auxLevel 5 writes tag 7208 as two varint bytes plus one value byte, 3 bytes
        // in all.
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(902, this.created);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(903, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(904, this.iconId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(905, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(906, this.netStatus);
        }
        if (this.online) {
            output.writeBool(907, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(908, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(909, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(910, this.signalStrength);
        }
        if (this.subId != 0) {
            output.writeInt32(911, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(912, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(913, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(914, this.value);
        }
    }

    /**
     * Applies the same non-default tests as writeAddedFields, so the two must be changed together.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.created);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.iconId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(907, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.signalStrength);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(913, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.value);
        }
        return size;
    }

    /**
     * Tags are the field number shifted left three bits plus the wire type: 7208 = 901 << 3 for
     * auxLevel, and 7242 = 905 << 3 | 2 for the length-delimited name. Returns true only when it
     * has consumed the field, so mergeFrom skips its own switch for that tag.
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
                this.gatewayId = input.readInt32();
                return true;
            case 7232:
                this.iconId = input.readInt32();
                return true;
            case 7242:
                this.name = input.readString();
                return true;
            case 7248:
                this.netStatus = input.readInt32();
                return true;
            case 7256:
                this.online = input.readBool();
                return true;
            case 7264:
                this.roomId = input.readInt32();
                return true;
            case 7272:
                this.rssi = input.readInt32();
                return true;
            case 7280:
                this.signalStrength = input.readInt32();
                return true;
            case 7288:
                this.subId = input.readInt32();
                return true;
            case 7296:
                this.subType = input.readInt32();
                return true;
            case 7304:
                this.updated = input.readInt64();
                return true;
            case 7312:
                this.value = input.readInt32();
                return true;
            default:
                // Any other tag, including 0, falls through to mergeFrom's switch unread.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
