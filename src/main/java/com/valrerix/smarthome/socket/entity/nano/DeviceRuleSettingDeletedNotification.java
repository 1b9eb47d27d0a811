/*
 * Holds one protocol buffer message with six optional scalar fields and a repeated DeviceRuleInfo
 * field, and converts it to and from the nano wire format. Each setter stores a value and raises
 * that field's bit in presenceBits. mergeFrom does the same as it reads tags, and writeTo and
 * computeSerializedSize emit or measure a scalar only when its bit is set. The repeated field has
 * no bit and is emitted whenever it holds elements. The constructor runs clear(), so a fresh
 * instance has no bits set, an empty ruleInfos and an unknown cached size.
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
 * 设备规则设置删除通知
 */
public final class DeviceRuleSettingDeletedNotification extends MessageNano {
    /**
     * Shared zero-length array, created on the first emptyArray() call. It is volatile so that a
     * thread skipping the lock still sees a fully built array.
     */
    public static volatile DeviceRuleSettingDeletedNotification[] emptyArrayCache;
    // 各字段是否已设置的标志位
    public int presenceBits;
    public int count;
    public int deviceType;
    /**
     * Never null after clear(). writeTo and computeSerializedSize skip null elements, so a null
     * slot is neither sent nor counted.
     */
    public DeviceRuleInfo[] ruleInfos;
    public long ruleId;
    public int ruleType;
    public int status;
    public int timeSlot;

    /**
     * Runs clear() so that every field starts at its default and no presence bit is set.
     */
    public DeviceRuleSettingDeletedNotification() {
        clear();
    }

    /**
     * 获取为空的数组
     * @return DeviceRuleSettingDeletedNotification实例数组
     */
    public static DeviceRuleSettingDeletedNotification[] emptyArray() {
        if (emptyArrayCache == null) {
            // The second null check, made under the shared nano lock, stops two threads that both
            // saw null from each creating an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new DeviceRuleSettingDeletedNotification[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Decodes a whole byte array into a new instance through the inherited static mergeFrom;
     * malformed input raises InvalidProtocolBufferNanoException.
     */
    public static DeviceRuleSettingDeletedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new DeviceRuleSettingDeletedNotification(), data);
    }

