/*
 * Holds one protobuf-nano message with seventeen optional number, bool and string fields plus five
 * fields numbered 901 to 905, and converts it to and from the protobuf wire format. Each standard
 * setter stores its value and raises one bit in bitField0_. writeTo, computeSerializedSize and the
 * hasX methods read those bits, so only fields that were set or parsed are emitted. mergeFrom
 * reads tags until the end of input, offering each tag to mergeAddedField before its own switch.
 * Fields 901 to 905 carry no presence bits: they are written only when non-zero or non-empty, and
 * the private helpers that write and size them must agree with each other.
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
 * Instances are mutable and their fields are public. A standard field assigned directly, without
 * its setter, raises no bit and so is not written unless its bit was already set.
 */
public final class FamilyInfo extends MessageNano {
    /**
     * Shared zero-length array created on first use by emptyArray. It is volatile so that a thread
     * which reads it as non-null also sees the fully built array.
     */
    public static volatile FamilyInfo[] _emptyArray;

    public static FamilyInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // Double-checked locking: the outer null test avoids the lock once the array exists,
            // and the inner test keeps two threads that both saw null from each creating an array.
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 id = 1;
    public int id;

    public int getId() {
        return id;
    }

    /**
     * Setting even the default 0 raises bit 0x1, so writeTo still emits field 1; only clearId or
     * clear drops it again.
     */
    public FamilyInfo setId(int ID) {
        this.id = ID;
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * True after setId or after field 1 is parsed, whatever the value; false after clear or
     * clearId.
     */
    public boolean hasId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    // optional int32 role = 2;
    public int role;

    public int getRole() {
        return role;
    }

    public FamilyInfo setRole(int ROLE) {
        this.role = ROLE;
        bitField0_ |= 0x00000002;
        return this;
    }

    public boolean hasRole() {
        return (bitField0_ & 0x00000002) != 0;
    }

    // optional int64 createTime = 3;
    public long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public FamilyInfo setCreateTime(long CREATETIME) {
        this.createTime = CREATETIME;
        bitField0_ |= 0x00000004;
        return this;
    }

    public boolean hasCreateTime() {
        return (bitField0_ & 0x00000004) != 0;
    }

    // optional string name = 4;
    public String name;

    public String getName() {
        return name;
    }

    /**
     * A null argument throws a NullPointerException through throw null, leaving name and its bit
     * unchanged. Every standard string setter in this class has the same guard.
     */
    public FamilyInfo setName(String NAME) {
        if (NAME == null) {
            throw null;
        } else {
            this.name = NAME;
            bitField0_ |= 0x00000008;
            return this;
        }
    }

    public boolean hasName() {
        return (bitField0_ & 0x00000008) != 0;
    }

    // optional string description = 5;
    public String description;

    public String getDescription() {
        return description;
    }

    public FamilyInfo setDescription(String DESCRIPTION) {
        if (DESCRIPTION == null) {
            throw null;
        } else {
            this.description = DESCRIPTION;
            bitField0_ |= 0x00000010;
            return this;
        }
    }

    public boolean hasDescription() {
        return (bitField0_ & 0x00000010) != 0;
    }

    // optional string icon = 6;
    public String icon;

    public String getIcon() {
        return icon;
    }

    public FamilyInfo setIcon(String ICON) {
        if (ICON == null) {
            throw null;
        } else {
            this.icon = ICON;
            bitField0_ |= 0x00000020;
            return this;
        }
    }

    public boolean hasIcon() {
        return (bitField0_ & 0x00000020) != 0;
    }

    // optional string phone = 7;
    public String phone;

    public String getPhone() {
        return phone;
    }

    public FamilyInfo setPhone(String PHONE) {
        if (PHONE == null) {
            throw null;
        } else {
            this.phone = PHONE;
            bitField0_ |= 0x00000040;
            return this;
        }
    }

    public boolean hasPhone() {
        return (bitField0_ & 0x00000040) != 0;
    }

    // optional string avatar = 8;
    public String avatar;

    public String getAvatar() {
        return avatar;
    }

    public FamilyInfo setAvatar(String AVATAR) {
        if (AVATAR == null) {
            throw null;
        } else {
            this.avatar = AVATAR;
            bitField0_ |= 0x00000080;
            return this;
        }
    }

    public boolean hasAvatar() {
        return (bitField0_ & 0x00000080) != 0;
    }

    // optional string remark = 9;
    public String remark;

    public String getRemark() {
        return remark;
    }

    public FamilyInfo setRemark(String REMARK) {
        if (REMARK == null) {
            throw null;
        } else {
            this.remark = REMARK;
            bitField0_ |= 0x00000100;
            return this;
        }
    }

    public boolean hasRemark() {
        return (bitField0_ & 0x00000100) != 0;
    }

    // optional int32 status = 10;
    public int status;

    public int getStatus() {
        return status;
    }

    public FamilyInfo setStatus(int STATUS) {
        this.status = STATUS;
        bitField0_ |= 0x00000200;
        return this;
    }

    public boolean hasStatus() {
        return (bitField0_ & 0x00000200) != 0;
    }

    // optional int32 level = 11;
    public int level;

    public int getLevel() {
        return level;
    }

    public FamilyInfo setLevel(int LEVEL) {
        this.level = LEVEL;
        bitField0_ |= 0x00000400;
        return this;
    }

    public boolean hasLevel() {
        return (bitField0_ & 0x00000400) != 0;
    }

    // optional bool enabled = 12;
    public boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public FamilyInfo setEnabled(boolean ENABLED) {
        this.enabled = ENABLED;
        bitField0_ |= 0x00000800;
        return this;
    }

    public boolean hasEnabled() {
        return (bitField0_ & 0x00000800) != 0;
    }

    // optional int32 roomCount = 13;
    public int roomCount;

    public int getRoomCount() {
        return roomCount;
    }

    public FamilyInfo setRoomCount(int ROOMCOUNT) {
        this.roomCount = ROOMCOUNT;
        bitField0_ |= 0x00001000;
        return this;
    }

    public boolean hasRoomCount() {
        return (bitField0_ & 0x00001000) != 0;
    }

    // optional int32 deviceCount = 14;
    public int deviceCount;

    public int getDeviceCount() {
        return deviceCount;
    }

    public FamilyInfo setDeviceCount(int DEVICECOUNT) {
        this.deviceCount = DEVICECOUNT;
        bitField0_ |= 0x00002000;
        return this;
    }

    public boolean hasDeviceCount() {
        return (bitField0_ & 0x00002000) != 0;
    }

    // optional int32 memberLimit = 15;
    public int memberLimit;

    public int getMemberLimit() {
        return memberLimit;
    }

    public FamilyInfo setMemberLimit(int MEMBERLIMIT) {
        this.memberLimit = MEMBERLIMIT;
        bitField0_ |= 0x00004000;
        return this;
    }

    public boolean hasMemberLimit() {
        return (bitField0_ & 0x00004000) != 0;
    }

    // optional int64 updateTime = 16;
    public long updateTime;

    public long getUpdateTime() {
        return updateTime;
    }

    public FamilyInfo setUpdateTime(long UPDATETIME) {
        this.updateTime = UPDATETIME;
        bitField0_ |= 0x00008000;
        return this;
    }

    public boolean hasUpdateTime() {
        return (bitField0_ & 0x00008000) != 0;
    }

    // optional string extra = 17;
    public String extra;

    public String getExtra() {
        return extra;
    }

    public FamilyInfo setExtra(String EXTRA) {
        if (EXTRA == null) {
            throw null;
        } else {
            this.extra = EXTRA;
            bitField0_ |= 0x00010000;
            return this;
        }
    }

    public boolean hasExtra() {
        return (bitField0_ & 0x00010000) != 0;
    }

    /**
     * Presence bits for fields 1 to 17, one bit each in field-number order, from 0x1 for id to
     * 0x10000 for extra. For example, a message with only name and status set holds 0x8 | 0x200 =
     * 0x208.
     */
    public int bitField0_;

    /**
     * Starts from clear(), so every field holds its default and no presence bit is set.
     */
    public FamilyInfo() {
        clear();
    }

    /**
     * Resets the object for reuse and returns this for chaining. Presence bits go to zero, and
     * every field, including those numbered 901 to 905, goes back to 0, false or the empty string.
     */
    public FamilyInfo clear() {
        bitField0_ = 0;
        id = 0;
        role = 0;
        createTime = 0L;
        // Strings start as the empty string rather than null; null only appears if it is assigned
        // directly.
        name = "";
        description = "";
        icon = "";
        phone = "";
        avatar = "";
        remark = "";
        status = 0;
        level = 0;
        enabled = false;
        roomCount = 0;
        deviceCount = 0;
        memberLimit = 0;
        updateTime = 0L;
        extra = "";
        // Fields 901 to 905 must be reset here because they have no presence bits. Otherwise only
        // parsing or direct assignment changes them.
        familyId = 0;
        familyName = "";
        familyType = 0;
        state = 0;
        type = 0;
        // -1 marks the cached serialized size as unknown, so it is recomputed after the contents
        // change.
        cachedSize = -1;
        return this;
    }

    /**
     * Emits each standard field whose bit is set, in ascending field number, then fields 901 to
     * 905, then whatever the base class writes. The bit tests must match those in
     * computeSerializedSize, or a buffer sized from that method will not fit the bytes written
     * here.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, id);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt32(2, role);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            // int64 values are written as varints: small non-negative values take one or two
            // bytes, while any negative value takes ten.
            output.writeInt64(3, createTime);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            // An empty string whose bit is set is still written, as a tag followed by a zero
            // length.
            output.writeString(4, name);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeString(5, description);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeString(6, icon);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeString(7, phone);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeString(8, avatar);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            output.writeString(9, remark);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            output.writeInt32(10, status);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            output.writeInt32(11, level);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            output.writeBool(12, enabled);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            output.writeInt32(13, roomCount);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            output.writeInt32(14, deviceCount);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            output.writeInt32(15, memberLimit);
        }
        if ((bitField0_ & 0x00008000) != 0) {
            output.writeInt64(16, updateTime);
        }
        if ((bitField0_ & 0x00010000) != 0) {
            output.writeString(17, extra);
        }
        // Fields 901 to 905 follow field 17. Protobuf readers accept fields in any order, and
        // mergeFrom here tests for them before its switch.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Adds the base-class size, the size of fields 901 to 905 and, for each set standard field,
     * its tag plus its encoded value. It uses the same bit tests as writeTo. Example: with only id
     * = 5 set, the standard part is 1 tag byte + 1 value byte = 2.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            // A negative int32 is encoded as a ten-byte varint, so a negative id costs 1 + 10 = 11
            // bytes instead of 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, id);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, role);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, createTime);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, name);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, description);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, icon);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, phone);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, avatar);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, remark);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, status);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, level);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            // A bool is a one-byte varint (1 or 0), so field 12 always adds 1 tag byte + 1 value
            // byte = 2 when its bit is set.
            size += CodedOutputByteBufferNano.computeBoolSize(12, enabled);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, roomCount);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, deviceCount);
        }
        if ((bitField0_ & 0x00004000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, memberLimit);
        }
        if ((bitField0_ & 0x00008000) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, updateTime);
        }
        if ((bitField0_ & 0x00010000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(17, extra);
        }
        return size;
    }

    /**
     * Reads tag after tag and overwrites the matching field. A field that occurs twice keeps the
     * last value, and fields absent from the input keep their current values. Parsing stops and
     * returns this on tag 0, which readTag gives at end of input, or when parseUnknownField
     * reports that it cannot continue.
     */
    @Override
    public FamilyInfo mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // mergeAddedField returns false for tag 0 and for every standard tag, so end of input
            // and fields 1 to 17 still reach the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
           switch (tag) {
                case 0:
                    return this;
                // Any unlisted tag, including a listed field number sent with a different wire
                // type, is skipped by parseUnknownField. A false result ends parsing here.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Each tag is the field number times 8 plus the wire type. So 8 is field 1 as a
                // varint, 34 = 4 * 8 + 2 is field 4 length-delimited, and 128 is field 16 as a
                // varint.
                case 8: {
                    id = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    role = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    createTime = input.readInt64();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 34: {
                    name = input.readString();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 42: {
                    description = input.readString();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 50: {
                    icon = input.readString();
                    bitField0_ |= 0x00000020;
                    break;
                }
                case 58: {
                    phone = input.readString();
                    bitField0_ |= 0x00000040;
                    break;
                }
                case 66: {
                    avatar = input.readString();
                    bitField0_ |= 0x00000080;
                    break;
                }
                case 74: {
                    remark = input.readString();
                    bitField0_ |= 0x00000100;
                    break;
                }
                case 80: {
                    status = input.readInt32();
                    bitField0_ |= 0x00000200;
                    break;
                }
                case 88: {
                    level = input.readInt32();
                    bitField0_ |= 0x00000400;
                    break;
                }
                case 96: {
                    enabled = input.readBool();
                    bitField0_ |= 0x00000800;
                    break;
                }
                case 104: {
                    roomCount = input.readInt32();
                    bitField0_ |= 0x00001000;
                    break;
                }
                case 112: {
                    deviceCount = input.readInt32();
                    bitField0_ |= 0x00002000;
                    break;
                }
                case 120: {
                    memberLimit = input.readInt32();
                    bitField0_ |= 0x00004000;
                    break;
                }
                case 128: {
                    updateTime = input.readInt64();
                    bitField0_ |= 0x00008000;
                    break;
                }
                // 138 = 17 * 8 + 2 is field 17 as a length-delimited string. Like 128, this tag
                // exceeds 127 and so takes two bytes on the wire.
                case 138: {
                    extra = input.readString();
                    bitField0_ |= 0x00010000;
                    break;
                }
           }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyInfo(), data);
    }

    /**
     * Parses from the stream's current position until mergeFrom stops. A new instance is used, so
     * no values carry over from an earlier message.
     */
    public static FamilyInfo parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new FamilyInfo().mergeFrom(input);
    }

    /**
     * Restores the default and drops the presence bit, so field 1 is no longer written and hasId
     * returns false. The other clearX methods below do the same for their own field and bit.
     */
    public FamilyInfo clearId() {
        id = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public FamilyInfo clearRole() {
        role = 0;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public FamilyInfo clearCreateTime() {
        createTime = 0L;
        bitField0_ &= ~0x00000004;
        return this;
    }

    public FamilyInfo clearName() {
        name = "";
        bitField0_ &= ~0x00000008;
        return this;
    }

    public FamilyInfo clearDescription() {
        description = "";
        bitField0_ &= ~0x00000010;
        return this;
    }

    public FamilyInfo clearIcon() {
        icon = "";
        bitField0_ &= ~0x00000020;
        return this;
    }

    public FamilyInfo clearPhone() {
        phone = "";
        bitField0_ &= ~0x00000040;
        return this;
    }

    public FamilyInfo clearAvatar() {
        avatar = "";
        bitField0_ &= ~0x00000080;
        return this;
    }

    public FamilyInfo clearRemark() {
        remark = "";
        bitField0_ &= ~0x00000100;
        return this;
    }

    public FamilyInfo clearStatus() {
        status = 0;
        bitField0_ &= ~0x00000200;
        return this;
    }

    public FamilyInfo clearLevel() {
        level = 0;
        bitField0_ &= ~0x00000400;
        return this;
    }

    public FamilyInfo clearEnabled() {
        enabled = false;
        bitField0_ &= ~0x00000800;
        return this;
    }

    public FamilyInfo clearRoomCount() {
        roomCount = 0;
        bitField0_ &= ~0x00001000;
        return this;
    }

    public FamilyInfo clearDeviceCount() {
        deviceCount = 0;
        bitField0_ &= ~0x00002000;
        return this;
    }

    public FamilyInfo clearMemberLimit() {
        memberLimit = 0;
        bitField0_ &= ~0x00004000;
        return this;
    }

    public FamilyInfo clearUpdateTime() {
        updateTime = 0L;
        bitField0_ &= ~0x00008000;
        return this;
    }

    public FamilyInfo clearExtra() {
        extra = "";
        bitField0_ &= ~0x00010000;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    /**
     * No setter and no presence bit exist for this value, so 0 may mean either unset or a real
     * zero. The value comes from field 901 during parsing or from direct assignment.
     */
    public int getFamilyId() {
        return this.familyId;
    }

    /**
     * Written as field 902 only when non-null and non-empty; the write and size paths both
     * tolerate a directly assigned null.
     */
    public String familyName = "";

    public String getFamilyName() {
        return this.familyName;
    }

    public int familyType = 0;

    public int getFamilyType() {
        return this.familyType;
    }

    public int state = 0;

    public int getState() {
        return this.state;
    }

    public int type = 0;

    public int getType() {
        return this.type;
    }

    /**
     * Presence is inferred from the value. A zero number or a null or empty string is not written,
     * so such a value is never sent and the reader keeps its own default. These conditions must
     * mirror addedFieldsSize exactly.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
        if (this.familyName != null && !this.familyName.isEmpty()) {
            output.writeString(902, this.familyName);
        }
        if (this.familyType != 0) {
            output.writeInt32(903, this.familyType);
        }
        if (this.state != 0) {
            output.writeInt32(904, this.state);
        }
        if (this.type != 0) {
            output.writeInt32(905, this.type);
        }
    }

    /**
     * Each term is the tag length plus the encoded value. Field numbers 901 to 905 give tags above
     * 127, which take two bytes, so familyId = 1 adds 2 + 1 = 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        if (this.familyName != null && !this.familyName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.familyName);
        }
        if (this.familyType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.familyType);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.state);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.type);
        }
        return size;
    }

    /**
     * Matches the wire tags of fields 901 to 905, reads the value and returns true so mergeFrom
     * skips its switch. Any other tag returns false without reading input. Example: 7208 = 901 * 8
     * + 0 is familyId as a varint, and 7218 = 902 * 8 + 2 is familyName length-delimited. No
     * presence bit is raised here.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            case 7218:
                this.familyName = input.readString();
                return true;
            case 7224:
                this.familyType = input.readInt32();
                return true;
            case 7232:
                this.state = input.readInt32();
                return true;
            case 7240:
                this.type = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
