/*
 * Holds a two-field protobuf-nano message and converts it to and from the wire format: a boolean
 * force (field 1) and an int32 type (field 2). presenceBits records which of the two are set.
 * Setters set the bits, clear methods drop them, and only flagged fields are sized and written.
 * mergeFrom overwrites each field as its tag appears until end of input or an end-group tag.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class LogoutRequest extends MessageNano {
    public static volatile LogoutRequest[] emptyArrayCache;
    /**
     * Flags: 0x1 force, 0x2 type.
     */
    public int presenceBits;
    public boolean force;
    public int type;

    public LogoutRequest() {
        clear();
    }

    public static LogoutRequest[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new LogoutRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public LogoutRequest setForce(boolean value) {
        force = value;
        // setForce(false) still sets the bit, so false is sent explicitly rather than omitted.
        presenceBits |= 0x00000001;
        return this;
    }

    public LogoutRequest clearForce() {
        force = false;
        presenceBits &= ~0x00000001;
        return this;
    }

    public LogoutRequest clearType() {
        type = 0;
        presenceBits &= ~0x00000002;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & 0x00000001) != 0) {
            // A flagged bool always costs exactly 2 bytes, one for the tag and one for the value.
            size += CodedOutputByteBufferNano.computeBoolSize(1, force);
        }
        if ((presenceBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        return size;
    }

    public boolean getForce() {
        return force;
    }

    public int getType() {
        return type;
    }

    public boolean hasForce() {
        return (presenceBits & 0x00000001) != 0;
    }

    public boolean hasType() {
        return (presenceBits & 0x00000002) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Same conditions and order as computeSerializedSize, which sizes the output.
        if ((presenceBits & 0x00000001) != 0) {
            output.writeBool(1, force);
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt32(2, type);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public LogoutRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 0 means end of input.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    force = input.readBool();
                    presenceBits |= 0x00000001;
                    break;
                case 16:
                    type = input.readInt32();
                    presenceBits |= 0x00000002;
                    break;
                default:
                    // Unrecognised fields are skipped; an end-group tag returns false and stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public LogoutRequest setType(int value) {
        type = value;
        presenceBits |= 0x00000002;
        return this;
    }

    public LogoutRequest clear() {
        presenceBits = 0;
        force = false;
        type = 0;
        clearPush = false;
        platform = 0;
        // -1 makes the MessageNano base recompute its cached size after the reset.
        cachedSize = -1;
        return this;
    }

    public static LogoutRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Merges into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new LogoutRequest(), data);
    }

    public static LogoutRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LogoutRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public boolean clearPush = false;

    public LogoutRequest setClearPush(boolean value) {
        this.clearPush = value;
        return this;
    }

    public int platform = 0;

    public LogoutRequest setPlatform(int value) {
        this.platform = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.clearPush) {
            output.writeBool(901, this.clearPush);
        }
        if (this.platform != 0) {
            output.writeInt32(902, this.platform);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.clearPush) {
            size += CodedOutputByteBufferNano.computeBoolSize(901, this.clearPush);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.platform);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.clearPush = input.readBool();
                return true;
            case 7216:
                this.platform = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
