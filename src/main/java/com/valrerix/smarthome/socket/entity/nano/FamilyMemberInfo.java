/*
 * Holds one family member record as a protobuf nano message and converts it to and from the
 * protobuf wire format. Fourteen scalar fields, numbered 1 to 14, each have a setter, a clear
 * method and a presence bit in bitField0_. writeTo, computeSerializedSize and mergeFrom all test
 * or set those same bits, so a field explicitly set to zero is still sent while a never-set field
 * is not. A repeated DeviceRights list travels as field 15. A second group of fields, numbered 902
 * to 913, has no presence bits; three private helpers, called from the same three methods, send
 * these fields only when they are non-zero or non-empty.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Extends MessageNano directly rather than an extendable base, so fields this class does not
 * recognize are skipped during parsing and are not kept for re-serialization.
 */
public final class FamilyMemberInfo extends com.google.protobuf.nano.MessageNano {

    /**
     * Volatile, so a thread that reads it as non-null also sees the finished zero-length array.
     */
    public static volatile FamilyMemberInfo[] _emptyArray;

    /**
     * Double-checked locking: the outer test skips the lock once the array exists, and the inner
     * test stops two racing threads from each creating one. The lock object is shared across the
     * library rather than owned by this class. A zero-length array holds no elements, so one
     * instance can be returned to every caller.
     */
    public static FamilyMemberInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyMemberInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getAuthority() {
        return authority;
    }

