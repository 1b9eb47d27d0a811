/*
 * Holds one infrared-remote record as a protobuf nano message and converts it to and from the wire
 * format. Sixteen numbered fields (1 to 17, without 14) each have a presence bit in hasBits. A
 * setter turns the bit on and a clear method turns it off, and computeSerializedSize and writeTo
 * test the bit so only present fields are written. The extras map (field 14) is written whenever
 * it is non-null. A second group of fields with tags 901 to 914 has no presence bits:
 * writeAddedFields and addedFieldsSize emit each one only when it is non-zero, true or non-empty,
 * and mergeFrom offers every tag to mergeAddedField before its own switch sees it.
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

public final class DeviceIRRemoteInfo extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked lazy
     * creation below publishes the array to other threads.
     */
    public static volatile DeviceIRRemoteInfo[] cachedArray;
    public int channel;
    public int delay;
    public int deviceType;
    public int flag;
    public int groupId;
    /**
     * Presence bits: bit n-1 belongs to field n for fields 1 to 13 (keyCode 1, deviceType 2,
     * subType 4, up to repeat 4096), while fields 15, 16 and 17 use 8192, 16384 and 32768; extras
     * has no bit and counts as present when non-null.
     */
    public int hasBits;
    public int keyCode;
    public int mode;
    public int offset;
    public int repeat;
    /**
     * Starts as the empty string; setRemoteName refuses null, so through the setters this field
     * stays non-null.
     */
    public String remoteName; //遥控器名称
    public int power;
    public int status;
    public int subType;
    public long timestamp;
    /**
     * Null means absent; mergeFrom replaces it with whatever InternalNano.mergeMapEntry returns
     * for each entry it reads.
     */
    public Map<String, Long> extras; //遥控器自定义数据
    public int volume; //音量
    public boolean enabled; //是否使能

    public static DeviceIRRemoteInfo[] emptyArray() {
        if (cachedArray == null) {
            // Second null check under the lock keeps two threads that both saw null from each
            // creating their own array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new DeviceIRRemoteInfo[0];
                }
            }
        }
        return cachedArray;
    }

    public DeviceIRRemoteInfo() {
        reset();
    }

    /**
     * Puts every field back to its default and drops all presence bits, so a reused instance
     * writes nothing but what is set afterwards; it also zeroes the 901-914 fields, and returns
     * this for chaining.
     */
    public DeviceIRRemoteInfo reset() {
        hasBits = 0;
        keyCode = 0;
        deviceType = 0;
        subType = 0;
        status = 0;
        groupId = 0;
        flag = 0;
        timestamp = 0;
        channel = 0;
        mode = 0;
        delay = 0;
        power = 0;
        repeat = 0;
        offset = 0;
        enabled = false;
        volume = 0;
        // Chained assignment: each of these ten int fields ends up 0.
        auxLevel = deviceId = gatewayId = iconId = netStatus = roomId = rssi = signalStrength = subId = value = 0;
        created = updated = 0L;
        online = false;
        name = "";
        remoteName = "";
        extras = null;
        // -1 marks the cached serialized size as not yet computed, so a stale size from earlier
        // contents is not reused.
        cachedSize = -1;
        return this;
    }

    public int getChannel() {
        return this.channel;
    }

    public boolean hasChannel() {
        return (this.hasBits & 256) != 0;
    }

    /**
     * Marks the field present even for 0, so a zero channel is still written as field 9.
     */
    public DeviceIRRemoteInfo setChannel(int value) {
        this.channel = value;
        this.hasBits |= 256;
        return this;
    }

    public DeviceIRRemoteInfo clearChannel() {
        this.channel = 0;
        // -257 is ~256: clears only the channel bit and keeps every other bit.
        this.hasBits &= -257;
        return this;
    }


    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this.hasBits & 16) != 0;
    }

    public DeviceIRRemoteInfo setStatus(int value) {
        this.status = value;
        this.hasBits |= 16;
        return this;
    }

    public DeviceIRRemoteInfo clearStatus() {
        this.status = 0;
        this.hasBits &= -17;
        return this;
    }

    public int getFlag() {
        return this.flag;
    }

    public boolean hasFlag() {
        return (this.hasBits & 64) != 0;
    }

    public DeviceIRRemoteInfo setFlag(int value) {
        this.flag = value;
        this.hasBits |= 64;
        return this;
    }

    public DeviceIRRemoteInfo clearFlag() {
        this.flag = 0;
        this.hasBits &= -65;
        return this;
    }

    public int getSubType() {
        return this.subType;
    }

    public boolean hasSubTypeSet() {
        return (this.hasBits & 4) != 0;
    }

    public DeviceIRRemoteInfo setSubType(int value) {
        this.subType = value;
        this.hasBits |= 4;
        return this;
    }

    public DeviceIRRemoteInfo clearSubType() {
        this.subType = 0;
        this.hasBits &= -5;
        return this;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public boolean hasGroupId() {
        return (this.hasBits & 32) != 0;
    }

    public DeviceIRRemoteInfo setGroupId(int value) {
        this.groupId = value;
        this.hasBits |= 32;
        return this;
    }

    public DeviceIRRemoteInfo clearGroupId() {
        this.groupId = 0;
        this.hasBits &= -33;
        return this;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public boolean hasDeviceTypeSet() {
        return (this.hasBits & 2) != 0;
    }

    public DeviceIRRemoteInfo setDeviceType(int value) {
        this.deviceType = value;
        this.hasBits |= 2;
        return this;
    }

    public DeviceIRRemoteInfo clearDeviceType() {
        this.deviceType = 0;
        this.hasBits &= -3;
        return this;
    }

    public int getPower() {
        return this.power;
    }

    public boolean hasPower() {
        return (this.hasBits & 2048) != 0;
    }

    public DeviceIRRemoteInfo setPower(int value) {
        this.power = value;
        this.hasBits |= 2048;
        return this;
    }

    public DeviceIRRemoteInfo clearPower() {
        this.power = 0;
        this.hasBits &= -2049;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean hasMode() {
        return (this.hasBits & 512) != 0;
    }

    public DeviceIRRemoteInfo setMode(int value) {
        this.mode = value;
        this.hasBits |= 512;
        return this;
    }

    public DeviceIRRemoteInfo clearMode() {
        this.mode = 0;
        this.hasBits &= -513;
        return this;
    }

    public int getDelay() {
        return this.delay;
    }

    public boolean hasDelay() {
        return (this.hasBits & 1024) != 0;
    }

    public DeviceIRRemoteInfo setDelay(int value) {
        this.delay = value;
        this.hasBits |= 1024;
        return this;
    }

    public DeviceIRRemoteInfo clearDelay() {
        this.delay = 0;
        this.hasBits &= -1025;
        return this;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public boolean hasRepeat() {
        return (this.hasBits & 4096) != 0;
    }

    public DeviceIRRemoteInfo setRepeat(int value) {
        this.repeat = value;
        this.hasBits |= 4096;
        return this;
    }

    public DeviceIRRemoteInfo clearRepeat() {
        this.repeat = 0;
        this.hasBits &= -4097;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 128) != 0;
    }

    public DeviceIRRemoteInfo setTimestamp(long value) {
        this.timestamp = value;
        this.hasBits |= 128;
        return this;
    }

    public DeviceIRRemoteInfo clearTimestamp() {
        this.timestamp = 0;
        this.hasBits &= -129;
        return this;
    }

    public String getRemoteName() {
        return this.remoteName;
    }

    public boolean hasRemoteName() {
        return (this.hasBits & 8) != 0;
    }

    /**
     * Checks the argument before touching any state, so a rejected call leaves remoteName and its
     * bit as they were.
     */
    public DeviceIRRemoteInfo setRemoteName(String value) {
        if (value != null) {
            this.remoteName = value;
            this.hasBits |= 8;
            return this;
        }
        // A null argument throws NullPointerException.
        throw null;
    }

    public DeviceIRRemoteInfo clearRemoteName() {
        // Restores the empty string rather than null, matching the reset default.
        this.remoteName = "";
        this.hasBits &= -9;
        return this;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean hasEnabled() {
        return (this.hasBits & 8192) != 0;
    }

    public DeviceIRRemoteInfo setEnabled(boolean value) {
        this.enabled = value;
        this.hasBits |= 8192;
        return this;
    }

    public DeviceIRRemoteInfo clearEnabled() {
        this.enabled = false;
        this.hasBits &= -8193;
        return this;
    }

    public int getVolume() {
        return this.volume;
    }

    public boolean hasVolume() {
        return (this.hasBits & 16384) != 0;
    }

    public DeviceIRRemoteInfo setVolume(int value) {
        this.volume = value;
        this.hasBits |= 16384;
        return this;
    }

    public DeviceIRRemoteInfo clearVolume() {
        this.volume = 0;
        this.hasBits &= -16385;
        return this;
    }

    public int getOffset() {
        return this.offset;
    }

    public boolean hasOffset() {
        return (this.hasBits & 32768) != 0;
    }

    public DeviceIRRemoteInfo setOffset(int value) {
        this.offset = value;
        this.hasBits |= 32768;
        return this;
    }

    public DeviceIRRemoteInfo clearOffset() {
        this.offset = 0;
        this.hasBits &= -32769;
        return this;
    }

    public int getKeyCode() {
        return this.keyCode;
    }

    public boolean hasKeyCode() {
        return (this.hasBits & 1) != 0;
    }

    //设置keycode
    public DeviceIRRemoteInfo setKeyCode(int value) {
        this.keyCode = value;
        this.hasBits |= 1;
        return this;
    }

    //清除key
    public DeviceIRRemoteInfo clearKeyCode() {
        this.keyCode = 0;
        this.hasBits &= -2;
        return this;
    }

    /**
     * Sums the base size, the 901-914 fields and each present field, each term counting the tag
     * plus the value encoding; for example keyCode 5 as field 1 costs one tag byte and one varint
     * byte, 2 in all. Every condition here must match writeTo or the computed size will differ
     * from the bytes written.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.keyCode);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType);
        }

        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.subType);
        }

        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.remoteName);
        }
        if ((this.hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }
        if ((this.hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.groupId);
        }
        if ((this.hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.flag);
        }
        if ((this.hasBits & 128) != 0) {
            // timestamp is the one 64-bit field and is sized as int64.
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if ((this.hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.channel);
        }
        if ((this.hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.mode);
        }
        if ((this.hasBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.delay);
        }
        if ((this.hasBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.power);
        }
        if ((this.hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.repeat);
        }
        if (this.extras != null) {
            // 9 and 3 are the key and value type codes; the same pair goes to serializeMapField
            // and mergeMapEntry, so all three calls must change together.
            size += InternalNano.computeMapFieldSize(this.extras, 14, 9, 3);
        }
        if ((this.hasBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(15, this.enabled);
        }
        if ((this.hasBits & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.volume);
        }
        if ((this.hasBits & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.offset);
        }
        return size;
    }

    /**
     * Writes present fields in field-number order from 1 to 17, then the 901-914 fields, then
     * whatever the base class writes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.keyCode);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.deviceType);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.subType);
        }
        if ((this.hasBits & 8) != 0) {
            output.writeString(4, this.remoteName);
        }
        if ((this.hasBits & 16) != 0) {
            output.writeInt32(5, this.status);
        }
        if ((this.hasBits & 32) != 0) {
            output.writeInt32(6, this.groupId);
        }
        if ((this.hasBits & 64) != 0) {
            output.writeInt32(7, this.flag);
        }
        if ((this.hasBits & 128) != 0) {
            output.writeInt64(8, this.timestamp);
        }
        if ((this.hasBits & 256) != 0) {
            output.writeInt32(9, this.channel);
        }
        if ((this.hasBits & 512) != 0) {
            output.writeInt32(10, this.mode);
        }
        if ((this.hasBits & 1024) != 0) {
            output.writeInt32(11, this.delay);
        }
        if ((this.hasBits & 2048) != 0) {
            output.writeInt32(12, this.power);
        }
        if ((this.hasBits & 4096) != 0) {
            output.writeInt32(13, this.repeat);
        }
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 14, 9, 3);
        }
        if ((this.hasBits & 8192) != 0) {
            output.writeBool(15, this.enabled);
        }
        if ((this.hasBits & 16384) != 0) {
            output.writeInt32(16, this.volume);
        }
        if ((this.hasBits & 32768) != 0) {
            output.writeInt32(17, this.offset);
        }
        // The added fields come after field 17, so their tags follow all the main ones in the
        // output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DeviceIRRemoteInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Obtained once per call and passed to every map-entry merge in the loop.
        MapFactories.MapFactory extrasFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // Tried first, so tags 7208 to 7312 never reach the switch; false leaves the tag for
            // the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // Tag 0 means the input has no more data.
                case 0:
                    return this;
                case 8:
                    this.keyCode = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 16:
                    this.deviceType = input.readInt32();
                    this.hasBits |= 2;
                    break;
                case 24:
                    this.subType = input.readInt32();
                    this.hasBits |= 4;
                    break;
                case 34:
                    this.remoteName = input.readString();
                    this.hasBits |= 8;
                    break;
                case 40:
                    this.status = input.readInt32();
                    this.hasBits |= 16;
                    break;
                case 48:
                    this.groupId = input.readInt32();
                    this.hasBits |= 32;
                    break;
                case 56:
                    this.flag = input.readInt32();
                    this.hasBits |= 64;
                    break;
                case 64:
                    this.timestamp = input.readInt64();
                    this.hasBits |= 128;
                    break;
                case 72:
                    this.channel = input.readInt32();
                    this.hasBits |= 256;
                    break;
                case 80:
                    this.mode = input.readInt32();
                    this.hasBits |= 512;
                    break;
                case 88:
                    this.delay = input.readInt32();
                    this.hasBits |= 1024;
                    break;
                case 96:
                    this.power = input.readInt32();
                    this.hasBits |= 2048;
                    break;
                case 104:
                    this.repeat = input.readInt32();
                    this.hasBits |= 4096;
                    break;
                case 114:
                    // 114 = 14<<3|2, one length-delimited map entry; 10 and 16 are the entry's key
                    // and value tags (1<<3|2 and 2<<3|0). The returned map replaces extras.
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, extrasFactory, 9, 3, null, 10, 16);
                    break;
                case 120:
                    this.enabled = input.readBool();
                    this.hasBits |= 8192;
                    break;
                case 128:
                    this.volume = input.readInt32();
                    this.hasBits |= 16384;
                    break;
                case 136:
                    this.offset = input.readInt32();
                    this.hasBits |= 32768;
                    break;
                // Unknown tags are skipped; when parseUnknownField returns false the merge stops
                // and keeps what it has read so far.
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
     * Parses a whole byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceIRRemoteInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceIRRemoteInfo(), data);
    }

    /**
     * Reads from a caller-owned stream until tag 0 or a rejected tag, so the caller decides where
     * the input ends.
     */
    public static DeviceIRRemoteInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceIRRemoteInfo().mergeFrom(input);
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

    public String name = "";

    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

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

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Writes tags 901 to 914 in order, each only when not a default: zero numbers, false online
     * and a null or empty name are left out. Because of this, a value of 0 reads back the same as
     * a field that was never set.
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
        // The null check guards the isEmpty call; reset sets name to "", but the public field can
        // still be assigned null directly.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(906, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(907, this.netStatus);
        }
        if (this.online) {
            output.writeBool(908, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(909, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(910, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(911, this.signalStrength);
        }
        if (this.subId != 0) {
            output.writeInt32(912, this.subId);
        }
        if (this.updated != 0) {
            output.writeInt64(913, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(914, this.value);
        }
    }

    /**
     * Must test exactly the conditions of writeAddedFields. A field number of 901 or more needs a
     * two-byte tag, so deviceId 7 adds 2 + 1 = 3 bytes.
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
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(908, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.signalStrength);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.subId);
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
     * Matches the full tag, which is field number times 8 plus wire type: 7208 = 901*8 is auxLevel
     * as a varint, and 7250 = 906*8+2 is name as a length-delimited string. It returns true after
     * consuming the value, and sets no presence bit. A field arriving with another wire type has a
     * different tag, so it falls through to mergeFrom's unknown-field handling.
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
            case 7250:
                this.name = input.readString();
                return true;
            case 7256:
                this.netStatus = input.readInt32();
                return true;
            case 7264:
                this.online = input.readBool();
                return true;
            case 7272:
                this.roomId = input.readInt32();
                return true;
            case 7280:
                this.rssi = input.readInt32();
                return true;
            case 7288:
                this.signalStrength = input.readInt32();
                return true;
            case 7296:
                this.subId = input.readInt32();
                return true;
            case 7304:
                this.updated = input.readInt64();
                return true;
            case 7312:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
