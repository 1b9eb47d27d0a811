/*
 * Holds one door-lock user record as a protobuf nano message with eight optional fields, and can
 * also be passed between Android components as a Parcelable. Each setter stores a value and raises
 * that field's bit in presentBits. computeSerializedSize, writeTo and mergeFrom all read or update
 * the same bits, so only flagged fields reach the wire. The no-argument constructor starts from
 * clear, while the Parcel constructor restores the raw values and bits that writeToParcel wrote,
 * in the same order.
 */
package com.valrerix.smarthome.socket.entity.nano;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * presentBits has one bit per field, in field-number order: 0x01 is userId (field 1) and 0x80 is
 * remark (field 8). A value assigned straight to its public member, without its setter, leaves the
 * bit clear, so writeTo and computeSerializedSize skip it.
 */
public final class DoorLockUser extends MessageNano implements Parcelable {
	/**
	 * A shared zero-length array that emptyArray publishes once; it is volatile so other threads
	 * see it fully built after the double-checked creation.
	 */
	public static volatile DoorLockUser[] _emptyArray;

	// used storage flags
	public int presentBits;

	public int userId;

	/**
	 * 角色
	 */
	public int role;

	public int cardType;

	/**
	 * 状态
	 */
	public int status;

	/**
	 * 门锁id
	 */
	public int doorId;

	/**
	 * 时间戳
	 */
	public int expireTime;

	/**
	 * 别名
	 */
	public String nickname;

	/**
	 * 备注
	 */
	public String remark;

	public DoorLockUser() {
		clear();
	}

