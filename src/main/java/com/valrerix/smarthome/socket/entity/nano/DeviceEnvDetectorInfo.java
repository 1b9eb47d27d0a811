/*
 * Holds one environment-detector reading as a protobuf nano message and converts it to and from
 * the protobuf wire format. Each scalar field has a set/clear/has/get group that keeps the field
 * value and one presence bit in bitField0 in step. writeTo and computeSerializedSize both emit
 * only fields whose bit is set, plus the extras map when it is non-null. mergeFrom reads tags
 * until end of input and sets the same bits, so a parsed message reports the same presence that a
 * built one would. The constructor calls clear(), so every instance starts with all bits off and
 * default values.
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

public final class DeviceEnvDetectorInfo extends MessageNano {

    /**
     * Shared zero-length array, built lazily by emptyArray(); volatile so a thread that sees it
     * non-null outside the lock also sees the fully built array.
     */
    public static volatile DeviceEnvDetectorInfo[] emptyArray;
    // Bit mask of the optional fields that have been set.
    public int bitField0;
    /**
     * Each scalar field below owns one bit of bitField0. The bits are not in field-number order:
     * voc, smoke and alarm use 4096, 8192 and 16384, while dust and calibration come after them.
     * So a bit's value never gives the wire field number, and every change must touch the setter,
     * clearer, has-check, writeTo, computeSerializedSize and mergeFrom together.
     */
    public  int type;
    public int mode;
    public int level;
    public String name;
    public int temperature;
    public int humidity;
    public int pressure;
    public long timestamp;
    public int co2;
    public int pm25;
    public int lightLevel;
    public int noise;
    public int dust;
    public int calibration;
    public int voc;
    public int smoke;
    public int alarm;
    public int battery;
    /**
     * Has no presence bit; presence is a non-null map. clear() sets it to null, and mergeFrom
     * creates it through the map factory when the first entry arrives.
     */
    public Map<String, Long> extras;
    public boolean online;
    public int rssi;
    public int uptime;

    /**
     * Double-checked locking on the library's shared lock: the unlocked check skips
     * synchronization once the array exists, and the second check inside the lock stops two racing
     * threads from each creating one.
     */
    public static DeviceEnvDetectorInfo[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new DeviceEnvDetectorInfo[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Going through clear() gives a new instance the same state as a cleared one: no bits set,
     * name "", extras null and no cached size.
     */
    public DeviceEnvDetectorInfo() {
        this.clear();
    }


    /**
     * Fills a fresh instance from the whole array; malformed bytes surface as
     * InvalidProtocolBufferNanoException instead of a partly filled object.
     */
    public static DeviceEnvDetectorInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (DeviceEnvDetectorInfo)MessageNano.mergeFrom(new DeviceEnvDetectorInfo(), data);
    }

    /**
     * Reads from the stream until end of input or an end-group tag, into a fresh instance so that
     * no earlier state is merged in.
     */
    public static DeviceEnvDetectorInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceEnvDetectorInfo()).mergeFrom(input);
    }

    /**
     * Resets every field and all presence bits. name becomes "" rather than null, so getName()
     * never returns null after a clear. cachedSize = -1 drops any size cached earlier, so the next
     * size query recomputes it. Returns this so calls can be chained.
     */
    public DeviceEnvDetectorInfo clear() {
        this.bitField0 = 0;
        this.type = 0;
        this.mode = 0;
        this.level = 0;
        this.name = "";
        this.temperature = 0;
        this.humidity = 0;
        this.pressure = 0;
        this.timestamp = 0L;
        this.co2 = 0;
        this.pm25 = 0;
        this.lightLevel = 0;
        this.noise = 0;
        this.voc = 0;
        this.smoke = 0;
        this.alarm = 0;
        this.dust = 0;
        this.calibration = 0;
        this.battery = 0;
        this.extras = null;
        this.online = false;
        this.rssi = 0;
        this.uptime = 0;
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.gatewayId = 0;
        this.iconId = 0;
        this.illum = 0;
        this.netStatus = 0;
        this.quality = 0;
        this.roomId = 0;
        this.signalStrength = 0;
        this.status = 0;
        this.subId = 0;
        this.subType = 0;
        this.temp = 0;
        this.updated = 0L;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Sets the bit even when value is 0, so an explicit zero is still written; presence and value
     * are tracked apart.
     */
    public DeviceEnvDetectorInfo setType(int value) {
        this.type = value;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * -2 is ~1 in two's complement, so the AND clears only the type bit and leaves the other
     * fields' presence untouched.
     */
    public DeviceEnvDetectorInfo clearType() {
        this.type = 0;
        this.bitField0 &= -2;
        return this;
    }

    /**
     * Reports presence only: after setType(0) this is true while getType() returns 0.
     */
    public boolean hasType() {
        return (this.bitField0 & 1) != 0;
    }

    public int getType() {
        return this.type;
    }

    public DeviceEnvDetectorInfo setMode(int value) {
        this.mode = value;
        this.bitField0 |= 2;
        return this;
    }

    public DeviceEnvDetectorInfo clearMode() {
        this.mode = 0;
        this.bitField0 &= -3;
        return this;
    }

    public boolean hasMode() {
        return (this.bitField0 & 2) != 0;
    }

    public int getMode() {
        return this.mode;
    }

    public DeviceEnvDetectorInfo setLevel(int value) {
        this.level = value;
        this.bitField0 |= 4;
        return this;
    }

    public DeviceEnvDetectorInfo clearLevel() {
        this.level = 0;
        this.bitField0 &= -5;
        return this;
    }

    public boolean hasLevel() {
        return (this.bitField0 & 4) != 0;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * A null argument fails through throw null, which raises a NullPointerException before either
     * the field or its bit changes, so a set name is never null.
     */
    public DeviceEnvDetectorInfo setName(String value) {
        if (value == null) {
            throw null;
        } else {
            this.name = value;
            this.bitField0 |= 8;
            return this;
        }
    }

    /**
     * Restores the "" default and clears bit 8 (-9 is ~8), so writeTo skips field 4 again.
     */
    public DeviceEnvDetectorInfo clearName() {
        this.name = "";
        this.bitField0 &= -9;
        return this;
    }

    public boolean hasName() {
        return (this.bitField0 & 8) != 0;
    }

    public String getName() {
        return this.name;
    }

    public DeviceEnvDetectorInfo setTemperature(int value) {
        this.temperature = value;
        this.bitField0 |= 16;
        return this;
    }

    public DeviceEnvDetectorInfo clearTemperature() {
        this.temperature = 0;
        this.bitField0 &= -17;
        return this;
    }

    public boolean hasTemperature() {
        return (this.bitField0 & 16) != 0;
    }

    public int getTemperature() {
        return this.temperature;
    }

    public DeviceEnvDetectorInfo setHumidity(int value) {
        this.humidity = value;
        this.bitField0 |= 32;
        return this;
    }

    public DeviceEnvDetectorInfo clearHumidity() {
        this.humidity = 0;
        this.bitField0 &= -33;
        return this;
    }

    public boolean hasHumidity() {
        return (this.bitField0 & 32) != 0;
    }

    public int getHumidity() {
        return this.humidity;
    }

    public DeviceEnvDetectorInfo setPressure(int value) {
        this.pressure = value;
        this.bitField0 |= 64;
        return this;
    }

    public DeviceEnvDetectorInfo clearPressure() {
        this.pressure = 0;
        this.bitField0 &= -65;
        return this;
    }

    public boolean hasPressure() {
        return (this.bitField0 & 64) != 0;
    }

    public int getPressure() {
        return this.pressure;
    }

    /**
     * The only 64-bit scalar here; it goes to the wire as int64 field 8, so values beyond the int
     * range survive a round trip.
     */
    public DeviceEnvDetectorInfo setTimestamp(long value) {
        this.timestamp = value;
        this.bitField0 |= 128;
        return this;
    }

    public DeviceEnvDetectorInfo clearTimestamp() {
        this.timestamp = 0L;
        this.bitField0 &= -129;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 128) != 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public DeviceEnvDetectorInfo setCo2(int value) {
        this.co2 = value;
        this.bitField0 |= 256;
        return this;
    }

    public DeviceEnvDetectorInfo clearCo2() {
        this.co2 = 0;
        this.bitField0 &= -257;
        return this;
    }

    public boolean hasCo2() {
        return (this.bitField0 & 256) != 0;
    }

    public int getCo2() {
        return this.co2;
    }

    public DeviceEnvDetectorInfo setPm25(int value) {
        this.pm25 = value;
        this.bitField0 |= 512;
        return this;
    }

    public DeviceEnvDetectorInfo clearPm25() {
        this.pm25 = 0;
        this.bitField0 &= -513;
        return this;
    }

    public boolean hasPm25() {
        return (this.bitField0 & 512) != 0;
    }

    public int getPm25() {
        return this.pm25;
    }

    public DeviceEnvDetectorInfo setLightLevel(int value) {
        this.lightLevel = value;
        this.bitField0 |= 1024;
        return this;
    }

    public DeviceEnvDetectorInfo clearLightLevel() {
        this.lightLevel = 0;
        this.bitField0 &= -1025;
        return this;
    }

    public boolean hasLightLevel() {
        return (this.bitField0 & 1024) != 0;
    }

    public int getLightLevel() {
        return this.lightLevel;
    }

    public DeviceEnvDetectorInfo setNoise(int value) {
        this.noise = value;
        this.bitField0 |= 2048;
        return this;
    }

    public DeviceEnvDetectorInfo clearNoise() {
        this.noise = 0;
        this.bitField0 &= -2049;
        return this;
    }

    public boolean hasNoise() {
        return (this.bitField0 & 2048) != 0;
    }

    public int getNoise() {
        return this.noise;
    }

    public DeviceEnvDetectorInfo setVoc(int value) {
        this.voc = value;
        this.bitField0 |= 4096;
        return this;
    }

    public DeviceEnvDetectorInfo clearVoc() {
        this.voc = 0;
        this.bitField0 &= -4097;
        return this;
    }

    public boolean hasVoc() {
        return (this.bitField0 & 4096) != 0;
    }

    public int getVoc() {
        return this.voc;
    }

    public DeviceEnvDetectorInfo setSmoke(int value) {
        this.smoke = value;
        this.bitField0 |= 8192;
        return this;
    }

    public DeviceEnvDetectorInfo clearSmoke() {
        this.smoke = 0;
        this.bitField0 &= -8193;
        return this;
    }

    public boolean hasSmoke() {
        return (this.bitField0 & 8192) != 0;
    }

    public int getSmoke() {
        return this.smoke;
    }

    public DeviceEnvDetectorInfo setAlarm(int value) {
        this.alarm = value;
        this.bitField0 |= 16384;
        return this;
    }

    public DeviceEnvDetectorInfo clearAlarm() {
        this.alarm = 0;
        this.bitField0 &= -16385;
        return this;
    }

    public boolean hasAlarm() {
        return (this.bitField0 & 16384) != 0;
    }

    public int getAlarm() {
        return this.alarm;
    }

    /**
     * The char literal widens to int for the OR; the same literal is used by hasDust, writeTo,
     * computeSerializedSize and mergeFrom, and clearDust's constant must stay its bitwise
     * complement.
     */
    public DeviceEnvDetectorInfo setDust(int value) {
        this.dust = value;
        this.bitField0 |= '耀';
        return this;
    }

    public DeviceEnvDetectorInfo clearDust() {
        this.dust = 0;
        this.bitField0 &= -32769;
        return this;
    }

    public boolean hasDust() {
        return (this.bitField0 & '耀') != 0;
    }

    public int getDust() {
        return this.dust;
    }

    public DeviceEnvDetectorInfo setCalibration(int value) {
        this.calibration = value;
        this.bitField0 |= 65536;
        return this;
    }

    public DeviceEnvDetectorInfo clearCalibration() {
        this.calibration = 0;
        this.bitField0 &= -65537;
        return this;
    }

    public boolean hasCalibration() {
        return (this.bitField0 & 65536) != 0;
    }

    public int getCalibration() {
        return this.calibration;
    }

    public DeviceEnvDetectorInfo setBattery(int value) {
        this.battery = value;
        this.bitField0 |= 131072;
        return this;
    }

    public DeviceEnvDetectorInfo clearBattery() {
        this.battery = 0;
        this.bitField0 &= -131073;
        return this;
    }

    public boolean hasBattery() {
        return (this.bitField0 & 131072) != 0;
    }

    public int getBattery() {
        return this.battery;
    }

    /**
     * false with the bit set is still written as field 21; only clearOnline() removes it from the
     * output.
     */
    public DeviceEnvDetectorInfo setOnline(boolean value) {
        this.online = value;
        this.bitField0 |= 262144;
        return this;
    }

    public DeviceEnvDetectorInfo clearOnline() {
        this.online = false;
        this.bitField0 &= -262145;
        return this;
    }

    public boolean hasOnline() {
        return (this.bitField0 & 262144) != 0;
    }

    /**
     * Returns the stored value whether or not hasOnline() is true, so an unset flag reads as
     * false.
     */
    public boolean isOnline() {
        return this.online;
    }

    public DeviceEnvDetectorInfo setRssi(int value) {
        this.rssi = value;
        this.bitField0 |= 524288;
        return this;
    }

    public DeviceEnvDetectorInfo clearRssi() {
        this.rssi = 0;
        this.bitField0 &= -524289;
        return this;
    }

    public boolean hasRssi() {
        return (this.bitField0 & 524288) != 0;
    }

    public int getRssi() {
        return this.rssi;
    }

    public DeviceEnvDetectorInfo setUptime(int value) {
        this.uptime = value;
        this.bitField0 |= 1048576;
        return this;
    }

    public DeviceEnvDetectorInfo clearUptime() {
        this.uptime = 0;
        this.bitField0 &= -1048577;
        return this;
    }

    public boolean hasUptime() {
        return (this.bitField0 & 1048576) != 0;
    }

    public int getUptime() {
        return this.uptime;
    }

    /**
     * Writes present fields in ascending field-number order, 1 to 23, whatever the order of their
     * bits. No field 12 is written. Fields missing their bit are skipped even if non-zero, such as
     * a value assigned directly to the public field without a setter. The base-class output is
     * written last.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.type);
        }

        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.mode);
        }

        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.level);
        }

        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.name);
        }

        if ((this.bitField0 & 16) != 0) {
            output.writeInt32(5, this.temperature);
        }

        if ((this.bitField0 & 32) != 0) {
            output.writeInt32(6, this.humidity);
        }

        if ((this.bitField0 & 64) != 0) {
            output.writeInt32(7, this.pressure);
        }

        if ((this.bitField0 & 128) != 0) {
            output.writeInt64(8, this.timestamp);
        }

        if ((this.bitField0 & 256) != 0) {
            output.writeInt32(9, this.co2);
        }

        if ((this.bitField0 & 512) != 0) {
            output.writeInt32(10, this.pm25);
        }

        if ((this.bitField0 & 1024) != 0) {
            output.writeInt32(11, this.lightLevel);
        }

        if ((this.bitField0 & 2048) != 0) {
            output.writeInt32(13, this.noise);
        }

        if ((this.bitField0 & '耀') != 0) {
            output.writeInt32(14, this.dust);
        }

        if ((this.bitField0 & 65536) != 0) {
            output.writeInt32(15, this.calibration);
        }

        if ((this.bitField0 & 4096) != 0) {
            output.writeInt32(16, this.voc);
        }

        if ((this.bitField0 & 8192) != 0) {
            output.writeInt32(17, this.smoke);
        }

        if ((this.bitField0 & 16384) != 0) {
            output.writeInt32(18, this.alarm);
        }

        if ((this.bitField0 & 131072) != 0) {
            output.writeInt32(19, this.battery);
        }

        // Writes one entry per map key under field 20; 9 and 3 are the protobuf type codes for
        // string and int64 and match Map<String, Long>. A non-null but empty map gives no entries.
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 20, 9, 3);
        }

        if ((this.bitField0 & 262144) != 0) {
            output.writeBool(21, this.online);
        }

        if ((this.bitField0 & 524288) != 0) {
            output.writeInt32(22, this.rssi);
        }

        if ((this.bitField0 & 1048576) != 0) {
            output.writeInt32(23, this.uptime);
        }

        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo exactly, with the same guards, field numbers and encodings. If one side
     * gains a field and the other does not, the computed size no longer matches the bytes written.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
        }

        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
        }

        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
        }

        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.temperature);
        }

        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.humidity);
        }

        if ((this.bitField0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.pressure);
        }

        if ((this.bitField0 & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }

        if ((this.bitField0 & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.co2);
        }

        if ((this.bitField0 & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.pm25);
        }

        if ((this.bitField0 & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.lightLevel);
        }

        if ((this.bitField0 & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.noise);
        }

        if ((this.bitField0 & '耀') != 0) {
            // Dust is field 14 and is counted only under its char-literal mask, as in writeTo.
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.dust);
        }

        if ((this.bitField0 & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.calibration);
        }

        if ((this.bitField0 & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.voc);
        }

        if ((this.bitField0 & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.smoke);
        }

        if ((this.bitField0 & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, this.alarm);
        }

        if ((this.bitField0 & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.battery);
        }

        if (this.extras != null) {
            // Uses the same field number and type codes as the serializeMapField call in writeTo,
            // so the size matches the entries actually written.
            size += InternalNano.computeMapFieldSize(this.extras, 20, 9, 3);
        }

        if ((this.bitField0 & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(21, this.online);
        }

        if ((this.bitField0 & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.rssi);
        }

        if ((this.bitField0 & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.uptime);
        }

        return size;
    }

    /**
     * Merges into the current state rather than resetting it. Scalars read again overwrite earlier
     * values, with the last one winning, and map entries are added to any existing extras. Each
     * tag is field number << 3 | wire type: 34 is 4 << 3 | 2 (name, length-delimited) and 128 is
     * 16 << 3 | 0 (voc, varint).
     */
    @Override
    public DeviceEnvDetectorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and handed to every map-entry merge below.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while(true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    // readTag() returns 0 at end of input, which ends the merge normally.
                    return this;
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.mode = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.level = input.readInt32();
                    this.bitField0 |= 4;
                    break;
                case 34:
                    this.name = input.readString();
                    this.bitField0 |= 8;
                    break;
                case 40:
                    this.temperature = input.readInt32();
                    this.bitField0 |= 16;
                    break;
                case 48:
                    this.humidity = input.readInt32();
                    this.bitField0 |= 32;
                    break;
                case 56:
                    this.pressure = input.readInt32();
                    this.bitField0 |= 64;
                    break;
                case 64:
                    this.timestamp = input.readInt64();
                    this.bitField0 |= 128;
                    break;
                case 72:
                    this.co2 = input.readInt32();
                    this.bitField0 |= 256;
                    break;
                case 80:
                    this.pm25 = input.readInt32();
                    this.bitField0 |= 512;
                    break;
                case 88:
                    this.lightLevel = input.readInt32();
                    this.bitField0 |= 1024;
                    break;
                case 104:
                    this.noise = input.readInt32();
                    this.bitField0 |= 2048;
                    break;
                case 112:
                    this.dust = input.readInt32();
                    this.bitField0 |= '耀';
                    break;
                case 120:
                    this.calibration = input.readInt32();
                    this.bitField0 |= 65536;
                    break;
                case 128:
                    this.voc = input.readInt32();
                    this.bitField0 |= 4096;
                    break;
                case 136:
                    this.smoke = input.readInt32();
                    this.bitField0 |= 8192;
                    break;
                case 144:
                    this.alarm = input.readInt32();
                    this.bitField0 |= 16384;
                    break;
                case 152:
                    this.battery = input.readInt32();
                    this.bitField0 |= 131072;
                    break;
                // 162 is 20 << 3 | 2, one length-delimited map entry. 10 and 16 are the entry's
                // key tag (1 << 3 | 2) and value tag (2 << 3 | 0), 9 and 3 are the string and
                // int64 type codes, and null is passed as the value default. mergeMapEntry returns
                // the map, which may be newly created when extras was null.
                case 162:
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 3, (Long)null, 10, 16);
                    break;
                case 168:
                    this.online = input.readBool();
                    this.bitField0 |= 262144;
                    break;
                case 176:
                    this.rssi = input.readInt32();
                    this.bitField0 |= 524288;
                    break;
                case 184:
                    this.uptime = input.readInt32();
                    this.bitField0 |= 1048576;
                    break;
                // Unrecognised tags are skipped so that newer senders' fields do not break
                // parsing; a false result, such as for an end-group tag, stops the merge and
                // returns what was read so far.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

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

    public int illum = 0;

    public int getIllum() {
        return this.illum;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    public int quality = 0;

    public int getQuality() {
        return this.quality;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int signalStrength = 0;

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public int temp = 0;

    public int getTemp() {
        return this.temp;
    }

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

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
        if (this.illum != 0) {
            output.writeInt32(906, this.illum);
        }
        if (this.netStatus != 0) {
            output.writeInt32(907, this.netStatus);
        }
        if (this.quality != 0) {
            output.writeInt32(908, this.quality);
        }
        if (this.roomId != 0) {
            output.writeInt32(909, this.roomId);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(910, this.signalStrength);
        }
        if (this.status != 0) {
            output.writeInt32(911, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(912, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(913, this.subType);
        }
        if (this.temp != 0) {
            output.writeInt32(914, this.temp);
        }
        if (this.updated != 0) {
            output.writeInt64(915, this.updated);
        }
    }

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
        if (this.illum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.illum);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.netStatus);
        }
        if (this.quality != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.quality);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.roomId);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.signalStrength);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.subType);
        }
        if (this.temp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.temp);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(915, this.updated);
        }
        return size;
    }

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
            case 7248:
                this.illum = input.readInt32();
                return true;
            case 7256:
                this.netStatus = input.readInt32();
                return true;
            case 7264:
                this.quality = input.readInt32();
                return true;
            case 7272:
                this.roomId = input.readInt32();
                return true;
            case 7280:
                this.signalStrength = input.readInt32();
                return true;
            case 7288:
                this.status = input.readInt32();
                return true;
            case 7296:
                this.subId = input.readInt32();
                return true;
            case 7304:
                this.subType = input.readInt32();
                return true;
            case 7312:
                this.temp = input.readInt32();
                return true;
            case 7320:
                this.updated = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
