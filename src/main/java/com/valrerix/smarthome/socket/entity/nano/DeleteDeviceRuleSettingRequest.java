/*
 * Holds a delete request with five optional numeric fields (numbers 1 to 5) and four extra plain
 * fields (numbers 901 to 904), and converts it to and from the protobuf nano wire format. Fields 1
 * to 5 each have a bit in bitField0_. Their setters and mergeFrom turn that bit on, their clear
 * methods turn it off, and writeTo and computeSerializedSize include a field only when its bit is
 * on. The extra fields have no presence bit and are written only when nonzero. mergeFrom offers
 * every tag to mergeAddedField before its own checks. computeSerializedSize must count exactly the
 * bytes writeTo emits, because the nano runtime sizes its output buffer from that count.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDeviceRuleSettingRequest extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; volatile so the double-checked lock
     * hands other threads a fully built array.
     */
    public static volatile DeleteDeviceRuleSettingRequest[] _emptyArray;
    /**
     * Presence bits for fields 1 to 5: 1 is ruleId_, 2 settingId_, 4 channel_, 8 mode_ and 16
     * status_. A field whose bit is off is left out of the encoding even when its value is
     * nonzero.
     */
    public int bitField0_;
    public int channel_;
    public int mode_;
    public long ruleId_;
    public int settingId_;
    public int status_;

    /**
     * Double-checked locking on the library's shared lock, so concurrent first calls create at
     * most one array and later calls skip the lock.
     */
    public static DeleteDeviceRuleSettingRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceRuleSettingRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteDeviceRuleSettingRequest() {
        clear();
    }

    /**
     * Resets the four extra fields as well as fields 1 to 5 and their bits. cachedSize -1 marks
     * any cached serialized size as stale so it is recomputed. Returns this for chaining.
     */
    public DeleteDeviceRuleSettingRequest clear() {
        this.bitField0_ = 0;
        this.ruleId_ = 0;
        this.settingId_ = 0;
        this.channel_ = 0;
        this.mode_ = 0;
        this.status_ = 0;
        this.deviceId = 0L;
        this.familyId = 0;
        this.id = 0;
        this.type = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Reports whether ruleId_ was set or read, not whether it is nonzero: setRuleId(0) still makes
     * this true and puts the field on the wire.
     */
    public boolean hasRuleId() {
        return (this.bitField0_ & 1) != 0;
    }

    public long getRuleId() {
        return this.ruleId_;
    }

    public DeleteDeviceRuleSettingRequest setRuleId(long value) {
        this.ruleId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * -2 is ~1 in two's complement, so only the ruleId_ bit is cleared; the other clear methods
     * use -3, -5, -9 and -17 the same way for bits 2, 4, 8 and 16.
     */
    public DeleteDeviceRuleSettingRequest clearRuleId() {
        this.ruleId_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasSettingId() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getSettingId() {
        return this.settingId_;
    }

    public DeleteDeviceRuleSettingRequest setSettingId(int value) {
        this.settingId_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public DeleteDeviceRuleSettingRequest clearSettingId() {
        this.settingId_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasChannel() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getChannel() {
        return this.channel_;
    }

    public DeleteDeviceRuleSettingRequest setChannel(int value) {
        this.channel_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public DeleteDeviceRuleSettingRequest clearChannel() {
        this.channel_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasMode() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getMode() {
        return this.mode_;
    }

    public DeleteDeviceRuleSettingRequest setMode(int value) {
        this.mode_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public DeleteDeviceRuleSettingRequest clearMode() {
        this.mode_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getStatus() {
        return this.status_;
    }

    public DeleteDeviceRuleSettingRequest setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public DeleteDeviceRuleSettingRequest clearStatus() {
        this.status_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.ruleId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.settingId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.channel_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.mode_);
        }
        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.status_);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Mirrors writeTo check for check. A negative int32 still takes a ten-byte varint, so
        // status_ -1 adds 11 bytes with its tag.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.ruleId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.settingId_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.channel_);
        }
        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode_);
        }
        return (this.bitField0_ & 16) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(5, this.status_) : size;
    }

    @Override
    public DeleteDeviceRuleSettingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Extra-field tags are tried first; tag 0 never matches them, so end of input still
            // reaches the check below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.ruleId_ = input.readInt64();
                this.bitField0_ |= 1;
            } else if (tag == 16) {
                this.settingId_ = input.readInt32();
                this.bitField0_ |= 2;
            } else if (tag == 24) {
                this.channel_ = input.readInt32();
                this.bitField0_ |= 4;
            } else if (tag == 32) {
                this.mode_ = input.readInt32();
                this.bitField0_ |= 8;
            } else if (tag != 40) {
                // Unknown tags are skipped; a false return, as for an end-group tag, ends this
                // message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.status_ = input.readInt32();
                this.bitField0_ |= 16;
            }
        }
    }

    /**
     * Parses into a fresh instance so no earlier state mixes in; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static DeleteDeviceRuleSettingRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteDeviceRuleSettingRequest(), data);
    }

    public static DeleteDeviceRuleSettingRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteDeviceRuleSettingRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long deviceId = 0L;

    /**
     * There is no presence bit here. Setting 0 is the same as never setting the field, because
     * writeAddedFields skips zero values and a reader then sees 0.
     */
    public DeleteDeviceRuleSettingRequest setDeviceId(long value) {
        this.deviceId = value;
        return this;
    }

    public int familyId = 0;

    public DeleteDeviceRuleSettingRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public int id = 0;

    public DeleteDeviceRuleSettingRequest setId(int value) {
        this.id = value;
        return this;
    }

    public int type = 0;

    public DeleteDeviceRuleSettingRequest setType(int value) {
        this.type = value;
        return this;
    }

    /**
     * Each extra tag is itself a two-byte varint (901 << 3 = 7208, above 127), so deviceId 1 costs
     * three bytes in total.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.deviceId != 0) {
            output.writeInt64(901, this.deviceId);
        }
        if (this.familyId != 0) {
            output.writeInt32(902, this.familyId);
        }
        if (this.id != 0) {
            output.writeInt32(903, this.id);
        }
        if (this.type != 0) {
            output.writeInt32(904, this.type);
        }
    }

    /**
     * Must use the same nonzero checks and field numbers as writeAddedFields, or the computed size
     * and the written bytes disagree.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.deviceId);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.familyId);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.id);
        }
        if (this.type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.type);
        }
        return size;
    }

    /**
     * The case labels are field numbers shifted left by three with wire type 0: 901 << 3 = 7208,
     * then 7216, 7224 and 7232 for 902 to 904. A value read here replaces the previous one. Any
     * other tag returns false and is left to mergeFrom.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceId = input.readInt64();
                return true;
            case 7216:
                this.familyId = input.readInt32();
                return true;
            case 7224:
                this.id = input.readInt32();
                return true;
            case 7232:
                this.type = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
