/*
 * Carries the parameters of a power consumption query (channel, interval, start day, period,
 * limit, unit and device index) and converts them to and from the protobuf wire format. All seven
 * fields are int32 values, each paired with one bit of presenceBits. The setters and mergeFrom set
 * that bit, and the clear methods and reset drop it. writeTo and computeSerializedSize emit a
 * field only when its bit is on. When decoding, period is the only field whose value is checked: a
 * value outside 0 to 3 is consumed from the input but not stored. Encoding applies no such check.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 获取智能插座用电量的请求消息
 */
public final class ListSmartSwitchPowerConsumptionRequest extends
        MessageNano {

    public static volatile ListSmartSwitchPowerConsumptionRequest[] _emptyArray;


    /**
     * Returns one shared empty array, created the first time under the library's lock, with a
     * second null check so that two racing callers store only one array.
     */
    public static ListSmartSwitchPowerConsumptionRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListSmartSwitchPowerConsumptionRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit mask of the fields that have been set.
     */
    public int presenceBits;
    /**
     * <pre>
     * 开始天
     * </pre>
     */
    public int startDay;
    /**
     * <pre>
     * 时间周期
     * </pre>
     */
    public int period;
    /**
     * <pre>
     * 返回条数
     * </pre>
     */
    public int limit;
    /**
     * <pre>
     * 返回的单位
     * </pre>
     */
    public int unit;
    /**
     * <pre>
     * 设备索引
     * </pre>
     */
    public int deviceIndex;
    /**
     * <pre>
     * 通道号
     * </pre>
     */
    public int channel;
    /**
     * <pre>
     * 间隔
     * </pre>
     */
    public int interval;

    /**
     * reset zeroes every field and clears every bit, so a new instance encodes none of its own
     * fields until a setter runs.
     */
    public ListSmartSwitchPowerConsumptionRequest() {
        reset();
    }

    /**
     * <pre>
     * 设备索引
     * </pre>
     */
    public ListSmartSwitchPowerConsumptionRequest setDeviceIndex(int value) {
        deviceIndex = value;
        // deviceIndex is field 7 and so uses the seventh bit, 0x40. Masks follow field numbers in
        // writeTo, not the order in which these setters appear.
        presenceBits |= 0x00000040;
        return this;
    }
    public ListSmartSwitchPowerConsumptionRequest clearDeviceIndex() {
        deviceIndex = 0;
        // Clearing the bit is what stops field 7 being sent; zeroing the value alone would still
        // send a 0.
        presenceBits &= ~0x00000040;
        return this;
    }

    /**
     * <pre>
     * 间隔
     * </pre>
     */
    public ListSmartSwitchPowerConsumptionRequest setInterval(int value) {
        interval = value;
        // interval is field 2, hence mask 0x2; the same mask must be used in hasInterval, writeTo,
        // computeSerializedSize and mergeFrom.
        presenceBits |= 0x00000002;
        return this;
    }
    public ListSmartSwitchPowerConsumptionRequest clearInterval() {
        interval = 0;
        presenceBits &= ~0x00000002;
        return this;
    }

    /**
     * <pre>
     * 通道号
     * </pre>
     */
    public ListSmartSwitchPowerConsumptionRequest setChannel(int value) {
        channel = value;
        // channel is field 1 and takes the lowest bit, 0x1.
        presenceBits |= 0x00000001;
        return this;
    }
    public ListSmartSwitchPowerConsumptionRequest clearChannel() {
        channel = 0;
        presenceBits &= ~0x00000001;
        return this;
    }

    /**
     * <pre>
     * 返回的单位
     * </pre>
     */
    public ListSmartSwitchPowerConsumptionRequest setUnit(int value) {
        unit = value;
        presenceBits |= 0x00000020;
        return this;
    }
    public ListSmartSwitchPowerConsumptionRequest clearUnit() {
        unit = 0;
        presenceBits &= ~0x00000020;
        return this;
    }

    /**
     * <pre>
     * 时间周期
     * </pre>
     */
    public ListSmartSwitchPowerConsumptionRequest setPeriod(int value) {
        period = value;
        // Stores any int without a range check. Only mergeFrom limits period to 0 through 3, so a
        // value set here can be encoded even though this class would drop it on decoding.
        presenceBits |= 0x00000008;
        return this;
    }
    public ListSmartSwitchPowerConsumptionRequest clearPeriod() {
        period = 0;
        presenceBits &= ~0x00000008;
        return this;
    }

    /**
     * <pre>
     * 返回条数
     * </pre>
     */
    public ListSmartSwitchPowerConsumptionRequest setLimit(int value) {
        limit = value;
        presenceBits |= 0x00000010;
        return this;
    }
    public ListSmartSwitchPowerConsumptionRequest clearLimit() {
        limit = 0;
        presenceBits &= ~0x00000010;
        return this;
    }

    /**
     * <pre>
     * 开始天
     * </pre>
     */
    public ListSmartSwitchPowerConsumptionRequest setStartDay(int value) {
        // startDay is field 3, hence mask 0x4.
        startDay = value;
        presenceBits |= 0x00000004;
        return this;
    }
    public ListSmartSwitchPowerConsumptionRequest clearStartDay() {
        startDay = 0;
        presenceBits &= ~0x00000004;
        return this;
    }

    /**
     * <pre>
     * 通道号
     * </pre>
     */
    public int getChannel() {
        return channel;
    }

    /**
     * <pre>
     * 返回的单位
     * </pre>
     */
    public int getUnit() {
        return unit;
    }

    /**
     * <pre>
     * 时间周期
     * </pre>
     */
    public int getPeriod() {
        return period;
    }

    /**
     * <pre>
     * 返回条数
     * </pre>
     */
    public int getLimit() {
        return limit;
    }

    /**
     * <pre>
     * 设备索引
     * </pre>
     */
    public int getDeviceIndex() {
        return deviceIndex;
    }

    /**
     * <pre>
     * 开始天
     * </pre>
     */
    public int getStartDay() {
        return startDay;
    }

    /**
     * <pre>
     * 间隔
     * </pre>
     */
    public int getInterval() {
        return interval;
    }

    /**
     * <pre>
     * 通道号
     * </pre>
     */
    public boolean hasChannel() {
        // Needed to tell an explicit channel of 0 from an unset one, since getChannel returns 0 in
        // both cases.
        return (presenceBits & 0x00000001) != 0;
    }

    /**
     * <pre>
     * 返回的单位
     * </pre>
     */
    public boolean hasUnit() {
        return (presenceBits & 0x00000020) != 0;
    }

    /**
     * <pre>
     * 时间周期
     * </pre>
     */
    public boolean hasPeriod() {
        return (presenceBits & 0x00000008) != 0;
    }

    /**
     * <pre>
     * 返回条数
     * </pre>
     */
    public boolean hasLimit() {
        return (presenceBits & 0x00000010) != 0;
    }

    /**
     * <pre>
     * 设备索引
     * </pre>
     */
    public boolean hasDeviceIndex() {
        return (presenceBits & 0x00000040) != 0;
    }

    /**
     * <pre>
     * 开始天
     * </pre>
     */
    public boolean hasStartDay() {
        return (presenceBits & 0x00000004) != 0;
    }

    /**
     * <pre>
     * 间隔
     * </pre>
     */
    public boolean hasInterval() {
        return (presenceBits & 0x00000002) != 0;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields are written in ascending field-number order, each as a varint key followed by its
        // value, and only when its bit is set.
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt32(1, channel);
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt32(2, interval);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeInt32(3, startDay);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeInt32(4, period);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeInt32(5, limit);
        }
        if ((presenceBits & 0x00000020) != 0) {
            output.writeInt32(6, unit);
        }
        if ((presenceBits & 0x00000040) != 0) {
            output.writeInt32(7, deviceIndex);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must add exactly the bytes writeTo produces, under the same bit tests. Example: channel
        // = 2 costs one key byte plus one value byte, 2 bytes; limit = -1 is sign-extended to a
        // ten-byte varint and costs 11.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, channel);
        }
        if ((presenceBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, interval);
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, startDay);
        }
        if ((presenceBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, period);
        }
        if ((presenceBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, limit);
        }
        if ((presenceBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, unit);
        }
        if ((presenceBits & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, deviceIndex);
        }
        return size;
    }

    @Override
    public ListSmartSwitchPowerConsumptionRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads keys until readTag returns 0 at the end of the input or parseUnknownField reports
        // an end-group key. Keys are the field number shifted left three bits for varints, so
        // channel arrives as 8, period as 4 << 3 = 32 and deviceIndex as 56.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unlisted keys are skipped and not kept, so encoding this object again drops
                    // them.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Overwrites the current value; fields missing from the input keep what the
                    // instance already held, so reset before reusing an instance.
                    channel = input.readInt32();
                    presenceBits |= 0x00000001;
                    break;
                }
                case 16: {
                    interval = input.readInt32();
                    presenceBits |= 0x00000002;
                    break;
                }
                case 24: {
                    startDay = input.readInt32();
                    presenceBits |= 0x00000004;
                    break;
                }
                case 32: {
                    // The varint is read before the check, so a rejected value is still consumed
                    // and parsing goes on with the next key.
                    int value = input.readInt32();
                    // Only the known enum values 0..3 are accepted; others are skipped.
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            // Stored only for accepted values, so a rejected one leaves any
                            // earlier period and bit 0x8 as they were. Example: reading field 4
                            // with 2 and then with 7 ends with period = 2 and hasPeriod true.
                            period = value;
                            presenceBits |= 0x00000008;
                            break;
                        }
                    }

                    break;
                }
                case 40: {
                    limit = input.readInt32();
                    presenceBits |= 0x00000010;
                    break;
                }
                case 48: {
                    unit = input.readInt32();
                    presenceBits |= 0x00000020;
                    break;
                }
                case 56: {
                    deviceIndex = input.readInt32();
                    presenceBits |= 0x00000040;
                    break;
                }
            }
        }
    }

    public static ListSmartSwitchPowerConsumptionRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Decodes into a fresh instance, so fields missing from data keep their defaults with bits
        // clear; malformed data raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(
                new ListSmartSwitchPowerConsumptionRequest(), data);
    }

    public static ListSmartSwitchPowerConsumptionRequest parseFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        // mergeFrom reads until the input ends, so the input must be limited to this message's
        // bytes when the message is embedded in a larger stream.
        return new ListSmartSwitchPowerConsumptionRequest().mergeFrom(input);
    }

    public ListSmartSwitchPowerConsumptionRequest reset() {
        // Clearing presenceBits is what empties the message on the wire; the zeroes of the seven
        // numbered fields only restore the getters' defaults. The added fields are sent only when
        // nonzero, so zeroing them is what drops them.
        presenceBits = 0;
        channel = 0;
        interval = 0;
        startDay = 0;
        period = 0;
        limit = 0;
        unit = 0;
        deviceIndex = 0;
        day = 0;
        deviceId = 0;
        familyId = 0;
        month = 0;
        subId = 0;
        type = 0;
        year = 0;
        // -1 marks the stored serialized size as not computed, so the next size request
        // recalculates it.
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int day = 0;

    public ListSmartSwitchPowerConsumptionRequest setDay(int value) {
        this.day = value;
        return this;
    }

    public int deviceId = 0;

    public ListSmartSwitchPowerConsumptionRequest setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int familyId = 0;

    public ListSmartSwitchPowerConsumptionRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public int month = 0;

    public ListSmartSwitchPowerConsumptionRequest setMonth(int value) {
        this.month = value;
        return this;
    }

    public int subId = 0;

    public ListSmartSwitchPowerConsumptionRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int type = 0;

    public ListSmartSwitchPowerConsumptionRequest setType(int value) {
        this.type = value;
        return this;
    }

    public int year = 0;

    public ListSmartSwitchPowerConsumptionRequest setYear(int value) {
        this.year = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.day != 0) {
            output.writeInt32(901, this.day);
        }
        if (this.deviceId != 0) {
            output.writeInt32(902, this.deviceId);
        }
        if (this.familyId != 0) {
            output.writeInt32(903, this.familyId);
        }
        if (this.month != 0) {
            output.writeInt32(904, this.month);
        }
        if (this.subId != 0) {
            output.writeInt32(905, this.subId);
        }
        if (this.type != 0) {
            output.writeInt32(906, this.type);
        }
        if (this.year != 0) {
            output.writeInt32(907, this.year);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.day != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.day);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.deviceId);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.familyId);
        }
        if (this.month != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.month);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.subId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.type);
        }
        if (this.year != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.year);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.day = input.readInt32();
                return true;
            case 7216:
                this.deviceId = input.readInt32();
                return true;
            case 7224:
                this.familyId = input.readInt32();
                return true;
            case 7232:
                this.month = input.readInt32();
                return true;
            case 7240:
                this.subId = input.readInt32();
                return true;
            case 7248:
                this.type = input.readInt32();
                return true;
            case 7256:
                this.year = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
