/*
 * Holds a user's id, nickname and avatar as a protobuf nano message and converts it to and from
 * the wire format. Setters store a value and set its bit in hasBits, and clears restore the
 * default and drop the bit. writeTo and computeSerializedSize cover only fields whose bit is set,
 * while mergeFrom sets a value and its bit each time that field's tag arrives.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserInfo extends MessageNano {
    public static volatile UserInfo[] _emptyArray;
    public String avatar;
    /**
     * Presence mask: bit 1 for userId (field 1), 2 for nickname (field 2) and 4 for avatar (field
     * 3), which is 2 to the power N-1 for field N.
     */
    public int hasBits;
    public String nickname;
    public long userId;

    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }


    public UserInfo() {
        reset();
    }


    public long getUserId() {
        return this.userId;
    }

    public UserInfo setUserId(long userId) {
        this.userId = userId;
        // The bit is set even for 0, so an explicit zero id is still written; clearUserId lowers
        // it with -2, which is ~1.
        this.hasBits |= 1;
        return this;
    }

    public UserInfo clearUserId() {
        this.userId = 0;
        this.hasBits &= -2;
        return this;
    }

    public boolean hasUserId() {
        return (this.hasBits & 1) != 0;
    }


    public String getNickname() {
        return this.nickname;
    }

    public UserInfo setNickname(String nickname) {
        if (nickname != null) {
            this.nickname = nickname;
            this.hasBits |= 2;
            return this;
        }
        // throw null raises NullPointerException, so a null nickname leaves the stored value and
        // its bit as they were; setAvatar does the same.
        throw null;
    }

    public UserInfo clearNickname() {
        // Clearing restores "" as reset does, so getNickname returns "" rather than null
        // afterwards.
        this.nickname = "";
        this.hasBits &= -3;
        return this;
    }

    public boolean hasNickname() {
        return (this.hasBits & 2) != 0;
    }


    public String getAvatar() {
        return this.avatar;
    }

    public UserInfo setAvatar(String avatar) {
        if (avatar != null) {
            this.avatar = avatar;
            this.hasBits |= 4;
            return this;
        }
        throw null;
    }

    public UserInfo clearAvatar() {
        this.avatar = "";
        this.hasBits &= -5;
        return this;
    }

    public boolean hasAvatar() {
        return (this.hasBits & 4) != 0;
    }


    public UserInfo reset() {
        this.userId = 0;
        this.nickname = "";
        this.avatar = "";
        this.hasBits = 0;
        // -1 marks the cached serialized size as stale, so the next getSerializedSize recomputes
        // it.
        this.cachedSize = -1;
        return this;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt64(1, this.userId);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeString(2, this.nickname);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeString(3, this.avatar);
        }
        super.writeTo(output);
    }


    @Override
    public int computeSerializedSize() {
        // The method must add the same fields that writeTo emits; avatar's term is folded into the
        // return.
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.userId);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        return (this.hasBits & 4) != 0 ? size + CodedOutputByteBufferNano.computeStringSize(3, this.avatar) : size;
    }


    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // readTag gives 0 at the end of input, which ends the merge with the fields read so
            // far.
            if (tag == 0) {
                return this;
            }
            // The nested tests work as a switch: 8 is field 1 as a varint, 18 is field 2
            // length-delimited (2*8+2), and 26 is field 3 (3*8+2). Any other tag goes to
            // parseUnknownField, and a false result, such as for an end-group tag, ends parsing.
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 26) {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        this.avatar = input.readString();
                        this.hasBits |= 4;
                    }
                } else {
                    this.nickname = input.readString();
                    this.hasBits |= 2;
                }
            } else {
                this.userId = input.readInt64();
                this.hasBits |= 1;
            }
        }
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException from MessageNano.mergeFrom.
     */
    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfo(), data);
    }

    /**
     * Merges into a fresh instance and leaves the input positioned after the last tag consumed.
     */
    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }
}
