/*
 * Holds one device SOS record as a protobuf-nano message and converts it to and from the protobuf
 * wire format. Seventeen primary fields each have a presence bit in _hasBits0, which their
 * setters, clear methods and mergeFrom keep up to date. computeSerializedSize and writeTo emit
 * only primary fields whose bit is set, plus the attributes map when it is non-null. A second
 * group of fields, numbered 901 to 918, has no presence bits and is written only when it holds a
 * non-default value. mergeFrom offers every tag to mergeAddedField before its own switch, and the
 * constructor runs reset so every field starts at its default.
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

public final class DeviceSOSInfo extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so that the double-checked
     * initialization publishes a fully built array to other threads.
     */
    public static volatile DeviceSOSInfo[] _emptyArray;
    public int channel;
    /**
     * Map field 17 from string keys to int64 values. It has no presence bit: null means absent,
     * and a non-null map is written as one entry per key.
     */
    public Map<String, Long> attributes;
    public int count;
    public int delay;
    public boolean enabled;
    public int extra;
    public int index;
    public int level;
    public String message;
    public int mode;
    public int priority;
    public int subIndex;
    public int total;
    public int type;
    public long timestamp;
    public int ttl;
    public int duration;
    public int sequence;
    /**
     * Presence bits for the primary fields: 1 type, 2 level, 4 mode, 8 message, 16 count, 32
     * duration, 64 channel, 128 timestamp, 256 priority, 512 extra, 1024 index, 2048 subIndex,
     * 4096 delay, 8192 ttl, 16384 enabled, 32768 sequence, 65536 total. For example, after setType
     * and setMessage the value is 9, so only fields 1 and 4 are serialized.
     */
    public int _hasBits0;

    /**
     * The field initializers further down run first, then reset applies the same defaults, clears
     * every presence bit and sets cachedSize to -1.
     */
    public DeviceSOSInfo() {
        this.reset();
    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the array exists, and
     * the second check inside the lock stops two threads from both creating it.
     */
    public static DeviceSOSInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceSOSInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    /**
     * Parses the whole array into a fresh instance; malformed or truncated bytes surface as
     * InvalidProtocolBufferNanoException instead of a partly filled result.
     */
    public static DeviceSOSInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceSOSInfo(), data);
    }

    /**
     * Reads from the stream into a fresh instance until mergeFrom sees tag 0 or an end-group tag.
     */
    public static DeviceSOSInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceSOSInfo()).mergeFrom(input);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * The bit is set even for false, so setEnabled(false) still writes field 18. Only clearEnabled
     * makes the field absent.
     */
    public DeviceSOSInfo setEnabled(boolean value) {
        this.enabled = value;
        this._hasBits0 |= 16384;
        return this;
    }

    public boolean hasEnabled() {
        return (this._hasBits0 & 16384) != 0;
    }

    /**
     * -16385 is the complement of 16384, so only the enabled bit is cleared and the other presence
     * bits are kept.
     */
    public DeviceSOSInfo clearEnabled() {
        this.enabled = false;
        this._hasBits0 &= -16385;
        return this;
    }

    public int getTtl() {
        return this.ttl;
    }

    public DeviceSOSInfo setTtl(int value) {
        this.ttl = value;
        this._hasBits0 |= 8192;
        return this;
    }

    public boolean hasTtl() {
        return (this._hasBits0 & 8192) != 0;
    }

    public DeviceSOSInfo clearTtl() {
        this.ttl = 0;
        this._hasBits0 &= -8193;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * A null value is rejected before any state changes, so the previous message and its bit stay
     * as they were.
     */
    public DeviceSOSInfo setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.message = value;
            this._hasBits0 |= 8;
            return this;
        }
    }

    public boolean hasMessage() {
        return (this._hasBits0 & 8) != 0;
    }

    /**
     * Restores the empty-string default and clears bit 8 (-9 is its complement), so writeTo skips
     * field 4 afterwards.
     */
    public DeviceSOSInfo clearMessage() {
        this.message = "";
        this._hasBits0 &= -9;
        return this;
    }

    public int getDelay() {
        return this.delay;
    }

    public DeviceSOSInfo setDelay(int value) {
        this.delay = value;
        this._hasBits0 |= 4096;
        return this;
    }

    public boolean hasDelay() {
        return (this._hasBits0 & 4096) != 0;
    }

    public DeviceSOSInfo clearDelay() {
        this.delay = 0;
        this._hasBits0 &= -4097;
        return this;
    }

    public int getExtra() {
        return this.extra;
    }

    /**
     * Sets bit 512, which maps to field 10. A value of 0 set here is still serialized because the
     * bit, not the value, decides presence.
     */
    public DeviceSOSInfo setExtra(int value) {
        this.extra = value;
        this._hasBits0 |= 512;
        return this;
    }

    public boolean hasExtra() {
        return (this._hasBits0 & 512) != 0;
    }

    public DeviceSOSInfo clearExtra() {
        this.extra = 0;
        this._hasBits0 &= -513;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public DeviceSOSInfo setMode(int value) {
        this.mode = value;
        this._hasBits0 |= 4;
        return this;
    }

    public boolean hasMode() {
        return (this._hasBits0 & 4) != 0;
    }

    public DeviceSOSInfo clearMode() {
        this.mode = 0;
        this._hasBits0 &= -5;
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    /**
     * The index field uses bit 1024 but field number 13; bit positions and field numbers stop
     * lining up after field 10.
     */
    public DeviceSOSInfo setIndex(int value) {
        this.index = value;
        this._hasBits0 |= 1024;
        return this;
    }

    public boolean hasIndex() {
        return (this._hasBits0 & 1024) != 0;
    }

    public DeviceSOSInfo clearIndex() {
        this.index = 0;
        this._hasBits0 &= -1025;
        return this;
    }

    public int getTotal() {
        return this.total;
    }

    /**
     * Bit 65536 is 1 << 16, the highest bit in use, so _hasBits0 uses only its low 17 bits.
     */
    public DeviceSOSInfo setTotal(int value) {
        this.total = value;
        this._hasBits0 |= 65536;
        return this;
    }

    public boolean hasTotal() {
        return (this._hasBits0 & 65536) != 0;
    }

    public DeviceSOSInfo clearTotal() {
        this.total = 0;
        this._hasBits0 &= -65537;
        return this;
    }

    public int getDuration() {
        return this.duration;
    }

    public DeviceSOSInfo setDuration(int value) {
        this.duration = value;
        this._hasBits0 |= 32;
        return this;
    }

    public boolean hasDuration() {
        return (this._hasBits0 & 32) != 0;
    }

    public DeviceSOSInfo clearDuration() {
        this.duration = 0;
        this._hasBits0 &= -33;
        return this;
    }

    public int getCount() {
        return this.count;
    }

    public DeviceSOSInfo setCount(int value) {
        this.count = value;
        this._hasBits0 |= 16;
        return this;
    }

    public boolean hasCount() {
        return (this._hasBits0 & 16) != 0;
    }

    public DeviceSOSInfo clearCount() {
        this.count = 0;
        this._hasBits0 &= -17;
        return this;
    }

    public int getSubIndex() {
        return this.subIndex;
    }

    public DeviceSOSInfo setSubIndex(int value) {
        this.subIndex = value;
        this._hasBits0 |= 2048;
        return this;
    }

    public boolean hasSubIndex() {
        return (this._hasBits0 & 2048) != 0;
    }

    public DeviceSOSInfo clearSubIndex() {
        this.subIndex = 0;
        this._hasBits0 &= -2049;
        return this;
    }

    public int getSequence() {
        return this.sequence;
    }

    public DeviceSOSInfo setSequence(int value) {
        this.sequence = value;
        this._hasBits0 |= 32768;
        return this;
    }

    public boolean hasSequence() {
        return (this._hasBits0 & 32768) != 0;
    }

    public DeviceSOSInfo clearSequence() {
        this.sequence = 0;
        this._hasBits0 &= -32769;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public DeviceSOSInfo setType(int value) {
        this.type = value;
        this._hasBits0 |= 1;
        return this;
    }

    public boolean hasType() {
        return (this._hasBits0 & 1) != 0;
    }

    public DeviceSOSInfo clearType() {
        this.type = 0;
        this._hasBits0 &= -2;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public DeviceSOSInfo setLevel(int value) {
        this.level = value;
        this._hasBits0 |= 2;
        return this;
    }

    public boolean hasLevel() {
        return (this._hasBits0 & 2) != 0;
    }

    public DeviceSOSInfo clearLevel() {
        this.level = 0;
        this._hasBits0 &= -3;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public DeviceSOSInfo setPriority(int value) {
        this.priority = value;
        this._hasBits0 |= 256;
        return this;
    }

    public boolean hasPriority() {
        return (this._hasBits0 & 256) != 0;
    }

    public DeviceSOSInfo clearPriority() {
        this.priority = 0;
        this._hasBits0 &= -257;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The timestamp is a 64-bit value, encoded as int64 (field 8) rather than int32 like most
     * other numeric fields.
     */
    public DeviceSOSInfo setTimestamp(long value) {
        this.timestamp = value;
        this._hasBits0 |= 128;
        return this;
    }

    public boolean hasTimestamp() {
        return (this._hasBits0 & 128) != 0;
    }

    public DeviceSOSInfo clearTimestamp() {
        this.timestamp = 0L;
        this._hasBits0 &= -129;
        return this;
    }

    public int getChannel() {
        return this.channel;
    }

    public DeviceSOSInfo setChannel(int value) {
        this.channel = value;
        this._hasBits0 |= 64;
        return this;
    }

    public boolean hasChannel() {
        return (this._hasBits0 & 64) != 0;
    }

    public DeviceSOSInfo clearChannel() {
        this.channel = 0;
        this._hasBits0 &= -65;
        return this;
    }

    /**
     * Returns this so calls can be chained. It clears every presence bit, drops both maps to null
     * and resets all added fields as well as the primary ones.
     */
    public DeviceSOSInfo reset() {
        this._hasBits0 = 0;
        this.type = 0;
        this.level = 0;
        this.mode = 0;
        this.message = "";
        this.count = 0;
        this.duration = 0;
        this.channel = 0;
        this.timestamp = 0L;
        this.priority = 0;
        this.extra = 0;
        this.index = 0;
        this.subIndex = 0;
        this.delay = 0;
        this.ttl = 0;
        this.attributes = null;
        this.enabled = false;
        this.sequence = 0;
        this.total = 0;
        this.auxLevel = 0;
        this.batteryLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.extras = null;
        this.gatewayId = 0;
        this.iconId = 0;
        this.name = "";
        this.netStatus = 0;
        this.online = false;
        this.roomId = 0;
        this.rssi = 0;
        this.signalStrength = 0;
        this.status = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        // -1 marks any previously cached serialized size as stale, so the next size query
        // recomputes it instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Added fields are counted under the same non-default tests that writeAddedFields uses, so
        // both sides agree on which of them appear.
        size += addedFieldsSize();
        if ((this._hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if ((this._hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }

        if ((this._hasBits0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.mode);
        }

        if ((this._hasBits0 & 8) != 0) {
            // A string costs its tag, a varint length and its UTF-8 bytes. The empty default still
            // costs two bytes when bit 8 is set.
            size += CodedOutputByteBufferNano.computeStringSize(4, this.message);
        }

        if ((this._hasBits0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.count);
        }

        if ((this._hasBits0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.duration);
        }

        if ((this._hasBits0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.channel);
        }

        if ((this._hasBits0 & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }

        if ((this._hasBits0 & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.priority);
        }

        if ((this._hasBits0 & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.extra);
        }

        if ((this._hasBits0 & 1024) != 0) {
            // Field numbers jump from 10 to 13; this message defines no fields 11 or 12.
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.index);
        }

        if ((this._hasBits0 & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.subIndex);
        }

        if ((this._hasBits0 & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.delay);
        }

        if ((this._hasBits0 & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.ttl);
        }

        if (this.attributes != null) {
            // The 9 and 3 give the entry key and value wire types as string and int64, matching
            // Map<String, Long>.
            size += InternalNano.computeMapFieldSize(this.attributes, 17, 9, 3);
        }

        if ((this._hasBits0 & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, this.enabled);
        }

        if ((this._hasBits0 & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.sequence);
        }

        if ((this._hasBits0 & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.total);
        }

        return size;
    }

    /**
     * Writes primary fields in ascending field-number order, then the added fields, then whatever
     * the base class writes. The byte count must equal computeSerializedSize.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 1) != 0) {
            // int32 writes sign-extend negative values, so a negative type takes ten bytes for its
            // varint.
            output.writeInt32(1, this.type);
        }

        if ((this._hasBits0 & 2) != 0) {
            output.writeInt32(2, this.level);
        }

        if ((this._hasBits0 & 4) != 0) {
            output.writeInt32(3, this.mode);
        }

        if ((this._hasBits0 & 8) != 0) {
            output.writeString(4, this.message);
        }

        if ((this._hasBits0 & 16) != 0) {
            output.writeInt32(5, this.count);
        }

        if ((this._hasBits0 & 32) != 0) {
            output.writeInt32(6, this.duration);
        }

        if ((this._hasBits0 & 64) != 0) {
            output.writeInt32(7, this.channel);
        }

        if ((this._hasBits0 & 128) != 0) {
            output.writeInt64(8, this.timestamp);
        }

        if ((this._hasBits0 & 256) != 0) {
            output.writeInt32(9, this.priority);
        }

        if ((this._hasBits0 & 512) != 0) {
            output.writeInt32(10, this.extra);
        }

        if ((this._hasBits0 & 1024) != 0) {
            output.writeInt32(13, this.index);
        }

        if ((this._hasBits0 & 2048) != 0) {
            output.writeInt32(14, this.subIndex);
        }

        if ((this._hasBits0 & 4096) != 0) {
            output.writeInt32(15, this.delay);
        }

        if ((this._hasBits0 & 8192) != 0) {
            output.writeInt32(16, this.ttl);
        }

        if (this.attributes != null) {
            // Writes one length-delimited field 17 record per map entry, each holding key and
            // value as subfields 1 and 2.
            InternalNano.serializeMapField(output, this.attributes, 17, 9, 3);
        }

        if ((this._hasBits0 & 16384) != 0) {
            output.writeBool(18, this.enabled);
        }

        if ((this._hasBits0 & 32768) != 0) {
            output.writeInt32(19, this.sequence);
        }

        if ((this._hasBits0 & 65536) != 0) {
            output.writeInt32(20, this.total);
        }

        // Added fields are written after field 20; parsers do not depend on field order, so
        // mergeFrom reads them back wherever they appear.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Reads tags until the input ends. Each tag is the field number shifted left three bits, ORed
     * with the wire type, and every recognised tag overwrites its field and sets the matching
     * presence bit.
     */
    public DeviceSOSInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and reused for every attributes entry in this input.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

        while (true) {
            while (true) {
                while (true) {
                    // readTag returns 0 at the end of the input, which the switch turns into a
                    // normal return.
                    int tag = input.readTag();
            // Tags 7208 to 7344 belong to the added fields and never collide with a case below. A
            // consumed tag skips straight to the next read.
            if (mergeAddedField(input, tag)) {
                continue;
            }
                    switch (tag) {
                        case 0:
                            return this;
                        // Tag 8 is field 1 with wire type 0: (1 << 3) | 0.
                        case 8:
                            this.type = input.readInt32();
                            this._hasBits0 |= 1;
                            break;
                        case 16:
                            this.level = input.readInt32();
                            this._hasBits0 |= 2;
                            break;
                        case 24:
                            this.mode = input.readInt32();
                            this._hasBits0 |= 4;
                            break;
                        // Tag 34 is field 4 with wire type 2 (length-delimited): (4 << 3) | 2.
                        case 34:
                            this.message = input.readString();
                            this._hasBits0 |= 8;
                            break;
                        case 40:
                            this.count = input.readInt32();
                            this._hasBits0 |= 16;
                            break;
                        case 48:
                            this.duration = input.readInt32();
                            this._hasBits0 |= 32;
                            break;
                        case 56:
                            this.channel = input.readInt32();
                            this._hasBits0 |= 64;
                            break;
                        case 64:
                            this.timestamp = input.readInt64();
                            this._hasBits0 |= 128;
                            break;
                        case 72:
                            this.priority = input.readInt32();
                            this._hasBits0 |= 256;
                            break;
                        case 80:
                            this.extra = input.readInt32();
                            this._hasBits0 |= 512;
                            break;
                        case 104:
                            this.index = input.readInt32();
                            this._hasBits0 |= 1024;
                            break;
                        case 112:
                            this.subIndex = input.readInt32();
                            this._hasBits0 |= 2048;
                            break;
                        case 120:
                            this.delay = input.readInt32();
                            this._hasBits0 |= 4096;
                            break;
                        // Tag 128 is field 16 with wire type 0. From here on, tags exceed 127 and
                        // take two bytes on the wire.
                        case 128:
                            this.ttl = input.readInt32();
                            this._hasBits0 |= 8192;
                            break;
                        // Tag 138 is (17 << 3) | 2. Each occurrence merges one entry into the
                        // existing map, creating it if null; 10 and 16 are the entry's key and
                        // value tags. A later entry with the same key replaces the earlier value.
                        case 138:
                            this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 9, 3, null, 10, 16);
                            break;
                        case 144:
                            this.enabled = input.readBool();
                            this._hasBits0 |= 16384;
                            break;
                        case 152:
                            this.sequence = input.readInt32();
                            this._hasBits0 |= 32768;
                            break;
                        case 160:
                            this.total = input.readInt32();
                            this._hasBits0 |= 65536;
                            break;
                        // Unknown fields are skipped, not kept, so they are lost if the message is
                        // re-serialized. parseUnknownField returns false on an end-group tag,
                        // which ends this message.
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                break;
                            }

                            return this;
                    }
                }
            }
        }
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

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * Map field 905, encoded like attributes but under its own number. Null means absent.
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

    public String name = "";

    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Field 910 is written only when true, so false never reaches the wire.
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
     * Called by writeTo after field 20. Each condition must stay identical to the one in
     * addedFieldsSize, or the written byte count diverges from the computed size.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.batteryLevel != 0) {
            output.writeInt32(902, this.batteryLevel);
        }
        // The long is compared against the int literal 0, which is widened, so any non-zero 64-bit
        // value is written as int64.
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
        // Both null and "" are skipped, so neither value is ever sent for field 908.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(908, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(909, this.netStatus);
        }
        if (this.online) {
            output.writeBool(910, this.online);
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
     * Sums the bytes writeAddedFields will emit. For example, deviceId = 300 adds 4: tag 7232 (904
     * << 3) needs a two-byte varint, and 300 needs two more.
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
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(908, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(910, this.online);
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
     * Returns true when the tag belonged to an added field and has been consumed. Tag 0 and all
     * other tags return false, so mergeFrom's own switch still sees end of input and the primary
     * fields. No presence bits are touched here.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 << 3 with wire type 0. The tags rise by 8 per field number, and map
            // field 905 and string field 908 add 2 for the length-delimited wire type.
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
            case 7242:
                // 7242 is (905 << 3) | 2. The entry is merged into extras, creating the map if
                // null, with the same key and value tags as attributes.
                this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
                return true;
            case 7248:
                this.gatewayId = input.readInt32();
                return true;
            case 7256:
                this.iconId = input.readInt32();
                return true;
            case 7266:
                // 7266 is (908 << 3) | 2. The string read here replaces any earlier name rather
                // than appending to it.
                this.name = input.readString();
                return true;
            case 7272:
                this.netStatus = input.readInt32();
                return true;
            case 7280:
                this.online = input.readBool();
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
