/*
 * Holds one device record as a protocol buffer nano message and converts it to and from the
 * protobuf wire format. Each optional scalar or string field has a presence bit in bitField0. The
 * setters and mergeFrom turn that bit on, the clear methods and clearAll turn it off, and writeTo
 * and computeSerializedSize emit a field only when its bit is on. The nested attrs message has no
 * bit and counts as present whenever it is non-null. A second group of fields, numbered 901 to
 * 917, has no bits at all: writeAddedFields, addedFieldsSize and mergeAddedField handle it, and a
 * value in that group is emitted only when it is non-zero or non-empty. computeSerializedSize must
 * agree byte for byte with writeTo, because the nano runtime sizes its output buffer from it
 * before writing.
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
 * The fields are public, so assigning one directly (for example info.deviceType = 3) leaves its
 * presence bit clear, and writeTo then drops the value; use the setter, or also set the matching
 * bit in bitField0, when a value must reach the wire.
 */
public final class DeviceInfo extends MessageNano {
    /**
     * Shared zero-length array returned by getEmptyArray; it is volatile so that a thread seeing
     * it non-null also sees the fully built array published under the double-checked lock.
     */
    public static volatile DeviceInfo[] _emptyArray;
    public String productKey;
    public String deviceName;
    public String macAddress;
    public String ipAddress;
    public String location;
    public String roomName;
    /**
     * Nested message written as field 23. Null means absent, and mergeFrom creates an instance the
     * first time it meets field 23.
     */
    public DeviceAttrs attrs;
    public String token;
    public int deviceType;
    public long createTime;
    public long updateTime;
    public long expireTime;
    public int batteryLevel;
    public int hardwareVersion;
    public int softwareVersion;
    public int status;
    public int channel;
    public int port;
    public int rssi;
    public int mode;
    public int level;
    public int groupId;
    public int sequence;
    public long heartbeatTime;
    public int signalStrength;
    public int priority;
    public String extra;
    /**
     * Presence bits, one per optional scalar or string field: deviceType is 1 (bit 0), createTime
     * is 2, and the values keep doubling up to extra at 33554432 (bit 25), so 26 bits are in use.
     * The bit and the value are independent: a set bit with value 0 still writes the 0, and a
     * clear bit hides whatever value the field holds.
     */
    public int bitField0;

