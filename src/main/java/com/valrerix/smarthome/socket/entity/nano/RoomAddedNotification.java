/*
 * Carries a room's id, parent id, name, type, sort order and status as optional protobuf fields,
 * encoded and decoded through the nano runtime. Each setter and each decoded field turns on one
 * presenceBits bit, from bit 0 for roomId through bit 5 for status, following field order. writeTo
 * and computeSerializedSize check the same has conditions in the same order, so the computed size
 * matches the bytes actually written. clear returns the object to having no fields present.
 * mergeFrom layers decoded values on top of whatever the instance already holds.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * 添加房间
* */
public final class RoomAddedNotification extends MessageNano {

    /**
     * Zero-length array shared by all callers of emptyArray; volatile so a thread skipping the
     * lock still sees the finished array.
     */
    public static volatile RoomAddedNotification[] _emptyArray;

    public static RoomAddedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // Rechecking under the shared lock guarantees only one array is ever assigned, even
            // when several threads arrive together.
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new RoomAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 roomId = 1;
    public int roomId;

    // optional int32 parentId = 2;
    public int parentId;

    // optional string name = 3;
    public java.lang.String name;

    // optional int32 type = 4;
    public int type;

    // optional int32 sortOrder = 5;
    public int sortOrder;

    // optional int32 status = 6;
    public int status;

    public RoomAddedNotification() {
        // clear leaves name as "" instead of null and every presence bit off.
        clear();
    }

