/*
 * Holds one dimmer record as a protocol buffer nano message that can be sized, written and read in
 * the protobuf wire format. Fields 1 to 19 and 21 to 23 each carry a presence bit in hasBits: a
 * setter sets the bit, a clearer unsets it, and only fields whose bit is set are sized and
 * written. Field 20 is a string-to-long map, written whenever it is non-null. A second group of
 * plain fields uses numbers 901 to 921 and has no presence bits; each is written only when
 * non-zero. computeSerializedSize, writeTo and mergeFrom walk the fields in the same order, so
 * changes to one must be made in all three.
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
 * Mutable message whose public fields can be read directly or through the accessors; nothing here
 * synchronizes access, so one instance should not be changed and serialized from different threads
 * at once.
 */
public final class DeviceDimmerInfo extends MessageNano
{
    /**
     * Shared zero-length array built lazily by getEmptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile DeviceDimmerInfo[] _emptyArray;

    /**
     * Map field 20 with string keys and int64 values; stays null until parsing meets an entry or a
     * caller assigns it, and null means nothing is written for it.
     */
    public Map<String, Long> extras;
    public boolean enabled;
    public int brightness;
    public int index;
    public int ratio;
    public String name;
    public int step;
    public int flags;
    public int duration;
    public int maxLevel;
    public int speed;
    public int delay;
    public int minLevel;
    public int interval;
    public long timestamp;
    public int count;
    public int mode;
    public int phase;
    public int temperature;
    public int state;
    public int color;
    public int offset;
    /**
     * Presence mask for the numbered fields. Field n for n up to 19 uses bit 1<<(n-1), so field 11
     * (delay) is 1<<10 = 0x400. The map field 20 has no bit, so fields 21, 22 and 23 use 1<<19,
     * 1<<20 and 1<<21.
     */
    public int hasBits;
    public int level;

    /**
     * Runs clear() after the field initializers, so a new instance has no presence bits set and no
     * cached size.
     */
    public DeviceDimmerInfo()
    {
        clear();
    }

