/*
 * Carries one device event notification as a protobuf nano message: six int32 fields and an
 * optional byte payload. Each field pairs with one bit of bitField0, which setters set, clearers
 * drop and has-checks read. writeTo and computeSerializedSize include only fields whose bit is
 * set, and mergeFrom sets the same bits as it parses. The constructor calls clear(), so instances
 * start with no fields present and an empty payload.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceEventBroadcastNotify extends MessageNano {

    /**
     * Shared zero-length array, created lazily by emptyArray() under the library lock; volatile so
     * an unlocked read sees it fully built.
     */
    public static volatile DeviceEventBroadcastNotify[] emptyArray;
    // Bit mask of the optional fields that have been set.
    public int bitField0;
    /**
     * Bits 1, 2, 4, 8, 16, 32 and 64 match fields 1 to 7 in declaration order, so each bit equals
     * 1 << (field number - 1).
     */
    public int eventType;
    public int eventSource;
    public int eventLevel;
    public int eventCount;
    public int eventDuration;
    public int eventValue;
    /**
     * Starts as the library's shared empty array, not null; presence is tracked by bit 64, not by
     * length.
     */
    public byte[] payload;

    public static DeviceEventBroadcastNotify[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new DeviceEventBroadcastNotify[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * clear() gives a new instance no bits, zero ints, an empty payload and no cached size.
     */
    public DeviceEventBroadcastNotify() {
        this.clear();
    }

    /**
     * Parses the whole array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceEventBroadcastNotify parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (DeviceEventBroadcastNotify)MessageNano.mergeFrom(new DeviceEventBroadcastNotify(), data);
    }

    public static DeviceEventBroadcastNotify parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceEventBroadcastNotify()).mergeFrom(input);
    }

    /**
     * Resets all fields and bits. cachedSize = -1 forces the next size query to recompute. Returns
     * this for chaining.
     */
    public DeviceEventBroadcastNotify clear() {
        this.bitField0 = 0;
        this.eventType = 0;
        this.eventSource = 0;
        this.eventLevel = 0;
        this.eventCount = 0;
        this.eventDuration = 0;
        this.eventValue = 0;
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Marks the field present even for 0, so writeTo still emits field 1 with value 0.
     */
    public DeviceEventBroadcastNotify setEventType(int value) {
        this.eventType = value;
        this.bitField0 |= 1;
        return this;
    }

    /**
     * -2 is ~1, so only this field's bit is cleared.
     */
    public DeviceEventBroadcastNotify clearEventType() {
        this.eventType = 0;
        this.bitField0 &= -2;
        return this;
    }

    public boolean hasEventType() {
        return (this.bitField0 & 1) != 0;
    }

    public int getEventType() {
        return this.eventType;
    }

    public DeviceEventBroadcastNotify setEventSource(int value) {
        this.eventSource = value;
        this.bitField0 |= 2;
        return this;
    }

    public DeviceEventBroadcastNotify clearEventSource() {
        this.eventSource = 0;
        this.bitField0 &= -3;
        return this;
    }

    public boolean hasEventSource() {
        return (this.bitField0 & 2) != 0;
    }

    public int getEventSource() {
        return this.eventSource;
    }

    public DeviceEventBroadcastNotify setEventLevel(int value) {
        this.eventLevel = value;
        this.bitField0 |= 4;
        return this;
    }

    public DeviceEventBroadcastNotify clearEventLevel() {
        this.eventLevel = 0;
        this.bitField0 &= -5;
        return this;
    }

    public boolean hasEventLevel() {
        return (this.bitField0 & 4) != 0;
    }

    public int getEventLevel() {
        return this.eventLevel;
    }

    public DeviceEventBroadcastNotify setEventCount(int value) {
        this.eventCount = value;
        this.bitField0 |= 8;
        return this;
    }

    public DeviceEventBroadcastNotify clearEventCount() {
        this.eventCount = 0;
        this.bitField0 &= -9;
        return this;
    }

    public boolean hasEventCount() {
        return (this.bitField0 & 8) != 0;
    }

    public int getEventCount() {
        return this.eventCount;
    }

    public DeviceEventBroadcastNotify setEventDuration(int value) {
        this.eventDuration = value;
        this.bitField0 |= 16;
        return this;
    }

    public DeviceEventBroadcastNotify clearEventDuration() {
        this.eventDuration = 0;
        this.bitField0 &= -17;
        return this;
    }

    public boolean hasEventDuration() {
        return (this.bitField0 & 16) != 0;
    }

    public int getEventDuration() {
        return this.eventDuration;
    }

    public DeviceEventBroadcastNotify setEventValue(int value) {
        this.eventValue = value;
        this.bitField0 |= 32;
        return this;
    }

    public DeviceEventBroadcastNotify clearEventValue() {
        this.eventValue = 0;
        this.bitField0 &= -33;
        return this;
    }

    public boolean hasEventValue() {
        return (this.bitField0 & 32) != 0;
    }

    public int getEventValue() {
        return this.eventValue;
    }

    /**
     * A null argument raises a NullPointerException before anything changes. The array is stored
     * by reference, not copied, so later changes by the caller to its contents show up in what
     * writeTo emits.
     */
    public DeviceEventBroadcastNotify setPayload(byte[] value) {
        if (value == null) {
            throw null;
        } else {
            this.payload = value;
            this.bitField0 |= 64;
            return this;
        }
    }

    /**
     * Goes back to the shared empty array with bit 64 cleared (-65 is ~64), so field 7 is no
     * longer written.
     */
    public DeviceEventBroadcastNotify clearPayload() {
        this.payload = WireFormatNano.EMPTY_BYTES;
        this.bitField0 &= -65;
        return this;
    }

    public boolean hasPayload() {
        return (this.bitField0 & 64) != 0;
    }

    /**
     * Returns the stored array itself; writing into it changes this message's payload.
     */
    public byte[] getPayload() {
        return this.payload;
    }

    /**
     * Emits present fields in order 1 to 7, then the base-class output. An empty payload with its
     * bit set is still written as a zero-length field 7.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.eventType);
        }

        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.eventSource);
        }

        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.eventLevel);
        }

        if ((this.bitField0 & 8) != 0) {
            output.writeInt32(4, this.eventCount);
        }

        if ((this.bitField0 & 16) != 0) {
            output.writeInt32(5, this.eventDuration);
        }

        if ((this.bitField0 & 32) != 0) {
            output.writeInt32(6, this.eventValue);
        }

        if ((this.bitField0 & 64) != 0) {
            // Length-delimited: a length prefix, then the payload bytes.
            output.writeBytes(7, this.payload);
        }

        super.writeTo(output);
    }

    /**
     * Must apply the same guards and encodings as writeTo, so the size it returns equals the bytes
     * actually written.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.eventType);
        }

        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.eventSource);
        }

        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.eventLevel);
        }

        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.eventCount);
        }

        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.eventDuration);
        }

        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.eventValue);
        }

        if ((this.bitField0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(7, this.payload);
        }

        return size;
    }

    /**
     * Merges into the current state; a repeated field overwrites the earlier value. Tags are field
     * number << 3 | wire type, for example 48 is 6 << 3 | 0 for eventValue and 58 is 7 << 3 | 2
     * for the length-delimited payload.
     */
    @Override
    public DeviceEventBroadcastNotify mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // A tag of 0 marks end of input and ends parsing normally.
                    return this;
                case 8:
                    this.eventType = input.readInt32();
                    this.bitField0 |= 1;
                    break;
                case 16:
                    this.eventSource = input.readInt32();
                    this.bitField0 |= 2;
                    break;
                case 24:
                    this.eventLevel = input.readInt32();
                    this.bitField0 |= 4;
                    break;
                case 32:
                    this.eventCount = input.readInt32();
                    this.bitField0 |= 8;
                    break;
                case 40:
                    this.eventDuration = input.readInt32();
                    this.bitField0 |= 16;
                    break;
                case 48:
                    this.eventValue = input.readInt32();
                    this.bitField0 |= 32;
                    break;
                case 58:
                    // Replaces any earlier payload; a second field 7 in the input does not append
                    // to the first.
                    this.payload = input.readBytes();
                    this.bitField0 |= 64;
                    break;
                // Unknown fields are skipped so that extra fields from newer senders still parse;
                // a false result, such as for an end-group tag, stops the merge.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }
}
