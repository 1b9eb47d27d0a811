/*
 * Holds one request to create a family role as a protobuf nano message. The fields are a role
 * name, three permission flags, three integer ordering values and two repeated sub-message lists
 * of device and room rights. Each of the seven scalar fields has a presence bit in bitField0_: its
 * setter sets the bit, its clear method drops it, and computeSerializedSize, writeTo and mergeFrom
 * test or set the same bit, so only marked fields go on the wire. The two lists carry no bits, and
 * every non-null element in them is sent. The constructor runs clear(), so a new instance starts
 * with no bits set and empty lists.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFamilyRoleRequest extends MessageNano {
    /**
     * Shared zero-length array, created on the first call to emptyArray(); it is volatile so the
     * double-checked lock there publishes it fully to other threads.
     */
    public static volatile AddFamilyRoleRequest[] _emptyArray;
    /**
     * Presence mask for the scalar fields: 1 roleName, 2 allowAccess, 4 allowControl, 8 allowView,
     * 16 level, 32 priority, 64 sortOrder. Every setter, clear method, has method and
     * serialization step uses these same values.
     */
    public int bitField0_;
    public String roleName;
    public boolean allowAccess;
    public boolean allowControl;
    public boolean allowView;
    public int level;
    public int priority;
    public int sortOrder;
    /**
     * This list and roomRights have no presence bit. mergeFrom replaces them with larger copies
     * rather than growing them in place.
     */
    public DeviceRights[] deviceRights;
    public RoomRights[] roomRights;

    public AddFamilyRoleRequest() {
        clear();
    }

    /**
     * Checks the field outside the lock and again inside it, so concurrent first callers still end
     * up sharing one instance.
     */
    public static AddFamilyRoleRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFamilyRoleRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Rejects null with NullPointerException, so this setter never marks a null name as present.
     */
    public AddFamilyRoleRequest setRoleName(String value) {
        if (value != null) {
            this.roleName = value;
            this.bitField0_ |= 1;
            return this;
        } else {
            throw new NullPointerException();
        }
    }

    public AddFamilyRoleRequest clearRoleName() {
        this.roleName = "";
        // -2 is ~1 in two's complement, so this clears only the roleName bit. The other clear
        // methods use -3, -5, -9, -17, -33 and -65 in the same way.
        this.bitField0_ &= -2;
        return this;
    }

    /**
     * Tells a set or parsed name apart from an absent one, which getRoleName() cannot do because
     * both can read as "".
     */
    public boolean hasRoleName() {
        return (this.bitField0_ & 1) != 0;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public AddFamilyRoleRequest setAllowAccess(boolean value) {
        // Setting false still sets bit 2, so an explicit false is written as field 2 while an
        // unset flag is left out.
        this.allowAccess = value;
        this.bitField0_ |= 2;
        return this;
    }

    public AddFamilyRoleRequest clearAllowAccess() {
        this.allowAccess = false;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasAllowAccess() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean isAllowAccess() {
        return this.allowAccess;
    }

    public AddFamilyRoleRequest setAllowControl(boolean value) {
        this.allowControl = value;
        this.bitField0_ |= 4;
        return this;
    }

    public AddFamilyRoleRequest clearAllowControl() {
        this.allowControl = false;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasAllowControl() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean isAllowControl() {
        return this.allowControl;
    }

    public AddFamilyRoleRequest setAllowView(boolean value) {
        this.allowView = value;
        this.bitField0_ |= 8;
        return this;
    }

    public AddFamilyRoleRequest clearAllowView() {
        this.allowView = false;
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasAllowView() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean isAllowView() {
        return this.allowView;
    }

    public AddFamilyRoleRequest setLevel(int value) {
        // Bit 16 is set even for 0, so an explicit zero level is still serialized.
        this.level = value;
        this.bitField0_ |= 16;
        return this;
    }

    public AddFamilyRoleRequest clearLevel() {
        this.level = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getLevel() {
        return this.level;
    }

    public AddFamilyRoleRequest setPriority(int value) {
        this.priority = value;
        this.bitField0_ |= 32;
        return this;
    }

    public AddFamilyRoleRequest clearPriority() {
        this.priority = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public boolean hasPriority() {
        return (this.bitField0_ & 32) != 0;
    }

    public int getPriority() {
        return this.priority;
    }

    public AddFamilyRoleRequest setSortOrder(int value) {
        this.sortOrder = value;
        this.bitField0_ |= 64;
        return this;
    }

    public AddFamilyRoleRequest clearSortOrder() {
        this.sortOrder = 0;
        this.bitField0_ &= -65;
        return this;
    }

    public boolean hasSortOrder() {
        return (this.bitField0_ & 64) != 0;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    /**
     * Resets every field to its default and drops all presence bits. cachedSize = -1 marks the
     * cached byte size as stale so it is recomputed on next use.
     */
    public AddFamilyRoleRequest clear() {
        this.bitField0_ = 0;
        this.roleName = "";
        this.allowAccess = false;
        this.allowControl = false;
        this.allowView = false;
        this.level = 0;
        this.priority = 0;
        this.sortOrder = 0;
        // The lists get shared empty arrays, so both serialization loops find length 0 and add
        // nothing.
        this.deviceRights = DeviceRights.emptyArray();
        this.roomRights = RoomRights.getEmptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class size, then adds tag plus value for each field whose bit is
        // set. For example, a set allowAccess adds one tag byte and one value byte, 2 in all.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.roleName);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, this.allowAccess);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.allowControl);
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.allowView);
        }

        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
        }

        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.priority);
        }

        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.sortOrder);
        }

        int i;
        DeviceRights element;
        // Each non-null element costs its tag, a length prefix and its own size. Null slots are
        // skipped here just as writeTo skips them, so the size matches the bytes written.
        if (this.deviceRights != null && this.deviceRights.length > 0) {
            for (i = 0; i < this.deviceRights.length; ++i) {
                element = this.deviceRights[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
        }

        if (this.roomRights != null && this.roomRights.length > 0) {
            for (i = 0; i < this.roomRights.length; ++i) {
                RoomRights element1 = this.roomRights[i];
                if (element1 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element1);
                }
            }
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes fields in field-number order under the same conditions as computeSerializedSize,
        // then lets the base class write its part last.
        int i;
        if ((this.bitField0_ & 1) != 0) {
            output.writeString(1, this.roleName);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeBool(2, this.allowAccess);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeBool(3, this.allowControl);
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeBool(4, this.allowView);
        }

        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.level);
        }

        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.priority);
        }

        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.sortOrder);
        }

        if (this.deviceRights != null && this.deviceRights.length > 0) {
            for (i = 0; i < this.deviceRights.length; ++i) {
                DeviceRights element = this.deviceRights[i];
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }

        if (this.roomRights != null && this.roomRights.length > 0) {
            for (i = 0; i < this.roomRights.length; ++i) {
                RoomRights element1 = this.roomRights[i];
                if (element1 != null) {
                    output.writeMessage(9, element1);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    public AddFamilyRoleRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        int tag;
        int fieldNumber;
        int arrayLength;
        // Reads tags until readTag returns 0. Each case value is the field number times 8 plus the
        // wire type: 10 is field 1 length-delimited, 16 is field 2 varint, 66 is field 8
        // length-delimited. Scalars overwrite earlier values, and lists are appended to.
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 10:
                    this.roleName = input.readString();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.allowAccess = input.readBool();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.allowControl = input.readBool();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.allowView = input.readBool();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.level = input.readInt32();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.priority = input.readInt32();
                    this.bitField0_ |= 32;
                    break;
                case 56:
                    this.sortOrder = input.readInt32();
                    this.bitField0_ |= 64;
                    break;
                case 66:
                    // Counts how many field-8 entries follow back to back, so one array can be
                    // sized for the whole run.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    // Holds the count of elements already present, then serves as the write index
                    // into the new array.
                    fieldNumber = this.deviceRights == null ? 0 : this.deviceRights.length;
                    DeviceRights[] newArrayDeviceRights = new DeviceRights[arrayLength + fieldNumber];
                    if (fieldNumber != 0) {
                        System.arraycopy(this.deviceRights, 0, newArrayDeviceRights, 0, fieldNumber);
                    }

                    // Reads every element of the run but the last, consuming the next tag after
                    // each because the run is known to continue. The last element is read after
                    // the loop without reading a tag, which leaves the tag after the run to the
                    // outer while. For example, 2 existing and 3 incoming give an array of 5, with
                    // indices 2 and 3 read here and index 4 below.
                    while (fieldNumber < newArrayDeviceRights.length - 1) {
                        newArrayDeviceRights[fieldNumber] = new DeviceRights();
                        input.readMessage(newArrayDeviceRights[fieldNumber]);
                        input.readTag();
                        ++fieldNumber;
                    }

                    newArrayDeviceRights[fieldNumber] = new DeviceRights();
                    input.readMessage(newArrayDeviceRights[fieldNumber]);
                    this.deviceRights = newArrayDeviceRights;
                    break;
                case 74:
                    // Same pattern for field 9: roomRights grows by the run length, keeps its
                    // existing entries first and reads the new ones in order.
                    arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    fieldNumber = this.roomRights == null ? 0 : this.roomRights.length;
                    RoomRights[] newArrayRoomRights = new RoomRights[arrayLength + fieldNumber];
                    if (fieldNumber != 0) {
                        System.arraycopy(this.roomRights, 0, newArrayRoomRights, 0, fieldNumber);
                    }

                    while (fieldNumber < newArrayRoomRights.length - 1) {
                        newArrayRoomRights[fieldNumber] = new RoomRights();
                        input.readMessage(newArrayRoomRights[fieldNumber]);
                        input.readTag();
                        ++fieldNumber;
                    }

                    newArrayRoomRights[fieldNumber] = new RoomRights();
                    input.readMessage(newArrayRoomRights[fieldNumber]);
                    this.roomRights = newArrayRoomRights;
                    break;
                default:
                    // Unknown fields are skipped. A false result ends the parse and returns what
                    // has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }

        return this;
    }

    public static AddFamilyRoleRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFamilyRoleRequest(), data);
    }

    /**
     * Parses from the stream's current position until readTag returns 0.
     */
    public static AddFamilyRoleRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddFamilyRoleRequest()).mergeFrom(input);
    }
}
