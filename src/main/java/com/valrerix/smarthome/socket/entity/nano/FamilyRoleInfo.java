/*
 * Holds one family role as a protocol buffer nano message that can also be passed between Android
 * components as a Parcelable. Eleven scalar fields record their presence in bitField0_, one bit
 * each, and writeTo, computeSerializedSize and mergeFrom all consult the same bits, so a scalar
 * reaches the wire only after a setter or a parse sets its bit. The three repeated message arrays
 * and the string-to-long map have no presence bit and are sent when non-empty or non-null. A
 * second group of fields numbered 901 to 909 is written, sized and parsed by three private helpers
 * that the main methods call. The Parcel path writes every field, the added ones included, in one
 * fixed order that the Parcel constructor reads back.
 */
package com.valrerix.smarthome.socket.entity.nano;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class FamilyRoleInfo extends MessageNano implements Cloneable, Parcelable {

    /**
     * Shared zero-length array created lazily by getEmptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    public static volatile FamilyRoleInfo[] _emptyArray;

    // used for marking states.
    public int bitField0_;

    /**
     * Parcel uses this to rebuild instances; createFromParcel delegates to the Parcel constructor,
     * which must read values in exactly the order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<FamilyRoleInfo> CREATOR = new Parcelable.Creator<FamilyRoleInfo>() {
        @Override
        public FamilyRoleInfo createFromParcel(Parcel source) {
            return new FamilyRoleInfo(source);
        }

        @Override
        public FamilyRoleInfo[] newArray(int size) {
            return new FamilyRoleInfo[size];
        }
    };

    /**
     * 角色ID
     */
    public long roleId;

    /**
     * 角色类型
     */
    public int roleType;

    /**
     * 角色名称
     */
    public String roleName;

    /**
     * 是否管理员
     */
    public boolean admin;

    /**
     * 是否只读
     */
    public boolean readOnly;

    /**
     * 是否继承
     */
    public boolean inherited;

    /**
     * 排序字段
     */
    public int sortOrder;

    /**
     * 等级
     */
    public int level;

    public int scope;

    /**
     * 该家庭角色对设备的权限列表
     */
    public DeviceRights[] deviceRights;

    /**
     * 该家庭角色对房间的权限列表
     */
    public RoomRights[] roomRights;

    /**
     * Field 12 on the wire, presence bit 512; endTime below is field 13 with bit 1024.
     */
    public long startTime;

    public long endTime;

    /**
     * Field 14 on the wire, sent as one record per entry with a string key and an int64 value;
     * null means nothing is written.
     */
    public Map<String, Long> stringLongMap;

    /**
     * Field 15; in a Parcel it travels as protobuf byte arrays through writeMembers and
     * readMembers rather than through writeTypedArray.
     */
    public RoleMembers[] members;

    /**
     * Double-checked locking on the library's shared lock, so concurrent first calls create one
     * array between them and later calls skip the lock.
     */
    public static FamilyRoleInfo[] getEmptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyRoleInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * reset sets every field, the numbered-900 ones included, to its default and clears all
     * presence bits.
     */
    public FamilyRoleInfo() {
        super();
        this.reset();
    }

    /**
     * Each has-method tests one bit of the table that setters, clearers and mergeFrom share: 1
     * roleId, 2 roleType, 4 roleName, 8 admin, 16 readOnly, 32 inherited, 64 sortOrder, 128 level,
     * 256 scope, 512 startTime, 1024 endTime.
     */
    public boolean hasScope() {
        return (this.bitField0_ & 256) != 0;
    }

    public boolean hasRoleType() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasRoleId() {
        return (this.bitField0_ & 1) != 0;
    }

    public boolean hasReadOnly() {
        return (this.bitField0_ & 16) != 0;
    }

    public boolean hasRoleName() {
        return (this.bitField0_ & 4) != 0;
    }

    public boolean hasAdmin() {
        return (this.bitField0_ & 8) != 0;
    }

    public boolean hasSortOrder() {
        return (this.bitField0_ & 64) != 0;
    }

    public boolean hasEndTime() {
        return (this.bitField0_ & 1024) != 0;
    }

    /**
     * A null value throws NullPointerException through throw null before anything changes, so this
     * setter never stores null; otherwise it stores the value and sets bit 4.
     */
    public FamilyRoleInfo setRoleName(String value) {
        if (value == null) {
            throw null;
        } else {
            this.roleName = value;
            this.bitField0_ |= 4;
            return this;
        }
    }

    public FamilyRoleInfo setRoleId(long value) {
        this.roleId = value;
        this.bitField0_ |= 1;
        return this;
    }

    public FamilyRoleInfo setRoleType(int value) {
        this.roleType = value;
        this.bitField0_ |= 2;
        return this;
    }

    /**
     * Sums the encoded length of each field writeTo will emit, using the same bits and null
     * checks, so the result matches the bytes writeTo produces and a change to one method needs
     * the same change in the other. Example: with only roleId = 5 set and the numbered-900 fields
     * at their defaults, roleId adds one tag byte plus one varint byte, 2 bytes, and
     * addedFieldsSize adds 0.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.roleId);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.roleType);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.roleName);
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(4, this.admin);
        }

        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.readOnly);
        }

        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(6, this.inherited);
        }

        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.sortOrder);
        }

        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.level);
        }

        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.scope);
        }

        int i;
        // Null entries inside the array are skipped here and in writeTo alike; an empty array adds
        // nothing.
        if (this.deviceRights != null && this.deviceRights.length > 0) {
            for (i = 0; i < this.deviceRights.length; ++i) {
                DeviceRights element = this.deviceRights[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                }
            }
        }

        if (this.roomRights != null && this.roomRights.length > 0) {
            for (i = 0; i < this.roomRights.length; ++i) {
                RoomRights element = this.roomRights[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }

        if ((this.bitField0_ & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(12, this.startTime);
        }

        if ((this.bitField0_ & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(13, this.endTime);
        }

        // Each map entry is sized as its own field-14 record holding a key and a value.
        if (this.stringLongMap != null) {
            size += InternalNano.computeMapFieldSize(
                    this.stringLongMap,
                    14,
                    InternalNano.TYPE_STRING,
                    InternalNano.TYPE_INT64
            );
        }

        if (this.members != null && this.members.length > 0) {
            for (i = 0; i < this.members.length; ++i) {
                RoleMembers element = this.members[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(15, element);
                }
            }
        }

        return size;
    }

    /**
     * 0x40 is 64, the bit hasSortOrder tests.
     */
    public FamilyRoleInfo setSortOrder(int value) {
        this.sortOrder = value;
        this.bitField0_ |= 0x40;
        return this;
    }

    /**
     * Clearers restore the default and drop the bit, so writeTo omits the field afterwards,
     * whereas a setter called with 0 would still have it sent.
     */
    public FamilyRoleInfo clearScope() {
        this.scope = 0;
        this.bitField0_ &= ~0x100;
        return this;
    }

    public FamilyRoleInfo clearRoleType() {
        this.roleType = 0;
        this.bitField0_ &= ~2;
        return this;
    }

    public FamilyRoleInfo clearRoleId() {
        this.roleId = 0L;
        this.bitField0_ &= ~1;
        return this;
    }

    public FamilyRoleInfo clearReadOnly() {
        this.readOnly = false;
        this.bitField0_ &= ~16;
        return this;
    }

    /**
     * Resets to the empty string, the same value reset uses, so roleName stays non-null.
     */
    public FamilyRoleInfo clearRoleName() {
        this.roleName = "";
        this.bitField0_ &= ~4;
        return this;
    }

    public FamilyRoleInfo clearAdmin() {
        this.admin = false;
        this.bitField0_ &= ~8;
        return this;
    }

    public FamilyRoleInfo clearSortOrder() {
        this.sortOrder = 0;
        this.bitField0_ &= ~0x40;
        return this;
    }

    public FamilyRoleInfo clearEndTime() {
        this.endTime = 0L;
        this.bitField0_ &= ~1024;
        return this;
    }

    /**
     * Getters return the stored value whether or not its presence bit is set; use the matching
     * has-method to tell a default from a value that was set.
     */
    public long getStartTime() {
        return this.startTime;
    }

    public boolean getInherited() {
        return this.inherited;
    }

    public int getLevel() {
        return this.level;
    }

    public int getScope() {
        return this.scope;
    }

    public int getRoleType() {
        return this.roleType;
    }

    public long getRoleId() {
        return this.roleId;
    }

    public boolean getReadOnly() {
        return this.readOnly;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public boolean getAdmin() {
        return this.admin;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public long getEndTime() {
        return this.endTime;
    }

    /**
     * Emits fields in field-number order 1 to 15, then the numbered-900 fields, then whatever the
     * superclass writes. A scalar is written whenever its bit is set, even if it holds 0 or false.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.roleId);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.roleType);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeString(3, this.roleName);
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeBool(4, this.admin);
        }

        if ((this.bitField0_ & 16) != 0) {
            output.writeBool(5, this.readOnly);
        }

        if ((this.bitField0_ & 32) != 0) {
            output.writeBool(6, this.inherited);
        }

        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.sortOrder);
        }

        if ((this.bitField0_ & 128) != 0) {
            output.writeInt32(8, this.level);
        }

        if ((this.bitField0_ & 256) != 0) {
            output.writeInt32(9, this.scope);
        }

        // Each non-null element becomes a separate field-10 record; null entries are dropped, so
        // parsing the output yields only the non-null elements.
        if (this.deviceRights != null && this.deviceRights.length > 0) {
            for (int i = 0; i < this.deviceRights.length; ++i) {
                DeviceRights element = this.deviceRights[i];
                if (element != null) {
                    output.writeMessage(10, element);
                }
            }
        }

        if (this.roomRights != null && this.roomRights.length > 0) {
            for (int i = 0; i < this.roomRights.length; ++i) {
                RoomRights element = this.roomRights[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }

        if ((this.bitField0_ & 512) != 0) {
            output.writeInt64(12, this.startTime);
        }

        if ((this.bitField0_ & 1024) != 0) {
            output.writeInt64(13, this.endTime);
        }

        if (this.stringLongMap != null) {
            InternalNano.serializeMapField(output, this.stringLongMap, 14, InternalNano.TYPE_STRING, InternalNano.TYPE_INT64);
        }

        if (this.members != null && this.members.length > 0) {
            for (int i = 0; i < this.members.length; ++i) {
                RoleMembers element = this.members[i];
                if (element != null) {
                    output.writeMessage(15, element);
                }
            }
        }

        // Position on the wire does not matter to a reader of this class, because mergeFrom tries
        // mergeAddedField on every tag before its main switch.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Writes bitField0_ first and then every field in a fixed order, including the numbered-900
     * fields, which have no presence bit; the Parcel constructor reads in the same order, so any
     * added, removed or reordered write needs the matching read. Booleans go as single bytes, 1 or
     * 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(bitField0_);

        parcel.writeLong(roleId);
        parcel.writeInt(roleType);
        parcel.writeString(roleName);
        parcel.writeByte((byte) (admin ? 1 : 0));
        parcel.writeByte((byte) (readOnly ? 1 : 0));
        parcel.writeByte((byte) (inherited ? 1 : 0));
        parcel.writeInt(sortOrder);
        parcel.writeInt(level);
        parcel.writeInt(scope);
        parcel.writeTypedArray(deviceRights, flags);
        parcel.writeTypedArray(roomRights, flags);
        parcel.writeLong(startTime);
        parcel.writeLong(endTime);
        parcel.writeByte((byte) (areaPermission ? 1 : 0));
        parcel.writeByte((byte) (devicePermission ? 1 : 0));
        parcel.writeByte((byte) (memberPermission ? 1 : 0));
        parcel.writeInt(rightsType);
        parcel.writeInt(deviceRightsType);
        // writeMap stores keys and values as generic Parcel values; the constructor reads them
        // back into a HashMap.
        parcel.writeMap(stringLongMap);
        writeMembers(parcel, members);
        parcel.writeInt(familyId);
        parcel.writeByte((byte) (memberManage ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean hasStartTime() {
        return (this.bitField0_ & 512) != 0;
    }

    public boolean hasInherited() {
        return (this.bitField0_ & 32) != 0;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 128) != 0;
    }

    /**
     * Reads tags until the input ends (tag 0) or the library reports a field it cannot skip,
     * merging into this object: scalars overwrite and set their bit, the three arrays grow by
     * appending, and map entries merge into stringLongMap. Each tag is the field number times 8
     * plus the wire type, e.g. roleName, field 3 length-delimited, is 3 * 8 + 2 = 26. Other
     * unrecognised tags are skipped, not kept.
     */
    @Override
    public FamilyRoleInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and passed to every map-entry merge, which uses it to obtain the
        // map that receives the entries.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

        while (true) {
            int tag = input.readTag();
            // Checked before the switch so tags 7208 to 7272 never reach the default branch, which
            // would skip them as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.roleId = input.readInt64();
                    this.bitField0_ |= 1;
                    continue;
                case 16:
                    this.roleType = input.readInt32();
                    this.bitField0_ |= 2;
                    continue;
                case 26:
                    this.roleName = input.readString();
                    this.bitField0_ |= 4;
                    continue;
                case 32:
                    this.admin = input.readBool();
                    this.bitField0_ |= 8;
                    continue;
                case 40:
                    this.readOnly = input.readBool();
                    this.bitField0_ |= 16;
                    continue;
                case 48:
                    this.inherited = input.readBool();
                    this.bitField0_ |= 32;
                    continue;
                case 56:
                    this.sortOrder = input.readInt32();
                    this.bitField0_ |= 64;
                    continue;
                case 64:
                    this.level = input.readInt32();
                    this.bitField0_ |= 128;
                    continue;
                case 72:
                    this.scope = input.readInt32();
                    this.bitField0_ |= 256;
                    continue;
                case 82:
                    // Counts how many consecutive field-10 records start here, the current one
                    // included. Example: 2 entries already held and 3 in a row on the wire give an
                    // array of 5; the loop fills indices 2 and 3, reading the following tag after
                    // each, and index 4 is read last without reading a tag, so the outer readTag
                    // picks up whatever comes next.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int array = this.deviceRights == null ? 0 : this.deviceRights.length;
                    DeviceRights[] deviceRightsArray = new DeviceRights[array + length];
                    if (array != 0) {
                        System.arraycopy(this.deviceRights, 0, deviceRightsArray, 0, array);
                    }

                    for (; array < deviceRightsArray.length - 1; ++array) {
                        deviceRightsArray[array] = new DeviceRights();
                        input.readMessage(deviceRightsArray[array]);
                        // Consumes the next field-10 tag, one of those already counted, so the
                        // following readMessage starts at its payload.
                        input.readTag();
                    }

                    deviceRightsArray[array] = new DeviceRights();
                    input.readMessage(deviceRightsArray[array]);
                    this.deviceRights = deviceRightsArray;
                    continue;
                case 90:
                    // Same append scheme as the device rights case, for field 11 (tag 90).
                    int roomLength = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int roomIndex = this.roomRights == null ? 0 : this.roomRights.length;
                    RoomRights[] roomRightsArray = new RoomRights[roomIndex + roomLength];
                    if (roomIndex != 0) {
                        System.arraycopy(this.roomRights, 0, roomRightsArray, 0, roomIndex);
                    }

                    for (; roomIndex < roomRightsArray.length - 1; ++roomIndex) {
                        roomRightsArray[roomIndex] = new RoomRights();
                        input.readMessage(roomRightsArray[roomIndex]);
                        input.readTag();
                    }

                    roomRightsArray[roomIndex] = new RoomRights();
                    input.readMessage(roomRightsArray[roomIndex]);
                    this.roomRights = roomRightsArray;
                    continue;
                case 96:
                    this.startTime = input.readInt64();
                    this.bitField0_ |= 512;
                    continue;
                case 104:
                    this.endTime = input.readInt64();
                    this.bitField0_ |= 1024;
                    continue;
                case 114:
                    // Each tag-114 record holds one entry; key tag 10 is field 1 length-delimited
                    // (the string) and value tag 16 is field 2 varint (the int64), and the null
                    // argument is passed because the values are not messages.
                    this.stringLongMap = InternalNano.mergeMapEntry(input,
                            this.stringLongMap,
                            mapFactory,
                            InternalNano.TYPE_STRING,
                            InternalNano.TYPE_INT64,
                            null,
                            10,
                            16);
                    continue;
                case 122:
                    // Same append scheme again, for field 15 (tag 122).
                    int memberLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
                    int memberIndex = this.members == null ? 0 : this.members.length;
                    RoleMembers[] membersArray = new RoleMembers[memberIndex + memberLength];
                    if (memberIndex != 0) {
                        System.arraycopy(this.members, 0, membersArray, 0, memberIndex);
                    }

                    for (; memberIndex < membersArray.length - 1; ++memberIndex) {
                        membersArray[memberIndex] = new RoleMembers();
                        input.readMessage(membersArray[memberIndex]);
                        input.readTag();
                    }

                    membersArray[memberIndex] = new RoleMembers();
                    input.readMessage(membersArray[memberIndex]);
                    this.members = membersArray;
                    continue;
                default:
                    // Unknown tags are skipped and the loop goes on; a false result ends the parse
                    // with what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public FamilyRoleInfo setReadOnly(boolean value) {
        this.readOnly = value;
        this.bitField0_ |= 16;
        return this;
    }

    public FamilyRoleInfo setAdmin(boolean value) {
        this.admin = value;
        this.bitField0_ |= 8;
        return this;
    }

    public FamilyRoleInfo clearLevel() {
        this.level = 0;
        this.bitField0_ &= ~128;
        return this;
    }

    public FamilyRoleInfo setInherited(boolean value) {
        this.inherited = value;
        this.bitField0_ |= 32;
        return this;
    }

    public FamilyRoleInfo setScope(int value) {
        this.scope = value;
        this.bitField0_ |= 256;
        return this;
    }

    public FamilyRoleInfo clearInherited() {
        this.inherited = false;
        this.bitField0_ &= ~32;
        return this;
    }

    public FamilyRoleInfo setLevel(int value) {
        this.level = value;
        this.bitField0_ |= 128;
        return this;
    }

    public FamilyRoleInfo clearStartTime() {
        this.startTime = 0L;
        this.bitField0_ &= ~512;
        return this;
    }

    public FamilyRoleInfo setEndTime(long value) {
        this.endTime = value;
        this.bitField0_ |= 1024;
        return this;
    }

    public FamilyRoleInfo setStartTime(long value) {
        this.startTime = value;
        this.bitField0_ |= 512;
        return this;
    }

    /**
     * Brings every field back to a new instance's state: bits cleared, roleName empty, arrays set
     * to the shared empty arrays, the map null, the numbered-900 fields at false or 0, and
     * cachedSize -1 so the next size query recomputes.
     */
    public FamilyRoleInfo reset() {
        this.bitField0_ = 0;
        this.roleId = 0L;
        this.roleType = 0;
        this.roleName = "";
        this.admin = false;
        this.readOnly = false;
        this.inherited = false;
        this.sortOrder = 0;
        this.level = 0;
        this.scope = 0;
        this.deviceRights = DeviceRights.emptyArray();
        this.roomRights = RoomRights.getEmptyArray();
        this.startTime = 0L;
        this.endTime = 0L;
        this.stringLongMap = null;
        this.members = RoleMembers.emptyArray();
        this.areaPermission = false;
        this.devicePermission = false;
        this.deviceRightsType = 0;
        this.familyId = 0;
        this.memberManage = false;
        this.memberPermission = false;
        this.rightsType = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static FamilyRoleInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyRoleInfo(), data);
    }

    public static FamilyRoleInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyRoleInfo().mergeFrom(input);
    }

    /**
     * Mirrors writeToParcel read for read and does not call reset, so every field, bitField0_
     * included, comes from the parcel; a null written for roleName or members comes back as null.
     */
    public FamilyRoleInfo(Parcel parcel) {
        bitField0_ = parcel.readInt();

        roleId = parcel.readLong();
        roleType = parcel.readInt();
        roleName = parcel.readString();
        admin = parcel.readByte() != 0;
        readOnly = parcel.readByte() != 0;
        inherited = parcel.readByte() != 0;
        sortOrder = parcel.readInt();
        level = parcel.readInt();
        scope = parcel.readInt();
        deviceRights = parcel.createTypedArray(DeviceRights.CREATOR);
        roomRights = parcel.createTypedArray(RoomRights.CREATOR);
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        areaPermission = parcel.readByte() != 0;
        devicePermission = parcel.readByte() != 0;
        memberPermission = parcel.readByte() != 0;
        rightsType = parcel.readInt();
        deviceRightsType = parcel.readInt();
        // The class loader is passed for the values; the raw HashMap is assigned unchecked and
        // holds whatever writeMap stored.
        stringLongMap = parcel.readHashMap(FamilyRoleInfo.class.getClassLoader());
        members = readMembers(parcel);
        familyId = parcel.readInt();
        memberManage = parcel.readByte() != 0;
    }

    /**
     * Encodes the array as a count followed by one byte array per element holding its protobuf
     * encoding; -1 marks a null array and a null byte array a null element, so readMembers can
     * restore both.
     */
    private static void writeMembers(Parcel parcel, RoleMembers[] value) {
        if (value == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(value.length);
        for (RoleMembers element : value) {
            parcel.writeByteArray(element == null ? null : MessageNano.toByteArray(element));
        }
    }

    /**
     * Reverses writeMembers: a negative count gives null, a null byte array leaves that slot null,
     * and bytes that fail to parse raise IllegalStateException wrapping the parse error, so one
     * bad element fails the whole read.
     */
    private static RoleMembers[] readMembers(Parcel parcel) {
        int count = parcel.readInt();
        if (count < 0) {
            return null;
        }
        RoleMembers[] result = new RoleMembers[count];
        for (int i = 0; i < count; ++i) {
            byte[] bytes = parcel.createByteArray();
            if (bytes != null) {
                try {
                    result[i] = MessageNano.mergeFrom(new RoleMembers(), bytes);
                } catch (InvalidProtocolBufferNanoException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return result;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public boolean areaPermission = false;

    /**
     * Sets no presence bit; the value itself decides whether writeAddedFields sends it, so false
     * never reaches the wire.
     */
    public FamilyRoleInfo setAreaPermission(boolean value) {
        this.areaPermission = value;
        return this;
    }

    /**
     * Returns the flag value itself, as there is no presence bit for this field.
     */
    public boolean hasAreaPermission() {
        return this.areaPermission;
    }

    public boolean devicePermission = false;

    public FamilyRoleInfo setDevicePermission(boolean value) {
        this.devicePermission = value;
        return this;
    }

    public boolean hasDevicePermission() {
        return this.devicePermission;
    }

    /**
     * Field 903, written only when non-zero.
     */
    public int deviceRightsType = 0;

    public int getDeviceRightsType() {
        return this.deviceRightsType;
    }

    /**
     * Field 904, written only when non-zero; in a Parcel it comes after members.
     */
    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    /**
     * The cast keeps only the low 32 bits of roleId, e.g. 4294967297 (2^32 + 1) gives 1.
     */
    public int getId() {
        return (int) this.roleId;
    }

    /**
     * Field 906; no added field uses 905 or 908.
     */
    public boolean memberManage = false;

    public boolean isMemberManage() {
        return this.memberManage;
    }

    public boolean memberPermission = false;

    public FamilyRoleInfo setMemberPermission(boolean value) {
        this.memberPermission = value;
        return this;
    }

    public boolean hasMemberPermission() {
        return this.memberPermission;
    }

    /**
     * Returns the same field as getRoleName.
     */
    public String getName() {
        return this.roleName;
    }

    /**
     * Field 909, written only when non-zero.
     */
    public int rightsType = 0;

    public int getRightsType() {
        return this.rightsType;
    }

    /**
     * Sends each numbered-900 field only when it differs from false or 0, since these fields have
     * no presence bits; addedFieldsSize applies the same tests so size and output agree.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.areaPermission) {
            output.writeBool(901, this.areaPermission);
        }
        if (this.devicePermission) {
            output.writeBool(902, this.devicePermission);
        }
        if (this.deviceRightsType != 0) {
            output.writeInt32(903, this.deviceRightsType);
        }
        if (this.familyId != 0) {
            output.writeInt32(904, this.familyId);
        }
        if (this.memberManage) {
            output.writeBool(906, this.memberManage);
        }
        if (this.memberPermission) {
            output.writeBool(907, this.memberPermission);
        }
        if (this.rightsType != 0) {
            output.writeInt32(909, this.rightsType);
        }
    }

    /**
     * Each tag from 7208 up is over 127 and under 16384, so it takes two varint bytes; a true
     * boolean thus adds 3 bytes, e.g. areaPermission alone gives 3.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.areaPermission) {
            size += CodedOutputByteBufferNano.computeBoolSize(901, this.areaPermission);
        }
        if (this.devicePermission) {
            size += CodedOutputByteBufferNano.computeBoolSize(902, this.devicePermission);
        }
        if (this.deviceRightsType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceRightsType);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.familyId);
        }
        if (this.memberManage) {
            size += CodedOutputByteBufferNano.computeBoolSize(906, this.memberManage);
        }
        if (this.memberPermission) {
            size += CodedOutputByteBufferNano.computeBoolSize(907, this.memberPermission);
        }
        if (this.rightsType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.rightsType);
        }
        return size;
    }

    /**
     * Each case tag is the field number times 8 with wire type 0 (varint), e.g. 901 * 8 = 7208 and
     * 909 * 8 = 7272; returning false hands the tag back to the main switch. Values are stored
     * without setting any presence bit.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.areaPermission = input.readBool();
                return true;
            case 7216:
                this.devicePermission = input.readBool();
                return true;
            case 7224:
                this.deviceRightsType = input.readInt32();
                return true;
            case 7232:
                this.familyId = input.readInt32();
                return true;
            case 7248:
                this.memberManage = input.readBool();
                return true;
            case 7256:
                this.memberPermission = input.readBool();
                return true;
            case 7272:
                this.rightsType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
