/*
 * Holds a request for one appliance's details as a protocol-buffer message with an appliance type,
 * an appliance id, a channel and a string token. Setters record a value and set a bit in
 * _hasBits0. writeTo, computeSerializedSize and mergeFrom all use those bits, so only fields that
 * were set or decoded are sent. clear(), which the constructor calls, restores zero values, an
 * empty token and no presence bits. parseFrom builds a new instance from a byte array or from a
 * coded input that is already open.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetApplianceDetailRequest extends MessageNano {
    public static volatile GetApplianceDetailRequest[] _emptyArray;
    /**
     * Presence bits: 0x1 applianceType, 0x2 applianceId, 0x4 channel, 0x8 token.
     */
    public int _hasBits0;
    public int applianceType;
    public int applianceId;
    public int channel;
    public String token;

    public static GetApplianceDetailRequest[] emptyArray() {
        if (GetApplianceDetailRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under InternalNano's lock so that two racing threads publish the
                // same zero-length array.
                if (GetApplianceDetailRequest._emptyArray == null) {
                    GetApplianceDetailRequest._emptyArray = new GetApplianceDetailRequest[0];
                }
            }
        }
        return GetApplianceDetailRequest._emptyArray;
    }

    public GetApplianceDetailRequest() {
        this.clear();
    }

    public GetApplianceDetailRequest setApplianceType(final int value) {
        this.applianceType = value;
        this._hasBits0 |= 0x1;
        return this;
    }

    public boolean hasApplianceType() {
        return (this._hasBits0 & 0x1) != 0x0;
    }

    public int getApplianceType() {
        return this.applianceType;
    }

    public GetApplianceDetailRequest clearApplianceType() {
        this.applianceType = 0;
        this._hasBits0 &= 0xFFFFFFFE;
        return this;
    }

    public GetApplianceDetailRequest setApplianceId(final int value) {
        this.applianceId = value;
        this._hasBits0 |= 0x2;
        return this;
    }

    public boolean hasApplianceId() {
        return (this._hasBits0 & 0x2) != 0x0;
    }

    public int getApplianceId() {
        return this.applianceId;
    }

    public GetApplianceDetailRequest clearApplianceId() {
        this.applianceId = 0;
        this._hasBits0 &= 0xFFFFFFFD;
        return this;
    }

    public GetApplianceDetailRequest setChannel(final int value) {
        this.channel = value;
        this._hasBits0 |= 0x4;
        return this;
    }

    public boolean hasChannel() {
        return (this._hasBits0 & 0x4) != 0x0;
    }

    public int getChannel() {
        return this.channel;
    }

    public GetApplianceDetailRequest clearChannel() {
        this.channel = 0;
        this._hasBits0 &= 0xFFFFFFFB;
        return this;
    }

    public GetApplianceDetailRequest setToken(final String value) {
        // Rejects null so token is never null once set; clear() and clearToken() reset it to an
        // empty string instead.
        if (value == null) {
            throw new NullPointerException();
        }
        this.token = value;
        this._hasBits0 |= 0x8;
        return this;
    }

    public boolean hasToken() {
        return (this._hasBits0 & 0x8) != 0x0;
    }

    public String getToken() {
        return this.token;
    }

    public GetApplianceDetailRequest clearToken() {
        // Unlike the setter, this leaves the presence bit off. An empty token set through setToken
        // is serialized, but one left by clearToken is not.
        this.token = "";
        this._hasBits0 &= 0xFFFFFFF7;
        return this;
    }

    public GetApplianceDetailRequest clear() {
        this._hasBits0 = 0;
        this.applianceType = 0;
        this.applianceId = 0;
        this.channel = 0;
        this.token = "";
        // Marks the stored serialized size as stale so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Each field is written in number order only if its bit is set; a value explicitly set to
        // 0 is still written because its bit is on.
        if ((this._hasBits0 & 0x1) != 0x0) {
            output.writeInt32(1, this.applianceType);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            output.writeInt32(2, this.applianceId);
        }
        if ((this._hasBits0 & 0x4) != 0x0) {
            output.writeInt32(3, this.channel);
        }
        if ((this._hasBits0 & 0x8) != 0x0) {
            // Field 4 is length-delimited (tag 34 = 4 << 3 | 2): writeString writes the tag, the
            // UTF-8 byte length, then the bytes.
            output.writeString(4, this.token);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Must add exactly the fields that writeTo writes, under the same conditions.
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 0x1) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.applianceType);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.applianceId);
        }
        if ((this._hasBits0 & 0x4) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.channel);
        }
        if ((this._hasBits0 & 0x8) != 0x0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.token);
        }
        return size;
    }

    @Override
    public GetApplianceDetailRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag returns 0 at the end of input, which ends the loop. Tags 8, 16 and 24 are
            // varint fields 1–3, and 34 is field 4 with wire type 2.
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // Unrecognised fields are skipped rather than rejected; parsing stops early
                    // only when parseUnknownField returns false.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
                case 8: {
                    this.applianceType = input.readInt32();
                    this._hasBits0 |= 0x1;
                    continue;
                }
                case 16: {
                    this.applianceId = input.readInt32();
                    this._hasBits0 |= 0x2;
                    continue;
                }
                case 24: {
                    this.channel = input.readInt32();
                    this._hasBits0 |= 0x4;
                    continue;
                }
                case 34: {
                    // A repeated field 4 overwrites the earlier token, so the last one read wins.
                    this.token = input.readString();
                    this._hasBits0 |= 0x8;
                    continue;
                }
            }
        }
    }

    /**
     * Parses a full byte array into a fresh instance, starting from the cleared state.
     */
    public static GetApplianceDetailRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetApplianceDetailRequest(), data);
    }

    public static GetApplianceDetailRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GetApplianceDetailRequest().mergeFrom(input);
    }
}
