/*
 * Holds one protobuf-nano message with 24 optional fields, numbered 1 to 24, whose presence is
 * tracked bit by bit in bitField0_. It also holds 63 extra fields, numbered 901 to 963, that count
 * as present only when they are non-zero or non-empty. Setters store a value and return this for
 * chaining, and clear() resets both groups and the cached size. writeTo and computeSerializedSize
 * walk the same fields under the same tests and must stay in step, because the nano runtime sizes
 * its buffer from one before writing with the other. mergeFrom reads tags until the input ends,
 * offering each tag first to mergeAddedField and then to its own switch, and skips any tag it does
 * not know.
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
 * Extends MessageNano, which owns the cachedSize field that clear() resets and that
 * getSerializedSize fills from computeSerializedSize.
 */
public final class DeviceInfoChangedNotification extends MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray(). It is volatile so that a thread
     * seeing it non-null also sees the finished array, not a partly published reference.
     */
    public static volatile DeviceInfoChangedNotification[] _emptyArray;
    // One presence bit per optional field, in field-number order.
    public int bitField0_;
    /**
     * Values for fields 1 to 24 are declared alphabetically, but their field numbers and presence
     * bits follow the order of the accessor blocks below. For example, deviceType_ is field 1 with
     * bit 1 and brightness_ is field 4 with bit 8.
     */
    public int brightness_;
    public int colorTemp_;
    public int current_;
    /**
     * Field 23, presence bit 4194304 (1 << 22). Like lastUpdateTime_ and timestamp_, it is read
     * and written as an int64 varint, so a negative value costs 10 bytes.
     */
    public long counter_;
    public int deviceMode_;
    /**
     * String field 7 with bit 64. clear() sets it to "" rather than null, and setDeviceName
     * rejects null, so getDeviceName does not return null through these paths.
     */
    public String deviceName_;
    public int deviceStatus_;
    public int deviceType_;
    public int energy_;
    public int fanSpeed_;
    public int flags_;
    public int humidity_;
    public int hue_;
    public int illuminance_;
    /**
     * Field 8, bit 128, carried as an int64 varint.
     */
    public long lastUpdateTime_;
    /**
     * String field 11 with bit 1024, following the same null and empty rules as deviceName_.
     */
    public String location_;
    public int powerLevel_;
    public int power_;
    public int runtimeMinutes_;
    public int saturation_;
    public int temperature_;
    /**
     * Field 14, bit 8192, an int64 like lastUpdateTime_.
     */
    public long timestamp_;
    public int version_;
    /**
     * Field 15, bit 16384. This is separate from the extra field volt, which is field 961 and has
     * no presence bit.
     */
    public int voltage_;

    /**
     * Uses double-checked locking on the library's shared lock. The unlocked test skips locking
     * once the array exists, and the second test inside the lock stops two threads that both saw
     * null from each creating an array.
     */
    public static DeviceInfoChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceInfoChangedNotification[0];
                }
            }
        }
        // A zero-length array can hold nothing, so returning one shared instance to every caller
        // is enough.
        return _emptyArray;
    }

    /**
     * Calling clear() here sets the strings to "" and cachedSize to -1, so a fresh instance has no
     * presence bits set and none of its own fields would be written.
     */
    public DeviceInfoChangedNotification() {
        clear();
    }

    public int getDeviceType() {
        return this.deviceType_;
    }

    /**
     * Stores field 1 and turns on bit 1, so writeTo emits it even when the value is 0. Every
     * setter for fields 1 to 24 follows this pattern with its own bit.
     */
    public DeviceInfoChangedNotification setDeviceType(int value) {
        this.deviceType_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * Returns true only after a setter or mergeFrom has stored field 1. A stored 0 still reports
     * true, which getDeviceType alone cannot show.
     */
    public boolean hasDeviceType() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * -2 is ~1 in two's complement, so the AND drops bit 1 and keeps every other bit. Each clear
     * method for fields 1 to 24 ANDs with minus (its bit + 1) in the same way.
     */
    public DeviceInfoChangedNotification clearDeviceType() {
        this.deviceType_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public int getDeviceStatus() {
        return this.deviceStatus_;
    }

    /**
     * Field 2, bit 2.
     */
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
        // -3 is ~2, so only the deviceStatus_ bit is removed.
        this.bitField0_ &= -3;
        return this;
    }

    public int getDeviceMode() {
        return this.deviceMode_;
    }

    /**
     * Field 3, bit 4.
     */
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

    /**
     * Field 4, bit 8.
     */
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

    /**
     * Field 5, bit 16.
     */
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

    /**
     * Field 6, bit 32.
     */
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
     * throw null raises a NullPointerException, so a null name never reaches deviceName_ and bit
     * 64 is left as it was.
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

    /**
     * Resets to "" to match clear() rather than to null. -65 is ~64, so only this field's bit is
     * dropped.
     */
    public DeviceInfoChangedNotification clearDeviceName() {
        this.deviceName_ = "";
        this.bitField0_ &= -65;
        return this;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime_;
    }

    /**
     * Field 8, bit 128. A negative time such as -1L is encoded as a 10-byte varint.
     */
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

    /**
     * Field 9, bit 256.
     */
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

    public int getTemperature() {
        return this.temperature_;
    }

    /**
     * Field 10, bit 512. A negative reading such as -5 is sign-extended by the int32 encoding to
     * 10 value bytes, so with its 1-byte tag the field costs 11 bytes.
     */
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
     * Rejects null the same way setDeviceName does, then marks field 11 with bit 1024.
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

    /**
     * -1025 is ~1024, and the value goes back to "" as in clear().
     */
    public DeviceInfoChangedNotification clearLocation() {
        this.location_ = "";
        this.bitField0_ &= -1025;
        return this;
    }

    public int getHumidity() {
        return this.humidity_;
    }

    /**
     * Field 12, bit 2048.
     */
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

    /**
     * Field 13, bit 4096. This is separate from the extra field version4 (field 960), which has no
     * presence bit.
     */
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

    /**
     * Field 14, bit 8192, an int64 value.
     */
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

    /**
     * Field 15, bit 16384.
     */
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

    /**
     * Field 16, bit 32768. From this field on, the tag (16 << 3 = 128) no longer fits in one
     * varint byte, so each tag costs 2 bytes.
     */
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

    /**
     * Field 17, bit 65536.
     */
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

    /**
     * Field 18, bit 131072.
     */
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

    /**
     * Field 19, bit 262144.
     */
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

    /**
     * Field 20, bit 524288.
     */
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

    /**
     * Field 21, bit 1048576.
     */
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

    /**
     * Field 22, bit 2097152.
     */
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
     * Field 23, bit 4194304, an int64 value.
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

    /**
     * Field 24, bit 8388608 (1 << 23), the highest presence bit this class sets. It is separate
     * from the extra fields flag (917) and changedFlags (906).
     */
    public DeviceInfoChangedNotification setFlags(int value) {
        this.flags_ = value;
        this.bitField0_ |= 8388608;
        return this;
    }

    public boolean hasFlags() {
        return (this.bitField0_ & 8388608) != 0;
    }

    /**
     * -8388609 is ~8388608, which clears only bit 1 << 23.
     */
    public DeviceInfoChangedNotification clearFlags() {
        this.flags_ = 0;
        this.bitField0_ &= -8388609;
        return this;
    }

    /**
     * Resets every field in both groups and returns this, so an instance can be reused before
     * another mergeFrom. mergeFrom on its own only overwrites the fields present in the new input.
     */
    public DeviceInfoChangedNotification clear() {
        // Zeroing the whole mask drops all 24 presence bits at once. The per-field resets below
        // then only affect what the getters return.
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
        // The extra fields have no presence bits, so resetting them to 0 and "" is what makes
        // writeAddedFields skip them afterwards.
        clearAddedFields();
        // -1 marks the size cached by MessageNano as stale, so the next getSerializedSize call
        // runs computeSerializedSize again instead of returning a size from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // i is used only for the first test; later tests read bitField0_ directly. Both give the
        // same result because nothing in this method changes the mask.
        int i = this.bitField0_;
        if ((i & 1) != 0) {
            // The test is on the presence bit, not the value, so setDeviceType(0) still produces
            // the two bytes 0x08 0x00.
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
            // Strings are length-delimited. Field 7 gets tag 58 (7 << 3 | 2), then a varint of the
            // UTF-8 byte count, then the bytes themselves.
            output.writeString(7, this.deviceName_);
        }
        if ((this.bitField0_ & 128) != 0) {
            // An int64 varint takes 1 to 10 bytes, and any negative time takes the full 10.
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
            // The tag for field 16 is 128, which encodes as the two bytes 0x80 0x01.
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
        // writeAddedFields and addedFieldsSize must apply identical conditions, or the size
        // computed beforehand will not match the bytes written here.
        writeAddedFields(output);
        // Lets MessageNano append its own output after this class's fields.
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The extra fields are summed first here but written last by writeTo; order does not
        // change a sum.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            // computeInt32Size counts both tag and value. Field 1 holding 300 costs 1 tag byte
            // plus 2 varint bytes, which is 3.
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
            // computeStringSize adds the tag, a varint length and the UTF-8 byte count. "abc" in
            // field 7 costs 1 + 1 + 3 = 5 bytes.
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
            // Returning here gives the same total as adding the value and falling through to the
            // final return.
            return size + CodedOutputByteBufferNano.computeInt32Size(24, this.flags_);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DeviceInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, and case 0 below turns that into the
            // normal exit.
            int tag = input.readTag();
            // Extra-field tags (7208 to 7704) are tried first. They never equal a base tag, which
            // tops out at 192, so the order of the two checks does not change which field is
            // filled.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 with wire type 0 (1 << 3 | 0). Every base case is the field
                    // number times 8, plus 2 for the two string fields.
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
                case 58:
                    // 58 = 7 << 3 | 2, wire type 2, the length-delimited deviceName_.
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
                case 90:
                    // 90 = 11 << 3 | 2, the length-delimited location_.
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
                case 128:
                    // 128 = 16 << 3, the first base tag that needs two bytes on the wire.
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
                    // 192 = 24 << 3, the last base case.
                    this.flags_ = input.readInt32();
                    this.bitField0_ |= 8388608;
                    break;
                default:
                    // Unknown tags are skipped by parseUnknownField. This includes a known number
                    // arriving with another wire type, such as 9 (field 1 as a 64-bit value). It
                    // returns false on an end-group tag, which ends this message's parse.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Merges the bytes into a new instance. MessageNano.mergeFrom reports malformed data as
     * InvalidProtocolBufferNanoException rather than a plain IOException.
     */
    public static DeviceInfoChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceInfoChangedNotification(), data);
    }

    public static DeviceInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until the input reports its end or an end-group tag. When the input also carries
        // other data, the caller has to limit it to this message's bytes first.
        return new DeviceInfoChangedNotification().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int alarmLevel = 0;

    /**
     * alarmLevel is field 901 with tag 7208 (901 << 3). Like every extra field, it has no presence
     * bit: 0 is not written and reads back as 0, the same as absent.
     */
    public int getAlarmLevel() {
        return this.alarmLevel;
    }

    public int autoLink = 0;

    public int getAutoLink() {
        return this.autoLink;
    }

    public int battery = 0;

    public int getBattery() {
        return this.battery;
    }

    /**
     * Field 904, an int64. Only a setter is defined, so reading it back goes through the public
     * field.
     */
    public long bindId = 0L;

    public DeviceInfoChangedNotification setBindId(long value) {
        this.bindId = value;
        return this;
    }

    /**
     * Field 905, int32.
     */
    public int category = 0;

    public int getCategory() {
        return this.category;
    }

    public int changedFlags = 0;

    public int getChangedFlags() {
        return this.changedFlags;
    }

    public int changedMask = 0;

    public int getChangedMask() {
        return this.changedMask;
    }

    /**
     * Field 908, written only when non-zero.
     */
    public int checkValue = 0;

    public DeviceInfoChangedNotification setCheckValue(int value) {
        this.checkValue = value;
        return this;
    }

    public int configured = 0;

    public int getConfigured() {
        return this.configured;
    }

    public int count = 0;

    public DeviceInfoChangedNotification setCount(int value) {
        this.count = value;
        return this;
    }

    public int coverPosition = 0;

    public int getCoverPosition() {
        return this.coverPosition;
    }

    public int detectionTimeout = 0;

    public int getDetectionTimeout() {
        return this.detectionTimeout;
    }

    /**
     * Field 913, held as an int. setDeviceId below narrows the long it receives.
     */
    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /** Readers take the id as int (as DeviceInfoEntity holds it); writers pass the request's long id. */
    public DeviceInfoChangedNotification setDeviceId(long value) {
        // The (int) cast keeps only the low 32 bits of value. For example, 4294967297L becomes 1
        // and 2147483648L becomes -2147483648.
        this.deviceId = (int) value;
        return this;
    }

    public int dialNumber = 0;

    public int getDialNumber() {
        return this.dialNumber;
    }

    public int dimmerLevel = 0;

    public int getDimmerLevel() {
        return this.dimmerLevel;
    }

    /**
     * String field 916 starts as "" and is written only when non-null and non-empty, so an empty
     * serial and an absent one look the same on the wire.
     */
    public String ezSerial = "";

    public String getEzSerial() {
        return this.ezSerial;
    }

    public int flag = 0;

    public int getFlag() {
        return this.flag;
    }

    public int floorId = 0;

    public int getFloorId() {
        return this.floorId;
    }

    public int gain = 0;

    public DeviceInfoChangedNotification setGain(int value) {
        this.gain = value;
        return this;
    }

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int icon = 0;

    public DeviceInfoChangedNotification setIcon(int value) {
        this.icon = value;
        return this;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    /**
     * String field 923, following the same rule as ezSerial: written only when non-null and
     * non-empty.
     */
    public String imageUrl = "";

    public String getImageUrl() {
        return this.imageUrl;
    }

    public int info = 0;

    public int getInfo() {
        return this.info;
    }

    /**
     * Field 925, an int64 encoded as a varint like bindId.
     */
    public long lastConnectTime = 0L;

    public long getLastConnectTime() {
        return this.lastConnectTime;
    }

    public int lastTime = 0;

    public int getLastTime() {
        return this.lastTime;
    }

    public int level = 0;

    public int getLevel() {
        return this.level;
    }

    public int lightMode = 0;

    public int getLightMode() {
        return this.lightMode;
    }

    public int linkedSceneId = 0;

    public int getLinkedSceneId() {
        return this.linkedSceneId;
    }

    public int lowerLimit = 0;

    public DeviceInfoChangedNotification setLowerLimit(int value) {
        this.lowerLimit = value;
        return this;
    }

    /**
     * Field 931; the getter name keeps the field's capital M.
     */
    public int mTimer = 0;

    public int getMTimer() {
        return this.mTimer;
    }

    public int modifyFlag = 0;

    public DeviceInfoChangedNotification setModifyFlag(int value) {
        this.modifyFlag = value;
        return this;
    }

    public int modifyMask = 0;

    public DeviceInfoChangedNotification setModifyMask(int value) {
        this.modifyMask = value;
        return this;
    }

    public int modifyType = 0;

    public DeviceInfoChangedNotification setModifyType(int value) {
        this.modifyType = value;
        return this;
    }

    /**
     * String field 935. It is separate from deviceName_ (field 7) and is written only when
     * non-empty.
     */
    public String name = "";

    public String getName() {
        return this.name;
    }

    /**
     * Unlike setDeviceName, this accepts null. writeAddedFields and addedFieldsSize both skip a
     * null name, and getName then returns null.
     */
    public DeviceInfoChangedNotification setName(String value) {
        this.name = value;
        return this;
    }

    public int offsetValue = 0;

    public DeviceInfoChangedNotification setOffsetValue(int value) {
        this.offsetValue = value;
        return this;
    }

    public int pm25 = 0;

    public int getPm25() {
        return this.pm25;
    }

    public int productId = 0;

    public DeviceInfoChangedNotification setProductId(int value) {
        this.productId = value;
        return this;
    }

    public int protectionStatus = 0;

    public int getProtectionStatus() {
        return this.protectionStatus;
    }

    public int repeaterId = 0;

    public int getRepeaterId() {
        return this.repeaterId;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    /**
     * Field 942. Negative readings are written sign-extended to 10 value bytes.
     */
    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
    }

    public int sTimer = 0;

    public int getSTimer() {
        return this.sTimer;
    }

    /**
     * Field 944, an int64.
     */
    public long sUid = 0L;

    public long getSUid() {
        return this.sUid;
    }

    public int sceneId = 0;

    public int getSceneId() {
        return this.sceneId;
    }

    public int sceneKeyId = 0;

    public int getSceneKeyId() {
        return this.sceneKeyId;
    }

    public int serialNo = 0;

    public int getSerialNo() {
        return this.serialNo;
    }

    public int sonCategory = 0;

    public int getSonCategory() {
        return this.sonCategory;
    }

    /**
     * String field 949, written only when non-empty.
     */
    public String sortKey = "";

    public String getSortKey() {
        return this.sortKey;
    }

    public int state = 0;

    public int getState() {
        return this.state;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public DeviceInfoChangedNotification setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subNo = 0;

    public DeviceInfoChangedNotification setSubNo(int value) {
        this.subNo = value;
        return this;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public DeviceInfoChangedNotification setSubType(int value) {
        this.subType = value;
        return this;
    }

    /**
     * Field 955. Inside mergeAddedField the parameter tag shadows it, so the assignment there goes
     * through this.tag.
     */
    public int tag = 0;

    public int getTag() {
        return this.tag;
    }

    public int type = 0;

    public int getType() {
        return this.type;
    }

    public int uid = 0;

    public int getUid() {
        return this.uid;
    }

    public long uniqueId = 0L;

    public DeviceInfoChangedNotification setUniqueId(long value) {
        this.uniqueId = value;
        return this;
    }

    public long updateTime = 0L;

    public long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * Field 960, unrelated on the wire to version_ (field 13).
     */
    public int version4 = 0;

    public int getVersion4() {
        return this.version4;
    }

    /**
     * Field 961, unrelated on the wire to voltage_ (field 15).
     */
    public int volt = 0;

    public int getVolt() {
        return this.volt;
    }

    public int wakeUpCallId = 0;

    public DeviceInfoChangedNotification setWakeUpCallId(int value) {
        this.wakeUpCallId = value;
        return this;
    }

    /**
     * Field 963, the highest extra number, with tag 7704.
     */
    public int watchTime = 0;

    public DeviceInfoChangedNotification setWatchTime(int value) {
        this.watchTime = value;
        return this;
    }

    /**
     * Writes each extra field whose value is non-zero, or non-empty for strings, in number order
     * from 901 to 963. For example, rssi = -60 costs a 2-byte tag plus 10 sign-extended value
     * bytes.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.alarmLevel != 0) {
            output.writeInt32(901, this.alarmLevel);
        }
        if (this.autoLink != 0) {
            output.writeInt32(902, this.autoLink);
        }
        if (this.battery != 0) {
            output.writeInt32(903, this.battery);
        }
        if (this.bindId != 0) {
            // bindId is a long, so it goes out as int64, and 0L is skipped just like the int
            // zeros.
            output.writeInt64(904, this.bindId);
        }
        if (this.category != 0) {
            output.writeInt32(905, this.category);
        }
        if (this.changedFlags != 0) {
            output.writeInt32(906, this.changedFlags);
        }
        if (this.changedMask != 0) {
            output.writeInt32(907, this.changedMask);
        }
        if (this.checkValue != 0) {
            output.writeInt32(908, this.checkValue);
        }
        if (this.configured != 0) {
            output.writeInt32(909, this.configured);
        }
        if (this.count != 0) {
            output.writeInt32(910, this.count);
        }
        if (this.coverPosition != 0) {
            output.writeInt32(911, this.coverPosition);
        }
        if (this.detectionTimeout != 0) {
            output.writeInt32(912, this.detectionTimeout);
        }
        if (this.deviceId != 0) {
            output.writeInt32(913, this.deviceId);
        }
        if (this.dialNumber != 0) {
            output.writeInt32(914, this.dialNumber);
        }
        if (this.dimmerLevel != 0) {
            output.writeInt32(915, this.dimmerLevel);
        }
        // The null test is needed because these String fields are public and setName accepts null.
        // An empty string is skipped as well.
        if (this.ezSerial != null && !this.ezSerial.isEmpty()) {
            output.writeString(916, this.ezSerial);
        }
        if (this.flag != 0) {
            output.writeInt32(917, this.flag);
        }
        if (this.floorId != 0) {
            output.writeInt32(918, this.floorId);
        }
        if (this.gain != 0) {
            output.writeInt32(919, this.gain);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(920, this.gatewayId);
        }
        if (this.icon != 0) {
            output.writeInt32(921, this.icon);
        }
        if (this.iconId != 0) {
            output.writeInt32(922, this.iconId);
        }
        if (this.imageUrl != null && !this.imageUrl.isEmpty()) {
            output.writeString(923, this.imageUrl);
        }
        if (this.info != 0) {
            output.writeInt32(924, this.info);
        }
        if (this.lastConnectTime != 0) {
            output.writeInt64(925, this.lastConnectTime);
        }
        if (this.lastTime != 0) {
            output.writeInt32(926, this.lastTime);
        }
        if (this.level != 0) {
            output.writeInt32(927, this.level);
        }
        if (this.lightMode != 0) {
            output.writeInt32(928, this.lightMode);
        }
        if (this.linkedSceneId != 0) {
            output.writeInt32(929, this.linkedSceneId);
        }
        if (this.lowerLimit != 0) {
            output.writeInt32(930, this.lowerLimit);
        }
        if (this.mTimer != 0) {
            output.writeInt32(931, this.mTimer);
        }
        if (this.modifyFlag != 0) {
            output.writeInt32(932, this.modifyFlag);
        }
        if (this.modifyMask != 0) {
            output.writeInt32(933, this.modifyMask);
        }
        if (this.modifyType != 0) {
            output.writeInt32(934, this.modifyType);
        }
        if (this.name != null && !this.name.isEmpty()) {
            // name uses tag 7482 (935 << 3 | 2) on the wire.
            output.writeString(935, this.name);
        }
        if (this.offsetValue != 0) {
            output.writeInt32(936, this.offsetValue);
        }
        if (this.pm25 != 0) {
            output.writeInt32(937, this.pm25);
        }
        if (this.productId != 0) {
            output.writeInt32(938, this.productId);
        }
        if (this.protectionStatus != 0) {
            output.writeInt32(939, this.protectionStatus);
        }
        if (this.repeaterId != 0) {
            output.writeInt32(940, this.repeaterId);
        }
        if (this.roomId != 0) {
            output.writeInt32(941, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(942, this.rssi);
        }
        if (this.sTimer != 0) {
            output.writeInt32(943, this.sTimer);
        }
        // sUid is a long and is written as int64, like bindId, lastConnectTime, uniqueId and
        // updateTime.
        if (this.sUid != 0) {
            output.writeInt64(944, this.sUid);
        }
        if (this.sceneId != 0) {
            output.writeInt32(945, this.sceneId);
        }
        if (this.sceneKeyId != 0) {
            output.writeInt32(946, this.sceneKeyId);
        }
        if (this.serialNo != 0) {
            output.writeInt32(947, this.serialNo);
        }
        if (this.sonCategory != 0) {
            output.writeInt32(948, this.sonCategory);
        }
        if (this.sortKey != null && !this.sortKey.isEmpty()) {
            output.writeString(949, this.sortKey);
        }
        if (this.state != 0) {
            output.writeInt32(950, this.state);
        }
        if (this.status != 0) {
            output.writeInt32(951, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(952, this.subId);
        }
        if (this.subNo != 0) {
            output.writeInt32(953, this.subNo);
        }
        if (this.subType != 0) {
            output.writeInt32(954, this.subType);
        }
        if (this.tag != 0) {
            output.writeInt32(955, this.tag);
        }
        if (this.type != 0) {
            output.writeInt32(956, this.type);
        }
        if (this.uid != 0) {
            output.writeInt32(957, this.uid);
        }
        if (this.uniqueId != 0) {
            output.writeInt64(958, this.uniqueId);
        }
        if (this.updateTime != 0) {
            output.writeInt64(959, this.updateTime);
        }
        if (this.version4 != 0) {
            output.writeInt32(960, this.version4);
        }
        if (this.volt != 0) {
            output.writeInt32(961, this.volt);
        }
        if (this.wakeUpCallId != 0) {
            output.writeInt32(962, this.wakeUpCallId);
        }
        // watchTime, field 963, is the last field written by this class before the base class
        // output.
        if (this.watchTime != 0) {
            output.writeInt32(963, this.watchTime);
        }
    }

    /**
     * Mirrors writeAddedFields test for test, so the total matches what that method writes. Every
     * extra tag costs 2 bytes because 7208 (901 << 3) through 7704 (963 << 3) fall between 128 and
     * 16383.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.alarmLevel != 0) {
            // For example, alarmLevel = 5 costs a 2-byte tag plus 1 value byte, which is 3.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.alarmLevel);
        }
        if (this.autoLink != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.autoLink);
        }
        if (this.battery != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.battery);
        }
        if (this.bindId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.bindId);
        }
        if (this.category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.category);
        }
        if (this.changedFlags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.changedFlags);
        }
        if (this.changedMask != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.changedMask);
        }
        if (this.checkValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.checkValue);
        }
        if (this.configured != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.configured);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.count);
        }
        if (this.coverPosition != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.coverPosition);
        }
        if (this.detectionTimeout != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.detectionTimeout);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.deviceId);
        }
        if (this.dialNumber != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.dialNumber);
        }
        if (this.dimmerLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.dimmerLevel);
        }
        if (this.ezSerial != null && !this.ezSerial.isEmpty()) {
            // For example, ezSerial "AB12" costs 2 tag bytes + 1 length byte + 4 UTF-8 bytes = 7.
            size += CodedOutputByteBufferNano.computeStringSize(916, this.ezSerial);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.flag);
        }
        if (this.floorId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(918, this.floorId);
        }
        if (this.gain != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(919, this.gain);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(920, this.gatewayId);
        }
        if (this.icon != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(921, this.icon);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(922, this.iconId);
        }
        if (this.imageUrl != null && !this.imageUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(923, this.imageUrl);
        }
        if (this.info != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(924, this.info);
        }
        if (this.lastConnectTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(925, this.lastConnectTime);
        }
        if (this.lastTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(926, this.lastTime);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(927, this.level);
        }
        if (this.lightMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(928, this.lightMode);
        }
        if (this.linkedSceneId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(929, this.linkedSceneId);
        }
        if (this.lowerLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(930, this.lowerLimit);
        }
        if (this.mTimer != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(931, this.mTimer);
        }
        if (this.modifyFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(932, this.modifyFlag);
        }
        if (this.modifyMask != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(933, this.modifyMask);
        }
        if (this.modifyType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(934, this.modifyType);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(935, this.name);
        }
        if (this.offsetValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(936, this.offsetValue);
        }
        if (this.pm25 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(937, this.pm25);
        }
        if (this.productId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(938, this.productId);
        }
        if (this.protectionStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(939, this.protectionStatus);
        }
        if (this.repeaterId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(940, this.repeaterId);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(941, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(942, this.rssi);
        }
        if (this.sTimer != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(943, this.sTimer);
        }
        if (this.sUid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(944, this.sUid);
        }
        if (this.sceneId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(945, this.sceneId);
        }
        if (this.sceneKeyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(946, this.sceneKeyId);
        }
        if (this.serialNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(947, this.serialNo);
        }
        if (this.sonCategory != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(948, this.sonCategory);
        }
        if (this.sortKey != null && !this.sortKey.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(949, this.sortKey);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(950, this.state);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(951, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(952, this.subId);
        }
        if (this.subNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(953, this.subNo);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(954, this.subType);
        }
        if (this.tag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(955, this.tag);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(956, this.type);
        }
        if (this.uid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(957, this.uid);
        }
        if (this.uniqueId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(958, this.uniqueId);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(959, this.updateTime);
        }
        if (this.version4 != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(960, this.version4);
        }
        if (this.volt != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(961, this.volt);
        }
        if (this.wakeUpCallId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(962, this.wakeUpCallId);
        }
        if (this.watchTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(963, this.watchTime);
        }
        // Returns 0 when every extra field is at its initial value, as it is after clear().
        return size;
    }

    /**
     * Returns true when tag belongs to an extra field and its value has been read, so mergeFrom
     * skips its own switch. On false nothing has been read, and the tag falls through to the base
     * cases or the unknown-field path.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // Each case is the field number << 3 plus the wire type. For varints that gives 901 <<
            // 3 | 0 = 7208, and each later number adds 8.
            case 7208:
                this.alarmLevel = input.readInt32();
                return true;
            case 7216:
                this.autoLink = input.readInt32();
                return true;
            case 7224:
                this.battery = input.readInt32();
                return true;
            case 7232:
                this.bindId = input.readInt64();
                return true;
            case 7240:
                this.category = input.readInt32();
                return true;
            case 7248:
                this.changedFlags = input.readInt32();
                return true;
            case 7256:
                this.changedMask = input.readInt32();
                return true;
            case 7264:
                this.checkValue = input.readInt32();
                return true;
            case 7272:
                this.configured = input.readInt32();
                return true;
            case 7280:
                this.count = input.readInt32();
                return true;
            case 7288:
                this.coverPosition = input.readInt32();
                return true;
            case 7296:
                this.detectionTimeout = input.readInt32();
                return true;
            case 7304:
                this.deviceId = input.readInt32();
                return true;
            case 7312:
                this.dialNumber = input.readInt32();
                return true;
            case 7320:
                this.dimmerLevel = input.readInt32();
                return true;
            // 7330 = 916 << 3 | 2, wire type 2 for the length-delimited ezSerial.
            case 7330:
                this.ezSerial = input.readString();
                return true;
            case 7336:
                this.flag = input.readInt32();
                return true;
            case 7344:
                this.floorId = input.readInt32();
                return true;
            case 7352:
                this.gain = input.readInt32();
                return true;
            case 7360:
                this.gatewayId = input.readInt32();
                return true;
            case 7368:
                this.icon = input.readInt32();
                return true;
            case 7376:
                this.iconId = input.readInt32();
                return true;
            // 7386 = 923 << 3 | 2, the imageUrl string.
            case 7386:
                this.imageUrl = input.readString();
                return true;
            case 7392:
                this.info = input.readInt32();
                return true;
            case 7400:
                this.lastConnectTime = input.readInt64();
                return true;
            case 7408:
                this.lastTime = input.readInt32();
                return true;
            case 7416:
                this.level = input.readInt32();
                return true;
            case 7424:
                this.lightMode = input.readInt32();
                return true;
            case 7432:
                this.linkedSceneId = input.readInt32();
                return true;
            case 7440:
                this.lowerLimit = input.readInt32();
                return true;
            case 7448:
                this.mTimer = input.readInt32();
                return true;
            case 7456:
                this.modifyFlag = input.readInt32();
                return true;
            case 7464:
                this.modifyMask = input.readInt32();
                return true;
            case 7472:
                this.modifyType = input.readInt32();
                return true;
            // 7482 = 935 << 3 | 2, the name string.
            case 7482:
                this.name = input.readString();
                return true;
            case 7488:
                this.offsetValue = input.readInt32();
                return true;
            case 7496:
                this.pm25 = input.readInt32();
                return true;
            case 7504:
                this.productId = input.readInt32();
                return true;
            case 7512:
                this.protectionStatus = input.readInt32();
                return true;
            case 7520:
                this.repeaterId = input.readInt32();
                return true;
            case 7528:
                this.roomId = input.readInt32();
                return true;
            case 7536:
                this.rssi = input.readInt32();
                return true;
            case 7544:
                this.sTimer = input.readInt32();
                return true;
            case 7552:
                this.sUid = input.readInt64();
                return true;
            case 7560:
                this.sceneId = input.readInt32();
                return true;
            case 7568:
                this.sceneKeyId = input.readInt32();
                return true;
            case 7576:
                this.serialNo = input.readInt32();
                return true;
            case 7584:
                this.sonCategory = input.readInt32();
                return true;
            // 7594 = 949 << 3 | 2, the sortKey string.
            case 7594:
                this.sortKey = input.readString();
                return true;
            case 7600:
                this.state = input.readInt32();
                return true;
            case 7608:
                this.status = input.readInt32();
                return true;
            case 7616:
                this.subId = input.readInt32();
                return true;
            case 7624:
                this.subNo = input.readInt32();
                return true;
            case 7632:
                this.subType = input.readInt32();
                return true;
            case 7640:
                // this.tag is the field. The bare name tag in this method is the parameter being
                // switched on.
                this.tag = input.readInt32();
                return true;
            case 7648:
                this.type = input.readInt32();
                return true;
            case 7656:
                this.uid = input.readInt32();
                return true;
            case 7664:
                this.uniqueId = input.readInt64();
                return true;
            case 7672:
                this.updateTime = input.readInt64();
                return true;
            case 7680:
                this.version4 = input.readInt32();
                return true;
            case 7688:
                this.volt = input.readInt32();
                return true;
            case 7696:
                this.wakeUpCallId = input.readInt32();
                return true;
            case 7704:
                this.watchTime = input.readInt32();
                return true;
            // Any other tag, including an extra number with an unexpected wire type such as 7209
            // (901 << 3 | 1), goes back to mergeFrom's switch and then to parseUnknownField.
            default:
                return false;
        }
    }
    /**
     * Sets every extra field back to its declared initial value, so after clear() writeAddedFields
     * writes nothing and addedFieldsSize returns 0. clear() is its only caller here.
     */
    private void clearAddedFields() {
        this.alarmLevel = 0;
        this.autoLink = 0;
        this.battery = 0;
        this.bindId = 0L;
        this.category = 0;
        this.changedFlags = 0;
        this.changedMask = 0;
        this.checkValue = 0;
        this.configured = 0;
        this.count = 0;
        this.coverPosition = 0;
        this.detectionTimeout = 0;
        this.deviceId = 0;
        this.dialNumber = 0;
        this.dimmerLevel = 0;
        // Strings reset to "" rather than null, so getters such as getEzSerial and getName return
        // non-null values after a clear.
        this.ezSerial = "";
        this.flag = 0;
        this.floorId = 0;
        this.gain = 0;
        this.gatewayId = 0;
        this.icon = 0;
        this.iconId = 0;
        this.imageUrl = "";
        this.info = 0;
        this.lastConnectTime = 0L;
        this.lastTime = 0;
        this.level = 0;
        this.lightMode = 0;
        this.linkedSceneId = 0;
        this.lowerLimit = 0;
        this.mTimer = 0;
        this.modifyFlag = 0;
        this.modifyMask = 0;
        this.modifyType = 0;
        this.name = "";
        this.offsetValue = 0;
        this.pm25 = 0;
        this.productId = 0;
        this.protectionStatus = 0;
        this.repeaterId = 0;
        this.roomId = 0;
        this.rssi = 0;
        this.sTimer = 0;
        this.sUid = 0L;
        this.sceneId = 0;
        this.sceneKeyId = 0;
        this.serialNo = 0;
        this.sonCategory = 0;
        this.sortKey = "";
        this.state = 0;
        this.status = 0;
        this.subId = 0;
        this.subNo = 0;
        this.subType = 0;
        this.tag = 0;
        this.type = 0;
        this.uid = 0;
        this.uniqueId = 0L;
        this.updateTime = 0L;
        this.version4 = 0;
        this.volt = 0;
        this.wakeUpCallId = 0;
        this.watchTime = 0;
    }
    // ---- end of members the callers use ----
}
