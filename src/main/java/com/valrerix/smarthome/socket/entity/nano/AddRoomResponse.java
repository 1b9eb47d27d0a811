/*
 * Holds a protobuf-nano message with code, roomId, roomName, floor and sortOrder as fields 1 to 5,
 * each tracked by a presence bit in bitField0_, plus a roomType value carried on field 904 with no
 * presence bit. Setters set a bit and clearers drop it and zero the value; computeSerializedSize
 * and writeTo handle only fields whose bits are set, in field-number order. mergeFrom reads tags
 * until end of input or an end-group tag, offering each tag to mergeAddedField before matching the
 * standard fields. getName, getRoomCode and getRoomNo read the same storage as getRoomName,
 * getRoomId and getFloor.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddRoomResponse extends MessageNano {
    public static volatile AddRoomResponse[] _emptyArray;
    public static AddRoomResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            // The field is volatile, so the unlocked first check sees a fully built array. The
            // recheck under InternalNano.LAZY_INIT_LOCK stops two threads that both saw null from
            // each assigning their own array.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddRoomResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    // Presence bits of the optional fields
    public int bitField0_;
    public int code_;
    public int sortOrder_;
    public int floor_;
    public String roomName_;
    public int roomId_;

    public AddRoomResponse() {
        super();
        reset();
    }

    /**
     * <pre>
     * 错误码
     * </pre>
     *
     * <code>int32 code = 1;</code>
     */
    public int getCode() {
        return code_;
    }
    /**
     * Presence bits follow field numbers, not the order the accessors appear in: code (1) is 0x01,
     * roomId (2) 0x02, roomName (3) 0x04, floor (4) 0x08 and sortOrder (5) 0x10. Setting a field
     * to 0 still marks it present, so it is written.
     */
    public AddRoomResponse setCode(int v) {
        bitField0_ |= 0x00000001;
        code_ = v;
        return this;
    }
    public boolean hasCode() {
        return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * Dropping the bit makes computeSerializedSize and writeTo skip the field, so clearing is the
     * only way to stop writing a value once it has been set.
     */
    public AddRoomResponse clearCode() {
        bitField0_ = (bitField0_ & ~0x00000001);
        code_ = 0;
        return this;
    }

    /**
     * <pre>
     * 排序
     * </pre>
     *
     * <code>int32 sortOrder = 5;</code>
     */
    public int getSortOrder() {
        return sortOrder_;
    }
    public AddRoomResponse setSortOrder(int v) {
        bitField0_ |= 0x00000010;
        sortOrder_ = v;
        return this;
    }
    public boolean hasSortOrder() {
        return ((bitField0_ & 0x00000010) != 0);
    }
    public AddRoomResponse clearSortOrder() {
        bitField0_ = (bitField0_ & ~0x00000010);
        sortOrder_ = 0;
        return this;
    }

    /**
     * <pre>
     * 楼层
     * </pre>
     *
     * <code>int32 floor = 4;</code>
     */
    public int getFloor() {
        return floor_;
    }
    public AddRoomResponse setFloor(int v) {
        bitField0_ |= 0x00000008;
        floor_ = v;
        return this;
    }
    public boolean hasFloor() {
        return ((bitField0_ & 0x00000008) != 0);
    }
    public AddRoomResponse clearFloor() {
        bitField0_ = (bitField0_ & ~0x00000008);
        floor_ = 0;
        return this;
    }

    /**
     * <pre>
     * 名称
     * </pre>
     *
     * <code>string roomName = 3;</code>
     */
    public String getRoomName() {
        return roomName_;
    }
    /**
     * A null argument throws before the bit is touched, so a failed call leaves the message
     * unchanged.
     */
    public AddRoomResponse setRoomName(String v) {
        if (v == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000004;
        roomName_ = v;
        return this;
    }
    public boolean hasRoomName() {
        return ((bitField0_ & 0x00000004) != 0);
    }
    public AddRoomResponse clearRoomName() {
        bitField0_ = (bitField0_ & ~0x00000004);
        roomName_ = "";
        return this;
    }

    /**
     * <pre>
     * 房间ID
     * </pre>
     *
     * <code>int32 roomId = 2;</code>
     */
    public int getRoomId() {
        return roomId_;
    }
    public AddRoomResponse setRoomId(int v) {
        bitField0_ |= 0x00000002;
        roomId_ = v;
        return this;
    }
    public boolean hasRoomId() {
        return ((bitField0_ & 0x00000002) != 0);
    }
    public AddRoomResponse clearRoomId() {
        bitField0_ = (bitField0_ & ~0x00000002);
        roomId_ = 0;
        return this;
    }

    /**
     * Sums a tag plus encoded value for roomType and for each field whose bit is set. Counting
     * roomType first here while writeTo emits it last does not change the sum.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.code_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.roomId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.roomName_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.floor_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.sortOrder_);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.code_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt32(2, this.roomId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, this.roomName_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, this.floor_);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeInt32(5, this.sortOrder_);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public AddRoomResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // Loops until readTag returns 0 at end of input or an end-group tag ends parsing; a field
        // seen twice keeps the later value.
        while (true) {
            // read tag
            int tag = input.readTag();
            // Every tag goes to mergeAddedField first, so tag 7232 (field 904 as a varint: 904 * 8
            // + 0) is consumed there; other tags, including 0, fall through to the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }

            // parse by tag
            switch (tag) {
                case 0: {
                    // end parse, done!
                    return this;
                }

                // Each label is the field number times 8 plus the wire type: field 1 as a varint
                // gives 8, field 4 gives 32 and field 5 gives 40.
                case 8: {
                    // 1 : code
                    this.code_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }

                case 16: {
                    // 2 : roomId
                    this.roomId_ = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }

                // Tag 26 is field 3 with wire type 2 (3 * 8 + 2), the length-delimited form used
                // for strings.
                case 26: {
                    // 3 : roomName
                    this.roomName_ = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                }

                case 32: {
                    // 4 : floor
                    this.floor_ = input.readInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }

                case 40: {
                    // 5 : sortOrder
                    this.sortOrder_ = input.readInt32();
                    bitField0_ |= 0x00000010;
                    break;
                }

                // Unknown fields are skipped and not kept; parseUnknownField returns false on an
                // end-group tag, which ends this message.
                default: {
                    // default
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /** Resets to a clean, unparsed state. */
    public AddRoomResponse reset() {
        // Also zeroes roomType, which has no bit, so a reset message writes none of its six
        // fields.
        bitField0_ = 0;
        code_ = 0;
        roomId_ = 0;
        roomName_ = "";
        floor_ = 0;
        sortOrder_ = 0;
        roomType = 0;
        // Marks the cached serialized size as not computed, so the next size request recomputes
        // it.
        cachedSize = -1;
        return this;
    }

    public static AddRoomResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddRoomResponse(), data);
    }

    public static AddRoomResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new AddRoomResponse().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String getName() {
        // getName, getRoomCode and getRoomNo ignore the presence bits and follow setRoomName,
        // setRoomId and setFloor.
        return this.roomName_;
    }

    public int getRoomCode() {
        return this.roomId_;
    }

    public int getRoomNo() {
        return this.floor_;
    }

    /**
     * With no presence bit, a roomType of 0 cannot be told apart from an absent one and is never
     * written.
     */
    public int roomType = 0;

    public int getRoomType() {
        return this.roomType;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Field 904 is written only when nonzero. Its tag, 7232, is above 127, so the tag takes
        // two varint bytes before the value's own varint.
        if (this.roomType != 0) {
            output.writeInt32(904, this.roomType);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.roomType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.roomType);
        }
        return size;
    }

    /**
     * Returning true tells mergeFrom the value was consumed and the next tag should be read; false
     * leaves the tag for the standard switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7232:
                this.roomType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
