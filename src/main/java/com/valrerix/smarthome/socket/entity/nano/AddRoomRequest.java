/*
 * Holds a request with an int id, a name, a room type and a sort index as protocol buffer fields 1
 * to 4, plus a floorId carried as field 901, and converts it to and from the wire format with the
 * nano runtime. Fields 1 to 4 use presence bits in hasBits0 (1 id, 2 name, 4 roomType, 8
 * sortIndex), while floorId has no bit and is sent only when nonzero. writeTo,
 * computeSerializedSize and mergeFrom handle field 901 through the private helpers
 * writeAddedFields, addedFieldsSize and mergeAddedField, so those three must stay in step with one
 * another.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddRoomRequest extends MessageNano {
    public static volatile AddRoomRequest[] _emptyArray;
    /**
     * Bit values: 1 id, 2 name, 4 roomType, 8 sortIndex; the accessors below are not in bit order,
     * so match each on its mask value.
     */
    public int hasBits0;
    public int id;
    public String name;
    public int roomType;
    public int sortIndex;

    public static AddRoomRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddRoomRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddRoomRequest() {
        clear();
    }

    public AddRoomRequest clear() {
        this.hasBits0 = 0;
        this.id = 0;
        // Name resets to the empty string rather than null, so getName returns a string after a
        // reset.
        this.name = "";
        this.roomType = 0;
        this.sortIndex = 0;
        // floorId is reset here too even though it has no presence bit, so a cleared message sends
        // no field 901.
        this.floorId = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasId() {
        return (this.hasBits0 & 1) != 0;
    }

    public int getId() {
        return this.id;
    }

    public AddRoomRequest setId(int id) {
        this.id = id;
        this.hasBits0 |= 1;
        return this;
    }

    public AddRoomRequest clearId() {
        this.id = 0;
        this.hasBits0 &= -2;
        return this;
    }

    public boolean hasSortIndex() {
        return (this.hasBits0 & 8) != 0;
    }

    public int getSortIndex() {
        return this.sortIndex;
    }

    public AddRoomRequest setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
        this.hasBits0 |= 8;
        return this;
    }

    public AddRoomRequest clearSortIndex() {
        this.sortIndex = 0;
        this.hasBits0 &= -9;
        return this;
    }

    public boolean hasRoomType() {
        return (this.hasBits0 & 4) != 0;
    }

    public int getRoomType() {
        return this.roomType;
    }

    public AddRoomRequest setRoomType(int roomType) {
        this.roomType = roomType;
        this.hasBits0 |= 4;
        return this;
    }

    public AddRoomRequest clearRoomType() {
        this.roomType = 0;
        this.hasBits0 &= -5;
        return this;
    }

    public boolean hasName() {
        return (this.hasBits0 & 2) != 0;
    }

    public String getName() {
        return this.name;
    }

    public AddRoomRequest setName(String name) {
        // Null is rejected with NullPointerException before any state changes, which leaves the
        // old name and its presence bit in place.
        if (name == null) {
            throw new NullPointerException();
        }
        this.name = name;
        this.hasBits0 |= 2;
        return this;
    }

    public AddRoomRequest clearName() {
        this.name = "";
        this.hasBits0 &= -3;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits0 & 1) != 0) {
            output.writeInt32(1, this.id);
        }
        if ((this.hasBits0 & 2) != 0) {
            output.writeString(2, this.name);
        }
        if ((this.hasBits0 & 4) != 0) {
            output.writeInt32(3, this.roomType);
        }
        if ((this.hasBits0 & 8) != 0) {
            output.writeInt32(4, this.sortIndex);
        }
        // Field 901 is written after fields 1 to 4, keeping the output in ascending field-number
        // order.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adding the field-901 size first does not change the total; it only has to match what
        // writeAddedFields writes.
        size += addedFieldsSize();
        if ((this.hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        if ((this.hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
        }
        if ((this.hasBits0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.roomType);
        }
        if ((this.hasBits0 & 8) != 0) {
            // Returning here with the sort index's size added gives the same total as adding it
            // and falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.sortIndex);
        }
        return size;
    }

    public AddRoomRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // This check runs before the end-of-input test; tag 0 falls to the switch default, so
            // it still reaches the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag != 0) {
                if (tag == 8) {
                    this.id = input.readInt32();
                    this.hasBits0 |= 1;
                } else if (tag == 18) {
                    this.name = input.readString();
                    this.hasBits0 |= 2;
                } else if (tag == 24) {
                    this.roomType = input.readInt32();
                    this.hasBits0 |= 4;
                } else if (tag != 32) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.sortIndex = input.readInt32();
                    this.hasBits0 |= 8;
                }
            } else {
                return this;
            }
        }
    }

    public static AddRoomRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (AddRoomRequest) MessageNano.mergeFrom(new AddRoomRequest(), data);
    }

    public static AddRoomRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddRoomRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int floorId = 0;

    public AddRoomRequest setFloorId(int value) {
        this.floorId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Skipping zero leaves the output unchanged for messages that never set a floor.
        if (this.floorId != 0) {
            output.writeInt32(901, this.floorId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        // Must use the same nonzero test as writeAddedFields so that the computed size matches the
        // bytes written.
        if (this.floorId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.floorId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is field 901 shifted left three bits (901 × 8) with wire type 0, the varint
            // form that writeInt32 produces.
            case 7208:
                this.floorId = input.readInt32();
                return true;
            // Returning false hands every other tag, including 0, to the regular parsing in
            // mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
