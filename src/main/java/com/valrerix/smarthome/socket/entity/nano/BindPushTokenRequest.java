/*
 * Wraps a single optional string, token, as field 1 of a protobuf nano message (tag 10 = 1 << 3 |
 * 2). setToken stores the string and sets bit 0x1 of hasBits. writeTo and computeSerializedSize
 * include the field only while that bit is set, and mergeFrom sets the bit when tag 10 arrives.
 * parseFrom starts from a cleared instance, so an input without the field leaves token empty and
 * hasToken false.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BindPushTokenRequest extends MessageNano {
    public static volatile BindPushTokenRequest[] _emptyArray;

    public int hasBits;
    public String token;

    /**
     * Lazily creates one shared zero-length array under the library's init lock, checking again
     * inside the lock so that only one array is ever stored.
     */
    public static BindPushTokenRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new BindPushTokenRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public BindPushTokenRequest() {
        clear();
    }

    public BindPushTokenRequest clear() {
        hasBits = 0;
        token = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeString(1, this.token);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A token that was set still counts even when empty: setToken("") keeps the bit, so 2
        // bytes (the tag plus a zero length) are added.
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, this.token);
        }
        return size;
    }

    @Override
    public BindPushTokenRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other field is skipped; a false result ends parsing early and keeps the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 10: {
                    this.token = input.readString();
                    this.hasBits |= 0x00000001;
                    break;
                }
            }
        }
    }

    public static BindPushTokenRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BindPushTokenRequest(), data);
    }

    public static BindPushTokenRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new BindPushTokenRequest().mergeFrom(input);
    }

    public BindPushTokenRequest setToken(String value) {
        // Rejects null so that token is never null when it is written or measured.
        if (value == null) {
            throw new NullPointerException();
        }
        this.token = value;
        this.hasBits |= 0x00000001;
        return this;
    }

    public boolean hasToken() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public BindPushTokenRequest clearToken() {
        this.token = "";
        this.hasBits &= ~0x00000001;
        return this;
    }

    public String getToken() {
        return token;
    }
}
