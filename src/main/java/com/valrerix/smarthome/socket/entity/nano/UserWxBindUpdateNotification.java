/*
 * Holds a protobuf-nano message with a user id (field 1) and three strings, openId, nickname and
 * avatarUrl (fields 2 to 4), and converts it to and from the wire format. Setters and mergeFrom
 * set one bit per field in _hasBits, and the clear methods reset it. writeTo and
 * computeSerializedSize emit only fields whose bit is on. parseFrom merges into a fresh, cleared
 * instance, while mergeFrom on an existing instance overwrites only the fields present in the
 * input.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserWxBindUpdateNotification extends MessageNano {
    /**
     * Shared zero-length array, created once by emptyArray() under the library's lock; volatile so
     * other threads see it fully built.
     */
    public static volatile UserWxBindUpdateNotification[] _emptyArray;

    public UserWxBindUpdateNotification() {
        clear();
    }

    public static UserWxBindUpdateNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserWxBindUpdateNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public long userId;
    public String openId;
    public String nickname;
    public String avatarUrl;


    /**
     * Presence bits with value 1 << (fieldNumber - 1): userId 1, openId 2, nickname 4, avatarUrl
     * 8.
     */
    public int _hasBits;

    public static UserWxBindUpdateNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserWxBindUpdateNotification(), data);
    }


    public static UserWxBindUpdateNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserWxBindUpdateNotification().mergeFrom(input);
    }


    /**
     * Returns every field to its default with no bits set, so nothing of this class is written; a
     * cachedSize of -1 marks the stored size as stale.
     */
    public UserWxBindUpdateNotification clear() {
        _hasBits = 0;
        userId = 0L;
        openId = "";
        nickname = "";
        avatarUrl = "";
        cachedSize = -1;
        return this;
    }


    /**
     * Sets the bit even for 0, so an explicit zero id is still serialized.
     */
    public UserWxBindUpdateNotification setUserId(long userId) {
        this.userId = userId;
        _hasBits |= 1;
        return this;
    }

    public boolean hasOpenId() {
        return (_hasBits & 2) != 0;
    }

    public UserWxBindUpdateNotification setOpenId(String openId) {
        // throw null raises a NullPointerException; null is refused and the previous value and bit
        // are kept.
        if (openId == null) {
            throw null;
        }
        this.openId = openId;
        _hasBits |= 2;
        return this;
    }

    public UserWxBindUpdateNotification clearOpenId() {
        openId = "";
        _hasBits &= ~2;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public boolean hasNickname() {
        return (_hasBits & 4) != 0;
    }

    public UserWxBindUpdateNotification setNickname(String nickname) {
        if (nickname == null) {
            throw null;
        }
        this.nickname = nickname;
        _hasBits |= 4;
        return this;
    }

    public UserWxBindUpdateNotification clearNickname() {
        nickname = "";
        _hasBits &= ~4;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean hasUserId() {
        return (_hasBits & 1) != 0;
    }

    public UserWxBindUpdateNotification clearUserId() {
        userId = 0L;
        _hasBits &= ~1;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public boolean hasAvatarUrl() {
        return (_hasBits & 8) != 0;
    }

    public UserWxBindUpdateNotification setAvatarUrl(String avatarUrl) {
        if (avatarUrl == null) {
            throw null;
        }
        this.avatarUrl = avatarUrl;
        _hasBits |= 8;
        return this;
    }

    public UserWxBindUpdateNotification clearAvatarUrl() {
        avatarUrl = "";
        _hasBits &= ~8;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Emits fields in number order when their bits are on; must match computeSerializedSize, which
     * the library uses to size the output array.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((_hasBits & 1) != 0) {
            output.writeInt64(1, this.userId);
        }
        if ((_hasBits & 2) != 0) {
            output.writeString(2, this.openId);
        }
        if ((_hasBits & 4) != 0) {
            output.writeString(3, this.nickname);
        }
        if ((_hasBits & 8) != 0) {
            output.writeString(4, this.avatarUrl);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Example: with only userId = 300 set, the size is one tag byte plus two varint bytes (300
        // needs nine bits), so 3.
        int size = super.computeSerializedSize();
        if ((_hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if ((_hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.openId);
        }
        if ((_hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
        }
        if ((_hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.avatarUrl);
        }
        return size;
    }

    @Override
    public UserWxBindUpdateNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags are (fieldNumber << 3) | wireType: 8 is field 1 as a varint, and 18, 26 and 34
            // are fields 2 to 4 length-delimited. A tag of 0 means end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.userId = input.readInt64();
                    this._hasBits |= 1;
                    break;
                case 18:
                    this.openId = input.readString();
                    this._hasBits |= 2;
                    break;
                case 26:
                    this.nickname = input.readString();
                    this._hasBits |= 4;
                    break;
                case 34:
                    this.avatarUrl = input.readString();
                    this._hasBits |= 8;
                    break;
                default:
                    // Unknown fields are skipped and not retained; a false result, as for an
                    // end-group tag, stops parsing and returns this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