    public int getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getRemark() {
        return remark;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Reports the presence bit, not the value, so after setRoleLevel(0) this returns true while
     * getRoleLevel() still returns 0. The bit for field n is 1 << (n - 1); roleLevel is field 9,
     * so its bit is 0x100.
     */
    public boolean hasRoleLevel() {
        return (bitField0_ & 0x00000100) != 0;
    }

    public boolean hasMemberType() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public boolean hasStatus() {
        return (bitField0_ & 0x00000080) != 0;
    }

    public boolean hasAuthority() {
        return (bitField0_ & 0x00000040) != 0;
    }

    public boolean hasDeviceCount() {
        return (bitField0_ & 0x00000200) != 0;
    }

    public boolean hasRemark() {
        return (bitField0_ & 0x00000020) != 0;
    }

    public boolean hasAvatarUrl() {
        return (bitField0_ & 0x00000010) != 0;
    }

    public boolean hasJoinTime() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasLastActiveTime() {
        return (bitField0_ & 0x00001000) != 0;
    }

    public boolean hasNickName() {
        return (bitField0_ & 0x00000004) != 0;
    }

    public boolean hasDisplayName() {
        return (bitField0_ & 0x00000400) != 0;
    }

    public boolean hasEmail() {
        return (bitField0_ & 0x00000800) != 0;
    }

    public boolean hasAddress() {
        return (bitField0_ & 0x00002000) != 0;
    }

    public boolean hasPhoneNumber() {
        return (bitField0_ & 0x00000008) != 0;
    }

    /**
     * Field initializers for the 900-range fields run before this call, and clear() then resets
     * them to the same defaults, so every String field starts as the empty string.
     */
    public FamilyMemberInfo() {
        clear();
    }

    /**
     * Resets the numbered wire fields, the 900-range fields and the device rights list. Zeroing
     * bitField0_ marks every scalar wire field absent. Setting cachedSize to -1 discards any size
     * computed earlier, so the next size query recomputes it.
     */
    public FamilyMemberInfo clear() {
        bitField0_ = 0;
        roleLevel = 0;
        memberType = 0;
        status = 0;
        authority = 0;
        deviceCount = 0;
        remark = "";
        avatarUrl = "";
        joinTime = 0L;
        lastActiveTime = 0L;
        nickName = "";
        displayName = "";
        email = "";
        address = "";
        phoneNumber = "";
        code = "";
        familyId = 0;
        gender = 0;
        lastActive = 0;
        lastLoginTime = 0L;
        memberId = 0;
        permission = 0;
        role = 0;
        state = 0;
        userId = 0L;
        deviceRights = com.valrerix.smarthome.socket.entity.nano.DeviceRights.emptyArray();
        cachedSize = -1;
        return this;
    }

    /**
     * Each setter stores the value, turns on its presence bit and returns this so that calls
     * chain, for example new FamilyMemberInfo().setRoleLevel(2).setStatus(1).
     */
    public FamilyMemberInfo setRoleLevel(int value) {
        roleLevel = value;
        bitField0_ |= 0x00000100;
        return this;
    }

    /**
     * Restores the default and drops the presence bit, so writeTo leaves field 9 out of the output
     * entirely instead of writing a 0.
     */
    public FamilyMemberInfo clearRoleLevel() {
        roleLevel = 0;
        bitField0_ &= ~0x00000100;
        return this;
    }

    public FamilyMemberInfo setMemberType(int value) {
        memberType = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public FamilyMemberInfo clearMemberType() {
        memberType = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public FamilyMemberInfo setStatus(int value) {
        status = value;
        bitField0_ |= 0x00000080;
        return this;
    }

    public FamilyMemberInfo clearStatus() {
        status = 0;
        bitField0_ &= ~0x00000080;
        return this;
    }

    public FamilyMemberInfo setAuthority(int value) {
        authority = value;
        bitField0_ |= 0x00000040;
        return this;
    }

    public FamilyMemberInfo clearAuthority() {
        authority = 0;
        bitField0_ &= ~0x00000040;
        return this;
    }

    public FamilyMemberInfo setDeviceCount(int value) {
        deviceCount = value;
        bitField0_ |= 0x00000200;
        return this;
    }

    public FamilyMemberInfo clearDeviceCount() {
        deviceCount = 0;
        bitField0_ &= ~0x00000200;
        return this;
    }

    /**
     * String setters reject null with NullPointerException, which keeps null out of any string
     * field that is set through a setter. writeTo encodes such a field as soon as its bit is on.
     */
    public FamilyMemberInfo setRemark(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        remark = value;
        bitField0_ |= 0x00000020;
        return this;
    }

    public FamilyMemberInfo clearRemark() {
        remark = "";
        bitField0_ &= ~0x00000020;
        return this;
    }

    public FamilyMemberInfo setAvatarUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        avatarUrl = value;
        bitField0_ |= 0x00000010;
        return this;
    }

    public FamilyMemberInfo clearAvatarUrl() {
        avatarUrl = "";
        bitField0_ &= ~0x00000010;
        return this;
    }

    /**
     * joinTime and lastActiveTime are int64 fields, numbers 2 and 13, and are encoded as signed
     * varints, not fixed-width values.
     */
    public FamilyMemberInfo setJoinTime(long value) {
        joinTime = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    public FamilyMemberInfo clearJoinTime() {
        joinTime = 0L;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public FamilyMemberInfo setLastActiveTime(long value) {
        lastActiveTime = value;
        bitField0_ |= 0x00001000;
        return this;
    }

    public FamilyMemberInfo clearLastActiveTime() {
        lastActiveTime = 0L;
        bitField0_ &= ~0x00001000;
        return this;
    }

    public FamilyMemberInfo setNickName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        nickName = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public FamilyMemberInfo clearNickName() {
        nickName = "";
        bitField0_ &= ~0x00000004;
        return this;
    }

    public FamilyMemberInfo setDisplayName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        displayName = value;
        bitField0_ |= 0x00000400;
        return this;
    }

    public FamilyMemberInfo clearDisplayName() {
        displayName = "";
        bitField0_ &= ~0x00000400;
        return this;
    }

    public FamilyMemberInfo setEmail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        email = value;
        bitField0_ |= 0x00000800;
        return this;
    }

    public FamilyMemberInfo clearEmail() {
        email = "";
        bitField0_ &= ~0x00000800;
        return this;
    }

    public FamilyMemberInfo setAddress(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        address = value;
        bitField0_ |= 0x00002000;
        return this;
    }

    public FamilyMemberInfo clearAddress() {
        address = "";
        bitField0_ &= ~0x00002000;
        return this;
    }

    public FamilyMemberInfo setPhoneNumber(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        phoneNumber = value;
        bitField0_ |= 0x00000008;
        return this;
    }

    public FamilyMemberInfo clearPhoneNumber() {
        phoneNumber = "";
        bitField0_ &= ~0x00000008;
        return this;
    }

    /**
     * Writes the set wire fields in field-number order, then the device rights entries, then the
     * 900-range fields, and finally the base class's part. Every byte written here must be counted
     * in the same way by computeSerializedSize. The nano library writes a nested message's length
     * prefix from that count before it writes the message body, so a mismatch would corrupt the
     * framing.
     */
    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, memberType);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, joinTime);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, nickName);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeString(4, phoneNumber);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeString(5, avatarUrl);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeString(6, remark);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeInt32(7, authority);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeInt32(8, status);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            output.writeInt32(9, roleLevel);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            output.writeInt32(10, deviceCount);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            output.writeString(11, displayName);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            output.writeString(12, email);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            output.writeInt64(13, lastActiveTime);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            output.writeString(14, address);
        }
        // Each non-null element becomes its own field 15 entry; null elements are skipped, and an
        // empty array writes nothing. The repeated field has no presence bit.
        if (deviceRights != null && deviceRights.length > 0) {
            for (int i = 0; i < deviceRights.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.DeviceRights element = deviceRights[i];
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Sums the same conditions as writeTo, field by field. Each computeXxxSize result includes the
     * tag varint as well as the value. For example, computeInt32Size(1, 5) is 2 bytes: one for tag
     * 8 and one for the value 5. A negative int32 costs 10 value bytes because it is sign-extended
     * to 64 bits.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, memberType);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(2, joinTime);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, nickName);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(4, phoneNumber);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(5, avatarUrl);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(6, remark);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(7, authority);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(8, status);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(9, roleLevel);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(10, deviceCount);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(11, displayName);
        }
        if ((bitField0_ & 0x00000800) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(12, email);
        }
        if ((bitField0_ & 0x00001000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(13, lastActiveTime);
        }
        if ((bitField0_ & 0x00002000) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(14, address);
        }
        if (deviceRights != null && deviceRights.length > 0) {
            for (int i = 0; i < deviceRights.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.DeviceRights element = deviceRights[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(15, element);
                }
            }
        }
        return size;
    }

    /**
     * Reads tags until readTag returns 0 at the end of input. A tag is the field number shifted
     * left by 3, ORed with the wire type, so 8 is field 1 as a varint and 26 is field 3 as a
     * length-delimited string. Merging into an existing object overwrites only the scalars that
     * appear in the input and leaves the rest unchanged.
     */
    @Override
    public FamilyMemberInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // The 900-range tags are checked before the switch. A tag that mergeAddedField rejects
            // falls through to the switch, where it is either a wire field or is skipped as
            // unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // The unknown field is skipped and discarded. A false result, which the
                    // library returns for an end-group tag, ends this message.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Each case sets the same presence bit its setter would, so a value read as 0
                // still makes hasMemberType() return true and is written back out by writeTo.
                case 8: {
                    memberType = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    joinTime = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    nickName = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 34: {
                    phoneNumber = input.readString();
                    bitField0_ |= 0x00000008;
                    break;
                }
                case 42: {
                    avatarUrl = input.readString();
                    bitField0_ |= 0x00000010;
                    break;
                }
                case 50: {
                    remark = input.readString();
                    bitField0_ |= 0x00000020;
                    break;
                }
                case 56: {
                    authority = input.readInt32();
                    bitField0_ |= 0x00000040;
                    break;
                }
                case 64: {
                    status = input.readInt32();
                    bitField0_ |= 0x00000080;
                    break;
                }
                case 72: {
                    roleLevel = input.readInt32();
                    bitField0_ |= 0x00000100;
                    break;
                }
                case 80: {
                    deviceCount = input.readInt32();
                    bitField0_ |= 0x00000200;
                    break;
                }
                case 90: {
                    displayName = input.readString();
                    bitField0_ |= 0x00000400;
                    break;
                }
                case 98: {
                    email = input.readString();
                    bitField0_ |= 0x00000800;
                    break;
                }
                case 104: {
                    lastActiveTime = input.readInt64();
                    bitField0_ |= 0x00001000;
                    break;
                }
                case 114: {
                    address = input.readString();
                    bitField0_ |= 0x00002000;
                    break;
                }
                case 122: {
                    // Appends the run of consecutive elements to the existing array.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 122);
                    // getRepeatedFieldArrayLength counts the consecutive field 15 entries ahead
                    // without consuming them. With 2 existing elements and a run of 3, newArray
                    // has 5 slots: slots 0 and 1 are copied, and slots 2 to 4 are read. A null
                    // array counts as empty.
                    int i = deviceRights == null ? 0 : deviceRights.length;
                    com.valrerix.smarthome.socket.entity.nano.DeviceRights[] newArray =
                            new com.valrerix.smarthome.socket.entity.nano.DeviceRights[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(deviceRights, 0, newArray, 0, i);
                    }
                    // Every element except the last is followed by readTag, which consumes the tag
                    // 122 that starts the next element in the run. The tag after the last element
                    // is left for the outer loop's readTag, which is why the last element is read
                    // after this loop.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.valrerix.smarthome.socket.entity.nano.DeviceRights();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new com.valrerix.smarthome.socket.entity.nano.DeviceRights();
                    input.readMessage(newArray[i]);
                    deviceRights = newArray;
                    break;
                }
            }
        }
    }

    /**
     * Parses a complete byte array into a new message; malformed or truncated bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyMemberInfo parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return com.google.protobuf.nano.MessageNano.mergeFrom(new FamilyMemberInfo(), data);
    }

    /**
     * Reads from the stream's current position until the end of input or an end-group tag,
     * starting from a freshly cleared message.
     */
    public static FamilyMemberInfo parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new FamilyMemberInfo().mergeFrom(input);
    }

    // Presence bits of the optional fields.
    public int bitField0_;
    /**
     * These fields are public, so code can assign them directly. A direct assignment does not set
     * the presence bit, and writeTo skips a field whose bit is off, so only the setters and
     * mergeFrom make a value part of the output.
     */
    public int roleLevel;
    public int memberType;
    public int status;
    public int authority;
    public int deviceCount;
    public String remark;
    public String avatarUrl;
    public long joinTime;
    public long lastActiveTime;
    public String nickName;
    public String displayName;
    public String email;
    public String address;
    public String phoneNumber;
    /**
     * Repeated field 15. writeTo and computeSerializedSize accept null here, and mergeFrom treats
     * null as an empty array before it appends.
     */
    public com.valrerix.smarthome.socket.entity.nano.DeviceRights[] deviceRights;

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String getAvatar() {
        // getAvatar, getNickname and getPhone read the same fields as getAvatarUrl, getNickName
        // and getPhoneNumber, so both spellings return one value.
        return this.avatarUrl;
    }

    /**
     * The 900-range fields carry no presence bit. A value of 0 or an empty string cannot be told
     * apart from absent, so it is neither written nor counted, and parsing leaves the default.
     */
    public String code = "";

    public String getCode() {
        return this.code;
    }

    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    public int gender = 0;

    public int getGender() {
        return this.gender;
    }

    public int lastActive = 0;

    public int getLastActive() {
        return this.lastActive;
    }

    public long lastLoginTime = 0L;

    public long getLastLoginTime() {
        return this.lastLoginTime;
    }

    public int memberId = 0;

    public int getMemberId() {
        return this.memberId;
    }

    public String getNickname() {
        return this.nickName;
    }

    public int permission = 0;

    public int getPermission() {
        return this.permission;
    }

    public String getPhone() {
        return this.phoneNumber;
    }

    public int role = 0;

    public int getRole() {
        return this.role;
    }

    public int state = 0;

    public int getState() {
        return this.state;
    }

    public long userId = 0L;

    public long getUserId() {
        return this.userId;
    }

    /**
     * Writes each 900-range field only when it is non-zero or non-empty. code is also checked for
     * null because it has no setter to keep null out. Field 902 as a string gets tag 902 << 3 | 2
     * = 7218, which is the value mergeAddedField matches.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.code != null && !this.code.isEmpty()) {
            output.writeString(902, this.code);
        }
        if (this.familyId != 0) {
            output.writeInt32(903, this.familyId);
        }
        if (this.gender != 0) {
            output.writeInt32(904, this.gender);
        }
        if (this.lastActive != 0) {
            output.writeInt32(905, this.lastActive);
        }
        // lastLoginTime and userId are 64-bit values, written as int64 under fields 906 and 913.
        if (this.lastLoginTime != 0) {
            output.writeInt64(906, this.lastLoginTime);
        }
        if (this.memberId != 0) {
            output.writeInt32(907, this.memberId);
        }
        if (this.permission != 0) {
            output.writeInt32(909, this.permission);
        }
        if (this.role != 0) {
            output.writeInt32(911, this.role);
        }
        if (this.state != 0) {
            output.writeInt32(912, this.state);
        }
        if (this.userId != 0) {
            output.writeInt64(913, this.userId);
        }
    }

    /**
     * Tests exactly the conditions that writeAddedFields tests, and computeSerializedSize adds
     * this total. If the two drift apart, any length prefix computed from this message is wrong.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.code != null && !this.code.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.code);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.familyId);
        }
        if (this.gender != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.gender);
        }
        if (this.lastActive != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.lastActive);
        }
        if (this.lastLoginTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(906, this.lastLoginTime);
        }
        if (this.memberId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.memberId);
        }
        if (this.permission != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.permission);
        }
        if (this.role != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.role);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.state);
        }
        if (this.userId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(913, this.userId);
        }
        return size;
    }

    /**
     * Returns true only when it has consumed the value for the tag. Each case is a field number
     * shifted left by 3 plus the wire type: 903 << 3 = 7224 is familyId as a varint, and 7218 is
     * code as a string.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7218:
                this.code = input.readString();
                return true;
            case 7224:
                this.familyId = input.readInt32();
                return true;
            case 7232:
                this.gender = input.readInt32();
                return true;
            case 7240:
                this.lastActive = input.readInt32();
                return true;
            case 7248:
                this.lastLoginTime = input.readInt64();
                return true;
            case 7256:
                this.memberId = input.readInt32();
                return true;
            case 7272:
                this.permission = input.readInt32();
                return true;
            case 7288:
                this.role = input.readInt32();
                return true;
            case 7296:
                this.state = input.readInt32();
                return true;
            case 7304:
                this.userId = input.readInt64();
                return true;
            // A tag that carries a known 900-range number with a different wire type also lands
            // here, then passes through the main switch and is skipped as unknown.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
