/*
 * Holds a family action notification as a protobuf-nano message, encoded and decoded the same way
 * as FamilyActionMsg but with fewer fields. Nine core fields, numbers 1 to 9, record presence in
 * bitField and are handled by the has, set and clear methods, writeTo, computeSerializedSize and
 * mergeFrom. Fourteen added fields, numbers 901 to 914, have no presence bit and go through
 * writeAddedFields, addedFieldsSize and mergeAddedField, which write them only when non-empty or
 * non-zero. Fields 1 to 6 and 8 match FamilyActionMsg in number and type, while 7 and 9 hold
 * userId and level here.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyActionMsgNotification extends
        MessageNano {

    /**
     * Shared zero-length array built lazily by emptyArray. It is volatile so that a thread which
     * sees it non-null also sees the finished array.
     */
    public static volatile FamilyActionMsgNotification[] _emptyArray;
    /**
     * Bit n-1 marks field n: 0x1 is timestamp (field 1), 0x40 is userId (field 7) and 0x100 is
     * level (field 9).
     */
    public int bitField;

    public long timestamp;

    /**
     * mergeFrom keeps only 0 to 12 and 101, while setActionType accepts any int.
     */
    public int actionType;

    public int state;

    public String deviceId;

    public long createTime;

    public String familyName;

    /**
     * Field 7 as int64 with tag 56. In FamilyActionMsg, field 7 is the string roomName with tag
     * 58, so each class skips the other's field 7 when parsing.
     */
    public long userId;

    public String description;

    /**
     * Field 9 as int32; mergeFrom keeps only 0 to 5, while setLevel stores any int.
     */
    public int level;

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
     * clear() runs after the field initializers, so strings start as "" and every presence bit
     * starts at zero.
     */
    public FamilyActionMsgNotification() {
        this.clear();
    }

    /**
     * Getters return the stored value regardless of the presence bits; use the has methods to tell
     * a default from a sent value.
     */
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
     * Setting 0 still sets bit 0x4, so writeTo emits tag 24 and a zero byte.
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
     * Null is rejected before anything changes; an empty string is accepted and sets bit 0x8.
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

    public FamilyActionMsgNotification setTimestamp(
            long value) {
        this.timestamp = value;
        bitField |= 0x00000001;
        return this;
    }

    /**
     * The has, set and clear methods are not in field order; each is tied to its field by its bit
     * value alone.
     */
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
     * Any int is stored and written. For example, setLevel(6) sends field 9 = 6, but parsing it
     * back drops the value and level stays 0 on a fresh instance.
     */
    public FamilyActionMsgNotification setLevel(int value) {
        this.level = value;
        bitField |= 0x00000100;
        return this;
    }

    /**
     * A negative id is written as a ten-byte varint after the one-byte tag 56.
     */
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
     * Stores any int and sets bit 0x2; values outside 0 to 12 and 101 do not survive a parse by
     * this class.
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
     * Emits the present core fields in ascending number from 1 to 9, then the added fields, then
     * whatever the base class writes. The conditions must match computeSerializedSize, because
     * MessageNano.toByteArray sizes its buffer from that count.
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
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Adds the added fields first; only matching conditions matter, not the order of the sum.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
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
     * Reads tags until readTag returns 0 or the library will not skip a tag. A repeated field
     * keeps its last value, and each read sets the bit its setter would.
     */
    @Override
    public FamilyActionMsgNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Added-field tags are checked before the switch, so they are never skipped as
            // unknown; tag 0 falls through to the end-of-input case.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // The default label comes before the cases, but Java matches switch labels by
                // value and not by position. Only tags with no case, such as 58, reach
                // parseUnknownField and are skipped.
                default: {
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
                case 16: {
                    // The value is always read, but outside 0 to 12 and 101 it is dropped and bit
                    // 0x2 is left unchanged.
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
                case 72: {

                    // The value is always read, but only 0 to 5 are stored. For example, 6 is
                    // consumed and ignored, and level keeps its earlier value.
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

    public static FamilyActionMsgNotification parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance from a whole byte array; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new FamilyActionMsgNotification(),
                data);
    }

    public static FamilyActionMsgNotification parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Parses from the stream's current position into a new instance until tag 0 or a tag the
        // library will not skip.
        return new FamilyActionMsgNotification().mergeFrom(input);
    }

    /**
     * Resets the core and added fields and all presence bits, and sets cachedSize to -1 so that no
     * stale size is reused.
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
        applicantId = "";
        applicantName = "";
        applyId = 0L;
        applyStatus = 0;
        applyTime = 0L;
        expireTime = 0L;
        familyId = 0;
        memberUid = 0L;
        msgType = 0;
        ownerUid = 0L;
        remark = "";
        senderId = 0;
        status = 0;
        targetId = 0;
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String applicantId = "";

    /**
     * The added fields have no has methods, so "" or 0 reads the same whether the field was unset
     * or simply not sent.
     */
    public String getApplicantId() {
        return this.applicantId;
    }

    public String applicantName = "";

    public String getApplicantName() {
        return this.applicantName;
    }

    public long applyId = 0L;

    public long getApplyId() {
        return this.applyId;
    }

    public int applyStatus = 0;

    public int getApplyStatus() {
        return this.applyStatus;
    }

    public long applyTime = 0L;

    public long getApplyTime() {
        return this.applyTime;
    }

    /**
     * Field 906 here is an int64 with tag 7248. FamilyActionMsg uses 906 for the string
     * deviceName, so neither class decodes the other's field 906.
     */
    public long expireTime = 0L;

    public long getExpireTime() {
        return this.expireTime;
    }

    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    public long memberUid = 0L;

    public long getMemberUid() {
        return this.memberUid;
    }

    public int msgType = 0;

    public int getMsgType() {
        return this.msgType;
    }

    public long ownerUid = 0L;

    public long getOwnerUid() {
        return this.ownerUid;
    }

    public String remark = "";

    public String getRemark() {
        return this.remark;
    }

    public int senderId = 0;

    public int getSenderId() {
        return this.senderId;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public int targetId = 0;

    public int getTargetId() {
        return this.targetId;
    }

    /**
     * Writes fields 901 to 914 in ascending order, skipping "", null and 0. For example, ownerUid
     * = 5 gives the two-byte tag 7280 and a one-byte value, three bytes in all.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.applicantId != null && !this.applicantId.isEmpty()) {
            output.writeString(901, this.applicantId);
        }
        if (this.applicantName != null && !this.applicantName.isEmpty()) {
            output.writeString(902, this.applicantName);
        }
        if (this.applyId != 0) {
            output.writeInt64(903, this.applyId);
        }
        if (this.applyStatus != 0) {
            output.writeInt32(904, this.applyStatus);
        }
        if (this.applyTime != 0) {
            output.writeInt64(905, this.applyTime);
        }
        if (this.expireTime != 0) {
            output.writeInt64(906, this.expireTime);
        }
        if (this.familyId != 0) {
            output.writeInt32(907, this.familyId);
        }
        if (this.memberUid != 0) {
            output.writeInt64(908, this.memberUid);
        }
        if (this.msgType != 0) {
            output.writeInt32(909, this.msgType);
        }
        if (this.ownerUid != 0) {
            output.writeInt64(910, this.ownerUid);
        }
        if (this.remark != null && !this.remark.isEmpty()) {
            output.writeString(911, this.remark);
        }
        if (this.senderId != 0) {
            output.writeInt32(912, this.senderId);
        }
        if (this.status != 0) {
            output.writeInt32(913, this.status);
        }
        if (this.targetId != 0) {
            output.writeInt32(914, this.targetId);
        }
    }

    /**
     * Must mirror writeAddedFields branch for branch, or the computed size will disagree with the
     * bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.applicantId != null && !this.applicantId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(901, this.applicantId);
        }
        if (this.applicantName != null && !this.applicantName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.applicantName);
        }
        if (this.applyId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.applyId);
        }
        if (this.applyStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.applyStatus);
        }
        if (this.applyTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(905, this.applyTime);
        }
        if (this.expireTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(906, this.expireTime);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.familyId);
        }
        if (this.memberUid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(908, this.memberUid);
        }
        if (this.msgType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.msgType);
        }
        if (this.ownerUid != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(910, this.ownerUid);
        }
        if (this.remark != null && !this.remark.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(911, this.remark);
        }
        if (this.senderId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.senderId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.status);
        }
        if (this.targetId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.targetId);
        }
        return size;
    }

    /**
     * Returns true after reading a matching field, and false leaves the tag for the core switch.
     * Cases are (number << 3) | wire type; for example, 7290 is 911 << 3 | 2 for the string
     * remark, and 7280 is 910 << 3 | 0 for the varint ownerUid.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7210:
                this.applicantId = input.readString();
                return true;
            case 7218:
                this.applicantName = input.readString();
                return true;
            case 7224:
                this.applyId = input.readInt64();
                return true;
            case 7232:
                this.applyStatus = input.readInt32();
                return true;
            case 7240:
                this.applyTime = input.readInt64();
                return true;
            case 7248:
                this.expireTime = input.readInt64();
                return true;
            case 7256:
                this.familyId = input.readInt32();
                return true;
            case 7264:
                this.memberUid = input.readInt64();
                return true;
            case 7272:
                this.msgType = input.readInt32();
                return true;
            case 7280:
                this.ownerUid = input.readInt64();
                return true;
            case 7290:
                this.remark = input.readString();
                return true;
            case 7296:
                this.senderId = input.readInt32();
                return true;
            case 7304:
                this.status = input.readInt32();
                return true;
            case 7312:
                this.targetId = input.readInt32();
                return true;
            // Tag 0, every core tag and every unknown tag return false here and are handled by
            // mergeFrom's switch.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
