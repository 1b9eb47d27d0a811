/*
 * Carries the description of one appliance and converts it to and from protobuf wire bytes with
 * the nano runtime. The description covers type, room, group, channel, state, naming strings,
 * settings such as mode, speed, temperature, wind direction and timer, and a nested
 * ApplianceExtra. Each of the 21 fields other than extra owns one bit of hasBits, from 1 for
 * deviceType to 1048576 for priority. Setters raise that bit and clear methods drop it and restore
 * the default; writeTo and computeSerializedSize include only fields whose bit is set, while extra
 * counts as present when non-null. mergeFrom sets the same bits as it reads and keeps a wind
 * direction only if it lies in 0 to 3.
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
 * 电器添加通知
 */
public final class ApplianceAddedNotification extends MessageNano {

    /**
     * Shared zero-length array, created lazily by getCache; volatile so readers that see it
     * non-null also see the finished array.
     */
    public static volatile ApplianceAddedNotification[] cache;
    /**
     * Double-checked creation: the unlocked test avoids the lock once the array exists, and the
     * test under InternalNano.LAZY_INIT_LOCK stops two threads from each creating one.
     */
    public static ApplianceAddedNotification[] getCache() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new ApplianceAddedNotification[0];
                }
            }
        }
        return cache;
    }

    /** 设备类型 */
    public int deviceType;
    /** 房间id */
    public int roomId;
    /** 组id */
    public int groupId;
    /** 通道 */
    public int channel;
    /** 状态 */
    public int state;
    /** 名称 */
    public String name;
    /** 品牌 */
    public String brand;
    /** 型号 */
    public String model;
    /** 序列号 */
    public String serialNumber;
    /** 功率 */
    public int powerLevel;
    /** 模式 */
    public int mode;
    /** 风速 */
    public int speed;
    /** 温度 */
    public int temperature;
    /** 风向（只接受 0~3） */
    public int windDirection;
    /** 定时 */
    public int timer;
    /** 设备创建时间 */
    public long createdTime;
    /** 设备所在位置 */
    public String location;
    /** 扩展属性 */
    public ApplianceExtra extra;
    /** 版本号 */
    public int version;
    /** 图标地址 */
    public String iconUrl;
    /** 描述 */
    public String description;
    /** 优先级 */
    public int priority;

    /**
     * Starting from reset leaves every string as "" rather than null, extra null, no presence
     * bits, and cachedSize marked stale.
     */
    public ApplianceAddedNotification() {
        reset();
    }

    public ApplianceAddedNotification reset() {
        // hasBits is declared at the end of the class but is cleared here with the other fields;
        // with all bits 0 nothing but a non-null extra would be written.
        hasBits = 0;
        deviceType = 0;
        roomId = 0;
        groupId = 0;
        channel = 0;
        state = 0;
        name = "";
        brand = "";
        model = "";
        serialNumber = "";
        powerLevel = 0;
        mode = 0;
        speed = 0;
        temperature = 0;
        windDirection = 0;
        timer = 0;
        createdTime = 0L;
        location = "";
        // extra has no presence bit; null is what marks it absent for writeTo and
        // computeSerializedSize.
        extra = null;
        version = 0;
        iconUrl = "";
        description = "";
        priority = 0;
        // -1 marks the cached serialized size as stale so the next size request recomputes it.
        cachedSize = -1;
        return this;
    }

    /**
     * 设备类型
     */
    public ApplianceAddedNotification setDeviceType(int value) {
        deviceType = value;
        // Bits follow field numbers: field n below 18 uses 1 << (n - 1), so deviceType (field 1)
        // is 1 and location (field 17) is 65536. Fields 19 to 22 use 1 << (n - 2), because field
        // 18, extra, takes no bit.
        hasBits |= 1;
        return this;
    }

    public boolean hasDeviceType() {
        return (hasBits & 1) != 0;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public ApplianceAddedNotification clearDeviceType() {
        // Clearing both resets the value and drops the bit, so the field is omitted from the next
        // write; setting the value alone to 0 would still write it.
        deviceType = 0;
        hasBits &= ~1;
        return this;
    }

    /**
     * 房间id
     */
    public ApplianceAddedNotification setRoomId(int value) {
        roomId = value;
        hasBits |= 2;
        return this;
    }

    public boolean hasRoomId() {
        return (hasBits & 2) != 0;
    }

    public int getRoomId() {
        return roomId;
    }

    public ApplianceAddedNotification clearRoomId() {
        roomId = 0;
        hasBits &= ~2;
        return this;
    }

    /**
     * 组id
     */
    public ApplianceAddedNotification setGroupId(int value) {
        groupId = value;
        hasBits |= 4;
        return this;
    }

    public boolean hasGroupId() {
        return (hasBits & 4) != 0;
    }

    public int getGroupId() {
        return groupId;
    }

    public ApplianceAddedNotification clearGroupId() {
        groupId = 0;
        hasBits &= ~4;
        return this;
    }

    /**
     * 通道
     */
    public ApplianceAddedNotification setChannel(int value) {
        channel = value;
        hasBits |= 8;
        return this;
    }

    public boolean hasChannel() {
        return (hasBits & 8) != 0;
    }

    public int getChannel() {
        return channel;
    }

    public ApplianceAddedNotification clearChannel() {
        channel = 0;
        hasBits &= ~8;
        return this;
    }

    /**
     * 状态
     */
    public ApplianceAddedNotification setState(int value) {
        state = value;
        hasBits |= 16;
        return this;
    }

    public boolean hasState() {
        return (hasBits & 16) != 0;
    }

    public int getState() {
        return state;
    }

    public ApplianceAddedNotification clearState() {
        state = 0;
        hasBits &= ~16;
        return this;
    }

    /**
     * 名称
     */
    public ApplianceAddedNotification setName(String value) {
        // Rejecting null keeps writeString and computeStringSize from getting a null name through
        // this setter; a direct assignment to the public field bypasses the check.
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        hasBits |= 32;
        return this;
    }

    public boolean hasName() {
        return (hasBits & 32) != 0;
    }

    public String getName() {
        return name;
    }

    public ApplianceAddedNotification clearName() {
        // Cleared strings go back to "" rather than null, matching reset, so getName never returns
        // null after clear or reset.
        name = "";
        hasBits &= ~32;
        return this;
    }

    /**
     * 品牌
     */
    public ApplianceAddedNotification setBrand(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        brand = value;
        hasBits |= 64;
        return this;
    }

    public boolean hasBrand() {
        return (hasBits & 64) != 0;
    }

    public String getBrand() {
        return brand;
    }

    public ApplianceAddedNotification clearBrand() {
        brand = "";
        hasBits &= ~64;
        return this;
    }

    /**
     * 型号
     */
    public ApplianceAddedNotification setModel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        model = value;
        hasBits |= 128;
        return this;
    }

    public boolean hasModel() {
        return (hasBits & 128) != 0;
    }

    public String getModel() {
        return model;
    }

    public ApplianceAddedNotification clearModel() {
        model = "";
        hasBits &= ~128;
        return this;
    }

    /**
     * 序列号
     */
    public ApplianceAddedNotification setSerialNumber(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        serialNumber = value;
        hasBits |= 256;
        return this;
    }

    public boolean hasSerialNumber() {
        return (hasBits & 256) != 0;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public ApplianceAddedNotification clearSerialNumber() {
        serialNumber = "";
        hasBits &= ~256;
        return this;
    }

    /**
     * 功率
     */
    public ApplianceAddedNotification setPowerLevel(int value) {
        powerLevel = value;
        hasBits |= 512;
        return this;
    }

    public boolean hasPowerLevel() {
        return (hasBits & 512) != 0;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public ApplianceAddedNotification clearPowerLevel() {
        powerLevel = 0;
        hasBits &= ~512;
        return this;
    }

    /**
     * 模式
     */
    public ApplianceAddedNotification setMode(int value) {
        mode = value;
        hasBits |= 1024;
        return this;
    }

    public boolean hasMode() {
        return (hasBits & 1024) != 0;
    }

    public int getMode() {
        return mode;
    }

    public ApplianceAddedNotification clearMode() {
        mode = 0;
        hasBits &= ~1024;
        return this;
    }

    /**
     * 风速
     */
    public ApplianceAddedNotification setSpeed(int value) {
        speed = value;
        hasBits |= 2048;
        return this;
    }

    public boolean hasSpeed() {
        return (hasBits & 2048) != 0;
    }

    public int getSpeed() {
        return speed;
    }

    public ApplianceAddedNotification clearSpeed() {
        speed = 0;
        hasBits &= ~2048;
        return this;
    }

    /**
     * 温度
     */
    public ApplianceAddedNotification setTemperature(int value) {
        temperature = value;
        hasBits |= 4096;
        return this;
    }

    public boolean hasTemperature() {
        return (hasBits & 4096) != 0;
    }

    public int getTemperature() {
        return temperature;
    }

    public ApplianceAddedNotification clearTemperature() {
        temperature = 0;
        hasBits &= ~4096;
        return this;
    }

    /**
     * 风向
     */
    public ApplianceAddedNotification setWindDirection(int value) {
        // The value is stored as given; the 0 to 3 check exists only in mergeFrom, so a value set
        // here is written whatever its range.
        windDirection = value;
        hasBits |= 8192;
        return this;
    }

    public boolean hasWindDirection() {
        return (hasBits & 8192) != 0;
    }

    public int getWindDirection() {
        return windDirection;
    }

    public ApplianceAddedNotification clearWindDirection() {
        windDirection = 0;
        hasBits &= ~8192;
        return this;
    }

    /**
     * 定时
     */
    public ApplianceAddedNotification setTimer(int value) {
        timer = value;
        hasBits |= 16384;
        return this;
    }

    public boolean hasTimer() {
        return (hasBits & 16384) != 0;
    }

    public int getTimer() {
        return timer;
    }

    public ApplianceAddedNotification clearTimer() {
        timer = 0;
        hasBits &= ~16384;
        return this;
    }

    /**
     * 设备创建时间
     */
    public ApplianceAddedNotification setCreatedTime(long value) {
        // createdTime is the only int64 field, written with writeInt64 as field 16.
        createdTime = value;
        hasBits |= 32768;
        return this;
    }

    public boolean hasCreatedTime() {
        return (hasBits & 32768) != 0;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public ApplianceAddedNotification clearCreatedTime() {
        createdTime = 0L;
        hasBits &= ~32768;
        return this;
    }

    /**
     * 位置
     */
    public ApplianceAddedNotification setLocation(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        location = value;
        hasBits |= 65536;
        return this;
    }

    public boolean hasLocation() {
        return (hasBits & 65536) != 0;
    }

    public String getLocation() {
        return location;
    }

    public ApplianceAddedNotification clearLocation() {
        location = "";
        hasBits &= ~65536;
        return this;
    }

    /**
     * 版本号
     */
    public ApplianceAddedNotification setVersion(int value) {
        // version is field 19 but uses bit 131072 (1 << 17), one position lower than its field
        // number suggests, because field 18 has no bit.
        version = value;
        hasBits |= 131072;
        return this;
    }

    public boolean hasVersion() {
        return (hasBits & 131072) != 0;
    }

    public int getVersion() {
        return version;
    }

    public ApplianceAddedNotification clearVersion() {
        version = 0;
        hasBits &= ~131072;
        return this;
    }

    /**
     * 图标地址
     */
    public ApplianceAddedNotification setIconUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        iconUrl = value;
        hasBits |= 262144;
        return this;
    }

    public boolean hasIconUrl() {
        return (hasBits & 262144) != 0;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public ApplianceAddedNotification clearIconUrl() {
        iconUrl = "";
        hasBits &= ~262144;
        return this;
    }

    /**
     * 描述
     */
    public ApplianceAddedNotification setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        description = value;
        hasBits |= 524288;
        return this;
    }

    public boolean hasDescription() {
        return (hasBits & 524288) != 0;
    }

    public String getDescription() {
        return description;
    }

    public ApplianceAddedNotification clearDescription() {
        description = "";
        hasBits &= ~524288;
        return this;
    }

    /**
     * 优先级
     */
    public ApplianceAddedNotification setPriority(int value) {
        priority = value;
        // priority holds the highest bit in use, 1048576 (1 << 20), so all 21 flags fit in the
        // int.
        hasBits |= 1048576;
        return this;
    }

    public boolean hasPriority() {
        return (hasBits & 1048576) != 0;
    }

    public int getPriority() {
        return priority;
    }

    public ApplianceAddedNotification clearPriority() {
        priority = 0;
        hasBits &= ~1048576;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            // Fields go out in ascending field-number order, with extra placed between 17 and 19.
            // An int32 varint costs 1 byte for 0 to 127, but a negative value is sign-extended to
            // 10 bytes, so deviceType -1 takes 11 bytes with its tag.
            output.writeInt32(1, deviceType);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt32(2, roomId);
        }
        if ((hasBits & 4) != 0) {
            output.writeInt32(3, groupId);
        }
        if ((hasBits & 8) != 0) {
            output.writeInt32(4, channel);
        }
        if ((hasBits & 16) != 0) {
            output.writeInt32(5, state);
        }
        if ((hasBits & 32) != 0) {
            // writeString sends the tag, the UTF-8 byte length as a varint, then the bytes; a name
            // of "tv" takes 1 + 1 + 2 = 4 bytes.
            output.writeString(6, name);
        }
        if ((hasBits & 64) != 0) {
            output.writeString(7, brand);
        }
        if ((hasBits & 128) != 0) {
            output.writeString(8, model);
        }
        if ((hasBits & 256) != 0) {
            output.writeString(9, serialNumber);
        }
        if ((hasBits & 512) != 0) {
            output.writeInt32(10, powerLevel);
        }
        if ((hasBits & 1024) != 0) {
            output.writeInt32(11, mode);
        }
        if ((hasBits & 2048) != 0) {
            output.writeInt32(12, speed);
        }
        if ((hasBits & 4096) != 0) {
            output.writeInt32(13, temperature);
        }
        if ((hasBits & 8192) != 0) {
            output.writeInt32(14, windDirection);
        }
        if ((hasBits & 16384) != 0) {
            output.writeInt32(15, timer);
        }
        if ((hasBits & 32768) != 0) {
            // From field 16 on, the tag needs two varint bytes because 16 << 3 = 128 exceeds 127,
            // so createdTime 1 costs 2 + 1 = 3 bytes.
            output.writeInt64(16, createdTime);
        }
        if ((hasBits & 65536) != 0) {
            output.writeString(17, location);
        }
        if (extra != null) {
            // writeMessage sends the tag, a length prefix taken from extra's serialized size, then
            // extra's own fields.
            output.writeMessage(18, extra);
        }
        if ((hasBits & 131072) != 0) {
            output.writeInt32(19, version);
        }
        if ((hasBits & 262144) != 0) {
            output.writeString(20, iconUrl);
        }
        if ((hasBits & 524288) != 0) {
            output.writeString(21, description);
        }
        if ((hasBits & 1048576) != 0) {
            output.writeInt32(22, priority);
        }
        // Any bytes the base class adds come after the known fields.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must mirror writeTo exactly, field by field and under the same conditions, because
        // toByteArray sizes its output buffer from this total.
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceType);
        }
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, roomId);
        }
        if ((hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, groupId);
        }
        if ((hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, channel);
        }
        if ((hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, state);
        }
        if ((hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, name);
        }
        if ((hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, brand);
        }
        if ((hasBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, model);
        }
        if ((hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, serialNumber);
        }
        if ((hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, powerLevel);
        }
        if ((hasBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, mode);
        }
        if ((hasBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, speed);
        }
        if ((hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, temperature);
        }
        if ((hasBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, windDirection);
        }
        if ((hasBits & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, timer);
        }
        if ((hasBits & 32768) != 0) {
            // Counts the two-byte tag of field 16 plus the varint of createdTime, as in the write
            // path.
            size += CodedOutputByteBufferNano.computeInt64Size(16, createdTime);
        }
        if ((hasBits & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(17, location);
        }
        if (extra != null) {
            // The nested size is tag plus length prefix plus extra's own serialized size, so extra
            // is sized before this message's total is known.
            size += CodedOutputByteBufferNano.computeMessageSize(18, extra);
        }
        if ((hasBits & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, version);
        }
        if ((hasBits & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(20, iconUrl);
        }
        if ((hasBits & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(21, description);
        }
        if ((hasBits & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, priority);
        }
        return size;
    }

    @Override
    public ApplianceAddedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Merges into current state without a reset: fields absent from the input keep their
        // values and a repeated field number overwrites the earlier one.
        while (true) {
            int tag = input.readTag();
            // 按标签读取各字段
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the merge.
                case 0:
                    return this;
                // Each case label is field number << 3 plus wire type: 8 is field 1 varint, 50 is
                // field 6 length-delimited (6 << 3 | 2).
                case 8:
                    deviceType = input.readInt32();
                    hasBits |= 1;
                    break;
                case 16:
                    roomId = input.readInt32();
                    hasBits |= 2;
                    break;
                case 24:
                    groupId = input.readInt32();
                    hasBits |= 4;
                    break;
                case 32:
                    channel = input.readInt32();
                    hasBits |= 8;
                    break;
                case 40:
                    state = input.readInt32();
                    hasBits |= 16;
                    break;
                case 50:
                    name = input.readString();
                    hasBits |= 32;
                    break;
                case 58:
                    brand = input.readString();
                    hasBits |= 64;
                    break;
                case 66:
                    model = input.readString();
                    hasBits |= 128;
                    break;
                case 74:
                    serialNumber = input.readString();
                    hasBits |= 256;
                    break;
                case 80:
                    powerLevel = input.readInt32();
                    hasBits |= 512;
                    break;
                case 88:
                    mode = input.readInt32();
                    hasBits |= 1024;
                    break;
                case 96:
                    speed = input.readInt32();
                    hasBits |= 2048;
                    break;
                case 104:
                    temperature = input.readInt32();
                    hasBits |= 4096;
                    break;
                case 112:
                    // Wind direction is first read into a local so it can be checked before it
                    // touches the field.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            windDirection = value;
                            hasBits |= 8192;
                            break;
                        default:
                            // continue applies to the enclosing while loop, so an out-of-range
                            // value such as 7 is consumed and dropped, leaving windDirection and
                            // bit 8192 as they were.
                            continue;
                    }
                    break;
                case 120:
                    timer = input.readInt32();
                    hasBits |= 16384;
                    break;
                // Tag 128 is field 16 varint; readTag returns the full int even though it took two
                // bytes on the wire.
                case 128:
                    createdTime = input.readInt64();
                    hasBits |= 32768;
                    break;
                case 138:
                    location = input.readString();
                    hasBits |= 65536;
                    break;
                // Tag 146 is field 18 length-delimited (18 << 3 | 2). A second occurrence merges
                // into the same extra object rather than replacing it, and no bit is set.
                case 146:
                    if (extra == null) {
                        extra = new ApplianceExtra();
                    }
                    input.readMessage(extra);
                    break;
                case 152:
                    version = input.readInt32();
                    hasBits |= 131072;
                    break;
                case 162:
                    iconUrl = input.readString();
                    hasBits |= 262144;
                    break;
                case 170:
                    description = input.readString();
                    hasBits |= 524288;
                    break;
                case 176:
                    priority = input.readInt32();
                    hasBits |= 1048576;
                    break;
                default:
                    // Unknown field numbers are skipped, so newer senders with extra fields still
                    // parse; a false return, as on an end-group tag, stops here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Parses into a fresh instance, so fields missing from data keep reset defaults rather than
     * stale values.
     */
    public static ApplianceAddedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceAddedNotification(), data);
    }

    public static ApplianceAddedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplianceAddedNotification().mergeFrom(input);
    }

    /**
     * Presence flags for the 21 fields other than extra; only the low 21 bits are used.
     */
    public int hasBits;
}
