/*
 * Protocol-buffer nano message reporting a change to one device: a string id in field 1 and an
 * integer change type in field 2. Each field owns one bit of hasBits (1 and 2), set by its setter
 * and dropped by its clearer. computeSerializedSize and writeTo emit only flagged fields, in field
 * order, and mergeFrom sets the bit of every field it decodes. mergeFrom keeps values already
 * present, so parseFrom starts from a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelroFenInfoChangedNotification extends MessageNano {
    public static volatile SelroFenInfoChangedNotification[] emptyInstances;

    /**
     * Bit 1 marks deviceId and bit 2 marks changeType. A changeType of 0 passed to setChangeType
     * is still written, while assigning the public field directly flags nothing.
     */
    public int hasBits;
    public String deviceId;
    public int changeType;

    public SelroFenInfoChangedNotification() {
        clear();
    }

    public static SelroFenInfoChangedNotification[] emptyArray() {
        if (emptyInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyInstances == null) {
                    emptyInstances = new SelroFenInfoChangedNotification[0];
                }
            }
        }
        return emptyInstances;
    }

    public SelroFenInfoChangedNotification setDeviceId(String value) {
        // A null id raises a NullPointerException before the field or its bit changes.
        if (value == null) {
            throw null;
        }
        deviceId = value;
        hasBits |= 1;
        return this;
    }

    public SelroFenInfoChangedNotification clearDeviceId() {
        deviceId = "";
        hasBits &= ~1;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean hasDeviceId() {
        return (hasBits & 1) != 0;
    }

    /**
     * Any int is accepted. Negative values take ten varint bytes because int32 is sign-extended to
     * 64 bits.
     */
    public SelroFenInfoChangedNotification setChangeType(int value) {
        changeType = value;
        hasBits |= 2;
        return this;
    }

    public SelroFenInfoChangedNotification clearChangeType() {
        changeType = 0;
        hasBits &= ~2;
        return this;
    }

    public int getChangeType() {
        return changeType;
    }

    public boolean hasChangeType() {
        return (hasBits & 2) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
        }
        // Example: changeType 3 adds one tag byte (16) and one value byte, 2 in all.
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, changeType);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            output.writeString(1, deviceId);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt32(2, changeType);
        }
        super.writeTo(output);
    }

    @Override
    public SelroFenInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 10 is field 1 length-delimited and tag 16 is field 2 varint (2 << 3 | 0). A
            // repeated field replaces the earlier value.
            if (tag == 10) {
                deviceId = input.readString();
                hasBits |= 1;
            } else if (tag == 16) {
                changeType = input.readInt32();
                hasBits |= 2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // parseUnknownField skips other field numbers and mismatched wire types. Its false
                // result at an end-group tag stops decoding.
                break;
            }
        }
        return this;
    }

    public SelroFenInfoChangedNotification clear() {
        hasBits = 0;
        deviceId = "";
        changeType = 0;
        // -1 invalidates the size cached by the base class, so the next request recomputes it.
        cachedSize = -1;
        return this;
    }

    public static SelroFenInfoChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelroFenInfoChangedNotification(), data);
    }

    public static SelroFenInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SelroFenInfoChangedNotification().mergeFrom(input);
    }
}
