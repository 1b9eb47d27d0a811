/*
 * Carries a batch of DeviceRuleInfo messages together with six scalar header fields, in the
 * protobuf nano wire format. The scalars use the same presence-bit scheme as the other messages.
 * rules is a repeated embedded message under field 6: it is written and sized element by element
 * with null entries skipped, and parsing appends to any array already present. Each element goes
 * through DeviceRuleInfo's own computeSerializedSize, writeTo and mergeFrom, so the element's
 * extra fields travel with it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceRuleSettingAddedNotification extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray() under InternalNano.LAZY_INIT_LOCK;
     * volatile so the unlocked check sees a fully built array.
     */
    public static volatile DeviceRuleSettingAddedNotification[] _emptyArray;
    // Presence bits: 1 = timestamp, 2 = version, 4 = sourceType, 8 = ownerId, 0x10 = category, 0x20 = ruleCount
    public int bitField0_;
    public int category;
    public int ownerId;
    /**
     * Field 7, set on its own; nothing in this class derives it from rules.length.
     */
    public int ruleCount;
    /**
     * Repeated field 6, outside the bitmask: it is written only when it is non-null and non-empty,
     * and each non-null element becomes one embedded message.
     */
    public DeviceRuleInfo[] rules;
    public int sourceType;
    public long timestamp;
    public int version;

    public static DeviceRuleSettingAddedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRuleSettingAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceRuleSettingAddedNotification() {
        clear();
    }

    /**
     * Resets every field; rules points at DeviceRuleInfo's shared zero-length array rather than
     * null, and cachedSize -1 makes the next size query recompute.
     */
    public DeviceRuleSettingAddedNotification clear() {
        this.bitField0_ = 0;
        this.timestamp = 0;
        this.version = 0;
        this.sourceType = 0;
        this.ownerId = 0;
        this.category = 0;
        this.rules = DeviceRuleInfo.emptyArray();
        this.ruleCount = 0;
        this.cachedSize = -1;
        return this;
    }

    public DeviceRuleSettingAddedNotification setTimestamp(long j) {
        this.timestamp = j;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 1) != 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public DeviceRuleSettingAddedNotification clearTimestamp() {
        this.timestamp = 0;
        // -2 is ~1, clearing only the timestamp bit; the other clear methods use -3, -5, -9, -17
        // and -33 for bits 2 to 32.
        this.bitField0_ &= -2;
        return this;
    }

    public DeviceRuleSettingAddedNotification setVersion(int i) {
        this.version = i;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasVersion() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getVersion() {
        return this.version;
    }

    public DeviceRuleSettingAddedNotification clearVersion() {
        this.version = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public DeviceRuleSettingAddedNotification setSourceType(int i) {
        this.sourceType = i;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasSourceType() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public DeviceRuleSettingAddedNotification clearSourceType() {
        this.sourceType = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public DeviceRuleSettingAddedNotification setOwnerId(int i) {
        this.ownerId = i;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasOwnerId() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getOwnerId() {
        return this.ownerId;
    }

    public DeviceRuleSettingAddedNotification clearOwnerId() {
        this.ownerId = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public DeviceRuleSettingAddedNotification setCategory(int i) {
        this.category = i;
        this.bitField0_ |= 16;
        return this;
    }

    public boolean hasCategory() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getCategory() {
        return this.category;
    }

    public DeviceRuleSettingAddedNotification clearCategory() {
        this.category = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public DeviceRuleSettingAddedNotification setRuleCount(int i) {
        this.ruleCount = i;
        this.bitField0_ |= 32;
        return this;
    }

    public boolean hasRuleCount() {
        return (this.bitField0_ & 32) != 0;
    }

    public int getRuleCount() {
        return this.ruleCount;
    }

    public DeviceRuleSettingAddedNotification clearRuleCount() {
        this.ruleCount = 0;
        this.bitField0_ &= -33;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Must total exactly the bytes writeTo emits, element by element for rules.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.version);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.sourceType);
        }
        if ((this.bitField0_ & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.ownerId);
        }
        if ((this.bitField0_ & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.category);
        }
        // null entries are skipped here and in writeTo alike, which keeps the computed size and
        // the output in step.
        DeviceRuleInfo[] deviceRuleInfoArr2 = this.rules;
        if (deviceRuleInfoArr2 != null && deviceRuleInfoArr2.length > 0) {
            int i = 0;
            while (true) {
                DeviceRuleInfo[] deviceRuleInfoArr3 = this.rules;
                if (i >= deviceRuleInfoArr3.length) {
                    break;
                }
                DeviceRuleInfo deviceRuleInfo = deviceRuleInfoArr3[i];
                if (deviceRuleInfo != null) {
                    // computeMessageSize counts the tag, the length prefix and the element's own
                    // computeSerializedSize; e.g. an element whose body is 4 bytes costs 1 + 1 + 4
                    // = 6.
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, deviceRuleInfo);
                }
                i++;
            }
        }
        return (this.bitField0_ & 32) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(7, this.ruleCount) : computeSerializedSize;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt64(1, this.timestamp);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.version);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.sourceType);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.ownerId);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.category);
        }
        // Elements are written in array order as length-delimited messages under field 6, between
        // category (5) and ruleCount (7), keeping ascending field number.
        DeviceRuleInfo[] deviceRuleInfoArr2 = this.rules;
        if (deviceRuleInfoArr2 != null && deviceRuleInfoArr2.length > 0) {
            int i = 0;
            while (true) {
                DeviceRuleInfo[] deviceRuleInfoArr3 = this.rules;
                if (i >= deviceRuleInfoArr3.length) {
                    break;
                }
                DeviceRuleInfo deviceRuleInfo = deviceRuleInfoArr3[i];
                if (deviceRuleInfo != null) {
                    codedOutputByteBufferNano.writeMessage(6, deviceRuleInfo);
                }
                i++;
            }
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputByteBufferNano.writeInt32(7, this.ruleCount);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DeviceRuleSettingAddedNotification mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // The end check comes first here because this message has no extra-field tags to try
            // before the switch.
            if (readTag == 0) {
                return this;
            }
            switch (readTag) {
                case 8:
                    this.timestamp = codedInputByteBufferNano.readInt64();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.version = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.sourceType = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.ownerId = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.category = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 16;
                    break;
                // Tag 50 is (6 << 3) | 2, one length-delimited rules element.
                case 50:
                    // Counts how many tag-50 entries follow in a row, starting with the current
                    // one, then rewinds so they can be read.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 50);
                    DeviceRuleInfo[] deviceRuleInfoArr = this.rules;
                    int length = deviceRuleInfoArr == null ? 0 : deviceRuleInfoArr.length;
                    // Appends rather than replaces: e.g. with 2 existing rules and 3 consecutive
                    // entries, the new array holds 5 and the old 2 are copied to indexes 0 and 1.
                    int i = repeatedFieldArrayLength + length;
                    DeviceRuleInfo[] deviceRuleInfoArr2 = new DeviceRuleInfo[i];
                    if (length != 0) {
                        System.arraycopy(deviceRuleInfoArr, 0, deviceRuleInfoArr2, 0, length);
                    }
                    // Reads every entry but the last, consuming the next tag 50 after each; in the
                    // example, indexes 2 and 3 are filled here.
                    while (length < i - 1) {
                        DeviceRuleInfo deviceRuleInfo = new DeviceRuleInfo();
                        deviceRuleInfoArr2[length] = deviceRuleInfo;
                        // readMessage reads the length prefix and merges that many bytes into the
                        // new element through DeviceRuleInfo.mergeFrom.
                        codedInputByteBufferNano.readMessage(deviceRuleInfo);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    // The last entry (index 4 in the example) is read without a further readTag,
                    // so the outer loop's readTag sees whatever field comes next.
                    DeviceRuleInfo deviceRuleInfo2 = new DeviceRuleInfo();
                    deviceRuleInfoArr2[length] = deviceRuleInfo2;
                    codedInputByteBufferNano.readMessage(deviceRuleInfo2);
                    this.rules = deviceRuleInfoArr2;
                    break;
                case 56:
                    this.ruleCount = codedInputByteBufferNano.readInt32();
                    this.bitField0_ |= 32;
                    break;
                default:
                    // Unrecognised fields are skipped and dropped; an end-group tag makes
                    // parseUnknownField return false and ends this message.
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public static DeviceRuleSettingAddedNotification parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeviceRuleSettingAddedNotification(), bArr);
    }

    public static DeviceRuleSettingAddedNotification parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeviceRuleSettingAddedNotification().mergeFrom(codedInputByteBufferNano);
    }
}
