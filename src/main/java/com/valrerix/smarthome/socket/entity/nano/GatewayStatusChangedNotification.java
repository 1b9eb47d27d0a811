/*
 * Holds a gateway status-change notification as a protocol-buffer message with four tracked fields
 * (type, timestamp, status, code) plus a gatewayId carried on field number 902. Each setter stores
 * a value and sets one bit in _hasBits0. writeTo and computeSerializedSize emit only the fields
 * whose bit is set, and mergeFrom sets the same bits as it decodes. gatewayId has no presence bit:
 * it is written only when non-zero, and its tag is checked before the main tag switch. clear()
 * resets every field and bit and invalidates the cached size, and the constructor relies on it for
 * starting values.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GatewayStatusChangedNotification extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray(); volatile so the double-checked lock
     * there publishes a fully built array to other threads.
     */
    public static volatile GatewayStatusChangedNotification[] _emptyArray;
    /**
     * Presence bits: 0x1 type, 0x2 timestamp, 0x4 status, 0x8 code. A field set to 0 through its
     * setter still has its bit on and is still serialized.
     */
    public int _hasBits0;
    public int type;
    public long timestamp;
    public int status;
    public int code;

    public static GatewayStatusChangedNotification[] emptyArray() {
        if (GatewayStatusChangedNotification._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check under the lock stops two racing threads from each creating
                // an array, so only one instance is ever published.
                if (GatewayStatusChangedNotification._emptyArray == null) {
                    GatewayStatusChangedNotification._emptyArray = new GatewayStatusChangedNotification[0];
                }
            }
        }
        return GatewayStatusChangedNotification._emptyArray;
    }

    public GatewayStatusChangedNotification() {
        this.clear();
    }

    public GatewayStatusChangedNotification setType(final int value) {
        this.type = value;
        this._hasBits0 |= 0x1;
        return this;
    }

    public boolean hasType() {
        return (this._hasBits0 & 0x1) != 0x0;
    }

    public int getType() {
        return this.type;
    }

    public GatewayStatusChangedNotification clearType() {
        this.type = 0;
        // 0xFFFFFFFE clears only bit 0x1 and leaves the other presence bits alone; the value also
        // returns to 0, so getType() reads 0 afterwards.
        this._hasBits0 &= 0xFFFFFFFE;
        return this;
    }

    public GatewayStatusChangedNotification setTimestamp(final long value) {
        this.timestamp = value;
        this._hasBits0 |= 0x2;
        return this;
    }

    public boolean hasTimestamp() {
        return (this._hasBits0 & 0x2) != 0x0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public GatewayStatusChangedNotification clearTimestamp() {
        this.timestamp = 0L;
        this._hasBits0 &= 0xFFFFFFFD;
        return this;
    }

    public GatewayStatusChangedNotification setStatus(final int value) {
        this.status = value;
        this._hasBits0 |= 0x4;
        return this;
    }

    public boolean hasStatus() {
        return (this._hasBits0 & 0x4) != 0x0;
    }

    public int getStatus() {
        return this.status;
    }

    public GatewayStatusChangedNotification clearStatus() {
        this.status = 0;
        this._hasBits0 &= 0xFFFFFFFB;
        return this;
    }

    public GatewayStatusChangedNotification setCode(final int value) {
        this.code = value;
        this._hasBits0 |= 0x8;
        return this;
    }

    public boolean hasCode() {
        return (this._hasBits0 & 0x8) != 0x0;
    }

    public int getCode() {
        return this.code;
    }

    public GatewayStatusChangedNotification clearCode() {
        this.code = 0;
        this._hasBits0 &= 0xFFFFFFF7;
        return this;
    }

    public GatewayStatusChangedNotification clear() {
        this._hasBits0 = 0;
        this.type = 0;
        this.timestamp = 0L;
        this.status = 0;
        this.code = 0;
        // gatewayId is reset here too, so a cleared message writes no field 902.
        this.gatewayId = 0;
        // -1 marks the stored serialized size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in field-number order and only when their presence bit is set. Each
        // check here must match the one in computeSerializedSize, or the reported size will differ
        // from the bytes written.
        if ((this._hasBits0 & 0x1) != 0x0) {
            output.writeInt32(1, this.type);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((this._hasBits0 & 0x4) != 0x0) {
            output.writeInt32(3, this.status);
        }
        if ((this._hasBits0 & 0x8) != 0x0) {
            output.writeInt32(4, this.code);
        }
        // Field 902 is written after fields 1–4; its size is counted through addedFieldsSize in
        // computeSerializedSize.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base size, then adds field 902 and each present field, mirroring writeTo
        // term by term.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this._hasBits0 & 0x1) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this._hasBits0 & 0x2) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if ((this._hasBits0 & 0x4) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if ((this._hasBits0 & 0x8) != 0x0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.code);
        }
        return size;
    }

    @Override
    public GatewayStatusChangedNotification mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Reads tags until readTag returns 0 at the end of input. Each tag is fieldNumber << 3 |
        // wireType, so 8, 16, 24 and 32 are fields 1–4 with varint wire type.
        while (true) {
            final int tag = input.readTag();
            // Field 902 is tried first, so its tag never reaches the unknown-field skipper in the
            // default branch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0: {
                    return this;
                }
                default: {
                    // parseUnknownField skips the field's bytes and returns true; a false result
                    // (an end-group tag) stops parsing and keeps what was read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                }
                case 8: {
                    this.type = input.readInt32();
                    this._hasBits0 |= 0x1;
                    continue;
                }
                case 16: {
                    // Read as a 64-bit varint, matching writeInt64 on field 2.
                    this.timestamp = input.readInt64();
                    this._hasBits0 |= 0x2;
                    continue;
                }
                case 24: {
                    final int value = input.readInt32();
                    // Status values outside 0..5 are skipped
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5: {
                            // Only accepted values set bit 0x4. An earlier accepted status stays
                            // in place when a later out-of-range value is dropped.
                            this.status = value;
                            this._hasBits0 |= 0x4;
                            continue;
                        }
                        default: {
                            continue;
                        }
                    }
                }
                case 32: {
                    this.code = input.readInt32();
                    this._hasBits0 |= 0x8;
                    continue;
                }
            }
        }
    }

    /**
     * Decodes a complete byte array into a new instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static GatewayStatusChangedNotification parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GatewayStatusChangedNotification(), data);
    }

    public static GatewayStatusChangedNotification parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new GatewayStatusChangedNotification().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int getEventType() {
        // Returns the same value as getType(). Presence is not checked, so an unset type reads as
        // 0.
        return this.type;
    }

    /**
     * No presence bit: 0 means absent, so a gatewayId of 0 is never written and cannot be told
     * apart from a missing one.
     */
    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.gatewayId != 0) {
            output.writeInt32(902, this.gatewayId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.gatewayId != 0) {
            // Must use the same condition and field number as writeAddedFields, or the computed
            // size will not match the output.
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.gatewayId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7216 is 902 << 3 with wire type 0 (varint), the tag that writeInt32(902, ...)
            // produces. Returning true tells mergeFrom the tag has been consumed.
            case 7216:
                this.gatewayId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
