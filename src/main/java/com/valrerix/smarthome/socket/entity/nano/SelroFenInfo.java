/*
 * Protocol-buffer nano message describing one device's state in fourteen numbered fields (1–14),
 * one of them a map from string to long, plus seven more fields on numbers 901–907. Each field
 * except the map owns one bit of hasBits, set by its setter or by mergeFrom and dropped by its
 * clearer. computeSerializedSize and writeTo emit a field only while its bit is set, and emit the
 * map whenever it is non-null. The 901–907 fields have no presence bits; private helpers, which
 * all three coding methods call, write them only when they are non-zero or non-empty. Decoding
 * merges onto the current values, so a fresh message comes from parseFrom or from calling clear
 * first.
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

public final class SelroFenInfo extends MessageNano {
    public static volatile SelroFenInfo[] emptyInstances;

    /**
     * Bit layout: 1 timestamp, 2 deviceId, 4 deviceName, 8 deviceType, 16 status, 32
     * signalStrength, 64 firmwareVersion, 128 ipAddress, 256 activeTime, 512 updateTime, 1024
     * online, 2048 channel, 4096 roomId. Assigning a public field directly leaves its bit alone,
     * so the value is not encoded unless the bit was already set.
     */
    public int hasBits;
    public long timestamp;
    public String deviceId;
    public String deviceName;
    public int deviceType;
    public int status;
    public int signalStrength;
    public String firmwareVersion;

    public String ipAddress;
    public long activeTime;
    public long updateTime;
    /**
     * Field 11. Null means absent, and mergeFrom obtains the map through the map factory when it
     * decodes an entry.
     */
    public Map<String, Long> attributes;
    public boolean online;
    public int channel;
    public int roomId;

    public SelroFenInfo() {
        clear();
    }

    public static SelroFenInfo[] emptyArray() {
        if (emptyInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyInstances == null) {
                    emptyInstances = new SelroFenInfo[0];
                }
            }
        }
        return emptyInstances;
    }

    /**
     * Any long is stored and flagged, including 0. A negative int64 takes ten varint bytes on the
     * wire.
     */
    public SelroFenInfo setTimestamp(long value) {
        timestamp = value;
        hasBits |= 1;
        return this;
    }

    public SelroFenInfo clearTimestamp() {
        timestamp = 0;
        hasBits &= ~1;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean hasTimestamp() {
        return (hasBits & 1) != 0;
    }

    public SelroFenInfo setDeviceId(String value) {
        // Each string setter rejects null with a NullPointerException, so a flagged string field
        // is never null when set this way.
        if (value == null) throw null;
        deviceId = value;
        hasBits |= 2;
        return this;
    }

    public SelroFenInfo clearDeviceId() {
        deviceId = "";
        hasBits &= ~2;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean hasDeviceId() {
        return (hasBits & 2) != 0;
    }

    public SelroFenInfo setDeviceName(String value) {
        if (value == null) throw null;
        deviceName = value;
        hasBits |= 4;
        return this;
    }

    public SelroFenInfo clearDeviceName() {
        deviceName = "";
        hasBits &= ~4;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean hasDeviceName() {
        return (hasBits & 4) != 0;
    }

    /**
     * Negative int32 values are sign-extended, so they also encode as ten bytes; 0 set here is
     * still written because the bit is set.
     */
    public SelroFenInfo setDeviceType(int value) {
        deviceType = value;
        hasBits |= 8;
        return this;
    }

    public SelroFenInfo clearDeviceType() {
        deviceType = 0;
        hasBits &= ~8;
        return this;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean hasDeviceType() {
        return (hasBits & 8) != 0;
    }

    public SelroFenInfo setStatus(int value) {
        status = value;
        hasBits |= 16;
        return this;
    }

    public SelroFenInfo clearStatus() {
        status = 0;
        hasBits &= ~16;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasStatus() {
        return (hasBits & 16) != 0;
    }

    public SelroFenInfo setSignalStrength(int value) {
        signalStrength = value;
        hasBits |= 32;
        return this;
    }

    public SelroFenInfo clearSignalStrength() {
        signalStrength = 0;
        hasBits &= ~32;
        return this;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public boolean hasSignalStrength() {
        return (hasBits & 32) != 0;
    }

    public SelroFenInfo setFirmwareVersion(String value) {
        if (value == null) throw null;
        firmwareVersion = value;
        hasBits |= 64;
        return this;
    }

    public SelroFenInfo clearFirmwareVersion() {
        firmwareVersion = "";
        hasBits &= ~64;
        return this;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public boolean hasFirmwareVersion() {
        return (hasBits & 64) != 0;
    }

    public SelroFenInfo setIpAddress(String value) {
        if (value == null) throw null;
        ipAddress = value;
        hasBits |= 128;
        return this;
    }

    public SelroFenInfo clearIpAddress() {
        ipAddress = "";
        hasBits &= ~128;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean hasIpAddress() {
        return (hasBits & 128) != 0;
    }

    public SelroFenInfo setActiveTime(long value) {
        activeTime = value;
        hasBits |= 256;
        return this;
    }

    public SelroFenInfo clearActiveTime() {
        activeTime = 0;
        hasBits &= ~256;
        return this;
    }

    public long getActiveTime() {
        return activeTime;
    }

    public boolean hasActiveTime() {
        return (hasBits & 256) != 0;
    }

    public SelroFenInfo setUpdateTime(long value) {
        updateTime = value;
        hasBits |= 512;
        return this;
    }

    public SelroFenInfo clearUpdateTime() {
        updateTime = 0;
        hasBits &= ~512;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean hasUpdateTime() {
        return (hasBits & 512) != 0;
    }

    /**
     * Setting false still flags the field, so writeTo emits field 12 with the value false.
     */
    public SelroFenInfo setOnline(boolean value) {
        online = value;
        hasBits |= 1024;
        return this;
    }

    public SelroFenInfo clearOnline() {
        online = false;
        hasBits &= ~1024;
        return this;
    }

    public boolean getOnline() {
        return online;
    }

    public boolean hasOnline() {
        return (hasBits & 1024) != 0;
    }

    public SelroFenInfo setChannel(int value) {
        channel = value;
        hasBits |= 2048;
        return this;
    }

    public SelroFenInfo clearChannel() {
        channel = 0;
        hasBits &= ~2048;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public boolean hasChannel() {
        return (hasBits & 2048) != 0;
    }

    public SelroFenInfo setRoomId(int value) {
        roomId = value;
        hasBits |= 4096;
        return this;
    }

    public SelroFenInfo clearRoomId() {
        roomId = 0;
        hasBits &= ~4096;
        return this;
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean hasRoomId() {
        return (hasBits & 4096) != 0;
    }

    /**
     * Must check exactly the conditions writeTo checks, or the cached size will disagree with the
     * bytes written. Example: deviceId "abc" alone gives 1 tag byte, 1 length byte and 3 data
     * bytes, 5 in all.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The 901–907 fields are counted first although writeTo emits them last; the order does
        // not change the total.
        size += addedFieldsSize();
        if ((hasBits & 1) != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
        if ((hasBits & 2) != 0) size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
        if ((hasBits & 4) != 0) size += CodedOutputByteBufferNano.computeStringSize(3, deviceName);
        if ((hasBits & 8) != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, deviceType);
        if ((hasBits & 16) != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, status);
        if ((hasBits & 32) != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, signalStrength);
        if ((hasBits & 64) != 0) size += CodedOutputByteBufferNano.computeStringSize(7, firmwareVersion);
        if ((hasBits & 128) != 0) size += CodedOutputByteBufferNano.computeStringSize(8, ipAddress);
        if ((hasBits & 256) != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, activeTime);
        if ((hasBits & 512) != 0) size += CodedOutputByteBufferNano.computeInt64Size(10, updateTime);
        if (attributes != null) {
            // In the library's type codes, 9 is string and 3 is int64, matching the map's keys and
            // values. Each entry is encoded as its own field-11 record.
            size += InternalNano.computeMapFieldSize(attributes, 11, 9, 3);
        }
        if ((hasBits & 1024) != 0) size += CodedOutputByteBufferNano.computeBoolSize(12, online);
        if ((hasBits & 2048) != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, channel);
        if ((hasBits & 4096) != 0) size += CodedOutputByteBufferNano.computeInt32Size(14, roomId);
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending number order, with the map between 10 and 12 and the 901–907
        // fields after 14.
        if ((hasBits & 1) != 0) output.writeInt64(1, timestamp);
        if ((hasBits & 2) != 0) output.writeString(2, deviceId);
        if ((hasBits & 4) != 0) output.writeString(3, deviceName);
        if ((hasBits & 8) != 0) output.writeInt32(4, deviceType);
        if ((hasBits & 16) != 0) output.writeInt32(5, status);
        if ((hasBits & 32) != 0) output.writeInt32(6, signalStrength);
        if ((hasBits & 64) != 0) output.writeString(7, firmwareVersion);
        if ((hasBits & 128) != 0) output.writeString(8, ipAddress);
        if ((hasBits & 256) != 0) output.writeInt64(9, activeTime);
        if ((hasBits & 512) != 0) output.writeInt64(10, updateTime);
        if (attributes != null) {
            InternalNano.serializeMapField(output, attributes, 11, 9, 3);
        }
        if ((hasBits & 1024) != 0) output.writeBool(12, online);
        if ((hasBits & 2048) != 0) output.writeInt32(13, channel);
        if ((hasBits & 4096) != 0) output.writeInt32(14, roomId);
        // Must emit exactly what addedFieldsSize counted, and runs before super.writeTo like the
        // other fields.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public SelroFenInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and passed to every map-entry merge in the loop.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // Tags for fields 901–907 are consumed here first. Every other tag, including 0, goes
            // on to the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 when the input is exhausted, which ends decoding.
                case 0:
                    return this;
                // Each label is the field number shifted left by 3, OR the wire type: 8 is field 1
                // varint, 18 is field 2 length-delimited, and so on up to 112 for field 14 varint.
                case 8:
                    timestamp = input.readInt64();
                    hasBits |= 1;
                    break;
                case 18:
                    deviceId = input.readString();
                    hasBits |= 2;
                    break;
                case 26:
                    deviceName = input.readString();
                    hasBits |= 4;
                    break;
                case 32:
                    deviceType = input.readInt32();
                    hasBits |= 8;
                    break;
                case 40:
                    status = input.readInt32();
                    hasBits |= 16;
                    break;
                case 48:
                    signalStrength = input.readInt32();
                    hasBits |= 32;
                    break;
                case 58:
                    firmwareVersion = input.readString();
                    hasBits |= 64;
                    break;
                case 66:
                    ipAddress = input.readString();
                    hasBits |= 128;
                    break;
                case 72:
                    activeTime = input.readInt64();
                    hasBits |= 256;
                    break;
                case 80:
                    updateTime = input.readInt64();
                    hasBits |= 512;
                    break;
                case 90:
                    // Reads one entry whose key has tag 10 and whose value has tag 16, fields 1
                    // and 2 inside the entry. The entry is added to the map, and hasBits is not
                    // touched.
                    attributes = InternalNano.mergeMapEntry(input, attributes, mapFactory, 9, 3, null, 10, 16);
                    break;
                case 96:
                    online = input.readBool();
                    hasBits |= 1024;
                    break;
                case 104:
                    channel = input.readInt32();
                    hasBits |= 2048;
                    break;
                case 112:
                    roomId = input.readInt32();
                    hasBits |= 4096;
                    break;
                default:
                    // Unknown numbers are skipped. A false result, at an end-group tag, returns
                    // the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) return this;
                    break;
            }
        }
    }

    /**
     * Resets the thirteen flagged fields, their bits and the map to defaults, and sets cachedSize
     * to -1 so the next size request recomputes it.
     */
    public SelroFenInfo clear() {
        hasBits = 0;
        timestamp = 0;
        deviceId = "";
        deviceName = "";
        deviceType = 0;
        status = 0;
        signalStrength = 0;
        firmwareVersion = "";
        ipAddress = "";
        activeTime = 0;
        updateTime = 0;
        // Null rather than an empty map, so both computeSerializedSize and writeTo skip field 11
        // entirely.
        attributes = null;
        online = false;
        channel = 0;
        roomId = 0;
        cachedSize = -1;
        return this;
    }

    public static SelroFenInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // MessageNano.mergeFrom reports malformed bytes as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new SelroFenInfo(), data);
    }

    public static SelroFenInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SelroFenInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int capability = 0;

    /**
     * These fields have no setter or presence bit. A value of 0 or "" is treated as absent, so on
     * decode it cannot be told apart from an unset field.
     */
    public int getCapability() {
        return this.capability;
    }

    public long lastActiveTime = 0L;

    public long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public String model = "";

    public String getModel() {
        return this.model;
    }

    public int networkType = 0;

    public int getNetworkType() {
        return this.networkType;
    }

    public String productKey = "";

    public String getProductKey() {
        return this.productKey;
    }

    public String serialNumber = "";

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public int version = 0;

    public int getVersion() {
        return this.version;
    }

    /**
     * Emits a field only when it is non-zero, or for strings non-null and non-empty. Each tag
     * needs two varint bytes, because 901 << 3 is 7208, which is above 127 and below 16384.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.capability != 0) {
            output.writeInt32(901, this.capability);
        }
        if (this.lastActiveTime != 0) {
            output.writeInt64(902, this.lastActiveTime);
        }
        if (this.model != null && !this.model.isEmpty()) {
            output.writeString(903, this.model);
        }
        if (this.networkType != 0) {
            output.writeInt32(904, this.networkType);
        }
        if (this.productKey != null && !this.productKey.isEmpty()) {
            output.writeString(905, this.productKey);
        }
        if (this.serialNumber != null && !this.serialNumber.isEmpty()) {
            output.writeString(906, this.serialNumber);
        }
        if (this.version != 0) {
            output.writeInt32(907, this.version);
        }
    }

    /**
     * Mirrors writeAddedFields condition for condition. Example: capability 5 alone gives a
     * two-byte tag plus one value byte, 3 in all. model "ab" gives 2 tag bytes, 1 length byte and
     * 2 data bytes, 5 in all.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.capability != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.capability);
        }
        if (this.lastActiveTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.lastActiveTime);
        }
        if (this.model != null && !this.model.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.model);
        }
        if (this.networkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.networkType);
        }
        if (this.productKey != null && !this.productKey.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.productKey);
        }
        if (this.serialNumber != null && !this.serialNumber.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.serialNumber);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.version);
        }
        return size;
    }

    /**
     * Returns true when the tag belongs to 901–907 and its value was consumed; the value replaces
     * the current one. Tags are the number << 3 OR the wire type: 901 << 3 = 7208 for varint
     * capability, and 903 << 3 | 2 = 7226 for the string model. A 901–907 field arriving with
     * another wire type falls to the default case and is later skipped as unknown.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.capability = input.readInt32();
                return true;
            case 7216:
                this.lastActiveTime = input.readInt64();
                return true;
            case 7226:
                this.model = input.readString();
                return true;
            case 7232:
                this.networkType = input.readInt32();
                return true;
            case 7242:
                this.productKey = input.readString();
                return true;
            case 7250:
                this.serialNumber = input.readString();
                return true;
            case 7256:
                this.version = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
