/*
 * Holds a protobuf nano message with an int32 status as field 1 and an int64 timestamp as field 2,
 * plus an extra int32 msgId carried as field 901. Setters record presence in hasBits, and writeTo
 * and computeSerializedSize emit only flagged fields, while msgId is emitted only when non-zero.
 * mergeFrom reads tags until end of input, giving the extra field first chance at each tag, then
 * the two numbered fields, and skipping anything else. Both parseFrom methods start from a freshly
 * cleared instance and delegate to mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProcApplyJoinFamilyResponse extends MessageNano {
    public static volatile ProcApplyJoinFamilyResponse[] _emptyArray;
    public int status;
    public long timestamp;

    /**
     * Presence flags: bit 1 marks status as set and bit 2 marks timestamp, so a field holding 0 is
     * still written when its bit is on.
     */
    public int hasBits;

    /**
     * Double-checked lazy init on the library's shared lock; the volatile field lets threads that
     * already see the array skip the lock, and every caller gets the same zero-length instance.
     */
    public static ProcApplyJoinFamilyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProcApplyJoinFamilyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ProcApplyJoinFamilyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProcApplyJoinFamilyResponse().mergeFrom(input);
    }

    /**
     * Malformed bytes surface as InvalidProtocolBufferNanoException rather than a plain
     * IOException.
     */
    public static ProcApplyJoinFamilyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProcApplyJoinFamilyResponse(), data);
    }

    public ProcApplyJoinFamilyResponse() {
        clear();
    }

    /**
     * A cachedSize of -1 marks the serialized size as unknown, so MessageNano recomputes it before
     * it is next used.
     */
    public ProcApplyJoinFamilyResponse clear() {
        this.hasBits = 0;
        this.status = 0;
        this.timestamp = 0;
        this.cachedSize = -1;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public ProcApplyJoinFamilyResponse setStatus(int value) {
        this.status = value;
        this.hasBits |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    public ProcApplyJoinFamilyResponse clearStatus() {
        this.status = 0;
        // -2 is every bit except bit 1, so this clears only the status flag and leaves the
        // timestamp flag alone.
        this.hasBits &= -2;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public ProcApplyJoinFamilyResponse setTimestamp(long value) {
        this.timestamp = value;
        this.hasBits |= 2;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 2) != 0;
    }

    public ProcApplyJoinFamilyResponse clearTimestamp() {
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
        // Counts only what writeTo would emit. For example, status 1 costs 2 bytes (one tag byte,
        // one value byte) and timestamp 1000 costs 3 (tag plus a two-byte varint), so with msgId 0
        // the total is 5.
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
    public ProcApplyJoinFamilyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // The extra field is checked before the end-of-input test; tag 0 falls to its default
            // branch, so it still reaches the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type: 8 is field 1
            // and 16 is field 2, both varints. A repeated field overwrites the earlier value.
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
     * msgId has no presence bit, so a value of 0 is never written and reads back the same as
     * absent.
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
     * 7208 is 901 shifted left three bits with varint wire type 0, matching the field number
     * writeAddedFields uses.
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
