/*
 * Carries a request to change a room as a protobuf nano message: roomId, roomName, roomType and
 * sortIndex in fields 1 to 4, each with its own hasBits bit (1, 2, 4, 8). Each setter stores its
 * value and sets its bit, and each clearer resets the value and drops the bit. Only fields whose
 * bit is set are sized and written, in field order. mergeFrom reads until the input ends and sets
 * the bits as it goes, so a parsed message reports which fields the sender included; a field sent
 * with value 0 still counts as present.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyRoomRequest extends MessageNano {
    public static volatile ModifyRoomRequest[] _emptyArray;
    public int hasBits;
    public int roomId;
    /**
     * Starts as an empty string from clear(); setRoomName refuses null.
     */
    public String roomName;
    public int roomType;
    public int sortIndex;

    public ModifyRoomRequest() {
        this.clear();
    }

    public static ModifyRoomRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyRoomRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifyRoomRequest setRoomId(int value) {
        this.roomId = value;
        this.hasBits |= 1;
        return this;
    }

    public ModifyRoomRequest clearRoomId() {
        this.roomId = 0;
        this.hasBits &= -2;
        return this;
    }

    public int getRoomId() {
        return this.roomId;
    }

    public boolean hasRoomId() {
        return (this.hasBits & 1) != 0;
    }

    public ModifyRoomRequest setRoomName(String value) {
        if (value == null) {
            // Refusing null here means the bit-2 flag is set only for a string that writeTo and
            // computeSerializedSize can encode.
            throw new NullPointerException();
        } else {
            this.roomName = value;
            this.hasBits |= 2;
            return this;
        }
    }

    public ModifyRoomRequest clearRoomName() {
        this.roomName = "";
        // -3 clears bit 1 alone, the roomName flag, and leaves the other three flags as they were.
        this.hasBits &= -3;
        return this;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public boolean hasRoomName() {
        return (this.hasBits & 2) != 0;
    }

    public ModifyRoomRequest setRoomType(int value) {
        this.roomType = value;
        this.hasBits |= 4;
        return this;
    }

    public ModifyRoomRequest clearRoomType() {
        this.roomType = 0;
        this.hasBits &= -5;
        return this;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public boolean hasRoomType() {
        return (this.hasBits & 4) != 0;
    }

    public ModifyRoomRequest setSortIndex(int value) {
        this.sortIndex = value;
        this.hasBits |= 8;
        return this;
    }

    public ModifyRoomRequest clearSortIndex() {
        this.sortIndex = 0;
        this.hasBits &= -9;
        return this;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public boolean hasSortIndex() {
        return (this.hasBits & 8) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each field costs its tag plus its value: roomId 12 in field 1 is 1 + 1 = 2 bytes, and a
        // name "ab" in field 2 is tag, length byte and 2 bytes, 4 in all.
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.roomId);
        }

        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.roomName);
        }

        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomType);
        }

        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.sortIndex);
        }

        return size;
    }

    @Override
    public ModifyRoomRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            // Tags are the field number shifted left 3 bits plus the wire type: 8 is field 1
            // varint, 18 is field 2 length-delimited, 24 is field 3 varint, 32 is field 4 varint.
            if (tag != 8) {
                if (tag != 18) {
                    if (tag != 24) {
                        if (tag != 32) {
                            // Tags of other fields are skipped; a false return from
                            // parseUnknownField ends the merge.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.sortIndex = input.readInt32();
                            this.hasBits |= 8;
                        }
                    } else {
                        this.roomType = input.readInt32();
                        this.hasBits |= 4;
                    }
                } else {
                    // A repeated field 2 overwrites the earlier name; the last value read wins,
                    // and the same holds for the int fields.
                    this.roomName = input.readString();
                    this.hasBits |= 2;
                }
            } else {
                this.roomId = input.readInt32();
                this.hasBits |= 1;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.roomId);
        }

        if ((this.hasBits & 2) != 0) {
            output.writeString(2, this.roomName);
        }

        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.roomType);
        }

        if ((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.sortIndex);
        }

        // The base class output goes last, in step with its share counted first in
        // computeSerializedSize.
        super.writeTo(output);
    }

    /**
     * Resets every field and all presence bits. The constructor calls it, so a new message starts
     * with nothing present.
     */
    public ModifyRoomRequest clear() {
        this.hasBits = 0;
        this.roomId = 0;
        this.roomName = "";
        this.roomType = 0;
        this.sortIndex = 0;
        this.cachedSize = -1;
        return this;
    }

    public static ModifyRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a valid encoding.
        return MessageNano.mergeFrom(new ModifyRoomRequest(), data);
    }

    public static ModifyRoomRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifyRoomRequest()).mergeFrom(input);
    }
}
