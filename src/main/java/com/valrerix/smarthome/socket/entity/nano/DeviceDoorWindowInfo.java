/*
 * Holds a flat record of int, long, boolean, string and string-to-long map values as a
 * protobuf-nano message, and converts it to and from the protobuf wire format. Each setter stores
 * a value and raises a bit in hasBits, and each clear method resets the value and lowers that bit.
 * writeTo and computeSerializedSize emit only the fields whose bit is set, plus a second group of
 * fields numbered 901 to 917 that are emitted whenever they hold a non-zero, true or non-null
 * value. mergeFrom reverses this: it offers each tag to mergeAddedField first and then to the main
 * switch. The size and write paths must list the same fields under the same conditions, because
 * the library sizes a buffer before writing into it.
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
 * Each optional scalar has one presence bit in hasBits, and the bit order differs from declaration
 * order. status (field 1) is bit 1, mode 2, level 4, name 8, openState 16, delay 32, timeout 64,
 * timestamp 128, battery 256, signal 512, voltage 1024, alarmState (field 13) 2048, tamper 4096,
 * version 8192, extra 16384, enabled 32768, count 65536 and duration (field 20) 131072. Field
 * number 12 is not used, and tags (field 17) has no bit.
 */
public final class DeviceDoorWindowInfo extends MessageNano {
    /**
     * Shared zero-length array, created on first use by getEmptyArray; volatile so the
     * double-checked read below sees a fully built array.
     */
    public static volatile DeviceDoorWindowInfo[] emptyArray;
    public int alarmState;
    public int battery;
    public int count;
    public int delay;
    public int duration;
    public boolean enabled;
    public int extra;
    // Presence bits of the optional fields.
    public int hasBits;
    public String name;
    public int openState;
    public int signal;
    public int status;
    public int tamper;
    public int timeout;
    public long timestamp;
    public int version;
    public int voltage;
    public int mode;
    public int level;
    /**
     * null means no entries; mergeFrom builds the map through the library's map factory when the
     * first entry arrives.
     */
    public Map<String, Long> tags;

    /**
     * Calling reset here gives every field its default, clears all presence bits and sets
     * cachedSize to -1 so the first size query recomputes.
     */
    public DeviceDoorWindowInfo() {
        reset();
    }

    /**
     * Double-checked locking on the library's shared lock: the unsynchronized first check keeps
     * the common path lock-free, and the second check stops two threads from both creating the
     * array.
     */
    public static DeviceDoorWindowInfo[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new DeviceDoorWindowInfo[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * Reads fields from the stream until end of input or an end-group tag; I/O and format errors
     * propagate as IOException.
     */
    public static DeviceDoorWindowInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano)
            throws IOException {
        return new DeviceDoorWindowInfo().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Delegates to MessageNano.mergeFrom, which parses the whole array into a fresh instance and
     * reports malformed bytes as InvalidProtocolBufferNanoException.
     */
    public static DeviceDoorWindowInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceDoorWindowInfo(), bArr);
    }

    public int getTimeout() {
        return this.timeout;
    }

    public String getName() {
        return this.name;
    }

    public int getVoltage() {
        return this.voltage;
    }

    public int getDuration() {
        return this.duration;
    }

    public int getBattery() {
        return this.battery;
    }

