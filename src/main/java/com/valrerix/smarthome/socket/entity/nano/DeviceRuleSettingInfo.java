/*
 * Holds one protocol buffer message, converts it to and from the nano wire format, and carries it
 * across Android Parcels. Fields 1 to 15 use presence bits: setters and mergeFrom raise a bit in
 * presenceBits, and writeTo and computeSerializedSize emit or count a scalar or string only when
 * its bit is set. Fields numbered 901 to 913 have no bits; writeAddedFields, addedFieldsSize and
 * mergeAddedField handle them and send a value only when it is non-zero or non-empty. The Parcel
 * constructor and writeToParcel move every field of both groups in one fixed order.
 */
package com.valrerix.smarthome.socket.entity.nano;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceRuleSettingInfo extends MessageNano implements Cloneable, Parcelable {
    /**
     * Rebuilds instances from a Parcel through the Parcel constructor, and makes arrays of the
     * requested size for callers that unparcel arrays.
     */
    public static final Parcelable.Creator<DeviceRuleSettingInfo> CREATOR = new Parcelable.Creator<DeviceRuleSettingInfo>() {
        @Override // android.os.Parcelable.Creator
        public DeviceRuleSettingInfo createFromParcel(Parcel parcel) {
            return new DeviceRuleSettingInfo(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public DeviceRuleSettingInfo[] newArray(int i) {
            return new DeviceRuleSettingInfo[i];
        }
    };
    /**
     * Shared zero-length array, built on the first emptyArray() call. It is volatile so that the
     * unlocked first check sees a finished array.
     */
    public static volatile DeviceRuleSettingInfo[] emptyArrayCache;
    // 各字段是否已设置的标志位
    public int presenceBits;
    public int actionType;
    public int state;
    public long expireTime;
    public String extra;
    public String groupName;
    public String iconUrl;
    /**
     * Repeated field 6. It is never null after clear(), and null elements are skipped when writing
     * and sizing.
     */
    public DeviceRuleInfo[] ruleInfos;
    public String remark;
    public String ruleName;
    public int priority;
    public int sortOrder;
    public long startTime;
    public int repeatMode;
    public long updateTime;
    public int retryCount;

    /**
     * Reads fields in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. Adding or moving a field in one method but not the other shifts every later
     * read. presenceBits is restored as written, so the has methods answer as they did on the
     * sending side.
     */
    public DeviceRuleSettingInfo(Parcel parcel) {
        this.presenceBits = parcel.readInt();
        this.startTime = parcel.readLong();
        this.repeatMode = parcel.readInt();
        this.priority = parcel.readInt();
        this.sortOrder = parcel.readInt();
        this.actionType = parcel.readInt();
        // createTypedArray rebuilds the DeviceRuleInfo array through DeviceRuleInfo.CREATOR,
        // matching writeTypedArray in writeToParcel.
        this.ruleInfos = parcel.createTypedArray(DeviceRuleInfo.CREATOR);
        this.updateTime = parcel.readLong();
        this.expireTime = parcel.readLong();
        this.retryCount = parcel.readInt();
        this.state = parcel.readInt();
        this.ruleName = parcel.readString();
        this.remark = parcel.readString();
        this.iconUrl = parcel.readString();
        this.groupName = parcel.readString();
        this.extra = parcel.readString();
        this.id = parcel.readInt(); // the timer the editors ask the cloud for
        this.settingId = parcel.readInt();
        this.deviceId = parcel.readLong();
        this.familyId = parcel.readInt();
        this.mode = parcel.readInt();
        this.period = parcel.readString();
        this.beginTime = parcel.readString();
        this.endTime = parcel.readString();
        this.effectivePeriod = parcel.readString();
        this.effectiveTime = parcel.readString();
        // The rules array comes last both here and in writeToParcel.
        this.rules = parcel.createTypedArray(DeviceRuleInfo.CREATOR);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public static DeviceRuleSettingInfo[] emptyArray() {
        if (emptyArrayCache == null) {
            // Double-checked locking on the shared nano lock, so concurrent first calls create
            // only one array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new DeviceRuleSettingInfo[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Decodes a whole byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceRuleSettingInfo parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceRuleSettingInfo(), bArr);
    }

    /**
     * Reads until the input ends or an end-group tag arrives, so the stream must be limited to
     * this message's bytes.
     */
    public static DeviceRuleSettingInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeviceRuleSettingInfo().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * Resets every field through clear() after the field initializers have run.
     */
    public DeviceRuleSettingInfo() {
        clear();
    }


    public DeviceRuleSettingInfo clear() {
        // The bits are 1 startTime, 2 repeatMode, 4 priority, 8 sortOrder, 16 actionType, 32
        // updateTime, 64 expireTime, 128 retryCount, 256 state, 512 ruleName, 1024 remark, 2048
        // iconUrl, 4096 groupName and 8192 extra. ruleInfos and the fields numbered from 901 have
        // none.
        this.presenceBits = 0;
        this.startTime = 0;
        this.repeatMode = 0;
        this.priority = 0;
        this.sortOrder = 0;
        this.actionType = 0;
        this.ruleInfos = DeviceRuleInfo.emptyArray();
        this.updateTime = 0;
        this.expireTime = 0;
        this.retryCount = 0;
        this.state = 0;
        this.ruleName = "";
        this.remark = "";
        this.iconUrl = "";
        this.groupName = "";
        this.extra = "";
        // The fields that writeAddedFields reads are reset too, to the values for which it writes
        // nothing.
        this.deviceId = 0L;
        this.effectivePeriod = "";
        this.effectiveTime = "";
        this.endTime = "";
        this.familyId = 0;
        this.id = 0;
        this.mode = 0;
        this.period = "";
        // rules gets the shared empty array, while its field initializer gives a new zero-length
        // one. Both are empty, so either way nothing is written for field 910.
        this.rules = DeviceRuleInfo.emptyArray();
        this.settingId = 0;
        this.beginTime = "";
        // -1 marks the cached size as unknown, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }


    public DeviceRuleSettingInfo clearStartTime() {
        this.startTime = 0L;
        // -2 is ~1, so only the startTime bit drops. Each clear method masks with the complement
        // of its own bit, such as -129 for 128 or -8193 for 8192.
        this.presenceBits &= -2;
        return this;
    }


    public DeviceRuleSettingInfo clearRepeatMode() {
        this.repeatMode = 0;
        this.presenceBits &= -3;
        return this;
    }


    public DeviceRuleSettingInfo clearPriority() {
        this.priority = 0;
        this.presenceBits &= -5;
        return this;
    }


    public DeviceRuleSettingInfo clearSortOrder() {
        this.sortOrder = 0;
        this.presenceBits &= -9;
        return this;
    }


    public DeviceRuleSettingInfo clearActionType() {
        this.actionType = 0;
        this.presenceBits &= -17;
        return this;
    }


    public DeviceRuleSettingInfo clearUpdateTime() {
        this.updateTime = 0L;
        this.presenceBits &= -33;
        return this;
    }


    public DeviceRuleSettingInfo clearExpireTime() {
        this.expireTime = 0L;
        this.presenceBits &= -65;
        return this;
    }


    public DeviceRuleSettingInfo clearRetryCount() {
        this.retryCount = 0;
        this.presenceBits &= -129;
        return this;
    }


    public DeviceRuleSettingInfo clearState() {
        this.state = 0;
        this.presenceBits &= -257;
        return this;
    }


    public DeviceRuleSettingInfo clearRuleName() {
        // Clearing a string restores "" rather than null, so getRuleName returns "" afterwards.
        this.ruleName = "";
        this.presenceBits &= -513;
        return this;
    }


    public DeviceRuleSettingInfo clearRemark() {
        this.remark = "";
        this.presenceBits &= -1025;
        return this;
    }


    public DeviceRuleSettingInfo clearIconUrl() {
        this.iconUrl = "";
        this.presenceBits &= -2049;
        return this;
    }


    public DeviceRuleSettingInfo clearGroupName() {
        this.groupName = "";
        this.presenceBits &= -4097;
        return this;
    }


    public DeviceRuleSettingInfo clearExtra() {
        this.extra = "";
        this.presenceBits &= -8193;
        return this;
    }



    /**
     * 获取开始时间
     * @return 开始时间
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * 获取重复模式
     * @return 重复模式
     */
    public int getRepeatMode() {
        return this.repeatMode;
    }

    /**
     * 获取优先级
     * @return 优先级
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * 获取排序
     * @return 排序
     */
    public int getSortOrder() {
        return this.sortOrder;
    }

    /**
     * 获取动作类型
     * @return 动作类型
     */
    public int getActionType() {
        return this.actionType;
    }

    /**
     * 获取更新时间
     * @return 更新时间
     */
    public long getUpdateTime() {
        return this.updateTime;
    }

    /**
     * 获取过期时间
     * @return 过期时间
     */
    public long getExpireTime() {
        return this.expireTime;
    }

    /**
     * 获取重试次数
     * @return 重试次数
     */
    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * 获取状态
     * @return 状态
     */
    public int getState() {
        return this.state;
    }

    /**
     * 获取规则名称
     * @return 规则名称
     */
    public String getRuleName() {
        return this.ruleName;
    }

    /**
     * 获取备注
     * @return 备注
     */
    public String getRemark() {
        return this.remark;
    }

    /**
     * 获取图片URL
     * @return 图片URL
     */
    public String getIconUrl() {
        return this.iconUrl;
    }

    /**
     * 获取组名
     * @return 组名
     */
    public String getGroupName() {
        return this.groupName;
    }

    /**
     * 获取额外信息
     * @return 额外信息
     */
    public String getExtra() {
        return this.extra;
    }

    /**
     * 是否存在开始时间
     * @return 是否存在开始时间
     */
    public boolean hasStartTime() {
        // Tests the bit, not the value: it is true after setStartTime(0) and false after clear(),
        // though both leave 0.
        return (this.presenceBits & 1) != 0;
    }

    /**
     * 是否存在重复模式
     * @return 是否存在重复模式
     */
    public boolean hasRepeatMode() {
        return (this.presenceBits & 2) != 0;
    }

    /**
     * 是否存在优先级
     * @return 是否存在优先级
     */
    public boolean hasPriority() {
        return (this.presenceBits & 4) != 0;
    }

    /**
     * 是否存在排序
     * @return 是否存在排序
     */
    public boolean hasSortOrder() {
        return (this.presenceBits & 8) != 0;
    }

    /**
     * 是否存在动作类型
     * @return 是否存在动作类型
     */
    public boolean hasActionType() {
        return (this.presenceBits & 16) != 0;
    }

    /**
     * 是否存在更新时间
     * @return 是否存在更新时间
     */
    public boolean hasUpdateTime() {
        return (this.presenceBits & 32) != 0;
    }

    /**
     * 是否存在过期时间
     * @return 是否存在过期时间
     */
    public boolean hasExpireTime() {
        return (this.presenceBits & 64) != 0;
    }

    /**
     * 是否存在重试次数
     * @return 是否存在重试次数
     */
    public boolean hasRetryCount() {
        return (this.presenceBits & 128) != 0;
    }

    /**
     * 是否存在状态
     * @return 是否存在状态
     */
    public boolean hasState() {
        return (this.presenceBits & 256) != 0;
    }

    /**
     * 是否存在规则名称
     * @return 是否存在规则名称
     */
    public boolean hasRuleName() {
        return (this.presenceBits & 512) != 0;
    }

    /**
     * 是否存在备注
     * @return 是否存在备注
     */
    public boolean hasRemark() {
        return (this.presenceBits & 1024) != 0;
    }

    /**
     * 是否存在图片URL
     * @return 是否存在图片URL
     */
    public boolean hasIconUrl() {
        return (this.presenceBits & 2048) != 0;
    }

    /**
     * 是否存在组名
     * @return 是否存在组名
     */
    public boolean hasGroupName() {
        return (this.presenceBits & 4096) != 0;
    }

    /**
     * 是否存在额外信息
     * @return 是否存在额外信息
     */
    public boolean hasExtra() {
        return (this.presenceBits & 8192) != 0;
    }

    @Override
    public DeviceRuleSettingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Fields 901 to 913 are tried first; otherwise the default case would pass their tags
            // to parseUnknownField and they would be dropped. Tag 0 is not one of them, so the end
            // of input still reaches case 0.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at the end of the input.
                case 0:
                    return this;
                // Tags are the field number times 8 plus the wire type. 8 to 80 are fields 1 to 10
                // as varints, except 50, which is field 6 length-delimited. 90 to 122 are fields
                // 11 to 15, also length-delimited.
                case 8:
                    this.startTime = input.readInt64();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.repeatMode = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.priority = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 32:
                    this.sortOrder = input.readInt32();
                    this.presenceBits |= 8;
                    break;
                case 40:
                    this.actionType = input.readInt32();
                    this.presenceBits |= 16;
                    break;
                case 50:
                    // Counts the run of consecutive field-6 tags, starting with the one just read,
                    // and grows the array once for the run. Example: with no earlier entries and
                    // two tags of 50 in a row, length is 0 and i is 2. The loop reads slot 0 and
                    // consumes the second tag, and slot 1 is read after the loop.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    DeviceRuleInfo[] messageArr = this.ruleInfos;
                    int length = messageArr == null ? 0 : messageArr.length;
                    int i = repeatedFieldArrayLength + length;
                    DeviceRuleInfo[] messageArr2 = new DeviceRuleInfo[i];
                    if (length != 0) {
                        System.arraycopy(this.ruleInfos, 0, messageArr2, 0, length);
                    }
                    while (length < i - 1) {
                        messageArr2[length] = new DeviceRuleInfo();
                        input.readMessage(messageArr2[length]);
                        // Consumes the next tag of the run, which getRepeatedFieldArrayLength has
                        // already shown is another 50.
                        input.readTag();
                        length++;
                    }
                    // The last element is read without readTag, so the outer loop reads the tag
                    // that follows the run.
                    messageArr2[length] = new DeviceRuleInfo();
                    input.readMessage(messageArr2[length]);
                    this.ruleInfos = messageArr2;
                    break;
                case 56:
                    this.updateTime = input.readInt64();
                    this.presenceBits |= 32;
                    break;
                case 64:
                    this.expireTime = input.readInt64();
                    this.presenceBits |= 64;
                    break;
                case 72:
                    this.retryCount = input.readInt32();
                    this.presenceBits |= 128;
                    break;
                case 80:
                    this.state = input.readInt32();
                    this.presenceBits |= 256;
                    break;
                // Strings are decoded as UTF-8 and replace any earlier value for the same field,
                // as scalars do.
                case 90:
                    this.ruleName = input.readString();
                    this.presenceBits |= 512;
                    break;
                case 98:
                    this.remark = input.readString();
                    this.presenceBits |= 1024;
                    break;
                case 106:
                    this.iconUrl = input.readString();
                    this.presenceBits |= 2048;
                    break;
                case 114:
                    this.groupName = input.readString();
                    this.presenceBits |= 4096;
                    break;
                case 122:
                    this.extra = input.readString();
                    this.presenceBits |= 8192;
                    break;
                // parseUnknownField skips the field and returns false only on an end-group tag,
                // which ends this message.
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in number order, each of fields 1 to 5 and 7 to 15 only when its bit is
        // set, so a value set explicitly to 0 or "" is still sent.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt64(1, this.startTime);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.repeatMode);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.priority);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.sortOrder);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.actionType);
        }
        // Field 6 is written for every non-null element, with no presence bit.
        DeviceRuleInfo[] messageArr = this.ruleInfos;
        if (messageArr != null && messageArr.length > 0) {
            int i = 0;
            while (true) {
                DeviceRuleInfo[] messageArr2 = this.ruleInfos;
                if (i >= messageArr2.length) {
                    break;
                }
                DeviceRuleInfo messageNano = messageArr2[i];
                if (messageNano != null) {
                    output.writeMessage(6, messageNano);
                }
                i++;
            }
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt64(7, this.updateTime);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt64(8, this.expireTime);
        }
        if ((this.presenceBits & 128) != 0) {
            output.writeInt32(9, this.retryCount);
        }
        if ((this.presenceBits & 256) != 0) {
            output.writeInt32(10, this.state);
        }
        if ((this.presenceBits & 512) != 0) {
            output.writeString(11, this.ruleName);
        }
        if ((this.presenceBits & 1024) != 0) {
            output.writeString(12, this.remark);
        }
        if ((this.presenceBits & 2048) != 0) {
            output.writeString(13, this.iconUrl);
        }
        if ((this.presenceBits & 4096) != 0) {
            output.writeString(14, this.groupName);
        }
        if ((this.presenceBits & 8192) != 0) {
            output.writeString(15, this.extra);
        }
        // Fields from 901 on follow field 15 and come before anything the base class writes.
        writeAddedFields(output);
        super.writeTo(output);
    }


    @Override
    public int computeSerializedSize() {
        // Must add exactly what writeTo writes, under the same conditions. A difference would make
        // this message's length prefix, when it is nested, disagree with its bytes.
        int computeSerializedSize = super.computeSerializedSize();
        // Adds the size of the fields numbered from 901, using the same tests that
        // writeAddedFields uses.
        computeSerializedSize += addedFieldsSize();
        if ((this.presenceBits & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
        }
        if ((this.presenceBits & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.repeatMode);
        }
        if ((this.presenceBits & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.priority);
        }
        if ((this.presenceBits & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.sortOrder);
        }
        if ((this.presenceBits & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.actionType);
        }
        DeviceRuleInfo[] messageArr = this.ruleInfos;
        if (messageArr != null && messageArr.length > 0) {
            int i = 0;
            while (true) {
                DeviceRuleInfo[] messageArr2 = this.ruleInfos;
                if (i >= messageArr2.length) {
                    break;
                }
                DeviceRuleInfo messageNano = messageArr2[i];
                if (messageNano != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(6, messageNano);
                }
                i++;
            }
        }
        if ((this.presenceBits & 32) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, this.updateTime);
        }
        if ((this.presenceBits & 64) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(8, this.expireTime);
        }
        if ((this.presenceBits & 128) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(9, this.retryCount);
        }
        if ((this.presenceBits & 256) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(10, this.state);
        }
        if ((this.presenceBits & 512) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.ruleName);
        }
        if ((this.presenceBits & 1024) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(12, this.remark);
        }
        if ((this.presenceBits & 2048) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(13, this.iconUrl);
        }
        if ((this.presenceBits & 4096) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(14, this.groupName);
        }
        // Field 15 is counted in the return only when bit 8192 is set.
        return (this.presenceBits & 8192) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(15, this.extra) : computeSerializedSize;
    }

    /**
     * Sets the bit so that startTime is serialized even when 0; the numeric setters below follow
     * the same pattern with their own bits.
     */
    public DeviceRuleSettingInfo setStartTime(long value) {
        this.startTime = value;
        this.presenceBits |= 1;
        return this;
    }

    public DeviceRuleSettingInfo setRepeatMode(int value) {
        this.repeatMode = value;
        this.presenceBits |= 2;
        return this;
    }

    public DeviceRuleSettingInfo setPriority(int value) {
        this.priority = value;
        this.presenceBits |= 4;
        return this;
    }

    public DeviceRuleSettingInfo setSortOrder(int value) {
        this.sortOrder = value;
        this.presenceBits |= 8;
        return this;
    }

    public DeviceRuleSettingInfo setActionType(int value) {
        this.actionType = value;
        this.presenceBits |= 16;
        return this;
    }

    /**
     * 设置更新时间
     * @param value 更新时间
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setUpdateTime(long value) {
        this.updateTime = value;
        this.presenceBits |= 32;
        return this;
    }

    /**
     * 设置过期时间
     * @param value 过期时间
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setExpireTime(long value) {
        this.expireTime = value;
        this.presenceBits |= 64;
        return this;
    }

    /**
     * 设置重试次数
     * @param value 重试次数
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setRetryCount(int value) {
        this.retryCount = value;
        this.presenceBits |= 128;
        return this;
    }

    /**
     * 设置状态
     * @param value 状态
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setState(int value) {
        this.state = value;
        this.presenceBits |= 256;
        return this;
    }

    /**
     * 设置规则名称
     * @param value 规则名称
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setRuleName(String value) {
        // throw null raises a NullPointerException, so a null value leaves ruleName and bit 512
        // unchanged; the other string setters with bits behave the same way.
        if (value != null) {
            this.ruleName = value;
            this.presenceBits |= 512;
            return this;
        }
        throw null;
    }

    /**
     * 设置备注
     * @param value 备注
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setRemark(String value) {
        if (value != null) {
            this.remark = value;
            this.presenceBits |= 1024;
            return this;
        }
        throw null;
    }

    /**
     * 设置图片URL
     * @param value 图片URL
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setIconUrl(String value) {
        if (value != null) {
            this.iconUrl = value;
            this.presenceBits |= 2048;
            return this;
        }
        throw null;
    }

    /**
     * 设置组名
     * @param value 组名
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setGroupName(String value) {
        if (value != null) {
            this.groupName = value;
            this.presenceBits |= 4096;
            return this;
        }
        throw null;
    }

    /**
     * 设置额外信息
     * @param value 额外信息
     * @return DeviceRuleSettingInfo实例
     */
    public DeviceRuleSettingInfo setExtra(String value) {
        if (value != null) {
            this.extra = value;
            this.presenceBits |= 8192;
            return this;
        }
        throw null;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // presenceBits goes first, so the receiver restores which fields count as set.
        parcel.writeInt(this.presenceBits);
        parcel.writeLong(this.startTime);
        parcel.writeInt(this.repeatMode);
        parcel.writeInt(this.priority);
        parcel.writeInt(this.sortOrder);
        parcel.writeInt(this.actionType);
        // writeTypedArray writes the array length and then each element through its own
        // writeToParcel; the Parcel constructor reads it back with createTypedArray.
        parcel.writeTypedArray(this.ruleInfos, i);
        parcel.writeLong(this.updateTime);
        parcel.writeLong(this.expireTime);
        parcel.writeInt(this.retryCount);
        parcel.writeInt(this.state);
        parcel.writeString(this.ruleName);
        parcel.writeString(this.remark);
        parcel.writeString(this.iconUrl);
        parcel.writeString(this.groupName);
        parcel.writeString(this.extra);
        // Fields without presence bits are written here even when 0 or empty, so a parcel keeps
        // them exactly, whereas the wire format leaves them out.
        parcel.writeInt(this.id);
        parcel.writeInt(this.settingId);
        parcel.writeLong(this.deviceId);
        parcel.writeInt(this.familyId);
        parcel.writeInt(this.mode);
        parcel.writeString(this.period);
        parcel.writeString(this.beginTime);
        parcel.writeString(this.endTime);
        parcel.writeString(this.effectivePeriod);
        parcel.writeString(this.effectiveTime);
        parcel.writeTypedArray(this.rules, i);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long deviceId = 0L;

    public long getDeviceId() {
        return this.deviceId;
    }

    /**
     * Written as field 902 only when non-null and non-empty, with no presence bit, so a receiver
     * cannot tell "" from a value that was never sent.
     */
    public String effectivePeriod = "";

    public String getEffectivePeriod() {
        return this.effectivePeriod;
    }

    public String effectiveTime = "";

    public String getEffectiveTime() {
        return this.effectiveTime;
    }

    public String endTime = "";

    public String getEndTime() {
        return this.endTime;
    }

    /**
     * Unlike setRuleName, this accepts null and sets no bit; writeAddedFields leaves both null and
     * "" out of field 904.
     */
    public DeviceRuleSettingInfo setEndTime(String value) {
        this.endTime = value;
        return this;
    }

    /**
     * Field 905, written only when non-zero.
     */
    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    /**
     * Field 906, written only when non-zero.
     */
    public int id = 0;

    public int getId() {
        return this.id;
    }

    /**
     * Field 907, written only when non-zero.
     */
    public int mode = 0;

    public int getMode() {
        return this.mode;
    }

    /** The timer's name, which the editors read and write under this name and the list as its rule name. */
    public String getName() {
        return this.ruleName;
    }

    /**
     * Delegates to setRuleName, so a null value throws, and a non-null one sets bit 512 and is
     * sent as field 11.
     */
    public DeviceRuleSettingInfo setName(String value) {
        return setRuleName(value);
    }

    /**
     * Field 909, written only when non-null and non-empty.
     */
    public String period = "";

    public String getPeriod() {
        return this.period;
    }

    /**
     * Accepts null and sets no bit; period reaches the wire as field 909 only when non-empty.
     */
    public DeviceRuleSettingInfo setPeriod(String value) {
        this.period = value;
        return this;
    }

    /**
     * Repeated field 910. Each non-null element is written as its own field-910 entry, and parsing
     * appends one element per entry.
     */
    public DeviceRuleInfo[] rules = new DeviceRuleInfo[0];

    /**
     * Field 911, written only when non-zero.
     */
    public int settingId = 0;

    public int getSettingId() {
        return this.settingId;
    }

    /** The rule's kind (1 a time slot, else an interval), kept in the message's retryCount field. */
    public int getType() {
        return this.retryCount;
    }

    /** Start of the effective time range ("08:30"), the partner of endTime; startTime is the rule's own key. */
    public String beginTime = "";

    public String getBeginTime() {
        return this.beginTime;
    }

    /**
     * Accepts null and sets no bit; only a non-empty value goes out as field 913.
     */
    public DeviceRuleSettingInfo setBeginTime(String value) {
        this.beginTime = value;
        return this;
    }

    /**
     * Writes fields 901 to 913 in ascending number order, with no 908 or 912. Each is written only
     * when non-zero, or, for strings, when non-null and non-empty. mergeAddedField reads the same
     * numbers back.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceId != 0) {
            output.writeInt64(901, this.deviceId);
        }
        if (this.effectivePeriod != null && !this.effectivePeriod.isEmpty()) {
            output.writeString(902, this.effectivePeriod);
        }
        if (this.effectiveTime != null && !this.effectiveTime.isEmpty()) {
            output.writeString(903, this.effectiveTime);
        }
        if (this.endTime != null && !this.endTime.isEmpty()) {
            output.writeString(904, this.endTime);
        }
        if (this.familyId != 0) {
            output.writeInt32(905, this.familyId);
        }
        if (this.id != 0) {
            output.writeInt32(906, this.id);
        }
        if (this.mode != 0) {
            output.writeInt32(907, this.mode);
        }
        if (this.period != null && !this.period.isEmpty()) {
            output.writeString(909, this.period);
        }
        if (this.rules != null) {
            // Each non-null element becomes a separate field-910 entry, so three elements give
            // three length-delimited entries.
            for (DeviceRuleInfo element : this.rules) {
                if (element != null) {
                    output.writeMessage(910, element);
                }
            }
        }
        if (this.settingId != 0) {
            output.writeInt32(911, this.settingId);
        }
        if (this.beginTime != null && !this.beginTime.isEmpty()) {
            output.writeString(913, this.beginTime);
        }
    }

    /**
     * Sums the sizes of exactly the entries that writeAddedFields writes, under the same tests,
     * for computeSerializedSize.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.deviceId);
        }
        if (this.effectivePeriod != null && !this.effectivePeriod.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.effectivePeriod);
        }
        if (this.effectiveTime != null && !this.effectiveTime.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.effectiveTime);
        }
        if (this.endTime != null && !this.endTime.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(904, this.endTime);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.familyId);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.id);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.mode);
        }
        if (this.period != null && !this.period.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(909, this.period);
        }
        if (this.rules != null) {
            for (DeviceRuleInfo element : this.rules) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(910, element);
                }
            }
        }
        if (this.settingId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.settingId);
        }
        if (this.beginTime != null && !this.beginTime.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(913, this.beginTime);
        }
        return size;
    }

    /**
     * Tags are the field number times 8 plus the wire type: 7208 is field 901 as a varint, 7218 is
     * field 902 length-delimited, and so on up to 7306 for field 913. It returns true when it
     * consumed the field, so mergeFrom moves to the next tag without its own switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                // No presence bit is set, and a repeated field number overwrites the earlier
                // value.
                this.deviceId = input.readInt64();
                return true;
            case 7218:
                this.effectivePeriod = input.readString();
                return true;
            case 7226:
                this.effectiveTime = input.readString();
                return true;
            case 7234:
                this.endTime = input.readString();
                return true;
            case 7240:
                this.familyId = input.readInt32();
                return true;
            case 7248:
                this.id = input.readInt32();
                return true;
            case 7256:
                this.mode = input.readInt32();
                return true;
            case 7274:
                this.period = input.readString();
                return true;
            case 7282: {
                // Each field-910 entry is read into a new element and appended by copying the
                // array one slot larger. Example: with rules of length 2, copyOf gives length 3
                // and the new element lands at index 2.
                DeviceRuleInfo element = new DeviceRuleInfo();
                input.readMessage(element);
                DeviceRuleInfo[] grown = java.util.Arrays.copyOf(this.rules == null ? new DeviceRuleInfo[0] : this.rules, (this.rules == null ? 0 : this.rules.length) + 1);
                grown[grown.length - 1] = element;
                this.rules = grown;
                return true;
            }
            case 7288:
                this.settingId = input.readInt32();
                return true;
            case 7306:
                this.beginTime = input.readString();
                return true;
            // false sends the tag, including 0 at the end of input, on to the switch in mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
