/*
 * Carries a change event for a door-lock user as a protobuf nano message: an event type and a
 * count alongside the same user attributes that DoorLockUser holds. Setters store a value and
 * raise a bit in presentBits, and clear methods zero the value and drop the bit.
 * computeSerializedSize and writeTo emit only flagged fields, and mergeFrom raises the bit for
 * each field it reads. Field numbers and bits differ from DoorLockUser, because eventType takes
 * field 1, so values must not be copied between the two by number or mask.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Bit layout in presentBits: 0x001 eventType, 0x002 userId, 0x004 role, 0x008 cardType, 0x010
 * doorId, 0x020 status, 0x040 expireTime, 0x080 count, 0x100 nickname, 0x200 remark. Ten fields
 * need ten bits, so the mask goes past one byte.
 */
public final class DoorLockUserChangedNotification extends MessageNano {
	public static volatile DoorLockUserChangedNotification[] _emptyArray;

	// used storage flags
	public int presentBits;

	/**
	 * 事件类型
	 */
	public int eventType;

	public int userId;

	/**
	 * 角色
	 */
	public int role;

	public int cardType;

	/**
	 * 门锁id
	 */
	public int doorId;

	/**
	 * 状态
	 */
	public int status;

	/**
	 * 时间戳
	 */
	public int expireTime;

	/**
	 * 数量
	 */
	public int count;

	/**
	 * 别名
	 */
	public String nickname;

	/**
	 * 备注
	 */
	public String remark;

	public DoorLockUserChangedNotification() {
		clear();
	}

