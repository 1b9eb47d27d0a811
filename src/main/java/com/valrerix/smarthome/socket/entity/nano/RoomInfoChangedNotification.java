/*
 * Carries a room-change notice as a protobuf nano message with five standard fields, numbered 1 to
 * 5, each with a presence bit in bitField0. Setters and mergeFrom raise a field's bit, and clear
 * methods remove it. computeSerializedSize and writeTo emit only the fields whose bit is set, then
 * a second group numbered 901, 902, 906 and 907, which is written only when non-zero. mergeFrom
 * offers each tag to mergeAddedField before the standard switch, and parseFrom builds a fresh
 * instance through the constructor's reset.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class RoomInfoChangedNotification extends MessageNano {
	public static volatile RoomInfoChangedNotification[] emptyArray;
	/**
	 * Presence bits follow field numbers 1 to 5: 1 changeType, 2 version, 4 roomName, 8 floorNo,
	 * 16 mode.
	 */
	public int bitField0;
	public int changeType;
	public int version;
	public String roomName;
	public int floorNo;
	public int mode;

	public static RoomInfoChangedNotification[] getEmptyArray() {
		// Double-checked locking: the volatile field and the second test inside the lock ensure
		// that only one array is published.
		if (emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (emptyArray == null) {
					emptyArray = new RoomInfoChangedNotification[0];
				}
			}
		}
		return emptyArray;
	}

	public boolean hasChangeType() {
		return (bitField0 & 1) != 0;
	}

	public RoomInfoChangedNotification clearVersion() {
		version = 0;
		bitField0 = (bitField0 & ~2);
		return this;
	}

	public int getChangeType() {
		return changeType;
	}

	public boolean hasMode() {
		return (bitField0 & 16) != 0;
	}

	/**
	 * Setters raise the field's bit, so a set value of 0 is still written; mode is field 5 and bit
	 * 16.
	 */
	public RoomInfoChangedNotification setMode(int value) {
		mode = value;
		bitField0 |= 16;
		return this;
	}

	public int getMode() {
		return mode;
	}

	public RoomInfoChangedNotification setVersion(int value) {
		version = value;
		bitField0 |= 2;
		return this;
	}

	public RoomInfoChangedNotification setChangeType(int value) {
		changeType = value;
		bitField0 |= 1;
		return this;
	}

	/**
	 * Clearing restores "" rather than null and removes bit 4, so roomName is left out of the next
	 * write.
	 */
	public RoomInfoChangedNotification clearRoomName() {
		roomName = "";
		bitField0 = (bitField0 & ~4);
		return this;
	}

	public int getFloorNo() {
		return floorNo;
	}

	public boolean hasFloorNo() {
		return (bitField0 & 8) != 0;
	}

	public String getRoomName() {
		return roomName;
	}

	public boolean hasRoomName() {
		return (bitField0 & 4) != 0;
	}

	public RoomInfoChangedNotification setFloorNo(int value) {
		floorNo = value;
		bitField0 |= 8;
		return this;
	}

	public int getVersion() {
		return version;
	}

	public RoomInfoChangedNotification clearChangeType() {
		changeType = 0;
		bitField0 = (bitField0 & ~1);
		return this;
	}

	public boolean hasVersion() {
		return (bitField0 & 2) != 0;
	}

	public RoomInfoChangedNotification clearFloorNo() {
		floorNo = 0;
		bitField0 = (bitField0 & ~8);
		return this;
	}

	public RoomInfoChangedNotification clearMode() {
		mode = 0;
		bitField0 = (bitField0 & ~16);
		return this;
	}

	public RoomInfoChangedNotification setRoomName(String value) {
		if (value == null) {
			// throw null raises a NullPointerException before either roomName or bit 4 is changed.
			throw null;
		} else {
			roomName = value;
			bitField0 |= 4;
			return this;
		}
	}

	@Override
	public int computeSerializedSize() {
		// Each test here must match writeTo, because toByteArray allocates exactly this many bytes
		// before writing.
		int sz = super.computeSerializedSize();
        sz += addedFieldsSize();
		if ((bitField0 & 1) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(1, changeType);
		}
		if ((bitField0 & 2) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(2, version);
		}
		if ((bitField0 & 4) != 0) {
			sz += CodedOutputByteBufferNano.computeStringSize(3, roomName);
		}
		if ((bitField0 & 8) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(4, floorNo);
		}
		if ((bitField0 & 16) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(5, mode);
		}
		return sz;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Standard fields go out in ascending field number, then the added fields, then whatever
		// the superclass writes.
		if ((bitField0 & 1) != 0) {
			output.writeInt32(1, changeType);
		}
		if ((bitField0 & 2) != 0) {
			output.writeInt32(2, version);
		}
		if ((bitField0 & 4) != 0) {
			output.writeString(3, roomName);
		}
		if ((bitField0 & 8) != 0) {
			output.writeInt32(4, floorNo);
		}
		if ((bitField0 & 16) != 0) {
			output.writeInt32(5, mode);
		}
		writeAddedFields(output);
        super.writeTo(output);
	}

	/**
	 * Resets the five standard fields, their bits and cachedSize. familyId, icon, roomId and
	 * roomType are not assigned here, so a new instance has only their initializer zeros, and a
	 * reused instance keeps their values.
	 */
	public RoomInfoChangedNotification reset() {
		bitField0 = 0;
		changeType = 0;
		version = 0;
		roomName = "";
		floorNo = 0;
		mode = 0;
		cachedSize = -1;
		return this;
	}

	public RoomInfoChangedNotification() {
		reset();
	}

	@Override
	public RoomInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// A tag of 0 marks the end of the input; added-field tags are consumed before the
			// switch sees them.
			int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
			switch (tag) {
				case 0:
					return this;
				// Tags 8, 16, 26, 32 and 40 are fields 1 to 5 times 8 plus the wire type; only 26
				// (3*8+2) is length-delimited, for the string.
				case 8:
					changeType = input.readInt32();
					bitField0 |= 1;
					continue;
				case 16:
					version = input.readInt32();
					bitField0 |= 2;
					continue;
				case 26:
					roomName = input.readString();
					bitField0 |= 4;
					continue;
				case 32:
					floorNo = input.readInt32();
					bitField0 |= 8;
					continue;
				case 40:
					mode = input.readInt32();
					bitField0 |= 16;
					continue;
				default:
					// Skips an unknown field; false comes only from an end-group tag, which ends
					// the message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					continue;
			}
		}
	}

	public static RoomInfoChangedNotification parseFrom(byte[] data)
		throws InvalidProtocolBufferNanoException {
		// Also checks that parsing reached the end of the array, and throws
		// InvalidProtocolBufferNanoException otherwise.
		return MessageNano.mergeFrom(new RoomInfoChangedNotification(), data);
	}

	public static RoomInfoChangedNotification parseFrom(CodedInputByteBufferNano input)
		throws IOException {
		return new RoomInfoChangedNotification().mergeFrom(input);
	}

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    public int icon = 0;

    public int getIcon() {
        return this.icon;
    }

    /**
     * getName reads the standard roomName, while getRoomCode and getRoomId both read the added
     * roomId field, numbered 906.
     */
    public String getName() {
        return this.roomName;
    }

    public int getRoomCode() {
        return this.roomId;
    }

    /**
     * getRoomIcon and getIcon return the same icon field, numbered 902.
     */
    public int getRoomIcon() {
        return this.icon;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int roomType = 0;

    public int getRoomType() {
        return this.roomType;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // These fields carry no presence bit, so a value is written only when it is non-zero, and
        // a zero reads back the same as an absent field.
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
        if (this.icon != 0) {
            output.writeInt32(902, this.icon);
        }
        if (this.roomId != 0) {
            output.writeInt32(906, this.roomId);
        }
        if (this.roomType != 0) {
            output.writeInt32(907, this.roomType);
        }
    }

    /**
     * Must test the same conditions as writeAddedFields, because computeSerializedSize adds this
     * total to the standard fields' size.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        if (this.icon != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.icon);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.roomId);
        }
        if (this.roomType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.roomType);
        }
        return size;
    }

    /**
     * Varint tags are the field number times 8: 901*8 = 7208, 902*8 = 7216, 906*8 = 7248, 907*8 =
     * 7256. False hands the tag to the standard switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.familyId = input.readInt32();
                return true;
            case 7216:
                this.icon = input.readInt32();
                return true;
            case 7248:
                this.roomId = input.readInt32();
                return true;
            case 7256:
                this.roomType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
