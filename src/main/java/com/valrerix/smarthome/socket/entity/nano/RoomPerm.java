/*
 * Holds one room permission entry as a protobuf nano message. Four standard fields, an int64
 * roomId, an int32 permLevel and the strings userId and roomName, are numbered 1 to 4. Each has a
 * presence bit in bitField0 that its setter and mergeFrom raise and its clear method removes, and
 * only fields with their bit set are sized and written. A second group, numbered 901 to 907, mixes
 * int64, int32 and string values and has no presence bits. Numbers in it are written when non-zero
 * and strings when non-null and non-empty, after the standard fields.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RoomPerm extends MessageNano {
	public static volatile RoomPerm[] emptyArray;
	/**
	 * Presence bits: 1 roomId, 2 permLevel, 4 userId, 8 roomName, matching field numbers 1 to 4.
	 */
	public int bitField0;
	/**
	 * Sent as int64, so room ids beyond the int range round-trip here, unlike the int32 roomId in
	 * RoomInfo.
	 */
	public long roomId;
	public int permLevel;
	public String userId;
	public String roomName;

	public static RoomPerm[] getEmptyArray() {
		if (emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (emptyArray == null) {
					// Created at most once under the library's lazy-init lock; callers share this
					// single zero-length array.
					emptyArray = new RoomPerm[0];
				}
			}
		}
		return emptyArray;
	}

	public boolean hasRoomId() {
		return (bitField0 & 1) != 0;
	}

	public long getRoomId() {
		return roomId;
	}

	public RoomPerm setRoomId(long value) {
		roomId = value;
		bitField0 |= 1;
		return this;
	}

	public RoomPerm setUserId(String value) {
		if (value == null) {
			// throw null raises a NullPointerException, so a null id is refused and bit 4 stays
			// unchanged.
			throw null;
		} else {
			userId = value;
			bitField0 |= 4;
			return this;
		}
	}

	public RoomPerm clearUserId() {
		// Restores "" rather than null and drops bit 4, so field 3 is omitted on the next write.
		userId = "";
		bitField0 = (bitField0 & ~4);
		return this;
	}

	@Override
	public int computeSerializedSize() {
		// Each test must mirror writeTo. For example, roomId 1 costs two bytes, one for tag 8 and
		// one for the varint.
		int sz = super.computeSerializedSize();
        sz += addedFieldsSize();
		if ((bitField0 & 1) != 0) {
			sz += CodedOutputByteBufferNano.computeInt64Size(1, roomId);
		}
		if ((bitField0 & 2) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(2, permLevel);
		}
		if ((bitField0 & 4) != 0) {
			sz += CodedOutputByteBufferNano.computeStringSize(3, userId);
		}
		if ((bitField0 & 8) != 0) {
			sz += CodedOutputByteBufferNano.computeStringSize(4, roomName);
		}
		return sz;
	}

	public RoomPerm clearPermLevel() {
		permLevel = 0;
		bitField0 = (bitField0 & ~2);
		return this;
	}

	public RoomPerm clearRoomId() {
		roomId = 0;
		bitField0 = (bitField0 & ~1);
		return this;
	}

	public String getRoomName() {
		return roomName;
	}

	public String getUserId() {
		return userId;
	}

	public int getPermLevel() {
		return permLevel;
	}

	public boolean hasRoomName() {
		return (bitField0 & 8) != 0;
	}

	public boolean hasUserId() {
		return (bitField0 & 4) != 0;
	}

	public boolean hasPermLevel() {
		return (bitField0 & 2) != 0;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Standard fields go out in field order 1 to 4, then the added fields, then the superclass
		// output.
		if ((bitField0 & 1) != 0) {
			output.writeInt64(1, roomId);
		}
		if ((bitField0 & 2) != 0) {
			output.writeInt32(2, permLevel);
		}
		if ((bitField0 & 4) != 0) {
			output.writeString(3, userId);
		}
		if ((bitField0 & 8) != 0) {
			output.writeString(4, roomName);
		}
		writeAddedFields(output);
        super.writeTo(output);
	}

	/**
	 * Resets the four standard fields, their bits and cachedSize. The fields numbered from 901 are
	 * not assigned here, so a reused instance keeps their values.
	 */
	public RoomPerm reset() {
		bitField0 = 0;
		roomId = 0;
		permLevel = 0;
		userId = "";
		roomName = "";
		cachedSize = -1;
		return this;
	}

	public RoomPerm()
	{
		reset();
	}

	@Override
	public RoomPerm mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
			switch (tag) {
				case 0:
					return this;
				// Tag 8 is field 1 as a varint read as int64, and 16 is field 2. Tags 26 (3*8+2)
				// and 34 (4*8+2) are the length-delimited strings.
				case 8:
					roomId = input.readInt64();
					bitField0 |= 1;
					continue;
				case 16:
					permLevel = input.readInt32();
					bitField0 |= 2;
					continue;
				case 26:
					userId = input.readString();
					bitField0 |= 4;
					continue;
				case 34:
					roomName = input.readString();
					bitField0 |= 8;
					continue;
				default:
					// Unknown fields are skipped; an end-group tag makes parseUnknownField return
					// false, which ends the message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					continue;
			}
		}
	}

	public RoomPerm setPermLevel(int value) {
		permLevel = value;
		bitField0 |= 2;
		return this;
	}

	public RoomPerm clearRoomName() {
		roomName = "";
		bitField0 = (bitField0 & ~8);
		return this;
	}

	public RoomPerm setRoomName(String value) {
		if (value == null) {
			throw null;
		} else {
			roomName = value;
			bitField0 |= 8;
			return this;
		}
	}

	public static RoomPerm parseFrom(byte[] data)
		throws InvalidProtocolBufferNanoException
	{
		// The static helper also checks that the last tag read was 0, so trailing or truncated
		// data raises InvalidProtocolBufferNanoException.
		return MessageNano.mergeFrom(new RoomPerm(), data);
	}

	public static RoomPerm parseFrom(CodedInputByteBufferNano input)
		throws IOException
	{
		return new RoomPerm().mergeFrom(input);
	}

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long memberId = 0L;

    public long getMemberId() {
        return this.memberId;
    }

    /**
     * Unlike the standard setters, this leaves bitField0 alone; writeAddedFields judges presence
     * from the value, so setting 0 writes nothing.
     */
    public RoomPerm setMemberId(long value) {
        this.memberId = value;
        return this;
    }

    public String permission = "";

    /**
     * Accepts null, unlike setUserId and setRoomName; a null or empty permission is simply left
     * out when writing.
     */
    public RoomPerm setPermission(String value) {
        this.permission = value;
        return this;
    }

    public String permissionDesc = "";

    public String getPermissionDesc() {
        return this.permissionDesc;
    }

    public int permissionId = 0;

    public int getPermissionId() {
        return this.permissionId;
    }

    public String permissionName = "";

    public String getPermissionName() {
        return this.permissionName;
    }

    /**
     * Presence is inferred from the content: true only for a non-null, non-empty name, the same
     * test writeAddedFields uses for field 905.
     */
    public boolean hasPermissionName() {
        return this.permissionName != null && !this.permissionName.isEmpty();
    }

    public int permissionType = 0;

    public int getPermissionType() {
        return this.permissionType;
    }

    public String privilege = "";

    public RoomPerm setPrivilege(String value) {
        this.privilege = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Numbers are written when non-zero, and strings when non-null and non-empty, so zero,
        // null and "" all read back as absent.
        if (this.memberId != 0) {
            output.writeInt64(901, this.memberId);
        }
        if (this.permission != null && !this.permission.isEmpty()) {
            output.writeString(902, this.permission);
        }
        if (this.permissionDesc != null && !this.permissionDesc.isEmpty()) {
            output.writeString(903, this.permissionDesc);
        }
        if (this.permissionId != 0) {
            output.writeInt32(904, this.permissionId);
        }
        if (this.permissionName != null && !this.permissionName.isEmpty()) {
            output.writeString(905, this.permissionName);
        }
        if (this.permissionType != 0) {
            output.writeInt32(906, this.permissionType);
        }
        if (this.privilege != null && !this.privilege.isEmpty()) {
            output.writeString(907, this.privilege);
        }
    }

    /**
     * Must test the same conditions as writeAddedFields. For example, permission "ab" adds 5
     * bytes: two for tag 7218, one for the length and two for the characters.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.memberId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.memberId);
        }
        if (this.permission != null && !this.permission.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.permission);
        }
        if (this.permissionDesc != null && !this.permissionDesc.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.permissionDesc);
        }
        if (this.permissionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.permissionId);
        }
        if (this.permissionName != null && !this.permissionName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.permissionName);
        }
        if (this.permissionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.permissionType);
        }
        if (this.privilege != null && !this.privilege.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.privilege);
        }
        return size;
    }

    /**
     * Varint tags are the field number times 8, and string tags add 2: 7208 = 901*8, 7218 =
     * 902*8+2, 7232 = 904*8, 7242 = 905*8+2, 7258 = 907*8+2. A matching number with another wire
     * type falls through to the unknown-field skip.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.memberId = input.readInt64();
                return true;
            case 7218:
                this.permission = input.readString();
                return true;
            case 7226:
                this.permissionDesc = input.readString();
                return true;
            case 7232:
                this.permissionId = input.readInt32();
                return true;
            case 7242:
                this.permissionName = input.readString();
                return true;
            case 7248:
                this.permissionType = input.readInt32();
                return true;
            case 7258:
                this.privilege = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
