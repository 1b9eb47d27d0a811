/*
 * Carries one appliance-add request as a protobuf nano message with two groups of fields. Fields 3
 * to 22 track presence in bitField0: their setters and mergeFrom set a bit, the clear methods drop
 * it, and computeSerializedSize and writeTo emit a field only while its bit is set. The group
 * numbered from 901 has no presence bits and goes out whenever a value differs from 0 or the empty
 * string. Alias setters such as setProtoc, setCount, setSerialNumber, setManufacturer, setName,
 * setModel, setType and setStatus write into fields of either group.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class AddApplianceRequest extends MessageNano {

    /**
     * Shared zero-length array returned by getCache. It is volatile so the unlocked first check
     * sees a fully published array.
     */
    public static volatile AddApplianceRequest[] cache;
    public int applianceType;
    public int applianceStatus;
    public int applianceMode;
    public String applianceName;
    public String applianceId;
    public String roomName;
    public String applianceModel;
    public int brightness;
    public int temperature;
    public int controlMode;
    public String groupName;
    public String areaName;
    public int delay;
    public int duration;
    public int timeout;
    public String remark;
    public String extraInfo;
    /**
     * Presence bits for fields 3 to 22, one per field in declaration order: 0x1 for applianceType
     * through 0x10000 for extraInfo. Assigning a public field directly without its bit leaves that
     * field off the wire.
     */
    public int bitField0;

    /**
     * Double-checked lazy init under the nano library's shared lock. The inner null test keeps
     * racing threads from each creating an array.
     */
    public static AddApplianceRequest[] getCache() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new AddApplianceRequest[0];
                }
            }
        }
        return cache;
    }

    public AddApplianceRequest() {
        clear();
    }

    public AddApplianceRequest clear() {
        // Zeroing bitField0 first makes every numbered field absent, so after clear writeTo emits
        // none of them whatever their values.
        bitField0 = 0;
        applianceType = 0;
        applianceStatus = 0;
        applianceMode = 0;
        applianceName = "";
        applianceId = "";
        roomName = "";
        applianceModel = "";
        brightness = 0;
        temperature = 0;
        controlMode = 0;
        groupName = "";
        areaName = "";
        delay = 0;
        duration = 0;
        timeout = 0;
        remark = "";
        extraInfo = "";
        // The added fields are written whenever they differ from their defaults, so they are reset too.
        accessType = 0;
        address = 0;
        appVersion = "";
        brand = "";
        channel = "";
        clientVersion = "";
        connectType = 0;
        deviceId = 0;
        flag = 0;
        iconId = 0;
        modelCode = "";
        modelName = "";
        moduleType = 0;
        protocol = 0;
        roomId = 0;
        serial = "";
        serialNum = "";
        serialParams = 0;
        softwareVersion = "";
        subId = 0;
        subType = 0;
        version = "";
        value = 0;
        // A cachedSize of -1 forces the next size query to recompute rather than reuse a count
        // taken before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Added-field bytes are counted here. writeTo emits them after the numbered fields, and
        // only the sum must match what it writes.
        size += addedFieldsSize();
        if ((bitField0 & 0x1) != 0) {
            // A varint field costs one tag byte plus its value's varint. For example,
            // applianceType 5 costs 2 bytes, while a negative int32 takes 10 value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(3, applianceType);
        }
        if ((bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, applianceStatus);
        }
        if ((bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, applianceMode);
        }
        if ((bitField0 & 0x8) != 0) {
            // A string field costs a tag byte, a length varint and its UTF-8 bytes. An empty
            // string with its bit set still costs 2 bytes and is still sent.
            size += CodedOutputByteBufferNano.computeStringSize(6, applianceName);
        }
        if ((bitField0 & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, applianceId);
        }
        if ((bitField0 & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, roomName);
        }
        if ((bitField0 & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, applianceModel);
        }
        if ((bitField0 & 0x80) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, brightness);
        }
        if ((bitField0 & 0x100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, temperature);
        }
        if ((bitField0 & 0x200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, controlMode);
        }
        if ((bitField0 & 0x400) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(13, groupName);
        }
        if ((bitField0 & 0x800) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, areaName);
        }
        if ((bitField0 & 0x1000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, delay);
        }
        if ((bitField0 & 0x2000) != 0) {
            // Field numbers jump from 15 to 19 here. Fields 16 to 18 have no member in this
            // message, and on parsing they fall to the unknown-field branch.
            size += CodedOutputByteBufferNano.computeInt32Size(19, duration);
        }
        if ((bitField0 & 0x4000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, timeout);
        }
        if ((bitField0 & 0x8000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(21, remark);
        }
        if ((bitField0 & 0x10000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(22, extraInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Emits fields in ascending number order, each gated by the same bit test that
        // computeSerializedSize uses. Changing one without the other would make the sized buffer
        // and the written bytes disagree.
        if ((bitField0 & 0x1) != 0) {
            output.writeInt32(3, applianceType);
        }
        if ((bitField0 & 0x2) != 0) {
            output.writeInt32(4, applianceStatus);
        }
        if ((bitField0 & 0x4) != 0) {
            output.writeInt32(5, applianceMode);
        }
        if ((bitField0 & 0x8) != 0) {
            output.writeString(6, applianceName);
        }
        if ((bitField0 & 0x10) != 0) {
            output.writeString(7, applianceId);
        }
        if ((bitField0 & 0x20) != 0) {
            output.writeString(8, roomName);
        }
        if ((bitField0 & 0x40) != 0) {
            output.writeString(9, applianceModel);
        }
        if ((bitField0 & 0x80) != 0) {
            output.writeInt32(10, brightness);
        }
        if ((bitField0 & 0x100) != 0) {
            output.writeInt32(11, temperature);
        }
        if ((bitField0 & 0x200) != 0) {
            output.writeInt32(12, controlMode);
        }
        if ((bitField0 & 0x400) != 0) {
            output.writeString(13, groupName);
        }
        if ((bitField0 & 0x800) != 0) {
            output.writeString(14, areaName);
        }
        if ((bitField0 & 0x1000) != 0) {
            output.writeInt32(15, delay);
        }
        if ((bitField0 & 0x2000) != 0) {
            output.writeInt32(19, duration);
        }
        if ((bitField0 & 0x4000) != 0) {
            output.writeInt32(20, timeout);
        }
        if ((bitField0 & 0x8000) != 0) {
            output.writeString(21, remark);
        }
        if ((bitField0 & 0x10000) != 0) {
            output.writeString(22, extraInfo);
        }
        // Added fields go after the numbered ones and are gated by their values, not by bits.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public AddApplianceRequest mergeFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Each tag is offered to mergeAddedField first. Its tags are all above 7200, so they never
        // collide with the cases below, which cover fields 3 to 22 only. The loop ends on tag 0 or
        // when parseUnknownField returns false.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 24 is field 3 shifted left by three with wire type 0 (varint). The other int
                // cases follow the same rule, for example 80 for field 10.
                case 24: {
                    applianceType = input.readInt32();
                    bitField0 |= 0x1;
                    break;
                }
                case 32: {
                    applianceStatus = input.readInt32();
                    bitField0 |= 0x2;
                    break;
                }
                case 40: {
                    applianceMode = input.readInt32();
                    bitField0 |= 0x4;
                    break;
                }
                // 50 is field 6 × 8 + 2, a length-delimited string. Every string case here follows
                // that rule, for example 66 for roomName on field 8.
                case 50: {
                    applianceName = input.readString();
                    bitField0 |= 0x8;
                    break;
                }
                case 58: {
                    applianceId = input.readString();
                    bitField0 |= 0x10;
                    break;
                }
                case 66: {
                    roomName = input.readString();
                    bitField0 |= 0x20;
                    break;
                }
                case 74: {
                    applianceModel = input.readString();
                    bitField0 |= 0x40;
                    break;
                }
                case 80: {
                    brightness = input.readInt32();
                    bitField0 |= 0x80;
                    break;
                }
                case 88: {
                    temperature = input.readInt32();
                    bitField0 |= 0x100;
                    break;
                }
                case 96: {
                    // Only 0 to 3 are accepted for controlMode. Any other value is read and
                    // dropped, leaving both the field and bit 0x200 as they were. setControlMode
                    // stores any int without this check.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            controlMode = value;
                            bitField0 |= 0x200;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 106: {
                    groupName = input.readString();
                    bitField0 |= 0x400;
                    break;
                }
                case 114: {
                    areaName = input.readString();
                    bitField0 |= 0x800;
                    break;
                }
                case 120: {
                    delay = input.readInt32();
                    bitField0 |= 0x1000;
                    break;
                }
                // 152 is field 19 × 8. Wire tags for fields 16 to 18 would reach the default
                // branch and be skipped.
                case 152: {
                    duration = input.readInt32();
                    bitField0 |= 0x2000;
                    break;
                }
                case 160: {
                    timeout = input.readInt32();
                    bitField0 |= 0x4000;
                    break;
                }
                case 170: {
                    remark = input.readString();
                    bitField0 |= 0x8000;
                    break;
                }
                // 178 is field 22 × 8 + 2, the last numbered string. Repeated occurrences
                // overwrite, so the final one wins.
                case 178: {
                    extraInfo = input.readString();
                    bitField0 |= 0x10000;
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh request from a whole byte array. Malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static AddApplianceRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddApplianceRequest(), data);
    }

    public static AddApplianceRequest parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new AddApplianceRequest().mergeFrom(input);
    }

    /**
     * 设备 type
     */
    public int getApplianceType() {
        return applianceType;
    }
    /**
     * 设备 type
     */
    public AddApplianceRequest setApplianceType(int value) {
        // Setting any value, even 0, marks the field present, so it is written from then on.
        // Dropping it takes clearApplianceType.
        applianceType = value;
        bitField0 |= 0x1;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearApplianceType() {
        applianceType = 0;
        // Masks off only bit 0x1 and leaves the other presence bits alone.
        bitField0 = (bitField0 & ~0x1);
        return this;
    }

    public boolean hasApplianceType() {
        return (bitField0 & 0x1) != 0;
    }
    /**
     * 设备当前状态
     */
    public int getApplianceStatus() {
        return applianceStatus;
    }
    /**
     * 设备当前状态
     */
    public AddApplianceRequest setApplianceStatus(int value) {
        applianceStatus = value;
        bitField0 |= 0x2;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearApplianceStatus() {
        applianceStatus = 0;
        bitField0 = (bitField0 & ~0x2);
        return this;
    }

    public boolean hasApplianceStatus() {
        return (bitField0 & 0x2) != 0;
    }
    /**
     * 设备操作模式
     */
    public int getApplianceMode() {
        return applianceMode;
    }
    /**
     * 设备操作模式
     */
    public AddApplianceRequest setApplianceMode(int value) {
        applianceMode = value;
        bitField0 |= 0x4;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearApplianceMode() {
        applianceMode = 0;
        bitField0 = (bitField0 & ~0x4);
        return this;
    }

    public boolean hasApplianceMode() {
        return (bitField0 & 0x4) != 0;
    }
    /**
     * 设备 name
     */
    public String getApplianceName() {
        return applianceName;
    }
    /**
     * 设备 name
     */
    public AddApplianceRequest setApplianceName(String value) {
        // Null is rejected before the bit is set, so a failed call leaves both the field and its
        // presence unchanged. All numbered string setters share this check.
        if (value == null) {
            throw new NullPointerException();
        } else {
            applianceName = value;
        }
        bitField0 |= 0x8;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearApplianceName() {
        // Resets to the empty string rather than null, so the getter never returns null after a
        // clear.
        applianceName = "";
        bitField0 = (bitField0 & ~0x8);
        return this;
    }

    public boolean hasApplianceName() {
        return (bitField0 & 0x8) != 0;
    }
    /**
     * 设备 id
     */
    public String getApplianceId() {
        return applianceId;
    }
    /**
     * 设备 id
     */
    public AddApplianceRequest setApplianceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            applianceId = value;
        }
        bitField0 |= 0x10;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearApplianceId() {
        applianceId = "";
        bitField0 = (bitField0 & ~0x10);
        return this;
    }

    public boolean hasApplianceId() {
        return (bitField0 & 0x10) != 0;
    }
    /**
     * 房间 name
     */
    public String getRoomName() {
        return roomName;
    }
    /**
     * 房间 name
     */
    public AddApplianceRequest setRoomName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            roomName = value;
        }
        bitField0 |= 0x20;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearRoomName() {
        roomName = "";
        bitField0 = (bitField0 & ~0x20);
        return this;
    }

    public boolean hasRoomName() {
        return (bitField0 & 0x20) != 0;
    }
    /**
     * 设备型号
     */
    public String getApplianceModel() {
        return applianceModel;
    }
    /**
     * 设备型号
     */
    public AddApplianceRequest setApplianceModel(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            applianceModel = value;
        }
        bitField0 |= 0x40;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearApplianceModel() {
        applianceModel = "";
        bitField0 = (bitField0 & ~0x40);
        return this;
    }

    public boolean hasApplianceModel() {
        return (bitField0 & 0x40) != 0;
    }
    /**
     * 亮度
     */
    public int getBrightness() {
        return brightness;
    }
    /**
     * 亮度
     */
    public AddApplianceRequest setBrightness(int value) {
        brightness = value;
        bitField0 |= 0x80;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearBrightness() {
        brightness = 0;
        bitField0 = (bitField0 & ~0x80);
        return this;
    }

    public boolean hasBrightness() {
        return (bitField0 & 0x80) != 0;
    }
    /**
     * 温度
     */
    public int getTemperature() {
        return temperature;
    }
    /**
     * 温度
     */
    public AddApplianceRequest setTemperature(int value) {
        temperature = value;
        bitField0 |= 0x100;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearTemperature() {
        temperature = 0;
        bitField0 = (bitField0 & ~0x100);
        return this;
    }

    public boolean hasTemperature() {
        return (bitField0 & 0x100) != 0;
    }
    /**
     * 控制模式
     */
    public int getControlMode() {
        return controlMode;
    }
    /**
     * 控制模式
     */
    public AddApplianceRequest setControlMode(int value) {
        // Stores any int and marks it present. writeTo sends it as is, but a receiver parsing with
        // this class keeps only values 0 to 3.
        controlMode = value;
        bitField0 |= 0x200;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearControlMode() {
        controlMode = 0;
        bitField0 = (bitField0 & ~0x200);
        return this;
    }

    public boolean hasControlMode() {
        return (bitField0 & 0x200) != 0;
    }
    /**
     * 设备分组名
     */
    public String getGroupName() {
        return groupName;
    }
    /**
     * 设备分组名
     */
    public AddApplianceRequest setGroupName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            groupName = value;
        }
        bitField0 |= 0x400;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearGroupName() {
        groupName = "";
        bitField0 = (bitField0 & ~0x400);
        return this;
    }

    public boolean hasGroupName() {
        return (bitField0 & 0x400) != 0;
    }
    /**
     * 所属区域名称
     */
    public String getAreaName() {
        return areaName;
    }
    /**
     * 所属区域名称
     */
    public AddApplianceRequest setAreaName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            areaName = value;
        }
        bitField0 |= 0x800;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearAreaName() {
        areaName = "";
        bitField0 = (bitField0 & ~0x800);
        return this;
    }

    public boolean hasAreaName() {
        return (bitField0 & 0x800) != 0;
    }
    /**
     * 延时
     */
    public int getDelay() {
        return delay;
    }
    /**
     * 延时
     */
    public AddApplianceRequest setDelay(int value) {
        delay = value;
        bitField0 |= 0x1000;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearDelay() {
        delay = 0;
        bitField0 = (bitField0 & ~0x1000);
        return this;
    }

    public boolean hasDelay() {
        return (bitField0 & 0x1000) != 0;
    }
    /**
     * 定时时长
     */
    public int getDuration() {
        return duration;
    }
    /**
     * 定时时长
     */
    public AddApplianceRequest setDuration(int value) {
        duration = value;
        bitField0 |= 0x2000;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearTimeoutDuration() {
        // Clears duration (field 19, bit 0x2000) and does not touch timeout, which has its own
        // clearTimeout.
        duration = 0;
        bitField0 = (bitField0 & ~0x2000);
        return this;
    }

    public boolean hasDuration() {
        return (bitField0 & 0x2000) != 0;
    }
    /**
     * 超时时间
     */
    public int getTimeout() {
        return timeout;
    }
    /**
     * 超时时间
     */
    public AddApplianceRequest setTimeout(int value) {
        timeout = value;
        bitField0 |= 0x4000;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearTimeout() {
        timeout = 0;
        bitField0 = (bitField0 & ~0x4000);
        return this;
    }

    public boolean hasTimeout() {
        return (bitField0 & 0x4000) != 0;
    }
    /**
     * 备注
     */
    public String getRemark() {
        return remark;
    }
    /**
     * 备注
     */
    public AddApplianceRequest setRemark(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            remark = value;
        }
        bitField0 |= 0x8000;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearRemark() {
        remark = "";
        bitField0 = (bitField0 & ~0x8000);
        return this;
    }

    public boolean hasRemark() {
        return (bitField0 & 0x8000) != 0;
    }
    /**
     * 附加信息
     */
    public String getExtraInfo() {
        return extraInfo;
    }
    /**
     * 附加信息
     */
    public AddApplianceRequest setExtraInfo(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            extraInfo = value;
        }
        bitField0 |= 0x10000;
        return this;
    }
    /**
     * 清除
     */
    public AddApplianceRequest clearExtraInfo() {
        extraInfo = "";
        bitField0 = (bitField0 & ~0x10000);
        return this;
    }

    public boolean hasExtraInfo() {
        return (bitField0 & 0x10000) != 0;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int accessType = 0;

    public AddApplianceRequest setAccessType(int value) {
        // accessType goes out as field 901 only when it is non-zero, so setting 0 sends nothing.
        // No bit is involved for any field in this group.
        this.accessType = value;
        return this;
    }

    public int getAddr() {
        // Returns address, field 903, which is sent only when non-zero.
        return this.address;
    }

    public int address = 0;

    public AddApplianceRequest setAddress(int value) {
        this.address = value;
        return this;
    }

    public String appVersion = "";

    public AddApplianceRequest setAppVersion(String value) {
        // There is no null check. A null appVersion is skipped by writeAddedFields, whereas the
        // numbered string setters throw on null.
        this.appVersion = value;
        return this;
    }

    public String brand = "";

    public AddApplianceRequest setBrand(String value) {
        this.brand = value;
        return this;
    }

    public String channel = "";

    public AddApplianceRequest setChannel(String value) {
        this.channel = value;
        return this;
    }

    public String clientVersion = "";

    public AddApplianceRequest setClientVersion(String value) {
        this.clientVersion = value;
        return this;
    }

    public int connectType = 0;

    public AddApplianceRequest setConnectType(int value) {
        this.connectType = value;
        return this;
    }

    /** The central air form's count: the appliance's protocol (1 for a central unit). */
    public AddApplianceRequest setCount(int value) {
        // Shares the protocol field with setProtoc and setProtocol, so whichever call runs last
        // decides the value of field 920.
        this.protocol = value;
        return this;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public AddApplianceRequest setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int flag = 0;

    public AddApplianceRequest setFlag(int value) {
        this.flag = value;
        return this;
    }

    public int iconId = 0;

    public AddApplianceRequest setIconId(int value) {
        this.iconId = value;
        return this;
    }

    /** The brand; an appliance added by its model alone (the RS-485 sensors and lights) is made by its model. */
    public String getManufacturer() {
        // Falls back in order: brand when non-empty, else applianceModel when non-empty, else
        // modelCode. For example, brand "", applianceModel "" and modelCode "A1" give "A1".
        return this.brand == null || this.brand.isEmpty() ? getModel() : this.brand;
    }

    public AddApplianceRequest setManufacturer(String value) {
        // Writes brand (field 905), the same field setBrand writes, so getManufacturer then
        // returns it if it is non-empty.
        return setBrand(value);
    }

    /** The appliance's model: a custom appliance's form names it by its model code (setModelCode). */
    public String getModel() {
        // Reads applianceModel regardless of its presence bit. An empty value falls through to
        // modelCode, which is sent separately as field 915.
        return applianceModel.isEmpty() ? this.modelCode : this.applianceModel;
    }

    public AddApplianceRequest setModel(String value) {
        // Goes through setApplianceModel, so a null argument throws and bit 0x40 is set.
        setApplianceModel(value);
        return this;
    }

    public String modelCode = "";

    public AddApplianceRequest setModelCode(String value) {
        this.modelCode = value;
        return this;
    }

    public String modelName = "";

    public AddApplianceRequest setModelName(String value) {
        this.modelName = value;
        return this;
    }

    public int moduleType = 0;

    public AddApplianceRequest setModuleType(int value) {
        this.moduleType = value;
        return this;
    }

    public String getName() {
        // Returns applianceName, field 6, whether or not bit 0x8 is set.
        return this.applianceName;
    }

    public AddApplianceRequest setName(String value) {
        // Routes through setApplianceName, so a null argument throws and bit 0x8 is set.
        setApplianceName(value);
        return this;
    }

    /** The auto-add's protocol (ApplianceAddSettingActivity): the request's protocol. */
    public AddApplianceRequest setProtoc(int value) {
        // Same field as setProtocol and setCount. A later call to any of them replaces this value.
        this.protocol = value;
        return this;
    }

    public int protocol = 0;

    public int getProtocol() {
        return this.protocol;
    }

    public AddApplianceRequest setProtocol(int value) {
        this.protocol = value;
        return this;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public AddApplianceRequest setRoomId(int value) {
        this.roomId = value;
        return this;
    }

    public String serial = "";

    public String getSerial() {
        return this.serial;
    }

    public AddApplianceRequest setSerial(String value) {
        this.serial = value;
        return this;
    }

    public String serialNum = "";

    public AddApplianceRequest setSerialNum(String value) {
        this.serialNum = value;
        return this;
    }

    /** The appliance's serial (the peephole and curtain add screens' name for it), kept as setSerial keeps it. */
    public AddApplianceRequest setSerialNumber(String value) {
        // Writes serial (field 922), the field setSerial and getSerial use. serialNum is a
        // separate field, 923.
        this.serial = value;
        return this;
    }

    public int serialParams = 0;

    public AddApplianceRequest setSerialParams(int value) {
        this.serialParams = value;
        return this;
    }

    public String softwareVersion = "";

    public AddApplianceRequest setSoftwareVersion(String value) {
        this.softwareVersion = value;
        return this;
    }

    public AddApplianceRequest setStatus(long value) {
        // The cast keeps only the low 32 bits, so 0x100000002L becomes 2. The result goes through
        // setApplianceStatus, which sets bit 0x2.
        setApplianceStatus((int) value);
        return this;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public AddApplianceRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subType = 0;

    public AddApplianceRequest setSubType(int value) {
        this.subType = value;
        return this;
    }

    public int getType() {
        // Returns applianceType, field 3, even when bit 0x1 is clear, in which case it reads 0.
        return this.applianceType;
    }

    public AddApplianceRequest setType(int value) {
        // Routes through setApplianceType, so bit 0x1 is set and the value is sent even if it is
        // 0.
        setApplianceType(value);
        return this;
    }

    public String version = "";

    public String getVersion() {
        return this.version;
    }

    public AddApplianceRequest setVersion(String value) {
        this.version = value;
        return this;
    }

    public int value = 0;

    public AddApplianceRequest setValue(int value) {
        // value is sent as field 932 only when non-zero.
        this.value = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Field 932 is written before 901 onward. Protobuf readers accept fields in any order, and
        // mergeAddedField matches by tag, not by position.
        if (this.value != 0) {
            output.writeInt32(932, this.value);
        }
        if (this.accessType != 0) {
            output.writeInt32(901, this.accessType);
        }
        if (this.address != 0) {
            output.writeInt32(903, this.address);
        }
        // A string needs both a null check and an emptiness check. Either case writes nothing, so
        // "" and null look the same to a receiver.
        if (this.appVersion != null && !this.appVersion.isEmpty()) {
            output.writeString(904, this.appVersion);
        }
        if (this.brand != null && !this.brand.isEmpty()) {
            output.writeString(905, this.brand);
        }
        if (this.channel != null && !this.channel.isEmpty()) {
            output.writeString(906, this.channel);
        }
        if (this.clientVersion != null && !this.clientVersion.isEmpty()) {
            output.writeString(907, this.clientVersion);
        }
        if (this.connectType != 0) {
            output.writeInt32(908, this.connectType);
        }
        if (this.deviceId != 0) {
            output.writeInt32(910, this.deviceId);
        }
        if (this.flag != 0) {
            output.writeInt32(911, this.flag);
        }
        if (this.iconId != 0) {
            output.writeInt32(912, this.iconId);
        }
        if (this.modelCode != null && !this.modelCode.isEmpty()) {
            output.writeString(915, this.modelCode);
        }
        if (this.modelName != null && !this.modelName.isEmpty()) {
            output.writeString(916, this.modelName);
        }
        if (this.moduleType != 0) {
            output.writeInt32(917, this.moduleType);
        }
        if (this.protocol != 0) {
            output.writeInt32(920, this.protocol);
        }
        if (this.roomId != 0) {
            output.writeInt32(921, this.roomId);
        }
        if (this.serial != null && !this.serial.isEmpty()) {
            output.writeString(922, this.serial);
        }
        if (this.serialNum != null && !this.serialNum.isEmpty()) {
            output.writeString(923, this.serialNum);
        }
        if (this.serialParams != 0) {
            output.writeInt32(925, this.serialParams);
        }
        if (this.softwareVersion != null && !this.softwareVersion.isEmpty()) {
            output.writeString(926, this.softwareVersion);
        }
        if (this.subId != 0) {
            output.writeInt32(928, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(929, this.subType);
        }
        if (this.version != null && !this.version.isEmpty()) {
            output.writeString(931, this.version);
        }
    }

    /**
     * Mirrors writeAddedFields condition for condition; a mismatch would make
     * computeSerializedSize disagree with what writeTo writes. Every tag here needs two bytes, so
     * an int costs 2 plus its varint; for example, flag 1 costs 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(932, this.value);
        }
        if (this.accessType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.accessType);
        }
        if (this.address != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.address);
        }
        if (this.appVersion != null && !this.appVersion.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(904, this.appVersion);
        }
        if (this.brand != null && !this.brand.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.brand);
        }
        if (this.channel != null && !this.channel.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.channel);
        }
        if (this.clientVersion != null && !this.clientVersion.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.clientVersion);
        }
        if (this.connectType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.connectType);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.deviceId);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.flag);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.iconId);
        }
        if (this.modelCode != null && !this.modelCode.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(915, this.modelCode);
        }
        if (this.modelName != null && !this.modelName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(916, this.modelName);
        }
        if (this.moduleType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.moduleType);
        }
        if (this.protocol != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(920, this.protocol);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(921, this.roomId);
        }
        if (this.serial != null && !this.serial.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(922, this.serial);
        }
        if (this.serialNum != null && !this.serialNum.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(923, this.serialNum);
        }
        if (this.serialParams != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(925, this.serialParams);
        }
        if (this.softwareVersion != null && !this.softwareVersion.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(926, this.softwareVersion);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(928, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(929, this.subType);
        }
        if (this.version != null && !this.version.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(931, this.version);
        }
        return size;
    }

    /**
     * Tags are the field number × 8 plus the wire type: 0 for int32 and 2 for strings. For
     * example, 7456 = 932 × 8 and 7234 = 904 × 8 + 2. A repeated tag overwrites the earlier value,
     * and returning false hands the tag back to mergeFrom's switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7456:
                this.value = input.readInt32();
                return true;
            case 7208:
                this.accessType = input.readInt32();
                return true;
            case 7224:
                this.address = input.readInt32();
                return true;
            case 7234:
                this.appVersion = input.readString();
                return true;
            case 7242:
                this.brand = input.readString();
                return true;
            case 7250:
                this.channel = input.readString();
                return true;
            case 7258:
                this.clientVersion = input.readString();
                return true;
            case 7264:
                this.connectType = input.readInt32();
                return true;
            case 7280:
                this.deviceId = input.readInt32();
                return true;
            case 7288:
                this.flag = input.readInt32();
                return true;
            case 7296:
                this.iconId = input.readInt32();
                return true;
            case 7322:
                this.modelCode = input.readString();
                return true;
            case 7330:
                this.modelName = input.readString();
                return true;
            case 7336:
                this.moduleType = input.readInt32();
                return true;
            case 7360:
                // A protocol parsed from field 920 lands in the member shared by setProtocol,
                // setProtoc and setCount.
                this.protocol = input.readInt32();
                return true;
            case 7368:
                this.roomId = input.readInt32();
                return true;
            case 7378:
                this.serial = input.readString();
                return true;
            case 7386:
                this.serialNum = input.readString();
                return true;
            case 7400:
                this.serialParams = input.readInt32();
                return true;
            case 7410:
                this.softwareVersion = input.readString();
                return true;
            case 7424:
                this.subId = input.readInt32();
                return true;
            case 7432:
                this.subType = input.readInt32();
                return true;
            case 7450:
                this.version = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