    /**
     * Creates the shared empty array lazily with double-checked locking on the nano library's
     * lazy-init lock. The second null test inside the lock stops two racing threads from each
     * storing their own array.
     */
    public static DeviceInfo[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    /**
     * clearAll gives the string fields "" instead of null and leaves every bit off, attrs null and
     * the 901 group at its zero or empty initializers, so a new message writes no bytes at all.
     */
    public DeviceInfo() {
        this.clearAll();
    }

    /**
     * Stores the value and turns on bit 1, so even setDeviceType(0) is serialized as field 1;
     * returns this for chaining. The numeric setters below follow the same pattern, each with its
     * own bit.
     */
    public DeviceInfo setDeviceType(int value) {
        deviceType = value;
        bitField0 |= 1;
        return this;
    }

    /**
     * Restores the default 0 and turns off bit 1. After that, writeTo and computeSerializedSize
     * skip field 1 and hasDeviceType returns false.
     */
    public DeviceInfo clearDeviceType() {
        deviceType = 0;
        bitField0 &= ~1;
        return this;
    }

    /**
     * Reports the presence bit, not the value: a field that arrived from the wire as 0 still
     * counts as present.
     */
    public boolean hasDeviceType() {
        return (bitField0 & 1) != 0;
    }

    public int getDeviceType() {
        return deviceType;
    }

    /**
     * createTime, updateTime and expireTime use bits 2, 4 and 8 and travel as int64 fields 2, 3
     * and 4.
     */
    public DeviceInfo setCreateTime(long value) {
        createTime = value;
        bitField0 |= 2;
        return this;
    }

    public DeviceInfo clearCreateTime() {
        createTime = 0;
        bitField0 &= ~2;
        return this;
    }

    public boolean hasCreateTime() {
        return (bitField0 & 2) != 0;
    }

    public long getCreateTime() {
        return createTime;
    }

    public DeviceInfo setUpdateTime(long value) {
        updateTime = value;
        bitField0 |= 4;
        return this;
    }

    public DeviceInfo clearUpdateTime() {
        updateTime = 0;
        bitField0 &= ~4;
        return this;
    }

    public boolean hasUpdateTime() {
        return (bitField0 & 4) != 0;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public DeviceInfo setExpireTime(long value) {
        expireTime = value;
        bitField0 |= 8;
        return this;
    }

    public DeviceInfo clearExpireTime() {
        expireTime = 0;
        bitField0 &= ~8;
        return this;
    }

    public boolean hasExpireTime() {
        return (bitField0 & 8) != 0;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * signalStrength takes bit 16 and field 5 even though it is declared further down; bits follow
     * field numbers, not declaration order.
     */
    public DeviceInfo setSignalStrength(int value) {
        signalStrength = value;
        bitField0 |= 16;
        return this;
    }

    public DeviceInfo clearSignalStrength() {
        signalStrength = 0;
        bitField0 &= ~16;
        return this;
    }

    public boolean hasSignalStrength() {
        return (bitField0 & 16) != 0;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public DeviceInfo setBatteryLevel(int value) {
        batteryLevel = value;
        bitField0 |= 32;
        return this;
    }

    public DeviceInfo clearBatteryLevel() {
        batteryLevel = 0;
        bitField0 &= ~32;
        return this;
    }

    public boolean hasBatteryLevel() {
        return (bitField0 & 32) != 0;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public DeviceInfo setHardwareVersion(int value) {
        hardwareVersion = value;
        bitField0 |= 64;
        return this;
    }

    public DeviceInfo clearHardwareVersion() {
        hardwareVersion = 0;
        bitField0 &= ~64;
        return this;
    }

    public boolean hasHardwareVersion() {
        return (bitField0 & 64) != 0;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public DeviceInfo setSoftwareVersion(int value) {
        softwareVersion = value;
        bitField0 |= 128;
        return this;
    }

    public DeviceInfo clearSoftwareVersion() {
        softwareVersion = 0;
        bitField0 &= ~128;
        return this;
    }

    public boolean hasSoftwareVersion() {
        return (bitField0 & 128) != 0;
    }

    public int getSoftwareVersion() {
        return softwareVersion;
    }

    public DeviceInfo setStatus(int value) {
        status = value;
        bitField0 |= 256;
        return this;
    }

    public DeviceInfo clearStatus() {
        status = 0;
        bitField0 &= ~256;
        return this;
    }

    public boolean hasStatus() {
        return (bitField0 & 256) != 0;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A null argument raises NullPointerException (throw null throws one) before anything changes,
     * so this path never leaves a string field null with its bit set; every other string setter
     * does the same.
     */
    public DeviceInfo setMacAddress(String value) {
        if (value == null) {
            throw null;
        } else {
            macAddress = value;
            bitField0 |= 512;
            return this;
        }
    }

    /**
     * Resets to the empty string rather than null, so getMacAddress stays non-null after clearing.
     */
    public DeviceInfo clearMacAddress() {
        macAddress = "";
        bitField0 &= ~512;
        return this;
    }

    public boolean hasMacAddress() {
        return (bitField0 & 512) != 0;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public DeviceInfo setChannel(int value) {
        channel = value;
        bitField0 |= 1024;
        return this;
    }

    public DeviceInfo clearChannel() {
        channel = 0;
        bitField0 &= ~1024;
        return this;
    }

    public boolean hasChannel() {
        return (bitField0 & 1024) != 0;
    }

    public int getChannel() {
        return channel;
    }

    public DeviceInfo setPort(int value) {
        port = value;
        bitField0 |= 2048;
        return this;
    }

    public DeviceInfo clearPort() {
        port = 0;
        bitField0 &= ~2048;
        return this;
    }

    public boolean hasPort() {
        return (bitField0 & 2048) != 0;
    }

    public int getPort() {
        return port;
    }

    public DeviceInfo setIpAddress(String value) {
        if (value == null) {
            throw null;
        } else {
            ipAddress = value;
            bitField0 |= 4096;
            return this;
        }
    }

    public DeviceInfo clearIpAddress() {
        ipAddress = "";
        bitField0 &= ~4096;
        return this;
    }

    public boolean hasIpAddress() {
        return (bitField0 & 4096) != 0;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public DeviceInfo setDeviceName(String value) {
        if (value == null) {
            throw null;
        } else {
            deviceName = value;
            bitField0 |= 8192;
            return this;
        }
    }

    public DeviceInfo clearDeviceName() {
        deviceName = "";
        bitField0 &= ~8192;
        return this;
    }

    public boolean hasDeviceName() {
        return (bitField0 & 8192) != 0;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceInfo setProductKey(String value) {
        if (value == null) {
            throw null;
        } else {
            productKey = value;
            bitField0 |= 16384;
            return this;
        }
    }

    public DeviceInfo clearProductKey() {
        productKey = "";
        bitField0 &= ~16384;
        return this;
    }

    public boolean hasProductKey() {
        return (bitField0 & 16384) != 0;
    }

    public String getProductKey() {
        return productKey;
    }

    public DeviceInfo setRssi(int value) {
        rssi = value;
        bitField0 |= 32768;
        return this;
    }

    public DeviceInfo clearRssi() {
        rssi = 0;
        bitField0 &= ~32768;
        return this;
    }

    public boolean hasRssi() {
        return (bitField0 & 32768) != 0;
    }

    public int getRssi() {
        return rssi;
    }

    public DeviceInfo setMode(int value) {
        mode = value;
        bitField0 |= 65536;
        return this;
    }

    public DeviceInfo clearMode() {
        mode = 0;
        bitField0 &= ~65536;
        return this;
    }

    public boolean hasMode() {
        return (bitField0 & 65536) != 0;
    }

    public int getMode() {
        return mode;
    }

    public DeviceInfo setLevel(int value) {
        level = value;
        bitField0 |= 131072;
        return this;
    }

    public DeviceInfo clearLevel() {
        level = 0;
        bitField0 &= ~131072;
        return this;
    }

    public boolean hasLevel() {
        return (bitField0 & 131072) != 0;
    }

    public int getLevel() {
        return level;
    }

    public DeviceInfo setGroupId(int value) {
        groupId = value;
        bitField0 |= 262144;
        return this;
    }

    public DeviceInfo clearGroupId() {
        groupId = 0;
        bitField0 &= ~262144;
        return this;
    }

    public boolean hasGroupId() {
        return (bitField0 & 262144) != 0;
    }

    public int getGroupId() {
        return groupId;
    }

    public DeviceInfo setSequence(int value) {
        sequence = value;
        bitField0 |= 524288;
        return this;
    }

    public DeviceInfo clearSequence() {
        sequence = 0;
        bitField0 &= ~524288;
        return this;
    }

    public boolean hasSequence() {
        return (bitField0 & 524288) != 0;
    }

    public int getSequence() {
        return sequence;
    }

    /**
     * heartbeatTime is an int64 field, number 21, with bit 1048576 (bit 20).
     */
    public DeviceInfo setHeartbeatTime(long value) {
        heartbeatTime = value;
        bitField0 |= 1048576;
        return this;
    }

    public DeviceInfo clearHeartbeatTime() {
        heartbeatTime = 0;
        bitField0 &= ~1048576;
        return this;
    }

    public boolean hasHeartbeatTime() {
        return (bitField0 & 1048576) != 0;
    }

    public long getHeartbeatTime() {
        return heartbeatTime;
    }

    public DeviceInfo setPriority(int value) {
        priority = value;
        bitField0 |= 2097152;
        return this;
    }

    public DeviceInfo clearPriority() {
        priority = 0;
        bitField0 &= ~2097152;
        return this;
    }

    public boolean hasPriority() {
        return (bitField0 & 2097152) != 0;
    }

    public int getPriority() {
        return priority;
    }

    public DeviceInfo setLocation(String value) {
        if (value == null) {
            throw null;
        } else {
            location = value;
            bitField0 |= 4194304;
            return this;
        }
    }

    public DeviceInfo clearLocation() {
        location = "";
        bitField0 &= ~4194304;
        return this;
    }

    public boolean hasLocation() {
        return (bitField0 & 4194304) != 0;
    }

    public String getLocation() {
        return location;
    }

    public DeviceInfo setRoomName(String value) {
        if (value == null) {
            throw null;
        } else {
            roomName = value;
            bitField0 |= 8388608;
            return this;
        }
    }

    public DeviceInfo clearRoomName() {
        roomName = "";
        bitField0 &= ~8388608;
        return this;
    }

    public boolean hasRoomName() {
        return (bitField0 & 8388608) != 0;
    }

    public String getRoomName() {
        return roomName;
    }

    /**
     * token is string field 26 with bit 16777216 (bit 24); like the other strings, it is written
     * as a UTF-8 length-prefixed value.
     */
    public DeviceInfo setToken(String value) {
        if (value == null) {
            throw null;
        } else {
            token = value;
            bitField0 |= 16777216;
            return this;
        }
    }

    public DeviceInfo clearToken() {
        token = "";
        bitField0 &= ~16777216;
        return this;
    }

    public boolean hasToken() {
        return (bitField0 & 16777216) != 0;
    }

    public String getToken() {
        return token;
    }

    public DeviceInfo setExtra(String value) {
        if (value == null) {
            throw null;
        } else {
            extra = value;
            bitField0 |= 33554432;
            return this;
        }
    }

    public DeviceInfo clearExtra() {
        extra = "";
        bitField0 &= ~33554432;
        return this;
    }

    public boolean hasExtra() {
        return (bitField0 & 33554432) != 0;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Returns the fields declared at the top of the class to their initial state: bits off,
     * numbers 0, strings "", attrs null. Setting cachedSize to -1 marks the size cached by the
     * nano runtime as stale, so the next getSerializedSize recomputes it instead of reusing a size
     * from before the reset.
     */
    public DeviceInfo clearAll() {
        this.bitField0 = 0;
        this.deviceType = 0;
        this.createTime = 0L;
        this.updateTime = 0L;
        this.expireTime = 0L;
        this.signalStrength = 0;
        this.batteryLevel = 0;
        this.hardwareVersion = 0;
        this.softwareVersion = 0;
        this.status = 0;
        this.macAddress = "";
        this.channel = 0;
        this.port = 0;
        this.ipAddress = "";
        this.deviceName = "";
        this.productKey = "";
        this.rssi = 0;
        this.mode = 0;
        this.level = 0;
        this.groupId = 0;
        this.sequence = 0;
        this.heartbeatTime = 0L;
        this.priority = 0;
        this.attrs = null;
        this.location = "";
        this.roomName = "";
        this.token = "";
        this.extra = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes the set fields in ascending field-number order, 1 to 27, then the 901 group, then
     * whatever the superclass writes. Each write emits a tag (the field number shifted left 3
     * bits, ORed with the wire type) followed by the value. For example, deviceType 5 becomes tag
     * byte 8 then varint 5, two bytes in all.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0 & 1) != 0) {
            // int32 values go out as varints; a negative int32 is sign-extended to 64 bits and so
            // always takes 10 bytes.
            output.writeInt32(1, deviceType);
        }

        if ((bitField0 & 2) != 0) {
            output.writeInt64(2, createTime);
        }

        if ((bitField0 & 4) != 0) {
            output.writeInt64(3, updateTime);
        }

        if ((bitField0 & 8) != 0) {
            output.writeInt64(4, expireTime);
        }

        if ((bitField0 & 16) != 0) {
            output.writeInt32(5, signalStrength);
        }

        if ((bitField0 & 32) != 0) {
            output.writeInt32(6, batteryLevel);
        }

        if ((bitField0 & 64) != 0) {
            output.writeInt32(7, hardwareVersion);
        }

        if ((bitField0 & 128) != 0) {
            output.writeInt32(8, softwareVersion);
        }

        if ((bitField0 & 256) != 0) {
            output.writeInt32(9, status);
        }

        if ((bitField0 & 512) != 0) {
            // Strings use wire type 2: tag 82 for field 10, then the UTF-8 byte length as a
            // varint, then the bytes. So "ab" costs 1 + 1 + 2 = 4 bytes.
            output.writeString(10, macAddress);
        }

        if ((bitField0 & 1024) != 0) {
            output.writeInt32(11, channel);
        }

        if ((bitField0 & 2048) != 0) {
            output.writeInt32(12, port);
        }

        if ((bitField0 & 4096) != 0) {
            output.writeString(13, ipAddress);
        }

        if ((bitField0 & 8192) != 0) {
            output.writeString(14, deviceName);
        }

        if ((bitField0 & 16384) != 0) {
            output.writeString(15, productKey);
        }

        if ((bitField0 & 32768) != 0) {
            output.writeInt32(16, rssi);
        }

        if ((bitField0 & 65536) != 0) {
            output.writeInt32(17, mode);
        }

        if ((bitField0 & 131072) != 0) {
            output.writeInt32(18, level);
        }

        if ((bitField0 & 262144) != 0) {
            output.writeInt32(19, groupId);
        }

        if ((bitField0 & 524288) != 0) {
            output.writeInt32(20, sequence);
        }

        if ((bitField0 & 1048576) != 0) {
            output.writeInt64(21, heartbeatTime);
        }

        if ((bitField0 & 2097152) != 0) {
            output.writeInt32(22, priority);
        }

        // attrs has no presence bit, so any non-null instance is written as a length-prefixed
        // nested message with tag 186, even when it holds no data. It sits between fields 22 and
        // 24 to keep the ascending order.
        if (this.attrs != null) {
            output.writeMessage(23, attrs);
        }

        if ((bitField0 & 4194304) != 0) {
            output.writeString(24, location);
        }

        if ((bitField0 & 8388608) != 0) {
            output.writeString(25, roomName);
        }

        if ((bitField0 & 16777216) != 0) {
            output.writeString(26, token);
        }

        if ((bitField0 & 33554432) != 0) {
            output.writeString(27, extra);
        }

        // The 901 group follows field 27. A protobuf parser does not depend on field order, but
        // computeSerializedSize must count exactly the same fields that are written here.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the superclass size plus the 901 group, then adds each field under the same
        // condition writeTo uses. If a condition changes in only one of the two methods, a buffer
        // sized from this result will not match the bytes actually written.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceType);
        }

        if ((bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, createTime);
        }

        if ((bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, updateTime);
        }

        if ((bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, expireTime);
        }

        if ((bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, signalStrength);
        }

        if ((bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, batteryLevel);
        }

        if ((bitField0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, hardwareVersion);
        }

        if ((bitField0 & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, softwareVersion);
        }

        if ((bitField0 & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, status);
        }

        if ((bitField0 & 512) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, macAddress);
        }

        if ((bitField0 & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, channel);
        }

        if ((bitField0 & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, port);
        }

        if ((bitField0 & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(13, ipAddress);
        }

        if ((bitField0 & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, deviceName);
        }

        if ((bitField0 & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(15, productKey);
        }

        if ((bitField0 & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, rssi);
        }

        if ((bitField0 & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, mode);
        }

        if ((bitField0 & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, level);
        }

        if ((bitField0 & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, groupId);
        }

        if ((bitField0 & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, sequence);
        }

        if ((bitField0 & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(21, heartbeatTime);
        }

        if ((bitField0 & 2097152) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, priority);
        }

        // Counts the tag, the length prefix and attrs' own serialized size, matching writeMessage
        // in writeTo.
        if (attrs != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(23, attrs);
        }

        if ((bitField0 & 4194304) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(24, location);
        }

        if ((bitField0 & 8388608) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(25, roomName);
        }

        if ((bitField0 & 16777216) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(26, token);
        }

        if ((bitField0 & 33554432) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(27, extra);
        }

        return size;
    }

    @Override
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of the input, and the case 0 branch turns that into the
            // normal exit.
            int tag = input.readTag();
            // The 901 group is tried first. mergeAddedField returns false for every other tag,
            // including 0, so those tags fall through to the switch below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Case labels are full tags, the field number times 8 plus the wire type: 8 is
                // field 1 as a varint, 82 is field 10 as length-delimited, 128 is field 16 as a
                // varint. A known field that arrives with a different wire type matches no case
                // and goes to the default branch.
                case 8:
                    deviceType = input.readInt32();
                    bitField0 |= 1;
                    break;
                case 16:
                    createTime = input.readInt64();
                    bitField0 |= 2;
                    break;
                case 24:
                    updateTime = input.readInt64();
                    bitField0 |= 4;
                    break;
                case 32:
                    expireTime = input.readInt64();
                    bitField0 |= 8;
                    break;
                case 40:
                    signalStrength = input.readInt32();
                    bitField0 |= 16;
                    break;
                case 48:
                    batteryLevel = input.readInt32();
                    bitField0 |= 32;
                    break;
                case 56:
                    hardwareVersion = input.readInt32();
                    bitField0 |= 64;
                    break;
                case 64:
                    softwareVersion = input.readInt32();
                    bitField0 |= 128;
                    break;
                case 72:
                    status = input.readInt32();
                    bitField0 |= 256;
                    break;
                case 82:
                    macAddress = input.readString();
                    bitField0 |= 512;
                    break;
                case 88:
                    channel = input.readInt32();
                    bitField0 |= 1024;
                    break;
                case 96:
                    port = input.readInt32();
                    bitField0 |= 2048;
                    break;
                case 106:
                    ipAddress = input.readString();
                    bitField0 |= 4096;
                    break;
                case 114:
                    deviceName = input.readString();
                    bitField0 |= 8192;
                    break;
                case 122:
                    productKey = input.readString();
                    bitField0 |= 16384;
                    break;
                case 128:
                    rssi = input.readInt32();
                    bitField0 |= 32768;
                    break;
                case 136:
                    mode = input.readInt32();
                    bitField0 |= 65536;
                    break;
                case 144:
                    level = input.readInt32();
                    bitField0 |= 131072;
                    break;
                case 152:
                    groupId = input.readInt32();
                    bitField0 |= 262144;
                    break;
                case 160:
                    sequence = input.readInt32();
                    bitField0 |= 524288;
                    break;
                case 168:
                    heartbeatTime = input.readInt64();
                    bitField0 |= 1048576;
                    break;
                case 176:
                    priority = input.readInt32();
                    bitField0 |= 2097152;
                    break;
                case 186:
                    // An existing attrs is reused, so a second occurrence of field 23 merges into
                    // it instead of replacing it; a fresh instance is made only when attrs is
                    // null.
                    if (attrs == null) {
                        attrs = new DeviceAttrs();
                    }
                    input.readMessage(attrs);
                    break;
                case 194:
                    location = input.readString();
                    bitField0 |= 4194304;
                    break;
                case 202:
                    roomName = input.readString();
                    bitField0 |= 8388608;
                    break;
                case 210:
                    token = input.readString();
                    bitField0 |= 16777216;
                    break;
                case 218:
                    extra = input.readString();
                    bitField0 |= 33554432;
                    break;
                default:
                    // Unknown or mismatched fields are skipped by the nano library helper. When it
                    // reports false (an end-group tag), parsing stops and the message read so far
                    // is returned.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Builds a fresh message and fills it from the whole byte array; malformed input surfaces as
     * InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
     */
    public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceInfo(), data);
    }

    /**
     * Reads from the input's current position until readTag yields 0 or an end-group tag stops
     * mergeFrom; the caller owns the input and its limits.
     */
    public static DeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceInfo()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String alias = "";

    public String getAlias() {
        return this.alias;
    }

    /**
     * Fields in this group have no presence bits. A value of 0, or an empty string, is treated as
     * absent and never written, so 0 cannot be sent as an explicit value for bindState or any
     * other field here.
     */
    public int bindState = 0;

    public int getBindState() {
        return this.bindState;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int deviceSubType = 0;

    public int getDeviceSubType() {
        return this.deviceSubType;
    }

    public int extraFlag = 0;

    public int getExtraFlag() {
        return this.extraFlag;
    }

    public String extraInfo = "";

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public int flag = 0;

    public int getFlag() {
        return this.flag;
    }

    /**
     * Written and read as int64, field 908; timestamp below is handled the same way as field 916.
     */
    public long lastActiveTime = 0L;

    public long getLastActiveTime() {
        return this.lastActiveTime;
    }

    public int networkType = 0;

    public int getNetworkType() {
        return this.networkType;
    }

    public int ownerId = 0;

    public int getOwnerId() {
        return this.ownerId;
    }

    public int ownerType = 0;

    public int getOwnerType() {
        return this.ownerType;
    }

    public int productType = 0;

    public int getProductType() {
        return this.productType;
    }

    public int roomIndex = 0;

    public int getRoomIndex() {
        return this.roomIndex;
    }

    public String serialNumber = "";

    public String getSerialNumber() {
        return this.serialNumber;
    }

    public int state = 0;

    public int getState() {
        return this.state;
    }

    public long timestamp = 0L;

    public long getTimestamp() {
        return this.timestamp;
    }

    public int version = 0;

    public int getVersion() {
        return this.version;
    }

    /**
     * Writes fields 901 to 917 in number order, skipping numbers equal to 0 and strings that are
     * null or empty. Field numbers this large need a two-byte tag: 901 gives tag 7210, which is at
     * least 128 and below 16384, so its varint takes 2 bytes.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.alias != null && !this.alias.isEmpty()) {
            output.writeString(901, this.alias);
        }
        if (this.bindState != 0) {
            output.writeInt32(902, this.bindState);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        if (this.deviceSubType != 0) {
            output.writeInt32(904, this.deviceSubType);
        }
        if (this.extraFlag != 0) {
            output.writeInt32(905, this.extraFlag);
        }
        if (this.extraInfo != null && !this.extraInfo.isEmpty()) {
            output.writeString(906, this.extraInfo);
        }
        if (this.flag != 0) {
            output.writeInt32(907, this.flag);
        }
        if (this.lastActiveTime != 0) {
            output.writeInt64(908, this.lastActiveTime);
        }
        if (this.networkType != 0) {
            output.writeInt32(909, this.networkType);
        }
        if (this.ownerId != 0) {
            output.writeInt32(910, this.ownerId);
        }
        if (this.ownerType != 0) {
            output.writeInt32(911, this.ownerType);
        }
        if (this.productType != 0) {
            output.writeInt32(912, this.productType);
        }
        if (this.roomIndex != 0) {
            output.writeInt32(913, this.roomIndex);
        }
        if (this.serialNumber != null && !this.serialNumber.isEmpty()) {
            output.writeString(914, this.serialNumber);
        }
        if (this.state != 0) {
            output.writeInt32(915, this.state);
        }
        if (this.timestamp != 0) {
            output.writeInt64(916, this.timestamp);
        }
        if (this.version != 0) {
            output.writeInt32(917, this.version);
        }
    }

    /**
     * Must test the same conditions as writeAddedFields. For alias "ab": 2 tag bytes + 1 length
     * byte + 2 data bytes = 5. For deviceId 3: 2 tag bytes + 1 value byte = 3.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.alias != null && !this.alias.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.alias);
        }
        if (this.bindState != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.bindState);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceId);
        }
        if (this.deviceSubType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.deviceSubType);
        }
        if (this.extraFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.extraFlag);
        }
        if (this.extraInfo != null && !this.extraInfo.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.extraInfo);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.flag);
        }
        if (this.lastActiveTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(908, this.lastActiveTime);
        }
        if (this.networkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.networkType);
        }
        if (this.ownerId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.ownerId);
        }
        if (this.ownerType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.ownerType);
        }
        if (this.productType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.productType);
        }
        if (this.roomIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.roomIndex);
        }
        if (this.serialNumber != null && !this.serialNumber.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(914, this.serialNumber);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.state);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(916, this.timestamp);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.version);
        }
        return size;
    }

    /**
     * Decodes one field of the 901 group when the tag matches, and reports whether it consumed
     * that field. Tags are field << 3 | wire type: 901 * 8 + 2 = 7210 for alias as a string, 902 *
     * 8 + 0 = 7216 for bindState as a varint, and so on up to 917 * 8 = 7336 for version. These
     * fields set no bits, so a value read here as 0 will not be written back out.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                this.alias = input.readString();
                return true;
            case 7216:
                this.bindState = input.readInt32();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            case 7232:
                this.deviceSubType = input.readInt32();
                return true;
            case 7240:
                this.extraFlag = input.readInt32();
                return true;
            case 7250:
                this.extraInfo = input.readString();
                return true;
            case 7256:
                this.flag = input.readInt32();
                return true;
            case 7264:
                this.lastActiveTime = input.readInt64();
                return true;
            case 7272:
                this.networkType = input.readInt32();
                return true;
            case 7280:
                this.ownerId = input.readInt32();
                return true;
            case 7288:
                this.ownerType = input.readInt32();
                return true;
            case 7296:
                this.productType = input.readInt32();
                return true;
            case 7304:
                this.roomIndex = input.readInt32();
                return true;
            case 7314:
                this.serialNumber = input.readString();
                return true;
            case 7320:
                this.state = input.readInt32();
                return true;
            case 7328:
                this.timestamp = input.readInt64();
                return true;
            case 7336:
                this.version = input.readInt32();
                return true;
            // Any other tag, including 0 for the end of input, goes back to mergeFrom's switch
            // untouched, since nothing has been read from the input for it.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
