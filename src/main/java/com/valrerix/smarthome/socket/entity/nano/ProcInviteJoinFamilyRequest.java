/*
 * Holds a protobuf nano message whose field 1 is an int64 timestamp and field 2 an int32 status,
 * the reverse of the order in the response classes, plus two extra fields: an int64 msgId (901)
 * and an int32 result (902). Setters record presence in hasBits. Serialization writes numbered
 * fields only when flagged and extra fields only when non-zero. mergeFrom drains tags until end of
 * input, trying the extra fields first, then the numbered ones, and skipping unknown tags.
 * Incoming status values outside 0 to 5 are dropped while parsing, but setStatus accepts any int.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ProcInviteJoinFamilyRequest extends MessageNano {
    public static volatile ProcInviteJoinFamilyRequest[] _emptyArray;
    public int status;
    public long timestamp;

    /**
     * Bit 1 flags timestamp and bit 2 flags status; the bits follow field order, so they are
     * swapped relative to the response classes.
     */
    public int hasBits;

    /**
     * Lazily builds one shared zero-length array under the library lock; the volatile read lets
     * callers that already see it skip locking.
     */
    public static ProcInviteJoinFamilyRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ProcInviteJoinFamilyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static ProcInviteJoinFamilyRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ProcInviteJoinFamilyRequest().mergeFrom(input);
    }

    public static ProcInviteJoinFamilyRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ProcInviteJoinFamilyRequest(), data);
    }

    public ProcInviteJoinFamilyRequest() {
        clear();
    }

    /**
     * Resets the two numbered fields, their flags and the cached size; -1 forces the size to be
     * recomputed before the next write.
     */
    public ProcInviteJoinFamilyRequest clear() {
        this.hasBits = 0;
        this.timestamp = 0;
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public ProcInviteJoinFamilyRequest setTimestamp(long value) {
        this.timestamp = value;
        this.hasBits |= 1;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 1) != 0;
    }

    public ProcInviteJoinFamilyRequest clearTimestamp() {
        this.timestamp = 0;
        // -2 keeps all bits except bit 1, clearing only the timestamp flag.
        this.hasBits &= -2;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public ProcInviteJoinFamilyRequest setStatus(int value) {
        this.status = value;
        this.hasBits |= 2;
        return this;
    }

    public boolean hasStatus() {
        return (this.hasBits & 2) != 0;
    }

    public ProcInviteJoinFamilyRequest clearStatus() {
        this.status = 0;
        // -3 keeps all bits except bit 2, clearing only the status flag.
        this.hasBits &= -3;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt64(1, this.timestamp);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.status);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Example: timestamp 1000 (3 bytes), status 2 (2 bytes) and msgId 7 (two-byte tag 7208
        // plus one value byte, so 3 bytes) give 8 bytes.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp);
        }
        if ((this.hasBits & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(2, this.status);
        }
        return size;
    }

    @Override
    public ProcInviteJoinFamilyRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            // 8 is field 1 as a varint; in this message it carries the int64 timestamp, not
            // status.
            if (tag == 8) {
                this.timestamp = input.readInt64();
                this.hasBits |= 1;
            } else if (tag == 16) {
                // Only known enum values (0..5) are accepted; others are skipped.
                int value = input.readInt32();
                // readInt32 has already consumed the varint, so a rejected value still leaves the
                // stream at the next tag, and status and its flag keep whatever they held before.
                if (value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5) {
                    this.status = value;
                    this.hasBits |= 2;
                }
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long msgId = 0L;

    /**
     * No presence bit: setting 0 here means msgId is left out of the encoding.
     */
    public ProcInviteJoinFamilyRequest setMsgId(long value) {
        this.msgId = value;
        return this;
    }

    public int result = 0;

    /**
     * Like msgId, result is written only when non-zero and has no has-method.
     */
    public ProcInviteJoinFamilyRequest setResult(int value) {
        this.result = value;
        return this;
    }

    /**
     * Written after the numbered fields, in ascending field-number order, 901 then 902.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.msgId != 0) {
            output.writeInt64(901, this.msgId);
        }
        if (this.result != 0) {
            output.writeInt32(902, this.result);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.msgId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.msgId);
        }
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.result);
        }
        return size;
    }

    /**
     * 7208 and 7216 are fields 901 and 902 with varint wire type, that is, the field number times
     * eight.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.msgId = input.readInt64();
                return true;
            case 7216:
                this.result = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
