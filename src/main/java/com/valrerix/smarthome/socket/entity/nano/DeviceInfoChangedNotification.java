package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Message with 24 optional fields numbered 1 to 24. Each setter also sets a presence bit, so a
 * field explicitly set to 0 can be told apart from one never set. Instances are mutable and have
 * no synchronization.
 */
public final class DeviceInfoChangedNotification extends MessageNano {
    /**
     * Shared zero-length array, created lazily. Only one instance is needed because an empty array
     * cannot be modified.
     */
    public static volatile DeviceInfoChangedNotification[] _emptyArray;
    // One presence bit per optional field, in field-number order.
    public int bitField0_;
    public int brightness_;
    public int colorTemp_;
    public int current_;
    public long counter_;
    public int deviceMode_;
    public String deviceName_;
    public int deviceStatus_;
    public int deviceType_;
    public int energy_;
    public int fanSpeed_;
    public int flags_;
    public int humidity_;
    public int hue_;
    public int illuminance_;
    public long lastUpdateTime_;
    public String location_;
    public int powerLevel_;
    public int power_;
    public int runtimeMinutes_;
    public int saturation_;
    public int temperature_;
    public long timestamp_;
    public int version_;
    public int voltage_;

    /**
     * Double-checked lazy init. The volatile field makes the published array visible to other
     * threads without them taking the lock.
     */
    public static DeviceInfoChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceInfoChangedNotification() {
        clear();
    }

    public int getDeviceType() {
        return this.deviceType_;
    }

    public DeviceInfoChangedNotification setDeviceType(int value) {
        this.deviceType_ = value;
        // Bit 0 tracks field 1. Each later field uses the next bit, up to bit 23 (8388608) for
        // field 24.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.bitField0_ & 1) != 0;
    }

    public DeviceInfoChangedNotification clearDeviceType() {
        this.deviceType_ = 0;
        // -2 is ~1, which clears only bit 0 and leaves the other presence bits unchanged.
        this.bitField0_ &= -2;
        return this;
    }

    public int getDeviceStatus() {
        return this.deviceStatus_;
    }

