/*
 * Carries the identifiers for a room-permission listing request in protobuf nano form. roomId,
 * userId and timestamp follow the usual pattern: a presence bit in bitField0 set by the setters,
 * dropped by the clear methods and tested by writeTo, computeSerializedSize and the has methods.
 * familyId, lookupUserId and version sit on fields 901 to 903 with no presence bit;
 * writeAddedFields and addedFieldsSize emit them only when non-zero, and mergeFrom offers every
 * tag to mergeAddedField before its own switch. Any change to these three must be made in the
 * write, size and merge helpers together, or the cached size will disagree with the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListRoomPermsRequest extends MessageNano {

    public static volatile ListRoomPermsRequest[] _emptyArray;
    /**
     * Presence bits are 0x1 roomId, 0x2 userId and 0x4 timestamp.
     */
    public int bitField0;
    public int roomId;
    public int userId;
    public long timestamp;

    public ListRoomPermsRequest() {
        resetFields();
    }

    public static ListRoomPermsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListRoomPermsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public ListRoomPermsRequest setRoomId(int value) {
        this.roomId = value;
        this.bitField0 |= 1;
        return this;
    }

    public ListRoomPermsRequest clearRoomId() {
        this.roomId = 0;
        this.bitField0 &= 0xFFFFFFFE;
        return this;
    }

    public ListRoomPermsRequest clearUserId() {
        this.userId = 0;
        this.bitField0 &= 0xFFFFFFFD;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counted first although writeTo emits these fields after fields 1 to 3; only the total
        // matters for the size.
        size += addedFieldsSize();

        if ((this.bitField0 & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
        }

        if ((this.bitField0 & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.userId);
        }

        if ((this.bitField0 & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }

        return size;
    }

    public ListRoomPermsRequest clearTimestamp() {
        this.timestamp = 0L;
        this.bitField0 &= 0xFFFFFFFB;
        return this;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public int getUserId() {
        return this.userId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasRoomId() {
        return (this.bitField0 & 0x1) != 0;
    }

    public boolean hasUserId() {
        return (this.bitField0 & 0x2) != 0;
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 0x4) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 0x1) != 0) {
            output.writeInt32(1, this.roomId);
        }

        if ((this.bitField0 & 0x2) != 0) {
            output.writeInt32(2, this.userId);
        }

        if ((this.bitField0 & 0x4) != 0) {
            output.writeInt64(3, this.timestamp);
        }

        // The added fields follow fields 1 to 3 and precede the base class's output on the same
        // stream.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public ListRoomPermsRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Runs before the switch, so tags 7208, 7216 and 7224 are stored rather than skipped
            // by the default branch; tag 0 returns false there, so end of input is still handled
            // below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roomId = input.readInt32();
                    this.bitField0 |= 1;
                    break;

                case 16:
                    this.userId = input.readInt32();
                    this.bitField0 |= 2;
                    break;

                case 24:
                    this.timestamp = input.readInt64();
                    this.bitField0 |= 4;
                    break;

                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public ListRoomPermsRequest setTimestamp(long value) {
        this.timestamp = value;
        this.bitField0 |= 4;
        return this;
    }

    public ListRoomPermsRequest setUserId(int value) {
        this.userId = value;
        this.bitField0 |= 2;
        return this;
    }

    public ListRoomPermsRequest resetFields() {
        this.bitField0 = 0;
        this.roomId = 0;
        this.userId = 0;
        this.timestamp = 0L;
        // Resets only the bit-tracked fields; familyId, lookupUserId and version keep their
        // values.
        this.cachedSize = -1;
        return this;
    }

    public static ListRoomPermsRequest parseFrom(byte data[]) throws InvalidProtocolBufferNanoException {
        return (ListRoomPermsRequest) MessageNano.mergeFrom(new ListRoomPermsRequest(), data);
    }

    public static ListRoomPermsRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ListRoomPermsRequest()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    public ListRoomPermsRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    /**
     * Written as field 902 only when non-zero; parsing sets it without any presence bit.
     */
    public int lookupUserId = 0;

    public ListRoomPermsRequest setLookupUserId(int value) {
        this.lookupUserId = value;
        return this;
    }

    public long version = 0L;

    public ListRoomPermsRequest setVersion(long value) {
        this.version = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // With no presence bit, zero means absent: a value set to 0 is not written and parses back
        // as the default 0 anyway.
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
        if (this.lookupUserId != 0) {
            output.writeInt32(902, this.lookupUserId);
        }
        if (this.version != 0) {
            output.writeInt64(903, this.version);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            // For example familyId = 3 costs a two-byte tag (7208 needs two varint bytes) plus one
            // value byte, 3 bytes in all.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        if (this.lookupUserId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.lookupUserId);
        }
        if (this.version != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.version);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // Tags are the field number shifted left three with wire type 0: 901 gives 7208, 902
            // gives 7216, 903 gives 7224.
            case 7208:
                this.familyId = input.readInt32();
                return true;
            case 7216:
                this.lookupUserId = input.readInt32();
                return true;
            case 7224:
                this.version = input.readInt64();
                return true;
            // false hands the tag back to mergeFrom's own switch.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
