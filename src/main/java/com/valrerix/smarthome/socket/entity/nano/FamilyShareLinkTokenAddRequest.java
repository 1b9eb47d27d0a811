/*
 * Encodes and decodes a protobuf-nano request for share-link settings. It has nine scalar or
 * string fields (1–6 and 8–10), a repeated rights message at field 7, and nine extra fields at
 * 901–909. The first nine each own one bit in bitField0_. Setters, clear methods, size, write and
 * parse all read or update those bits, so a field goes out only after it was set or parsed. The
 * extra fields have no bits and are written only when non-zero or non-empty. Parsing offers each
 * tag to mergeAddedField before the main switch. Writing emits the standard fields, then the extra
 * ones, then the base-class part.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenAddRequest extends MessageNano {
    /**
     * Zero-length array built lazily by emptyArray(). It is volatile so the unlocked read in that
     * method sees a fully published value.
     */
    public static volatile FamilyShareLinkTokenAddRequest[] _emptyArray;
    // Presence bits of the optional fields
    public int bitField0_;
    public long createTime;
    public long expireTime;
    /**
     * Repeated field 7 with no presence bit: it counts as present when non-null and non-empty.
     * Null elements inside it are skipped when sizing and writing.
     */
    public FamilyShareLinkRights[] rights;
    /**
     * Field 8 is tracked by bit 64 and shareName by bit 32. Both strings start as "" and their
     * setters refuse null.
     */
    public String shareCode;
    public String shareName;
    public int linkType;
    public int maxUses;
    public int status;
    public int validDays;
    public long updateTime;

    /**
     * Presence of updateTime is bit 128. It is set by setUpdateTime or by parsing tag 72, and
     * cleared by clearUpdateTime or clear().
     */
    public boolean hasUpdateTime() {
        boolean has = true;
        if ((this.bitField0_ & 128) == 0) {
            has = false;
        }
        return has;
    }

    /**
     * Each setter stores the value and ORs in its field's bit; validDays uses bit 1. So setting 0
     * still puts field 1 on the wire, unlike a field that was never set.
     */
    public FamilyShareLinkTokenAddRequest setValidDays(int value) {
        this.validDays = value;
        this.bitField0_ |= 1;
        return this;
    }

    public int getValidDays() {
        return this.validDays;
    }

    public boolean hasStatus() {
        boolean has = true;
        if ((this.bitField0_ & 256) == 0) {
            has = false;
        }
        return has;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public FamilyShareLinkTokenAddRequest setUpdateTime(long value) {
        this.updateTime = value;
        this.bitField0_ |= 128;
        return this;
    }

    /**
     * clear() puts every field at its default and cachedSize at -1. A new instance therefore has
     * no presence bits and a stale size.
     */
    public FamilyShareLinkTokenAddRequest() {
        clear();
    }

    /**
     * Double-checked locking on the library's shared lock. The outer null test skips locking once
     * the array exists, and the inner one stops two racing threads from each creating an array.
     */
    public static FamilyShareLinkTokenAddRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareLinkTokenAddRequest[0];
                }
            }
        }
        return _emptyArray;
    }


    public FamilyShareLinkTokenAddRequest setCreateTime(long value) {
        this.createTime = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasExpireTime() {
        return (this.bitField0_ & 8) != 0;
    }

    public FamilyShareLinkTokenAddRequest setExpireTime(long value) {
        this.expireTime = value;
        this.bitField0_ |= 8;
        return this;
    }

    /**
     * -129 is ~128, so only the updateTime bit is dropped. For example, bits 448 (shareCode,
     * updateTime, status) become 320.
     */
    public FamilyShareLinkTokenAddRequest clearUpdateTime() {
        this.updateTime = 0L;
        this.bitField0_ &= -129;
        return this;
    }

    public boolean hasShareName() {
        return (this.bitField0_ & 32) != 0;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public boolean hasShareCode() {
        return (this.bitField0_ & 64) != 0;
    }

    public boolean hasLinkType() {
        return (this.bitField0_ & 16) != 0;
    }

    public FamilyShareLinkTokenAddRequest clearShareCode() {
        this.shareCode = "";
        this.bitField0_ &= -65;
        return this;
    }

    public FamilyShareLinkTokenAddRequest setStatus(int value) {
        this.status = value;
        this.bitField0_ |= 256;
        return this;
    }

    public FamilyShareLinkTokenAddRequest clearValidDays() {
        this.validDays = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public FamilyShareLinkTokenAddRequest setMaxUses(int value) {
        this.maxUses = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasCreateTime() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Null is refused with NullPointerException before anything changes, so the old value and bit
     * 64 stay as they were.
     */
    public FamilyShareLinkTokenAddRequest setShareCode(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.shareCode = value;
        this.bitField0_ |= 64;
        return this;
    }

    public FamilyShareLinkTokenAddRequest setLinkType(int value) {
        this.linkType = value;
        this.bitField0_ |= 16;
        return this;
    }

    public FamilyShareLinkTokenAddRequest clearLinkType() {
        this.linkType = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public FamilyShareLinkTokenAddRequest clearCreateTime() {
        this.createTime = 0L;
        this.bitField0_ &= -5;
        return this;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public FamilyShareLinkTokenAddRequest clearShareName() {
        this.shareName = "";
        this.bitField0_ &= -33;
        return this;
    }

    public FamilyShareLinkTokenAddRequest clearMaxUses() {
        this.maxUses = 0;
        this.bitField0_ &= -3;
        return this;
    }

    /**
     * Zeroing bitField0_ stops every bit-tracked field from being written. Resetting the extra
     * fields to 0 or "" makes writeAddedFields skip them as well.
     */
    public FamilyShareLinkTokenAddRequest clear() {
        this.bitField0_ = 0;
        this.validDays = 0;
        this.maxUses = 0;
        this.createTime = 0L;
        this.expireTime = 0L;
        this.linkType = 0;
        this.shareName = "";
        this.rights = FamilyShareLinkRights.getEmptyArray();
        this.shareCode = "";
        this.updateTime = 0L;
        this.status = 0;
        this.activeTime = 0;
        this.duration = 0;
        this.endTime = 0L;
        this.memberType = 0;
        this.peopleNum = 0;
        this.phone = "";
        this.shareType = 0;
        this.title = "";
        this.useTime = 0L;
        // -1 marks the cached serialized size as stale, so getCachedSize recomputes it on the next
        // call.
        this.cachedSize = -1;
        return this;
    }

    public int getMaxUses() {
        return this.maxUses;
    }

    public FamilyShareLinkTokenAddRequest clearStatus() {
        this.status = 0;
        this.bitField0_ &= -257;
        return this;
    }

    public String getShareName() {
        return this.shareName;
    }

    public FamilyShareLinkTokenAddRequest clearExpireTime() {
        this.expireTime = 0L;
        this.bitField0_ &= -9;
        return this;
    }

    public FamilyShareLinkTokenAddRequest setShareName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.shareName = value;
        this.bitField0_ |= 32;
        return this;
    }

    public String getShareCode() {
        return this.shareCode;
    }

    public boolean hasMaxUses() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasValidDays() {
        return (this.bitField0_ & 1) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base-class size and adds each present field's tag-plus-value size. The
        // total must cover exactly what writeTo emits, field for field.
        int size = super.computeSerializedSize();
        // Extra fields are added first here but written last in writeTo. Only writeTo's order
        // matters, since this is a sum.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.validDays);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.maxUses);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.expireTime);
        }
        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.linkType);
        }
        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.shareName);
        }
        // Each non-null element adds its own length-delimited entry under field 7; nulls add
        // nothing.
        if (this.rights != null && this.rights.length > 0) {
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= this.rights.length) {
                    break;
                }
                FamilyShareLinkRights element = this.rights[i2];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
                i = i2 + 1;
            }
        }
        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.shareCode);
        }
        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(9, this.updateTime);
        }
        // Returning here is the same as adding and falling through, because status is the last
        // field checked.
        if ((this.bitField0_ & 256) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(10, this.status);
        }
        return size;
    }

    @Override
    public FamilyShareLinkTokenAddRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads tags until end of input (tag 0) or an unknown tag that cannot be skipped. A tag is
        // field number times 8 plus wire type; for example, string field 6 is 6*8+2 = 50.
        while (true) {
            int tag = input.readTag();
            // Extra fields are tried before the switch. A matched tag is fully consumed there, and
            // the loop moves on to the next tag.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Each standard case stores the value and sets the same bit its setter would,
                    // so parsed fields and set fields serialize alike.
                    this.validDays = input.readInt32();
                    this.bitField0_ |= 1;

                    continue;
                case 16:
                    this.maxUses = input.readInt32();
                    this.bitField0_ |= 2;

                    continue;
                case 24:
                    this.createTime = input.readInt64();
                    this.bitField0_ |= 4;

                    continue;
                case 32:
                    this.expireTime = input.readInt64();
                    this.bitField0_ |= 8;

                    continue;
                case 40:
                    this.linkType = input.readInt32();
                    this.bitField0_ |= 16;

                    continue;
                case 50:
                    this.shareName = input.readString();
                    this.bitField0_ |= 32;

                    continue;
                case 58:
                    // Counts the run of consecutive field-7 entries, so the array grows once for
                    // the whole run rather than once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    // New elements are appended after any already held. For example, 2 existing
                    // elements and a run of 3 give length 5, with indices 2 to 4 filled from the
                    // input.
                    int i = this.rights == null ? 0 : this.rights.length;
                    FamilyShareLinkRights[] newRights = new FamilyShareLinkRights[(arrayLength + i)];
                    if (i != 0) {
                        System.arraycopy(this.rights, 0, newRights, 0, i);
                    }
                    // Between elements the next tag (58 again) is read and discarded. After the
                    // last element no tag is read, because the outer loop's readTag picks up the
                    // tag after the run.
                    while (true) {
                        int i2 = i;
                        if (i2 < newRights.length - 1) {
                            newRights[i2] = new FamilyShareLinkRights();
                            input.readMessage(newRights[i2]);
                            input.readTag();
                            i = i2 + 1;
                        } else {
                            newRights[i2] = new FamilyShareLinkRights();
                            input.readMessage(newRights[i2]);
                            // The field is replaced only after every element of the run has been
                            // read.
                            this.rights = newRights;

                            break;
                        }
                    }
                    continue;
                case 66:
                    this.shareCode = input.readString();
                    this.bitField0_ |= 64;

                    continue;
                case 72:
                    this.updateTime = input.readInt64();
                    this.bitField0_ |= 128;

                    continue;
                case 80:
                    this.status = input.readInt32();
                    this.bitField0_ |= 256;

                    continue;
                default:
                    // Unknown tags are skipped. A false result ends parsing and returns what was
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes in ascending field order: 1–6, then the rights entries at 7, then 8–10, each only
        // when its bit is set or, for rights, its element is non-null.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.validDays);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.maxUses);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt64(3, this.createTime);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt64(4, this.expireTime);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.linkType);
        }
        if ((this.bitField0_ & 32) != 0) {
            output.writeString(6, this.shareName);
        }
        if (this.rights != null && this.rights.length > 0) {
            int i = 0;
            while (true) {
                int i2 = i;
                if (i2 >= this.rights.length) {
                    break;
                }
                FamilyShareLinkRights element = this.rights[i2];
                if (element != null) {
                    output.writeMessage(7, element);
                }
                i = i2 + 1;
            }
        }
        if ((this.bitField0_ & 64) != 0) {
            output.writeString(8, this.shareCode);
        }
        if ((this.bitField0_ & 128) != 0) {
            output.writeInt64(9, this.updateTime);
        }
        if ((this.bitField0_ & 256) != 0) {
            output.writeInt32(10, this.status);
        }
        // Extra fields 901–909 are written after the standard fields and before the base-class
        // output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public static FamilyShareLinkTokenAddRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a fresh instance. Malformed data surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new FamilyShareLinkTokenAddRequest(), data);
    }

    public static FamilyShareLinkTokenAddRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Parses from a positioned stream into a fresh instance, stopping at tag 0 or at an
        // unskippable tag.
        return new FamilyShareLinkTokenAddRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int activeTime = 0;

    /**
     * The extra setters store the value but set no presence bit. Whether it is sent depends only
     * on it being non-zero, or for strings non-null and non-empty.
     */
    public FamilyShareLinkTokenAddRequest setActiveTime(int value) {
        this.activeTime = value;
        return this;
    }

    public int duration = 0;

    public FamilyShareLinkTokenAddRequest setDuration(int value) {
        this.duration = value;
        return this;
    }

    public long endTime = 0L;

    public FamilyShareLinkTokenAddRequest setEndTime(long value) {
        this.endTime = value;
        return this;
    }

    public int memberType = 0;

    /**
     * memberType has a getter and no setter here. It gets a value only from parsing tag 7232
     * (field 904) or from direct field access.
     */
    public int getMemberType() {
        return this.memberType;
    }

    public int peopleNum = 0;

    public FamilyShareLinkTokenAddRequest setPeopleNum(int value) {
        this.peopleNum = value;
        return this;
    }

    public String phone = "";

    /**
     * Accepts null without throwing, unlike setShareName. A null or empty phone is left off the
     * wire, and clear() resets it to "".
     */
    public FamilyShareLinkTokenAddRequest setPhone(String value) {
        this.phone = value;
        return this;
    }

    public int shareType = 0;

    public FamilyShareLinkTokenAddRequest setShareType(int value) {
        this.shareType = value;
        return this;
    }

    public String title = "";

    public FamilyShareLinkTokenAddRequest setTitle(String value) {
        this.title = value;
        return this;
    }

    public long useTime = 0L;

    public FamilyShareLinkTokenAddRequest setUseTime(long value) {
        this.useTime = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero counts as absent here: a 0 is never written and parses back as the default 0, so a
        // receiver cannot tell the two apart.
        if (this.activeTime != 0) {
            output.writeInt32(901, this.activeTime);
        }
        if (this.duration != 0) {
            output.writeInt32(902, this.duration);
        }
        if (this.endTime != 0) {
            output.writeInt64(903, this.endTime);
        }
        if (this.memberType != 0) {
            output.writeInt32(904, this.memberType);
        }
        if (this.peopleNum != 0) {
            output.writeInt32(905, this.peopleNum);
        }
        // Strings are checked for null first, because setPhone and setTitle accept null.
        if (this.phone != null && !this.phone.isEmpty()) {
            output.writeString(906, this.phone);
        }
        if (this.shareType != 0) {
            output.writeInt32(907, this.shareType);
        }
        if (this.title != null && !this.title.isEmpty()) {
            output.writeString(908, this.title);
        }
        if (this.useTime != 0) {
            output.writeInt64(909, this.useTime);
        }
    }

    /**
     * Must test the same fields under the same conditions as writeAddedFields, so
     * computeSerializedSize agrees with writeTo.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.activeTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.activeTime);
        }
        if (this.duration != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.duration);
        }
        if (this.endTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.endTime);
        }
        if (this.memberType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.memberType);
        }
        if (this.peopleNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.peopleNum);
        }
        if (this.phone != null && !this.phone.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.phone);
        }
        if (this.shareType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.shareType);
        }
        if (this.title != null && !this.title.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(908, this.title);
        }
        if (this.useTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(909, this.useTime);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        // Tags are field number times 8 plus wire type. Varints end in 0 (901*8 = 7208) and
        // strings in 2 (906*8+2 = 7250). Any other tag returns false, so mergeFrom handles it.
        switch (tag) {
            case 7208:
                this.activeTime = input.readInt32();
                return true;
            case 7216:
                this.duration = input.readInt32();
                return true;
            case 7224:
                this.endTime = input.readInt64();
                return true;
            case 7232:
                this.memberType = input.readInt32();
                return true;
            case 7240:
                this.peopleNum = input.readInt32();
                return true;
            case 7250:
                this.phone = input.readString();
                return true;
            case 7256:
                this.shareType = input.readInt32();
                return true;
            case 7266:
                this.title = input.readString();
                return true;
            case 7272:
                this.useTime = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
