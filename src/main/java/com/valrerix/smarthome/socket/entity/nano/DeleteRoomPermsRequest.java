/*
 * Holds a protobuf nano message with a room id, a permission id and a timestamp, and converts it
 * to and from the wire format. Each setter stores a value and sets one hasBits flag. writeTo and
 * computeSerializedSize emit exactly the flagged fields, in field-number order. mergeFrom reads
 * varint tags for fields 1 to 3 until the input ends, skips others, and sets matching flags.
 * parseFrom wraps this around a new cleared instance, so unsent fields read as 0 with their has
 * method false.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteRoomPermsRequest extends MessageNano {
    public static volatile DeleteRoomPermsRequest[] _emptyArray;
    /**
     * Bit 1 marks roomId, bit 2 permissionId, bit 4 timestamp.
     */
    public int hasBits;
    public int roomId;
    public int permissionId;
    public long timestamp;

    public DeleteRoomPermsRequest() {
        clear();
    }

    public static DeleteRoomPermsRequest[] emptyArray() {
        if (_emptyArray == null) {
            // The shared empty array is built once. The re-check under
            // InternalNano.LAZY_INIT_LOCK, together with the volatile field, keeps concurrent
            // first callers from creating separate arrays.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteRoomPermsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteRoomPermsRequest clear() {
        this.hasBits = 0;
        this.roomId = 0;
        this.permissionId = 0;
        this.timestamp = 0;
        // A negative value marks the cached serialized size as unknown, so it is recomputed after
        // the reset.
        this.cachedSize = -1;
        return this;
    }

    public DeleteRoomPermsRequest clearPermissionId() {
        this.permissionId = 0;
        // -3 is ~2, removing only permissionId's flag. clearRoomId uses -2 (~1) and clearTimestamp
        // uses -5 (~4).
        this.hasBits &= -3;
        return this;
    }

    public DeleteRoomPermsRequest clearRoomId() {
        this.roomId = 0;
        this.hasBits &= -2;
        return this;
    }

    public DeleteRoomPermsRequest clearTimestamp() {
        this.timestamp = 0;
        this.hasBits &= -5;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeInt32Size;
        // Adds each flagged field's tag and varint length. For example, roomId 1 and permissionId
        // 200 give 2 + 3 = 5 bytes, since 200 needs two varint bytes.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            computeInt32Size = computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
        } else {
            computeInt32Size = computeSerializedSize;
        }
        if ((this.hasBits & 2) != 0) {
            computeInt32Size += CodedOutputByteBufferNano.computeInt32Size(2, this.permissionId);
        }
        return (this.hasBits & 4) != 0 ? computeInt32Size + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp) : computeInt32Size;
    }

    public int getPermissionId() {
        return this.permissionId;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasPermissionId() {
        return (this.hasBits & 2) != 0;
    }

    public boolean hasRoomId() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 4) != 0;
    }

    @Override
    public DeleteRoomPermsRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0 (field << 3). A repeated
            // field keeps its last value. Tag 0 ends the loop.
            switch (readTag) {
                case 0:
                    break;
                case 8:
                    this.roomId = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    continue;
                case 16:
                    this.permissionId = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 2;
                    continue;
                case 24:
                    this.timestamp = codedInputByteBufferNano.readInt64();
                    this.hasBits |= 4;
                    continue;
                default:
                    // Skips fields this message does not define. A false result, at an end-group
                    // tag, stops parsing.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        continue;
                    }
                    break;
            }
            return this;
        }
    }

    public static DeleteRoomPermsRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        // Bad input raises InvalidProtocolBufferNanoException. Otherwise the returned message
        // holds exactly the fields that were present.
        return MessageNano.mergeFrom(new DeleteRoomPermsRequest(), bArr);
    }

    public static DeleteRoomPermsRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeleteRoomPermsRequest().mergeFrom(codedInputByteBufferNano);
    }

    public DeleteRoomPermsRequest setPermissionId(int i) {
        this.permissionId = i;
        this.hasBits |= 2;
        return this;
    }

    public DeleteRoomPermsRequest setRoomId(int i) {
        this.roomId = i;
        this.hasBits |= 1;
        return this;
    }

    public DeleteRoomPermsRequest setTimestamp(long j) {
        this.timestamp = j;
        this.hasBits |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // The order and flag checks here mirror computeSerializedSize, so the byte count written
        // equals the size it reports.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.roomId);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.permissionId);
        }
        if ((this.hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeInt64(3, this.timestamp);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
