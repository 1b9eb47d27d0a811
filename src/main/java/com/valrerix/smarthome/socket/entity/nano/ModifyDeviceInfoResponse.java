/*
 * Carries the reply to a device-information change as a protobuf nano message with one optional
 * int32, code, on field 1, tracked by a single presence bit. setCode turns the bit on, and
 * clearCode and clear turn it off. computeSerializedSize, writeTo and mergeFrom size, send or read
 * code only while the bit is on. Parsing starts from clear(), so a reply without field 1 yields
 * hasCode() false and code 0.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 设备信息修改响应
 */
public final class ModifyDeviceInfoResponse extends
        MessageNano {

    public static volatile ModifyDeviceInfoResponse[] _emptyArray;

    /**
     * Same double-checked lazy creation as the request class, under the shared InternalNano lock.
     */
    public static ModifyDeviceInfoResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceInfoResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    // Presence bits of the optional fields.
    public int presenceBits;

    private static final int PRESENCE_BIT0 = 0x1;

    // field 1
    public int code;

    public ModifyDeviceInfoResponse() {
        clear();
    }

    /**
     * Resets code and its bit together and marks the cached size as not computed with -1.
     */
    public ModifyDeviceInfoResponse clear() {
        presenceBits = 0;
        code = 0;
        cachedSize = -1;
        return this;
    }

    public ModifyDeviceInfoResponse clearCode() {
        code = 0;
        presenceBits &= ~PRESENCE_BIT0;
        return this;
    }

    /**
     * A reply carrying code 0 explicitly gives true here, while one without field 1 gives false
     * with the same value.
     */
    public boolean hasCode() {
        return (presenceBits & PRESENCE_BIT0) != 0;
    }

    public int getCode() {
        return code;
    }

    public ModifyDeviceInfoResponse setCode(final int value) {
        this.code = value;
        this.presenceBits |= PRESENCE_BIT0;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Two bytes for small non-negative codes (tag 8 plus one value byte), eleven for a
        // negative one.
        if ((presenceBits & PRESENCE_BIT0) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }
        return size;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & PRESENCE_BIT0) != 0) {
            output.writeInt32(1, code);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyDeviceInfoResponse mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and dropped; an end-group tag ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 = field 1 × 8 + varint. A later occurrence overwrites the earlier value.
                case 8: {
                    code = input.readInt32();
                    presenceBits |= PRESENCE_BIT0;
                    break;
                }
            }
        }
    }

    public static ModifyDeviceInfoResponse parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyDeviceInfoResponse(), data);
    }

    public static ModifyDeviceInfoResponse parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDeviceInfoResponse().mergeFrom(input);
    }
}
