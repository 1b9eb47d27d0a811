/*
 * Holds one user's family-membership record as a protobuf nano message and converts it to and from
 * the protobuf wire format. It has 25 presence-tracked fields plus a joinStatus field. Each setter
 * stores a value and raises that field's bit in hasBits, each clear method restores the default
 * and lowers the bit, and each has method tests the bit. writeTo and computeSerializedSize act
 * only on fields whose bit is set, plus joinStatus when it is nonzero, so the two methods must
 * stay in step. mergeFrom reads tags until the input ends, setting values and bits, and parseFrom
 * merges into a fresh instance that the constructor has already reset.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserFamilyMsg extends MessageNano {
    /**
     * Shared zero-length array that emptyArray creates lazily. It is volatile so that a thread
     * which sees it as non-null also sees the finished array.
     */
    public static volatile UserFamilyMsg[] _emptyArray;
    public String address;
    public String avatar;
    public int count;
    public long expireTime;
    public int flag;
    /**
     * Presence mask in which field number N uses bit N-1. So userId (field 1) is 1, nickname
     * (field 4) is 8 and description (field 25) is 16777216. Setters, clears, has methods,
     * writeTo, computeSerializedSize and mergeFrom all read or set these same bits; joinStatus has
     * no bit.
     */
    public int hasBits;
    public long joinTime;
    public int level;
    public int limit;
    public String nickname;
    public String note;
    public int quota;
    public int rank;
    public int role;
    public int status;
    public long userId;
    public String phone;
    public String email;
    public int age;
    public int score;
    public int points;
    public String code;
    public String region;
    public int zone;
    public String city;
    public String description;

    /**
     * Double-checked locking: the first null test skips the lock once the array exists, and the
     * second test under InternalNano.LAZY_INIT_LOCK stops two racing threads from each creating
     * one. Every call after the first returns the same instance.
     */
    public static UserFamilyMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserFamilyMsg[0];
                }
            }
        }
        return _emptyArray;
    }


    public UserFamilyMsg() {
        // reset gives string fields "" instead of null and zeroes hasBits, so a new message writes
        // none of its own fields until a setter or mergeFrom marks one.
        reset();
    }


    public long getUserId() {
        return userId;
    }

    public UserFamilyMsg setUserId(long userId) {
        this.userId = userId;
        // The bit is set even when the value is 0, so an explicit zero is still written by
        // writeTo; only clearUserId removes it.
        this.hasBits |= 1;
        return this;
    }

    public UserFamilyMsg clearUserId() {
        this.userId = 0;
        // -2 is ~1 in two's complement, so the AND lowers only bit 0. The other clear methods use
        // ~mask the same way, for example -9 for bit 8.
        this.hasBits &= -2;
        return this;
    }

    /**
     * Field 1, bit 0; writeTo emits it with writeInt64 and mergeFrom sets it on tag 8.
     */
    public boolean hasUserId() {
        return (this.hasBits & 1) != 0;
    }


    public String getNickname() {
        return nickname;
    }

    public UserFamilyMsg setNickname(String nickname) {
        if (nickname != null) {
            this.nickname = nickname;
            this.hasBits |= 8;
            return this;
        }
        // A null argument reaches throw null, which raises NullPointerException and leaves the
        // field and its bit as they were; every String setter here follows this rule.
        throw null;
    }

    public UserFamilyMsg clearNickname() {
        // Clearing restores the same "" that reset uses, so getNickname returns "" rather than
        // null after a clear.
        this.nickname = "";
        this.hasBits &= -9;
        return this;
    }

    public boolean hasNickname() {
        // Bit 8 is field 4's slot; the setter, the clear, writeTo, computeSerializedSize and
        // mergeFrom case 34 must all use this same value.
        return (this.hasBits & 8) != 0;
    }

    public int getStatus() {
        return status;
    }

    public UserFamilyMsg setStatus(int status) {
        this.status = status;
        // Field 3 uses bit 4. The accessors are not in field-number order, so match bits by field
        // number, not by where a method sits in the class.
        this.hasBits |= 4;
        return this;
    }

    public UserFamilyMsg clearStatus() {
        this.status = 0;
        this.hasBits &= -5;
        return this;
    }

    public boolean hasStatus() {
        return (this.hasBits & 4) != 0;
    }


    public String getAvatar() {
        return avatar;
    }

    public UserFamilyMsg setAvatar(String avatar) {
        if (avatar != null) {
            this.avatar = avatar;
            // Field 6, bit 32; mergeFrom sets it on tag 50 (6*8+2).
            this.hasBits |= 32;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearAvatar() {
        this.avatar = "";
        this.hasBits &= -33;
        return this;
    }

    public boolean hasAvatar() {
        return (this.hasBits & 32) != 0;
    }


    public String getEmail() {
        return email;
    }

    public UserFamilyMsg setEmail(String email) {
        if (email != null) {
            this.email = email;
            // Field 8, bit 128, read on tag 66.
            this.hasBits |= 128;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearEmail() {
        this.email = "";
        this.hasBits &= -129;
        return this;
    }

    public boolean hasEmail() {
        return (this.hasBits & 128) != 0;
    }


    public int getAge() {
        return age;
    }

    public UserFamilyMsg setAge(int age) {
        this.age = age;
        // Field 9, bit 256, read on tag 72 (9*8+0).
        this.hasBits |= 256;
        return this;
    }

    public UserFamilyMsg clearAge() {
        this.age = 0;
        this.hasBits &= -257;
        return this;
    }

    public boolean hasAge() {
        return (this.hasBits & 256) != 0;
    }


    public int getScore() {
        return score;
    }

    public UserFamilyMsg setScore(int score) {
        this.score = score;
        // Field 12, bit 2048, read on tag 96.
        this.hasBits |= 2048;
        return this;
    }

    public UserFamilyMsg clearScore() {
        this.score = 0;
        this.hasBits &= -2049;
        return this;
    }

    public boolean hasScore() {
        return (this.hasBits & 2048) != 0;
    }


    public int getPoints() {
        return points;
    }

    public UserFamilyMsg setPoints(int points) {
        this.points = points;
        // Field 13, bit 4096, read on tag 104.
        this.hasBits |= 4096;
        return this;
    }

    public UserFamilyMsg clearPoints() {
        this.points = 0;
        this.hasBits &= -4097;
        return this;
    }

    public boolean hasPoints() {
        return (this.hasBits & 4096) != 0;
    }


    public int getRole() {
        return role;
    }

    public UserFamilyMsg setRole(int role) {
        this.role = role;
        // Field 2, bit 2, read on tag 16.
        this.hasBits |= 2;
        return this;
    }

    public UserFamilyMsg clearRole() {
        this.role = 0;
        this.hasBits &= -3;
        return this;
    }

    public boolean hasRole() {
        return (this.hasBits & 2) != 0;
    }


    public int getLevel() {
        return level;
    }

    public UserFamilyMsg setLevel(int level) {
        this.level = level;
        // Field 10, bit 512, read on tag 80.
        this.hasBits |= 512;
        return this;
    }

    public UserFamilyMsg clearLevel() {
        this.level = 0;
        this.hasBits &= -513;
        return this;
    }

    public boolean hasLevel() {
        return (this.hasBits & 512) != 0;
    }

    public int getZone() {
        return zone;
    }

    public UserFamilyMsg setZone(int zone) {
        this.zone = zone;
        // Field 15, bit 16384, tag 120: the highest field number here whose tag fits in one varint
        // byte.
        this.hasBits |= 16384;
        return this;
    }

    public UserFamilyMsg clearZone() {
        this.zone = 0;
        this.hasBits &= -16385;
        return this;
    }

    public boolean hasZone() {
        return (this.hasBits & 16384) != 0;
    }


    public String getCity() {
        return city;
    }

    public UserFamilyMsg setCity(String city) {
        if (city != null) {
            this.city = city;
            // Field 16, bit 32768, tag 130 (16*8+2), which takes two varint bytes on the wire.
            this.hasBits |= 32768;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearCity() {
        this.city = "";
        this.hasBits &= -32769;
        return this;
    }

    public boolean hasCity() {
        return (this.hasBits & 32768) != 0;
    }

    public String getPhone() {
        return phone;
    }

    public UserFamilyMsg setPhone(String phone) {
        if (phone != null) {
            this.phone = phone;
            // Field 7, bit 64, read on tag 58.
            this.hasBits |= 64;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearPhone() {
        this.phone = "";
        this.hasBits &= -65;
        return this;
    }

    public boolean hasPhone() {
        return (this.hasBits & 64) != 0;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public UserFamilyMsg setJoinTime(long joinTime) {
        this.joinTime = joinTime;
        // Field 5, bit 16, written with writeInt64 and read on tag 40.
        this.hasBits |= 16;
        return this;
    }

    public UserFamilyMsg clearJoinTime() {
        this.joinTime = 0;
        this.hasBits &= -17;
        return this;
    }

    public boolean hasJoinTime() {
        return (this.hasBits & 16) != 0;
    }


    public int getFlag() {
        return flag;
    }

    public UserFamilyMsg setFlag(int flag) {
        this.flag = flag;
        // Field 17, bit 65536, read on tag 136.
        this.hasBits |= 65536;
        return this;
    }

    public UserFamilyMsg clearFlag() {
        this.flag = 0;
        this.hasBits &= -65537;
        return this;
    }

    public boolean hasFlag() {
        return (this.hasBits & 65536) != 0;
    }


    public String getNote() {
        return note;
    }

    public UserFamilyMsg setNote(String note) {
        if (note != null) {
            this.note = note;
            // Field 18, bit 131072, read on tag 146.
            this.hasBits |= 131072;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearNote() {
        this.note = "";
        this.hasBits &= -131073;
        return this;
    }

    public boolean hasNote() {
        return (this.hasBits & 131072) != 0;
    }


    public int getCount() {
        return count;
    }

    public UserFamilyMsg setCount(int count) {
        this.count = count;
        // Field 19, bit 262144, read on tag 152.
        this.hasBits |= 262144;
        return this;
    }

    public UserFamilyMsg clearCount() {
        this.count = 0;
        this.hasBits &= -262145;
        return this;
    }

    public boolean hasCount() {
        return (this.hasBits & 262144) != 0;
    }


    public int getLimit() {
        return limit;
    }

    public UserFamilyMsg setLimit(int limit) {
        this.limit = limit;
        // Field 20, bit 524288, read on tag 160.
        this.hasBits |= 524288;
        return this;
    }

    public UserFamilyMsg clearLimit() {
        this.limit = 0;
        this.hasBits &= -524289;
        return this;
    }

    public boolean hasLimit() {
        return (this.hasBits & 524288) != 0;
    }


    public int getQuota() {
        return quota;
    }

    public UserFamilyMsg setQuota(int quota) {
        this.quota = quota;
        // Field 21, bit 1048576, read on tag 168.
        this.hasBits |= 1048576;
        return this;
    }

    public UserFamilyMsg clearQuota() {
        this.quota = 0;
        this.hasBits &= -1048577;
        return this;
    }

    public boolean hasQuota() {
        return (this.hasBits & 1048576) != 0;
    }


    public long getExpireTime() {
        return expireTime;
    }

    public UserFamilyMsg setExpireTime(long expireTime) {
        this.expireTime = expireTime;
        // Field 22, bit 2097152, written with writeInt64 and read on tag 176.
        this.hasBits |= 2097152;
        return this;
    }

    public UserFamilyMsg clearExpireTime() {
        this.expireTime = 0;
        this.hasBits &= -2097153;
        return this;
    }

    public boolean hasExpireTime() {
        return (this.hasBits & 2097152) != 0;
    }

    public String getRegion() {
        return region;
    }

    public UserFamilyMsg setRegion(String region) {
        if (region != null) {
            this.region = region;
            // Field 23, bit 4194304, read on tag 186.
            this.hasBits |= 4194304;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearRegion() {
        this.region = "";
        this.hasBits &= -4194305;
        return this;
    }

    public boolean hasRegion() {
        return (this.hasBits & 4194304) != 0;
    }

    public String getCode() {
        return code;
    }

    public UserFamilyMsg setCode(String code) {
        if (code != null) {
            this.code = code;
            // Field 24, bit 8388608, read on tag 194.
            this.hasBits |= 8388608;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearCode() {
        this.code = "";
        this.hasBits &= -8388609;
        return this;
    }

    public boolean hasCode() {
        return (this.hasBits & 8388608) != 0;
    }

    public String getDescription() {
        return description;
    }

    public UserFamilyMsg setDescription(String description) {
        if (description != null) {
            this.description = description;
            // Field 25, bit 16777216 (2 to the 24th), the highest bit in use, read on tag 202.
            this.hasBits |= 16777216;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearDescription() {
        this.description = "";
        this.hasBits &= -16777217;
        return this;
    }

    public boolean hasDescription() {
        return (this.hasBits & 16777216) != 0;
    }


    public int getRank() {
        return rank;
    }

    public UserFamilyMsg setRank(int rank) {
        this.rank = rank;
        // Field 11, bit 1024, read on tag 88.
        this.hasBits |= 1024;
        return this;
    }

    public UserFamilyMsg clearRank() {
        this.rank = 0;
        this.hasBits &= -1025;
        return this;
    }

    public boolean hasRank() {
        return (this.hasBits & 1024) != 0;
    }


    public String getAddress() {
        return address;
    }

    public UserFamilyMsg setAddress(String address) {
        if (address != null) {
            this.address = address;
            // Field 14, bit 8192, read on tag 114.
            this.hasBits |= 8192;
            return this;
        }
        throw null;
    }

    public UserFamilyMsg clearAddress() {
        this.address = "";
        this.hasBits &= -8193;
        return this;
    }

    public boolean hasAddress() {
        return (this.hasBits & 8192) != 0;
    }


    /**
     * Sets all 26 fields, joinStatus included, to their defaults: 0 for numbers and "" for
     * strings.
     */
    public UserFamilyMsg reset() {
        this.userId = 0;
        this.role = 0;
        this.status = 0;
        this.nickname = "";
        this.joinTime = 0;
        this.avatar = "";
        this.phone = "";
        this.email = "";
        this.age = 0;
        this.level = 0;
        this.rank = 0;
        this.score = 0;
        this.points = 0;
        this.address = "";
        this.zone = 0;
        this.city = "";
        this.flag = 0;
        this.note = "";
        this.count = 0;
        this.limit = 0;
        this.quota = 0;
        this.expireTime = 0;
        this.region = "";
        this.code = "";
        this.description = "";
        this.joinStatus = 0;
        this.hasBits = 0;
        // -1 marks the cached serialized size as not yet computed, so MessageNano's
        // getSerializedSize calls computeSerializedSize again.
        this.cachedSize = -1;
        return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number, each only when its bit is set. Strings are
        // length-prefixed and int32/int64 values are varints, so a negative int32 such as -1 costs
        // ten bytes.
        if ((this.hasBits & 1) != 0) {
            output.writeInt64(1, this.userId);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.role);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.status);
        }
        if ((this.hasBits & 8) != 0) {
            output.writeString(4, this.nickname);
        }
        if ((this.hasBits & 16) != 0) {
            output.writeInt64(5, this.joinTime);
        }
        if ((this.hasBits & 32) != 0) {
            output.writeString(6, this.avatar);
        }
        if ((this.hasBits & 64) != 0) {
            output.writeString(7, this.phone);
        }
        if ((this.hasBits & 128) != 0) {
            output.writeString(8, this.email);
        }
        if ((this.hasBits & 256) != 0) {
            output.writeInt32(9, this.age);
        }
        if ((this.hasBits & 512) != 0) {
            output.writeInt32(10, this.level);
        }
        if ((this.hasBits & 1024) != 0) {
            output.writeInt32(11, this.rank);
        }
        if ((this.hasBits & 2048) != 0) {
            output.writeInt32(12, this.score);
        }
        if ((this.hasBits & 4096) != 0) {
            output.writeInt32(13, this.points);
        }
        if ((this.hasBits & 8192) != 0) {
            output.writeString(14, this.address);
        }
        if ((this.hasBits & 16384) != 0) {
            output.writeInt32(15, this.zone);
        }
        if ((this.hasBits & 32768) != 0) {
            output.writeString(16, this.city);
        }
        if ((this.hasBits & 65536) != 0) {
            output.writeInt32(17, this.flag);
        }
        if ((this.hasBits & 131072) != 0) {
            output.writeString(18, this.note);
        }
        if ((this.hasBits & 262144) != 0) {
            output.writeInt32(19, this.count);
        }
        if ((this.hasBits & 524288) != 0) {
            output.writeInt32(20, this.limit);
        }
        if ((this.hasBits & 1048576) != 0) {
            output.writeInt32(21, this.quota);
        }
        if ((this.hasBits & 2097152) != 0) {
            output.writeInt64(22, this.expireTime);
        }
        if ((this.hasBits & 4194304) != 0) {
            output.writeString(23, this.region);
        }
        if ((this.hasBits & 8388608) != 0) {
            output.writeString(24, this.code);
        }
        if ((this.hasBits & 16777216) != 0) {
            output.writeString(25, this.description);
        }
        // joinStatus goes out after field 25 and only when it is nonzero, since it has no presence
        // bit; an explicit 0 cannot be told apart from unset.
        writeAddedFields(output);
        // The base class's writeTo runs last, after all of this class's fields.
        super.writeTo(output);
    }


    @Override
    public int computeSerializedSize() {
        // The method adds up exactly the terms that writeTo emits, so the result matches the bytes
        // written. A field added to one method but not the other leaves any buffer sized from this
        // result out of step with the output.
        int size = super.computeSerializedSize();
        // joinStatus is counted here, before the declared fields; the order does not change the
        // sum.
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.role);
        }
        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.nickname);
        }
        if ((this.hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, this.joinTime);
        }
        if ((this.hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.avatar);
        }
        if ((this.hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.phone);
        }
        if ((this.hasBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.email);
        }
        if ((this.hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.age);
        }
        if ((this.hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.level);
        }
        if ((this.hasBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.rank);
        }
        if ((this.hasBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.score);
        }
        if ((this.hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.points);
        }
        if ((this.hasBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.address);
        }
        if ((this.hasBits & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.zone);
        }
        if ((this.hasBits & 32768) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.city);
        }
        if ((this.hasBits & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.flag);
        }
        if ((this.hasBits & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.note);
        }
        if ((this.hasBits & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.count);
        }
        if ((this.hasBits & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.limit);
        }
        if ((this.hasBits & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, this.quota);
        }
        if ((this.hasBits & 2097152) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, this.expireTime);
        }
        if ((this.hasBits & 4194304) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.region);
        }
        if ((this.hasBits & 8388608) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.code);
        }
        // description's size is folded into the return and added only when bit 16777216 is set.
        return (this.hasBits & 16777216) != 0 ? size + CodedOutputByteBufferNano.computeStringSize(25, this.description) : size;
    }


    /**
     * Merges into the current state without a reset, so fields absent from the input keep their
     * values and bits. A field seen more than once keeps the last value read.
     */
    @Override
    public UserFamilyMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input. Each tag is field number times 8 plus wire
            // type: 8 is field 1 as a varint, 34 is field 4 length-delimited (4*8+2), and 130 is
            // field 16 (16*8+2).
            int tag = input.readTag();
            // joinStatus's tag is tried first. For any other tag mergeAddedField returns false and
            // reads nothing, so tag 0 still reaches case 0.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userId = input.readInt64();
                    this.hasBits |= 1;
                    continue;
                case 16:
                    this.role = input.readInt32();
                    this.hasBits |= 2;
                    continue;
                case 24:
                    this.status = input.readInt32();
                    this.hasBits |= 4;
                    continue;
                case 34:
                    this.nickname = input.readString();
                    this.hasBits |= 8;
                    continue;
                case 40:
                    this.joinTime = input.readInt64();
                    this.hasBits |= 16;
                    continue;
                case 50:
                    this.avatar = input.readString();
                    this.hasBits |= 32;
                    continue;
                case 58:
                    this.phone = input.readString();
                    this.hasBits |= 64;
                    continue;
                case 66:
                    this.email = input.readString();
                    this.hasBits |= 128;
                    continue;
                case 72:
                    this.age = input.readInt32();
                    this.hasBits |= 256;
                    continue;
                case 80:
                    this.level = input.readInt32();
                    this.hasBits |= 512;
                    continue;
                case 88:
                    this.rank = input.readInt32();
                    this.hasBits |= 1024;
                    continue;
                case 96:
                    this.score = input.readInt32();
                    this.hasBits |= 2048;
                    continue;
                case 104:
                    this.points = input.readInt32();
                    this.hasBits |= 4096;
                    continue;
                case 114:
                    this.address = input.readString();
                    this.hasBits |= 8192;
                    continue;
                case 120:
                    this.zone = input.readInt32();
                    this.hasBits |= 16384;
                    continue;
                case 130:
                    this.city = input.readString();
                    this.hasBits |= 32768;
                    continue;
                case 136:
                    this.flag = input.readInt32();
                    this.hasBits |= 65536;
                    continue;
                case 146:
                    this.note = input.readString();
                    this.hasBits |= 131072;
                    continue;
                case 152:
                    this.count = input.readInt32();
                    this.hasBits |= 262144;
                    continue;
                case 160:
                    this.limit = input.readInt32();
                    this.hasBits |= 524288;
                    continue;
                case 168:
                    this.quota = input.readInt32();
                    this.hasBits |= 1048576;
                    continue;
                case 176:
                    this.expireTime = input.readInt64();
                    this.hasBits |= 2097152;
                    continue;
                case 186:
                    this.region = input.readString();
                    this.hasBits |= 4194304;
                    continue;
                case 194:
                    this.code = input.readString();
                    this.hasBits |= 8388608;
                    continue;
                case 202:
                    this.description = input.readString();
                    this.hasBits |= 16777216;
                    continue;
                default:
                    // Tags with no case, including a known field number sent with a different wire
                    // type, are skipped by parseUnknownField and the loop goes on. When it returns
                    // false, as for an end-group tag, parsing stops and the message read so far is
                    // returned.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        // break leaves only the switch, so the while loop reads the next tag.
                        break;
                    }
                    return this;
            }
        }
    }

    /**
     * MessageNano.mergeFrom wraps the bytes in a CodedInputByteBufferNano and runs this class's
     * mergeFrom. It reports malformed data as InvalidProtocolBufferNanoException.
     */
    public static UserFamilyMsg parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserFamilyMsg(), data);
    }

    /**
     * Unlike the byte[] form, this leaves the caller's input positioned after the last tag
     * consumed, so reading can continue from there.
     */
    public static UserFamilyMsg parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserFamilyMsg().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int joinStatus = 0;

    /**
     * The value comes from the public field, from mergeFrom on tag 7208, or from reset's zero; no
     * has or clear methods track it.
     */
    public int getJoinStatus() {
        return this.joinStatus;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero is skipped because there is no presence bit, so after decoding, joinStatus 0 looks
        // the same whether it was sent as 0 or left out.
        if (this.joinStatus != 0) {
            // Field 901's tag is 7208, which takes two varint bytes, as do the tags of fields 16
            // to 25.
            output.writeInt32(901, this.joinStatus);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        // This condition must mirror writeAddedFields exactly, or computeSerializedSize disagrees
        // with writeTo.
        if (this.joinStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.joinStatus);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901*8+0, field 901 with varint wire type. The same field number sent with
            // any other wire type falls through to mergeFrom's switch and its default.
            case 7208:
                this.joinStatus = input.readInt32();
                // Returning true makes mergeFrom move to the next tag without touching hasBits.
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
