/*
 * Holds one protobuf-nano message with seven optional fields (a user id, an update time and five
 * strings) and converts it to and from the protobuf wire format. Each field owns one bit in
 * _hasBits. The setters and mergeFrom turn that bit on, and the clear methods turn it off. writeTo
 * and computeSerializedSize emit only fields whose bit is on, so a field explicitly set to 0 or ""
 * is still sent. parseFrom merges input into a fresh instance whose constructor has called
 * clear(), while mergeFrom on an existing instance keeps any field the input does not carry.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserInfoUpdateNotification extends MessageNano {
    /**
     * Shared zero-length array, created on the first call to emptyArray(). Being volatile, a
     * thread that reads it as non-null also sees the finished array.
     */
    public static volatile UserInfoUpdateNotification[] _emptyArray;

    public UserInfoUpdateNotification() {
        clear();
    }

    public static UserInfoUpdateNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // Double-checked locking on the library's common lock: the second null check stops two
            // threads that both passed the first check from each creating and publishing an array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfoUpdateNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public String phone;
    public long updateTime;
    public String avatar;
    public String remark;
    public String nickname;
    public long userId;
    public String email;

    /**
     * Presence bits, one per field, with bit value 1 << (fieldNumber - 1): userId 1, nickname 2,
     * avatar 4, updateTime 8, remark 16, phone 32, email 64. Fields are declared in a different
     * order than their numbers, so rely on these masks, not on declaration order.
     */
    public int _hasBits;

    /**
     * Decodes a complete byte array into a new message; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static UserInfoUpdateNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfoUpdateNotification(), data);
    }


    public static UserInfoUpdateNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfoUpdateNotification().mergeFrom(input);
    }


    /**
     * Resets every field to its protobuf default and drops all presence bits, so a cleared message
     * serializes to no bytes of its own. A cachedSize of -1 tells the base class to recompute the
     * size next time.
     */
    public UserInfoUpdateNotification clear() {
        _hasBits = 0;
        userId = 0L;
        nickname = "";
        avatar = "";
        updateTime = 0L;
        remark = "";
        phone = "";
        email = "";
        cachedSize = -1;
        return this;
    }

    public boolean hasEmail() {
        return (_hasBits & 64) != 0;
    }

    public UserInfoUpdateNotification setEmail(String email) {
        // throw null raises a NullPointerException, so a null argument is rejected before any
        // state changes; to unset the field use clearEmail instead.
        if (email == null) {
            throw null;
        }
        this.email = email;
        _hasBits |= 64;
        return this;
    }

    public UserInfoUpdateNotification clearEmail() {
        email = "";
        _hasBits &= ~64;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public boolean hasRemark() {
        return (_hasBits & 16) != 0;
    }

    public UserInfoUpdateNotification setRemark(String remark) {
        if (remark == null) {
            throw null;
        }
        this.remark = remark;
        _hasBits |= 16;
        return this;
    }

    public UserInfoUpdateNotification clearRemark() {
        remark = "";
        _hasBits &= ~16;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public boolean hasUpdateTime() {
        return (_hasBits & 8) != 0;
    }

    /**
     * The presence bit is set even for 0, so an explicit zero time is written, which differs from
     * the cleared state where nothing is written.
     */
    public UserInfoUpdateNotification setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        _hasBits |= 8;
        return this;
    }

    public UserInfoUpdateNotification clearUpdateTime() {
        updateTime = 0L;
        _hasBits &= ~8;
        return this;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean hasNickname() {
        return (_hasBits & 2) != 0;
    }

    public UserInfoUpdateNotification setNickname(String nickname) {
        if (nickname == null) {
            throw null;
        }
        this.nickname = nickname;
        _hasBits |= 2;
        return this;
    }

    public UserInfoUpdateNotification clearNickname() {
        nickname = "";
        _hasBits &= ~2;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean hasUserId() {
        return (_hasBits & 1) != 0;
    }

    public UserInfoUpdateNotification setUserId(long userId) {
        this.userId = userId;
        _hasBits |= 1;
        return this;
    }

    public UserInfoUpdateNotification clearUserId() {
        userId = 0L;
        _hasBits &= ~1;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public boolean hasAvatar() {
        return (_hasBits & 4) != 0;
    }

    public UserInfoUpdateNotification setAvatar(String avatar) {
        if (avatar == null) {
            throw null;
        }
        this.avatar = avatar;
        _hasBits |= 4;
        return this;
    }

    public UserInfoUpdateNotification clearAvatar() {
        avatar = "";
        _hasBits &= ~4;
        return this;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean hasPhone() {
        return (_hasBits & 32) != 0;
    }

    public UserInfoUpdateNotification setPhone(String phone) {
        if (phone == null) {
            throw null;
        }
        this.phone = phone;
        _hasBits |= 32;
        return this;
    }

    public UserInfoUpdateNotification clearPhone() {
        phone = "";
        _hasBits &= ~32;
        return this;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Writes fields in field-number order, each only when its presence bit is on. It must emit
     * exactly what computeSerializedSize counts, because the library sizes the output array from
     * that count before calling this.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((_hasBits & 1) != 0) {
            output.writeInt64(1, this.userId);
        }
        if ((_hasBits & 2) != 0) {
            output.writeString(2, this.nickname);
        }
        if ((_hasBits & 4) != 0) {
            output.writeString(3, this.avatar);
        }
        if ((_hasBits & 8) != 0) {
            output.writeInt64(4, this.updateTime);
        }
        if ((_hasBits & 16) != 0) {
            output.writeString(5, this.remark);
        }
        if ((_hasBits & 32) != 0) {
            output.writeString(6, this.phone);
        }
        if ((_hasBits & 64) != 0) {
            output.writeString(7, this.email);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((_hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if ((_hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if ((_hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.avatar);
        }
        if ((_hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.updateTime);
        }
        if ((_hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.remark);
        }
        if ((_hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.phone);
        }
        if ((_hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.email);
        }
        return size;
    }

    @Override
    public UserInfoUpdateNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (fieldNumber << 3) | wireType: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, and so on up to 58 for field 7. readTag returns 0 at end of input,
            // which ends the loop.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            switch (tag) {
                case 8:
                    // If a field appears more than once in the input, each read overwrites the
                    // previous value, so the last occurrence wins.
                    this.userId = input.readInt64();
                    this._hasBits |= 1;
                    break;
                case 18:
                    this.nickname = input.readString();
                    this._hasBits |= 2;
                    break;
                case 26:
                    this.avatar = input.readString();
                    this._hasBits |= 4;
                    break;
                case 32:
                    this.updateTime = input.readInt64();
                    this._hasBits |= 8;
                    break;
                case 42:
                    this.remark = input.readString();
                    this._hasBits |= 16;
                    break;
                case 50:
                    this.phone = input.readString();
                    this._hasBits |= 32;
                    break;
                case 58:
                    this.email = input.readString();
                    this._hasBits |= 64;
                    break;
                default:
                    // Unknown tags are skipped and not kept. A false result, as for an end-group
                    // tag, stops parsing and returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
