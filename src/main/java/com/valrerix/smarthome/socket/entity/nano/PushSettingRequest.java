/*
 * Holds a protobuf nano message with an int32 type as field 1 and an int32 level as field 2, both
 * flagged in bitField0_, plus an extra int64 status carried as field 901 with no flag.
 * Serialization emits the flagged numbered fields, then status when it is non-zero. mergeFrom
 * offers each tag to the extra-field handler first, otherwise handles the numbered fields or skips
 * the tag, and stops at end of input. Here status is a long outside the presence bits, unlike the
 * int status in field 1 of the response classes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushSettingRequest extends MessageNano {
    public static volatile PushSettingRequest[] _emptyArray;
    /**
     * Bit 1 flags type and bit 2 flags level; status has no bit.
     */
    public int bitField0_;
    public int level;

    public int type;

    /**
     * Lazily creates a single shared empty array using volatile double-checked locking on the
     * library lock.
     */
    public static PushSettingRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushSettingRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public PushSettingRequest() {
        clear();
    }

    /**
     * Also zeroes the extra status, so a reused instance does not carry it into the next encoding.
     */
    public PushSettingRequest clear() {
        this.bitField0_ = 0;
        this.type = 0;
        this.level = 0;
        this.status = 0L;
        this.cachedSize = -1;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public PushSettingRequest setType(int value) {
        this.type = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasType() {
        return (this.bitField0_ & 1) != 0;
    }

    public PushSettingRequest clearType() {
        this.type = 0;
        // -2 clears only the type flag (bit 1).
        this.bitField0_ &= -2;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public PushSettingRequest setLevel(int value) {
        this.level = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 2) != 0;
    }

    public PushSettingRequest clearLevel() {
        this.level = 0;
        // -3 clears only the level flag (bit 2).
        this.bitField0_ &= -3;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.level);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Example: type 1 (2 bytes), level 3 (2 bytes) and status 100 (a two-byte tag plus one
        // value byte, so 3) give 7.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.bitField0_ & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.level);
        }
        return size;
    }

    @Override
    public PushSettingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 is not claimed by the extra handler, so end of input still reaches the else
            // branch below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag != 0) {
                // 8 and 16 are fields 1 and 2 as varints; a repeated field replaces the earlier
                // value.
                if (tag == 8) {
                    this.type = input.readInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 16) {
                    this.level = input.readInt32();
                    this.bitField0_ |= 2;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static PushSettingRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushSettingRequest(), data);
    }

    public static PushSettingRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PushSettingRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long status = 0L;

    /**
     * Returns this for chaining; because there is no flag, a value of 0 suppresses the field on
     * write.
     */
    public PushSettingRequest setStatus(long value) {
        this.status = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.status != 0) {
            output.writeInt64(901, this.status);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.status);
        }
        return size;
    }

    /**
     * 7208 is 901 times eight, that is, field 901 with varint wire type.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.status = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
