/*
 * Holds one shared-device record as a protobuf-nano message that is also an Android Parcelable.
 * Eleven core fields each own one bit in presenceBits. Their setters raise that bit and their
 * clear methods drop it, and writeTo, computeSerializedSize and mergeFrom read it, so a core field
 * is encoded only after it has been set. A second group of int fields, numbered 901 to 918, has no
 * bits: private helpers write, size and read them, and a field goes on the wire only when it is
 * nonzero. Parceling copies presenceBits and every field in one fixed order, and the Parcel
 * constructor reads them back in that same order.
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

public final class ShareDevice extends MessageNano implements Cloneable, Parcelable {
    /**
     * Zero-length array that emptyArray() creates on first use and then shares. It is volatile so
     * that a thread reading it outside the lock sees the fully built array.
     */
    public static volatile ShareDevice[] _emptyArray;
    public int accessLevel;
    public long createTime;
    public long deviceId;
    public int deviceStatus;
    public int deviceType;
    public long expireTime;
    public long lastOnlineTime;
    /**
     * Bit mask of core fields that have been set: 1 deviceId, 2 shareUserId, 4 shareStatus, 8
     * createTime, 16 updateTime, 32 roleType, 64 expireTime, 128 deviceType, 256 deviceStatus, 512
     * accessLevel, 1024 lastOnlineTime. The added fields have no bit here.
     */
    public int presenceBits;
    public int roleType;
    public int shareStatus;
    public long shareUserId;
    public long updateTime;

    /**
     * Double-checked lazy creation: the first null test avoids the lock once the array exists, and
     * the second test inside the lock stops two racing threads from each building one.
     */
    public static ShareDevice[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ShareDevice[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean hasDeviceId() {
        // Reports whether deviceId was set, not whether it is nonzero, so a deviceId set to 0
        // still counts as present.
        return (presenceBits & 1) != 0;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public ShareDevice setDeviceId(long value) {
        this.deviceId = value;
        this.presenceBits |= 1;
        return this;
    }

    public ShareDevice clearDeviceId() {
        this.deviceId = 0;
        // -2 is all ones except the lowest bit, so this clears only the deviceId bit. Each clear
        // method below uses the negation of (bit + 1) the same way, for example -1025 to clear bit
        // 1024.
        this.presenceBits &= -2;
        return this;
    }

    public boolean hasShareUserId() {
        return (this.presenceBits & 2) != 0;
    }

    public long getShareUserId() {
        return this.shareUserId;
    }

    public ShareDevice setShareUserId(long value) {
        this.shareUserId = value;
        this.presenceBits |= 2;
        return this;
    }

    public ShareDevice clearShareUserId() {
        this.shareUserId = 0;
        this.presenceBits &= -3;
        return this;
    }

    public boolean hasShareStatus() {
        return (this.presenceBits & 4) != 0;
    }

    public int getShareStatus() {
        return this.shareStatus;
    }

    public ShareDevice setShareStatus(int value) {
        this.shareStatus = value;
        this.presenceBits |= 4;
        return this;
    }

    public ShareDevice clearShareStatus() {
        this.shareStatus = 0;
        this.presenceBits &= -5;
        return this;
    }

    public boolean hasCreateTime() {
        return (this.presenceBits & 8) != 0;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public ShareDevice setCreateTime(long value) {
        this.createTime = value;
        this.presenceBits |= 8;
        return this;
    }

    public ShareDevice clearCreateTime() {
        this.createTime = 0;
        this.presenceBits &= -9;
        return this;
    }

    public boolean hasUpdateTime() {
        return (this.presenceBits & 16) != 0;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public ShareDevice setUpdateTime(long value) {
        this.updateTime = value;
        this.presenceBits |= 16;
        return this;
    }

    public ShareDevice clearUpdateTime() {
        this.updateTime = 0;
        this.presenceBits &= -17;
        return this;
    }

    public boolean hasRoleType() {
        return (this.presenceBits & 32) != 0;
    }

    public int getRoleType() {
        return this.roleType;
    }

    public ShareDevice setRoleType(int value) {
        this.roleType = value;
        this.presenceBits |= 32;
        return this;
    }

    public ShareDevice clearRoleType() {
        this.roleType = 0;
        this.presenceBits &= -33;
        return this;
    }

    public boolean hasExpireTime() {
        return (this.presenceBits & 64) != 0;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public ShareDevice setExpireTime(long value) {
        this.expireTime = value;
        this.presenceBits |= 64;
        return this;
    }

    public ShareDevice clearExpireTime() {
        this.expireTime = 0;
        this.presenceBits &= -65;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.presenceBits & 128) != 0;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public ShareDevice setDeviceType(int value) {
        this.deviceType = value;
        this.presenceBits |= 128;
        return this;
    }

    public ShareDevice clearDeviceType() {
        this.deviceType = 0;
        this.presenceBits &= -129;
        return this;
    }

    public boolean hasDeviceStatus() {
        return (this.presenceBits & 256) != 0;
    }

    public int getDeviceStatus() {
        return this.deviceStatus;
    }

    public ShareDevice setDeviceStatus(int value) {
        this.deviceStatus = value;
        this.presenceBits |= 256;
        return this;
    }

    public ShareDevice clearDeviceStatus() {
        this.deviceStatus = 0;
        this.presenceBits &= -257;
        return this;
    }

    public boolean hasAccessLevel() {
        return (this.presenceBits & 512) != 0;
    }

    public int getAccessLevel() {
        return this.accessLevel;
    }

    public ShareDevice setAccessLevel(int value) {
        this.accessLevel = value;
        this.presenceBits |= 512;
        return this;
    }

    public ShareDevice clearAccessLevel() {
        this.accessLevel = 0;
        this.presenceBits &= -513;
        return this;
    }

    public boolean hasLastOnlineTime() {
        return (this.presenceBits & 1024) != 0;
    }

    public long getLastOnlineTime() {
        return this.lastOnlineTime;
    }

    public ShareDevice setLastOnlineTime(long value) {
        this.lastOnlineTime = value;
        this.presenceBits |= 1024;
        return this;
    }

    public ShareDevice clearLastOnlineTime() {
        this.lastOnlineTime = 0;
        this.presenceBits &= -1025;
        return this;
    }

    /**
     * Runs clear() so that a new instance starts with no presence bits, zeroed fields and a stale
     * cached size.
     */
    public ShareDevice() {
        clear();
    }

    /**
     * Resets every core and added field to 0 and drops all presence bits, so the instance can be
     * reused before a fresh mergeFrom. Returns this for chaining.
     */
    public ShareDevice clear() {
        this.presenceBits = 0;
        this.deviceId = 0;
        this.shareUserId = 0;
        this.shareStatus = 0;
        this.createTime = 0;
        this.updateTime = 0;
        this.roleType = 0;
        this.expireTime = 0;
        this.deviceType = 0;
        this.deviceStatus = 0;
        this.accessLevel = 0;
        this.lastOnlineTime = 0;
        this.applianceId = 0;
        this.category = 0;
        this.familyId = 0;
        this.flag = 0;
        this.flags = 0;
        this.id = 0;
        this.pageNum = 0;
        this.pageSize = 0;
        this.period = 0;
        this.permission = 0;
        this.property = 0;
        this.rights = 0;
        this.rightsType = 0;
        this.shareType = 0;
        this.subId = 0;
        this.subIndex = 0;
        this.subType = 0;
        this.type = 0;
        // -1 marks the stored size as stale, so the library's getCachedSize recomputes it through
        // computeSerializedSize before the size is used again.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The test is on the presence bit, not the value. A deviceId set to 0 is still written,
        // while a value assigned straight to the public field without its setter leaves the bit
        // clear and is not encoded.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt64(1, this.deviceId);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt64(2, this.shareUserId);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.shareStatus);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt64(4, this.createTime);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt64(5, this.updateTime);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeInt32(6, this.roleType);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt64(7, this.expireTime);
        }
        if ((this.presenceBits & 128) != 0) {
            output.writeInt32(8, this.deviceType);
        }
        if ((this.presenceBits & 256) != 0) {
            output.writeInt32(9, this.deviceStatus);
        }
        if ((this.presenceBits & 512) != 0) {
            output.writeInt32(10, this.accessLevel);
        }
        if ((this.presenceBits & 1024) != 0) {
            output.writeInt64(11, this.lastOnlineTime);
        }
        // The added fields come after field 11. Each one is written only if it is nonzero, because
        // it has no presence bit.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.deviceId);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.shareUserId);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.shareStatus);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.createTime);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.updateTime);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.roleType);
        }
        if ((this.presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, this.expireTime);
        }
        if ((this.presenceBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.deviceType);
        }
        if ((this.presenceBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.deviceStatus);
        }
        if ((this.presenceBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.accessLevel);
        }
        if ((this.presenceBits & 1024) != 0) {
            // Returning here gives the same total as adding and falling through, because this is
            // the last field.
            return size + CodedOutputByteBufferNano.computeInt64Size(11, this.lastOnlineTime);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ShareDevice mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // The added fields are tried first. Their tags (7208 to 7344) never equal any core
            // case, so this order changes no core result. Tag 0 is not matched here and falls
            // through to the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 when the input is exhausted, which ends a normal parse.
                case 0:
                    return this;
                case 8:
                    setDeviceId(input.readInt64());
                    break;
                case 16:
                    setShareUserId(input.readInt64());
                    break;
                case 24:
                    setShareStatus(input.readInt32());
                    break;
                case 32:
                    setCreateTime(input.readInt64());
                    break;
                case 40:
                    setUpdateTime(input.readInt64());
                    break;
                case 48:
                    setRoleType(input.readInt32());
                    break;
                case 56:
                    setExpireTime(input.readInt64());
                    break;
                case 64:
                    setDeviceType(input.readInt32());
                    break;
                case 72:
                    setDeviceStatus(input.readInt32());
                    break;
                case 80:
                    setAccessLevel(input.readInt32());
                    break;
                case 88:
                    setLastOnlineTime(input.readInt64());
                    break;
                default:
                    // Any other tag, including a known field number sent with a different wire
                    // type, is skipped. A false return, such as on an end-group tag, stops parsing
                    // and keeps what was read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses the whole byte array into a new instance. Malformed bytes raise
     * InvalidProtocolBufferNanoException instead of returning a partial object.
     */
    public static ShareDevice parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareDevice(), data);
    }

    /**
     * Parses from an existing stream and stops at the end of input or at an end-group tag, leaving
     * the stream positioned after what was read.
     */
    public static ShareDevice parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ShareDevice().mergeFrom(input);
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.presenceBits);
        dest.writeLong(this.deviceId);
        dest.writeLong(this.shareUserId);
        dest.writeInt(this.shareStatus);
        dest.writeLong(this.createTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.roleType);
        dest.writeLong(this.expireTime);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.deviceStatus);
        dest.writeInt(this.accessLevel);
        dest.writeLong(this.lastOnlineTime);
        dest.writeInt(this.applianceId);
        dest.writeInt(this.category);
        dest.writeInt(this.familyId);
        dest.writeInt(this.flag);
        dest.writeInt(this.flags);
        dest.writeInt(this.id);
        dest.writeInt(this.pageNum);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.period);
        dest.writeInt(this.permission);
        dest.writeInt(this.property);
        dest.writeInt(this.rights);
        dest.writeInt(this.rightsType);
        dest.writeInt(this.shareType);
        dest.writeInt(this.subId);
        dest.writeInt(this.subIndex);
        dest.writeInt(this.subType);
        dest.writeInt(this.type);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order. presenceBits travels with
     * the values, so the has-methods answer the same after unparceling. This constructor does not
     * call clear().
     */
    public ShareDevice(Parcel in) {
        this.presenceBits = in.readInt();
        this.deviceId = in.readLong();
        this.shareUserId = in.readLong();
        this.shareStatus = in.readInt();
        this.createTime = in.readLong();
        this.updateTime = in.readLong();
        this.roleType = in.readInt();
        this.expireTime = in.readLong();
        this.deviceType = in.readInt();
        this.deviceStatus = in.readInt();
        this.accessLevel = in.readInt();
        this.lastOnlineTime = in.readLong();
        this.applianceId = in.readInt();
        this.category = in.readInt();
        this.familyId = in.readInt();
        this.flag = in.readInt();
        this.flags = in.readInt();
        this.id = in.readInt();
        this.pageNum = in.readInt();
        this.pageSize = in.readInt();
        this.period = in.readInt();
        this.permission = in.readInt();
        this.property = in.readInt();
        this.rights = in.readInt();
        this.rightsType = in.readInt();
        this.shareType = in.readInt();
        this.subId = in.readInt();
        this.subIndex = in.readInt();
        this.subType = in.readInt();
        this.type = in.readInt();
    }

    /**
     * Android uses this factory to rebuild instances from a Parcel through the Parcel constructor,
     * and to allocate typed arrays for parceled lists.
     */
    public static final Creator<ShareDevice> CREATOR = new Creator<ShareDevice>() {

        @Override // android.os.Parcelable.Creator
        public ShareDevice createFromParcel(Parcel source) {
            return new ShareDevice(source);
        }

        @Override // android.os.Parcelable.Creator
        public ShareDevice[] newArray(int size) {
            return new ShareDevice[size];
        }
    };

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int applianceId = 0;

    /**
     * Stores the value without a presence bit. Setting 0 is therefore the same as never setting
     * it: writeAddedFields skips it and the field is not sent.
     */
    public ShareDevice setApplianceId(int value) {
        this.applianceId = value;
        return this;
    }

    public int category = 0;

    public ShareDevice setCategory(int value) {
        this.category = value;
        return this;
    }

    public int familyId = 0;

    /**
     * This field has no setter. It is filled only by parsing tag 7224, by unparceling, or by
     * direct assignment to the public field.
     */
    public int getFamilyId() {
        return this.familyId;
    }

    public int flag = 0;

    public ShareDevice setFlag(int value) {
        this.flag = value;
        return this;
    }

    public int flags = 0;

    public ShareDevice setFlags(int value) {
        this.flags = value;
        return this;
    }

    public int id = 0;

    public ShareDevice setId(int value) {
        this.id = value;
        return this;
    }

    public int pageNum = 0;

    /**
     * Filled only by parsing tag 7256, by unparceling or by direct assignment, since no setter
     * exists.
     */
    public int getPageNum() {
        return this.pageNum;
    }

    public int pageSize = 0;

    /**
     * Filled only by parsing tag 7264, by unparceling or by direct assignment, since no setter
     * exists.
     */
    public int getPageSize() {
        return this.pageSize;
    }

    public int period = 0;

    public ShareDevice setPeriod(int value) {
        this.period = value;
        return this;
    }

    public int permission = 0;

    public ShareDevice setPermission(int value) {
        this.permission = value;
        return this;
    }

    public int property = 0;

    public ShareDevice setProperty(int value) {
        this.property = value;
        return this;
    }

    public int rights = 0;

    public ShareDevice setRights(int value) {
        this.rights = value;
        return this;
    }

    public int rightsType = 0;

    public ShareDevice setRightsType(int value) {
        this.rightsType = value;
        return this;
    }

    public int shareType = 0;

    public ShareDevice setShareType(int value) {
        this.shareType = value;
        return this;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    /**
     * Like the other added setters, this sets no presence bit, so a subId of 0 is not encoded.
     */
    public ShareDevice setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subIndex = 0;

    public ShareDevice setSubIndex(int value) {
        this.subIndex = value;
        return this;
    }

    public int subType = 0;

    public ShareDevice setSubType(int value) {
        this.subType = value;
        return this;
    }

    public int type = 0;

    /**
     * Reads the value set through setType, parsed from tag 7344, or restored from a Parcel. It
     * returns 0 when none of these happened.
     */
    public int getType() {
        return this.type;
    }

    public ShareDevice setType(int value) {
        this.type = value;
        return this;
    }

    /**
     * Writes each of the 18 added fields as an int32 under numbers 901 to 918 when it is nonzero.
     * Zero is treated as absent, so a field that was explicitly set to 0 is not sent and parses
     * back as 0 anyway.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.applianceId != 0) {
            output.writeInt32(901, this.applianceId);
        }
        if (this.category != 0) {
            output.writeInt32(902, this.category);
        }
        if (this.familyId != 0) {
            output.writeInt32(903, this.familyId);
        }
        if (this.flag != 0) {
            output.writeInt32(904, this.flag);
        }
        if (this.flags != 0) {
            output.writeInt32(905, this.flags);
        }
        if (this.id != 0) {
            output.writeInt32(906, this.id);
        }
        if (this.pageNum != 0) {
            output.writeInt32(907, this.pageNum);
        }
        if (this.pageSize != 0) {
            output.writeInt32(908, this.pageSize);
        }
        if (this.period != 0) {
            output.writeInt32(909, this.period);
        }
        if (this.permission != 0) {
            output.writeInt32(910, this.permission);
        }
        if (this.property != 0) {
            output.writeInt32(911, this.property);
        }
        if (this.rights != 0) {
            output.writeInt32(912, this.rights);
        }
        if (this.rightsType != 0) {
            output.writeInt32(913, this.rightsType);
        }
        if (this.shareType != 0) {
            output.writeInt32(914, this.shareType);
        }
        if (this.subId != 0) {
            output.writeInt32(915, this.subId);
        }
        if (this.subIndex != 0) {
            output.writeInt32(916, this.subIndex);
        }
        if (this.subType != 0) {
            output.writeInt32(917, this.subType);
        }
        if (this.type != 0) {
            output.writeInt32(918, this.type);
        }
    }

    /**
     * Sizes the same nonzero fields that writeAddedFields writes. Each tag takes 2 bytes because
     * 7208 to 7344 exceed 127, so applianceId = 5 costs 2 + 1 = 3 bytes. A negative value is
     * sign-extended to a 10-byte varint, costing 12.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.applianceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.applianceId);
        }
        if (this.category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.category);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.familyId);
        }
        if (this.flag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.flag);
        }
        if (this.flags != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.flags);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.id);
        }
        if (this.pageNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.pageNum);
        }
        if (this.pageSize != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.pageSize);
        }
        if (this.period != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.period);
        }
        if (this.permission != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.permission);
        }
        if (this.property != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.property);
        }
        if (this.rights != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.rights);
        }
        if (this.rightsType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.rightsType);
        }
        if (this.shareType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.shareType);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.subId);
        }
        if (this.subIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.subIndex);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.subType);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(918, this.type);
        }
        return size;
    }

    /**
     * Each tag is field number × 8, meaning varint wire type 0; for example 901 × 8 = 7208. A
     * match assigns the public field directly, without any presence bit, and returns true, so a
     * repeated tag keeps only the last value. Any other tag returns false so that mergeFrom's
     * switch handles it.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.applianceId = input.readInt32();
                return true;
            case 7216:
                this.category = input.readInt32();
                return true;
            case 7224:
                this.familyId = input.readInt32();
                return true;
            case 7232:
                this.flag = input.readInt32();
                return true;
            case 7240:
                this.flags = input.readInt32();
                return true;
            case 7248:
                this.id = input.readInt32();
                return true;
            case 7256:
                this.pageNum = input.readInt32();
                return true;
            case 7264:
                this.pageSize = input.readInt32();
                return true;
            case 7272:
                this.period = input.readInt32();
                return true;
            case 7280:
                this.permission = input.readInt32();
                return true;
            case 7288:
                this.property = input.readInt32();
                return true;
            case 7296:
                this.rights = input.readInt32();
                return true;
            case 7304:
                this.rightsType = input.readInt32();
                return true;
            case 7312:
                this.shareType = input.readInt32();
                return true;
            case 7320:
                this.subId = input.readInt32();
                return true;
            case 7328:
                this.subIndex = input.readInt32();
                return true;
            case 7336:
                this.subType = input.readInt32();
                return true;
            case 7344:
                this.type = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
