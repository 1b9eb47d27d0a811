/*
 * Holds a protobuf nano message with an int32 status as field 1 and an int64 timestamp as field 2,
 * plus an extra int32 msgId sent as field 901. Presence of the numbered fields lives in hasBits,
 * and only flagged fields are counted or written, while msgId appears only when non-zero.
 * mergeFrom offers each tag to the extra-field handler first, then handles fields 1 and 2, skips
 * other fields, and stops at end of input.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProcInviteJoinFamilyResponse extends MessageNano {
    public static volatile ProcInviteJoinFamilyResponse[] _emptyArray;
    public int status;
    public long timestamp;

    /**
     * Bit 1 is the status flag and bit 2 the timestamp flag; has-methods read these bits, not the
     * field values.
     */
    public int hasBits;

    /**
     * Lazy, double-checked creation of a single shared empty array, guarded by the library-wide
     * lock.
     */
    public static ProcInviteJoinFamilyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProcInviteJoinFamilyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ProcInviteJoinFamilyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProcInviteJoinFamilyResponse().mergeFrom(input);
    }

    public static ProcInviteJoinFamilyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProcInviteJoinFamilyResponse(), data);
    }

    public ProcInviteJoinFamilyResponse() {
        clear();
    }

    /**
     * Clears the numbered fields and their flags; -1 in cachedSize means the next size query
     * recomputes from scratch.
     */
    public ProcInviteJoinFamilyResponse clear() {
        this.hasBits = 0;
        this.status = 0;
        this.timestamp = 0;
        this.cachedSize = -1;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public ProcInviteJoinFamilyResponse setStatus(int value) {
        this.status = value;
        this.hasBits |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    public ProcInviteJoinFamilyResponse clearStatus() {
        this.status = 0;
        // -2 masks off bit 1 only, so the timestamp flag survives.
        this.hasBits &= -2;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public ProcInviteJoinFamilyResponse setTimestamp(long value) {
        this.timestamp = value;
        this.hasBits |= 2;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 2) != 0;
    }

    public ProcInviteJoinFamilyResponse clearTimestamp() {
        this.timestamp = 0;
        this.hasBits &= -3;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Example: status -1 is sign-extended to a ten-byte varint, so with its tag it costs 11
        // bytes; adding timestamp 5 (2 bytes) gives 13.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if ((this.hasBits & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        return size;
    }

    @Override
    public ProcInviteJoinFamilyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 is not claimed by the extra handler, so end of input still reaches the return
            // below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            // 8 and 16 are fields 1 and 2 with varint wire type; the last occurrence of each wins.
            if (tag == 8) {
                this.status = input.readInt32();
                this.hasBits |= 1;
            } else if (tag == 16) {
                this.timestamp = input.readInt64();
                this.hasBits |= 2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int msgId = 0;

    public int getMsgId() {
        return this.msgId;
    }

    /**
     * Zero is treated as absent, since msgId carries no flag.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.msgId != 0) {
            output.writeInt32(901, this.msgId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.msgId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.msgId);
        }
        return size;
    }

    /**
     * 7208 is field 901 with wire type 0 (901 × 8).
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.msgId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