    public int getMode() {
        return this.mode;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * Rejects null so writeTo never has to encode a null string; a non-null value, even "", marks
     * the field present and gets written.
     */
    public DeviceDoorWindowInfo setName(String name) {
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
        this.hasBits |= 8;
        return this;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * -4097 is ~4096 in two's complement, so the AND clears only the tamper bit. For example,
     * hasBits 4097 (status and tamper set) becomes 1.
     */
    public DeviceDoorWindowInfo clearTamper() {
        this.tamper = 0;
        this.hasBits &= -4097;
        return this;
    }

    public int getSignal() {
        return this.signal;
    }

    /**
     * Presence tests read a single bit, so a field set explicitly to 0 still reports true and is
     * still written.
     */
    public boolean hasAlarmState() {
        return (this.hasBits & 2048) != 0;
    }

    public boolean hasTamper() {
        return (this.hasBits & 4096) != 0;
    }

    public boolean hasExtra() {
        return (this.hasBits & 16384) != 0;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasOpenState() {
        return (this.hasBits & 16) != 0;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 128) != 0;
    }

    public boolean hasCount() {
        return (this.hasBits & 65536) != 0;
    }

    public int getOpenState() {
        return this.openState;
    }

    public boolean hasTimeout() {
        return (this.hasBits & 64) != 0;
    }

    public boolean hasEnabled() {
        return (this.hasBits & 32768) != 0;
    }

    public boolean hasName() {
        return (this.hasBits & 8) != 0;
    }

    public boolean hasVoltage() {
        return (this.hasBits & 1024) != 0;
    }

    public boolean hasDuration() {
        return (this.hasBits & 131072) != 0;
    }

    public boolean hasBattery() {
        return (this.hasBits & 256) != 0;
    }

    public boolean hasMode() {
        return (this.hasBits & 2) != 0;
    }

    public boolean hasLevel() {
        return (this.hasBits & 4) != 0;
    }

    public boolean hasVersion() {
        return (this.hasBits & 8192) != 0;
    }

    public boolean hasSignal() {
        return (this.hasBits & 512) != 0;
    }

    public int getAlarmState() {
        return this.alarmState;
    }

    public int getTamper() {
        return this.tamper;
    }

    public int getExtra() {
        return this.extra;
    }

    public DeviceDoorWindowInfo clearSignal() {
        this.signal = 0;
        this.hasBits &= -513;
        return this;
    }

    public DeviceDoorWindowInfo clearStatus() {
        this.status = 0;
        this.hasBits &= -2;
        return this;
    }

    public DeviceDoorWindowInfo clearOpenState() {
        this.openState = 0;
        this.hasBits &= -17;
        return this;
    }

    public DeviceDoorWindowInfo clearAlarmState() {
        this.alarmState = 0;
        this.hasBits &= -2049;
        return this;
    }

    public DeviceDoorWindowInfo clearCount() {
        this.count = 0;
        this.hasBits &= -65537;
        return this;
    }

    public DeviceDoorWindowInfo clearDuration() {
        this.duration = 0;
        this.hasBits &= -131073;
        return this;
    }

    /**
     * Restores the same "" default that reset uses rather than null, so getName never returns null
     * after a clear.
     */
    public DeviceDoorWindowInfo clearName() {
        this.name = "";
        this.hasBits &= -9;
        return this;
    }

    public DeviceDoorWindowInfo clearMode() {
        this.mode = 0;
        this.hasBits &= -3;
        return this;
    }

    public DeviceDoorWindowInfo clearExtra() {
        this.extra = 0;
        this.hasBits &= -16385;
        return this;
    }

    public DeviceDoorWindowInfo clearLevel() {
        this.level = 0;
        this.hasBits &= -5;
        return this;
    }

    public DeviceDoorWindowInfo clearVersion() {
        this.version = 0;
        this.hasBits &= -8193;
        return this;
    }

    public DeviceDoorWindowInfo clearBattery() {
        this.battery = 0;
        this.hasBits &= -257;
        return this;
    }

    /**
     * All setters follow this pattern: they store the value, OR in the field's bit and return this
     * so calls can be chained.
     */
    public DeviceDoorWindowInfo setDelay(int i) {
        this.delay = i;
        this.hasBits |= 32;
        return this;
    }

    public DeviceDoorWindowInfo setOpenState(int i) {
        this.openState = i;
        this.hasBits |= 16;
        return this;
    }

    public DeviceDoorWindowInfo setCount(int i) {
        this.count = i;
        this.hasBits |= 65536;
        return this;
    }

    public DeviceDoorWindowInfo setTimeout(int i) {
        this.timeout = i;
        this.hasBits |= 64;
        return this;
    }

    public DeviceDoorWindowInfo setDuration(int i) {
        this.duration = i;
        this.hasBits |= 131072;
        return this;
    }

    public DeviceDoorWindowInfo setSignal(int i) {
        this.signal = i;
        this.hasBits |= 512;
        return this;
    }

    public DeviceDoorWindowInfo setStatus(int i) {
        this.status = i;
        this.hasBits |= 1;
        return this;
    }

    public DeviceDoorWindowInfo setVoltage(int i) {
        this.voltage = i;
        this.hasBits |= 1024;
        return this;
    }

    public DeviceDoorWindowInfo setAlarmState(int i) {
        this.alarmState = i;
        this.hasBits |= 2048;
        return this;
    }

    public DeviceDoorWindowInfo setBattery(int i) {
        this.battery = i;
        this.hasBits |= 256;
        return this;
    }

    public DeviceDoorWindowInfo setMode(int i) {
        this.mode = i;
        this.hasBits |= 2;
        return this;
    }

    public DeviceDoorWindowInfo setLevel(int i) {
        this.level = i;
        this.hasBits |= 4;
        return this;
    }

    public DeviceDoorWindowInfo setVersion(int i) {
        this.version = i;
        this.hasBits |= 8192;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public DeviceDoorWindowInfo setTimestamp(long j) {
        this.timestamp = j;
        this.hasBits |= 128;
        return this;
    }

    public DeviceDoorWindowInfo setTamper(int i) {
        this.tamper = i;
        this.hasBits |= 4096;
        return this;
    }

    public DeviceDoorWindowInfo setExtra(int i) {
        this.extra = i;
        this.hasBits |= 16384;
        return this;
    }

    public DeviceDoorWindowInfo clearTimestamp() {
        this.timestamp = 0;
        this.hasBits &= -129;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public DeviceDoorWindowInfo setEnabled(boolean z) {
        this.enabled = z;
        this.hasBits |= 32768;
        return this;
    }

    public DeviceDoorWindowInfo clearEnabled() {
        this.enabled = false;
        this.hasBits &= -32769;
        return this;
    }

    public DeviceDoorWindowInfo clearVoltage() {
        this.voltage = 0;
        this.hasBits &= -1025;
        return this;
    }

    public DeviceDoorWindowInfo clearTimeout() {
        this.timeout = 0;
        this.hasBits &= -65;
        return this;
    }

    public DeviceDoorWindowInfo clearDelay() {
        this.delay = 0;
        this.hasBits &= -33;
        return this;
    }

    /**
     * Returns every main field to its proto default and empties hasBits. Setting cachedSize to -1
     * forces the library to recompute the size on the next query instead of reusing a stale one.
     */
    public DeviceDoorWindowInfo reset() {
        this.hasBits = 0;
        this.status = 0;
        this.mode = 0;
        this.level = 0;
        this.name = "";
        this.openState = 0;
        this.delay = 0;
        this.timeout = 0;
        this.timestamp = 0;
        this.battery = 0;
        this.signal = 0;
        this.voltage = 0;
        this.alarmState = 0;
        this.tamper = 0;
        this.version = 0;
        this.extra = 0;
        this.tags = null;
        this.enabled = false;
        this.count = 0;
        this.duration = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasDelay() {
        return (this.hasBits & 32) != 0;
    }

    /**
     * Adds up the encoded size of each field that writeTo will emit, using the same conditions.
     * For example, status = 5 costs computeInt32Size(1, 5) = 1 tag byte + 1 varint byte = 2. A
     * negative int32 is sign-extended to a 10-byte varint, so status = -1 costs 11.
     */
    @Override
    public int computeSerializedSize() {
        // The MessageNano base returns 0 here; it is kept as the starting value.
        int computeSerializedSize = super.computeSerializedSize();
        // The 901–917 group is counted first here but written last in writeTo; the order does not
        // affect the total, only the set of fields does.
        computeSerializedSize += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if ((this.hasBits & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.mode);
        }
        if ((this.hasBits & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.level);
        }
        if ((this.hasBits & 8) != 0) {
            // For name "ab": 1 tag byte + 1 length byte + 2 UTF-8 bytes = 4.
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.name);
        }
        if ((this.hasBits & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.openState);
        }
        if ((this.hasBits & 32) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.delay);
        }
        if ((this.hasBits & 64) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, this.timeout);
        }
        if ((this.hasBits & 128) != 0) {
            // timestamp uses the int64 varint, so values up to 127 take 1 byte and negatives take
            // 10.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if ((this.hasBits & 256) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(9, this.battery);
        }
        if ((this.hasBits & 512) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(10, this.signal);
        }
        if ((this.hasBits & 1024) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(11, this.voltage);
        }
        if ((this.hasBits & 2048) != 0) {
            // Field number jumps from 11 to 13 here; this must match the 13 used in writeTo and
            // the tag 104 in mergeFrom.
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(13, this.alarmState);
        }
        if ((this.hasBits & 4096) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(14, this.tamper);
        }
        if ((this.hasBits & 8192) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(15, this.version);
        }
        if ((this.hasBits & 16384) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(16, this.extra);
        }
        // Sizes every entry of the map as key type 9 (string) and value type 3 (int64), matching
        // serializeMapField in writeTo.
        if (this.tags != null) {
            computeSerializedSize += InternalNano.computeMapFieldSize(this.tags, 17, 9, 3);
        }
        if ((this.hasBits & 32768) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(18, this.enabled);
        }
        if ((this.hasBits & 65536) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(19, this.count);
        }
        // The final field is folded into the return expression; the effect is the same as the if
        // blocks above.
        return (this.hasBits & 131072) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(20, this.duration) : computeSerializedSize;
    }

    public int getDelay() {
        return this.delay;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * Merges into the current state rather than replacing it: a scalar read from the stream
     * overwrites the existing value and raises its bit, but fields absent from the stream keep
     * what they had. Map entries are added to any existing tags map.
     */
    @Override
    public DeviceDoorWindowInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Fetched once and passed to every tags entry merge so the map is created the same way
        // each time.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Returns 0 at the end of input, which ends the loop below.
            int readTag = codedInputByteBufferNano.readTag();
            // Tags 7208–7336 belong to the 901–917 group and are consumed here before the main
            // switch sees them; every other tag, including 0, falls through.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            switch (readTag) {
                // Each case value is fieldNumber * 8 + wireType. Here 8 = 1 * 8 + 0 (varint), so
                // it is status.
                case 8:
                    this.status = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.mode = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 2;
                    break;
                case 24:
                    this.level = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 4;
                    break;
                // 34 = 4 * 8 + 2: a length-delimited string for name.
                case 34:
                    this.name = codedInputByteBufferNano.readString();
                    this.hasBits |= 8;
                    break;
                case 40:
                    this.openState = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 16;
                    break;
                case 48:
                    this.delay = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 32;
                    break;
                case 56:
                    this.timeout = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 64;
                    break;
                case 64:
                    this.timestamp = codedInputByteBufferNano.readInt64();
                    this.hasBits |= 128;
                    break;
                case 72:
                    this.battery = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 256;
                    break;
                case 80:
                    this.signal = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 512;
                    break;
                case 88:
                    this.voltage = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1024;
                    break;
                // 104 = 13 * 8 + 0; there is no case for field 12, so its tags reach the default
                // branch.
                case 104:
                    this.alarmState = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 2048;
                    break;
                case 112:
                    this.tamper = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 4096;
                    break;
                case 120:
                    this.version = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 8192;
                    break;
                // 128 = 16 * 8 + 0; from here on the tag varint takes two bytes on the wire.
                case 128:
                    this.extra = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 16384;
                    break;
                // 138 = 17 * 8 + 2. Each occurrence carries one map entry whose key has tag 10
                // (field 1, string) and whose value has tag 16 (field 2, int64). A repeated key
                // overwrites the earlier value.
                case 138:
                    this.tags = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.tags, mapFactory, 9, 3, null, 10, 16);
                    break;
                case 144:
                    this.enabled = codedInputByteBufferNano.readBool();
                    this.hasBits |= 32768;
                    break;
                case 152:
                    this.count = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 65536;
                    break;
                case 160:
                    this.duration = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 131072;
                    break;
                // Unknown fields are skipped and dropped, not kept. parseUnknownField returns
                // false on an end-group tag, which ends this message's merge.
                default:
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Writes fields in ascending number order, each only under the same condition
     * computeSerializedSize used, so the byte count matches the precomputed size.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.status);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.mode);
        }
        if ((this.hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.level);
        }
        if ((this.hasBits & 8) != 0) {
            codedOutputByteBufferNano.writeString(4, this.name);
        }
        if ((this.hasBits & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.openState);
        }
        if ((this.hasBits & 32) != 0) {
            codedOutputByteBufferNano.writeInt32(6, this.delay);
        }
        if ((this.hasBits & 64) != 0) {
            codedOutputByteBufferNano.writeInt32(7, this.timeout);
        }
        if ((this.hasBits & 128) != 0) {
            codedOutputByteBufferNano.writeInt64(8, this.timestamp);
        }
        if ((this.hasBits & 256) != 0) {
            codedOutputByteBufferNano.writeInt32(9, this.battery);
        }
        if ((this.hasBits & 512) != 0) {
            codedOutputByteBufferNano.writeInt32(10, this.signal);
        }
        if ((this.hasBits & 1024) != 0) {
            codedOutputByteBufferNano.writeInt32(11, this.voltage);
        }
        if ((this.hasBits & 2048) != 0) {
            codedOutputByteBufferNano.writeInt32(13, this.alarmState);
        }
        if ((this.hasBits & 4096) != 0) {
            codedOutputByteBufferNano.writeInt32(14, this.tamper);
        }
        if ((this.hasBits & 8192) != 0) {
            codedOutputByteBufferNano.writeInt32(15, this.version);
        }
        if ((this.hasBits & 16384) != 0) {
            codedOutputByteBufferNano.writeInt32(16, this.extra);
        }
        // Written whenever the map is non-null; an empty map produces no bytes.
        if (this.tags != null) {
            InternalNano.serializeMapField(codedOutputByteBufferNano, this.tags, 17, 9, 3);
        }
        if ((this.hasBits & 32768) != 0) {
            codedOutputByteBufferNano.writeBool(18, this.enabled);
        }
        if ((this.hasBits & 65536) != 0) {
            codedOutputByteBufferNano.writeInt32(19, this.count);
        }
        if ((this.hasBits & 131072) != 0) {
            codedOutputByteBufferNano.writeInt32(20, this.duration);
        }
        // The 901–917 group goes after field 20, which keeps the whole output in ascending field
        // order.
        writeAddedFields(codedOutputByteBufferNano);
        // The MessageNano base writes nothing; the call adds no bytes.
        super.writeTo(codedOutputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * This field and the ones that follow (901–917 on the wire) have no presence bits: 0, false or
     * null counts as absent, both when writing and when sizing.
     */
    public int batteryLevel = 0;

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * Same string-to-int64 map encoding as tags, but under field 905. It is written whenever
     * non-null.
     */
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
     * Skips default values, so a value set to 0 (or false) is not written and reads back as 0
     * after a round trip. For example, deviceId = 0 writes nothing, while deviceId = 7 writes tag
     * 7232 and then 7.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.batteryLevel != 0) {
            output.writeInt32(902, this.batteryLevel);
        }
        // created is compared as a long against 0, so any non-zero timestamp, including a negative
        // one, is written as int64.
        if (this.created != 0) {
            output.writeInt64(903, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(904, this.deviceId);
        }
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 905, 9, 3);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(906, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(907, this.iconId);
        }
        if (this.netStatus != 0) {
            output.writeInt32(908, this.netStatus);
        }
        // Only true is written, because false is the default and is skipped like the zeros above.
        if (this.online) {
            output.writeBool(909, this.online);
        }
        if (this.protectionStatus != 0) {
            output.writeInt32(910, this.protectionStatus);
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
        if (this.subId != 0) {
            output.writeInt32(914, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(915, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(916, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(917, this.value);
        }
    }

    /**
     * Mirrors writeAddedFields condition by condition; if a field is added to one method but not
     * the other, the computed size and the bytes written will differ. Tags for fields 901–917 are
     * two-byte varints, so deviceId = 7 costs 2 + 1 = 3 bytes.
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
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.deviceId);
        }
        if (this.extras != null) {
            size += InternalNano.computeMapFieldSize(this.extras, 905, 9, 3);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.iconId);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(909, this.online);
        }
        if (this.protectionStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.protectionStatus);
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
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(916, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.value);
        }
        return size;
    }

    /**
     * Returns true when the tag belongs to the 901–917 group and its value has been read;
     * otherwise it returns false without consuming anything, so mergeFrom can try the tag against
     * its own cases. Each case value is fieldNumber * 8 + wireType, for example 901 * 8 + 0 =
     * 7208.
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
            case 7232:
                this.deviceId = input.readInt32();
                return true;
            // 7242 = 905 * 8 + 2. The map entry uses the same key and value layout as tags, and
            // the map factory is looked up again on each call rather than reusing the one held by
            // mergeFrom.
            case 7242:
                this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
                return true;
            case 7248:
                this.gatewayId = input.readInt32();
                return true;
            case 7256:
                this.iconId = input.readInt32();
                return true;
            case 7264:
                this.netStatus = input.readInt32();
                return true;
            // 7272 = 909 * 8 + 0; the bool arrives as a varint, and any non-zero value reads as
            // true.
            case 7272:
                this.online = input.readBool();
                return true;
            case 7280:
                this.protectionStatus = input.readInt32();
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
                this.subId = input.readInt32();
                return true;
            case 7320:
                this.subType = input.readInt32();
                return true;
            // 7328 = 916 * 8 + 0; read as int64 to match the writeInt64 used for updated.
            case 7328:
                this.updated = input.readInt64();
                return true;
            case 7336:
                this.value = input.readInt32();
                return true;
            // Tag 0 and all other tags land here, so end-of-input handling stays in mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