	/**
	 * Double-checked under the lock shared by nano messages; the volatile field ensures every
	 * caller gets the same single zero-length array.
	 */
	public static DoorLockUserChangedNotification[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new DoorLockUserChangedNotification[0];
				}
			}
		}
		return _emptyArray;
	}

	public boolean hasDoorId() {
		return (presentBits & 0x00000010) != 0;
	}

	public boolean hasNickname() {
		// nickname uses bit 0x100, not 0x40 as in DoorLockUser, because eventType and count shift
		// the later fields.
		return (presentBits & 0x00000100) != 0;
	}

	public boolean hasCardType() {
		return (presentBits & 0x00000008) != 0;
	}

	public boolean hasStatus() {
		return (presentBits & 0x00000020) != 0;
	}

	public boolean hasExpireTime() {
		return (presentBits & 0x00000040) != 0;
	}

	public DoorLockUserChangedNotification setRole(int value) {
		role = value;
		presentBits |= 0x00000004;
		return this;
	}

	public DoorLockUserChangedNotification setUserId(int value) {
		userId = value;
		presentBits |= 0x00000002;
		return this;
	}

	public DoorLockUserChangedNotification clearRole() {
		role = 0;
		// The bit is dropped along with the value, so role is omitted from output until setRole is
		// called again.
		presentBits &= ~0x00000004;
		return this;
	}

	public DoorLockUserChangedNotification setEventType(int value) {
		eventType = value;
		presentBits |= 0x00000001;
		return this;
	}

	public DoorLockUserChangedNotification setDoorId(int value) {
		doorId = value;
		presentBits |= 0x00000010;
		return this;
	}

	public DoorLockUserChangedNotification clearEventType() {
		eventType = 0;
		presentBits &= ~0x00000001;
		return this;
	}

	public DoorLockUserChangedNotification clearDoorId() {
		doorId = 0;
		presentBits &= ~0x00000010;
		return this;
	}

	public DoorLockUserChangedNotification setExpireTime(int value) {
		expireTime = value;
		presentBits |= 0x00000040;
		return this;
	}

	public DoorLockUserChangedNotification clearCardType() {
		cardType = 0;
		presentBits &= ~0x00000008;
		return this;
	}

	public DoorLockUserChangedNotification clearStatus() {
		status = 0;
		presentBits &= ~0x00000020;
		return this;
	}

	public DoorLockUserChangedNotification clearExpireTime() {
		expireTime = 0;
		presentBits &= ~0x00000040;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		// Only flagged fields are counted. For instance, eventType = 1 and count = 2 give 2 + 2 =
		// 4 bytes, each being a one-byte tag plus a one-byte varint.
		int size = super.computeSerializedSize();
        size += addedFieldsSize();
		if ((presentBits & 0x00000001) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, eventType);
		}
		if ((presentBits & 0x00000002) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(2, userId);
		}
		if ((presentBits & 0x00000004) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(3, role);
		}
		if ((presentBits & 0x00000008) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(4, cardType);
		}
		if ((presentBits & 0x00000010) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(5, doorId);
		}
		if ((presentBits & 0x00000020) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(6, status);
		}
		if ((presentBits & 0x00000040) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(7, expireTime);
		}
		if ((presentBits & 0x00000080) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(8, count);
		}
		if ((presentBits & 0x00000100) != 0) {
			// Fields 9 and 10 still fit a one-byte tag, since (10 << 3 | 2) = 82 is below 128.
			size += CodedOutputByteBufferNano.computeStringSize(9, nickname);
		}
		if ((presentBits & 0x00000200) != 0) {
			size += CodedOutputByteBufferNano.computeStringSize(10, remark);
		}
		return size;
	}

	public DoorLockUserChangedNotification clearUserId() {
		userId = 0;
		presentBits &= ~0x00000002;
		return this;
	}

	/**
	 * count is field 8, so its bit 0x80 also marks it for writeTo and computeSerializedSize.
	 */
	public DoorLockUserChangedNotification setCount(int value) {
		count = value;
		presentBits |= 0x00000080;
		return this;
	}

	public DoorLockUserChangedNotification clearCount() {
		count = 0;
		presentBits &= ~0x00000080;
		return this;
	}

	public DoorLockUserChangedNotification setCardType(int value) {
		cardType = value;
		presentBits |= 0x00000008;
		return this;
	}

	public DoorLockUserChangedNotification setStatus(int value) {
		status = value;
		presentBits |= 0x00000020;
		return this;
	}

	public DoorLockUserChangedNotification clearNickname() {
		nickname = "";
		presentBits &= ~0x00000100;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * @return 角色
	 */
	public int getRole() {
		return role;
	}

	public int getUserId() {
		return userId;
	}

	public int getCount() {
		return count;
	}

	/**
	 * @return 事件类型
	 */
	public int getEventType() {
		return eventType;
	}

	/**
	 * @return 门锁id
	 */
	public int getDoorId() {
		return doorId;
	}

	/**
	 * @return 别名
	 */
	public String getNickname() {
		return nickname;
	}

	public int getCardType() {
		return cardType;
	}

	/**
	 * @return 状态
	 */
	public int getStatus() {
		return status;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public boolean hasRemark() {
		return (presentBits & 0x00000200) != 0;
	}

	public boolean hasRole() {
		return (presentBits & 0x00000004) != 0;
	}

	public boolean hasUserId() {
		return (presentBits & 0x00000002) != 0;
	}

	public boolean hasCount() {
		return (presentBits & 0x00000080) != 0;
	}

	public boolean hasEventType() {
		return (presentBits & 0x00000001) != 0;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields go out in ascending field number, and the bit checks must stay in step with
		// computeSerializedSize so the written bytes match the computed size.
		if ((presentBits & 0x00000001) != 0) {
			output.writeInt32(1, eventType);
		}
		if ((presentBits & 0x00000002) != 0) {
			output.writeInt32(2, userId);
		}
		if ((presentBits & 0x00000004) != 0) {
			output.writeInt32(3, role);
		}
		if ((presentBits & 0x00000008) != 0) {
			output.writeInt32(4, cardType);
		}
		if ((presentBits & 0x00000010) != 0) {
			output.writeInt32(5, doorId);
		}
		if ((presentBits & 0x00000020) != 0) {
			output.writeInt32(6, status);
		}
		if ((presentBits & 0x00000040) != 0) {
			output.writeInt32(7, expireTime);
		}
		if ((presentBits & 0x00000080) != 0) {
			output.writeInt32(8, count);
		}
		if ((presentBits & 0x00000100) != 0) {
			output.writeString(9, nickname);
		}
		if ((presentBits & 0x00000200) != 0) {
			output.writeString(10, remark);
		}
		writeAddedFields(output);
        super.writeTo(output);
	}

	@Override
	public DoorLockUserChangedNotification mergeFrom(
			CodedInputByteBufferNano input) throws IOException {
		// Tags combine field number and wire type: 56 is field 7 as a varint (expireTime), 64 is
		// field 8 (count), and 74 and 82 are fields 9 and 10 as length-delimited strings.
		while (true) {
			final int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
			switch (tag) {
			case 0:
				return this;
			default: {
				// A tag of 0 ends parsing above. An unknown field is skipped here; if the skip
				// returns false, parsing stops with the fields read so far.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				// Each read overwrites the value and sets the bit; fields the input lacks keep
				// their earlier values, so parsing into a used message merges rather than
				// replaces.
				eventType = input.readInt32();
				presentBits |= 0x00000001;
				break;
			}
			case 16: {
				userId = input.readInt32();
				presentBits |= 0x00000002;
				break;
			}
			case 24: {
				role = input.readInt32();
				presentBits |= 0x00000004;
				break;
			}
			case 32: {
				cardType = input.readInt32();
				presentBits |= 0x00000008;
				break;
			}
			case 40: {
				doorId = input.readInt32();
				presentBits |= 0x00000010;
				break;
			}
			case 48: {
				status = input.readInt32();
				presentBits |= 0x00000020;
				break;
			}
			case 56: {
				expireTime = input.readInt32();
				presentBits |= 0x00000040;
				break;
			}
			case 64: {
				count = input.readInt32();
				presentBits |= 0x00000080;
				break;
			}
			case 74: {
				nickname = input.readString();
				presentBits |= 0x00000100;
				break;
			}
			case 82: {
				remark = input.readString();
				presentBits |= 0x00000200;
				break;
			}
			}
		}
	}

	/**
	 * Null is refused so that a flagged string always has a value for writeString; clearing uses
	 * an empty string instead.
	 */
	public DoorLockUserChangedNotification setRemark(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		remark = value;
		presentBits |= 0x00000200;
		return this;
	}

	public DoorLockUserChangedNotification setNickname(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		nickname = value;
		presentBits |= 0x00000100;
		return this;
	}

	public DoorLockUserChangedNotification clearRemark() {
		remark = "";
		presentBits &= ~0x00000200;
		return this;
	}

	/**
	 * Resets all ten fields and the bits, and sets cachedSize to -1 so a stale cached size is not
	 * reused.
	 */
	public DoorLockUserChangedNotification clear() {
		presentBits = 0;
		eventType = 0;
		userId = 0;
		role = 0;
		cardType = 0;
		doorId = 0;
		status = 0;
		expireTime = 0;
		count = 0;
		nickname = "";
		remark = "";
		cachedSize = -1;
		return this;
	}

	public static DoorLockUserChangedNotification parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		// Parses a complete byte array into a fresh instance; malformed data raises
		// InvalidProtocolBufferNanoException.
		return MessageNano.mergeFrom(new DoorLockUserChangedNotification(),
				data);
	}

	public static DoorLockUserChangedNotification parseFrom(
			CodedInputByteBufferNano input) throws IOException {
		return new DoorLockUserChangedNotification().mergeFrom(input);
	}

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int authLevel = 0;

    public DoorLockUserChangedNotification setAuthLevel(int value) {
        this.authLevel = value;
        return this;
    }

    public int deviceId = 0;

    public DoorLockUserChangedNotification setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int familyId = 0;

    public DoorLockUserChangedNotification setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public DoorLockUserChangedNotification setLockId(int value) {
        setDoorId(value);
        return this;
    }

    public int operation = 0;

    public int getOperation() {
        return this.operation;
    }

    public int type = 0;

    public DoorLockUserChangedNotification setType(int value) {
        this.type = value;
        return this;
    }

    public DoorLockUserChangedNotification setUserName(String value) {
        setNickname(value);
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.authLevel != 0) {
            output.writeInt32(901, this.authLevel);
        }
        if (this.deviceId != 0) {
            output.writeInt32(902, this.deviceId);
        }
        if (this.familyId != 0) {
            output.writeInt32(903, this.familyId);
        }
        if (this.operation != 0) {
            output.writeInt32(905, this.operation);
        }
        if (this.type != 0) {
            output.writeInt32(906, this.type);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.authLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.authLevel);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.deviceId);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.familyId);
        }
        if (this.operation != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.operation);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.type);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.authLevel = input.readInt32();
                return true;
            case 7216:
                this.deviceId = input.readInt32();
                return true;
            case 7224:
                this.familyId = input.readInt32();
                return true;
            case 7240:
                this.operation = input.readInt32();
                return true;
            case 7248:
                this.type = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
