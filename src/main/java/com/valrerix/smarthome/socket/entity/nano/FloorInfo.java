/*
 * Stores one floor's numbers, name, a list of rooms and a string-to-long map as a protobuf-nano
 * message, and converts it to and from the protobuf wire format. Each optional scalar has a bit in
 * bitField. The set methods turn the bit on, the clear methods turn it off, and the has methods
 * test it. writeTo and computeSerializedSize both check the bit, so only marked fields go on the
 * wire. mergeFrom reads tags until the input ends and offers each one to mergeAddedField first,
 * which handles groupId and status. The constructor calls reset, which puts every field back to
 * its default.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class FloorInfo extends MessageNano {
    /**
     * Shared zero-length array. It is created on the first call to emptyArray and is volatile, so
     * a thread that sees it non-null also sees the finished array.
     */
    public static volatile FloorInfo[] _emptyArray;
    public static FloorInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Checked again inside the lock, because another thread may have created the array
                // while this one waited. Without this check, two different empty arrays could be
                // handed out.
                if (_emptyArray == null) {
                    _emptyArray = new FloorInfo[0];
                }
            }
        }
        return _emptyArray;
    }
    // Presence bits of the optional fields
    public int bitField;
    // 0
    public int index;
    // 1
    public int level;
    // 2
    public String name;
    // 3
    public int zone;
    // 4
    public int capacity;
    // 5
    public RoomInfo[] rooms;
    // 6
    public int sortOrder;
    // 7
    public Map<String,Long> extras;



    /**
     * Starting from reset gives a new message an empty name, an empty rooms array, a null extras
     * map and no presence bits.
     */
    public FloorInfo() {
        reset();
    }
    // Field 0
    public FloorInfo setIndex(int value) {
        index = value;
        // Marking the bit is what makes writeTo send index. setIndex(0) is therefore still written
        // as a zero, while clearIndex leaves the field out.
        bitField |= 0x00000001;
        return this;
    }

    // Field 0
    public boolean hasIndex() {
        return (bitField & 0x00000001) != 0;
    }
    // Field 0
    public int getIndex() {
        return index;
    }

    // Field 0
    public FloorInfo clearIndex() {
        index = 0;
        bitField &= ~0x00000001;
        return this;
    }

    // Field 1
    public FloorInfo setLevel(int value) {
        level = value;
        bitField |= 0x00000002;
        return this;
    }

    // Field 1
    public boolean hasLevel() {
        return (bitField & 0x00000002) != 0;
    }
    // Field 1
    public int getLevel() {
        return level;
    }

    // Field 1
    public FloorInfo clearLevel() {
        level = 0;
        bitField &= ~0x00000002;
        return this;
    }

    // Field 2
    public FloorInfo setName(String value) {
        // Refuses null with a NullPointerException, because throw null raises one. A name marked
        // present through this setter is therefore never null when writeTo calls writeString.
        if (value == null) {
            throw null;
        }
        name = value;
        bitField |= 0x00000004;
        return this;
    }
    // Field 2
    public boolean hasName() {
        return (bitField & 0x00000004) != 0;
    }
    // Field 2
    public String getName() {
        return name;
    }

    // Field 2
    public FloorInfo clearName() {
        // Cleared to the empty string rather than null, matching reset.
        name = "";
        bitField &= ~0x00000004;
        return this;
    }

    // Field 3
    public FloorInfo setZone(int value) {
        zone = value;
        bitField |= 0x00000008;
        return this;
    }

    // Field 3
    public boolean hasZone() {
        return (bitField & 0x00000008) != 0;
    }
    // Field 3
    public int getZone() {
        return zone;
    }

    // Field 3
    public FloorInfo clearZone() {
        zone = 0;
        bitField &= ~0x00000008;
        return this;
    }

    // Field 4
    public FloorInfo setCapacity(int value) {
        capacity = value;
        bitField |= 0x00000010;
        return this;
    }

    // Field 4
    public boolean hasCapacity() {
        return (bitField & 0x00000010) != 0;
    }
    // Field 4
    public int getCapacity() {
        return capacity;
    }

    // Field 4
    public FloorInfo clearCapacity() {
        capacity = 0;
        bitField &= ~0x00000010;
        return this;
    }


    // Field 6
    public FloorInfo setSortOrder(int value) {
        sortOrder = value;
        // rooms is repeated and has no presence bit, so the bits skip it: sortOrder takes 0x20,
        // right after capacity's 0x10.
        bitField |= 0x00000020;
        return this;
    }

    // Field 6
    public boolean hasSortOrder() {
        return (bitField & 0x00000020) != 0;
    }
    // Field 6
    public int getSortOrder() {
        return sortOrder;
    }

    // Field 6
    public FloorInfo clearSortOrder() {
        sortOrder = 0;
        bitField &= ~0x00000020;
        return this;
    }

    /**
     * Also clears bitField, so every has method reports false afterwards. extras becomes null
     * rather than an empty map.
     */
    public FloorInfo reset() {
        index = 0;
        level = 0;
        name = "";
        zone = 0;
        capacity = 0;
        rooms = RoomInfo.getEmptyArray();
        sortOrder = 0;
        extras = null;
        groupId = 0;
        status = 0;
        bitField = 0;
        // -1 marks the cached serialized size as not yet computed, so the next size request
        // recomputes it instead of reusing a stale value.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the present fields in field-number order 1 to 8, then the added fields, then the base
     * class output. computeSerializedSize must count exactly the bytes these branches produce.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // bitField.0
        if ((bitField & 0x00000001) != 0) {
            // Wire field numbers are one above the bit indexes named in the comments: bit 0 goes
            // out as field 1, and bit 5 (sortOrder) as field 7.
            output.writeInt32(1, index);
        }
        // bitField.1
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, level);
        }
        // bitField.2
        if ((bitField & 0x00000004) != 0) {
            output.writeString(3, name);
        }
        // bitField.3
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4, zone);
        }
        // bitField.4
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(5, capacity);
        }
        if (rooms != null && rooms.length > 0) {
            for (int i = 0;
                    i < rooms.length;
                    i++) {
                RoomInfo element = rooms[i];
                // Null slots are skipped. For example, rooms of length 3 with one null writes two
                // field-6 messages.
                if (element != null) {
                    output.writeMessage(6, element);
                }
            }
        }
        // bitField.5
        if ((bitField & 0x00000020) != 0) {
            output.writeInt32(7, sortOrder);
        }
        if (extras != null) {
            // Writes field 8 with keys of descriptor type 9 (string) and values of type 3 (int64),
            // matching Map<String,Long>. A null map writes nothing.
            InternalNano.serializeMapField(output, extras, 8, 9, 3);
        }
        // Added fields carry no presence bit; each is written only when it is nonzero.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Merges into the current values instead of replacing them: scalars are overwritten and marked
     * present, rooms are appended and map entries are added. A tag is the field number times 8
     * plus the wire type, so 8 is field 1 varint, 26 is field 3 length-delimited and 50 is field 6
     * embedded message.
     */
    @Override
    public FloorInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Supplies the map implementation that mergeMapEntry uses when extras is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // Runs before the switch, so the tags for fields 902 and 903 are consumed here and
            // never reach the unknown-field skip.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // Tag 0 means the input has no more bytes.
                case 0:
                    // Done reading.
                    return this;
                case 8:
                    index = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                case 16:
                    level = input.readInt32();
                    bitField |= 0x00000002;
                    break;
                case 26:
                    name = input.readString();
                    bitField |= 0x00000004;
                    break;
                case 32:
                    zone = input.readInt32();
                    bitField |= 0x00000008;
                    break;
                case 40:
                    capacity = input.readInt32();
                    bitField |= 0x00000010;
                    break;
                case 50:
                    // Counts how many field-6 tags follow back to back, including the one just
                    // read, so the array grows once per run. For example, 2 existing rooms plus 3
                    // consecutive entries give a new array of length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
                    int i = rooms == null ? 0 : rooms.length;
                    RoomInfo[] newArray = new RoomInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(rooms, 0, newArray, 0, i);
                    }
                    // Each element except the last reads its message and then the next tag, which
                    // the count guarantees is another 50. The last element skips readTag so that
                    // the outer loop's readTag sees the following field.
                    for (;
                            i < newArray.length - 1;
                            i++) {
                        newArray[i] = new RoomInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new RoomInfo();
                    input.readMessage(newArray[i]);
                    rooms = newArray;
                    break;
                case 56:
                    sortOrder = input.readInt32();
                    bitField |= 0x00000020;
                    break;
                case 66:
                    // Reads one entry, whose key tag is 10 (field 1 string) and value tag is 16
                    // (field 2 varint), into extras. The map is created through the factory if it
                    // is null.
                    extras = InternalNano.mergeMapEntry(input, extras, mapFactory, 9, 3, null, 10, 16);
                    break;
                default:
                    // Skips fields this message does not know. If the library cannot skip the tag,
                    // parsing stops and returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Mirrors writeTo branch for branch, so the size matches the bytes written. The added fields
     * are counted first here, but order does not change the sum.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        // bitField.0
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, index);
        }
        // bitField.1
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, level);
        }
        // bitField.2
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, name);
        }
        // bitField.3
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, zone);
        }
        // bitField.4
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, capacity);
        }
        if (rooms != null && rooms.length > 0) {
            for (int i = 0;
                    i < rooms.length;
                    i++) {
                RoomInfo element = rooms[i];
                if (element != null) {
                    // Each room adds its tag, a length prefix and the nested message's own size.
                    size += CodedOutputByteBufferNano.computeMessageSize(6, element);
                }
            }
        }
        // bitField.5
        if ((bitField & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, sortOrder);
        }
        if (extras != null) {
            size += InternalNano.computeMapFieldSize(extras, 8, 9, 3);
        }
        return size;
    }

    /**
     * Parses the whole array into a fresh message. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static FloorInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FloorInfo(), data);
    }

    public static FloorInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads from the stream's current position until tag 0 or a tag that cannot be skipped.
        return new FloorInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int getFloorIndex() {
        // Returns the same field as getIndex, whether or not hasIndex is true.
        return this.index;
    }

    /**
     * groupId and status have no presence bit. A value of 0 is never written, so it reads back as
     * the default.
     */
    public int groupId = 0;

    public int getGroupId() {
        return this.groupId;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Written as field 902 int32. On input, its tag is 902*8+0 = 7216.
        if (this.groupId != 0) {
            output.writeInt32(902, this.groupId);
        }
        if (this.status != 0) {
            output.writeInt32(903, this.status);
        }
    }

    /**
     * Must apply the same nonzero tests as writeAddedFields, or the computed size would not match
     * the bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.groupId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.groupId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.status);
        }
        return size;
    }

    /**
     * Returns true only for the two added tags: 7216 (field 902 varint) and 7224 (field 903
     * varint). Any other tag falls through to the main switch in mergeFrom.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7216:
                this.groupId = input.readInt32();
                return true;
            case 7224:
                this.status = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
