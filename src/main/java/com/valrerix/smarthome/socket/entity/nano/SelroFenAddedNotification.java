/*
 * Protocol-buffer nano message that carries one optional string, the device id, as field 1. The
 * setter and the clearer keep deviceId and bit 1 of hasBits in step. computeSerializedSize and
 * writeTo encode the id only while that bit is set, and mergeFrom sets the bit whenever it decodes
 * the field. parseFrom builds a fresh instance and merges the input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SelroFenAddedNotification extends MessageNano {
    /**
     * Shared zero-length array. emptyArray creates it once under the library lock, and because the
     * field is volatile, later reads skip the lock.
     */
    public static volatile SelroFenAddedNotification[] emptyInstances;

    /**
     * Bit 1 records that deviceId was set or decoded, whatever its value, so an empty string
     * passed to setDeviceId is still written. Assigning the public field directly leaves the bit
     * unchanged.
     */
    public int hasBits;
    public String deviceId;

    public SelroFenAddedNotification() {
        clear();
    }

    public static SelroFenAddedNotification[] emptyArray() {
        if (emptyInstances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyInstances == null) {
                    emptyInstances = new SelroFenAddedNotification[0];
                }
            }
        }
        return emptyInstances;
    }

    public SelroFenAddedNotification setDeviceId(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException, so a null id never reaches the field or
            // the encoder.
            throw null;
        }
        deviceId = value;
        hasBits |= 1;
        return this;
    }

    public SelroFenAddedNotification clearDeviceId() {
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
    public SelroFenAddedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited string
            // encoding. A second occurrence replaces the first.
            if (tag == 10) {
                deviceId = input.readString();
                hasBits |= 1;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // parseUnknownField skips fields this message does not know. It returns false at
                // an end-group tag, which stops decoding and keeps what was read so far.
                break;
            }
        }
        return this;
    }

    public SelroFenAddedNotification clear() {
        hasBits = 0;
        deviceId = "";
        cachedSize = -1;
        return this;
    }

    public static SelroFenAddedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SelroFenAddedNotification(), data);
    }

    public static SelroFenAddedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SelroFenAddedNotification().mergeFrom(input);
    }
}
