/*
 * Protocol-buffer nano message that names one device by a string id in field 1. deviceId and bit 1
 * of hasBits change together through setDeviceId and clearDeviceId. Encoding emits the field only
 * while the bit is set, and decoding sets it. mergeFrom overwrites onto the current instance, so
 * parseFrom always starts from a freshly cleared one.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelroFenDeletedNotification extends MessageNano {
    /**
     * Zero-length array built lazily by emptyArray with double-checked locking on the library
     * lock. Readers see it through the volatile field.
     */
    public static volatile SelroFenDeletedNotification[] emptyInstances;

    /**
     * Presence is tracked here rather than by comparing deviceId with "", so a cleared id and an
     * explicitly set empty id encode differently.
     */
    public int hasBits;
    public String deviceId;

    public SelroFenDeletedNotification() {
        clear();
    }

    public static SelroFenDeletedNotification[] emptyArray() {
        if (emptyInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyInstances == null) {
                    emptyInstances = new SelroFenDeletedNotification[0];
                }
            }
        }
        return emptyInstances;
    }

    public SelroFenDeletedNotification setDeviceId(String value) {
        if (value == null) {
            // A null argument raises a NullPointerException before any state changes.
            throw null;
        }
        deviceId = value;
        hasBits |= 1;
        return this;
    }

    public SelroFenDeletedNotification clearDeviceId() {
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

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 1) != 0) {
            // Example: an id of "abc" costs 1 tag byte, 1 length byte and 3 data bytes, 5 in all.
            size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            output.writeString(1, deviceId);
        }
        super.writeTo(output);
    }

    @Override
    public SelroFenDeletedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            if (tag == 10) {
                deviceId = input.readString();
                hasBits |= 1;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // Any tag other than 10 or 0 is skipped as unknown. A false result, at an
                // end-group tag, ends the loop early.
                break;
            }
        }
        return this;
    }

    public SelroFenDeletedNotification clear() {
        hasBits = 0;
        deviceId = "";
        // Setting -1 invalidates the size cached by the base class, so the next size request
        // recomputes it.
        cachedSize = -1;
        return this;
    }

    public static SelroFenDeletedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelroFenDeletedNotification(), data);
    }

    public static SelroFenDeletedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SelroFenDeletedNotification().mergeFrom(input);
    }
}
