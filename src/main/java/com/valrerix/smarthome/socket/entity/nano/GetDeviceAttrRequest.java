/*
 * Holds a request for one attribute of one device as a protocol-buffer message with two integer
 * fields, deviceId (field 1) and attrId (field 2). Each setter stores the value and sets a bit in
 * _hasBits0. writeTo, computeSerializedSize and mergeFrom use those bits, so only set or decoded
 * fields are sent. The constructor calls clear(), so a new request starts with both values at 0
 * and no bits set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDeviceAttrRequest extends MessageNano {
    public static volatile GetDeviceAttrRequest[] _emptyArray;
    /**
     * Bit 0x1 marks deviceId and bit 0x2 marks attrId. A 0 set through a setter is still sent
     * because its bit is on.
     */
    public int _hasBits0;
    public int deviceId;
    public int attrId;

    public static GetDeviceAttrRequest[] emptyArray() {
        if (GetDeviceAttrRequest._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under InternalNano's lock so that only one shared zero-length
                // array is created.
                if (GetDeviceAttrRequest._emptyArray == null) {
                    GetDeviceAttrRequest._emptyArray = new GetDeviceAttrRequest[0];
                }
            }
        }
        return GetDeviceAttrRequest._emptyArray;
    }

    public GetDeviceAttrRequest() {
        this.clear();
    }

    public GetDeviceAttrRequest setDeviceId(final int value) {
        this.deviceId = value;
        this._hasBits0 |= 0x1;
        return this;
    }

    public boolean hasDeviceId() {
        return (this._hasBits0 & 0x1) != 0x0;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public GetDeviceAttrRequest clearDeviceId() {
        this.deviceId = 0;
        this._hasBits0 &= 0xFFFFFFFE;
        return this;
    }

    public GetDeviceAttrRequest setAttrId(final int value) {
        this.attrId = value;
        this._hasBits0 |= 0x2;
        return this;
    }

    public boolean hasAttrId() {
        return (this._hasBits0 & 0x2) != 0x0;
    }

    public int getAttrId() {
        return this.attrId;
    }

    public GetDeviceAttrRequest clearAttrId() {
        this.attrId = 0;
        // 0xFFFFFFFD clears only bit 0x2 and leaves deviceId's presence unchanged.
        this._hasBits0 &= 0xFFFFFFFD;
        return this;
    }

    public GetDeviceAttrRequest clear() {
        this._hasBits0 = 0;
        this.deviceId = 0;
        this.attrId = 0;
        // Marks the stored serialized size as stale so it is recomputed on the next size query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field order; when neither bit is set, nothing is written here.
        if ((this._hasBits0 & 0x1) != 0x0) {
            output.writeInt32(1, this.deviceId);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            output.writeInt32(2, this.attrId);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Adds each field's tag-plus-varint size under the same conditions that writeTo uses.
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 0x1) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.attrId);
        }
        return size;
    }

    @Override
    public GetDeviceAttrRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Loops until readTag returns 0 at the end of input. 8 and 16 are fields 1 and 2 with
            // varint wire type; parseUnknownField skips any other tag.
            final int tag = input.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
                case 8: {
                    this.deviceId = input.readInt32();
                    this._hasBits0 |= 0x1;
                    continue;
                }
                case 16: {
                    this.attrId = input.readInt32();
                    this._hasBits0 |= 0x2;
                    continue;
                }
            }
        }
    }

    /**
     * Parses a full byte array into a fresh request.
     */
    public static GetDeviceAttrRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetDeviceAttrRequest(), data);
    }

    public static GetDeviceAttrRequest parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GetDeviceAttrRequest().mergeFrom(input);
    }
}
