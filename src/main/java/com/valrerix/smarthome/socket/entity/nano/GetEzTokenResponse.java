/*
 * Response holding a result code, a token string, an int64 expiry time and an account id string,
 * as a protobuf nano message. Bits 0x1, 0x2, 0x4 and 0x8 of bitField0_ mark code, token,
 * expireTime and accountId as present. Setters raise these bits, and the clear methods drop them
 * and reset the value. Only present fields are sized and written, in number order 1 to 4.
 * mergeFrom maps each wire tag to its field and raises the matching bit, so a decoded message
 * reports exactly the fields it received.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetEzTokenResponse
        extends MessageNano {
    public static volatile GetEzTokenResponse[] _emptyArray;
    public int bitField0_;
    public int code;
    /**
     * Not null after clear or any setter: clear and clearToken store an empty string, and setToken
     * rejects null. accountId follows the same rule.
     */
    public String token;
    public long expireTime;
    public String accountId;

    public static GetEzTokenResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetEzTokenResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetEzTokenResponse() {
        clear();
    }

    public GetEzTokenResponse setCode(int value) {
        this.code = value;

        this.bitField0_ |= 0x1;
        return this;
    }

    public GetEzTokenResponse setToken(String value) {
        // Null is refused because the string is sized and written whenever bit 0x2 is set.
        if (value == null) {
            throw new NullPointerException();
        }
        this.token = value;

        this.bitField0_ |= 0x2;
        return this;
    }

    public GetEzTokenResponse clearCode() {
        this.code = 0;

        this.bitField0_ &= 0xFFFFFFFE;
        return this;
    }

    /**
     * Must match writeTo field for field; each string adds its tag, a length prefix and its UTF-8
     * byte count.
     */
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((this.bitField0_ & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
        }
        if ((this.bitField0_ & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.expireTime);
        }
        if ((this.bitField0_ & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.accountId);
        }
        return size;
    }

    public GetEzTokenResponse clearExpireTime() {
        this.expireTime = 0L;

        this.bitField0_ &= 0xFFFFFFFB;
        return this;
    }

    public GetEzTokenResponse clearToken() {
        // Resets to an empty string rather than null, so getToken keeps returning a non-null value
        // after clearing.
        this.token = "";

        this.bitField0_ &= 0xFFFFFFFD;
        return this;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Returns the raw int64 as received; this class does not fix its unit.
     */
    public long getExpireTime() {
        return this.expireTime;
    }

    public String getToken() {
        return this.token;
    }

    public boolean hasAccountId() {
        return (this.bitField0_ & 0x8) != 0;
    }

    public boolean hasCode() {
        return (this.bitField0_ & 0x1) != 0;
    }

    public boolean hasExpireTime() {
        return (this.bitField0_ & 0x4) != 0;
    }

    public boolean hasToken() {
        return (this.bitField0_ & 0x2) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((this.bitField0_ & 0x2) != 0) {
            output.writeString(2, this.token);
        }
        if ((this.bitField0_ & 0x4) != 0) {
            output.writeInt64(3, this.expireTime);
        }
        if ((this.bitField0_ & 0x8) != 0) {
            output.writeString(4, this.accountId);
        }
        super.writeTo(output);
    }

    public GetEzTokenResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag)
            {
                case 34:
                    // Tag 34 is field 4 with wire type 2 (length-delimited string); likewise 24 is
                    // field 3 as a varint, 18 is field 2 as a string and 8 is field 1 as a varint.
                    this.accountId = input.readString();

                    this.bitField0_ |= 0x8;
                    break;
                case 24:
                    this.expireTime = input.readInt64();

                    this.bitField0_ |= 0x4;
                    break;
                case 18:
                    this.token = input.readString();

                    this.bitField0_ |= 0x2;
                    break;
                case 8:
                    this.code = input.readInt32();

                    this.bitField0_ |= 0x1;
                    break;
                default:
                    // Unknown fields are skipped and not kept; an end-group tag makes this return
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    public GetEzTokenResponse setExpireTime(long value) {
        this.expireTime = value;

        this.bitField0_ |= 0x4;
        return this;
    }

    public GetEzTokenResponse clearAccountId() {
        this.accountId = "";

        this.bitField0_ &= 0xFFFFFFF7;
        return this;
    }

    public GetEzTokenResponse setAccountId(String value) {
        // Null is refused for the same reason as in setToken: a set 0x8 bit makes the size and
        // write methods use the string.
        if (value == null) {
            throw new NullPointerException();
        }
        this.accountId = value;

        this.bitField0_ |= 0x8;
        return this;
    }

    public GetEzTokenResponse clear() {
        this.bitField0_ = 0;
        this.code = 0;
        this.token = "";
        this.expireTime = 0L;
        this.accountId = "";
        // -1 marks the cached serialized size as stale.
        this.cachedSize = -1;
        return this;
    }

    public static GetEzTokenResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetEzTokenResponse(), data);
    }

    public static GetEzTokenResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetEzTokenResponse().mergeFrom(input);
    }
}