    public DeviceInfoChangedNotification setDeviceStatus(int value) {
        this.deviceStatus_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasDeviceStatus() {
        return (this.bitField0_ & 2) != 0;
    }

    public DeviceInfoChangedNotification clearDeviceStatus() {
        this.deviceStatus_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public int getDeviceMode() {
        return this.deviceMode_;
    }

    public DeviceInfoChangedNotification setDeviceMode(int value) {
        this.deviceMode_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasDeviceMode() {
        return (this.bitField0_ & 4) != 0;
    }

    public DeviceInfoChangedNotification clearDeviceMode() {
        this.deviceMode_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public int getBrightness() {
        return this.brightness_;
    }

    public DeviceInfoChangedNotification setBrightness(int value) {
        this.brightness_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasBrightness() {
        return (this.bitField0_ & 8) != 0;
    }

    public DeviceInfoChangedNotification clearBrightness() {
        this.brightness_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public int getColorTemp() {
        return this.colorTemp_;
    }

    public DeviceInfoChangedNotification setColorTemp(int value) {
        this.colorTemp_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public boolean hasColorTemp() {
        return (this.bitField0_ & 16) != 0;
    }

    public DeviceInfoChangedNotification clearColorTemp() {
        this.colorTemp_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public int getPowerLevel() {
        return this.powerLevel_;
    }

    public DeviceInfoChangedNotification setPowerLevel(int value) {
        this.powerLevel_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public boolean hasPowerLevel() {
        return (this.bitField0_ & 32) != 0;
    }

    public DeviceInfoChangedNotification clearPowerLevel() {
        this.powerLevel_ = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public String getDeviceName() {
        return this.deviceName_;
    }

    /**
     * Null is rejected with a NullPointerException before any state changes. clearDeviceName is
     * the way to unset the field.
     */
    public DeviceInfoChangedNotification setDeviceName(String value) {
        if (value == null) {
            throw null;
        }
        this.deviceName_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public boolean hasDeviceName() {
        return (this.bitField0_ & 64) != 0;
    }

    public DeviceInfoChangedNotification clearDeviceName() {
        // Resets to "" rather than null, so getDeviceName never returns null unless the public
        // field is assigned directly.
        this.deviceName_ = "";
        this.bitField0_ &= -65;
        return this;
    }

    /**
     * A 64-bit field, written as int64. Negative values take the full 10-byte varint on the wire.
     */
    public long getLastUpdateTime() {
        return this.lastUpdateTime_;
    }

    public DeviceInfoChangedNotification setLastUpdateTime(long value) {
        this.lastUpdateTime_ = value;
        this.bitField0_ |= 128;
        return this;
    }

    public boolean hasLastUpdateTime() {
        return (this.bitField0_ & 128) != 0;
    }

    public DeviceInfoChangedNotification clearLastUpdateTime() {
        this.lastUpdateTime_ = 0L;
        this.bitField0_ &= -129;
        return this;
    }

    public int getFanSpeed() {
        return this.fanSpeed_;
    }

    public DeviceInfoChangedNotification setFanSpeed(int value) {
        this.fanSpeed_ = value;
        this.bitField0_ |= 256;
        return this;
    }

    public boolean hasFanSpeed() {
        return (this.bitField0_ & 256) != 0;
    }

    public DeviceInfoChangedNotification clearFanSpeed() {
        this.fanSpeed_ = 0;
        this.bitField0_ &= -257;
        return this;
    }

    /**
     * Written as int32 varint rather than sint32, so any negative value costs 10 bytes on the
     * wire.
     */
    public int getTemperature() {
        return this.temperature_;
    }

    public DeviceInfoChangedNotification setTemperature(int value) {
        this.temperature_ = value;
        this.bitField0_ |= 512;
        return this;
    }

    public boolean hasTemperature() {
        return (this.bitField0_ & 512) != 0;
    }

    public DeviceInfoChangedNotification clearTemperature() {
        this.temperature_ = 0;
        this.bitField0_ &= -513;
        return this;
    }

    public String getLocation() {
        return this.location_;
    }

    /**
     * Null is rejected in the same way as for deviceName, and the field and its bit stay
     * unchanged.
     */
    public DeviceInfoChangedNotification setLocation(String value) {
        if (value == null) {
            throw null;
        }
        this.location_ = value;
        this.bitField0_ |= 1024;
        return this;
    }

    public boolean hasLocation() {
        return (this.bitField0_ & 1024) != 0;
    }

    public DeviceInfoChangedNotification clearLocation() {
        this.location_ = "";
        this.bitField0_ &= -1025;
        return this;
    }

    public int getHumidity() {
        return this.humidity_;
    }

    public DeviceInfoChangedNotification setHumidity(int value) {
        this.humidity_ = value;
        this.bitField0_ |= 2048;
        return this;
    }

    public boolean hasHumidity() {
        return (this.bitField0_ & 2048) != 0;
    }

    public DeviceInfoChangedNotification clearHumidity() {
        this.humidity_ = 0;
        this.bitField0_ &= -2049;
        return this;
    }

    public int getVersion() {
        return this.version_;
    }

    public DeviceInfoChangedNotification setVersion(int value) {
        this.version_ = value;
        this.bitField0_ |= 4096;
        return this;
    }

    public boolean hasVersion() {
        return (this.bitField0_ & 4096) != 0;
    }

    public DeviceInfoChangedNotification clearVersion() {
        this.version_ = 0;
        this.bitField0_ &= -4097;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public DeviceInfoChangedNotification setTimestamp(long value) {
        this.timestamp_ = value;
        this.bitField0_ |= 8192;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 8192) != 0;
    }

    public DeviceInfoChangedNotification clearTimestamp() {
        this.timestamp_ = 0L;
        this.bitField0_ &= -8193;
        return this;
    }

    public int getVoltage() {
        return this.voltage_;
    }

    public DeviceInfoChangedNotification setVoltage(int value) {
        this.voltage_ = value;
        this.bitField0_ |= 16384;
        return this;
    }

    public boolean hasVoltage() {
        return (this.bitField0_ & 16384) != 0;
    }

    public DeviceInfoChangedNotification clearVoltage() {
        this.voltage_ = 0;
        this.bitField0_ &= -16385;
        return this;
    }

    public int getCurrent() {
        return this.current_;
    }

    public DeviceInfoChangedNotification setCurrent(int value) {
        this.current_ = value;
        this.bitField0_ |= 32768;
        return this;
    }

    public boolean hasCurrent() {
        return (this.bitField0_ & 32768) != 0;
    }

    public DeviceInfoChangedNotification clearCurrent() {
        this.current_ = 0;
        this.bitField0_ &= -32769;
        return this;
    }

    public int getPower() {
        return this.power_;
    }

    public DeviceInfoChangedNotification setPower(int value) {
        this.power_ = value;
        this.bitField0_ |= 65536;
        return this;
    }

    public boolean hasPower() {
        return (this.bitField0_ & 65536) != 0;
    }

    public DeviceInfoChangedNotification clearPower() {
        this.power_ = 0;
        this.bitField0_ &= -65537;
        return this;
    }

    public int getEnergy() {
        return this.energy_;
    }

    public DeviceInfoChangedNotification setEnergy(int value) {
        this.energy_ = value;
        this.bitField0_ |= 131072;
        return this;
    }

    public boolean hasEnergy() {
        return (this.bitField0_ & 131072) != 0;
    }

    public DeviceInfoChangedNotification clearEnergy() {
        this.energy_ = 0;
        this.bitField0_ &= -131073;
        return this;
    }

    public int getRuntimeMinutes() {
        return this.runtimeMinutes_;
    }

    public DeviceInfoChangedNotification setRuntimeMinutes(int value) {
        this.runtimeMinutes_ = value;
        this.bitField0_ |= 262144;
        return this;
    }

    public boolean hasRuntimeMinutes() {
        return (this.bitField0_ & 262144) != 0;
    }

    public DeviceInfoChangedNotification clearRuntimeMinutes() {
        this.runtimeMinutes_ = 0;
        this.bitField0_ &= -262145;
        return this;
    }

    public int getHue() {
        return this.hue_;
    }

    public DeviceInfoChangedNotification setHue(int value) {
        this.hue_ = value;
        this.bitField0_ |= 524288;
        return this;
    }

    public boolean hasHue() {
        return (this.bitField0_ & 524288) != 0;
    }

    public DeviceInfoChangedNotification clearHue() {
        this.hue_ = 0;
        this.bitField0_ &= -524289;
        return this;
    }

    public int getSaturation() {
        return this.saturation_;
    }

    public DeviceInfoChangedNotification setSaturation(int value) {
        this.saturation_ = value;
        this.bitField0_ |= 1048576;
        return this;
    }

    public boolean hasSaturation() {
        return (this.bitField0_ & 1048576) != 0;
    }

    public DeviceInfoChangedNotification clearSaturation() {
        this.saturation_ = 0;
        this.bitField0_ &= -1048577;
        return this;
    }

    public int getIlluminance() {
        return this.illuminance_;
    }

    public DeviceInfoChangedNotification setIlluminance(int value) {
        this.illuminance_ = value;
        this.bitField0_ |= 2097152;
        return this;
    }

    public boolean hasIlluminance() {
        return (this.bitField0_ & 2097152) != 0;
    }

    public DeviceInfoChangedNotification clearIlluminance() {
        this.illuminance_ = 0;
        this.bitField0_ &= -2097153;
        return this;
    }

    public long getCounter() {
        return this.counter_;
    }

    /**
     * Field 23 is 64-bit. Its presence bit, 1 << 22, is still in the single int bitField0_.
     */
    public DeviceInfoChangedNotification setCounter(long value) {
        this.counter_ = value;
        this.bitField0_ |= 4194304;
        return this;
    }

    public boolean hasCounter() {
        return (this.bitField0_ & 4194304) != 0;
    }

    public DeviceInfoChangedNotification clearCounter() {
        this.counter_ = 0L;
        this.bitField0_ &= -4194305;
        return this;
    }

    public int getFlags() {
        return this.flags_;
    }

    public DeviceInfoChangedNotification setFlags(int value) {
        this.flags_ = value;
        this.bitField0_ |= 8388608;
        return this;
    }

    /**
     * Bit 23 is the last one used. A field past 32 would need a second bit field.
     */
    public boolean hasFlags() {
        return (this.bitField0_ & 8388608) != 0;
    }

    public DeviceInfoChangedNotification clearFlags() {
        this.flags_ = 0;
        this.bitField0_ &= -8388609;
        return this;
    }

    /**
     * Resets every field to its default and drops all presence bits. The constructor relies on
     * this to give strings "" instead of null.
     */
    public DeviceInfoChangedNotification clear() {
        this.bitField0_ = 0;
        this.deviceType_ = 0;
        this.deviceStatus_ = 0;
        this.deviceMode_ = 0;
        this.brightness_ = 0;
        this.colorTemp_ = 0;
        this.powerLevel_ = 0;
        this.deviceName_ = "";
        this.lastUpdateTime_ = 0L;
        this.fanSpeed_ = 0;
        this.temperature_ = 0;
        this.location_ = "";
        this.humidity_ = 0;
        this.version_ = 0;
        this.timestamp_ = 0L;
        this.voltage_ = 0;
        this.current_ = 0;
        this.power_ = 0;
        this.energy_ = 0;
        this.runtimeMinutes_ = 0;
        this.hue_ = 0;
        this.saturation_ = 0;
        this.illuminance_ = 0;
        this.counter_ = 0L;
        this.flags_ = 0;
        // -1 marks the cached serialized size as stale, so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        int i = this.bitField0_;
        if ((i & 1) != 0) {
            output.writeInt32(1, this.deviceType_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.deviceStatus_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.deviceMode_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.brightness_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.colorTemp_);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.powerLevel_);
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeString(7, this.deviceName_);
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeInt64(8, this.lastUpdateTime_);
        }
        if ((this.bitField0_ & 256) != 0) {
            output.writeInt32(9, this.fanSpeed_);
        }
        if ((this.bitField0_ & 512) != 0) {
            output.writeInt32(10, this.temperature_);
        }
        if ((this.bitField0_ & 1024) != 0) {
            output.writeString(11, this.location_);
        }
        if ((this.bitField0_ & 2048) != 0) {
            output.writeInt32(12, this.humidity_);
        }
        if ((this.bitField0_ & 4096) != 0) {
            output.writeInt32(13, this.version_);
        }
        if ((this.bitField0_ & 8192) != 0) {
            output.writeInt64(14, this.timestamp_);
        }
        if ((this.bitField0_ & 16384) != 0) {
            output.writeInt32(15, this.voltage_);
        }
        if ((this.bitField0_ & 32768) != 0) {
            output.writeInt32(16, this.current_);
        }
        if ((this.bitField0_ & 65536) != 0) {
            output.writeInt32(17, this.power_);
        }
        if ((this.bitField0_ & 131072) != 0) {
            output.writeInt32(18, this.energy_);
        }
        if ((this.bitField0_ & 262144) != 0) {
            output.writeInt32(19, this.runtimeMinutes_);
        }
        if ((this.bitField0_ & 524288) != 0) {
            output.writeInt32(20, this.hue_);
        }
        if ((this.bitField0_ & 1048576) != 0) {
            output.writeInt32(21, this.saturation_);
        }
        if ((this.bitField0_ & 2097152) != 0) {
            output.writeInt32(22, this.illuminance_);
        }
        if ((this.bitField0_ & 4194304) != 0) {
            output.writeInt64(23, this.counter_);
        }
        if ((this.bitField0_ & 8388608) != 0) {
            output.writeInt32(24, this.flags_);
        }
        // Unknown fields kept from parsing are appended after the known ones.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceStatus_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.deviceMode_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.brightness_);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.colorTemp_);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.powerLevel_);
        }
        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceName_);
        }
        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.lastUpdateTime_);
        }
        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.fanSpeed_);
        }
        if ((this.bitField0_ & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.temperature_);
        }
        if ((this.bitField0_ & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.location_);
        }
        if ((this.bitField0_ & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.humidity_);
        }
        if ((this.bitField0_ & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.version_);
        }
        if ((this.bitField0_ & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, this.timestamp_);
        }
        if ((this.bitField0_ & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.voltage_);
        }
        if ((this.bitField0_ & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.current_);
        }
        if ((this.bitField0_ & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.power_);
        }
        if ((this.bitField0_ & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, this.energy_);
        }
        if ((this.bitField0_ & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.runtimeMinutes_);
        }
        if ((this.bitField0_ & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.hue_);
        }
        if ((this.bitField0_ & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, this.saturation_);
        }
        if ((this.bitField0_ & 2097152) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.illuminance_);
        }
        if ((this.bitField0_ & 4194304) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(23, this.counter_);
        }
        if ((this.bitField0_ & 8388608) != 0) {
            // The last field returns directly. This gives the same total as adding it to size and
            // falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(24, this.flags_);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DeviceInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A zero tag means the buffer is exhausted, which ends a normal parse.
                case 0:
                    return this;
                // Each tag is (field number << 3) | wire type. For example, field 1 varint is 8,
                // field 16 varint is 16 << 3 = 128, and field 24 varint is 24 << 3 = 192.
                case 8:
                    this.deviceType_ = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.deviceStatus_ = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.deviceMode_ = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.brightness_ = input.readInt32();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.colorTemp_ = input.readInt32();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.powerLevel_ = input.readInt32();
                    this.bitField0_ |= 32;
                    break;
                // Field 7 uses wire type 2 (length-delimited string): 7 << 3 | 2 = 58. Changing
                // the field to a number type would change this tag to 56.
                case 58:
                    this.deviceName_ = input.readString();
                    this.bitField0_ |= 64;
                    break;
                case 64:
                    this.lastUpdateTime_ = input.readInt64();
                    this.bitField0_ |= 128;
                    break;
                case 72:
                    this.fanSpeed_ = input.readInt32();
                    this.bitField0_ |= 256;
                    break;
                case 80:
                    this.temperature_ = input.readInt32();
                    this.bitField0_ |= 512;
                    break;
                // Field 11 string: 11 << 3 | 2 = 90.
                case 90:
                    this.location_ = input.readString();
                    this.bitField0_ |= 1024;
                    break;
                case 96:
                    this.humidity_ = input.readInt32();
                    this.bitField0_ |= 2048;
                    break;
                case 104:
                    this.version_ = input.readInt32();
                    this.bitField0_ |= 4096;
                    break;
                case 112:
                    this.timestamp_ = input.readInt64();
                    this.bitField0_ |= 8192;
                    break;
                case 120:
                    this.voltage_ = input.readInt32();
                    this.bitField0_ |= 16384;
                    break;
                // Field numbers 16 and above need a two-byte varint tag, so these fields cost one
                // byte more on the wire than fields 1 to 15.
                case 128:
                    this.current_ = input.readInt32();
                    this.bitField0_ |= 32768;
                    break;
                case 136:
                    this.power_ = input.readInt32();
                    this.bitField0_ |= 65536;
                    break;
                case 144:
                    this.energy_ = input.readInt32();
                    this.bitField0_ |= 131072;
                    break;
                case 152:
                    this.runtimeMinutes_ = input.readInt32();
                    this.bitField0_ |= 262144;
                    break;
                case 160:
                    this.hue_ = input.readInt32();
                    this.bitField0_ |= 524288;
                    break;
                case 168:
                    this.saturation_ = input.readInt32();
                    this.bitField0_ |= 1048576;
                    break;
                case 176:
                    this.illuminance_ = input.readInt32();
                    this.bitField0_ |= 2097152;
                    break;
                case 184:
                    this.counter_ = input.readInt64();
                    this.bitField0_ |= 4194304;
                    break;
                case 192:
                    this.flags_ = input.readInt32();
                    this.bitField0_ |= 8388608;
                    break;
                default:
                    // Unknown fields are skipped so newer senders with extra fields still parse. A
                    // false return means an end-group tag was read, and parsing stops there with
                    // the fields read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Throws InvalidProtocolBufferNanoException on malformed bytes. An empty array gives an
     * instance with all defaults and no presence bits set.
     */
    public static DeviceInfoChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceInfoChangedNotification(), data);
    }

    /**
     * Consumes the input up to its end or up to an end-group tag.
     */
    public static DeviceInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceInfoChangedNotification().mergeFrom(input);
    }
}
