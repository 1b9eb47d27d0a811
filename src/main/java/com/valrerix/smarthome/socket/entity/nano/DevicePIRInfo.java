/*
 * Holds one PIR device's settings as a protocol buffer nano message: nineteen scalar fields,
 * including one string, plus a map of string keys to long values under field 17. Setters store a
 * value and set that field's bit in bitField0. clear methods zero the value and drop the bit.
 * computeSerializedSize and writeTo emit only the fields whose bit is set, plus the map when it is
 * non-null. mergeFrom reads wire tags back into the same fields and bits. The constructor and
 * reset put every field at its default with no bits set, so a fresh instance serializes to zero
 * bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.util.Map;

/**
 * Mutable and not synchronized; every setter and clear method returns this, so calls can be
 * chained, for example new DevicePIRInfo().setType(1).setMode(2).
 */
public final class DevicePIRInfo extends MessageNano {
    /**
     * Shared zero-length array, created once on first use by emptyArray and then handed to every
     * caller.
     */
    public static volatile DevicePIRInfo[] _emptyArray;
    public static DevicePIRInfo[] emptyArray() {
        // Double-checked initialization: the volatile field lets this unlocked read skip the lock
        // after the first call. Only a null value enters the synchronized block.
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the library-wide lock, because another thread may have
                // created the array between the first check and taking the lock.
                if (_emptyArray == null) {
                    _emptyArray = new DevicePIRInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Every scalar field is public, so it can be assigned directly. A direct assignment such as
     * info.level = 5 leaves bit 0x00000010 clear, and writeTo then omits field 5; use the setters
     * when the value must be sent.
     */
    public int type;

    public int delay;
    public int holdTime;
    public String name;
    public int level;
    public int brightness;
    public int duration;
    public long timestamp;

    public int threshold;
    public int range;

    public int mode;

    public int interval;
    public int count;
    public int extra;
    public int delayTime;
    public int flag2;

    /**
     * Has no presence bit; null means absent, and only a non-null map is sized and written.
     * mergeFrom creates or extends it entry by entry.
     */
    public Map<String, Long> attributes;

    public boolean enabled;

    public int sensitivityLevel;

    public int reserved;


    /**
     * reset runs here so a new message starts with no presence bits, name not null, and no cached
     * size.
     */
    public DevicePIRInfo() {
        super();
        reset();
    }

    /**
     * Getters return the stored value whatever the presence bit says. An unset field and a field
     * set to 0 both read as 0, so call the matching has method to tell them apart.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getSensitivityLevel() {
        return sensitivityLevel;
    }

    public int getDuration() {
        return duration;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getName() {
        return name;
    }

    public int getMode() {
        return mode;
    }

    public int getReserved() {
        return reserved;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getThreshold() {
        return threshold;
    }

    public int getDelay() {
        return delay;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public int getRange() {
        return range;
    }

    /**
     * Tests bit 0x00001000, the same bit that setCount, clearCount and field 13 use.
     */
    public boolean hasDelayedCount() {
        return (this.bitField0 & 0x00001000) != 0;
    }

    public boolean hasExtra() {
        return (this.bitField0 & 0x00002000) != 0;
    }

    public boolean hasInterval() {
        return (this.bitField0 & 0x00000800) != 0;
    }

    public boolean hasFlag2() {
        return (this.bitField0 & 0x00008000) != 0;
    }

    /**
     * One presence bit per field, from 0x00000001 for field 1 upward in field order. The map at
     * field 17 takes no bit, so enabled (field 18) uses 0x00010000, sensitivityLevel uses
     * 0x00020000 and reserved uses 0x00040000.
     */
    public int bitField0;

    public boolean hasType() {
        return (this.bitField0 & 0x00000001) != 0;
    }

    public boolean hasLevel() {
        return (this.bitField0 & 0x00000010) != 0;
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 0x00000080) != 0;
    }

    public boolean hasSensitivityLevel() {
        return (this.bitField0 & 0x00020000) != 0;
    }

    public boolean hasDuration() {
        return (this.bitField0 & 0x00000040) != 0;
    }

    public boolean hasEnabled() {
        return (this.bitField0 & 0x00010000) != 0;
    }

    public boolean hasName() {
        return (this.bitField0 & 0x00000008) != 0;
    }

    /**
     * A null name is rejected before any state changes, so name and its bit are never left in a
     * half-updated state.
     */
    public DevicePIRInfo setName(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.bitField0 |= 0x00000008;
        return this;
    }

    public boolean hasMode() {
        return (this.bitField0 & 0x00000400) != 0;
    }

    /**
     * Zeroes count and drops bit 0x00001000, so writeTo skips field 13 until setCount is called
     * again.
     */
    public DevicePIRInfo clearCount() {
        this.count = 0;
        this.bitField0 &= ~0x00001000;
        return this;
    }

    public boolean hasReserved() {
        return (this.bitField0 & 0x00040000) != 0;
    }

    public DevicePIRInfo setInterval(final int value) {
        this.interval = value;
        this.bitField0 |= 0x00000800;
        return this;
    }

    public boolean hasBrightness() {
        return (this.bitField0 & 0x00000020) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size, then adds the tag plus value bytes of each present
        // field.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        // For int32, the size is one tag byte plus the varint length: computeInt32Size(1, 300)
        // gives 1 + 2 = 3. A negative int32 is sign-extended on the wire and takes a full 10-byte
        // varint.
        if ((this.bitField0 & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.type);
        }
        if ((this.bitField0 & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.delay);
        }
        if ((this.bitField0 & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.holdTime);
        }
        if ((this.bitField0 & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, this.name);
        }
        if ((this.bitField0 & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.level);
        }
        if ((this.bitField0 & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.brightness);
        }
        if ((this.bitField0 & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, this.duration);
        }
        if ((this.bitField0 & 0x00000080) != 0) {
            // The timestamp is a 64-bit varint, so small values stay short: 0 costs 1 tag byte
            // plus 1 value byte.
            size += CodedOutputByteBufferNano
                    .computeInt64Size(8, this.timestamp);
        }
        if ((this.bitField0 & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(9, this.threshold);
        }
        if ((this.bitField0 & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, this.range);
        }
        if ((this.bitField0 & 0x00000400) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(11, this.mode);
        }
        if ((this.bitField0 & 0x00000800) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(12, this.interval);
        }
        if ((this.bitField0 & 0x00001000) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(13, this.count);
        }
        if ((this.bitField0 & 0x00002000) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(14, this.extra);
        }
        if ((this.bitField0 & 0x00004000) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(15, this.delayTime);
        }
        // Field numbers from 16 up need a two-byte tag, so flag2 and every later field cost one
        // byte more than fields 1 to 15.
        if ((this.bitField0 & 0x00008000) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(16, this.flag2);
        }
        // Each map entry is sized as a nested message with a string key and an int64 value; 9 and
        // 3 are the key and value type codes passed to the library.
        if (this.attributes != null) {
            size += com.google.protobuf.nano.InternalNano
                    .computeMapFieldSize(this.attributes, 17, 9, 3);
        }
        // A bool always takes one value byte after its two-byte tag, so a present enabled flag
        // adds 3 bytes whether it is true or false.
        if ((this.bitField0 & 0x00010000) != 0) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(18, this.enabled);
        }
        if ((this.bitField0 & 0x00020000) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(19, this.sensitivityLevel);
        }
        if ((this.bitField0 & 0x00040000) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(20, this.reserved);
        }
        // Must stay in step with writeTo, field for field and bit for bit. If they disagree, the
        // byte count reserved for this message will not match what is written.
        return size;
    }

    /**
     * Like every clear method, this resets the value to its default and removes the presence bit,
     * and leaves the other fields alone.
     */
    public DevicePIRInfo clearInterval() {
        this.interval = 0;
        this.bitField0 &= ~0x00000800;
        return this;
    }

    public boolean hasThreshold() {
        return (this.bitField0 & 0x00000100) != 0;
    }

    public DevicePIRInfo setType(final int value) {
        this.type = value;
        this.bitField0 |= 0x00000001;
        return this;
    }

    public boolean hasDelay() {
        return (this.bitField0 & 0x00000002) != 0;
    }

    public DevicePIRInfo clearType() {
        this.type = 0;
        this.bitField0 &= ~0x00000001;
        return this;
    }

    public boolean hasHoldTime() {
        return (this.bitField0 & 0x00000004) != 0;
    }

    public DevicePIRInfo clearLevel() {
        this.level = 0;
        this.bitField0 &= ~0x00000010;
        return this;
    }

    public boolean hasDelayTime() {
        return (this.bitField0 & 0x00004000) != 0;
    }

    public boolean hasRange() {
        return (this.bitField0 & 0x00000200) != 0;
    }

    public DevicePIRInfo setDuration(final int value) {
        this.duration = value;
        this.bitField0 |= 0x00000040;
        return this;
    }

    public DevicePIRInfo setMode(final int value) {
        this.mode = value;
        this.bitField0 |= 0x00000400;
        return this;
    }

    public DevicePIRInfo clearDuration() {
        this.duration = 0;
        this.bitField0 &= ~0x00000040;
        return this;
    }

    public DevicePIRInfo setBrightness(final int value) {
        this.brightness = value;
        this.bitField0 |= 0x00000020;
        return this;
    }

    /**
     * Puts name back to the same value reset gives it, rather than null, so later reads and sizing
     * never see a null name.
     */
    public DevicePIRInfo clearName() {
        this.name = "";
        this.bitField0 &= ~0x00000008;
        return this;
    }

    public DevicePIRInfo setDelay(final int value) {
        this.delay = value;
        this.bitField0 |= 0x00000002;
        return this;
    }

    public DevicePIRInfo setHoldTime(final int value) {
        this.holdTime = value;
        this.bitField0 |= 0x00000004;
        return this;
    }

    public DevicePIRInfo clearBrightness() {
        this.brightness = 0;
        this.bitField0 &= ~0x00000020;
        return this;
    }

    public DevicePIRInfo clearThreshold() {
        this.threshold = 0;
        this.bitField0 &= ~0x00000100;
        return this;
    }

    public DevicePIRInfo clearDelay() {
        this.delay = 0;
        this.bitField0 &= ~0x00000002;
        return this;
    }

    public DevicePIRInfo clearHoldTime() {
        this.holdTime = 0;
        this.bitField0 &= ~0x00000004;
        return this;
    }

    public DevicePIRInfo clearDelayTime() {
        this.delayTime = 0;
        this.bitField0 &= ~0x00004000;
        return this;
    }

    public DevicePIRInfo clearRange() {
        this.range = 0;
        this.bitField0 &= ~0x00000200;
        return this;
    }

    public int getCount() {
        return count;
    }

    public int getExtra() {
        return extra;
    }

    public int getInterval() {
        return interval;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields go out in ascending field number, and each is guarded by the same bit test as in
        // computeSerializedSize, so the bytes written match the computed size.
        if ((this.bitField0 & 0x00000001) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0 & 0x00000002) != 0) {
            output.writeInt32(2, this.delay);
        }
        if ((this.bitField0 & 0x00000004) != 0) {
            output.writeInt32(3, this.holdTime);
        }
        if ((this.bitField0 & 0x00000008) != 0) {
            output.writeString(4, this.name);
        }
        if ((this.bitField0 & 0x00000010) != 0) {
            output.writeInt32(5, this.level);
        }
        if ((this.bitField0 & 0x00000020) != 0) {
            output.writeInt32(6, this.brightness);
        }
        if ((this.bitField0 & 0x00000040) != 0) {
            output.writeInt32(7, this.duration);
        }
        if ((this.bitField0 & 0x00000080) != 0) {
            output.writeInt64(8, this.timestamp);
        }
        if ((this.bitField0 & 0x00000100) != 0) {
            output.writeInt32(9, this.threshold);
        }
        if ((this.bitField0 & 0x00000200) != 0) {
            output.writeInt32(10, this.range);
        }
        if ((this.bitField0 & 0x00000400) != 0) {
            output.writeInt32(11, this.mode);
        }
        if ((this.bitField0 & 0x00000800) != 0) {
            output.writeInt32(12, this.interval);
        }
        if ((this.bitField0 & 0x00001000) != 0) {
            output.writeInt32(13, this.count);
        }
        if ((this.bitField0 & 0x00002000) != 0) {
            output.writeInt32(14, this.extra);
        }
        if ((this.bitField0 & 0x00004000) != 0) {
            output.writeInt32(15, this.delayTime);
        }
        if ((this.bitField0 & 0x00008000) != 0) {
            output.writeInt32(16, this.flag2);
        }
        // The map is written between field 16 and field 18, which keeps the output in field-number
        // order. It is written only when non-null, and every entry is emitted.
        if (this.attributes != null) {
            com.google.protobuf.nano.InternalNano.serializeMapField(output, this.attributes, 17, 9, 3);
        }
        if ((this.bitField0 & 0x00010000) != 0) {
            output.writeBool(18, this.enabled);
        }
        if ((this.bitField0 & 0x00020000) != 0) {
            output.writeInt32(19, this.sensitivityLevel);
        }
        if ((this.bitField0 & 0x00040000) != 0) {
            output.writeInt32(20, this.reserved);
        }
        // The base class write comes after all of this message's own fields.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public int getFlag2() {
        return flag2;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    @Override
    public DevicePIRInfo mergeFrom(final CodedInputByteBufferNano input)
            throws java.io.IOException {
        // The factory is fetched once per call and passed to mergeMapEntry, which uses it to
        // create the attributes map when it is still null.
        MapFactories.MapFactory mapValueFactory = MapFactories.getMapFactory();
        while (true) {
            // Each tag is (field number << 3) | wire type; a tag of 0 means the input has ended,
            // and the message built so far is returned.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Varint fields use wire type 0, so field n arrives as tag n*8: field 1 is 8,
                // field 2 is 16, and so on. When a field appears more than once, the last value
                // read wins.
                case 8:
                    this.type = input.readInt32();
                    this.bitField0 |= 0x00000001;
                    break;
                case 16:
                    this.delay = input.readInt32();
                    this.bitField0 |= 0x00000002;
                    break;
                case 24:
                    this.holdTime = input.readInt32();
                    this.bitField0 |= 0x00000004;
                    break;
                // Strings are length-delimited (wire type 2), so field 4 arrives as tag 4*8+2 =
                // 34.
                case 34:
                    this.name = input.readString();
                    this.bitField0 |= 0x00000008;
                    break;
                case 40:
                    this.level = input.readInt32();
                    this.bitField0 |= 0x00000010;
                    break;
                case 48:
                    this.brightness = input.readInt32();
                    this.bitField0 |= 0x00000020;
                    break;
                case 56:
                    this.duration = input.readInt32();
                    this.bitField0 |= 0x00000040;
                    break;
                case 64:
                    this.timestamp = input.readInt64();
                    this.bitField0 |= 0x00000080;
                    break;
                case 72:
                    this.threshold = input.readInt32();
                    this.bitField0 |= 0x00000100;
                    break;
                case 80:
                    this.range = input.readInt32();
                    this.bitField0 |= 0x00000200;
                    break;
                case 88:
                    this.mode = input.readInt32();
                    this.bitField0 |= 0x00000400;
                    break;
                case 96:
                    this.interval = input.readInt32();
                    this.bitField0 |= 0x00000800;
                    break;
                case 104:
                    this.count = input.readInt32();
                    this.bitField0 |= 0x00001000;
                    break;
                case 112:
                    this.extra = input.readInt32();
                    this.bitField0 |= 0x00002000;
                    break;
                case 120:
                    this.delayTime = input.readInt32();
                    this.bitField0 |= 0x00004000;
                    break;
                // Field 16 as a varint gives tag 16*8 = 128, which itself takes two bytes on the
                // wire.
                case 128:
                    this.flag2 = input.readInt32();
                    this.bitField0 |= 0x00008000;
                    break;
                // Tag 138 is field 17 length-delimited (17*8+2). Each occurrence holds one
                // key/value entry, which is added to the existing map rather than replacing it.
                // The 10 and 16 are the entry's own key and value tags (field 1 length-delimited,
                // field 2 varint).
                case 138:
                    this.attributes = com.google.protobuf.nano.InternalNano.mergeMapEntry(
                            input, this.attributes, mapValueFactory, 9, 3,
                            null, 10, 16);
                    break;
                case 144:
                    this.enabled = input.readBool();
                    this.bitField0 |= 0x00010000;
                    break;
                case 152:
                    this.sensitivityLevel = input.readInt32();
                    this.bitField0 |= 0x00020000;
                    break;
                case 160:
                    this.reserved = input.readInt32();
                    this.bitField0 |= 0x00040000;
                    break;
                // Unknown field numbers are skipped. A false return, as on an end-group tag, stops
                // parsing and returns what has been read so far.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public DevicePIRInfo setExtra(final int value) {
        this.extra = value;
        this.bitField0 |= 0x00002000;
        return this;
    }

    public DevicePIRInfo clearExtra() {
        this.extra = 0;
        this.bitField0 &= ~0x00002000;
        return this;
    }

    public DevicePIRInfo setFlag2(final int value) {
        this.flag2 = value;
        this.bitField0 |= 0x00008000;
        return this;
    }

    public DevicePIRInfo clearFlag2() {
        this.flag2 = 0;
        this.bitField0 &= ~0x00008000;
        return this;
    }

    public DevicePIRInfo setLevel(final int value) {
        this.level = value;
        this.bitField0 |= 0x00000010;
        return this;
    }

    public DevicePIRInfo setSensitivityLevel(final int value) {
        this.sensitivityLevel = value;
        this.bitField0 |= 0x00020000;
        return this;
    }

    public DevicePIRInfo clearTimestamp() {
        this.timestamp = 0L;
        this.bitField0 &= ~0x00000080;
        return this;
    }

    public DevicePIRInfo clearSensitivityLevel() {
        this.sensitivityLevel = 0;
        this.bitField0 &= ~0x00020000;
        return this;
    }

    public DevicePIRInfo setReserved(final int value) {
        this.reserved = value;
        this.bitField0 |= 0x00040000;
        return this;
    }

    public DevicePIRInfo clearEnabled() {
        this.enabled = false;
        this.bitField0 &= ~0x00010000;
        return this;
    }

    public DevicePIRInfo setThreshold(final int value) {
        this.threshold = value;
        this.bitField0 |= 0x00000100;
        return this;
    }

    public DevicePIRInfo clearMode() {
        this.mode = 0;
        this.bitField0 &= ~0x00000400;
        return this;
    }

    public DevicePIRInfo clearReserved() {
        this.reserved = 0;
        this.bitField0 &= ~0x00040000;
        return this;
    }

    public DevicePIRInfo setDelayTime(final int value) {
        this.delayTime = value;
        this.bitField0 |= 0x00004000;
        return this;
    }

    public DevicePIRInfo setRange(final int value) {
        this.range = value;
        this.bitField0 |= 0x00000200;
        return this;
    }

    public DevicePIRInfo setTimestamp(final long value) {
        this.timestamp = value;
        this.bitField0 |= 0x00000080;
        return this;
    }

    public DevicePIRInfo setCount(final int value) {
        this.count = value;
        this.bitField0 |= 0x00001000;
        return this;
    }

    public DevicePIRInfo setEnabled(final boolean value) {
        this.enabled = value;
        this.bitField0 |= 0x00010000;
        return this;
    }

    /**
     * Returns the message to the same state a new instance has, so one object can be reused for
     * several parses without leftover values or bits.
     */
    public DevicePIRInfo reset() {
        this.bitField0 = 0;
        this.type = 0;
        this.delay = 0;
        this.holdTime = 0;
        this.name = "";
        this.level = 0;
        this.brightness = 0;
        this.duration = 0;
        this.timestamp = 0L;
        this.threshold = 0;
        this.range = 0;
        this.mode = 0;
        this.interval = 0;
        this.count = 0;
        this.extra = 0;
        this.delayTime = 0;
        this.flag2 = 0;
        // Drops the whole map rather than emptying it, so the next write omits field 17 entirely.
        this.attributes = null;
        this.enabled = false;
        this.sensitivityLevel = 0;
        this.reserved = 0;
        this.auxLevel = 0;
        this.batteryLevel = 0;
        this.created = 0L;
        this.detectionTimeout = 0;
        this.deviceId = 0;
        this.extras = null;
        this.gatewayId = 0;
        this.iconId = 0;
        this.netStatus = 0;
        this.online = false;
        this.protectionStatus = 0;
        this.roomId = 0;
        this.rssi = 0;
        this.signalStrength = 0;
        this.status = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        // -1 marks the cached serialized size as not yet computed, so a stale size is never reused
        // after the fields change.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Parses a complete byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException instead of returning a partial message.
     */
    public static DevicePIRInfo parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new DevicePIRInfo(), data);
    }

    /**
     * Reads from the stream's current position until the end of input or an end-group tag; errors
     * from the stream propagate as IOException.
     */
    public static DevicePIRInfo parseFrom(
            final CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new DevicePIRInfo().mergeFrom(input);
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

    public int detectionTimeout = 0;

    public int getDetectionTimeout() {
        return this.detectionTimeout;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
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

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    public boolean online = false;

    public boolean isOnline() {
        return this.online;
    }

    public int protectionStatus = 0;

    public int getProtectionStatus() {
        return this.protectionStatus;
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

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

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
        if (this.detectionTimeout != 0) {
            output.writeInt32(904, this.detectionTimeout);
        }
        if (this.deviceId != 0) {
            output.writeInt32(905, this.deviceId);
        }
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 906, 9, 3);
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
        if (this.protectionStatus != 0) {
            output.writeInt32(911, this.protectionStatus);
        }
        if (this.roomId != 0) {
            output.writeInt32(912, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(913, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(914, this.signalStrength);
        }
        if (this.status != 0) {
            output.writeInt32(915, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(916, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(917, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(918, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(919, this.value);
        }
    }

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
        if (this.detectionTimeout != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.detectionTimeout);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.deviceId);
        }
        if (this.extras != null) {
            size += InternalNano.computeMapFieldSize(this.extras, 906, 9, 3);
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
        if (this.protectionStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.protectionStatus);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.signalStrength);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(918, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(919, this.value);
        }
        return size;
    }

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
            case 7232:
                this.detectionTimeout = input.readInt32();
                return true;
            case 7240:
                this.deviceId = input.readInt32();
                return true;
            case 7250:
                this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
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
                this.online = input.readBool();
                return true;
            case 7288:
                this.protectionStatus = input.readInt32();
                return true;
            case 7296:
                this.roomId = input.readInt32();
                return true;
            case 7304:
                this.rssi = input.readInt32();
                return true;
            case 7312:
                this.signalStrength = input.readInt32();
                return true;
            case 7320:
                this.status = input.readInt32();
                return true;
            case 7328:
                this.subId = input.readInt32();
                return true;
            case 7336:
                this.subType = input.readInt32();
                return true;
            case 7344:
                this.updated = input.readInt64();
                return true;
            case 7352:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
