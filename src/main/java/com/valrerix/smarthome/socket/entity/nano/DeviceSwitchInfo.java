/*
 * Holds one switch record as a protobuf nano message. It has nineteen scalar fields numbered 1 to
 * 20, a string-to-long map at field 17, and a second group of plain fields numbered in the 901 to
 * 918 range. For the first group, each setter stores the value and raises a bit in presenceBits,
 * and each clear drops both. writeTo, computeSerializedSize and mergeFrom test or set that same
 * bit, so only fields marked present travel on the wire. The second group has no bits: its values
 * are written only when non-zero or true, and mergeFrom hands every tag to mergeAddedField before
 * its own switch.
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

public final class DeviceSwitchInfo extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; it is volatile so that the
     * double-checked locking there publishes the finished array to other threads.
     */
    public static volatile DeviceSwitchInfo[] _emptyArray;
    /**
     * Field 1, written only while bit 0x1 of presenceBits is set. Each scalar field below follows
     * the same rule: its bit is 0x1 shifted left by the field number minus one for fields 1 to 16,
     * and by the field number minus two for fields 18 to 20, because map field 17 takes no bit.
     */
    public int switchIndex;
    public int deviceType;
    public int roomId;
    /**
     * Field 4 with bit 0x8. reset, clearDeviceName and setDeviceName all leave it non-null,
     * because writeTo and computeSerializedSize hand it straight to the string encoder once the
     * bit is set.
     */
    public String deviceName;
    public int brightness;
    public int level;
    public int delay;
    public int retryCount;
    public int offset;
    /**
     * Field 18 with bit 0x10000; its tag is 144, which is 18 shifted left three bits with varint
     * wire type 0.
     */
    public boolean enabled;
    /**
     * Field 8 with bit 0x80, and the only 64-bit scalar among fields 1 to 20, so it goes through
     * the int64 write, size and read calls instead of the int32 ones.
     */
    public long timestamp;
    public int mode;
    public int color;
    public int speed;
    public int temperature;
    public int humidity;
    public int duration;
    public int intensity;
    public int countdown;
    // map field 17: string keys, int64 values
    public Map<String, Long> extras;
    // bit flags marking which optional fields are set
    public int presenceBits;

    /**
     * The added members' field initializers run before this body; reset then sets every field to
     * its default, clears all presence bits and marks the cached size unknown.
     */
    public DeviceSwitchInfo() {
        reset();
    }

    /**
     * Returns one shared zero-length array, created on first use under the library-wide
     * InternalNano.LAZY_INIT_LOCK. The second null check inside the lock stops two racing threads
     * from each creating and publishing their own array.
     */
    public static DeviceSwitchInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceSwitchInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Every clear, has, get and set group below follows this pattern. clear writes the default and
     * drops the field's bit, so writeTo omits the field. has reads only the bit, so a field set to
     * 0 still reports true and is still written. set stores the value and raises the bit. All
     * mutators return this so calls can be chained.
     */
    public DeviceSwitchInfo clearSwitchIndex() {
        switchIndex = 0;
        presenceBits &= ~0x1;
        return this;
    }

    public boolean hasSwitchIndex() {
        return (presenceBits & 0x1) != 0;
    }

    /**
     * Returns the stored value whether or not bit 0x1 is set, so an absent field reads as 0;
     * callers that must tell 0 from absent check hasSwitchIndex first.
     */
    public int getSwitchIndex() {
        return switchIndex;
    }

    /**
     * Assigning the public field directly, instead of calling this, leaves bit 0x1 clear, and
     * writeTo and computeSerializedSize would then skip the value.
     */
    public DeviceSwitchInfo setSwitchIndex(int value) {
        switchIndex = value;
        presenceBits |= 0x1;
        return this;
    }

    public DeviceSwitchInfo clearDeviceType() {
        deviceType = 0;
        presenceBits &= ~0x2;
        return this;
    }

    public boolean hasDeviceType() {
        return (presenceBits & 0x2) != 0;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public DeviceSwitchInfo setDeviceType(int value) {
        deviceType = value;
        presenceBits |= 0x2;
        return this;
    }

    public DeviceSwitchInfo clearRoomId() {
        roomId = 0;
        presenceBits &= ~0x4;
        return this;
    }

    public boolean hasRoomId() {
        return (presenceBits & 0x4) != 0;
    }

    public int getRoomId() {
        return roomId;
    }

    public DeviceSwitchInfo setRoomId(int value) {
        roomId = value;
        presenceBits |= 0x4;
        return this;
    }

    public DeviceSwitchInfo clearDeviceName() {
        deviceName = "";
        presenceBits &= ~0x8;
        return this;
    }

    public boolean hasDeviceName() {
        return (presenceBits & 0x8) != 0;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Rejects null before touching any state, so a failed call leaves both the old name and bit
     * 0x8 as they were.
     */
    public DeviceSwitchInfo setDeviceName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        deviceName = value;
        presenceBits |= 0x8;
        return this;
    }

    public DeviceSwitchInfo clearBrightness() {
        brightness = 0;
        presenceBits &= ~0x10;
        return this;
    }

    public boolean hasBrightness() {
        return (presenceBits & 0x10) != 0;
    }

    public int getBrightness() {
        return brightness;
    }

    public DeviceSwitchInfo setBrightness(int value) {
        brightness = value;
        presenceBits |= 0x10;
        return this;
    }

    public DeviceSwitchInfo clearLevel() {
        level = 0;
        presenceBits &= ~0x20;
        return this;
    }

    public boolean hasLevel() {
        return (presenceBits & 0x20) != 0;
    }

    public int getLevel() {
        return level;
    }

    public DeviceSwitchInfo setLevel(int value) {
        level = value;
        presenceBits |= 0x20;
        return this;
    }

    public DeviceSwitchInfo clearDelay() {
        delay = 0;
        presenceBits &= ~0x40;
        return this;
    }

    public boolean hasDelay() {
        return (presenceBits & 0x40) != 0;
    }

    public int getDelay() {
        return delay;
    }

    public DeviceSwitchInfo setDelay(int value) {
        delay = value;
        presenceBits |= 0x40;
        return this;
    }

    /**
     * Timestamp uses bit 0x80 for field 8, and the accessor groups from here on keep the bit order
     * of the field numbers.
     */
    public DeviceSwitchInfo clearTimestamp() {
        timestamp = 0L;
        presenceBits &= ~0x80;
        return this;
    }

    public boolean hasTimestamp() {
        return (presenceBits & 0x80) != 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DeviceSwitchInfo setTimestamp(long value) {
        timestamp = value;
        presenceBits |= 0x80;
        return this;
    }

    public DeviceSwitchInfo clearMode() {
        mode = 0;
        presenceBits &= ~0x100;
        return this;
    }

    public boolean hasMode() {
        return (presenceBits & 0x100) != 0;
    }

    public int getMode() {
        return mode;
    }

    public DeviceSwitchInfo setMode(int value) {
        mode = value;
        presenceBits |= 0x100;
        return this;
    }

    public DeviceSwitchInfo clearSpeed() {
        speed = 0;
        presenceBits &= ~0x200;
        return this;
    }

    public boolean hasSpeed() {
        return (presenceBits & 0x200) != 0;
    }

    public int getSpeed() {
        return speed;
    }

    public DeviceSwitchInfo setSpeed(int value) {
        speed = value;
        presenceBits |= 0x200;
        return this;
    }

    public DeviceSwitchInfo clearTemperature() {
        temperature = 0;
        presenceBits &= ~0x400;
        return this;
    }

    public boolean hasTemperature() {
        return (presenceBits & 0x400) != 0;
    }

    public int getTemperature() {
        return temperature;
    }

    public DeviceSwitchInfo setTemperature(int value) {
        temperature = value;
        presenceBits |= 0x400;
        return this;
    }

    public DeviceSwitchInfo clearHumidity() {
        humidity = 0;
        presenceBits &= ~0x800;
        return this;
    }

    public boolean hasHumidity() {
        return (presenceBits & 0x800) != 0;
    }

    public int getHumidity() {
        return humidity;
    }

    public DeviceSwitchInfo setHumidity(int value) {
        humidity = value;
        presenceBits |= 0x800;
        return this;
    }

    public DeviceSwitchInfo clearDuration() {
        duration = 0;
        presenceBits &= ~0x1000;
        return this;
    }

    public boolean hasDuration() {
        return (presenceBits & 0x1000) != 0;
    }

    public int getDuration() {
        return duration;
    }

    public DeviceSwitchInfo setDuration(int value) {
        duration = value;
        presenceBits |= 0x1000;
        return this;
    }

    /**
     * Countdown is field 14 with bit 0x2000, and it comes before intensity (field 15) and color
     * (field 16), even though the field declarations at the top list these three in another order.
     */
    public DeviceSwitchInfo clearCountdown() {
        countdown = 0;
        presenceBits &= ~0x2000;
        return this;
    }

    public boolean hasCountdown() {
        return (presenceBits & 0x2000) != 0;
    }

    public int getCountdown() {
        return countdown;
    }

    public DeviceSwitchInfo setCountdown(int value) {
        countdown = value;
        presenceBits |= 0x2000;
        return this;
    }

    public DeviceSwitchInfo clearIntensity() {
        intensity = 0;
        presenceBits &= ~0x4000;
        return this;
    }

    public boolean hasIntensity() {
        return (presenceBits & 0x4000) != 0;
    }

    public int getIntensity() {
        return intensity;
    }

    public DeviceSwitchInfo setIntensity(int value) {
        intensity = value;
        presenceBits |= 0x4000;
        return this;
    }

    public DeviceSwitchInfo clearColor() {
        color = 0;
        presenceBits &= ~0x8000;
        return this;
    }

    public boolean hasColor() {
        return (presenceBits & 0x8000) != 0;
    }

    public int getColor() {
        return color;
    }

    public DeviceSwitchInfo setColor(int value) {
        color = value;
        presenceBits |= 0x8000;
        return this;
    }

    /**
     * setEnabled(false) still raises bit 0x10000, so false is then written explicitly; only this
     * clear removes the field from the output.
     */
    public DeviceSwitchInfo clearEnabled() {
        enabled = false;
        presenceBits &= ~0x10000;
        return this;
    }

    public boolean hasEnabled() {
        return (presenceBits & 0x10000) != 0;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public DeviceSwitchInfo setEnabled(boolean value) {
        enabled = value;
        presenceBits |= 0x10000;
        return this;
    }

    public DeviceSwitchInfo clearRetryCount() {
        retryCount = 0;
        presenceBits &= ~0x20000;
        return this;
    }

    public boolean hasRetryCount() {
        return (presenceBits & 0x20000) != 0;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public DeviceSwitchInfo setRetryCount(int value) {
        retryCount = value;
        presenceBits |= 0x20000;
        return this;
    }

    public DeviceSwitchInfo clearOffset() {
        offset = 0;
        presenceBits &= ~0x40000;
        return this;
    }

    public boolean hasOffset() {
        return (presenceBits & 0x40000) != 0;
    }

    public int getOffset() {
        return offset;
    }

    public DeviceSwitchInfo setOffset(int value) {
        offset = value;
        presenceBits |= 0x40000;
        return this;
    }

    /**
     * Restores the state a new instance has: zeros, false, an empty name and a null map.
     * cachedSize -1 tells MessageNano that any size it kept must be recomputed. With presenceBits
     * 0, every added field zero and extras null, writeTo has nothing of its own to emit.
     */
    public DeviceSwitchInfo reset() {
        switchIndex = 0;
        deviceType = 0;
        roomId = 0;
        deviceName = "";
        brightness = 0;
        level = 0;
        delay = 0;
        timestamp = 0L;
        mode = 0;
        color = 0;
        speed = 0;
        temperature = 0;
        humidity = 0;
        duration = 0;
        intensity = 0;
        countdown = 0;
        // A null map is the empty state: writeTo and computeSerializedSize skip field 17, and
        // mergeFrom passes the current map into mergeMapEntry and stores back the map it returns.
        extras = null;
        enabled = false;
        retryCount = 0;
        offset = 0;
        auxLevel = 0;
        created = 0L;
        deviceId = 0;
        gatewayId = 0;
        iconId = 0;
        netStatus = 0;
        online = false;
        power = 0;
        powerDate = 0;
        powerOfDay = 0;
        rssi = 0;
        signalStrength = 0;
        status = 0;
        subId = 0;
        subType = 0;
        updated = 0L;
        // This assigns the field named value; inside the setters above, the parameter named value
        // hides that field, so those setters assign their argument to their own field and never
        // touch this one.
        value = 0;
        cachedSize = -1;
        presenceBits = 0;
        return this;
    }

    /**
     * Writes present fields in ascending field number from 1 to 20, then the added fields, then
     * whatever MessageNano.writeTo adds. Each field is guarded by the same test that
     * computeSerializedSize uses. Any change here must be mirrored there, or the length a
     * containing message writes before this one will not match the bytes that follow.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 0x1) != 0) {
            output.writeInt32(1, this.switchIndex);
        }
        if ((presenceBits & 0x2) != 0) {
            output.writeInt32(2, this.deviceType);
        }
        if ((presenceBits & 0x4) != 0) {
            output.writeInt32(3, this.roomId);
        }
        if ((presenceBits & 0x8) != 0) {
            output.writeString(4, this.deviceName);
        }
        if ((presenceBits & 0x10) != 0) {
            output.writeInt32(5, this.brightness);
        }
        if ((presenceBits & 0x20) != 0) {
            output.writeInt32(6, this.level);
        }
        if ((presenceBits & 0x40) != 0) {
            output.writeInt32(7, this.delay);
        }
        if ((presenceBits & 0x80) != 0) {
            output.writeInt64(8, this.timestamp);
        }
        if ((presenceBits & 0x100) != 0) {
            output.writeInt32(9, this.mode);
        }
        if ((presenceBits & 0x200) != 0) {
            output.writeInt32(10, this.speed);
        }
        if ((presenceBits & 0x400) != 0) {
            output.writeInt32(11, this.temperature);
        }
        if ((presenceBits & 0x800) != 0) {
            output.writeInt32(12, this.humidity);
        }
        if ((presenceBits & 0x1000) != 0) {
            output.writeInt32(13, this.duration);
        }
        if ((presenceBits & 0x2000) != 0) {
            output.writeInt32(14, this.countdown);
        }
        if ((presenceBits & 0x4000) != 0) {
            output.writeInt32(15, this.intensity);
        }
        if ((presenceBits & 0x8000) != 0) {
            output.writeInt32(16, this.color);
        }
        // Field 17 depends on extras being non-null rather than on a presence bit, so an empty
        // non-null map still passes this test. The field number and the two type arguments here
        // must stay equal to those in computeMapFieldSize and mergeMapEntry.
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 17, 9, 3);
        }
        if ((presenceBits & 0x10000) != 0) {
            output.writeBool(18, this.enabled);
        }
        if ((presenceBits & 0x20000) != 0) {
            output.writeInt32(19, this.retryCount);
        }
        if ((presenceBits & 0x40000) != 0) {
            output.writeInt32(20, this.offset);
        }
        // Added fields follow field 20 here but are counted first in computeSerializedSize. The
        // order does not change the total, and mergeFrom accepts fields in any order because it
        // dispatches on each tag.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Sums the encoded length of exactly what writeTo emits, using the same tests. For example,
     * switchIndex 5 alone costs 2 bytes: one tag byte for field 1 and one varint byte for 5. A
     * negative int32 costs 10 value bytes, because the library sign-extends it to 64 bits.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.switchIndex);
        }
        if ((presenceBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType);
        }
        if ((presenceBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomId);
        }
        if ((presenceBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceName);
        }
        if ((presenceBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.brightness);
        }
        if ((presenceBits & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.level);
        }
        if ((presenceBits & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.delay);
        }
        if ((presenceBits & 0x80) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if ((presenceBits & 0x100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.mode);
        }
        if ((presenceBits & 0x200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.speed);
        }
        if ((presenceBits & 0x400) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.temperature);
        }
        if ((presenceBits & 0x800) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.humidity);
        }
        if ((presenceBits & 0x1000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.duration);
        }
        if ((presenceBits & 0x2000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.countdown);
        }
        if ((presenceBits & 0x4000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.intensity);
        }
        if ((presenceBits & 0x8000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.color);
        }
        if (this.extras != null) {
            // Must use the same field number and type arguments as serializeMapField in writeTo,
            // or the computed size and the written bytes diverge.
            size += InternalNano.computeMapFieldSize(this.extras, 17, 9, 3);
        }
        if ((presenceBits & 0x10000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, this.enabled);
        }
        if ((presenceBits & 0x20000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.retryCount);
        }
        if ((presenceBits & 0x40000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.offset);
        }
        return size;
    }

    /**
     * Reads tags until tag 0, which the input returns at the end of the data. Each known field is
     * merged into this instance, and fields absent from the input are left as they were. Parsing
     * into a filled message therefore overwrites scalars and adds map entries rather than starting
     * fresh. Each tag is the field number shifted left three bits plus the wire type: 8 is field 1
     * as a varint, and 34 is field 4 length-delimited.
     */
    @Override
    public DeviceSwitchInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per merge and reused for every field 17 entry in this input.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // Added-field tags are tried first. Tag 0 and every tag of fields 1 to 20 fall through
            // to the switch, because mergeAddedField returns false for them without reading
            // anything.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Tag 138 is field 17 with wire type 2. Each occurrence carries one map entry
                // whose key has tag 10 (field 1, wire type 2) and whose value has tag 16 (field 2,
                // varint), and a key seen again replaces its earlier value.
                case 138:
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 3, null, 10, 16);
                    break;
                // Cases match exact tags, so their order in the switch has no effect even though
                // it does not follow field numbers.
                case 160:
                    this.offset = input.readInt32();
                    this.presenceBits |= 0x40000;
                    break;
                case 152:
                    this.retryCount = input.readInt32();
                    this.presenceBits |= 0x20000;
                    break;
                case 144:
                    this.enabled = input.readBool();
                    this.presenceBits |= 0x10000;
                    break;
                case 128:
                    this.color = input.readInt32();
                    this.presenceBits |= 0x8000;
                    break;
                case 8:
                    this.switchIndex = input.readInt32();
                    this.presenceBits |= 0x1;
                    break;
                case 16:
                    this.deviceType = input.readInt32();
                    this.presenceBits |= 0x2;
                    break;
                case 24:
                    this.roomId = input.readInt32();
                    this.presenceBits |= 0x4;
                    break;
                // A later occurrence of field 4 in the same input replaces the earlier name, as
                // with every scalar field here.
                case 34:
                    this.deviceName = input.readString();
                    this.presenceBits |= 0x8;
                    break;
                case 40:
                    this.brightness = input.readInt32();
                    this.presenceBits |= 0x10;
                    break;
                case 48:
                    this.level = input.readInt32();
                    this.presenceBits |= 0x20;
                    break;
                case 56:
                    this.delay = input.readInt32();
                    this.presenceBits |= 0x40;
                    break;
                // Tag 64 is field 8 as a varint, read as int64 to match writeInt64 in writeTo.
                case 64:
                    this.timestamp = input.readInt64();
                    this.presenceBits |= 0x80;
                    break;
                case 72:
                    this.mode = input.readInt32();
                    this.presenceBits |= 0x100;
                    break;
                case 80:
                    this.speed = input.readInt32();
                    this.presenceBits |= 0x200;
                    break;
                case 88:
                    this.temperature = input.readInt32();
                    this.presenceBits |= 0x400;
                    break;
                case 96:
                    this.humidity = input.readInt32();
                    this.presenceBits |= 0x800;
                    break;
                case 104:
                    this.duration = input.readInt32();
                    this.presenceBits |= 0x1000;
                    break;
                case 112:
                    this.countdown = input.readInt32();
                    this.presenceBits |= 0x2000;
                    break;
                case 120:
                    this.intensity = input.readInt32();
                    this.presenceBits |= 0x4000;
                    break;
                // Unknown tags are skipped by parseUnknownField, and so is a known field number
                // arriving with a different wire type, since its tag matches no case. A false
                // return ends this merge and returns the partly filled message.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; MessageNano.mergeFrom reports malformed or
     * truncated input as InvalidProtocolBufferNanoException.
     */
    public static DeviceSwitchInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceSwitchInfo(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a tag that parseUnknownField
     * refuses, leaving the stream just after the last field consumed.
     */
    public static DeviceSwitchInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceSwitchInfo().mergeFrom(input);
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

    /**
     * Returns field 4, the same value that getDeviceName returns.
     */
    public String getName() {
        return this.deviceName;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    public boolean online = false;

    /**
     * online is written only when true, so false and absent look the same on the wire.
     */
    public boolean isOnline() {
        return this.online;
    }

    public int power = 0;

    public int getPower() {
        return this.power;
    }

    public int powerDate = 0;

    public int getPowerDate() {
        return this.powerDate;
    }

    public int powerOfDay = 0;

    public int getPowerOfDay() {
        return this.powerOfDay;
    }

    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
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

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Writes each added field only when it is non-zero or true, with no presence bits, so a value
     * explicitly set to 0 is not sent and a reader sees the default. Field numbers in this range
     * take two tag bytes each: 901 as a varint gives tag 7208, which needs two varint bytes.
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
        if (this.netStatus != 0) {
            output.writeInt32(907, this.netStatus);
        }
        if (this.online) {
            output.writeBool(908, this.online);
        }
        if (this.power != 0) {
            output.writeInt32(909, this.power);
        }
        if (this.powerDate != 0) {
            output.writeInt32(910, this.powerDate);
        }
        if (this.powerOfDay != 0) {
            output.writeInt32(911, this.powerOfDay);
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
        if (this.value != 0) {
            output.writeInt32(918, this.value);
        }
    }

    /**
     * Mirrors writeAddedFields test by test. For example, deviceId 300 alone adds 4 bytes: 2 for
     * tag 7224 and 2 for the varint 300.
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
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(908, this.online);
        }
        if (this.power != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.power);
        }
        if (this.powerDate != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.powerDate);
        }
        if (this.powerOfDay != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.powerOfDay);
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
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(918, this.value);
        }
        return size;
    }

    /**
     * Returns true after reading a value for a tag it owns, and false for anything else without
     * reading. Each owned tag is the field number times 8 with wire type 0; for example, 903 times
     * 8 gives 7224 for deviceId. None of these reads touch presenceBits.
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
            case 7256:
                this.netStatus = input.readInt32();
                return true;
            case 7264:
                this.online = input.readBool();
                return true;
            case 7272:
                this.power = input.readInt32();
                return true;
            case 7280:
                this.powerDate = input.readInt32();
                return true;
            case 7288:
                this.powerOfDay = input.readInt32();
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
                this.updated = input.readInt64();
                return true;
            case 7344:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