    public RoomAddedNotification clear() {
        presenceBits = 0;
        roomId = 0;
        parentId = 0;
        name = "";
        type = 0;
        sortOrder = 0;
        status = 0;
        // Invalidates any cached size so the next size request recomputes it from the reset
        // fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Present fields are written in field-number order; a roomId deliberately set to 0 is
        // still written, unlike one never set.
        if (hasRoomId()) {
            output.writeInt32(1, this.roomId);
        }
        if (hasParentId()) {
            output.writeInt32(2, this.parentId);
        }
        if (hasName()) {
            output.writeString(3, this.name);
        }
        if (hasType()) {
            output.writeInt32(4, this.type);
        }
        if (hasSortOrder()) {
            output.writeInt32(5, this.sortOrder);
        }
        if (hasStatus()) {
            output.writeInt32(6, this.status);
        }
        // Anything the base class writes comes after this message's own fields.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (hasRoomId()) {
            // For roomId 5 this is 1 tag byte plus 1 varint byte, giving 2; a negative int32 such
            // as -1 is sign-extended to a 10-byte varint, giving 11.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.roomId);
        }
        if (hasParentId()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.parentId);
        }
        if (hasName()) {
            // Tag, length varint and UTF-8 bytes; a four-byte UTF-8 name costs 1 + 1 + 4 = 6.
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(3, this.name);
        }
        if (hasType()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.type);
        }
        if (hasSortOrder()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(5, this.sortOrder);
        }
        if (hasStatus()) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(6, this.status);
        }
        return size;
    }

    @Override
    public RoomAddedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Each pass reads one tag and dispatches on it; the loop exits only through a return.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 signals the end of the input, so the merge stops.
                case 0:
                    return this;
                default: {
                    // Unrecognised tags are skipped without touching any field; a false result
                    // stops the merge.
                    if (!com.google.protobuf.nano.WireFormatNano
                            .parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type, (1 << 3) | 0.
                case 8: {
                    this.roomId = input.readInt32();
                    presenceBits |= (1 << 0);
                    break;
                }
                // Tag 16 is field 2 as a varint, (2 << 3) | 0.
                case 16: {
                    this.parentId = input.readInt32();
                    presenceBits |= (1 << 1);
                    break;
                }
                // Tag 26 is field 3 with length-delimited wire type, (3 << 3) | 2, which is how a
                // string is carried.
                case 26: {
                    this.name = input.readString();
                    presenceBits |= (1 << 2);
                    break;
                }
                // Tags 32, 40 and 48 are fields 4, 5 and 6 as varints; the same field sent with
                // another wire type yields a different tag and falls to the default branch, where
                // it is skipped.
                case 32: {
                    this.type = input.readInt32();
                    presenceBits |= (1 << 3);
                    break;
                }
                case 40: {
                    this.sortOrder = input.readInt32();
                    presenceBits |= (1 << 4);
                    break;
                }
                case 48: {
                    this.status = input.readInt32();
                    presenceBits |= (1 << 5);
                    break;
                }
            }
        }
    }

    public static RoomAddedNotification parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Decodes a whole byte array into a new cleared instance; bad data raises
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new RoomAddedNotification(), data);
    }

    public static RoomAddedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads from the stream's current position into a fresh instance until the merge loop
        // returns.
        return new RoomAddedNotification().mergeFrom(input);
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
    public RoomAddedNotification setRoomId(int roomId) {
        this.roomId = roomId;

        // Setting the bit is what makes writeTo send roomId, including a value of 0.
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
    public RoomAddedNotification clearRoomId() {
        this.roomId = 0;

        // Turning the bit off removes roomId from the output and makes hasRoomId false.
        presenceBits &= ~(1 << 0);
        return this;
    }

    /**
     * 父房间的ID
     **/
    public int getParentId() {
        return parentId;
    }

    /**
     * 父房间的ID
     **/
    public RoomAddedNotification setParentId(int parentId) {
        this.parentId = parentId;

        presenceBits |= (1 << 1);
        return this;
    }

    /**
     * 父房间的ID
     **/
    public boolean hasParentId() {
        return (presenceBits & (1 << 1)) != 0;
    }


    /**
     * 父房间的ID
     **/
    public RoomAddedNotification clearParentId() {
        this.parentId = 0;

        presenceBits &= ~(1 << 1);
        return this;
    }

    /**
     * 房间名称
     **/
    public String getName() {
        return name;
    }

    /**
     * 房间名称
     **/
    public RoomAddedNotification setName(String name) {
        // Rejects null with a NullPointerException before any state changes, so name is never null
        // when serialized.
        if (name == null) throw null;
        this.name = name;

        presenceBits |= (1 << 2);
        return this;
    }

    /**
     * 房间名称
     **/
    public boolean hasName() {
        return (presenceBits & (1 << 2)) != 0;
    }


    /**
     * 房间名称
     **/
    public RoomAddedNotification clearName() {
        this.name = "";

        // After clearName the field holds "" and is no longer written.
        presenceBits &= ~(1 << 2);
        return this;
    }

    /**
     * 类型
     **/
    public int getType() {
        return type;
    }

    /**
     * 类型
     **/
    public RoomAddedNotification setType(int type) {
        this.type = type;

        presenceBits |= (1 << 3);
        return this;
    }

    /**
     * 类型
     **/
    public boolean hasType() {
        return (presenceBits & (1 << 3)) != 0;
    }


    /**
     * 类型
     **/
    public RoomAddedNotification clearType() {
        this.type = 0;

        presenceBits &= ~(1 << 3);
        return this;
    }

    /**
     * 排序值
     **/
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * 排序值
     **/
    public RoomAddedNotification setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;

        presenceBits |= (1 << 4);
        return this;
    }

    /**
     * 排序值
     **/
    public boolean hasSortOrder() {
        return (presenceBits & (1 << 4)) != 0;
    }


    /**
     * 排序值
     **/
    public RoomAddedNotification clearSortOrder() {
        this.sortOrder = 0;

        presenceBits &= ~(1 << 4);
        return this;
    }

    /**
     * 状态
     **/
    public int getStatus() {
        return status;
    }

    /**
     * 状态
     **/
    public RoomAddedNotification setStatus(int status) {
        this.status = status;

        // Bit 5 is the highest used here; all six bits set give presenceBits 63.
        presenceBits |= (1 << 5);
        return this;
    }

    /**
     * 状态
     **/
    public boolean hasStatus() {
        return (presenceBits & (1 << 5)) != 0;
    }


    /**
     * 状态
     **/
    public RoomAddedNotification clearStatus() {
        this.status = 0;

        presenceBits &= ~(1 << 5);
        return this;
    }

    /**
     * One bit per field in field order; after setName and setStatus the value is 4 | 32 = 36.
     */
    public int presenceBits;
}
