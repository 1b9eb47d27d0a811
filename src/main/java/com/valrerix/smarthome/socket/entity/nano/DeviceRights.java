/*
 * Keeps a protobuf nano message with seven presence-tracked fields, numbered 1 to 7, and seven
 * untracked added fields, numbered 901 to 907, and carries it both over the protobuf wire format
 * and through an Android Parcel. On the wire path, set, clear and mergeFrom keep hasBits0, writeTo
 * and computeSerializedSize emit only the fields whose bit is set, and the added fields go through
 * mergeAddedField, writeAddedFields and addedFieldsSize, which skip zero values. The Parcel path
 * instead copies hasBits0 and all fourteen field values in one fixed order, so both presence and
 * zero values survive that trip.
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

public final class DeviceRights extends MessageNano implements Cloneable, Parcelable {
    /**
     * Entry point for the Parcelable mechanism: createFromParcel rebuilds the object through the
     * Parcel constructor, and newArray returns a null-filled array of the requested size.
     */
    public static final Creator<DeviceRights> CREATOR = new Creator<DeviceRights>() {
        public DeviceRights createFromParcel(Parcel source) {
            return new DeviceRights(source);
        }

        public DeviceRights[] newArray(int size) {
            return new DeviceRights[size];
        }
    };
    /**
     * Shared zero-length array; volatile so the double-checked lock in emptyArray publishes a
     * fully built array.
     */
    public static volatile DeviceRights[] _emptyArray;
    /**
     * Presence bits: field n uses 1 << (n - 1), from 1 for expireTime_ to 64 for status_. The
     * added fields have no bits.
     */
    public int hasBits0;
    public long expireTime_;
    public int level_;
    public int quota_;
    public int scope_;
    public int status_;
    public int type_;
    public int usedCount_;

    /**
     * Locks on the library's shared lazy-init lock, so every caller receives the same instance.
     */
    public static DeviceRights[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRights[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Starts cleared, with every bit off and cachedSize at -1.
     */
    public DeviceRights() {
        clear();
    }

    /**
     * Tests the bit, not the value, so expireTime_ set to 0 still counts as present and is still
     * written.
     */
    public boolean hasExpireTime() {
        return (this.hasBits0 & 1) != 0;
    }

    public long getExpireTime() {
        return this.expireTime_;
    }

    public DeviceRights setExpireTime(long value) {
        this.expireTime_ = value;
        this.hasBits0 |= 1;
        return this;
    }

    /**
     * -2 is ~1 in two's complement, so only this field's bit is cleared; the other clear methods
     * use the same pattern, e.g. -65 is ~64 for status_.
     */
    public DeviceRights clearExpireTime() {
        this.expireTime_ = 0;
        this.hasBits0 &= -2;
        return this;
    }

    public boolean hasLevel() {
        return (this.hasBits0 & 2) != 0;
    }

    public int getLevel() {
        return this.level_;
    }

    public DeviceRights setLevel(int value) {
        this.level_ = value;
        this.hasBits0 |= 2;
        return this;
    }

    public DeviceRights clearLevel() {
        this.level_ = 0;
        this.hasBits0 &= -3;
        return this;
    }

    public boolean hasType() {
        return (this.hasBits0 & 4) != 0;
    }

    public int getType() {
        return this.type_;
    }

    public DeviceRights setType(int value) {
        this.type_ = value;
        this.hasBits0 |= 4;
        return this;
    }

    public DeviceRights clearType() {
        this.type_ = 0;
        this.hasBits0 &= -5;
        return this;
    }

    public boolean hasScope() {
        return (this.hasBits0 & 8) != 0;
    }

    public int getScope() {
        return this.scope_;
    }

    public DeviceRights setScope(int value) {
        this.scope_ = value;
        this.hasBits0 |= 8;
        return this;
    }

    public DeviceRights clearScope() {
        this.scope_ = 0;
        this.hasBits0 &= -9;
        return this;
    }

    public boolean hasQuota() {
        return (this.hasBits0 & 16) != 0;
    }

    public int getQuota() {
        return this.quota_;
    }

    public DeviceRights setQuota(int value) {
        this.quota_ = value;
        this.hasBits0 |= 16;
        return this;
    }

    public DeviceRights clearQuota() {
        this.quota_ = 0;
        this.hasBits0 &= -17;
        return this;
    }

    public boolean hasUsedCount() {
        return (this.hasBits0 & 32) != 0;
    }

    public int getUsedCount() {
        return this.usedCount_;
    }

    public DeviceRights setUsedCount(int value) {
        this.usedCount_ = value;
        this.hasBits0 |= 32;
        return this;
    }

    public DeviceRights clearUsedCount() {
        this.usedCount_ = 0;
        this.hasBits0 &= -33;
        return this;
    }

    public boolean hasStatus() {
        return (this.hasBits0 & 64) != 0;
    }

    public int getStatus() {
        return this.status_;
    }

    public DeviceRights setStatus(int value) {
        this.status_ = value;
        this.hasBits0 |= 64;
        return this;
    }

    public DeviceRights clearStatus() {
        this.status_ = 0;
        this.hasBits0 &= -65;
        return this;
    }

    /**
     * Resets both field groups and the bits. Setting cachedSize to -1 forces the size to be
     * recomputed before the next write.
     */
    public DeviceRights clear() {
        this.hasBits0 = 0;
        this.expireTime_ = 0;
        this.level_ = 0;
        this.type_ = 0;
        this.scope_ = 0;
        this.quota_ = 0;
        this.usedCount_ = 0;
        this.status_ = 0;
        this.deviceId = 0;
        this.extraCode = 0;
        this.lastActiveTime = 0L;
        this.rightsType = 0;
        this.roomId = 0;
        this.subId = 0;
        this.subType = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes only the fields whose bit is set, in field-number order, then the added fields 901 to
     * 907, then the superclass output; the conditions must match computeSerializedSize.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits0 & 1) != 0) {
            output.writeInt64(1, this.expireTime_);
        }
        if ((this.hasBits0 & 2) != 0) {
            output.writeInt32(2, this.level_);
        }
        if ((this.hasBits0 & 4) != 0) {
            output.writeInt32(3, this.type_);
        }
        if ((this.hasBits0 & 8) != 0) {
            output.writeInt32(4, this.scope_);
        }
        if ((this.hasBits0 & 16) != 0) {
            output.writeInt32(5, this.quota_);
        }
        if ((this.hasBits0 & 32) != 0) {
            output.writeInt32(6, this.usedCount_);
        }
        if ((this.hasBits0 & 64) != 0) {
            output.writeInt32(7, this.status_);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Uses the same bit tests as writeTo. Example: with only level_ = 300 set, the total is 1 tag
     * byte plus 2 varint bytes, which is 3; a negative expireTime_ would cost 1 plus 10.
     */
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.expireTime_);
        }
        if ((this.hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.level_);
        }
        if ((this.hasBits0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type_);
        }
        if ((this.hasBits0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.scope_);
        }
        if ((this.hasBits0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.quota_);
        }
        if ((this.hasBits0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.usedCount_);
        }
        // status_ is the last field, so its bit test is folded into the return.
        return (this.hasBits0 & 64) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(7, this.status_) : size;
    }

    /**
     * Reads tags until 0 and stores each value together with its bit. The nested tests map tag 8
     * (field 1, read as int64) to expireTime_ and tags 16 to 56 to fields 2 to 7; a tag that
     * appears again overwrites the earlier value.
     */
    public DeviceRights mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Runs first so that tags from 7208 reach the added fields; it never claims tag 0.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 32) {
                            if (tag != 40) {
                                if (tag != 48) {
                                    if (tag != 56) {
                                        // Unknown fields are skipped; a false return, which comes
                                        // from an end-group tag, ends the parse here.
                                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                                            return this;
                                        }
                                    } else {
                                        this.status_ = input.readInt32();
                                        this.hasBits0 |= 64;
                                    }
                                } else {
                                    this.usedCount_ = input.readInt32();
                                    this.hasBits0 |= 32;
                                }
                            } else {
                                this.quota_ = input.readInt32();
                                this.hasBits0 |= 16;
                            }
                        } else {
                            this.scope_ = input.readInt32();
                            this.hasBits0 |= 8;
                        }
                    } else {
                        this.type_ = input.readInt32();
                        this.hasBits0 |= 4;
                    }
                } else {
                    this.level_ = input.readInt32();
                    this.hasBits0 |= 2;
                }
            } else {
                this.expireTime_ = input.readInt64();
                this.hasBits0 |= 1;
            }
        }
    }

    /**
     * Parses a whole byte array into a new message and throws InvalidProtocolBufferNanoException
     * on malformed bytes.
     */
    public static DeviceRights parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceRights(), data);
    }

    public static DeviceRights parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceRights().mergeFrom(input);
    }

    /**
     * Reads in exactly the order writeToParcel writes: hasBits0, expireTime_ as a long, six ints,
     * then the added fields with lastActiveTime as a long. If either side changes alone, every
     * later value shifts. clear is not called because every field is assigned here.
     */
    public DeviceRights(Parcel in) {
        this.hasBits0 = in.readInt();
        this.expireTime_ = in.readLong();
        this.level_ = in.readInt();
        this.type_ = in.readInt();
        this.scope_ = in.readInt();
        this.quota_ = in.readInt();
        this.usedCount_ = in.readInt();
        this.status_ = in.readInt();
        this.deviceId = in.readInt();
        this.extraCode = in.readInt();
        this.lastActiveTime = in.readLong();
        this.rightsType = in.readInt();
        this.roomId = in.readInt();
        this.subId = in.readInt();
        this.subType = in.readInt();
    }

    /**
     * Returns 0 because the parcel holds only plain ints and longs, with no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used; the same fifteen values are written every time, including
     * bits and zero values.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.hasBits0);
        dest.writeLong(this.expireTime_);
        dest.writeInt(this.level_);
        dest.writeInt(this.type_);
        dest.writeInt(this.scope_);
        dest.writeInt(this.quota_);
        dest.writeInt(this.usedCount_);
        dest.writeInt(this.status_);
        dest.writeInt(this.deviceId);
        dest.writeInt(this.extraCode);
        dest.writeLong(this.lastActiveTime);
        dest.writeInt(this.rightsType);
        dest.writeInt(this.roomId);
        dest.writeInt(this.subId);
        dest.writeInt(this.subType);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int deviceId = 0;

    /**
     * Setters for the added fields do not touch hasBits0; leaving a value at 0 is what keeps it
     * off the wire.
     */
    public int getDeviceId() {
        return this.deviceId;
    }

    public DeviceRights setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int extraCode = 0;

    public int getExtraCode() {
        return this.extraCode;
    }

    public DeviceRights setExtraCode(int value) {
        this.extraCode = value;
        return this;
    }

    public long lastActiveTime = 0L;

    /**
     * Sent as int64 field 903 and carried through the Parcel as a long.
     */
    public DeviceRights setLastActiveTime(long value) {
        this.lastActiveTime = value;
        return this;
    }

    public int rightsType = 0;

    public int getRightsType() {
        return this.rightsType;
    }

    public DeviceRights setRightsType(int value) {
        this.rightsType = value;
        return this;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public DeviceRights setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subType = 0;

    public DeviceRights setSubType(int value) {
        this.subType = value;
        return this;
    }

    /**
     * Writes each added field only when it is non-zero, mirroring addedFieldsSize, so a zero value
     * reads back as unset.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceId != 0) {
            output.writeInt32(901, this.deviceId);
        }
        if (this.extraCode != 0) {
            output.writeInt32(902, this.extraCode);
        }
        if (this.lastActiveTime != 0) {
            output.writeInt64(903, this.lastActiveTime);
        }
        if (this.rightsType != 0) {
            output.writeInt32(904, this.rightsType);
        }
        if (this.roomId != 0) {
            output.writeInt32(905, this.roomId);
        }
        if (this.subId != 0) {
            output.writeInt32(906, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(907, this.subType);
        }
    }

    /**
     * Must stay in step with writeAddedFields. Example: deviceId = 7 alone gives 2 tag bytes,
     * because 7208 exceeds 127, plus 1 value byte, which is 3.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.deviceId);
        }
        if (this.extraCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.extraCode);
        }
        if (this.lastActiveTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.lastActiveTime);
        }
        if (this.rightsType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.rightsType);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.roomId);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.subType);
        }
        return size;
    }

    /**
     * Tags 7208 to 7256 are 901 * 8 to 907 * 8, all wire type 0. Any other tag returns false
     * without reading, so mergeFrom handles it.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceId = input.readInt32();
                return true;
            case 7216:
                this.extraCode = input.readInt32();
                return true;
            case 7224:
                this.lastActiveTime = input.readInt64();
                return true;
            case 7232:
                this.rightsType = input.readInt32();
                return true;
            case 7240:
                this.roomId = input.readInt32();
                return true;
            case 7248:
                this.subId = input.readInt32();
                return true;
            case 7256:
                this.subType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
