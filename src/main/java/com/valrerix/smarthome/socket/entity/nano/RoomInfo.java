/*
 * Holds one room's record as a protobuf nano message and converts it to and from the wire format.
 * Standard fields 1 to 14 each have a presence bit in bitField0, except the attributes map.
 * Setters and mergeFrom raise a field's bit, and clear methods drop it. computeSerializedSize and
 * writeTo emit a field only when its bit is set, and they emit the map whenever it is non-null. A
 * second group of int fields, numbered from 901, has no presence bits: it is sized and written
 * only when non-zero, and mergeAddedField reads it before the standard switch runs. reset supplies
 * the defaults for the constructor and both parseFrom helpers.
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

public final class RoomInfo extends MessageNano {
	/**
	 * Shared zero-length array built lazily by getEmptyArray; volatile, so a thread that reads it
	 * as non-null outside the lock also sees the finished array.
	 */
	public static volatile RoomInfo[] emptyArray;
	/**
	 * Presence bits follow field-number order and skip the map: 1 roomId, 2 sortOrder, 4 roomName,
	 * 8 floorNo, 16 humidity, 32 temperature, 64 brightness, 128 mode, 256 status, 512 level, 1024
	 * flags, 2048 enabled, 4096 version.
	 */
	public int bitField0;
	public int brightness;
	/**
	 * Field 12, with string keys and int64 values; it has no presence bit, so null means absent
	 * and any non-null map is serialized, including one assigned directly to this public field.
	 */
	public Map<String, Long> attributes;
	public int sortOrder;
	public int level;
	public int temperature;
	public int status;
	public int humidity;
	public boolean enabled;
	public String roomName;
	public int flags;
	public int version;
	public int roomId;
	public int floorNo;
	public int mode;

	public static RoomInfo[] getEmptyArray() {
		// Double-checked locking: the second null test inside the lock stops two threads that both
		// saw null from each creating an array.
		if (emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (emptyArray == null) {
					emptyArray = new RoomInfo[0];
				}
			}
		}
		return emptyArray;
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Each clear method restores its field's default and removes only that field's bit, so the
	 * field is left out of the next serialization; brightness owns bit 64.
	 */
	public RoomInfo clearBrightness() {
		brightness = 0;
		bitField0 = (bitField0 & ~64);
		return this;
	}

	public boolean hasBrightness() {
		return (bitField0 & 64) != 0;
	}

	public RoomInfo clearEnabled() {
		enabled = false;
		bitField0 = (bitField0 & ~2048);
		return this;
	}

	public RoomInfo clearRoomId() {
		roomId = 0;
		bitField0 = (bitField0 & ~1);
		return this;
	}

	public RoomInfo clearFloorNo() {
		floorNo = 0;
		bitField0 = (bitField0 & ~8);
		return this;
	}

	public RoomInfo clearMode() {
		mode = 0;
		bitField0 = (bitField0 & ~128);
		return this;
	}

	public RoomInfo clearVersion() {
		version = 0;
		bitField0 = (bitField0 & ~4096);
		return this;
	}

	public boolean hasSortOrder() {
		return (bitField0 & 2) != 0;
	}

	/**
	 * Setters store the value and raise the field's bit, so even a default such as 0 is written
	 * once it is set; version is field 14 and bit 4096.
	 */
	public RoomInfo setVersion(int value) {
		version = value;
		bitField0 |= 4096;
		return this;
	}

	public int getBrightness() {
		return brightness;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public RoomInfo clearSortOrder() {
		sortOrder = 0;
		bitField0 = (bitField0 & ~2);
		return this;
	}

	public int getLevel() {
		return level;
	}

	public boolean hasLevel() {
		return (bitField0 & 512) != 0;
	}

	public int getTemperature() {
		return temperature;
	}

	public RoomInfo clearLevel() {
		level = 0;
		bitField0 = (bitField0 & ~512);
		return this;
	}

	public RoomInfo clearStatus() {
		status = 0;
		bitField0 = (bitField0 & ~256);
		return this;
	}

	public RoomInfo clearFlags() {
		flags = 0;
		bitField0 = (bitField0 & ~1024);
		return this;
	}

	public boolean hasTemperature() {
		return (bitField0 & 32) != 0;
	}

	public int getStatus() {
		return status;
	}

	public int getHumidity() {
		return humidity;
	}

	public int getVersion() {
		return version;
	}

	public boolean hasStatus() {
		return (bitField0 & 256) != 0;
	}

	public RoomInfo setBrightness(int value) {
		brightness = value;
		bitField0 |= 64;
		return this;
	}

	public boolean hasHumidity() {
		return (bitField0 & 16) != 0;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public RoomInfo setFlags(int value) {
		flags = value;
		bitField0 |= 1024;
		return this;
	}

	public RoomInfo clearHumidity() {
		humidity = 0;
		bitField0 = (bitField0 & ~16);
		return this;
	}

	public String getRoomName() {
		return roomName;
	}

	public int getFlags() {
		return flags;
	}

	public boolean hasEnabled() {
		return (bitField0 & 2048) != 0;
	}

	public RoomInfo setLevel(int value) {
		level = value;
		bitField0 |= 512;
		return this;
	}

	public RoomInfo setMode(int value) {
		mode = value;
		bitField0 |= 128;
		return this;
	}

	public boolean hasRoomName() {
		return (bitField0 & 4) != 0;
	}

	public boolean hasFlags() {
		return (bitField0 & 1024) != 0;
	}

	public RoomInfo clearRoomName() {
		// Clearing the string restores the empty-string default rather than null, so later reads
		// of roomName get "" after a clear.
		roomName = "";
		bitField0 = (bitField0 & ~4);
		return this;
	}

	public boolean hasVersion() {
		return (bitField0 & 4096) != 0;
	}

	public RoomInfo setStatus(int value) {
		status = value;
		bitField0 |= 256;
		return this;
	}

	public boolean hasRoomId() {
		return (bitField0 & 1) != 0;
	}

	public int getRoomId() {
		return roomId;
	}

	public boolean hasFloorNo() {
		return (bitField0 & 8) != 0;
	}

	public int getFloorNo() {
		return floorNo;
	}

	public boolean hasMode() {
		return (bitField0 & 128) != 0;
	}


	public RoomInfo setRoomId(int value) {
		roomId = value;
		bitField0 |= 1;
		return this;
	}

	public RoomInfo setFloorNo(int value) {
		floorNo = value;
		bitField0 |= 8;
		return this;
	}

	public RoomInfo setTemperature(int value) {
		temperature = value;
		bitField0 |= 32;
		return this;
	}

	public RoomInfo clearTemperature() {
		temperature = 0;
		bitField0 = (bitField0 & ~32);
		return this;
	}

	public RoomInfo setHumidity(int value) {
		humidity = value;
		bitField0 |= 16;
		return this;
	}

	public RoomInfo setSortOrder(int value) {
		sortOrder = value;
		bitField0 |= 2;
		return this;
	}

	public RoomInfo setEnabled(boolean value) {
		enabled = value;
		bitField0 |= 2048;
		return this;
	}

	public RoomInfo setRoomName(String value) {
		if (value == null) {
			// throw null raises a NullPointerException, so a null name is refused before either
			// roomName or bit 4 changes.
			throw null;
		} else {
			roomName = value;
			bitField0 |= 4;
			return this;
		}
	}

	@Override
	public int computeSerializedSize() {
		// Starts from the superclass size, adds the fields numbered from 901, then adds each
		// standard field whose bit is set. Each test here must match the one in writeTo, because
		// toByteArray sizes its buffer from this result before writing.
		int sz = super.computeSerializedSize();
        sz += addedFieldsSize();
		if ((bitField0 & 1) != 0) {
			// computeInt32Size counts the tag and the varint. For example, roomId 300 takes one
			// tag byte and two value bytes, 3 in all. A negative value takes ten value bytes
			// because int32 is sign-extended to 64 bits.
			sz += CodedOutputByteBufferNano.computeInt32Size(1, roomId);
		}
		if ((bitField0 & 2) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(2, sortOrder);
		}
		if ((bitField0 & 4) != 0) {
			sz += CodedOutputByteBufferNano.computeStringSize(3, roomName);
		}
		if ((bitField0 & 8) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(4, floorNo);
		}
		if ((bitField0 & 16) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(5, humidity);
		}
		if ((bitField0 & 32) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(6, temperature);
		}
		if ((bitField0 & 64) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(7, brightness);
		}
		if ((bitField0 & 128) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(8, mode);
		}
		if ((bitField0 & 256) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(9, status);
		}
		if ((bitField0 & 512) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(10, level);
		}
		if ((bitField0 & 1024) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(11, flags);
		}
		if (attributes != null) {
			// The arguments 9 and 3 are the library's type codes for string and int64, matching
			// Map<String, Long>; each entry is sized as a nested message under field 12.
			sz += InternalNano.computeMapFieldSize(attributes, 12, 9, 3);
		}
		if ((bitField0 & 2048) != 0) {
			sz += CodedOutputByteBufferNano.computeBoolSize(13, enabled);
		}
		if ((bitField0 & 4096) != 0) {
			sz += CodedOutputByteBufferNano.computeInt32Size(14, version);
		}
		return sz;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields are written in ascending field number, with the map placed between fields 11 and
		// 13 to keep that order.
		if ((bitField0 & 1) != 0) {
			output.writeInt32(1, roomId);
		}
		if ((bitField0 & 2) != 0) {
			output.writeInt32(2, sortOrder);
		}
		if ((bitField0 & 4) != 0) {
			output.writeString(3, roomName);
		}
		if ((bitField0 & 8) != 0) {
			output.writeInt32(4, floorNo);
		}
		if ((bitField0 & 16) != 0) {
			output.writeInt32(5, humidity);
		}
		if ((bitField0 & 32) != 0) {
			output.writeInt32(6, temperature);
		}
		if ((bitField0 & 64) != 0) {
			output.writeInt32(7, brightness);
		}
		if ((bitField0 & 128) != 0) {
			output.writeInt32(8, mode);
		}
		if ((bitField0 & 256) != 0) {
			output.writeInt32(9, status);
		}
		if ((bitField0 & 512) != 0) {
			output.writeInt32(10, level);
		}
		if ((bitField0 & 1024) != 0) {
			output.writeInt32(11, flags);
		}
		if (attributes != null) {
			InternalNano.serializeMapField(
				output, attributes, 12, 9, 3);
		}
		if ((bitField0 & 2048) != 0) {
			output.writeBool(13, enabled);
		}
		if ((bitField0 & 4096) != 0) {
			output.writeInt32(14, version);
		}
		// The fields numbered from 901 are written after every standard field, but mergeFrom
		// accepts them at any position in the input.
		writeAddedFields(output);
        super.writeTo(output);
	}

	public RoomInfo reset() {
		// Zeroing bitField0 marks every standard field absent; the assignments that follow make
		// the getters return the same defaults the has methods imply.
		bitField0 = 0;
		roomId = 0;
		sortOrder = 0;
		roomName = "";
		floorNo = 0;
		humidity = 0;
		temperature = 0;
		brightness = 0;
		mode = 0;
		status = 0;
		level = 0;
		flags = 0;
		// Null rather than an empty map, so a reset message writes no field 12 at all.
		attributes = null;
		enabled = false;
		version = 0;
		// The fields numbered from 901 are zeroed as well, and since they are only written when
		// non-zero, a reset message writes none of them.
		deviceCount = 0;
		displayMode = 0;
		groupId = 0;
		iconId = 0;
		lightCount = 0;
		roomType = 0;
		sceneCount = 0;
		// -1 tells the nano library that the cached serialized size is stale and must be
		// recomputed on the next request.
		cachedSize = -1;
		return this;
	}

	public RoomInfo() {
		reset();
	}

	@Override
	public RoomInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
		// One map factory is fetched per call and reused for every entry in the loop;
		// mergeMapEntry uses it to create the attributes map when the first entry arrives.
		MapFactories.MapFactory attributesFactory = MapFactories.getMapFactory();
		while (true) {
			// readTag returns 0 at the end of the input, and case 0 turns that into a normal
			// return.
			int tag = input.readTag();
            // The added fields are tried before the switch, so their tags never reach the default
            // branch that skips unknown fields.
            if (mergeAddedField(input, tag)) {
                continue;
            }
			switch (tag) {
				case 0:
					return this;
				// Each tag is the field number shifted left three bits, plus the wire type: 8 is
				// field 1 as a varint, and 26 is field 3 (3*8+2) as a length-delimited string.
				case 8:
					roomId = input.readInt32();
					bitField0 |= 1;
					continue;
				case 16:
					sortOrder = input.readInt32();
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
					humidity = input.readInt32();
					bitField0 |= 16;
					continue;
				case 48:
					temperature = input.readInt32();
					bitField0 |= 32;
					continue;
				case 56:
					brightness = input.readInt32();
					bitField0 |= 64;
					continue;
				case 64:
					mode = input.readInt32();
					bitField0 |= 128;
					continue;
				case 72:
					status = input.readInt32();
					bitField0 |= 256;
					continue;
				case 80:
					level = input.readInt32();
					bitField0 |= 512;
					continue;
				case 88:
					flags = input.readInt32();
					bitField0 |= 1024;
					continue;
				// 98 is field 12, length-delimited (12*8+2). mergeMapEntry reads one entry, with
				// key tag 10 (field 1, length-delimited) and value tag 16 (field 2, varint), and
				// puts it into the map, so a repeated key keeps the later value. It returns the
				// map to store, which is a new instance when attributes was null.
				case 98:
					attributes = InternalNano.mergeMapEntry(
						input, attributes, attributesFactory, 9, 3, null,
						10, 16);
					continue;
				case 104:
					enabled = input.readBool();
					bitField0 |= 2048;
					continue;
				case 112:
					version = input.readInt32();
					bitField0 |= 4096;
					continue;
				default:
					// parseUnknownField skips a field this class does not know and returns false
					// only for an end-group tag, which ends this message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					} else {
						continue;
					}
			}
		}
	}

	public static RoomInfo parseFrom(byte[] data)
		throws InvalidProtocolBufferNanoException {
		// The static MessageNano.mergeFrom wraps the bytes, checks that parsing stopped exactly at
		// the end of the data, and throws InvalidProtocolBufferNanoException on malformed input.
		return MessageNano.mergeFrom(new RoomInfo(), data);
	}

	public static RoomInfo parseFrom(CodedInputByteBufferNano input)
		throws IOException {
		// Reads until the end of the stream or an end-group tag, starting from the defaults set by
		// the constructor's reset.
		return new RoomInfo().mergeFrom(input);
	}

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceCount = 0;

    public int getDeviceCount() {
        return this.deviceCount;
    }

    public int displayMode = 0;

    public int getDisplayMode() {
        return this.displayMode;
    }

    public int groupId = 0;

    public int getGroupId() {
        return this.groupId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public int lightCount = 0;

    public int getLightCount() {
        return this.lightCount;
    }

    /**
     * getName, getRoomCode and getRoomNo return the standard fields roomName, roomId and floorNo
     * under other names; no separate field or tag exists for them.
     */
    public String getName() {
        return this.roomName;
    }

    public int getRoomCode() {
        return this.roomId;
    }

    public int getRoomNo() {
        return this.floorNo;
    }

    public int roomType = 0;

    public int getRoomType() {
        return this.roomType;
    }

    public int sceneCount = 0;

    public int getSceneCount() {
        return this.sceneCount;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // These fields carry no presence bit, so only non-zero values are written, and a zero
        // reads back the same as an absent field.
        if (this.deviceCount != 0) {
            output.writeInt32(901, this.deviceCount);
        }
        if (this.displayMode != 0) {
            output.writeInt32(902, this.displayMode);
        }
        if (this.groupId != 0) {
            output.writeInt32(903, this.groupId);
        }
        if (this.iconId != 0) {
            output.writeInt32(904, this.iconId);
        }
        if (this.lightCount != 0) {
            output.writeInt32(905, this.lightCount);
        }
        if (this.roomType != 0) {
            output.writeInt32(909, this.roomType);
        }
        if (this.sceneCount != 0) {
            output.writeInt32(910, this.sceneCount);
        }
    }

    /**
     * Must test the same conditions as writeAddedFields, because computeSerializedSize adds this
     * total. For example, tag 7208 for field 901 needs two varint bytes, so a deviceCount of 5
     * adds 3 bytes.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceCount);
        }
        if (this.displayMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.displayMode);
        }
        if (this.groupId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.groupId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.iconId);
        }
        if (this.lightCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.lightCount);
        }
        if (this.roomType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.roomType);
        }
        if (this.sceneCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.sceneCount);
        }
        return size;
    }

    /**
     * Varint tags are the field number times 8: 901*8 = 7208, 905*8 = 7240, 909*8 = 7272, 910*8 =
     * 7280. True means the value was consumed; false passes the tag to the standard switch. The
     * same field number with another wire type does not match here and is skipped there.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceCount = input.readInt32();
                return true;
            case 7216:
                this.displayMode = input.readInt32();
                return true;
            case 7224:
                this.groupId = input.readInt32();
                return true;
            case 7232:
                this.iconId = input.readInt32();
                return true;
            case 7240:
                this.lightCount = input.readInt32();
                return true;
            case 7272:
                this.roomType = input.readInt32();
                return true;
            case 7280:
                this.sceneCount = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