	/**
	 * The field is checked outside and again inside the lock that all nano messages share, so only
	 * one array is created even when threads race on first use; later calls return it without
	 * locking.
	 */
	public static DoorLockUser[] emptyArray() {
		// Lazily initializes the empty array
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new DoorLockUser[0];
				}
			}
		}
		return _emptyArray;
	}

	public DoorLockUser setUserId(int value) {
		userId = value;
		presentBits |= 0x00000001;
		return this;
	}

	public DoorLockUser setExpireTime(int value) {
		expireTime = value;
		presentBits |= 0x00000020;
		return this;
	}

	public DoorLockUser clearUserId() {
		userId = 0;
		// Dropping the bit as well as zeroing the value makes hasUserId false, so field 1 is left
		// out of the output instead of being sent as 0.
		presentBits &= ~0x00000001;
		return this;
	}

	@Override
	public int computeSerializedSize() {
		// Each flagged field adds its tag plus its varint size. For example, userId = 300 costs 1
		// tag byte and 2 varint bytes, 3 in all. Any negative int32 takes 10 varint bytes because
		// it is sign-extended to 64 bits.
		int size = super.computeSerializedSize();
        size += addedFieldsSize();
		if ((presentBits & 0x00000001) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(1, userId);
		}
		if ((presentBits & 0x00000002) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(2, role);
		}
		if ((presentBits & 0x00000004) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(3, cardType);
		}
		if ((presentBits & 0x00000008) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(4, status);
		}
		if ((presentBits & 0x00000010) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(5, doorId);
		}
		if ((presentBits & 0x00000020) != 0) {
			size += CodedOutputByteBufferNano.computeInt32Size(6, expireTime);
		}
		if ((presentBits & 0x00000040) != 0) {
			// A string costs its tag, a length prefix and its UTF-8 bytes, so nickname "ab" costs
			// 1 + 1 + 2 = 4 bytes.
			size += CodedOutputByteBufferNano.computeStringSize(7, nickname);
		}
		if ((presentBits & 0x00000080) != 0) {
			size += CodedOutputByteBufferNano.computeStringSize(8, remark);
		}
		return size;
	}

	public DoorLockUser setRole(int value) {
		role = value;
		presentBits |= 0x00000002;
		return this;
	}

	public DoorLockUser clearCardType() {
		cardType = 0;
		presentBits &= ~0x00000004;
		return this;
	}

	public DoorLockUser setDoorId(int value) {
		doorId = value;
		presentBits |= 0x00000010;
		return this;
	}

	public DoorLockUser clearRole() {
		role = 0;
		presentBits &= ~0x00000002;
		return this;
	}

	public DoorLockUser clearStatus() {
		status = 0;
		presentBits &= ~0x00000008;
		return this;
	}

	public DoorLockUser clearDoorId() {
		doorId = 0;
		presentBits &= ~0x00000010;
		return this;
	}

	public String getRemark() {
		return remark;
	}

	public int getUserId() {
		return userId;
	}

	public int getExpireTime() {
		return expireTime;
	}

	public int getCardType() {
		return cardType;
	}

	/**
	 * @return 别名
	 */
	public String getNickname() {
		return nickname;
	}

	/**
	 * @return 角色
	 */
	public int getRole() {
		return role;
	}

	/**
	 * @return 状态
	 */
	public int getStatus() {
		return status;
	}

	public int getDoorId() {
		return doorId;
	}

	public boolean hasRemark() {
		return (presentBits & 0x00000080) != 0;
	}

	public boolean hasUserId() {
		return (presentBits & 0x00000001) != 0;
	}

	public boolean hasExpireTime() {
		return (presentBits & 0x00000020) != 0;
	}

	public boolean hasCardType() {
		return (presentBits & 0x00000004) != 0;
	}

	public boolean hasNickname() {
		return (presentBits & 0x00000040) != 0;
	}

	public boolean hasRole() {
		return (presentBits & 0x00000002) != 0;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Fields are written in ascending field number, each only when its bit is set. These
		// guards must stay in step with computeSerializedSize, which sizes the same fields.
		if ((presentBits & 0x00000001) != 0) {
			output.writeInt32(1, userId);
		}
		if ((presentBits & 0x00000002) != 0) {
			output.writeInt32(2, role);
		}
		if ((presentBits & 0x00000004) != 0) {
			output.writeInt32(3, cardType);
		}
		if ((presentBits & 0x00000008) != 0) {
			output.writeInt32(4, status);
		}
		if ((presentBits & 0x00000010) != 0) {
			output.writeInt32(5, doorId);
		}
		if ((presentBits & 0x00000020) != 0) {
			output.writeInt32(6, expireTime);
		}
		if ((presentBits & 0x00000040) != 0) {
			output.writeString(7, nickname);
		}
		if ((presentBits & 0x00000080) != 0) {
			output.writeString(8, remark);
		}
		writeAddedFields(output);
        super.writeTo(output);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// presentBits goes first, then the fields in a fixed order. The Parcel constructor reads
		// them back in exactly this order, so any change here must be mirrored there.
		dest.writeInt(presentBits);
		dest.writeInt(userId);
		dest.writeInt(role);
		dest.writeInt(cardType);
		dest.writeInt(status);
		dest.writeInt(doorId);
		dest.writeInt(expireTime);
		dest.writeString(nickname);
		dest.writeString(remark);
		dest.writeInt(accessType);
		dest.writeInt(credentialType);
		dest.writeInt(deviceId);
		dest.writeInt(level);
		dest.writeString(phone);
		dest.writeInt(priority);
		dest.writeInt(subId);
		dest.writeInt(type);
	}

	public boolean hasStatus() {
		return (presentBits & 0x00000008) != 0;
	}

	public boolean hasDoorId() {
		return (presentBits & 0x00000010) != 0;
	}

	@Override
	public DoorLockUser mergeFrom(CodedInputByteBufferNano input)
			throws IOException {
		// Tags are read until input runs out. Each tag is the field number shifted left by three
		// plus the wire type, so 8 is field 1 as a varint and 58 is field 7 as length-delimited (7
		// << 3 | 2).
		while (true) {
			final int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
			switch (tag) {
			case 0:
				return this;
			default: {
				// A tag of 0 ends parsing above. Here an unrecognized field is skipped, and when
				// the skip reports false, parsing stops and the message is returned as filled so
				// far.
				if (!WireFormatNano.parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				// Reading a field overwrites its value and raises its bit. Fields absent from the
				// input keep what they held before, and if a field number appears twice, the last
				// value read wins.
				userId = input.readInt32();
				presentBits |= 0x00000001;
				break;
			}
			case 16: {
				role = input.readInt32();
				presentBits |= 0x00000002;
				break;
			}
			case 24: {
				cardType = input.readInt32();
				presentBits |= 0x00000004;
				break;
			}
			case 32: {
				status = input.readInt32();
				presentBits |= 0x00000008;
				break;
			}
			case 40: {
				doorId = input.readInt32();
				presentBits |= 0x00000010;
				break;
			}
			case 48: {
				expireTime = input.readInt32();
				presentBits |= 0x00000020;
				break;
			}
			case 58: {
				nickname = input.readString();
				presentBits |= 0x00000040;
				break;
			}
			case 66: {
				remark = input.readString();
				presentBits |= 0x00000080;
				break;
			}
			}
		}
	}

	/**
	 * Values and bits are restored directly, without calling clear, in the order writeToParcel
	 * used.
	 */
	public DoorLockUser(Parcel in) {
		this.presentBits = in.readInt();
		this.userId = in.readInt();
		this.role = in.readInt();
		this.cardType = in.readInt();
		this.status = in.readInt();
		this.doorId = in.readInt();
		this.expireTime = in.readInt();
		this.nickname = in.readString();
		this.remark = in.readString();
		this.accessType = in.readInt();
		this.credentialType = in.readInt();
		this.deviceId = in.readInt();
		this.level = in.readInt();
		this.phone = in.readString();
		this.priority = in.readInt();
		this.subId = in.readInt();
		this.type = in.readInt();
	}

	public static final Creator<DoorLockUser> CREATOR = new Creator<DoorLockUser>() {
		@Override
		public DoorLockUser createFromParcel(Parcel source) {
			return new DoorLockUser(source);
		}

		@Override
		public DoorLockUser[] newArray(int size) {
			return new DoorLockUser[size];
		}
	};

	public DoorLockUser setRemark(String value) {
		// Null is rejected, so a flagged string always has something to write. clearNickname and
		// clearRemark reset to an empty string, not to null.
		if (value == null) {
			throw new NullPointerException();
		}
		remark = value;
		presentBits |= 0x00000080;
		return this;
	}

	public DoorLockUser setNickname(String value) {
		if (value == null) {
			throw new NullPointerException();
		}
		nickname = value;
		presentBits |= 0x00000040;
		return this;
	}

	public DoorLockUser setCardType(int value) {
		cardType = value;
		presentBits |= 0x00000004;
		return this;
	}

	public DoorLockUser clearExpireTime() {
		expireTime = 0;
		presentBits &= ~0x00000020;
		return this;
	}

	public DoorLockUser setStatus(int value) {
		status = value;
		presentBits |= 0x00000008;
		return this;
	}

	public DoorLockUser clearNickname() {
		nickname = "";
		presentBits &= ~0x00000040;
		return this;
	}

	/**
	 * Setting cachedSize to -1 discards any size the base class cached before the reset.
	 */
	public DoorLockUser clear() {
		presentBits = 0;
		userId = 0;
		role = 0;
		cardType = 0;
		status = 0;
		doorId = 0;
		expireTime = 0;
		nickname = "";
		remark = "";
		accessType = 0;
		credentialType = 0;
		deviceId = 0;
		level = 0;
		phone = "";
		priority = 0;
		subId = 0;
		type = 0;
		cachedSize = -1;
		return this;
	}

	public DoorLockUser clearRemark() {
		remark = "";
		presentBits &= ~0x00000080;
		return this;
	}

	public static DoorLockUser parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		// Parses the whole array into a fresh message; malformed bytes raise
		// InvalidProtocolBufferNanoException.
		return MessageNano.mergeFrom(new DoorLockUser(), data);
	}

	public static DoorLockUser parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new DoorLockUser().mergeFrom(input);
	}

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int accessType = 0;

    public int getAccessType() {
        return this.accessType;
    }

    public int credentialType = 0;

    public int getCredentialType() {
        return this.credentialType;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int level = 0;

    public int getLevel() {
        return this.level;
    }

    public String phone = "";

    public String getPhone() {
        return this.phone;
    }

    public int priority = 0;

    public int getPriority() {
        return this.priority;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int type = 0;

    public int getType() {
        return this.type;
    }

    public String getUserName() {
        return this.nickname;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.accessType != 0) {
            output.writeInt32(901, this.accessType);
        }
        if (this.credentialType != 0) {
            output.writeInt32(902, this.credentialType);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        if (this.level != 0) {
            output.writeInt32(904, this.level);
        }
        if (this.phone != null && !this.phone.isEmpty()) {
            output.writeString(905, this.phone);
        }
        if (this.priority != 0) {
            output.writeInt32(906, this.priority);
        }
        if (this.subId != 0) {
            output.writeInt32(907, this.subId);
        }
        if (this.type != 0) {
            output.writeInt32(908, this.type);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.accessType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.accessType);
        }
        if (this.credentialType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.credentialType);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceId);
        }
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.level);
        }
        if (this.phone != null && !this.phone.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.phone);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.priority);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.subId);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.type);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.accessType = input.readInt32();
                return true;
            case 7216:
                this.credentialType = input.readInt32();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            case 7232:
                this.level = input.readInt32();
                return true;
            case 7242:
                this.phone = input.readString();
                return true;
            case 7248:
                this.priority = input.readInt32();
                return true;
            case 7256:
                this.subId = input.readInt32();
                return true;
            case 7264:
                this.type = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
