/*
 * Holds a device record made of twenty bit-tracked optional fields, a string-to-long map, and a
 * second group of plain fields, and converts it to and from the protobuf nano wire format. Setters
 * store a value and raise one bit of hasBits, clear methods zero the value and drop the bit, and
 * reset returns every field, the map and the plain group to defaults. computeSerializedSize and
 * writeTo cover the bit-tracked fields and the map in field-number order, 1 to 21, while
 * addedFieldsSize and writeAddedFields cover the plain group whenever its values differ from their
 * defaults. mergeFrom offers each tag to mergeAddedField first and otherwise dispatches it to a
 * declared field by tag value.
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

public final class DeviceOfflineVoiceInfo extends MessageNano {
    /**
     * Shared zero-length array built on the first getEmptyArray call under the library's lazy-init
     * lock; volatile so threads that skip the lock see the finished array.
     */
    public static volatile DeviceOfflineVoiceInfo[] _emptyArray;
    public int channel;
    public int count;
    public int delay;
    public int deviceType;
    public int duration;
    public int status;
    public long timestamp;
    public int volume;
    public String deviceName;
    public boolean enabled;
    public int errorCode;
    public int level;
    public int limit;
    public String voiceText;
    public int retryCount;
    public int offset;
    /**
     * Map field 18 with string keys and long values; it has no presence bit, so null means absent,
     * reset sets it back to null, and writeTo skips it while null.
     */
    public Map<String, Long> extras;
    public int mode;
    public int priority;
    public int code;
    public int speed;
    /**
     * Fields 1 to 17 use bit 1 << (field - 1), such as 1 for deviceType and 65536 for errorCode;
     * fields 19 to 21 use 1 << (field - 2) because the map at 18 takes no bit, giving 131072,
     * 262144 and 524288. The plain group below has no bits at all.
     */
    public int hasBits;

    public DeviceOfflineVoiceInfo() {
        // reset runs after the field initializers, so every new instance starts with all bits
        // clear, empty strings, zero numbers and a null map.
        reset();
    }

    public static DeviceOfflineVoiceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceOfflineVoiceInfo(), data);
    }

    public static DeviceOfflineVoiceInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeviceOfflineVoiceInfo().mergeFrom(codedInputByteBufferNano);
    }

    public static DeviceOfflineVoiceInfo[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceOfflineVoiceInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceOfflineVoiceInfo setDeviceType(int v) {
        deviceType = v;
        hasBits |= 1;
        return this;
    }

    public boolean hasDeviceType() {
        return (hasBits & 1) != 0;
    }

    public DeviceOfflineVoiceInfo setStatus(int v) {
        status = v;
        hasBits |= 2;
        return this;
    }

    public DeviceOfflineVoiceInfo setChannel(int v) {
        channel = v;
        hasBits |= 4;
        return this;
    }

    public DeviceOfflineVoiceInfo setDeviceName(String v) {
        if (v == null) {
            // Rejects null before any state changes, so the previous value and bit 8 survive a
            // failed call.
            throw new NullPointerException();
        }
        deviceName = v;
        hasBits |= 8;
        return this;
    }

    public boolean hasDeviceName() {
        return (hasBits & 8) != 0;
    }

    public DeviceOfflineVoiceInfo setVolume(int v) {
        volume = v;
        hasBits |= 16;
        return this;
    }

    public DeviceOfflineVoiceInfo setMode(int v) {
        mode = v;
        hasBits |= 32;
        return this;
    }

    public DeviceOfflineVoiceInfo setDuration(int v) {
        duration = v;
        hasBits |= 64;
        return this;
    }

    public DeviceOfflineVoiceInfo setTimestamp(long v) {
        timestamp = v;
        hasBits |= 128;
        return this;
    }

    public DeviceOfflineVoiceInfo setPriority(int v) {
        priority = v;
        hasBits |= 256;
        return this;
    }

    public DeviceOfflineVoiceInfo setRetryCount(int v) {
        retryCount = v;
        hasBits |= 512;
        return this;
    }

    public DeviceOfflineVoiceInfo setDelay(int v) {
        delay = v;
        hasBits |= 1024;
        return this;
    }

    public DeviceOfflineVoiceInfo setVoiceText(String v) {
        // Same null rule as setDeviceName: a rejected call leaves voiceText and bit 2048
        // unchanged.
        if (v == null) {
            throw new NullPointerException();
        }
        voiceText = v;
        hasBits |= 2048;
        return this;
    }

    public boolean hasVoiceText() {
        return (hasBits & 2048) != 0;
    }

    public DeviceOfflineVoiceInfo setLevel(int v) {
        level = v;
        hasBits |= 4096;
        return this;
    }

    public DeviceOfflineVoiceInfo setSpeed(int v) {
        speed = v;
        hasBits |= 8192;
        return this;
    }

    public DeviceOfflineVoiceInfo setCount(int v) {
        count = v;
        hasBits |= 16384;
        return this;
    }

    public DeviceOfflineVoiceInfo setCode(int v) {
        code = v;
        hasBits |= 32768;
        return this;
    }

    public DeviceOfflineVoiceInfo setErrorCode(int v) {
        errorCode = v;
        hasBits |= 65536;
        return this;
    }

    public DeviceOfflineVoiceInfo setEnabled(boolean v) {
        enabled = v;
        hasBits |= 131072;
        return this;
    }

    public DeviceOfflineVoiceInfo setOffset(int v) {
        offset = v;
        hasBits |= 262144;
        return this;
    }

    public boolean hasOffset() {
        return (hasBits & 262144) != 0;
    }

    public DeviceOfflineVoiceInfo setLimit(int v) {
        limit = v;
        hasBits |= 524288;
        return this;
    }

    public boolean hasLimit() {
        return (hasBits & 524288) != 0;
    }

    public DeviceOfflineVoiceInfo clearDeviceType() {
        deviceType = 0;
        // -2 is ~1, so only the deviceType bit is dropped; each clear method uses the complement
        // of its own bit, such as -9 for deviceName's bit 8.
        hasBits &= -2;
        return this;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean hasStatus() {
        return (hasBits & 2) != 0;
    }

    public DeviceOfflineVoiceInfo clearStatus() {
        status = 0;
        hasBits &= -3;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasChannel() {
        return (hasBits & 4) != 0;
    }

    public DeviceOfflineVoiceInfo clearChannel() {
        channel = 0;
        hasBits &= -5;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public DeviceOfflineVoiceInfo clearDeviceName() {
        // Cleared strings become empty rather than null, matching reset, so getDeviceName and
        // getName return "" after clearing.
        deviceName = "";
        hasBits &= -9;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean hasVolume() {
        return (hasBits & 16) != 0;
    }

    public DeviceOfflineVoiceInfo clearVolume() {
        volume = 0;
        hasBits &= -17;
        return this;
    }

    public int getVolume() {
        return volume;
    }

    public boolean hasMode() {
        return (hasBits & 32) != 0;
    }

    public DeviceOfflineVoiceInfo clearMode() {
        mode = 0;
        hasBits &= -33;
        return this;
    }

    public int getMode() {
        return mode;
    }

    public DeviceOfflineVoiceInfo clearDuration() {
        duration = 0;
        hasBits &= -65;
        return this;
    }

    public boolean hasDuration() {
        return (hasBits & 64) != 0;
    }

    public int getDuration() {
        return duration;
    }

    public DeviceOfflineVoiceInfo clearTimestamp() {
        // Timestamp is a 64-bit value, so it is cleared with 0L and sized and written as int64
        // field 8.
        timestamp = 0L;
        hasBits &= -129;
        return this;
    }

    public boolean hasTimestamp() {
        return (hasBits & 128) != 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DeviceOfflineVoiceInfo clearPriority() {
        priority = 0;
        hasBits &= -257;
        return this;
    }

    public boolean hasPriority() {
        return (hasBits & 256) != 0;
    }

    public int getPriority() {
        return priority;
    }

    public boolean hasRetryCount() {
        return (hasBits & 512) != 0;
    }

    public DeviceOfflineVoiceInfo clearRetryCount() {
        retryCount = 0;
        hasBits &= -513;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public DeviceOfflineVoiceInfo clearDelay() {
        delay = 0;
        hasBits &= -1025;
        return this;
    }

    public boolean hasDelay() {
        return (hasBits & 1024) != 0;
    }

    public int getDelay() {
        return delay;
    }

    public DeviceOfflineVoiceInfo clearVoiceText() {
        voiceText = "";
        hasBits &= -2049;
        return this;
    }

    public String getVoiceText() {
        return voiceText;
    }

    public boolean hasLevel() {
        return (hasBits & 4096) != 0;
    }

    public DeviceOfflineVoiceInfo clearLevel() {
        level = 0;
        hasBits &= -4097;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public boolean hasSpeed() {
        return (hasBits & 8192) != 0;
    }

    public DeviceOfflineVoiceInfo clearSpeed() {
        speed = 0;
        hasBits &= -8193;
        return this;
    }

    public int getSpeed() {
        return speed;
    }

    public boolean hasCode() {
        return (hasBits & 32768) != 0;
    }

    public boolean hasCount() {
        return (hasBits & 16384) != 0;
    }

    public DeviceOfflineVoiceInfo clearCount() {
        count = 0;
        hasBits &= -16385;
        return this;
    }

    public int getCount() {
        return count;
    }

    public DeviceOfflineVoiceInfo clearCode() {
        code = 0;
        hasBits &= -32769;
        return this;
    }

    public int getCode() {
        return code;
    }

    public boolean hasErrorCode() {
        return (hasBits & 65536) != 0;
    }

    public DeviceOfflineVoiceInfo clearErrorCode() {
        errorCode = 0;
        hasBits &= -65537;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasEnabled() {
        return (hasBits & 131072) != 0;
    }

    public DeviceOfflineVoiceInfo clearEnabled() {
        enabled = false;
        // -131073 is ~131072, the enabled bit; enabled is field 19 but uses bit 17 because the map
        // field has no bit.
        hasBits &= -131073;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DeviceOfflineVoiceInfo clearOffset() {
        offset = 0;
        hasBits &= -262145;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public DeviceOfflineVoiceInfo clearLimit() {
        limit = 0;
        // -524289 is ~524288, the highest bit in use, so limit's clear touches no other field.
        hasBits &= -524289;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * mergeFrom never calls this method, so call reset before reusing an instance for a fresh
     * parse; otherwise fields missing from the new input keep their old values.
     */
    public DeviceOfflineVoiceInfo reset() {
        hasBits = 0;
        deviceType = 0;
        status = 0;
        channel = 0;
        deviceName = "";
        volume = 0;
        mode = 0;
        duration = 0;
        timestamp = 0L;
        priority = 0;
        retryCount = 0;
        delay = 0;
        voiceText = "";
        level = 0;
        speed = 0;
        count = 0;
        code = 0;
        errorCode = 0;
        enabled = false;
        offset = 0;
        limit = 0;
        // Null rather than an empty map, so computeSerializedSize and writeTo both skip field 18
        // after a reset.
        extras = null;
        // The plain group has no presence bits, so restoring zero, false and "" is what stops
        // writeAddedFields from emitting these values.
        alarmLevel = 0;
        alias = "";
        auxLevel = 0;
        created = 0L;
        deviceId = 0;
        gatewayId = 0;
        groupId = 0;
        iconId = 0;
        netStatus = 0;
        online = false;
        roomId = 0;
        rssi = 0;
        scheduleId = 0;
        signalStrength = 0;
        subId = 0;
        subType = 0;
        updated = 0L;
        value = 0;
        // Marks the cached serialized size as not yet computed, since the reset values change the
        // size.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // The total must equal the bytes writeTo produces. addedFieldsSize is added first here
        // although writeAddedFields runs last in writeTo, which is fine because only the sum
        // matters.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((hasBits & 1) != 0) {
            // Each bit-tracked field adds its tag plus value; deviceType 3 gives 1 tag byte and 1
            // value byte, 2 in all.
            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceType);
        }

        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, status);
        }

        if ((hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, channel);
        }

        if ((hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, deviceName);
        }

        if ((hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, volume);
        }

        if ((hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, mode);
        }

        if ((hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, duration);
        }

        if ((hasBits & 128) != 0) {
            // Sized as int64, the same encoding writeTo uses for field 8 and readInt64 reads in
            // mergeFrom.
            size += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
        }

        if ((hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, priority);
        }

        if ((hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, retryCount);
        }

        if ((hasBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, delay);
        }

        if ((hasBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, voiceText);
        }

        if ((hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, level);
        }

        if ((hasBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, speed);
        }

        if ((hasBits & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, count);
        }

        if ((hasBits & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, code);
        }

        if ((hasBits & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, errorCode);
        }

        if (extras != null) {
            // Map entries are sized as field 18; the key and value type codes 9 and 3 must stay
            // identical to the ones passed to serializeMapField and mergeMapEntry, or size and
            // output disagree.
            size += InternalNano.computeMapFieldSize(extras, 18, 9, 3);
        }

        if ((hasBits & 131072) != 0) {
            // Counted only when bit 131072 is set, so enabled false is still written after
            // setEnabled(false).
            size += CodedOutputByteBufferNano.computeBoolSize(19, enabled);
        }

        if ((hasBits & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, offset);
        }

        if ((hasBits & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, limit);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in number order, 1 to 17, then the map, then 19 to 21, each under the
        // same bit test as computeSerializedSize.
        if ((hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, deviceType);
        }

        if ((hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, status);
        }

        if ((hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, channel);
        }

        if ((hasBits & 8) != 0) {
            codedOutputByteBufferNano.writeString(4, deviceName);
        }

        if ((hasBits & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, volume);
        }

        if ((hasBits & 32) != 0) {
            codedOutputByteBufferNano.writeInt32(6, mode);
        }

        if ((hasBits & 64) != 0) {
            codedOutputByteBufferNano.writeInt32(7, duration);
        }

        if ((hasBits & 128) != 0) {
            codedOutputByteBufferNano.writeInt64(8, timestamp);
        }

        if ((hasBits & 256) != 0) {
            codedOutputByteBufferNano.writeInt32(9, priority);
        }

        if ((hasBits & 512) != 0) {
            codedOutputByteBufferNano.writeInt32(10, retryCount);
        }

        if ((hasBits & 1024) != 0) {
            codedOutputByteBufferNano.writeInt32(11, delay);
        }

        if ((hasBits & 2048) != 0) {
            codedOutputByteBufferNano.writeString(12, voiceText);
        }

        if ((hasBits & 4096) != 0) {
            codedOutputByteBufferNano.writeInt32(13, level);
        }

        if ((hasBits & 8192) != 0) {
            codedOutputByteBufferNano.writeInt32(14, speed);
        }

        if ((hasBits & 16384) != 0) {
            codedOutputByteBufferNano.writeInt32(15, count);
        }

        if ((hasBits & 32768) != 0) {
            codedOutputByteBufferNano.writeInt32(16, code);
        }

        if ((hasBits & 65536) != 0) {
            codedOutputByteBufferNano.writeInt32(17, errorCode);
        }

        if (extras != null) {
            // The map is written between fields 17 and 19 and skipped entirely while extras is
            // null.
            InternalNano.serializeMapField(codedOutputByteBufferNano, extras, 18, 9, 3);
        }

        if ((hasBits & 131072) != 0) {
            codedOutputByteBufferNano.writeBool(19, enabled);
        }

        if ((hasBits & 262144) != 0) {
            codedOutputByteBufferNano.writeInt32(20, offset);
        }

        if ((hasBits & 524288) != 0) {
            codedOutputByteBufferNano.writeInt32(21, limit);
        }

        // The plain group follows field 21 in the output, and computeSerializedSize counts the
        // same bytes through addedFieldsSize.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DeviceOfflineVoiceInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // One map factory is fetched per call and reused for every map entry in the stream.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

        while(true) {
            // Each pass reads one tag. Both the continue after a plain-group match and the break
            // out of the switch restart this inner loop, so the outer loop never runs a second
            // time.
            while(true) {
                int readTag = codedInputByteBufferNano.readTag();
            // Runs before the switch and consumes tags 7208 to 7352. It returns false for 0 and
            // for every declared tag, so those reach the switch unchanged.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
                switch(readTag) {
                    // A tag of 0 means the input is exhausted; fields not seen keep their current
                    // values.
                    case 0:
                        return this;
                    case 8:
                        deviceType = codedInputByteBufferNano.readInt32();
                        hasBits |= 1;
                        break;
                    case 16:
                        status = codedInputByteBufferNano.readInt32();
                        hasBits |= 2;
                        break;
                    case 24:
                        channel = codedInputByteBufferNano.readInt32();
                        hasBits |= 4;
                        break;
                    case 34:
                        deviceName = codedInputByteBufferNano.readString();
                        hasBits |= 8;
                        break;
                    case 40:
                        volume = codedInputByteBufferNano.readInt32();
                        hasBits |= 16;
                        break;
                    case 48:
                        mode = codedInputByteBufferNano.readInt32();
                        hasBits |= 32;
                        break;
                    case 56:
                        duration = codedInputByteBufferNano.readInt32();
                        hasBits |= 64;
                        break;
                    // Tag 64 is field 8 times 8 plus wire type 0, read as a 64-bit long.
                    case 64:
                        timestamp = codedInputByteBufferNano.readInt64();
                        hasBits |= 128;
                        break;
                    case 72:
                        priority = codedInputByteBufferNano.readInt32();
                        hasBits |= 256;
                        break;
                    case 80:
                        retryCount = codedInputByteBufferNano.readInt32();
                        hasBits |= 512;
                        break;
                    case 88:
                        delay = codedInputByteBufferNano.readInt32();
                        hasBits |= 1024;
                        break;
                    case 98:
                        voiceText = codedInputByteBufferNano.readString();
                        hasBits |= 2048;
                        break;
                    case 104:
                        level = codedInputByteBufferNano.readInt32();
                        hasBits |= 4096;
                        break;
                    case 112:
                        speed = codedInputByteBufferNano.readInt32();
                        hasBits |= 8192;
                        break;
                    case 120:
                        count = codedInputByteBufferNano.readInt32();
                        hasBits |= 16384;
                        break;
                    // Field 16 gives tag 128, the first tag here whose varint takes two bytes.
                    case 128:
                        code = codedInputByteBufferNano.readInt32();
                        hasBits |= 32768;
                        break;
                    case 136:
                        errorCode = codedInputByteBufferNano.readInt32();
                        hasBits |= 65536;
                        break;
                    case 146:
                        // Each tag 146 carries one key and value pair; mergeMapEntry merges it
                        // into extras and returns the map, which is stored back because extras may
                        // start as null. 10 and 16 are the entry's key tag (field 1,
                        // length-delimited) and value tag (field 2, varint). No bit is raised for
                        // the map.
                        extras = InternalNano.mergeMapEntry(codedInputByteBufferNano, extras, mapFactory, 9, 3, null, 10, 16);
                        break;
                    case 152:
                        enabled = codedInputByteBufferNano.readBool();
                        hasBits |= 131072;
                        break;
                    case 160:
                        offset = codedInputByteBufferNano.readInt32();
                        hasBits |= 262144;
                        break;
                    case 168:
                        limit = codedInputByteBufferNano.readInt32();
                        hasBits |= 524288;
                        break;
                    default:
                        // Unrecognized tags are skipped; if the library cannot skip one, reading
                        // stops with the fields read so far.
                        if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                            return this;
                        }
                }
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int alarmLevel = 0;

    public int getAlarmLevel() {
        return this.alarmLevel;
    }

    /**
     * Written only when non-null and non-empty, so an alias of "" does not appear in the output.
     */
    public String alias = "";

    public String getAlias() {
        return this.alias;
    }

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * A long value, written and read as int64 field 904, and omitted while 0.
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

    public int groupId = 0;

    public int getGroupId() {
        return this.groupId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    /**
     * Returns deviceName, the same value getDeviceName gives.
     */
    public String getName() {
        return this.deviceName;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Written only when true; false is the default and is never sent.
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

    public int scheduleId = 0;

    public int getScheduleId() {
        return this.scheduleId;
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

    /**
     * A long value, written and read as int64 field 918, and omitted while 0.
     */
    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Each plain field is emitted only when it differs from its default (zero, false, or a null or
     * empty string), so a value set back to its default reads back the same as one never set.
     * Numbers run 901 to 919 with no field at 909.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.alarmLevel != 0) {
            // Field 901's tag, 7208, needs a two-byte varint, so every plain field costs at least
            // 3 bytes.
            output.writeInt32(901, this.alarmLevel);
        }
        if (this.alias != null && !this.alias.isEmpty()) {
            output.writeString(902, this.alias);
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
        if (this.gatewayId != 0) {
            output.writeInt32(906, this.gatewayId);
        }
        if (this.groupId != 0) {
            output.writeInt32(907, this.groupId);
        }
        if (this.iconId != 0) {
            output.writeInt32(908, this.iconId);
        }
        if (this.netStatus != 0) {
            output.writeInt32(910, this.netStatus);
        }
        if (this.online) {
            output.writeBool(911, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(912, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(913, this.rssi);
        }
        if (this.scheduleId != 0) {
            output.writeInt32(914, this.scheduleId);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(915, this.signalStrength);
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

    /**
     * Must test exactly the same conditions as writeAddedFields; if one changes alone,
     * computeSerializedSize no longer matches the bytes written. For example, alarmLevel 5 adds 2
     * tag bytes and 1 value byte, 3 in all.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.alarmLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.alarmLevel);
        }
        if (this.alias != null && !this.alias.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.alias);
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
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.gatewayId);
        }
        if (this.groupId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.groupId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.iconId);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(911, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.rssi);
        }
        if (this.scheduleId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.scheduleId);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.signalStrength);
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

    /**
     * Matches raw tags, each the field number times 8 plus the wire type: 901 * 8 = 7208 for the
     * varint alarmLevel and 902 * 8 + 2 = 7218 for the length-delimited alias. It returns true
     * after consuming the value, and returns false without reading anything so that mergeFrom's
     * switch can take the tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                // Plain fields overwrite the current value and set no presence bit; a repeated tag
                // keeps the last value read.
                this.alarmLevel = input.readInt32();
                return true;
            case 7218:
                this.alias = input.readString();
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
                this.gatewayId = input.readInt32();
                return true;
            case 7256:
                this.groupId = input.readInt32();
                return true;
            case 7264:
                this.iconId = input.readInt32();
                return true;
            // 7280 is 910 * 8; tag 7272 for field 909 has no case, so it reaches the switch
            // default and is skipped as unknown.
            case 7280:
                this.netStatus = input.readInt32();
                return true;
            case 7288:
                // Read with readBool, matching the writeBool call for field 911.
                this.online = input.readBool();
                return true;
            case 7296:
                this.roomId = input.readInt32();
                return true;
            case 7304:
                this.rssi = input.readInt32();
                return true;
            case 7312:
                this.scheduleId = input.readInt32();
                return true;
            case 7320:
                this.signalStrength = input.readInt32();
                return true;
            case 7328:
                this.subId = input.readInt32();
                return true;
            case 7336:
                this.subType = input.readInt32();
                return true;
            case 7344:
                // Read as a 64-bit long, matching the int64 encoding used for field 918.
                this.updated = input.readInt64();
                return true;
            case 7352:
                this.value = input.readInt32();
                return true;
            // Leaves the input untouched so the caller can match the same tag against the declared
            // fields.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
