/*
 * Holds one device entry as a nano protobuf message that can also travel between Android
 * components as a Parcelable. Fields 1 to 14 are tracked by presenceBits: each setter sets a bit,
 * each clearer resets the value and the bit, and mergeFrom sets bits as it reads. writeTo and
 * computeSerializedSize emit only fields whose bit is set. Seven further ints, channelEx through
 * subType, have no bits: they are written under field numbers 901 to 909 only when non-zero, and
 * mergeAddedField reads them back before the main tag switch. The Parcel form copies every field
 * plus presenceBits in one fixed order, which the Parcel constructor and writeToParcel must share.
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

public final class GroupDeviceInfo extends MessageNano implements Parcelable {

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; newArray only allocates a
     * typed array whose slots start as null.
     */
    public static final Creator<GroupDeviceInfo> CREATOR = new Creator<GroupDeviceInfo>() {
        @Override
        public GroupDeviceInfo createFromParcel(Parcel source) {
            return new GroupDeviceInfo(source);
        }

        @Override
        public GroupDeviceInfo[] newArray(int size) {
            return new GroupDeviceInfo[size];
        }
    };
    /**
     * Shared zero-length array created lazily by getEmptyArray; volatile so the unlocked first
     * read sees a fully published array.
     */
    public static volatile GroupDeviceInfo[] _emptyArray;
    public int deviceId;
    public int groupId;
    public int deviceType;
    public String name;
    public int status;
    public int sortOrder;
    public int channel;
    public int version;
    public long timestamp;
    public long createTime;
    public long updateTime;
    public int mode;
    public int level;
    public int priority;
    
    /**
     * Presence mask for fields 1 to 14: field number n uses bit 1 << (n - 1), so deviceId is 1,
     * name (field 4) is 8 and updateTime (field 14) is 8192. The fields numbered from 901 have no
     * bit here.
     */
    public int presenceBits;

    /**
     * Starts from clear(), so name is the empty string rather than null, no presence bits are set
     * and the cached size is marked unknown.
     */
    public GroupDeviceInfo() {
        clear();
    }

    /**
     * Checks once without the lock and again under the library's shared lazy-init lock, so
     * concurrent first calls still end up with one shared array instance.
     */
    public static GroupDeviceInfo[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GroupDeviceInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Reads tags into a fresh, cleared instance until mergeFrom reaches tag 0 or stops on an
     * unknown field it cannot skip.
     */
    public static GroupDeviceInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GroupDeviceInfo().mergeFrom(input);
    }

    /**
     * Hands a fresh instance and the whole byte array to the library helper, which runs this
     * class's mergeFrom over the bytes.
     */
    public static GroupDeviceInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GroupDeviceInfo(), data);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, starting with presenceBits.
     * That order differs from the field numbers (version comes before timestamp, channel after
     * level, and createTime and updateTime come late), so any change must be made on both sides,
     * or every later value shifts.
     */
    public GroupDeviceInfo(Parcel source) {
        presenceBits = source.readInt();
        deviceId = source.readInt();
        groupId = source.readInt();
        deviceType = source.readInt();
        name = source.readString();
        status = source.readInt();
        sortOrder = source.readInt();
        version = source.readInt();
        timestamp = source.readLong();
        mode = source.readInt();
        level = source.readInt();
        channel = source.readInt();
        priority = source.readInt();
        createTime = source.readLong();
        updateTime = source.readLong();
        channelEx = source.readInt();
        count = source.readInt();
        panid = source.readInt();
        roomId = source.readInt();
        shortaddr = source.readInt();
        subId = source.readInt();
        subType = source.readInt();
    }

    /**
     * Rejects null before storing it, so name stays non-null for writeString and
     * computeStringSize; sets bit 8 so that field 4 is emitted.
     */
    public GroupDeviceInfo setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        presenceBits |= 8;
        return this;
    }

    public GroupDeviceInfo setDeviceId(int value) {
        deviceId = value;
        presenceBits |= 1;
        return this;
    }

    /**
     * Clearers restore the default and drop the bit, so the field is left out of writeTo and its
     * has-method reports false.
     */
    public GroupDeviceInfo clearDeviceId() {
        deviceId = 0;
        presenceBits &= ~1;
        return this;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getPriority() {
        return priority;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Has-methods test the presence bit, not the value: after setChannel(0), hasChannel is true
     * and field 11 is still written as 0.
     */
    public boolean hasChannel() {
        return (presenceBits & 1024) != 0;
    }

    public boolean hasDeviceId() {
        return (presenceBits & 1) != 0;
    }

    public boolean hasStatus() {
        return (presenceBits & 16) != 0;
    }

    public boolean hasTimestamp() {
        return (presenceBits & 128) != 0;
    }

    public boolean hasUpdateTime() {
        return (presenceBits & 8192) != 0;
    }

    public boolean hasCreateTime() {
        return (presenceBits & 4096) != 0;
    }

    public boolean hasVersion() {
        return (presenceBits & 64) != 0;
    }

    public boolean hasName() {
        return (presenceBits & 8) != 0;
    }

    public boolean hasSortOrder() {
        return (presenceBits & 32) != 0;
    }

    public boolean hasMode() {
        return (presenceBits & 256) != 0;
    }

    public boolean hasGroupId() {
        return (presenceBits & 2) != 0;
    }

    public boolean hasDeviceType() {
        return (presenceBits & 4) != 0;
    }

    public boolean hasPriority() {
        return (presenceBits & 2048) != 0;
    }

    public boolean hasLevel() {
        return (presenceBits & 512) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size, then adds the added fields and every numbered field
        // whose presence bit is set. These tests must match writeTo one for one, or the cached
        // size and the bytes written disagree.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & 1) != 0) {
            // Each int32 costs one tag byte plus its varint; a negative int32 is sign-extended to
            // ten varint bytes, so deviceId = -1 costs 11 bytes while deviceId = 5 costs 2.
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, deviceId);
        }
        if ((presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, groupId);
        }
        if ((presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, deviceType);
        }
        if ((presenceBits & 8) != 0) {
            // String size is tag, length prefix and UTF-8 bytes: name = "Lamp" gives 1 + 1 + 4 = 6
            // bytes.
            size += CodedOutputByteBufferNano
                    .computeStringSize(4, name);
        }
        if ((presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, status);
        }
        if ((presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, sortOrder);
        }
        if ((presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(7, version);
        }
        if ((presenceBits & 128) != 0) {
            // Int64 fields are plain varints too; a timestamp of 0 with its bit set still costs 2
            // bytes (tag plus a single zero byte).
            size += CodedOutputByteBufferNano
                    .computeInt64Size(8, timestamp);
        }
        if ((presenceBits & 256) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(9, mode);
        }
        if ((presenceBits & 512) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(10, level);
        }
        if ((presenceBits & 1024) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(11, channel);
        }
        if ((presenceBits & 2048) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(12, priority);
        }
        if ((presenceBits & 4096) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(13, createTime);
        }
        if ((presenceBits & 8192) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(14, updateTime);
        }
        return size;
    }

    public GroupDeviceInfo clearStatus() {
        status = 0;
        presenceBits &= ~16;
        return this;
    }

    public GroupDeviceInfo setSortOrder(int value) {
        sortOrder = value;
        presenceBits |= 32;
        return this;
    }

    public GroupDeviceInfo setMode(int value) {
        mode = value;
        presenceBits |= 256;
        return this;
    }

    public GroupDeviceInfo setGroupId(int value) {
        groupId = value;
        presenceBits |= 2;
        return this;
    }

    public GroupDeviceInfo setDeviceType(int value) {
        deviceType = value;
        presenceBits |= 4;
        return this;
    }

    /**
     * Resets to the empty string rather than null, which keeps the non-null rule that setName
     * enforces.
     */
    public GroupDeviceInfo clearName() {
        name = "";
        presenceBits &= ~8;
        return this;
    }

    public GroupDeviceInfo clearSortOrder() {
        sortOrder = 0;
        presenceBits &= ~32;
        return this;
    }

    public GroupDeviceInfo clearMode() {
        mode = 0;
        presenceBits &= ~256;
        return this;
    }

    public GroupDeviceInfo clearGroupId() {
        groupId = 0;
        presenceBits &= ~2;
        return this;
    }

    public GroupDeviceInfo clearDeviceType() {
        deviceType = 0;
        presenceBits &= ~4;
        return this;
    }

    public GroupDeviceInfo clearPriority() {
        priority = 0;
        presenceBits &= ~2048;
        return this;
    }

    public GroupDeviceInfo clearLevel() {
        level = 0;
        presenceBits &= ~512;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getVersion() {
        return version;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Fields go out in ascending field number, each only when its bit is set; a zero value
        // with its bit set is still written.
        if ((presenceBits & 1) != 0) {
            output.writeInt32(1, deviceId);
        }
        if ((presenceBits & 2) != 0) {
            output.writeInt32(2, groupId);
        }
        if ((presenceBits & 4) != 0) {
            output.writeInt32(3, deviceType);
        }
        if ((presenceBits & 8) != 0) {
            output.writeString(4, name);
        }
        if ((presenceBits & 16) != 0) {
            output.writeInt32(5, status);
        }
        if ((presenceBits & 32) != 0) {
            output.writeInt32(6, sortOrder);
        }
        if ((presenceBits & 64) != 0) {
            output.writeInt32(7, version);
        }
        if ((presenceBits & 128) != 0) {
            output.writeInt64(8, timestamp);
        }
        if ((presenceBits & 256) != 0) {
            output.writeInt32(9, mode);
        }
        if ((presenceBits & 512) != 0) {
            output.writeInt32(10, level);
        }
        if ((presenceBits & 1024) != 0) {
            output.writeInt32(11, channel);
        }
        if ((presenceBits & 2048) != 0) {
            output.writeInt32(12, priority);
        }
        if ((presenceBits & 4096) != 0) {
            output.writeInt64(13, createTime);
        }
        if ((presenceBits & 8192) != 0) {
            output.writeInt64(14, updateTime);
        }
        // Added fields follow the numbered ones, then the base class writes its own part;
        // computeSerializedSize counts these same three parts.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // presenceBits goes first so the receiving side restores which fields count as set; the
        // added fields, which have no bits, are copied as plain values at the end.
        dest.writeInt(presenceBits);
        dest.writeInt(deviceId);
        dest.writeInt(groupId);
        dest.writeInt(deviceType);
        dest.writeString(name);
        dest.writeInt(status);
        dest.writeInt(sortOrder);
        dest.writeInt(version);
        dest.writeLong(timestamp);
        dest.writeInt(mode);
        dest.writeInt(level);
        dest.writeInt(channel);
        dest.writeInt(priority);
        dest.writeLong(createTime);
        dest.writeLong(updateTime);
        dest.writeInt(channelEx);
        dest.writeInt(count);
        dest.writeInt(panid);
        dest.writeInt(roomId);
        dest.writeInt(shortaddr);
        dest.writeInt(subId);
        dest.writeInt(subType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getMode() {
        return mode;
    }

    public int getGroupId() {
        return groupId;
    }

    @Override
    public GroupDeviceInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Loops over tags until input ends or an unknown field cannot be skipped; if a field
        // appears twice, the later value overwrites the earlier one.
        while (true) {
            int tag = input.readTag();
            // Added fields are tried first; a match consumes the value and goes on to the next tag
            // without touching presenceBits.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 once the input is exhausted, which ends the merge normally.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false return stops parsing and returns the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a
                // varint, and 112 is field 14 as a varint.
                case 8: {
                    deviceId = input.readInt32();
                    presenceBits |= 1;
                    break;
                }
                case 16: {
                    groupId = input.readInt32();
                    presenceBits |= 2;
                    break;
                }
                case 24: {
                    deviceType = input.readInt32();
                    presenceBits |= 4;
                    break;
                }
                // 34 = 4 × 8 + 2: field 4 with the length-delimited wire type used for strings.
                case 34: {
                    name = input.readString();
                    presenceBits |= 8;
                    break;
                }
                case 40: {
                    status = input.readInt32();
                    presenceBits |= 16;
                    break;
                }
                case 48: {
                    sortOrder = input.readInt32();
                    presenceBits |= 32;
                    break;
                }
                case 56: {
                    version = input.readInt32();
                    presenceBits |= 64;
                    break;
                }
                case 64: {
                    timestamp = input.readInt64();
                    presenceBits |= 128;
                    break;
                }
                case 72: {
                    mode = input.readInt32();
                    presenceBits |= 256;
                    break;
                }
                case 80: {
                    level = input.readInt32();
                    presenceBits |= 512;
                    break;
                }
                case 88: {
                    channel = input.readInt32();
                    presenceBits |= 1024;
                    break;
                }
                case 96: {
                    priority = input.readInt32();
                    presenceBits |= 2048;
                    break;
                }
                case 104: {
                    createTime = input.readInt64();
                    presenceBits |= 4096;
                    break;
                }
                case 112: {
                    updateTime = input.readInt64();
                    presenceBits |= 8192;
                    break;
                }
            }
        }
    }

    public GroupDeviceInfo clearChannel() {
        channel = 0;
        presenceBits &= ~1024;
        return this;
    }

    public GroupDeviceInfo setStatus(int value) {
        status = value;
        presenceBits |= 16;
        return this;
    }

    public GroupDeviceInfo setVersion(int value) {
        version = value;
        presenceBits |= 64;
        return this;
    }

    public GroupDeviceInfo clearTimestamp() {
        timestamp = 0L;
        presenceBits &= ~128;
        return this;
    }

    public GroupDeviceInfo clearUpdateTime() {
        updateTime = 0L;
        presenceBits &= ~8192;
        return this;
    }

    public GroupDeviceInfo clearCreateTime() {
        createTime = 0L;
        presenceBits &= ~4096;
        return this;
    }

    public GroupDeviceInfo clearVersion() {
        version = 0;
        presenceBits &= ~64;
        return this;
    }

    public GroupDeviceInfo setPriority(int value) {
        priority = value;
        presenceBits |= 2048;
        return this;
    }

    public GroupDeviceInfo setLevel(int value) {
        level = value;
        presenceBits |= 512;
        return this;
    }

    public GroupDeviceInfo setTimestamp(long value) {
        timestamp = value;
        presenceBits |= 128;
        return this;
    }

    public GroupDeviceInfo setUpdateTime(long value) {
        updateTime = value;
        presenceBits |= 8192;
        return this;
    }

    public GroupDeviceInfo setCreateTime(long value) {
        createTime = value;
        presenceBits |= 4096;
        return this;
    }

    public GroupDeviceInfo setChannel(int value) {
        channel = value;
        presenceBits |= 1024;
        return this;
    }

    /**
     * Resets every field, including the added ones, and sets cachedSize to -1 so the next size
     * request recomputes instead of reusing a stale value.
     */
    public GroupDeviceInfo clear() {
        presenceBits = 0;
        deviceId = 0;
        groupId = 0;
        deviceType = 0;
        name = "";
        status = 0;
        sortOrder = 0;
        version = 0;
        timestamp = 0L;
        mode = 0;
        level = 0;
        channel = 0;
        priority = 0;
        createTime = 0L;
        updateTime = 0L;
        channelEx = 0;
        count = 0;
        panid = 0;
        roomId = 0;
        shortaddr = 0;
        subId = 0;
        subType = 0;
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int channelEx = 0;

    public int getChannelEx() {
        return this.channelEx;
    }

    public int count = 0;

    public int getCount() {
        return this.count;
    }

    /**
     * Returns updateTime (field 14); there is no separate last-update field in this class.
     */
    public long getLastUpdate() {
        return this.updateTime;
    }

    /**
     * Returns sortOrder, the same value as getSortOrder.
     */
    public int getOrder() {
        return this.sortOrder;
    }

    public int panid = 0;

    public int getPanid() {
        return this.panid;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int shortaddr = 0;

    public int getShortaddr() {
        return this.shortaddr;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    /**
     * Unlike the numbered setters, this sets no presence bit; subId reaches the wire only when
     * non-zero, so after setSubId(0) it is left out when encoding.
     */
    public GroupDeviceInfo setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subType = 0;

    public GroupDeviceInfo setSubType(int value) {
        this.subType = value;
        return this;
    }

    /**
     * Returns deviceType, the same value as getDeviceType.
     */
    public int getType() {
        return this.deviceType;
    }

    /**
     * Writes each added field under its 901 to 909 number only when non-zero, so a zero value is
     * never encoded.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.channelEx != 0) {
            output.writeInt32(901, this.channelEx);
        }
        if (this.count != 0) {
            output.writeInt32(902, this.count);
        }
        if (this.panid != 0) {
            output.writeInt32(905, this.panid);
        }
        if (this.roomId != 0) {
            output.writeInt32(906, this.roomId);
        }
        if (this.shortaddr != 0) {
            output.writeInt32(907, this.shortaddr);
        }
        if (this.subId != 0) {
            output.writeInt32(908, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(909, this.subType);
        }
    }

    /**
     * Mirrors writeAddedFields condition by condition. Field numbers from 901 up need a two-byte
     * tag, so subType = 3 adds 2 + 1 = 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.channelEx != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.channelEx);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.count);
        }
        if (this.panid != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.panid);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.roomId);
        }
        if (this.shortaddr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.shortaddr);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.subType);
        }
        return size;
    }

    /**
     * Tags here are the field number × 8 with the varint wire type: 901 × 8 = 7208, 905 × 8 =
     * 7240, 909 × 8 = 7272. It returns true after consuming a value, so mergeFrom skips its own
     * switch; any other tag, including 0, returns false.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.channelEx = input.readInt32();
                return true;
            case 7216:
                this.count = input.readInt32();
                return true;
            case 7240:
                this.panid = input.readInt32();
                return true;
            case 7248:
                this.roomId = input.readInt32();
                return true;
            case 7256:
                this.shortaddr = input.readInt32();
                return true;
            case 7264:
                this.subId = input.readInt32();
                return true;
            case 7272:
                this.subType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
