/*
 * Holds one family action record as a protobuf-nano message and converts it to and from the
 * protobuf wire format. Seventeen core fields, numbers 1 to 17, record presence in the bitField
 * mask. Setters set a field's bit, clear methods drop it, and writeTo, computeSerializedSize and
 * mergeFrom all read those bits. Twenty-three added fields, numbers 901 to 923, have no bit and
 * are written only when non-empty or non-zero, through writeAddedFields, addedFieldsSize and
 * mergeAddedField. Parsing offers each tag first to mergeAddedField, then to the core switch, and
 * skips anything else, so unknown fields are not kept.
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
 * The fields are public and can be assigned directly, but a direct assignment to a core field
 * leaves its presence bit unchanged. On a fresh object, writeTo then omits that field even though
 * the getter returns the new value.
 */
public final class FamilyActionMsg extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray. It is volatile so that a thread which
     * sees it non-null also sees the finished array.
     */
    public static volatile FamilyActionMsg[] _emptyArray;
    /**
     * Presence mask for the core fields: bit n-1 (value 1 << (n-1)) marks field number n. The bits
     * run from 0x1 for timestamp (field 1) to 0x10000 for code (field 17), and bits above 16 are
     * unused.
     */
    public int bitField;

    public long timestamp;

    /**
     * mergeFrom accepts only 0 to 12 and 101 here, while setActionType stores any int and writeTo
     * sends it unchanged.
     */
    public int actionType;

    public int state;

    public String deviceId;

    public long createTime;

    public String familyName;

    public String roomName;

    public String description;

    public long updateTime;

    public String memberName;

    public String memberId;

    public String content;

    /**
     * mergeFrom keeps only 0 to 5, while setMode accepts any int.
     */
    public int mode;

    public String extra;

    public int sequence;

    public int count;
    public int code;

    /**
     * Double-checked locking on the library's shared lock. The unlocked test avoids locking once
     * the array exists, and the locked re-test means two threads that both saw null store only one
     * array.
     */
    public static FamilyActionMsg[] emptyArray() {
        if(_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if(_emptyArray == null) {
                    _emptyArray = new FamilyActionMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * clear() runs after the field initializers, so every string starts as "" rather than null and
     * every presence bit starts at zero.
     */
    public FamilyActionMsg() {
        this.clear();
    }

    /**
     * Getters return the stored value whether or not its bit is set, so use the matching has
     * method to tell a default from a value that was set or parsed.
     */
    public int getActionType() {
        return actionType;
    }

    public String getFamilyName() {
        return familyName;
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

    public long getTimestamp() {
        return timestamp;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getExtra() {
        return extra;
    }

    public String getDescription() {
        return description;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getCode() {
        return code;
    }
    public int getCount() {
        return count;
    }
    public int getMode() {
        return mode;
    }
    public int getSequence() {
        return sequence;
    }


    /**
     * Each core field has has, set and clear methods that share one bit, and that bit alone
     * decides whether writeTo emits the field.
     */
    public boolean hasTimestamp() {
        return (bitField & 0x00000001) != 0;
    }

    public FamilyActionMsg setTimestamp(long value) {
        this.timestamp = value;
        bitField |= 0x00000001;
        return this;
    }

    /**
     * Clearing the bit is what stops field 1 from being sent; zeroing the value alone would still
     * emit a 0.
     */
    public FamilyActionMsg clearTimestamp() {
        this.timestamp = 0L;
        bitField &= ~0x00000001;
        return this;
    }

    public boolean hasActionType() {
        return (bitField & 0x00000002) != 0;
    }

    /**
     * The bit is set for any value, including ones mergeFrom rejects. For example, 13 is written
     * as field 2, but parsing it back discards it and actionType keeps its previous value.
     */
    public FamilyActionMsg setActionType(int value) {
        this.actionType = value;
        bitField |= 0x00000002;
        return this;
    }

    public FamilyActionMsg clearActionType() {
        actionType = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public boolean hasState() {
        return (bitField & 0x00000004) != 0;
    }

    /**
     * Setting 0 still sets bit 0x4, so the field is sent. For example, setState(0) makes writeTo
     * emit tag 24 followed by 0, two bytes in all.
     */
    public FamilyActionMsg setState(int value) {
        this.state = value;
        bitField |= 0x00000004;
        return this;
    }

    public FamilyActionMsg clearState() {
        state = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public boolean hasDeviceId() {
        return (bitField & 0x00000008) != 0;
    }

    /**
     * Null is rejected before anything changes, so the field and its bit keep their old state. An
     * empty string is accepted and does set bit 0x8.
     */
    public FamilyActionMsg setDeviceId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceId = value;
        bitField |= 0x00000008;
        return this;
    }

    /**
     * Resets to "" as clear() does and drops bit 0x8, so writeTo skips field 4.
     */
    public FamilyActionMsg clearDeviceId() {
        deviceId = "";
        bitField &= ~0x00000008;
        return this;
    }

    public boolean hasCreateTime() {
        return (bitField & 0x00000010) != 0;
    }

    public FamilyActionMsg setCreateTime(long value) {
        this.createTime = value;
        bitField |= 0x00000010;
        return this;
    }

    public FamilyActionMsg clearCreateTime() {
        createTime = 0L;
        bitField &= ~0x00000010;
        return this;
    }

    public boolean hasFamilyName() {
        return (bitField & 0x00000020) != 0;
    }

    /**
     * Same null rule as setDeviceId, and bit 0x20 ties this value to field 6.
     */
    public FamilyActionMsg setFamilyName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.familyName = value;
        bitField |= 0x00000020;
        return this;
    }

    public FamilyActionMsg clearFamilyName() {
        familyName = "";
        bitField &= ~0x00000020;
        return this;
    }

    public boolean hasRoomName() {
        return (bitField & 0x00000040) != 0;
    }

    public FamilyActionMsg setRoomName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.roomName = value;
        bitField |= 0x00000040;
        return this;
    }

    public FamilyActionMsg clearRoomName() {
        roomName = "";
        bitField &= ~0x00000040;
        return this;
    }

    public boolean hasDescription() {
        return (bitField & 0x00000080) != 0;
    }

    public FamilyActionMsg setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.description = value;
        bitField |= 0x00000080;
        return this;
    }

    public FamilyActionMsg clearDescription() {
        description = "";
        bitField &= ~0x00000080;
        return this;
    }

    public boolean hasUpdateTime() {
        return (bitField & 0x00000100) != 0;
    }

    public FamilyActionMsg setUpdateTime(long value) {
        this.updateTime = value;
        bitField |= 0x00000100;
        return this;
    }

    public FamilyActionMsg clearUpdateTime() {
        this.updateTime = 0L;
        bitField &= ~0x00000100;
        return this;
    }

    public boolean hasMemberName() {
        return (bitField & 0x00000200) != 0;
    }

    public FamilyActionMsg setMemberName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.memberName = value;
        bitField |= 0x00000200;
        return this;
    }

    public FamilyActionMsg clearMemberName() {
        this.memberName = "";
        bitField &= ~0x00000200;
        return this;
    }

    public boolean hasMemberId() {
        return (bitField & 0x00000400) != 0;
    }

    public FamilyActionMsg setMemberId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.memberId = value;
        bitField |= 0x00000400;
        return this;
    }

    public FamilyActionMsg clearMemberId() {
        this.memberId = "";
        bitField &= ~0x00000400;
        return this;
    }

    public boolean hasContent() {
        return (bitField & 0x00000800) != 0;
    }

    public FamilyActionMsg setContent(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.content = value;
        bitField |= 0x00000800;
        return this;
    }

    public FamilyActionMsg clearContent() {
        this.content = "";
        bitField &= ~0x00000800;
        return this;
    }

    public boolean hasMode() {
        return (bitField & 0x00001000) != 0;
    }

    /**
     * Any int sets bit 0x1000, but a value outside 0 to 5, such as 7, is written out and then
     * dropped when this class parses it back.
     */
    public FamilyActionMsg setMode(int value) {
        this.mode = value;
        bitField |= 0x00001000;
        return this;
    }

    public FamilyActionMsg clearMode() {
        this.mode = 0;
        bitField &= ~0x00001000;
        return this;
    }

    public boolean hasExtra() {
        return (bitField & 0x00002000) != 0;
    }

    public FamilyActionMsg setExtra(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.extra = value;
        bitField |= 0x00002000;
        return this;
    }

    public FamilyActionMsg clearExtra() {
        this.extra = "";
        bitField &= ~0x00002000;
        return this;
    }

    public boolean hasSequence() {
        return (bitField & 0x00004000) != 0;
    }

    public FamilyActionMsg setSequence(int value) {
        this.sequence = value;
        bitField |= 0x00004000;
        return this;
    }

    public FamilyActionMsg clearSequence() {
        this.sequence = 0;
        bitField &= ~0x00004000;
        return this;
    }

    public boolean hasCount() {
        return (bitField & 0x00008000) != 0;
    }

    public FamilyActionMsg setCount(int value) {
        this.count = value;
        bitField |= 0x00008000;
        return this;
    }

    public FamilyActionMsg clearCount() {
        this.count = 0;
        bitField &= ~0x00008000;
        return this;
    }

    public boolean hasCode() {
        return (bitField & 0x00010000) != 0;
    }

    public FamilyActionMsg setCode(int value) {
        this.code = value;
        bitField |= 0x00010000;
        return this;
    }

    public FamilyActionMsg clearCode() {
        this.code = 0;
        bitField &= ~0x00010000;
        return this;
    }
    /**
     * Emits the present core fields in ascending number from 1 to 17, then the added fields 901 to
     * 923, then whatever the base class writes. Each branch must test exactly what
     * computeSerializedSize tests, because MessageNano.toByteArray sizes its buffer from that
     * count before writing.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt64(1, this.timestamp);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, this.actionType);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3, this.state);
        }
        // writeString emits the tag, the UTF-8 byte length and the bytes. For example, deviceId
        // "ab" gives tag 34, length 2 and two data bytes, four bytes in all.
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
            output.writeString(7, this.roomName);
        }
        if ((bitField & 0x00000080) != 0) {
            output.writeString(8, this.description);
        }
        if ((bitField & 0x00000100) != 0) {
            output.writeInt64(9, this.updateTime);
        }
        if ((bitField & 0x00000200) != 0) {
            output.writeString(10, this.memberName);
        }
        if ((bitField & 0x00000400) != 0) {
            output.writeString(11, this.memberId);
        }
        if ((bitField & 0x00000800) != 0) {
            output.writeString(12, this.content);
        }
        if ((bitField & 0x00001000) != 0) {
            output.writeInt32(13, this.mode);
        }
        if ((bitField & 0x00002000) != 0) {
            output.writeString(14, this.extra);
        }
        if ((bitField & 0x00004000) != 0) {
            output.writeInt32(15, this.sequence);
        }
        if ((bitField & 0x00008000) != 0) {
            output.writeInt32(16, this.count);
        }
        // int32 values are varints with sign extension, so negatives are long. For example, code =
        // -1 takes two tag bytes (136 exceeds 127) plus ten value bytes, twelve in all.
        if ((bitField & 0x00010000) != 0) {
            output.writeInt32(17, this.code);
        }
        // The added fields follow field 17 and have no presence bit; writeAddedFields decides from
        // their values what to write.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // The added fields are summed before the core ones. Order does not matter for a sum, only
        // that each condition matches the one in writeTo.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.actionType);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.state);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.createTime);
        }
        if ((bitField & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.familyName);
        }
        if ((bitField & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.roomName);
        }
        if ((bitField & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.description);
        }
        if ((bitField & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.updateTime);
        }
        if ((bitField & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.memberName);
        }
        if ((bitField & 0x00000400) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.memberId);
        }
        if ((bitField & 0x00000800) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.content);
        }
        if ((bitField & 0x00001000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.mode);
        }
        if ((bitField & 0x00002000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.extra);
        }
        if ((bitField & 0x00004000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.sequence);
        }
        if ((bitField & 0x00008000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.count);
        }
        if ((bitField & 0x00010000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.code);
        }
        return size;
    }


    /**
     * Reads tags until readTag returns 0 at the end of input, or until the library declines to
     * skip a tag. A field that appears twice keeps its last value, and each read sets the same bit
     * its setter would.
     */
    @Override
    public FamilyActionMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Added-field tags are tried first, so a tag such as 7210 (field 901 as a string: 901
            // << 3 | 2) never reaches the skip branch. Tag 0 is not matched there and falls
            // through to the end-of-input case.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Each tag is the field number shifted left three bits plus the wire type. For
                // example, 8 is field 1 as a varint and 34 is field 4 length-delimited (4 << 3 |
                // 2).
                case 8: {
                    this.timestamp = input.readInt64();
                    bitField |= 0x00000001;
                    break;
                }
                case 16: {
                    // The value is always consumed, but outside 0 to 12 and 101 it is discarded
                    // without setting bit 0x2. actionType then keeps what it held before, which is
                    // 0 on a fresh instance.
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
                case 58: {
                    this.roomName = input.readString();
                    bitField |= 0x00000040;
                    break;
                }
                case 66: {
                    this.description = input.readString();
                    bitField |= 0x00000080;
                    break;
                }
                case 72: {
                    this.updateTime = input.readInt64();
                    bitField |= 0x00000100;
                    break;
                }
                case 82: {
                    this.memberName = input.readString();
                    bitField |= 0x00000200;
                    break;
                }
                case 90: {
                    this.memberId = input.readString();
                    bitField |= 0x00000400;
                    break;
                }
                case 98: {
                    this.content = input.readString();
                    bitField |= 0x00000800;
                    break;
                }
                case 104: {
                    // Same filtering as actionType with the range 0 to 5; for example, 6 is read
                    // and dropped, and bit 0x1000 stays as it was.
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            this.mode = value;
                            bitField |= 0x00001000;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 114: {
                    this.extra = input.readString();
                    bitField |= 0x00002000;
                    break;
                }
                case 120: {
                    this.sequence = input.readInt32();
                    bitField |= 0x00004000;
                    break;
                }
                // Field 16 is the first core field whose tag needs two varint bytes, since 128 =
                // 16 << 3 exceeds 127.
                case 128: {
                    this.count = input.readInt32();
                    bitField |= 0x00008000;
                    break;
                }
                case 136: {
                    this.code = input.readInt32();
                    bitField |= 0x00010000;
                    break;
                }
                // Any other tag is skipped without being stored, including a known field number
                // sent with a different wire type, such as tag 10 for field 1. Parsing stops early
                // only when parseUnknownField returns false.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static FamilyActionMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Fills a fresh instance from a whole byte array; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new FamilyActionMsg(), data);
    }

    public static FamilyActionMsg parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Parses from the stream's current position into a new instance and stops at tag 0 or at a
        // tag the library will not skip.
        return new FamilyActionMsg().mergeFrom(input);
    }
    /**
     * Resets both field groups and every presence bit. It sets cachedSize to -1 so that a size
     * cached before the reset is not reused.
     */
    public FamilyActionMsg clear() {
        bitField = 0;
        timestamp = 0L;
        actionType = 0;
        state = 0;
        deviceId = "";
        createTime = 0L;
        familyName = "";
        roomName = "";
        description = "";
        updateTime = 0L;
        memberName = "";
        memberId = "";
        content = "";
        mode = 0;
        extra = "";
        sequence = 0;
        count = 0;
        code = 0;
        applicantId = "";
        applicantName = "";
        applyId = 0L;
        applyStatus = 0;
        applyTime = 0L;
        deviceName = "";
        expireTime = 0L;
        familyAvatar = "";
        familyCode = 0;
        flag = 0;
        handleResult = 0;
        inviterId = "";
        inviterName = "";
        msgId = 0;
        msgType = 0;
        notifyType = 0;
        operatorName = "";
        pictureUrl = "";
        reason = "";
        remark = "";
        role = 0;
        status = 0;
        targetName = "";
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String applicantId = "";

    /**
     * The added fields have no has methods, so "" or 0 here means either never set or not sent,
     * and the two cannot be told apart after a round trip.
     */
    public String getApplicantId() {
        return this.applicantId;
    }

    public String applicantName = "";

    public String getApplicantName() {
        return this.applicantName;
    }

    /**
     * Written as field 903 (int64) only when non-zero. A negative id is still written and costs
     * ten varint bytes plus two tag bytes.
     */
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

    public String deviceName = "";

    public String getDeviceName() {
        return this.deviceName;
    }

    public long expireTime = 0L;

    public long getExpireTime() {
        return this.expireTime;
    }

    public String familyAvatar = "";

    public String getFamilyAvatar() {
        return this.familyAvatar;
    }

    public int familyCode = 0;

    public int getFamilyCode() {
        return this.familyCode;
    }

    public int flag = 0;

    public int getFlag() {
        return this.flag;
    }

    public int handleResult = 0;

    public int getHandleResult() {
        return this.handleResult;
    }

    public String inviterId = "";

    public String getInviterId() {
        return this.inviterId;
    }

    public String inviterName = "";

    public String getInviterName() {
        return this.inviterName;
    }

    public int msgId = 0;

    public int getMsgId() {
        return this.msgId;
    }

    public int msgType = 0;

    public int getMsgType() {
        return this.msgType;
    }

    public int notifyType = 0;

    public int getNotifyType() {
        return this.notifyType;
    }

    public String operatorName = "";

    public String getOperatorName() {
        return this.operatorName;
    }

    public String pictureUrl = "";

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public String reason = "";

    public String getReason() {
        return this.reason;
    }

    public String remark = "";

    public String getRemark() {
        return this.remark;
    }

    public int role = 0;

    public int getRole() {
        return this.role;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public String targetName = "";

    public String getTargetName() {
        return this.targetName;
    }

    /**
     * Writes each added field in ascending number from 901 to 923, only when it differs from its
     * default. Strings are also skipped when null, because the public fields can be assigned null
     * directly. For example, applicantId "ab" takes two tag bytes (7210 exceeds 127), one length
     * byte and two data bytes, five in all.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.applicantId != null && !this.applicantId.isEmpty()) {
            output.writeString(901, this.applicantId);
        }
        if (this.applicantName != null && !this.applicantName.isEmpty()) {
            output.writeString(902, this.applicantName);
        }
        // Numeric added fields are tested with != 0, so negative values are written and only an
        // exact zero is left out.
        if (this.applyId != 0) {
            output.writeInt64(903, this.applyId);
        }
        if (this.applyStatus != 0) {
            output.writeInt32(904, this.applyStatus);
        }
        if (this.applyTime != 0) {
            output.writeInt64(905, this.applyTime);
        }
        if (this.deviceName != null && !this.deviceName.isEmpty()) {
            output.writeString(906, this.deviceName);
        }
        if (this.expireTime != 0) {
            output.writeInt64(907, this.expireTime);
        }
        if (this.familyAvatar != null && !this.familyAvatar.isEmpty()) {
            output.writeString(908, this.familyAvatar);
        }
        if (this.familyCode != 0) {
            output.writeInt32(909, this.familyCode);
        }
        if (this.flag != 0) {
            output.writeInt32(910, this.flag);
        }
        if (this.handleResult != 0) {
            output.writeInt32(911, this.handleResult);
        }
        if (this.inviterId != null && !this.inviterId.isEmpty()) {
            output.writeString(912, this.inviterId);
        }
        if (this.inviterName != null && !this.inviterName.isEmpty()) {
            output.writeString(913, this.inviterName);
        }
        if (this.msgId != 0) {
            output.writeInt32(914, this.msgId);
        }
        if (this.msgType != 0) {
            output.writeInt32(915, this.msgType);
        }
        if (this.notifyType != 0) {
            output.writeInt32(916, this.notifyType);
        }
        if (this.operatorName != null && !this.operatorName.isEmpty()) {
            output.writeString(917, this.operatorName);
        }
        if (this.pictureUrl != null && !this.pictureUrl.isEmpty()) {
            output.writeString(918, this.pictureUrl);
        }
        if (this.reason != null && !this.reason.isEmpty()) {
            output.writeString(919, this.reason);
        }
        if (this.remark != null && !this.remark.isEmpty()) {
            output.writeString(920, this.remark);
        }
        if (this.role != 0) {
            output.writeInt32(921, this.role);
        }
        if (this.status != 0) {
            output.writeInt32(922, this.status);
        }
        if (this.targetName != null && !this.targetName.isEmpty()) {
            output.writeString(923, this.targetName);
        }
    }

    /**
     * Mirrors writeAddedFields branch for branch. A field added to one but not to the other makes
     * the computed size disagree with the bytes actually written.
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
        if (this.deviceName != null && !this.deviceName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.deviceName);
        }
        if (this.expireTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(907, this.expireTime);
        }
        if (this.familyAvatar != null && !this.familyAvatar.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(908, this.familyAvatar);
        }
        if (this.familyCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.familyCode);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.flag);
        }
        if (this.handleResult != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.handleResult);
        }
        if (this.inviterId != null && !this.inviterId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(912, this.inviterId);
        }
        if (this.inviterName != null && !this.inviterName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(913, this.inviterName);
        }
        if (this.msgId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.msgId);
        }
        if (this.msgType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.msgType);
        }
        if (this.notifyType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.notifyType);
        }
        if (this.operatorName != null && !this.operatorName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(917, this.operatorName);
        }
        if (this.pictureUrl != null && !this.pictureUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(918, this.pictureUrl);
        }
        if (this.reason != null && !this.reason.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(919, this.reason);
        }
        if (this.remark != null && !this.remark.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(920, this.remark);
        }
        if (this.role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(921, this.role);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(922, this.status);
        }
        if (this.targetName != null && !this.targetName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(923, this.targetName);
        }
        return size;
    }

    /**
     * Returns true after reading a matching field, so mergeFrom moves on to the next tag; false
     * leaves the input untouched for the core switch. Each case is (number << 3) | wire type: 7218
     * is 902 << 3 | 2 for a string, and 7224 is 903 << 3 | 0 for a varint.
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
            case 7250:
                // Field 906 is the string deviceName here, while FamilyActionMsgNotification uses
                // 906 for the int64 expireTime (tag 7248). Because the tags differ, each class
                // skips the other's field 906 instead of misreading it.
                this.deviceName = input.readString();
                return true;
            case 7256:
                this.expireTime = input.readInt64();
                return true;
            case 7266:
                this.familyAvatar = input.readString();
                return true;
            case 7272:
                this.familyCode = input.readInt32();
                return true;
            case 7280:
                this.flag = input.readInt32();
                return true;
            case 7288:
                this.handleResult = input.readInt32();
                return true;
            case 7298:
                this.inviterId = input.readString();
                return true;
            case 7306:
                this.inviterName = input.readString();
                return true;
            case 7312:
                this.msgId = input.readInt32();
                return true;
            case 7320:
                this.msgType = input.readInt32();
                return true;
            case 7328:
                this.notifyType = input.readInt32();
                return true;
            case 7338:
                this.operatorName = input.readString();
                return true;
            case 7346:
                this.pictureUrl = input.readString();
                return true;
            case 7354:
                this.reason = input.readString();
                return true;
            case 7362:
                this.remark = input.readString();
                return true;
            case 7368:
                this.role = input.readInt32();
                return true;
            case 7376:
                this.status = input.readInt32();
                return true;
            case 7386:
                this.targetName = input.readString();
                return true;
            // Tag 0, every core tag and every unknown tag land here and go on to mergeFrom's
            // switch.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
