/*
 * Holds a protobuf nano message with a group id and a timestamp, and converts it to and from the
 * wire format. Setters record presence in hasBits. computeSerializedSize and writeTo both include
 * a field only when its bit is set, so their results always agree. mergeFrom reads varint fields 1
 * and 2 until the input ends, skips anything else, and sets the same bits. The parseFrom methods
 * start from a cleared instance, so a field missing from the input reads as 0 with its has method
 * false.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteGroupRequest extends MessageNano {
    public static volatile DeleteGroupRequest[] _emptyArray;
    /**
     * Bit 1 flags groupId and bit 2 flags timestamp. Without these bits an explicit 0 could not be
     * told apart from an unset field.
     */
    public int hasBits;
    public int groupId;
    public long timestamp;

    public DeleteGroupRequest() {
        clear();
    }

    public static DeleteGroupRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteGroupRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteGroupRequest clear() {
        this.hasBits = 0;
        this.groupId = 0;
        this.timestamp = 0;
        // -1 marks the cached serialized size as unknown, forcing a fresh computation after the
        // reset.
        this.cachedSize = -1;
        return this;
    }

    public DeleteGroupRequest clearGroupId() {
        this.groupId = 0;
        // -2 is ~1, so only groupId's flag is cleared. clearTimestamp uses -3 (~2) for timestamp.
        this.hasBits &= -2;
        return this;
    }

    public DeleteGroupRequest clearTimestamp() {
        this.timestamp = 0;
        this.hasBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeInt32Size;
        // For example, groupId 300 alone costs 1 tag byte plus a 2-byte varint, 3 bytes in total.
        // A timestamp of 1000000 adds 1 + 3 = 4 more.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            computeInt32Size = computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.groupId);
        } else {
            computeInt32Size = computeSerializedSize;
        }
        return (this.hasBits & 2) != 0 ? computeInt32Size + CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp) : computeInt32Size;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasGroupId() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public DeleteGroupRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Tags 8 and 16 are fields 1 and 2 with varint wire type (field << 3 | 0). Repeating a
        // field overwrites the earlier value.
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            switch (readTag) {
                case 0:
                    break;
                case 8:
                    this.groupId = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    continue;
                case 16:
                    this.timestamp = codedInputByteBufferNano.readInt64();
                    this.hasBits |= 2;
                    continue;
                default:
                    // Unknown tags are skipped so parsing can continue. A false return ends the
                    // merge at an end-group tag.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        continue;
                    }
                    break;
            }
            return this;
        }
    }

    /**
     * Invalid or truncated bytes surface as InvalidProtocolBufferNanoException instead of a
     * partial message.
     */
    public static DeleteGroupRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteGroupRequest(), bArr);
    }

    public static DeleteGroupRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeleteGroupRequest().mergeFrom(codedInputByteBufferNano);
    }

    public DeleteGroupRequest setGroupId(int i) {
        this.groupId = i;
        this.hasBits |= 1;
        return this;
    }

    public DeleteGroupRequest setTimestamp(long j) {
        this.timestamp = j;
        this.hasBits |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Writes only flagged fields, in field-number order, so the output length equals
        // computeSerializedSize's result.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.groupId);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt64(2, this.timestamp);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
