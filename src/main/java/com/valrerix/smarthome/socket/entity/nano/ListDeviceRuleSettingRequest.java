/*
 * Encodes a rule-setting list query for the protobuf nano runtime using two groups of fields. Four
 * int32 fields, numbered 1 to 4, carry presence bits in bitField0_ and are written whenever their
 * bit is set. Four more, numbered 901 to 904, are plain public fields with chained setters and no
 * bits; writeAddedFields, addedFieldsSize and mergeAddedField handle them, and each of these
 * fields is written only when nonzero. writeTo, computeSerializedSize and mergeFrom each call
 * their matching helper, so a field added to one helper must also be added to the other two and to
 * reset.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListDeviceRuleSettingRequest extends MessageNano {
    public static volatile ListDeviceRuleSettingRequest[] _emptyArray;
    /**
     * Presence bits are 0x1 for ruleType_, 0x2 for ruleId_, 0x4 for startHour_ and 0x8 for
     * endHour_.
     */
    public int bitField0_;
    public int ruleType_;
    public int ruleId_;
    public int startHour_;
    public int endHour_;

    public ListDeviceRuleSettingRequest() {
        reset();
    }

    public static ListDeviceRuleSettingRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListDeviceRuleSettingRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.ruleType_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt32(2, this.ruleId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3, this.startHour_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, this.endHour_);
        }
        // The high-numbered fields are written after fields 1 to 4, which keeps the output in
        // ascending field number.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public ListDeviceRuleSettingRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // This check runs before the switch so that tags for fields 901 to 904 are read into
            // their fields instead of being skipped as unknown. Tag 0 is not matched here, so it
            // falls through to the switch and ends the loop.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tags 8 to 32 are fields 1 to 4 as varints. A later occurrence of the same tag
                // overwrites the earlier value.
                case 8: {
                    this.ruleType_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    this.ruleId_ = input.readInt32();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    this.startHour_ = input.readInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    this.endHour_ = input.readInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
            }
        }
    }

    public static ListDeviceRuleSettingRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListDeviceRuleSettingRequest(), data);
    }

    public static ListDeviceRuleSettingRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListDeviceRuleSettingRequest().mergeFrom(input);
    }

    public ListDeviceRuleSettingRequest reset() {
        bitField0_ = 0;
        ruleType_ = 0;
        ruleId_ = 0;
        startHour_ = 0;
        endHour_ = 0;
        // reset also zeroes the bitless fields, so after it no field from either group is written.
        beginDateTime = 0;
        endDateTime = 0;
        familyId = 0;
        status = 0L;
        cachedSize = -1;
        return this;
    }

    public ListDeviceRuleSettingRequest setRuleType(int value) {
        ruleType_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasRuleType() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public int getRuleType() {
        return ruleType_;
    }

    public ListDeviceRuleSettingRequest clearRuleType() {
        ruleType_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public ListDeviceRuleSettingRequest setRuleId(int value) {
        ruleId_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    public boolean hasRuleId() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public int getRuleId() {
        return ruleId_;
    }

    public ListDeviceRuleSettingRequest clearRuleId() {
        ruleId_ = 0;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public ListDeviceRuleSettingRequest setStartHour(int value) {
        startHour_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public boolean hasStartHour() {
        return (bitField0_ & 0x00000004) != 0;
    }

    public int getStartHour() {
        return startHour_;
    }

    public ListDeviceRuleSettingRequest clearStartHour() {
        startHour_ = 0;
        bitField0_ &= ~0x00000004;
        return this;
    }

    public ListDeviceRuleSettingRequest setEndHour(int value) {
        endHour_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }

    public boolean hasEndHour() {
        return (bitField0_ & 0x00000008) != 0;
    }

    public int getEndHour() {
        return endHour_;
    }

    public ListDeviceRuleSettingRequest clearEndHour() {
        endHour_ = 0;
        bitField0_ &= ~0x00000008;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The sizes of the bitless fields are added first, but the order of addition does not
        // change the total, which must equal what writeTo emits.
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.ruleType_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, this.ruleId_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.startHour_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.endHour_);
        }
        return size;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int beginDateTime = 0;

    /**
     * There is no presence bit, so a value of 0 is not written, and a receiver cannot tell 0 from
     * unset.
     */
    public ListDeviceRuleSettingRequest setBeginDateTime(int value) {
        this.beginDateTime = value;
        return this;
    }

    public int endDateTime = 0;

    public ListDeviceRuleSettingRequest setEndDateTime(int value) {
        this.endDateTime = value;
        return this;
    }

    public int familyId = 0;

    public ListDeviceRuleSettingRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    /**
     * Sent as int64 field 904. Any nonzero value is written, and a negative value takes ten varint
     * bytes.
     */
    public long status = 0L;

    public ListDeviceRuleSettingRequest setStatus(long value) {
        this.status = value;
        return this;
    }

    /**
     * Writes each bitless field only when it is nonzero, using field numbers 901 to 904. The order
     * matches addedFieldsSize and mergeAddedField.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.beginDateTime != 0) {
            output.writeInt32(901, this.beginDateTime);
        }
        if (this.endDateTime != 0) {
            output.writeInt32(902, this.endDateTime);
        }
        if (this.familyId != 0) {
            output.writeInt32(903, this.familyId);
        }
        if (this.status != 0) {
            output.writeInt64(904, this.status);
        }
    }

    /**
     * This must test the same conditions as writeAddedFields, or the cached size will not match
     * the bytes written. A tag for a field number at or above 16 takes two bytes, so beginDateTime
     * 10 costs 2 tag bytes plus 1 value byte, which is 3.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.beginDateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.beginDateTime);
        }
        if (this.endDateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.endDateTime);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.familyId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.status);
        }
        return size;
    }

    /**
     * Each tag is the field number times eight plus wire type 0: 901 × 8 = 7208, then 7216, 7224
     * and 7232 for fields 902 to 904. Returns false for any other tag, including tag 0, and
     * mergeFrom's switch handles those. One of these fields sent with another wire type does not
     * match here and is skipped as unknown.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.beginDateTime = input.readInt32();
                return true;
            case 7216:
                this.endDateTime = input.readInt32();
                return true;
            case 7224:
                this.familyId = input.readInt32();
                return true;
            case 7232:
                this.status = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