    /**
     * Returns one shared empty array, built the first time it is asked for, using the library's
     * lazy-init lock and a second null check.
     */
    public static DeviceDimmerInfo[] getEmptyArray()
    {
        // The first check avoids the lock on every call once the array exists.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // A second check under the lock stops two threads that both saw null from each
                // building an array.
                if (_emptyArray == null) {
                    _emptyArray = new DeviceDimmerInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    /**
     * Puts every field back to its default and drops all presence bits, so a cleared message
     * serializes to nothing from this class. Returns this so calls can be chained.
     */
    public final DeviceDimmerInfo clear()
    {
        // Zeroing the mask is what stops the numbered fields from being written; the value resets
        // below only keep the getters in step with it.
        hasBits = 0;
        index = 0;
        state = 0;
        mode = 0;
        name = "";
        level = 0;
        minLevel = 0;
        maxLevel = 0;
        timestamp = 0L;
        step = 0;
        speed = 0;
        delay = 0;
        color = 0;
        temperature = 0;
        brightness = 0;
        duration = 0;
        count = 0;
        interval = 0;
        offset = 0;
        phase = 0;
        // Null rather than an empty map, so the map field is skipped by both size and write until
        // an entry arrives.
        extras = null;
        enabled = false;
        ratio = 0;
        flags = 0;
        // The 901 to 921 fields have no bits; zeroing them is enough to keep them out of the
        // output, since they are written only when non-zero.
        alarmLevel = 0;
        auxLevel = 0;
        created = 0L;
        deviceId = 0;
        dimmerLevel = 0;
        gatewayId = 0;
        iconId = 0;
        lightMode = 0;
        netStatus = 0;
        online = false;
        opticalLevel = 0;
        powerFlag = 0;
        roomId = 0;
        rssi = 0;
        signalStrength = 0;
        status = 0;
        subId = 0;
        subType = 0;
        thresholdLow = 0;
        updated = 0L;
        value = 0;
        // -1 marks the serialized size as not computed, so the base class works it out again the
        // next time it is asked for.
        cachedSize = -1;
        return this;
    }

    /**
     * A field can be set to 0 and still be present: this reports the bit, not the value, and only
     * the bit decides whether delay is written.
     */
    public boolean hasDelay() {
        return (hasBits & 0x400) != 0;
    }

    public int getDelay() {
        return delay;
    }

    /**
     * Clears both the value and bit 0x400, so delay is no longer written and hasDelay returns
     * false.
     */
    public DeviceDimmerInfo clearDelay() {
        delay = 0;
        hasBits &= ~0x400;
        return this;
    }

    /**
     * Sets the value and marks field 11 present; passing 0 still marks it present, so a zero delay
     * will be written.
     */
    public DeviceDimmerInfo setDelay(int value) {
        delay = value;
        hasBits |= 0x400;
        return this;
    }

    /**
     * Field 18 uses bit 1<<17 = 0x20000.
     */
    public boolean hasOffset() {
        return (hasBits & 0x20000) != 0;
    }

    public DeviceDimmerInfo setOffset(int value) {
        offset = value;
        hasBits |= 0x20000;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public DeviceDimmerInfo clearOffset() {
        offset = 0;
        hasBits &= ~0x20000;
        return this;
    }

    /**
     * Field 23 uses bit 0x200000 (1<<21), two places past 1<<19 because field 20 has no bit.
     */
    public boolean hasFlags() {
        return (hasBits & 0x200000) != 0;
    }

    public int getFlags() {
        return flags;
    }

    public DeviceDimmerInfo clearFlags() {
        flags = 0;
        hasBits &= ~0x200000;
        return this;
    }

    public DeviceDimmerInfo setFlags(int value) {
        flags = value;
        hasBits |= 0x200000;
        return this;
    }

    public boolean hasColor() {
        return (hasBits & 0x800) != 0;
    }

    public int getColor() {
        return color;
    }

    public DeviceDimmerInfo setColor(int value) {
        color = value;
        hasBits |= 0x800;
        return this;
    }

    public DeviceDimmerInfo clearColor() {
        color = 0;
        hasBits &= ~0x800;
        return this;
    }

    public boolean hasStep() {
        return (hasBits & 0x100) != 0;
    }

    public int getStep() {
        return step;
    }

    public DeviceDimmerInfo clearStep() {
        step = 0;
        hasBits &= ~0x100;
        return this;
    }

    public DeviceDimmerInfo setStep(int value) {
        step = value;
        hasBits |= 0x100;
        return this;
    }

    public boolean hasCount() {
        return (hasBits & 0x8000) != 0;
    }

    public DeviceDimmerInfo setCount(int value) {
        count = value;
        hasBits |= 0x8000;
        return this;
    }

    public DeviceDimmerInfo clearCount() {
        count = 0;
        hasBits &= ~0x8000;
        return this;
    }

    public int getCount() {
        return count;
    }

    public boolean hasMaxLevel() {
        return (hasBits & 0x40) != 0;
    }

    public DeviceDimmerInfo setMaxLevel(int value) {
        maxLevel = value;
        hasBits |= 0x40;
        return this;
    }

    public int getMaxLevel() {
        return maxLevel;
    }

    public DeviceDimmerInfo clearMaxLevel() {
        maxLevel = 0;
        hasBits &= ~0x40;
        return this;
    }

    public boolean hasMode() {
        return (hasBits & 0x4) != 0;
    }

    public DeviceDimmerInfo setMode(int value) {
        mode = value;
        hasBits |= 0x4;
        return this;
    }

    public DeviceDimmerInfo clearMode() {
        mode = 0;
        hasBits &= ~0x4;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public boolean hasBrightness() {
        return (hasBits & 0x2000) != 0;
    }

    public int getBrightness() {
        return brightness;
    }

    public DeviceDimmerInfo clearBrightness() {
        brightness = 0;
        hasBits &= ~0x2000;
        return this;
    }

    public boolean hasLevel() {
        return (hasBits & 0x10) != 0;
    }

    public DeviceDimmerInfo clearLevel() {
        level = 0;
        hasBits &= ~0x10;
        return this;
    }

    public DeviceDimmerInfo setLevel(int value) {
        level = value;
        hasBits |= 0x10;
        return this;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Field 21 takes bit 0x80000 (1<<19), the bit field 20 would have had if it kept a presence
     * bit.
     */
    public boolean hasEnabled() {
        return (hasBits & 0x80000) != 0;
    }

    /**
     * Returns false both when the field is unset and when it was set to false; hasEnabled tells
     * the two apart.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public DeviceDimmerInfo clearEnabled() {
        enabled = false;
        hasBits &= ~0x80000;
        return this;
    }

    public DeviceDimmerInfo setEnabled(boolean value) {
        enabled = value;
        hasBits |= 0x80000;
        return this;
    }

    public boolean hasTemperature() {
        return (hasBits & 0x1000) != 0;
    }

    public DeviceDimmerInfo setTemperature(int value) {
        temperature = value;
        hasBits |= 0x1000;
        return this;
    }

    public int getTemperature() {
        return temperature;
    }

    public DeviceDimmerInfo clearTemperature() {
        temperature = 0;
        hasBits &= ~0x1000;
        return this;
    }

    public boolean hasMinLevel() {
        return (hasBits & 0x20) != 0;
    }

    public DeviceDimmerInfo clearMinLevel() {
        minLevel = 0;
        hasBits &= ~0x20;
        return this;
    }

    public DeviceDimmerInfo setMinLevel(int value) {
        minLevel = value;
        hasBits |= 0x20;
        return this;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public boolean hasState() {
        return (hasBits & 0x2) != 0;
    }

    public DeviceDimmerInfo clearState() {
        state = 0;
        hasBits &= ~0x2;
        return this;
    }

    public DeviceDimmerInfo setState(int value) {
        state = value;
        hasBits |= 0x2;
        return this;
    }

    public int getState() {
        return state;
    }

    public boolean hasDuration() {
        return (hasBits & 0x4000) != 0;
    }

    public DeviceDimmerInfo setDuration(int value) {
        duration = value;
        hasBits |= 0x4000;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public DeviceDimmerInfo clearDuration() {
        duration = 0;
        hasBits &= ~0x4000;
        return this;
    }

    public boolean hasSpeed() {
        return (hasBits & 0x200) != 0;
    }

    public int getSpeed() {
        return speed;
    }

    public DeviceDimmerInfo clearSpeed() {
        speed = 0;
        hasBits &= ~0x200;
        return this;
    }

    public DeviceDimmerInfo setSpeed(int value) {
        speed = value;
        hasBits |= 0x200;
        return this;
    }

    /**
     * Field 22 uses bit 0x100000 (1<<20).
     */
    public boolean hasRatio() {
        return (hasBits & 0x100000) != 0;
    }

    public DeviceDimmerInfo clearRatio() {
        ratio = 0;
        hasBits &= ~0x100000;
        return this;
    }

    public int getRatio() {
        return ratio;
    }

    public DeviceDimmerInfo setRatio(int value) {
        ratio = value;
        hasBits |= 0x100000;
        return this;
    }

    /**
     * Field 8 is the only numbered field besides the map that is 64-bit; it is sized and read as
     * int64.
     */
    public boolean hasTimestamp() {
        return (hasBits & 0x80) != 0;
    }

    public DeviceDimmerInfo clearTimestamp() {
        timestamp = 0L;
        hasBits &= ~0x80;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DeviceDimmerInfo setTimestamp(long value) {
        timestamp = value;
        hasBits |= 0x80;
        return this;
    }

    public boolean hasName() {
        return (hasBits & 0x8) != 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Rejects null with NullPointerException before touching any state, so name never holds null
     * and size and write can rely on it.
     */
    public DeviceDimmerInfo setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        hasBits |= 0x8;
        return this;
    }

    /**
     * Dropping bit 0x8 stops the name from being written; the value is reset only so getName
     * matches.
     */
    public DeviceDimmerInfo clearName() {
        name = "";
        hasBits &= ~0x8;
        return this;
    }

    public boolean hasPhase() {
        return (hasBits & 0x40000) != 0;
    }

    public int getPhase() {
        return phase;
    }

    public DeviceDimmerInfo setPhase(int value) {
        phase = value;
        hasBits |= 0x40000;
        return this;
    }

    public DeviceDimmerInfo clearPhase() {
        phase = 0;
        hasBits &= ~0x40000;
        return this;
    }

    /**
     * Sets field 14 and its bit 0x2000; it sits apart from the other brightness accessors but
     * behaves like every other setter.
     */
    public DeviceDimmerInfo setBrightness(int value) {
        brightness = value;
        hasBits |= 0x2000;
        return this;
    }

    /**
     * Field 1 uses the lowest bit, 0x1.
     */
    public boolean hasIndex() {
        return (hasBits & 0x1) != 0;
    }

    public int getIndex() {
        return index;
    }

    public DeviceDimmerInfo setIndex(int value) {
        index = value;
        hasBits |= 0x1;
        return this;
    }

    public DeviceDimmerInfo clearIndex() {
        index = 0;
        hasBits &= ~0x1;
        return this;
    }

    public boolean hasInterval() {
        return (hasBits & 0x10000) != 0;
    }

    public int getInterval() {
        return interval;
    }

    public DeviceDimmerInfo setInterval(int value) {
        interval = value;
        hasBits |= 0x10000;
        return this;
    }

    public DeviceDimmerInfo clearInterval() {
        interval = 0;
        hasBits &= ~0x10000;
        return this;
    }

    /**
     * Adds the base size, then the 901 to 921 fields, then each present numbered field and the
     * map. The library computes each size from field number and value: index = 5 in field 1 costs
     * 1 tag byte plus 1 value byte = 2, while a negative int32 is sign-extended and costs 10 value
     * bytes.
     */
    @Override
    public int computeSerializedSize() {
        int result = super.computeSerializedSize();
        // The 901 to 921 fields have 2-byte tags, so each non-zero one costs at least 3 bytes.
        result += addedFieldsSize();
        // Each check must use the same bit as the matching check in writeTo, or the size worked
        // out here will not match the bytes written.
        if ((hasBits & 0x1) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(1, index);
        }
        if ((hasBits & 0x2) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(2, state);
        }
        if ((hasBits & 0x4) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(3, mode);
        }
        // A string costs its tag, a length prefix and its UTF-8 bytes.
        if ((hasBits & 0x8) != 0) {
            result += CodedOutputByteBufferNano.computeStringSize(4, name);
        }
        if ((hasBits & 0x10) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(5, level);
        }
        if ((hasBits & 0x20) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(6, minLevel);
        }
        if ((hasBits & 0x40) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(7, maxLevel);
        }
        // Int64 values are sized on all 64 bits, unlike the int32 fields above.
        if ((hasBits & 0x80) != 0) {
            result += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
        }
        if ((hasBits & 0x100) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(9, step);
        }
        if ((hasBits & 0x200) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(10, speed);
        }
        if ((hasBits & 0x400) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(11, delay);
        }
        if ((hasBits & 0x800) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(12, color);
        }
        if ((hasBits & 0x1000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(13, temperature);
        }
        if ((hasBits & 0x2000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(14, brightness);
        }
        if ((hasBits & 0x4000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(15, duration);
        }
        if ((hasBits & 0x8000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(16, count);
        }
        if ((hasBits & 0x10000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(17, interval);
        }
        if ((hasBits & 0x20000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(18, offset);
        }
        if ((hasBits & 0x40000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(19, phase);
        }

        // Checked by null, not by a presence bit, since the map field has none; an empty non-null
        // map adds only what the library counts for zero entries.
        if (extras != null)
        {
            // The arguments give field number 20, key type 9 (string) and value type 3 (int64),
            // the library's descriptor type codes; each entry is sized as its own nested key/value
            // record.
            result += InternalNano.computeMapFieldSize(extras, 20, 9, 3);
        }

        // Fields 21 to 23 come after the map so the size follows the same field order that writeTo
        // uses.
        if ((hasBits & 0x80000) != 0) {
            result += CodedOutputByteBufferNano.computeBoolSize(21, enabled);
        }
        if ((hasBits & 0x100000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(22, ratio);
        }
        if ((hasBits & 0x200000) != 0) {
            result += CodedOutputByteBufferNano.computeInt32Size(23, flags);
        }
        return result;
    }

    /**
     * Writes present numbered fields in field-number order with the map between 19 and 21, then
     * the non-zero 901 to 921 fields, then whatever the base class writes. The output buffer must
     * have room for computeSerializedSize bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Only the presence bit decides: a field set to 0 is still written, and a field holding a
        // value without its bit is not.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, index);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt32(2, state);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(3, mode);
        }
        if ((hasBits & 0x8) != 0) {
            output.writeString(4, name);
        }
        if ((hasBits & 0x10) != 0) {
            output.writeInt32(5, level);
        }
        if ((hasBits & 0x20) != 0) {
            output.writeInt32(6, minLevel);
        }
        if ((hasBits & 0x40) != 0) {
            output.writeInt32(7, maxLevel);
        }
        if ((hasBits & 0x80) != 0) {
            output.writeInt64(8, timestamp);
        }
        if ((hasBits & 0x100) != 0) {
            output.writeInt32(9, step);
        }
        if ((hasBits & 0x200) != 0) {
            output.writeInt32(10, speed);
        }
        if ((hasBits & 0x400) != 0) {
            output.writeInt32(11, delay);
        }
        if ((hasBits & 0x800) != 0) {
            output.writeInt32(12, color);
        }
        if ((hasBits & 0x1000) != 0) {
            output.writeInt32(13, temperature);
        }
        if ((hasBits & 0x2000) != 0) {
            output.writeInt32(14, brightness);
        }
        if ((hasBits & 0x4000) != 0) {
            output.writeInt32(15, duration);
        }
        if ((hasBits & 0x8000) != 0) {
            output.writeInt32(16, count);
        }
        if ((hasBits & 0x10000) != 0) {
            output.writeInt32(17, interval);
        }
        if ((hasBits & 0x20000) != 0) {
            output.writeInt32(18, offset);
        }
        if ((hasBits & 0x40000) != 0) {
            output.writeInt32(19, phase);
        }

        // Writes one length-delimited field 20 record per entry, with the same key and value types
        // used for sizing and reading.
        if (extras != null) {
            InternalNano.serializeMapField(output, extras, 20, 9, 3);
        }

        if ((hasBits & 0x80000) != 0) {
            output.writeBool(21, enabled);
        }
        if ((hasBits & 0x100000) != 0) {
            output.writeInt32(22, ratio);
        }
        if ((hasBits & 0x200000) != 0) {
            output.writeInt32(23, flags);
        }
        // The 901 to 921 fields come after field 23, so the numbered part of the output keeps
        // ascending field order.
        writeAddedFields(output);
        // Kept last, matching computeSerializedSize, which starts from the base size.
        super.writeTo(output);
    }

    /**
     * Reads tags until end of input or an end-group tag, overwriting each field it meets and
     * setting its bit; fields not in the input keep their values and bits, so merging into a used
     * instance combines old and new data. A repeated field keeps its last value, and repeated map
     * keys are merged by the library.
     */
    @Override
    public DeviceDimmerInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Fetched once per call and handed to each map-entry read, which uses it to build the map
        // when extras is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // A tag is field number shifted left 3 bits plus the wire type: field 4 as a string is
            // (4<<3)|2 = 34, and field 1 as a varint is 8.
            int tag = input.readTag();
            // The 901 to 921 tags are tried first; none of them is 0 or a numbered-field tag, so
            // the switch below never sees them.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at the end of the input, which ends the merge normally.
                case 0:
                    return this;
                default: {
                    // Skips any tag not handled here, including a known field number sent with
                    // another wire type; a false result means an end-group tag, which ends this
                    // message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Field 1 as a varint, (1<<3)|0 = 8; the other varint cases step by 8 per field
                // number.
                case 8: {
                    index = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 16: {
                    state = input.readInt32();
                    hasBits |= 0x2;
                    break;
                }
                case 24: {
                    mode = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                // Field 4 with wire type 2, (4<<3)|2 = 34, read as a length-prefixed string.
                case 34: {
                    name = input.readString();
                    hasBits |= 0x8;
                    break;
                }
                case 40: {
                    level = input.readInt32();
                    hasBits |= 0x10;
                    break;
                }
                case 48: {
                    minLevel = input.readInt32();
                    hasBits |= 0x20;
                    break;
                }
                case 56: {
                    maxLevel = input.readInt32();
                    hasBits |= 0x40;
                    break;
                }
                // Field 8 as a varint, 8<<3 = 64, read as a 64-bit value.
                case 64: {
                    timestamp = input.readInt64();
                    hasBits |= 0x80;
                    break;
                }
                case 72: {
                    step = input.readInt32();
                    hasBits |= 0x100;
                    break;
                }
                case 80: {
                    speed = input.readInt32();
                    hasBits |= 0x200;
                    break;
                }
                case 88: {
                    delay = input.readInt32();
                    hasBits |= 0x400;
                    break;
                }
                case 96: {
                    color = input.readInt32();
                    hasBits |= 0x800;
                    break;
                }
                case 104: {
                    temperature = input.readInt32();
                    hasBits |= 0x1000;
                    break;
                }
                case 112: {
                    brightness = input.readInt32();
                    hasBits |= 0x2000;
                    break;
                }
                case 120: {
                    duration = input.readInt32();
                    hasBits |= 0x4000;
                    break;
                }
                // Field 16, 16<<3 = 128, is the first tag too large for one varint byte; readTag
                // still returns the full value.
                case 128: {
                    count = input.readInt32();
                    hasBits |= 0x8000;
                    break;
                }
                case 136: {
                    interval = input.readInt32();
                    hasBits |= 0x10000;
                    break;
                }
                case 144: {
                    offset = input.readInt32();
                    hasBits |= 0x20000;
                    break;
                }
                case 152: {
                    phase = input.readInt32();
                    hasBits |= 0x40000;
                    break;
                }
                // Field 20 as a length-delimited entry, (20<<3)|2 = 162.
                case 162:
                {
                    // Reads one key/value record (key tag 10 = field 1 string, value tag 16 =
                    // field 2 varint) and puts it into extras, building the map if it is null; the
                    // returned map is stored back because it may be a new one.
                    extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 3, null, 10, 16);
                    break;
                }
                // Field 21 as a varint, 21<<3 = 168, read as a bool.
                case 168:
                {
                    enabled = input.readBool();
                    hasBits |= 0x80000;
                    break;
                }
                case 176:
                {
                    ratio = input.readInt32();
                    hasBits |= 0x100000;
                    break;
                }
                // Field 23, 23<<3 = 184; later field numbers up to 900 fall to the default case
                // and are skipped.
                case 184: {
                    flags = input.readInt32();
                    hasBits |= 0x200000;
                    break;
                }
            }
        }
    }

    /**
     * Reads the whole array into a fresh instance through the base class; malformed input is
     * reported as InvalidProtocolBufferNanoException.
     */
    public static DeviceDimmerInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceDimmerInfo(), data);
    }

    /**
     * Merges from the stream into a fresh instance, so nothing from an earlier message carries
     * over.
     */
    public static DeviceDimmerInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceDimmerInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int alarmLevel = 0;

    /**
     * The 901 to 921 fields below have plain getters and no setters or presence bits; callers
     * assign the public fields directly, and a value of 0 or false cannot be told apart from
     * unset.
     */
    public int getAlarmLevel() {
        return this.alarmLevel;
    }

    /**
     * Field 902, int32, written only when non-zero.
     */
    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * Field 903, 64-bit, sized and read as int64.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int dimmerLevel = 0;

    public int getDimmerLevel() {
        return this.dimmerLevel;
    }

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public int lightMode = 0;

    public int getLightMode() {
        return this.lightMode;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Field 910, written only when true, so false and unset look the same after a round trip.
     */
    public boolean online = false;

    public boolean isOnline() {
        return this.online;
    }

    public int opticalLevel = 0;

    public int getOpticalLevel() {
        return this.opticalLevel;
    }

    public int powerFlag = 0;

    public int getPowerFlag() {
        return this.powerFlag;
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

    public int thresholdLow = 0;

    public int getThresholdLow() {
        return this.thresholdLow;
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
     * Writes each 901 to 921 field whose value is non-zero (for the bool, true), in ascending
     * number order. The conditions must match addedFieldsSize exactly, or the size from
     * computeSerializedSize will be wrong.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // writeInt32 emits tag 7208 ((901<<3)|0) as two varint bytes, then the value.
        if (this.alarmLevel != 0) {
            output.writeInt32(901, this.alarmLevel);
        }
        if (this.auxLevel != 0) {
            output.writeInt32(902, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(903, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(904, this.deviceId);
        }
        if (this.dimmerLevel != 0) {
            output.writeInt32(905, this.dimmerLevel);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(906, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(907, this.iconId);
        }
        if (this.lightMode != 0) {
            output.writeInt32(908, this.lightMode);
        }
        if (this.netStatus != 0) {
            output.writeInt32(909, this.netStatus);
        }
        // The one bool field here is tested for true instead of non-zero.
        if (this.online) {
            output.writeBool(910, this.online);
        }
        if (this.opticalLevel != 0) {
            output.writeInt32(911, this.opticalLevel);
        }
        if (this.powerFlag != 0) {
            output.writeInt32(912, this.powerFlag);
        }
        if (this.roomId != 0) {
            output.writeInt32(913, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(914, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(915, this.signalStrength);
        }
        if (this.status != 0) {
            output.writeInt32(916, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(917, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(918, this.subType);
        }
        if (this.thresholdLow != 0) {
            output.writeInt32(919, this.thresholdLow);
        }
        // Field 920 is the second 64-bit field here, written with writeInt64 to match its size and
        // read.
        if (this.updated != 0) {
            output.writeInt64(920, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(921, this.value);
        }
    }

    /**
     * Sums the encoded sizes of the same non-zero fields writeAddedFields writes: alarmLevel = 3
     * costs 2 tag bytes plus 1 value byte = 3, and a negative int32 costs 2 plus 10.
     */
    private int addedFieldsSize() {
        int size = 0;
        // Each test must stay the same as its twin in writeAddedFields, so the two always agree on
        // which fields appear.
        if (this.alarmLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.alarmLevel);
        }
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.deviceId);
        }
        if (this.dimmerLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.dimmerLevel);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.iconId);
        }
        if (this.lightMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.lightMode);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.netStatus);
        }
        // Only a true value adds bytes, the same rule the writer uses.
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(910, this.online);
        }
        if (this.opticalLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.opticalLevel);
        }
        if (this.powerFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.powerFlag);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.signalStrength);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(918, this.subType);
        }
        if (this.thresholdLow != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(919, this.thresholdLow);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(920, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(921, this.value);
        }
        return size;
    }

    /**
     * Reads a 901 to 921 field if the tag names one with varint wire type and returns true,
     * leaving mergeFrom's switch for everything else. These reads set no presence bits, since
     * these fields have none.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 901 << 3 = 7208; each later field adds 8, so field 921 is 7208 + 20 * 8 = 7368.
            case 7208:
                this.alarmLevel = input.readInt32();
                return true;
            case 7216:
                this.auxLevel = input.readInt32();
                return true;
            // Field 903 is read as int64 to match writeInt64 and computeInt64Size.
            case 7224:
                this.created = input.readInt64();
                return true;
            case 7232:
                this.deviceId = input.readInt32();
                return true;
            case 7240:
                this.dimmerLevel = input.readInt32();
                return true;
            case 7248:
                this.gatewayId = input.readInt32();
                return true;
            case 7256:
                this.iconId = input.readInt32();
                return true;
            case 7264:
                this.lightMode = input.readInt32();
                return true;
            case 7272:
                this.netStatus = input.readInt32();
                return true;
            // Field 910, (910<<3) = 7280, read as a bool to match writeBool.
            case 7280:
                this.online = input.readBool();
                return true;
            case 7288:
                this.opticalLevel = input.readInt32();
                return true;
            case 7296:
                this.powerFlag = input.readInt32();
                return true;
            case 7304:
                this.roomId = input.readInt32();
                return true;
            case 7312:
                this.rssi = input.readInt32();
                return true;
            case 7320:
                this.signalStrength = input.readInt32();
                return true;
            case 7328:
                this.status = input.readInt32();
                return true;
            case 7336:
                this.subId = input.readInt32();
                return true;
            case 7344:
                this.subType = input.readInt32();
                return true;
            case 7352:
                this.thresholdLow = input.readInt32();
                return true;
            case 7360:
                this.updated = input.readInt64();
                return true;
            case 7368:
                this.value = input.readInt32();
                return true;
            // No input is consumed here, so mergeFrom can still handle or skip the tag.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
