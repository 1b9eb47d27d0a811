/*
 * Holds an authentication record as a protobuf-nano message with two groups of fields that are
 * encoded differently. Fields 1 to 10 (type through gender) follow the usual pattern: setters,
 * clear methods and mergeFrom keep a presence bit in _hasBits, and writeTo and
 * computeSerializedSize emit a field only when its bit is on. The second group (authMode,
 * createTime, id, permission, phone, userName, userType) uses field numbers 901 to 908 and has no
 * presence bits. That group is emitted only when non-zero or non-empty, through writeAddedFields,
 * addedFieldsSize and mergeAddedField. clear() resets both groups, and the constructor calls it
 * after the field initializers have run.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserModelAuthInfo extends MessageNano {
    public static volatile UserModelAuthInfo[] _emptyArray;
    public int type;
    public long expireTime;
    public int status;
    public String openId;
    public String accessToken;
    public String unionId;
    public String avatarUrl;
    public int role;
    public int level;
    public int gender;
    /**
     * Presence bits for fields 1 to 10 only, with bit value 1 << (fieldNumber - 1): type 1 up to
     * gender 512. The fields numbered from 901 have no bits here.
     */
    public int _hasBits;

    public UserModelAuthInfo() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array under the library's common lock; the repeated
     * null check inside the lock keeps a second thread from replacing it.
     */
    public static UserModelAuthInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserModelAuthInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public UserModelAuthInfo setType(int type) {
        this.type = type;
        _hasBits |= 1;
        return this;
    }

    /**
     * Marks presence even for 0, so the value is always written once set. In writeTo a negative
     * value encodes as a ten-byte varint.
     */
    public UserModelAuthInfo setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        _hasBits |= 2;
        return this;
    }

    public UserModelAuthInfo setStatus(int status) {
        this.status = status;
        _hasBits |= 4;
        return this;
    }

    public UserModelAuthInfo setOpenId(String openId) {
        // throw null raises a NullPointerException, so a null string is rejected and the field and
        // its bit stay unchanged.
        if (openId == null) {
            throw null;
        }
        this.openId = openId;
        _hasBits |= 8;
        return this;
    }

    public UserModelAuthInfo setAccessToken(String accessToken) {
        if (accessToken == null) {
            throw null;
        }
        this.accessToken = accessToken;
        _hasBits |= 16;
        return this;
    }

    public UserModelAuthInfo setUnionId(String unionId) {
        if (unionId == null) {
            throw null;
        }
        this.unionId = unionId;
        _hasBits |= 32;
        return this;
    }

    public UserModelAuthInfo setAvatarUrl(String avatarUrl) {
        if (avatarUrl == null) {
            throw null;
        }
        this.avatarUrl = avatarUrl;
        _hasBits |= 64;
        return this;
    }

    public UserModelAuthInfo setRole(int role) {
        this.role = role;
        _hasBits |= 128;
        return this;
    }

    public UserModelAuthInfo setLevel(int level) {
        this.level = level;
        _hasBits |= 256;
        return this;
    }

    public UserModelAuthInfo setGender(int gender) {
        this.gender = gender;
        _hasBits |= 512;
        return this;
    }

    /**
     * Restores 0 and drops the bit, so writeTo leaves the field out; setType(0), by contrast,
     * keeps the bit and still writes a zero.
     */
    public UserModelAuthInfo clearType() {
        type = 0;
        _hasBits &= ~1;
        return this;
    }

    public UserModelAuthInfo clearExpireTime() {
        expireTime = 0L;
        _hasBits &= ~2;
        return this;
    }

    public UserModelAuthInfo clearStatus() {
        status = 0;
        _hasBits &= ~4;
        return this;
    }

    public UserModelAuthInfo clearOpenId() {
        openId = "";
        _hasBits &= ~8;
        return this;
    }

    public UserModelAuthInfo clearAccessToken() {
        accessToken = "";
        _hasBits &= ~16;
        return this;
    }

    public UserModelAuthInfo clearUnionId() {
        unionId = "";
        _hasBits &= ~32;
        return this;
    }

    public UserModelAuthInfo clearAvatarUrl() {
        avatarUrl = "";
        _hasBits &= ~64;
        return this;
    }

    public UserModelAuthInfo clearRole() {
        role = 0;
        _hasBits &= ~128;
        return this;
    }

    public UserModelAuthInfo clearLevel() {
        level = 0;
        _hasBits &= ~256;
        return this;
    }

    public UserModelAuthInfo clearGender() {
        gender = 0;
        _hasBits &= ~512;
        return this;
    }

    public int getType() {
        return type;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getStatus() {
        return status;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getRole() {
        return role;
    }

    public int getLevel() {
        return level;
    }

    public int getGender() {
        return gender;
    }

    public boolean hasType() {
        return (_hasBits & 1) != 0;
    }

    public boolean hasExpireTime() {
        return (_hasBits & 2) != 0;
    }

    public boolean hasStatus() {
        return (_hasBits & 4) != 0;
    }

    public boolean hasOpenId() {
        return (_hasBits & 8) != 0;
    }

    public boolean hasAccessToken() {
        return (_hasBits & 16) != 0;
    }

    public boolean hasUnionId() {
        return (_hasBits & 32) != 0;
    }

    public boolean hasAvatarUrl() {
        return (_hasBits & 64) != 0;
    }

    public boolean hasRole() {
        return (_hasBits & 128) != 0;
    }

    public boolean hasLevel() {
        return (_hasBits & 256) != 0;
    }

    public boolean hasGender() {
        return (_hasBits & 512) != 0;
    }

    /**
     * Standard fields go out first in number order, then the 901-to-908 group. Protobuf readers
     * accept fields in any order, and this class's mergeFrom dispatches purely by tag, so the
     * order is not significant on read.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((_hasBits & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((_hasBits & 2) != 0) {
            output.writeInt64(2, this.expireTime);
        }
        if ((_hasBits & 4) != 0) {
            output.writeInt32(3, this.status);
        }
        if ((_hasBits & 8) != 0) {
            output.writeString(4, this.openId);
        }
        if ((_hasBits & 16) != 0) {
            output.writeString(5, this.accessToken);
        }
        if ((_hasBits & 32) != 0) {
            output.writeString(6, this.unionId);
        }
        if ((_hasBits & 64) != 0) {
            output.writeString(7, this.avatarUrl);
        }
        if ((_hasBits & 128) != 0) {
            output.writeInt32(8, this.role);
        }
        if ((_hasBits & 256) != 0) {
            output.writeInt32(9, this.level);
        }
        if ((_hasBits & 512) != 0) {
            output.writeInt32(10, this.gender);
        }
        // This output must match what addedFieldsSize counts inside computeSerializedSize. If one
        // emits a field the other does not count, the array the library allocates from the size
        // will not fit what is written.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Example: authMode = 1 alone adds computeInt32Size(901, 1): tag 7208 needs two varint
        // bytes and the value one, so 3 bytes.
        size += addedFieldsSize();
        if ((_hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((_hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.expireTime);
        }
        if ((_hasBits & 4) != 0) {
            // A negative int32 is sign-extended and counted as a ten-byte varint, so negative
            // status, role, level or gender values cost far more than small positive ones.
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if ((_hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.openId);
        }
        if ((_hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.accessToken);
        }
        if ((_hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.unionId);
        }
        if ((_hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.avatarUrl);
        }
        if ((_hasBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.role);
        }
        if ((_hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.level);
        }
        if ((_hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.gender);
        }
        return size;
    }

    @Override
    public UserModelAuthInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // The 901-range tags are tried first; a match consumes the value and skips the switch.
            // Tag 0 never matches there, so end of input still reaches case 0 below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Tags are (fieldNumber << 3) | wireType: 8, 16 and 24 are fields 1 to 3 as
                // varints, 34 to 58 are fields 4 to 7 length-delimited, and 64 to 80 are fields 8
                // to 10 as varints.
                case 8:
                    this.type = input.readInt32();
                    this._hasBits |= 1;
                    break;
                case 16:
                    this.expireTime = input.readInt64();
                    this._hasBits |= 2;
                    break;
                case 24:
                    this.status = input.readInt32();
                    this._hasBits |= 4;
                    break;
                case 34:
                    this.openId = input.readString();
                    this._hasBits |= 8;
                    break;
                case 42:
                    this.accessToken = input.readString();
                    this._hasBits |= 16;
                    break;
                case 50:
                    this.unionId = input.readString();
                    this._hasBits |= 32;
                    break;
                case 58:
                    this.avatarUrl = input.readString();
                    this._hasBits |= 64;
                    break;
                case 64:
                    this.role = input.readInt32();
                    this._hasBits |= 128;
                    break;
                case 72:
                    this.level = input.readInt32();
                    this._hasBits |= 256;
                    break;
                case 80:
                    this.gender = input.readInt32();
                    this._hasBits |= 512;
                    break;
                default:
                    // Unrecognized fields are skipped and dropped; a false result, as for an
                    // end-group tag, ends parsing with what has been read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Resets both field groups. The 901-range fields have no bits, so setting them to 0 or "" is
     * what stops writeAddedFields from emitting them. A cachedSize of -1 forces the size to be
     * recomputed.
     */
    public UserModelAuthInfo clear() {
        _hasBits = 0;
        type = 0;
        expireTime = 0L;
        status = 0;
        openId = "";
        accessToken = "";
        unionId = "";
        avatarUrl = "";
        role = 0;
        level = 0;
        gender = 0;
        authMode = 0;
        createTime = 0L;
        id = 0;
        permission = 0;
        phone = "";
        userName = "";
        userType = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Decodes a full byte array into a new, cleared instance; bad input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static UserModelAuthInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserModelAuthInfo(), data);
    }


    public static UserModelAuthInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserModelAuthInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int authMode = 0;

    public int getAuthMode() {
        return this.authMode;
    }

    /**
     * Has no presence bit: it is written only when non-zero, so after a round trip an explicit 0
     * reads back the same as an absent field.
     */
    public long createTime = 0L;

    public long getCreateTime() {
        return this.createTime;
    }

    public int id = 0;

    public int getId() {
        return this.id;
    }

    public int permission = 0;

    public int getPermission() {
        return this.permission;
    }

    /**
     * Written as field 905 only when non-null and non-empty; mergeAddedField reads it back under
     * tag 7242.
     */
    public String phone = "";

    public String getPhone() {
        return this.phone;
    }

    /**
     * Returns the same accessToken field as getAccessToken; there is no separate token field.
     */
    public String getToken() {
        return this.accessToken;
    }

    /**
     * Field 907; field number 906 is not used by this class. An empty name is not written.
     */
    public String userName = "";

    public String getUserName() {
        return this.userName;
    }

    public int userType = 0;

    public int getUserType() {
        return this.userType;
    }

    /**
     * Without presence bits, zero numbers and empty strings are left out. Null strings are skipped
     * too, since these public fields can be assigned directly.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.authMode != 0) {
            output.writeInt32(901, this.authMode);
        }
        if (this.createTime != 0) {
            output.writeInt64(902, this.createTime);
        }
        if (this.id != 0) {
            output.writeInt32(903, this.id);
        }
        if (this.permission != 0) {
            output.writeInt32(904, this.permission);
        }
        if (this.phone != null && !this.phone.isEmpty()) {
            output.writeString(905, this.phone);
        }
        if (this.userName != null && !this.userName.isEmpty()) {
            output.writeString(907, this.userName);
        }
        if (this.userType != 0) {
            output.writeInt32(908, this.userType);
        }
    }

    /**
     * Mirrors writeAddedFields condition for condition; change both together or serialization
     * sizes will disagree.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.authMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.authMode);
        }
        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.createTime);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.id);
        }
        if (this.permission != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.permission);
        }
        if (this.phone != null && !this.phone.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.phone);
        }
        if (this.userName != null && !this.userName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.userName);
        }
        if (this.userType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.userType);
        }
        return size;
    }

    /**
     * Case labels are (fieldNumber << 3) | wireType for 901 to 908: 7208 is 901 as a varint, 7242
     * is 905 length-delimited, 7258 is 907 length-delimited. Returns true only when it consumed a
     * value; false hands the tag back to mergeFrom's switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.authMode = input.readInt32();
                return true;
            case 7216:
                this.createTime = input.readInt64();
                return true;
            case 7224:
                this.id = input.readInt32();
                return true;
            case 7232:
                this.permission = input.readInt32();
                return true;
            case 7242:
                this.phone = input.readString();
                return true;
            case 7258:
                this.userName = input.readString();
                return true;
            case 7264:
                this.userType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
