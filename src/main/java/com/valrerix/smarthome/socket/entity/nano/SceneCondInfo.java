/*
 * Holds one scene condition as a protobuf nano message that can also be passed through an Android
 * Parcel. Thirteen scalar and string fields, wire numbers 1 to 13, record their presence in bits
 * of hasBits, which the setters and mergeFrom raise and the clear methods drop;
 * computeSerializedSize and writeTo emit only fields whose bit is set. A string-to-int64 map is
 * field 14. Eleven more fields, numbered 901 to 917, have no presence bit and reach the wire only
 * when non-zero or non-empty. writeToParcel and the Parcel constructor copy every field, hasBits
 * included, in one fixed order.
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

public final class SceneCondInfo extends MessageNano implements Parcelable {
	/**
	 * Rebuilds instances through the Parcel constructor; newArray only allocates an array of nulls
	 * of the requested size.
	 */
	public static final Creator<SceneCondInfo> CREATOR = new Creator<SceneCondInfo>() {
		@Override
		public SceneCondInfo createFromParcel(Parcel source) {
			return new SceneCondInfo(source);
		}

		@Override
		public SceneCondInfo[] newArray(int size) {
			return new SceneCondInfo[size];
		}
	};
	/**
	 * Zero-length array shared by every emptyArray call; volatile so the double-checked
	 * initialisation there publishes the finished array to other threads.
	 */
	public static volatile SceneCondInfo[] emptyCache;
	/**
	 * Presence bits for fields 1 to 13: 0x1 is timestamp (field 1) and each following field
	 * doubles the mask, up to 0x1000 for priority (field 13). A message with only type and name
	 * set holds 0x2 | 0x20 = 0x22.
	 */
	public int hasBits;
	public long timestamp;
	public int type;
	public long expireTime;
	public int threshold;
	public int mode;
	public String name;
	public int index;
	public int operator;
	public int flag;
	public String expression;
	public int delay;
	public int repeat;
	public int priority;
	/**
	 * Field 14. Null stands for no entries and makes both computeSerializedSize and writeTo skip
	 * the field. mergeFrom stores back whatever map mergeMapEntry returns, so entries collect
	 * across occurrences.
	 */
	public Map<String, Long> counters;
	/**
	 * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
	 * every later read onto the wrong field. hasBits is read first, so presence flags survive the
	 * trip along with the values.
	 */
	public SceneCondInfo(Parcel source) {
		hasBits = source.readInt();
		timestamp = source.readLong();
		type = source.readInt();
		expireTime = source.readLong();
		threshold = source.readInt();
		mode = source.readInt();
		name = source.readString();
		index = source.readInt();
		operator = source.readInt();
		flag = source.readInt();
		expression = source.readString();
		delay = source.readInt();
		repeat = source.readInt();
		priority = source.readInt();
		counters = source.readHashMap(SceneCondInfo.class.getClassLoader());
		// The 9xx fields follow the map, again in writeToParcel's order.
		action = source.readInt();
		channel = source.readInt();
		condId = source.readLong();
		createTime = source.readInt();
		deviceId = source.readInt();
		familyId = source.readInt();
		id = source.readLong();
		sceneId = source.readLong();
		subType = source.readInt();
		time = source.readInt();
		unit = source.readString();
	}

	/**
	 * reset gives the strings their empty default and sets cachedSize to -1, marking the size as
	 * not yet computed.
	 */
	public SceneCondInfo() {
		super();
		reset();
	}

	/**
	 * Creates the shared array once under the nano library's lazy-init lock; the second null check
	 * inside the lock stops two threads that both saw null from each creating one.
	 */
	public static SceneCondInfo[] emptyArray() {
		if (emptyCache == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (emptyCache == null) {
					emptyCache = new SceneCondInfo[0];
				}
			}
		}
		return emptyCache;
	}

	public int getPriority() {
		return priority;
	}

	/**
	 * Each has-method tests only its field's bit, so it reports whether the field was set or
	 * parsed, not whether it is non-zero: after setFlag(0), hasFlag is true and field 9 is written
	 * as 0.
	 */
	public boolean hasFlag() {
		return (hasBits & 0x100) != 0;
	}

	public boolean hasExpression() {
		return (hasBits & 0x200) != 0;
	}

	public boolean hasName() {
		return (hasBits & 0x20) != 0;
	}

	public boolean hasMode() {
		return (hasBits & 0x10) != 0;
	}

	public boolean hasRepeat() {
		return (hasBits & 0x800) != 0;
	}

	public boolean hasDelay() {
		return (hasBits & 0x400) != 0;
	}

	public boolean hasIndex() {
		return (hasBits & 0x40) != 0;
	}

	public boolean hasThreshold() {
		return (hasBits & 0x8) != 0;
	}

	public boolean hasTimestamp() {
		return (hasBits & 0x1) != 0;
	}

	public boolean hasExpireTime() {
		return (hasBits & 0x4) != 0;
	}

	public boolean hasOperator() {
		return (hasBits & 0x80) != 0;
	}

	public boolean hasType() {
		return (hasBits & 0x2) != 0;
	}

	public boolean hasPriority() {
		return (hasBits & 0x1000) != 0;
	}

	/**
	 * Setters store the value and raise the field's bit, returning this so calls chain; each clear
	 * method restores the default and drops the same bit, which keeps the field off the wire.
	 */
	public SceneCondInfo setTimestamp(long value) {
		timestamp = value;
		hasBits |= 0x1;
		return this;
	}

	public SceneCondInfo setExpireTime(long value) {
		expireTime = value;
		hasBits |= 0x4;
		return this;
	}

	public SceneCondInfo clearExpression() {
		expression = "";
		hasBits &= ~0x200;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		int size = super.computeSerializedSize();
        size += addedFieldsSize();
		if ((hasBits & 0x1) != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
		}
		if ((hasBits & 0x2) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(2, type);
		}
		if ((hasBits & 0x4) != 0) {
			size += CodedOutputByteBufferNano.computeInt64Size(3, expireTime);
		}
		if ((hasBits & 0x8) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(4, threshold);
		}
		if ((hasBits & 0x10) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(5, mode);
		}
		if ((hasBits & 0x20) != 0) {
			size += CodedOutputByteBufferNano.computeStringSize(6, name);
		}
		if ((hasBits & 0x40) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(7, index);
		}
		if ((hasBits & 0x80) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(8, operator);
		}
		if ((hasBits & 0x100) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(9, flag);
		}
		if ((hasBits & 0x200) != 0) {
			size += CodedOutputByteBufferNano.computeStringSize(10, expression);
		}
		if ((hasBits & 0x400) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(11, delay);
		}
		if ((hasBits & 0x800) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(12, repeat);
		}
		if ((hasBits & 0x1000) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(13, priority);
		}
		if (this.counters != null) {
			// 9 and 3 are the nano type codes for a string key and an int64 value; they must match
			// the codes given to serializeMapField and mergeMapEntry.
			size += InternalNano.computeMapFieldSize(this.counters, 14,  9,  3 );
		}
		return size;
	}

	public SceneCondInfo clearName() {
		name = "";
		hasBits &= ~0x20;
		return this;
	}

	public SceneCondInfo clearMode() {
		mode = 0;
		hasBits &= ~0x10;
		return this;
	}

	public SceneCondInfo setThreshold(int value) {
		threshold = value;
		hasBits |= 0x8;
		return this;
	}

	public SceneCondInfo setOperator(int value) {
		operator = value;
		hasBits |= 0x80;
		return this;
	}

	public SceneCondInfo setType(int value) {
		type = value;
		hasBits |= 0x2;
		return this;
	}

	public SceneCondInfo clearThreshold() {
		threshold = 0;
		hasBits &= ~0x8;
		return this;
	}

	public SceneCondInfo clearTimestamp() {
		timestamp = 0L;
		hasBits &= ~0x1;
		return this;
	}

	public SceneCondInfo clearExpireTime() {
		expireTime = 0L;
		hasBits &= ~0x4;
		return this;
	}

	public SceneCondInfo clearOperator() {
		operator = 0;
		hasBits &= ~0x80;
		return this;
	}

	public SceneCondInfo clearType() {
		type = 0;
		hasBits &= ~0x2;
		return this;
	}

	public SceneCondInfo clearPriority() {
		priority = 0;
		hasBits &= ~0x1000;
		return this;
	}

	public int getFlag() {
		return flag;
	}

	public String getExpression() {
		return expression;
	}

	public String getName() {
		return name;
	}

	public int getMode() {
		return mode;
	}

	public int getRepeat() {
		return repeat;
	}

	public int getDelay() {
		return delay;
	}

	public int getIndex() {
		return index;
	}

	public int getThreshold() {
		return threshold;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		if ((hasBits & 0x1) != 0) {
			output.writeInt64(1, timestamp);
		}
		if ((hasBits & 0x2) != 0) {
			output.writeInt32(2, type);
		}
		if ((hasBits & 0x4) != 0) {
			output.writeInt64(3, expireTime);
		}
		if ((hasBits & 0x8) != 0) {
			output.writeInt32(4, threshold);
		}
		if ((hasBits & 0x10) != 0) {
			output.writeInt32(5, mode);
		}
		if ((hasBits & 0x20) != 0) {
			output.writeString(6, name);
		}
		if ((hasBits & 0x40) != 0) {
			output.writeInt32(7, index);
		}
		if ((hasBits & 0x80) != 0) {
			output.writeInt32(8, operator);
		}
		if ((hasBits & 0x100) != 0) {
			output.writeInt32(9, flag);
		}
		if ((hasBits & 0x200) != 0) {
			output.writeString(10, expression);
		}
		if ((hasBits & 0x400) != 0) {
			output.writeInt32(11, delay);
		}
		if ((hasBits & 0x800) != 0) {
			output.writeInt32(12, repeat);
		}
		if ((hasBits & 0x1000) != 0) {
			output.writeInt32(13, priority);
		}
		if (this.counters != null) {
			InternalNano.serializeMapField(output, this.counters, 14,  9,  3 );
		}
		writeAddedFields(output);
        super.writeTo(output);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(hasBits);
		dest.writeLong(timestamp);
		dest.writeInt(type);
		dest.writeLong(expireTime);
		dest.writeInt(threshold);
		dest.writeInt(mode);
		dest.writeString(name);
		dest.writeInt(index);
		dest.writeInt(operator);
		dest.writeInt(flag);
		dest.writeString(expression);
		dest.writeInt(delay);
		dest.writeInt(repeat);
		dest.writeInt(priority);
		dest.writeMap(counters);
		dest.writeInt(action);
		dest.writeInt(channel);
		dest.writeLong(condId);
		dest.writeInt(createTime);
		dest.writeInt(deviceId);
		dest.writeInt(familyId);
		dest.writeLong(id);
		dest.writeLong(sceneId);
		dest.writeInt(subType);
		dest.writeInt(time);
		dest.writeString(unit);
	}

	public long getExpireTime() {
		return expireTime;
	}

	public int getOperator() {
		return operator;
	}

	public int getType() {
		return type;
	}

	@Override
	public SceneCondInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
		// Fetched once per call and handed to every mergeMapEntry, which uses it to create the map
		// when counters is still null.
		MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
		while (true) {
			int tag = input.readTag();
            // The 9xx fields are tried first; a tag that mergeAddedField consumes never reaches
            // the switch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
			switch (tag) {
				case 0:
					// readTag returns 0 once the input is exhausted.
					return this;
				case 8:
					timestamp = input.readInt64();
					hasBits |= 0x1;
					continue;
				case 16:
					type = input.readInt32();
					hasBits |= 0x2;
					continue;
				case 24:
					expireTime = input.readInt64();
					hasBits |= 0x4;
					continue;
				case 32:
					threshold = input.readInt32();
					hasBits |= 0x8;
					continue;
				case 40:
					mode = input.readInt32();
					hasBits |= 0x10;
					continue;
				case 50:
					name = input.readString();
					hasBits |= 0x20;
					continue;
				case 56:
					index = input.readInt32();
					hasBits |= 0x40;
					continue;
				case 64:
					operator = input.readInt32();
					hasBits |= 0x80;
					continue;
				case 72:
					flag = input.readInt32();
					hasBits |= 0x100;
					continue;
				case 82:
					expression = input.readString();
					hasBits |= 0x200;
					continue;
				case 88:
					delay = input.readInt32();
					hasBits |= 0x400;
					continue;
				case 96:
					repeat = input.readInt32();
					hasBits |= 0x800;
					continue;
				case 104:
					priority = input.readInt32();
					hasBits |= 0x1000;
					continue;
				case 114:
					// Each tag 114 carries one entry; 10 and 16 are the entry's key tag (field 1,
					// length-delimited) and value tag (field 2, varint). A repeated key overwrites
					// the earlier value.
					counters = InternalNano.mergeMapEntry(input, counters, mapFactory,  9,  3, null, 10,  16 );
					continue;
			}
			// Any other tag is skipped according to its wire type; a false result, given for an
			// end-group tag, ends parsing with the fields read so far.
			if (!WireFormatNano.parseUnknownField(input, tag)) {
				return this;
			}
		}
	}

	public SceneCondInfo setFlag(int value) {
		flag = value;
		hasBits |= 0x100;
		return this;
	}

	public SceneCondInfo setMode(int value) {
		mode = value;
		hasBits |= 0x10;
		return this;
	}

	public SceneCondInfo setRepeat(int value) {
		repeat = value;
		hasBits |= 0x800;
		return this;
	}

	public SceneCondInfo setDelay(int value) {
		delay = value;
		hasBits |= 0x400;
		return this;
	}

	public SceneCondInfo setIndex(int value) {
		index = value;
		hasBits |= 0x40;
		return this;
	}

	public SceneCondInfo clearRepeat() {
		repeat = 0;
		hasBits &= ~0x800;
		return this;
	}

	public SceneCondInfo clearDelay() {
		delay = 0;
		hasBits &= ~0x400;
		return this;
	}

	public SceneCondInfo clearIndex() {
		index = 0;
		hasBits &= ~0x40;
		return this;
	}

	public SceneCondInfo setPriority(int value) {
		priority = value;
		hasBits |= 0x1000;
		return this;
	}

	public SceneCondInfo setExpression(String value) {
		// throw null raises a NullPointerException, so a set expression or name is never null when
		// writeString reaches it.
		if (value == null) {
			throw null;
		}
		expression = value;
		hasBits |= 0x200;
		return this;
	}

	public SceneCondInfo setName(String value) {
		if (value == null) {
			throw null;
		}
		name = value;
		hasBits |= 0x20;
		return this;
	}

	/**
	 * Clears fields 1 to 14 and every presence bit, and sets cachedSize to -1 so a stale size is
	 * not reused after the fields change.
	 */
	public SceneCondInfo reset() {
		hasBits = 0;
		timestamp = 0L;
		type = 0;
		expireTime = 0L;
		threshold = 0;
		mode = 0;
		name = "";
		index = 0;
		operator = 0;
		flag = 0;
		expression = "";
		delay = 0;
		repeat = 0;
		priority = 0;
		counters = null;
		cachedSize = -1;
		return this;
	}

	public SceneCondInfo clearFlag() {
		flag = 0;
		hasBits &= ~0x100;
		return this;
	}

	/**
	 * Parses a complete byte array into a fresh instance; malformed input raises
	 * InvalidProtocolBufferNanoException.
	 */
	public static SceneCondInfo parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new SceneCondInfo(), input);
	}

	/**
	 * Reads from an open stream into a fresh instance until tag 0 or an end-group tag.
	 */
	public static SceneCondInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new SceneCondInfo().mergeFrom(input);
	}

	/**
	 * Returns 0 because the parcel carries only primitives, strings and a map of them, no file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int action = 0;

    /**
     * The added setters raise no presence bit: 0 is both the default and absent, so setAction(0)
     * drops field 901 from the output. getLevel and getParam also read this field.
     */
    public SceneCondInfo setAction(int value) {
        this.action = value;
        return this;
    }

    /** The device and environment condition screens set the action type they were opened with (1 in add mode) under this name: the condition's action. */
    public SceneCondInfo setActionType(int value) {
        return setAction(value);
    }

    public int channel = 0;

    public int getChannel() {
        return this.channel;
    }

    public SceneCondInfo setChannel(int value) {
        this.channel = value;
        return this;
    }

    public long condId = 0L;

    public SceneCondInfo setCondId(long value) {
        this.condId = value;
        return this;
    }

    /** The condition's type is its type field (the timer screen writes it there, the others through this setter). */
    public int getCondType() {
        return getType();
    }

    /**
     * Goes through setType, so unlike the 9xx setters it raises bit 0x2, and field 2 is written
     * even when the value is 0.
     */
    public SceneCondInfo setCondType(int value) {
        return setType(value);
    }

    public int createTime = 0;

    public SceneCondInfo setCreateTime(int value) {
        this.createTime = value;
        return this;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public SceneCondInfo setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int familyId = 0;

    public SceneCondInfo setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public long id = 0L;

    public SceneCondInfo setId(long value) {
        this.id = value;
        return this;
    }

    /** A condition's level is the action type its screen was opened with (1 in add mode), as an action's level is. */
    public int getLevel() {
        return this.action;
    }

    /** A condition's order is what it watches (device, appliance or room), which the setting screens send as the device id. */
    public int getOrder() {
        return this.deviceId;
    }

    /** A timer's on/off choice is the action its screen was opened with (1 turns the scene on). */
    public int getParam() {
        return this.action;
    }

    public long sceneId = 0L;

    public long getSceneId() {
        return this.sceneId;
    }

    public SceneCondInfo setSceneId(long value) {
        this.sceneId = value;
        return this;
    }

    /** A condition's status is the device's sub id (or the user code), which the setting screens send as the mode. */
    public int getStatus() {
        return getMode();
    }

    /**
     * Writes field 5 through setMode and raises bit 0x10, so getStatus and getMode read one value.
     */
    public SceneCondInfo setStatus(int value) {
        return setMode(value);
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public int time = 0;

    public int getTime() {
        return this.time;
    }

    public SceneCondInfo setTime(int value) {
        this.time = value;
        return this;
    }

    public String unit = "";

    public String getUnit() {
        return this.unit;
    }

    /**
     * Accepts null; writeAddedFields and addedFieldsSize treat null like the empty string and
     * leave field 917 out.
     */
    public SceneCondInfo setUnit(String value) {
        this.unit = value;
        return this;
    }

    /**
     * Writes each 9xx field only when it differs from its default, in ascending number. It must
     * test the same conditions as addedFieldsSize so the precomputed size matches the bytes.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.action != 0) {
            output.writeInt32(901, this.action);
        }
        if (this.channel != 0) {
            output.writeInt32(903, this.channel);
        }
        if (this.condId != 0) {
            output.writeInt64(904, this.condId);
        }
        if (this.createTime != 0) {
            output.writeInt32(906, this.createTime);
        }
        if (this.deviceId != 0) {
            output.writeInt32(907, this.deviceId);
        }
        if (this.familyId != 0) {
            output.writeInt32(908, this.familyId);
        }
        if (this.id != 0) {
            output.writeInt64(909, this.id);
        }
        if (this.sceneId != 0) {
            output.writeInt64(913, this.sceneId);
        }
        if (this.subType != 0) {
            output.writeInt32(915, this.subType);
        }
        if (this.time != 0) {
            output.writeInt32(916, this.time);
        }
        if (this.unit != null && !this.unit.isEmpty()) {
            output.writeString(917, this.unit);
        }
    }

    /**
     * Sums the same fields under the same conditions as writeAddedFields, for
     * computeSerializedSize.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.action);
        }
        if (this.channel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.channel);
        }
        if (this.condId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.condId);
        }
        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.createTime);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.deviceId);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.familyId);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(909, this.id);
        }
        if (this.sceneId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(913, this.sceneId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.subType);
        }
        if (this.time != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.time);
        }
        if (this.unit != null && !this.unit.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(917, this.unit);
        }
        return size;
    }

    /**
     * Matches whole tags, field number times 8 plus wire type: 901 * 8 = 7208 for action as a
     * varint, and 917 * 8 + 2 = 7338 for the length-delimited unit. A 9xx field sent with another
     * wire type returns false and is skipped as unknown by mergeFrom.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.action = input.readInt32();
                return true;
            case 7224:
                this.channel = input.readInt32();
                return true;
            case 7232:
                this.condId = input.readInt64();
                return true;
            case 7248:
                this.createTime = input.readInt32();
                return true;
            case 7256:
                this.deviceId = input.readInt32();
                return true;
            case 7264:
                this.familyId = input.readInt32();
                return true;
            case 7272:
                this.id = input.readInt64();
                return true;
            case 7304:
                this.sceneId = input.readInt64();
                return true;
            case 7320:
                this.subType = input.readInt32();
                return true;
            case 7328:
                this.time = input.readInt32();
                return true;
            case 7338:
                this.unit = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
