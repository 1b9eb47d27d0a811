/*
 * Models the reply to a room change as a protobuf nano message. status, version, message, floorId
 * and sortIndex sit in fields 1 to 5 with presence bits 1, 2, 4, 8 and 16 in hasBits, while
 * roomId, roomName and roomType ride in fields 903, 904 and 906 with no presence bits.
 * computeSerializedSize and writeTo each handle both groups, and mergeFrom offers every tag to
 * mergeAddedField before the numbered fields. The 900-series fields count as present only when
 * non-zero or non-empty, so a zero roomId or an empty roomName is not written and reads back as
 * the default. Accessors such as getName, getRoomCode and getRoomNo return these fields under
 * other names.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyRoomResponse extends MessageNano {
    public static volatile ModifyRoomResponse[] _emptyArray;
    public int floorId;
    public int hasBits;
    /**
     * Starts as an empty string from clear(); setMessage refuses null.
     */
    public String message;
    public int sortIndex;
    public int status;
    public int version;

    public ModifyRoomResponse() {
        this.clear();
    }

    public static ModifyRoomResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyRoomResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifyRoomResponse setStatus(int value) {
        this.status = value;
        this.hasBits |= 1;
        return this;
    }

    public ModifyRoomResponse clearStatus() {
        this.status = 0;
        this.hasBits &= -2;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    public ModifyRoomResponse setVersion(int value) {
        this.version = value;
        this.hasBits |= 2;
        return this;
    }

    public ModifyRoomResponse clearVersion() {
        this.version = 0;
        this.hasBits &= -3;
        return this;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean hasVersion() {
        return (this.hasBits & 2) != 0;
    }

    public ModifyRoomResponse setMessage(String value) {
        if (value == null) {
            // Refusing null keeps the bit-4 flag tied to a string that writeTo can encode.
            throw new NullPointerException();
        } else {
            this.message = value;
            this.hasBits |= 4;
            return this;
        }
    }

    public ModifyRoomResponse clearMessage() {
        this.message = "";
        this.hasBits &= -5;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean hasMessage() {
        return (this.hasBits & 4) != 0;
    }

    public ModifyRoomResponse setFloorId(int value) {
        this.floorId = value;
        this.hasBits |= 8;
        return this;
    }

    public ModifyRoomResponse clearFloorId() {
        this.floorId = 0;
        this.hasBits &= -9;
        return this;
    }

    public int getFloorId() {
        return this.floorId;
    }

    public boolean hasFloorId() {
        return (this.hasBits & 8) != 0;
    }

    public ModifyRoomResponse setSortIndex(int value) {
        this.sortIndex = value;
        this.hasBits |= 16;
        return this;
    }

    public ModifyRoomResponse clearSortIndex() {
        this.sortIndex = 0;
        // -17 clears only bit 4, the sortIndex flag.
        this.hasBits &= -17;
        return this;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public boolean hasSortIndex() {
        // 0x10 is 16, the sortIndex bit, the same mask the setter sets.
        return (this.hasBits & 0x10) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The 900-series fields are sized here and written by writeAddedFields after the numbered
        // ones; both must test the same conditions, or the cached size will not match the bytes
        // written.
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }

        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.version);
        }

        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
        }

        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.floorId);
        }

        if ((this.hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.sortIndex);
        }

        return size;
    }

    @Override
    public ModifyRoomResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            // Added-field tags are checked before the end test; tag 0 falls to the default case
            // and returns false, so the loop still ends at the end of the input.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }

            if (tag != 8) {
                if (tag != 16) {
                    // 26 is field 3 length-delimited (3 << 3 | 2); 8, 16, 32 and 40 are fields 1,
                    // 2, 4 and 5 as varints.
                    if (tag != 26) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (!WireFormatNano.parseUnknownField(input, tag)) {
                                    return this;
                                }
                            } else {
                                this.sortIndex = input.readInt32();
                                this.hasBits |= 16;
                            }
                        } else {
                            this.floorId = input.readInt32();
                            this.hasBits |= 8;
                        }
                    } else {
                        this.message = input.readString();
                        this.hasBits |= 4;
                    }
                } else {
                    this.version = input.readInt32();
                    this.hasBits |= 2;
                }
            } else {
                this.status = input.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.status);
        }

        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.version);
        }

        if ((this.hasBits & 4) != 0) {
            output.writeString(3, this.message);
        }

        if ((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.floorId);
        }

        if ((this.hasBits & 0x10) != 0) {
            output.writeInt32(5, this.sortIndex);
        }

        // Added fields follow the numbered ones, so the order on the wire is fields 1 to 5, then
        // 903, 904 and 906.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Resets the 900-series fields too, so a cleared message writes none of them.
     */
    public ModifyRoomResponse clear() {
        this.hasBits = 0;
        this.status = 0;
        this.version = 0;
        this.message = "";
        this.floorId = 0;
        this.sortIndex = 0;
        this.roomId = 0;
        this.roomName = "";
        this.roomType = 0;
        this.cachedSize = -1;
        return this;
    }

    public static ModifyRoomResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyRoomResponse(), data);
    }

    public static ModifyRoomResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifyRoomResponse()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public String getName() {
        // Returns roomName, the same value as getRoomName().
        return this.roomName;
    }

    public int getRoomCode() {
        // Returns roomId, the same value as getRoomId().
        return this.roomId;
    }

    /**
     * Sent as field 903; a value of 0 is not written and reads back as 0.
     */
    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    /**
     * Sent as field 904; written only when it is non-null and non-empty.
     */
    public String roomName = "";

    public String getRoomName() {
        return this.roomName;
    }

    public int getRoomNo() {
        // Returns floorId (field 4), not one of the room fields.
        return this.floorId;
    }

    /**
     * Sent as field 906; a value of 0 is not written.
     */
    public int roomType = 0;

    public int getRoomType() {
        return this.roomType;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Presence is judged by value because these fields have no hasBits entry.
        if (this.roomId != 0) {
            output.writeInt32(903, this.roomId);
        }
        // A null roomName is skipped here, while the numbered string field relies on setMessage
        // refusing null.
        if (this.roomName != null && !this.roomName.isEmpty()) {
            output.writeString(904, this.roomName);
        }
        if (this.roomType != 0) {
            output.writeInt32(906, this.roomType);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.roomId != 0) {
            // Field 903 needs a two-byte tag because 7224 is above 127, so a roomId of 5 adds 3
            // bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.roomId);
        }
        if (this.roomName != null && !this.roomName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(904, this.roomName);
        }
        if (this.roomType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.roomType);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        // Each case is the field number shifted left 3 plus the wire type: 903 << 3 = 7224 and 906
        // << 3 = 7248 for the varints, and 904 << 3 | 2 = 7234 for the string. A true return tells
        // mergeFrom the tag has been consumed.
        switch (tag) {
            case 7224:
                this.roomId = input.readInt32();
                return true;
            case 7234:
                this.roomName = input.readString();
                return true;
            case 7248:
                this.roomType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
