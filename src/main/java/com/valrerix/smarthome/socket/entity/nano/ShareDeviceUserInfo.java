/*
 * Holds one user's entry for a shared device as a protobuf-nano message with seven optional
 * fields, each tracked by one bit in presenceBits. Setters store the value and raise the bit, and
 * clear methods restore the default and drop the bit. writeTo and computeSerializedSize encode
 * only fields whose bit is set. mergeFrom decodes each tag through the matching setter, so every
 * parsed field is marked present, and the two parseFrom helpers run it on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ShareDeviceUserInfo extends MessageNano {
    /**
     * Zero-length array created once by emptyArray() and shared. It is volatile so that a thread
     * reading it outside the lock sees the fully built array.
     */
    public static volatile ShareDeviceUserInfo[] _emptyArray;
    public long createTime;
    public String deviceName;
    public long expireTime;
    public String nickname;
    public int permission;
    public String phone;
    /**
     * Bit mask of the fields that have been set: 1 userId, 2 nickname, 4 phone, 8 createTime, 16
     * permission, 32 deviceName, 64 expireTime.
     */
    public int presenceBits;
    public long userId;

    /**
     * Double-checked lazy creation under the library's shared init lock, so at most one empty
     * array is ever published.
     */
    public static ShareDeviceUserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ShareDeviceUserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public boolean hasUserId() {
        return (this.presenceBits & 1) != 0;
    }

    public long getUserId() {
        return this.userId;
    }

    public ShareDeviceUserInfo setUserId(long value) {
        this.userId = value;
        this.presenceBits |= 1;
        return this;
    }

    public ShareDeviceUserInfo clearUserId() {
        this.userId = 0;
        this.presenceBits &= -2;
        return this;
    }

    public boolean hasNickname() {
        return (this.presenceBits & 2) != 0;
    }

    public String getNickname() {
        return this.nickname;
    }

    /**
     * A null value throws NullPointerException, because throw null does so. The field and its
     * presence bit are left unchanged, so the string fields never hold null through their setters.
     */
    public ShareDeviceUserInfo setNickname(String value) {
        if (value != null) {
            this.nickname = value;
            this.presenceBits |= 2;
            return this;
        }
        throw null;
    }

    public ShareDeviceUserInfo clearNickname() {
        // The cleared value is the empty string rather than null, so getNickname never returns
        // null after construction or clear.
        this.nickname = "";
        this.presenceBits &= -3;
        return this;
    }

    public boolean hasPhone() {
        return (this.presenceBits & 4) != 0;
    }

    public String getPhone() {
        return this.phone;
    }

    public ShareDeviceUserInfo setPhone(String value) {
        if (value != null) {
            this.phone = value;
            this.presenceBits |= 4;
            return this;
        }
        throw null;
    }

    public ShareDeviceUserInfo clearPhone() {
        this.phone = "";
        this.presenceBits &= -5;
        return this;
    }

    public boolean hasCreateTime() {
        return (this.presenceBits & 8) != 0;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public ShareDeviceUserInfo setCreateTime(long value) {
        this.createTime = value;
        this.presenceBits |= 8;
        return this;
    }

    public ShareDeviceUserInfo clearCreateTime() {
        this.createTime = 0;
        this.presenceBits &= -9;
        return this;
    }

    public boolean hasPermission() {
        return (this.presenceBits & 16) != 0;
    }

    public int getPermission() {
        return this.permission;
    }

    public ShareDeviceUserInfo setPermission(int value) {
        this.permission = value;
        this.presenceBits |= 16;
        return this;
    }

    public ShareDeviceUserInfo clearPermission() {
        this.permission = 0;
        this.presenceBits &= -17;
        return this;
    }

    public boolean hasDeviceName() {
        return (this.presenceBits & 32) != 0;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public ShareDeviceUserInfo setDeviceName(String value) {
        if (value != null) {
            this.deviceName = value;
            this.presenceBits |= 32;
            return this;
        }
        throw null;
    }

    public ShareDeviceUserInfo clearDeviceName() {
        this.deviceName = "";
        this.presenceBits &= -33;
        return this;
    }

    public boolean hasExpireTime() {
        return (this.presenceBits & 64) != 0;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public ShareDeviceUserInfo setExpireTime(long value) {
        this.expireTime = value;
        this.presenceBits |= 64;
        return this;
    }

    public ShareDeviceUserInfo clearExpireTime() {
        this.expireTime = 0;
        this.presenceBits &= -65;
        return this;
    }

    /**
     * Runs clear() so that the string fields start as empty strings instead of null.
     */
    public ShareDeviceUserInfo() {
        clear();
    }

    /**
     * Resets every field to its default and drops all presence bits. Setting cachedSize to -1
     * makes the library recompute the size before the next write.
     */
    public ShareDeviceUserInfo clear() {
        this.presenceBits = 0;
        this.userId = 0;
        this.nickname = "";
        this.phone = "";
        this.createTime = 0;
        this.permission = 0;
        this.deviceName = "";
        this.expireTime = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt64(1, this.userId);
        }
        if ((this.presenceBits & 2) != 0) {
            // Strings are written as UTF-8 bytes preceded by a varint length.
            output.writeString(2, this.nickname);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeString(3, this.phone);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt64(4, this.createTime);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.permission);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeString(6, this.deviceName);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt64(7, this.expireTime);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.phone);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.createTime);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.permission);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.deviceName);
        }
        if ((this.presenceBits & 64) != 0) {
            // Returning here gives the same total as adding and falling through, because
            // expireTime is the last field.
            return size + CodedOutputByteBufferNano.computeInt64Size(7, this.expireTime);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ShareDeviceUserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (tag != 50) {
                                    if (tag != 56) {
                                        // An unrecognised tag is skipped. A false return, such as
                                        // on an end-group tag, ends the parse and keeps the fields
                                        // read so far.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        setExpireTime(input.readInt64());
                                    }
                                } else {
                                    setDeviceName(input.readString());
                                }
                            } else {
                                setPermission(input.readInt32());
                            }
                        } else {
                            setCreateTime(input.readInt64());
                        }
                    } else {
                        setPhone(input.readString());
                    }
                } else {
                    setNickname(input.readString());
                }
            } else {
                setUserId(input.readInt64());
            }
        }
    }

    /**
     * Parses the whole array into a new instance. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static ShareDeviceUserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ShareDeviceUserInfo(), data);
    }

    /**
     * Parses from an existing stream into a new instance, stopping at the end of input or at an
     * end-group tag.
     */
    public static ShareDeviceUserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ShareDeviceUserInfo().mergeFrom(input);
    }
}