    /**
     * Reads until the input ends or an end-group tag arrives, so the stream must be limited to
     * this message's bytes.
     */
    public static DeviceRuleSettingDeletedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceRuleSettingDeletedNotification().mergeFrom(input);
    }


    public DeviceRuleSettingDeletedNotification clear() {
        // The bits of presenceBits are 1 ruleId, 2 ruleType, 4 deviceType, 8 timeSlot, 16 status
        // and 32 count; ruleInfos has none. Zeroing the field makes every has method return false.
        this.presenceBits = 0;
        this.ruleId = 0;
        this.ruleType = 0;
        this.deviceType = 0;
        this.timeSlot = 0;
        this.status = 0;
        this.ruleInfos = DeviceRuleInfo.emptyArray();
        this.count = 0;
        // -1 marks the cached size as unknown, so the next size query recomputes it instead of
        // using a figure from before the reset.
        this.cachedSize = -1;
        return this;
    }


    public DeviceRuleSettingDeletedNotification clearDeviceType() {
        this.deviceType = 0;
        // -5 is ~4 in two's complement, so only the deviceType bit is cleared. The other clear
        // methods use -3, -17, -2, -33 and -9 as the complements of 2, 16, 1, 32 and 8.
        this.presenceBits &= -5;
        return this;
    }


    public DeviceRuleSettingDeletedNotification clearRuleType() {
        this.ruleType = 0;
        this.presenceBits &= -3;
        return this;
    }


    public DeviceRuleSettingDeletedNotification clearStatus() {
        this.status = 0;
        this.presenceBits &= -17;
        return this;
    }


    public DeviceRuleSettingDeletedNotification clearRuleId() {
        this.ruleId = 0;
        this.presenceBits &= -2;
        return this;
    }


    public DeviceRuleSettingDeletedNotification clearCount() {
        this.count = 0;
        this.presenceBits &= -33;
        return this;
    }


    public DeviceRuleSettingDeletedNotification clearTimeSlot() {
        this.timeSlot = 0;
        this.presenceBits &= -9;
        return this;
    }

    public DeviceRuleSettingDeletedNotification setRuleId(long value) {
        this.ruleId = value;
        // Setting the bit means the value is written even when it is 0, which lets a receiver tell
        // an explicit zero from an absent field.
        this.presenceBits |= 1;
        return this;
    }

    public DeviceRuleSettingDeletedNotification setRuleType(int value) {
        this.ruleType = value;
        this.presenceBits |= 2;
        return this;
    }

    public DeviceRuleSettingDeletedNotification setDeviceType(int value) {
        this.deviceType = value;
        this.presenceBits |= 4;
        return this;
    }

    public DeviceRuleSettingDeletedNotification setTimeSlot(int value) {
        this.timeSlot = value;
        this.presenceBits |= 8;
        return this;
    }

    public DeviceRuleSettingDeletedNotification setStatus(int value) {
        this.status = value;
        this.presenceBits |= 16;
        return this;
    }

    public DeviceRuleSettingDeletedNotification setCount(int value) {
        this.count = value;
        this.presenceBits |= 32;
        return this;
    }

    /**
     * 获取设备类型
     *
     * @return 设备类型
     */
    public int getDeviceType() {
        return this.deviceType;
    }

    /**
     * 获取规则类型
     *
     * @return 规则类型
     */
    public int getRuleType() {
        return this.ruleType;
    }

    /**
     * 获取状态
     *
     * @return 状态int值
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * 获取规则ID
     *
     * @return 规则ID
     */
    public long getRuleId() {
        return this.ruleId;
    }

    /**
     * 获取数量
     *
     * @return 数量
     */
    public int getCount() {
        return this.count;
    }

    /**
     * 获取时间段
     *
     * @return 时间段
     */
    public int getTimeSlot() {
        return this.timeSlot;
    }

    /**
     * 判断是否存在设备类型
     *
     * @return 是否存在设备类型
     */
    public boolean hasDeviceType() {
        // Reports the bit, not the value: after setDeviceType(0) this is true and getDeviceType()
        // is 0, while after clear() it is false with the same 0.
        return (this.presenceBits & 4) != 0;
    }

    /**
     * 判断是否存在规则类型
     *
     * @return 是否存在规则类型
     */
    public boolean hasRuleType() {
        return (this.presenceBits & 2) != 0;
    }

    /**
     * 判断是否存在状态
     *
     * @return 是否存在状态
     */
    public boolean hasStatus() {
        return (this.presenceBits & 16) != 0;
    }

    /**
     * 判断是否存在规则ID
     *
     * @return 是否存在规则ID
     */
    public boolean hasRuleId() {
        return (this.presenceBits & 1) != 0;
    }

    /**
     * 判断是否存在数量
     *
     * @return 是否存在数量
     */
    public boolean hasCount() {
        return (this.presenceBits & 32) != 0;
    }

    /**
     * 判断是否存在时间段
     *
     * @return 是否存在时间段
     */
    public boolean hasTimeSlot() {
        return (this.presenceBits & 8) != 0;
    }


    @Override
    public DeviceRuleSettingDeletedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 at the end of the input, which ends the loop and returns this
            // message.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by three plus the wire type: 8 is field 1
            // as a varint, then 16, 24, 32 and 40 are fields 2 to 5, 50 is field 6
            // length-delimited and 56 is field 7.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (tag != 50) {
                                    if (tag != 56) {
                                        // Unknown fields are skipped; a false result means an
                                        // end-group tag was read, which also ends this message.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.count = input.readInt32();
                                        this.presenceBits |= 32;
                                    }
                                } else {
                                    // Counts how many field-6 tags follow one another, starting
                                    // with the one just read, so the array grows once per run.
                                    // Example: ruleInfos holds 2 entries and three tags of 50 come
                                    // in a row, so length is 2, i is 5, and the new 5-slot array
                                    // gets the old 2 copied first.
                                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                                    DeviceRuleInfo[] deviceRuleInfoArr = this.ruleInfos;
                                    int length = deviceRuleInfoArr == null ? 0 : deviceRuleInfoArr.length;
                                    int i = repeatedFieldArrayLength + length;
                                    DeviceRuleInfo[] deviceRuleInfoArr2 = new DeviceRuleInfo[i];
                                    if (length != 0) {
                                        System.arraycopy(this.ruleInfos, 0, deviceRuleInfoArr2, 0, length);
                                    }
                                    // Every element except the last is followed by readTag, which
                                    // consumes the next tag of the run. The last is read without
                                    // it, so the outer loop reads the following tag itself. In the
                                    // example, slots 2 and 3 are read in the loop and slot 4 after
                                    // it.
                                    while (length < i - 1) {
                                        deviceRuleInfoArr2[length] = new DeviceRuleInfo();
                                        input.readMessage(deviceRuleInfoArr2[length]);
                                        input.readTag();
                                        length++;
                                    }
                                    deviceRuleInfoArr2[length] = new DeviceRuleInfo();
                                    input.readMessage(deviceRuleInfoArr2[length]);
                                    this.ruleInfos = deviceRuleInfoArr2;
                                }
                            } else {
                                this.status = input.readInt32();
                                this.presenceBits |= 16;
                            }
                        } else {
                            this.timeSlot = input.readInt32();
                            this.presenceBits |= 8;
                        }
                    } else {
                        this.deviceType = input.readInt32();
                        this.presenceBits |= 4;
                    }
                } else {
                    this.ruleType = input.readInt32();
                    this.presenceBits |= 2;
                }
            } else {
                // Field 1 is the only 64-bit value and is read as a varint int64.
                this.ruleId = input.readInt64();
                this.presenceBits |= 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in field-number order, each scalar only when its bit is set; field 6 sits
        // between fields 5 and 7 to keep that order.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt64(1, this.ruleId);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.ruleType);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.deviceType);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.timeSlot);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.status);
        }
        DeviceRuleInfo[] deviceRuleInfoArr = this.ruleInfos;
        if (deviceRuleInfoArr != null && deviceRuleInfoArr.length > 0) {
            int i = 0;
            while (true) {
                DeviceRuleInfo[] deviceRuleInfoArr2 = this.ruleInfos;
                if (i >= deviceRuleInfoArr2.length) {
                    break;
                }
                DeviceRuleInfo deviceRuleInfo = deviceRuleInfoArr2[i];
                if (deviceRuleInfo != null) {
                    output.writeMessage(6, deviceRuleInfo);
                }
                i++;
            }
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(7, this.count);
        }
        // Called last, so anything the base class writes follows fields 1 to 7.
        super.writeTo(output);
    }


    @Override
    public int computeSerializedSize() {
        // Applies the same conditions as writeTo, field by field, so the total equals the bytes
        // writeTo produces. The two must change together, or a length prefix built from this size
        // would not match the written message.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.ruleId);
        }
        if ((this.presenceBits & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.ruleType);
        }
        if ((this.presenceBits & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.deviceType);
        }
        if ((this.presenceBits & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.timeSlot);
        }
        if ((this.presenceBits & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }
        DeviceRuleInfo[] deviceRuleInfoArr = this.ruleInfos;
        if (deviceRuleInfoArr != null && deviceRuleInfoArr.length > 0) {
            int i = 0;
            while (true) {
                DeviceRuleInfo[] deviceRuleInfoArr2 = this.ruleInfos;
                if (i >= deviceRuleInfoArr2.length) {
                    break;
                }
                DeviceRuleInfo deviceRuleInfo = deviceRuleInfoArr2[i];
                if (deviceRuleInfo != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, deviceRuleInfo);
                }
                i++;
            }
        }
        // The count field is added in the return only when bit 32 is set.
        return (this.presenceBits & 32) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(7, this.count) : computeSerializedSize;
    }
}
