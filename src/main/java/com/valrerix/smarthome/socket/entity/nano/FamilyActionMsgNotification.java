package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Protobuf nano message that uses the same presence rule as FamilyActionMsg: bit = 1 << (field
 * number - 1). It shares field numbers 1–6 and 8 with FamilyActionMsg. Field 7 here is userId
 * (int64) and field 9 is level (int32), where FamilyActionMsg has roomName and updateTime.
 */
public final class FamilyActionMsgNotification extends
        MessageNano {

    /**
     * Volatile, so the double-checked initialisation in emptyArray publishes a fully built array.
     */
    public static volatile FamilyActionMsgNotification[] _emptyArray;
    public int bitField;

    public long timestamp;

    public int actionType;

    public int state;

    public String deviceId;

    public long createTime;

    public String familyName;

    public long userId;

    public String description;

    public int level;

    /**
     * The second check under the shared lock keeps this to one array when threads race past the
     * first check.
     */
    public static FamilyActionMsgNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyActionMsgNotification[0];
                }
            }
        }
        return _emptyArray;
    }


    /**
     * Starts from clear(): strings are "", numbers 0, and no field is present.
     */
    public FamilyActionMsgNotification() {
        this.clear();
    }

    public int getState() {
        return state;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFamilyName() {
        return familyName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getLevel() {
        return level;
    }

    public long getUserId() {
        return userId;
    }

    public String getDescription() {
        return description;
    }

    public int getActionType() {
        return actionType;
    }

    public boolean hasState() {
        return (bitField & 0x00000004) != 0;
    }

    /**
     * Marks the field present even for 0, so a zero state is still written.
     */
    public FamilyActionMsgNotification setState(
            int value) {
        this.state = value;
        bitField |= 0x00000004;
        return this;
    }

    public FamilyActionMsgNotification clearState() {
        this.state = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public boolean hasDeviceId() {
        return (bitField & 0x00000008) != 0;
    }

    /**
     * Rejects null so that a present string field always has an encodable value. The clear method
     * restores "".
     */
    public FamilyActionMsgNotification setDeviceId(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceId = value;
        bitField |= 0x00000008;
        return this;
    }

    public FamilyActionMsgNotification clearDeviceId() {
        this.deviceId = "";
        bitField &= ~0x00000008;
        return this;
    }

    public boolean hasCreateTime() {
        return (bitField & 0x00000010) != 0;
    }

    public FamilyActionMsgNotification setCreateTime(
            long value) {
        this.createTime = value;
        bitField |= 0x00000010;
        return this;
    }

    public FamilyActionMsgNotification clearCreateTime() {
        this.createTime = 0L;
        bitField &= ~0x00000010;
        return this;
    }

    public boolean hasFamilyName() {
        return (bitField & 0x00000020) != 0;
    }

    public FamilyActionMsgNotification setFamilyName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.familyName = value;
        bitField |= 0x00000020;
        return this;
    }

    public FamilyActionMsgNotification clearFamilyName() {
        this.familyName = "";
        bitField &= ~0x00000020;
        return this;
    }

    public boolean hasTimestamp() {
        return (bitField & 0x00000001) != 0;
    }

    /**
     * Sets the bit even for 0L, so a zero timestamp is still serialized.
     */
    public FamilyActionMsgNotification setTimestamp(
            long value) {
        this.timestamp = value;
        bitField |= 0x00000001;
        return this;
    }

    public boolean hasActionType() {
        return (bitField & 0x00000002) != 0;
    }

    public boolean hasLevel() {
        return (bitField & 0x00000100) != 0;
    }


    public boolean hasUserId() {
        return (bitField & 0x00000040) != 0;
    }

    public boolean hasDescription() {
        return (bitField & 0x00000080) != 0;
    }

    public FamilyActionMsgNotification clearUserId() {
        this.userId = 0L;
        bitField &= ~0x00000040;
        return this;
    }

    public FamilyActionMsgNotification clearDescription() {
        this.description = "";
        bitField &= ~0x00000080;
        return this;
    }


    /**
     * Takes any int, but mergeFrom keeps level only for 0–5.
     */
    public FamilyActionMsgNotification setLevel(int value) {
        this.level = value;
        bitField |= 0x00000100;
        return this;
    }

    public FamilyActionMsgNotification setUserId(long value) {
        this.userId = value;
        bitField |= 0x00000040;
        return this;
    }

    public FamilyActionMsgNotification setDescription(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.description = value;
        bitField |= 0x00000080;
        return this;
    }

    /**
     * Takes any int, but mergeFrom keeps only 0–12 and 101.
     */
    public FamilyActionMsgNotification setActionType(
            int value) {
        this.actionType = value;
        bitField |= 0x00000002;
        return this;
    }

    public FamilyActionMsgNotification clearTimestamp() {
        this.timestamp = 0L;
        bitField &= ~0x00000001;
        return this;
    }

    public FamilyActionMsgNotification clearActionType() {
        this.actionType = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public FamilyActionMsgNotification clearLevel() {
        this.level = 0;
        bitField &= ~0x00000100;
        return this;
    }

    /**
     * Emits each field whose bit is set, in field-number order. Keep it in step with
     * computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt64(1, this.timestamp);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, this.actionType);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3, this.state);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeString(4, this.deviceId);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeInt64(5, this.createTime);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeString(6, this.familyName);
        }
        if ((bitField & 0x00000040) != 0) {
            output.writeInt64(7, this.userId);
        }
        if ((bitField & 0x00000080) != 0) {
            output.writeString(8, this.description);
        }
        if ((bitField & 0x00000100) != 0) {
            output.writeInt32(9, this.level);
        }
        super.writeTo(output);
    }

    /**
     * Must size exactly the fields writeTo writes, under the same bits.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1,
                    this.timestamp);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2,
                    this.actionType);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.state);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4,
                    this.deviceId);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5,
                    this.createTime);
        }
        if ((bitField & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6,
                    this.familyName);
        }
        if ((bitField & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.userId);
        }
        if ((bitField & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8,
                    this.description);
        }
        if ((bitField & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.level);
        }
        return size;
    }

    /**
     * Reads until tag 0 and overwrites fields in place; a repeated field keeps its last value.
     * Listing default first does not change matching: it still runs only for tags that no case
     * names.
     */
    @Override
    public FamilyActionMsgNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // A false return means an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.timestamp = input.readInt64();
                    bitField |= 0x00000001;
                    break;
                }
                // Values outside 0–12 and 101 are discarded, leaving actionType and its bit as
                // they were.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 101:
                            this.actionType = value;
                            bitField |= 0x00000002;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 24: {
                    this.state = input.readInt32();
                    bitField |= 0x00000004;
                    break;
                }
                case 34: {
                    this.deviceId = input.readString();
                    bitField |= 0x00000008;
                    break;
                }
                case 40: {
                    this.createTime = input.readInt64();
                    bitField |= 0x00000010;
                    break;
                }
                case 50: {
                    this.familyName = input.readString();
                    bitField |= 0x00000020;
                    break;
                }
                // 56 = 7 << 3, field 7 as a varint.
                case 56: {
                    this.userId = input.readInt64();
                    bitField |= 0x00000040;
                    break;
                }
                case 66: {
                    this.description = input.readString();
                    bitField |= 0x00000080;
                    break;
                }
                // 72 = 9 << 3, field 9 as a varint. Level is stored only for 0–5; other values are
                // dropped.
                case 72: {

                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.level = value;
                            bitField |= 0x00000100;
                            break;
                        default:
                            break;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Parses into a fresh instance. Malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static FamilyActionMsgNotification parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyActionMsgNotification(),
                data);
    }

    /**
     * Reads until tag 0 or an end-group tag, so the input must hold only this message.
     */
    public static FamilyActionMsgNotification parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new FamilyActionMsgNotification().mergeFrom(input);
    }

    /**
     * Resets every field and presence bit. cachedSize = -1 forces the serialized size to be
     * recomputed.
     */
    public FamilyActionMsgNotification clear() {
        bitField = 0;
        timestamp = 0L;
        actionType = 0;
        state = 0;
        deviceId = "";
        createTime = 0L;
        familyName = "";
        userId = 0L;
        description = "";
        level = 0;
        cachedSize = -1;
        return this;
    }
}
