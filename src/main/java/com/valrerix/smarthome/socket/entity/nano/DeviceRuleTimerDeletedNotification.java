/*
 * Carries only an optional int64 timer id and encodes or decodes it with the protobuf nano wire
 * format. Both setTimerId and parsing tag 8 set bit 0x1 of hasBits0. computeSerializedSize and
 * writeTo emit field 1 only while that bit is on, whatever the value. Any other fields in the
 * input are skipped.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class DeviceRuleTimerDeletedNotification extends
        MessageNano {
    /**
     * The volatile field lets threads share the lazily built empty array safely.
     */
    public static volatile DeviceRuleTimerDeletedNotification[] _emptyArray;

    public static DeviceRuleTimerDeletedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Rechecking under the lock prevents a second array from being created by a racing
                // thread.
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRuleTimerDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1 (int64)
    public long timerId;
    // presence bits of the optional scalar fields
    public int hasBits0;

    public DeviceRuleTimerDeletedNotification() {
        // clear() gives a new instance no presence bits and a cachedSize of -1.
        clear();
    }

    public long getTimerId() {
        return timerId;
    }

    public DeviceRuleTimerDeletedNotification setTimerId(long value) {
        timerId = value;
        // The bit is set even for 0L, so an explicit zero id is still sent.
        hasBits0 |= 0x00000001;
        return this;
    }

    public DeviceRuleTimerDeletedNotification clearTimerId() {
        timerId = 0L;
        // Clearing the bit makes hasTimerId false and removes field 1 from the output.
        hasBits0 = (hasBits0 & ~0x00000001);
        return this;
    }

    public boolean hasTimerId() {
        return (hasBits0 & 0x00000001) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds a tag byte plus the varint of the long: 1 byte for ids 0 to 127, up to 10 bytes for
        // negative ids.
        if ((hasBits0 & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, timerId);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // This uses the same presence test as computeSerializedSize, so the written bytes match
        // the computed size.
        if ((hasBits0 & 0x00000001) != 0) {
            output.writeInt64(1, timerId);
        }
        // The base class writes its own part last.
        super.writeTo(output);
    }

    @Override
    public DeviceRuleTimerDeletedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // readTag yields 0 at the end of the input, which returns the message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped. A false result ends parsing early.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0). A repeated occurrence overwrites the
                // earlier id.
                case 8: {
                    timerId = input.readInt64();
                    hasBits0 |= 0x00000001;
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerDeletedNotification parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance. Malformed data raises
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(
                new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerDeletedNotification(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerDeletedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Consumes the stream until readTag returns 0.
        return new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerDeletedNotification().mergeFrom(input);
    }

    public DeviceRuleTimerDeletedNotification clear() {
        hasBits0 = 0;
        timerId = 0L;
        // A cachedSize of -1 forces the next size query to recompute.
        cachedSize = -1;
        return this;
    }
}
