/*
 * Encodes and decodes a message holding a room id and a version number, both optional int32
 * fields, through the nano protobuf runtime. presenceBits records which of the two was set or
 * decoded, with bit 0 for roomId and bit 1 for version. writeTo and computeSerializedSize include
 * only those fields, so a 0 that was explicitly set is still sent. mergeFrom overlays decoded
 * values on the current contents, while the parseFrom helpers start from a new cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class RoomDeletedNotification extends  MessageNano{

    /**
     * Zero-length array created lazily by emptyArray; volatile so the unlocked check sees a
     * completed assignment.
     */
    public static volatile RoomDeletedNotification[] _emptyArray;

    public static RoomDeletedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // The recheck under the lock prevents two threads from each assigning a new array.
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 roomId = 1;
    public int roomId;

    // optional int32 version = 2;
    public int version;

    public RoomDeletedNotification() {
        clear();
    }

    public RoomDeletedNotification clear() {
        presenceBits = 0;
        familyId = 0;
        roomId = 0;
        version = 0;
        // Marks the cached serialized size as unknown, so it is recomputed for the reset contents.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // roomId is written before version, matching field-number order, and each only when its
        // bit is on.
        if (hasRoomId()) {
            output.writeInt32(1, this.roomId);
        }
        if (hasVersion()) {
            output.writeInt32(2, this.version);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if (hasRoomId()) {
            // Values 0 through 127 take one varint byte, so each present field adds 2 bytes;
            // roomId 7 with version 2 adds 4.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.roomId);
        }
        if (hasVersion()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.version);
        }
        return size;
    }

    @Override
    public RoomDeletedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Loops over tags until end of input; fields missing from the input keep their current
        // values.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result ends the merge early.
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint, (1 << 3) | 0.
                case 8: {
                    this.roomId = input.readInt32();
                    presenceBits |= (1 << 0);
                    break;
                }
                // Tag 16 is field 2 as a varint, (2 << 3) | 0.
                case 16: {
                    this.version = input.readInt32();
                    presenceBits |= (1 << 1);
                    break;
                }
            }
        }
    }

   public static RoomDeletedNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new instance; malformed input raises
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomDeletedNotification(), data);
    }

    public static RoomDeletedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new RoomDeletedNotification().mergeFrom(input);
    }


    /**
     * 房间ID
     **/
    public int getRoomId() {
        return roomId;
    }

    /**
     * 房间ID
     **/
    public RoomDeletedNotification setRoomId(int roomId) {
        this.roomId = roomId;

        // Marks roomId present so it is serialized, even when set to 0.
        presenceBits |= (1 << 0);
        return this;
    }

    /**
     * 房间ID
     **/
    public boolean hasRoomId() {
        return (presenceBits & (1 << 0)) != 0;
    }


    /**
     * 房间ID
     **/
    public RoomDeletedNotification clearRoomId() {
        this.roomId = 0;

        presenceBits &= ~(1 << 0);
        return this;
    }

    /**
     * 版本号
     **/
    public int getVersion() {
        return version;
    }

    /**
     * 版本号
     **/
    public RoomDeletedNotification setVersion(int version) {
        this.version = version;

        // Bit 1 is version's presence flag; a version of 0 set here is still written.
        presenceBits |= (1 << 1);
        return this;
    }

    /**
     * 版本号
     **/
    public boolean hasVersion() {
        return (presenceBits & (1 << 1)) != 0;
    }


    /**
     * 版本号
     **/
    public RoomDeletedNotification clearVersion() {
        this.version = 0;

        // With the bit off, version is left out of both the written bytes and the computed size.
        presenceBits &= ~(1 << 1);
        return this;
    }

    /**
     * Bit 0 for roomId, bit 1 for version; both set gives 3.
     */
    public int presenceBits;

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    public RoomDeletedNotification setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
