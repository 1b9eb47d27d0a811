/*
 * Holds a protobuf-nano request with fifteen numbered fields plus eight further ints and longs
 * carried as fields 901 to 908. Fourteen of the numbered fields are optional scalars and strings
 * tracked by bits 1 to 8192 of bitField0_, and field 11 is a string-to-string map. writeTo and
 * computeSerializedSize go over the same fields under the same conditions, so anything one emits
 * the other counts. The map has no presence bit and is written whenever it is non-null. The
 * 901-series fields have no bits either and are written only when nonzero. mergeFrom offers each
 * tag first to mergeAddedField, then to its own switch, and otherwise skips it.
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

public final class ModifyGatewayInfoRequest extends MessageNano {
    /**
     * Shared empty array, made once under the library's lazy-init lock; the volatile read lets
     * later calls skip the lock.
     */
    public static volatile ModifyGatewayInfoRequest[] _emptyArray;
    /**
     * Presence bits follow field order: 1 (mode) through 512 (level) cover fields 1 to 10, then
     * 1024, 2048, 4096 and 8192 cover fields 12 to 15. Field 11 has no bit.
     */
    public int bitField0_;
    public int mode_;
    /**
     * Sent as int64 on field 2; it is the only 64-bit value among the numbered fields.
     */
    public long timestamp_;
    public int type_;
    public int interval_;
    public int timeout_;
    public int retryCount_;
    public int priority_;
    public String name_;
    public String address_;
    public int level_;
    /**
     * Field 11, where null means absent. mergeFrom passes it to InternalNano.mergeMapEntry
     * together with the map factory, which supplies a map when none exists yet.
     */
    public Map<String, String> attributes_;
    public int startHour_;
    public int endHour_;
    public String password_;
    public String token_;

    public static ModifyGatewayInfoRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyGatewayInfoRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifyGatewayInfoRequest() {
        this.clear();
    }

    public ModifyGatewayInfoRequest clear() {
        this.bitField0_ = 0;
        this.mode_ = 0;
        this.timestamp_ = 0L;
        this.type_ = 0;
        this.interval_ = 0;
        this.timeout_ = 0;
        this.retryCount_ = 0;
        this.priority_ = 0;
        // Strings reset to empty rather than null so that writeTo and computeSerializedSize can
        // encode them directly; the string setters keep this rule by refusing null.
        this.name_ = "";
        this.address_ = "";
        this.level_ = 0;
        // Goes back to null, not to an empty map, so a cleared request writes no field 11.
        this.attributes_ = null;
        this.startHour_ = 0;
        this.endHour_ = 0;
        this.password_ = "";
        this.token_ = "";
        // The added fields are zeroed too, so after clear() the instance writes no bytes at all.
        this.attributes = 0;
        this.devId = 0L;
        this.deviceType = 0;
        this.familyId = 0;
        this.gatewayId = 0L;
        this.modifyFlag = 0;
        this.paramNum = 0;
        this.params = 0;
        // Marks the cached serialized size as stale so that it is recomputed from the reset
        // values.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasMode() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getMode() {
        return this.mode_;
    }

    public ModifyGatewayInfoRequest setMode(int value) {
        this.mode_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public ModifyGatewayInfoRequest clearMode() {
        this.mode_ = 0;
        // -2 is ~1. Each clear method below uses the complement of its own bit (-3 for 2, -5 for
        // 4, up to -8193 for 8192), so every other presence bit is kept.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 2) != 0;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public ModifyGatewayInfoRequest setTimestamp(long value) {
        this.timestamp_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public ModifyGatewayInfoRequest clearTimestamp() {
        this.timestamp_ = 0L;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasType() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getType() {
        return this.type_;
    }

    public ModifyGatewayInfoRequest setType(int value) {
        this.type_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public ModifyGatewayInfoRequest clearType() {
        this.type_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasInterval() {
        return (this.bitField0_ & 8) != 0;
    }

    public int getInterval() {
        return this.interval_;
    }

    public ModifyGatewayInfoRequest setInterval(int value) {
        this.interval_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public ModifyGatewayInfoRequest clearInterval() {
        this.interval_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public boolean hasTimeout() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getTimeout() {
        return this.timeout_;
    }

    public ModifyGatewayInfoRequest setTimeout(int value) {
        this.timeout_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public ModifyGatewayInfoRequest clearTimeout() {
        this.timeout_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public boolean hasRetryCount() {
        return (this.bitField0_ & 32) != 0;
    }

    public int getRetryCount() {
        return this.retryCount_;
    }

    public ModifyGatewayInfoRequest setRetryCount(int value) {
        this.retryCount_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public ModifyGatewayInfoRequest clearRetryCount() {
        this.retryCount_ = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public boolean hasPriority() {
        return (this.bitField0_ & 64) != 0;
    }

    public int getPriority() {
        return this.priority_;
    }

    public ModifyGatewayInfoRequest setPriority(int value) {
        this.priority_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public ModifyGatewayInfoRequest clearPriority() {
        this.priority_ = 0;
        this.bitField0_ &= -65;
        return this;
    }

    public boolean hasName() {
        return (this.bitField0_ & 128) != 0;
    }

    public String getName() {
        return this.name_;
    }

    public ModifyGatewayInfoRequest setName(String value) {
        // Null is refused at set time, so name_ is never null when writeTo encodes it. An empty
        // string is accepted and, with bit 128 set, is still written as a zero-length field 8.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.name_ = value;
            this.bitField0_ |= 128;
            return this;
        }
    }

    public ModifyGatewayInfoRequest clearName() {
        this.name_ = "";
        this.bitField0_ &= -129;
        return this;
    }

    public boolean hasAddress() {
        return (this.bitField0_ & 256) != 0;
    }

    public String getAddress() {
        return this.address_;
    }

    public ModifyGatewayInfoRequest setAddress(String value) {
        // Same null rule as setName; the value goes out as field 9 under bit 256.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.address_ = value;
            this.bitField0_ |= 256;
            return this;
        }
    }

    public ModifyGatewayInfoRequest clearAddress() {
        this.address_ = "";
        this.bitField0_ &= -257;
        return this;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 512) != 0;
    }

    public int getLevel() {
        return this.level_;
    }

    public ModifyGatewayInfoRequest setLevel(int value) {
        this.level_ = value;
        this.bitField0_ |= 512;
        return this;
    }

    public ModifyGatewayInfoRequest clearLevel() {
        this.level_ = 0;
        this.bitField0_ &= -513;
        return this;
    }

    public boolean hasStartHour() {
        return (this.bitField0_ & 1024) != 0;
    }

    public int getStartHour() {
        return this.startHour_;
    }

    public ModifyGatewayInfoRequest setStartHour(int value) {
        this.startHour_ = value;
        this.bitField0_ |= 1024;
        return this;
    }

    public ModifyGatewayInfoRequest clearStartHour() {
        this.startHour_ = 0;
        this.bitField0_ &= -1025;
        return this;
    }

    public boolean hasEndHour() {
        return (this.bitField0_ & 2048) != 0;
    }

    public int getEndHour() {
        return this.endHour_;
    }

    public ModifyGatewayInfoRequest setEndHour(int value) {
        this.endHour_ = value;
        this.bitField0_ |= 2048;
        return this;
    }

    public ModifyGatewayInfoRequest clearEndHour() {
        this.endHour_ = 0;
        this.bitField0_ &= -2049;
        return this;
    }

    public boolean hasPassword() {
        return (this.bitField0_ & 4096) != 0;
    }

    public String getPassword() {
        return this.password_;
    }

    public ModifyGatewayInfoRequest setPassword(String value) {
        // Same null rule; the value goes out as field 14 under bit 4096.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.password_ = value;
            this.bitField0_ |= 4096;
            return this;
        }
    }

    public ModifyGatewayInfoRequest clearPassword() {
        this.password_ = "";
        this.bitField0_ &= -4097;
        return this;
    }

    public boolean hasToken() {
        return (this.bitField0_ & 8192) != 0;
    }

    public String getToken() {
        return this.token_;
    }

    public ModifyGatewayInfoRequest setToken(String value) {
        // Same null rule; the value goes out as field 15 under bit 8192.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.token_ = value;
            this.bitField0_ |= 8192;
            return this;
        }
    }

    public ModifyGatewayInfoRequest clearToken() {
        this.token_ = "";
        this.bitField0_ &= -8193;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number, and the map sits between level (10) and
        // start hour (12).
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.mode_);
        }

        if ((this.bitField0_ & 2) != 0) {
            // Encoded as an int64 varint. A timestamp of 0 with its bit set still costs 2 bytes,
            // and computeInt64Size(2, 1000000000000L) is 7: one tag byte plus six value bytes for
            // a 40-bit number.
            output.writeInt64(2, this.timestamp_);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.type_);
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.interval_);
        }

        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.timeout_);
        }

        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.retryCount_);
        }

        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.priority_);
        }

        if ((this.bitField0_ & 128) != 0) {
            output.writeString(8, this.name_);
        }

        if ((this.bitField0_ & 256) != 0) {
            output.writeString(9, this.address_);
        }

        if ((this.bitField0_ & 512) != 0) {
            output.writeInt32(10, this.level_);
        }

        // Written whenever the map is non-null. Each entry becomes its own field-11 record with a
        // string key and a string value (type code 9 in InternalNano), and an empty map writes
        // nothing.
        if (this.attributes_ != null) {
            InternalNano.serializeMapField(output, this.attributes_, 11, 9, 9);
        }

        if ((this.bitField0_ & 1024) != 0) {
            output.writeInt32(12, this.startHour_);
        }

        if ((this.bitField0_ & 2048) != 0) {
            output.writeInt32(13, this.endHour_);
        }

        if ((this.bitField0_ & 4096) != 0) {
            output.writeString(14, this.password_);
        }

        if ((this.bitField0_ & 8192) != 0) {
            output.writeString(15, this.token_);
        }

        // Added fields go after field 15 and before super.writeTo. computeSerializedSize counts
        // the same set through addedFieldsSize.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The order does not matter for a sum. What matters is that addedFieldsSize applies the
        // same nonzero tests as writeAddedFields.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode_);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp_);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type_);
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.interval_);
        }

        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.timeout_);
        }

        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.retryCount_);
        }

        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.priority_);
        }

        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.name_);
        }

        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.address_);
        }

        if ((this.bitField0_ & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.level_);
        }

        if (this.attributes_ != null) {
            // Must use the same field number and key and value types as serializeMapField in
            // writeTo; otherwise the computed size would disagree with the bytes written.
            size += InternalNano.computeMapFieldSize(this.attributes_, 11, 9, 9);
        }

        if ((this.bitField0_ & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.startHour_);
        }

        if ((this.bitField0_ & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.endHour_);
        }

        if ((this.bitField0_ & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.password_);
        }

        if ((this.bitField0_ & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.token_);
        }

        return size;
    }

    @Override
    public ModifyGatewayInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per merge and reused for every map entry read below.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

        while(true) {
            int tag = input.readTag();
            // Tried before the switch so that tags 7208 to 7264 land in the added fields instead
            // of being skipped as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag gives 0 at the end of input, which ends the merge.
                case 0:
                    return this;
                case 8:
                    // A repeated tag overwrites the earlier value here and in every scalar and
                    // string case below.
                    this.mode_ = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.timestamp_ = input.readInt64();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.type_ = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.interval_ = input.readInt32();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.timeout_ = input.readInt32();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.retryCount_ = input.readInt32();
                    this.bitField0_ |= 32;
                    break;
                case 56:
                    this.priority_ = input.readInt32();
                    this.bitField0_ |= 64;
                    break;
                // 66 is field 8 with wire type 2 (8 << 3 | 2), a length-delimited string; 74, 114
                // and 122 are fields 9, 14 and 15 read the same way.
                case 66:
                    this.name_ = input.readString();
                    this.bitField0_ |= 128;
                    break;
                case 74:
                    this.address_ = input.readString();
                    this.bitField0_ |= 256;
                    break;
                case 80:
                    this.level_ = input.readInt32();
                    this.bitField0_ |= 512;
                    break;
                case 90:
                    // Each tag-90 record (11 << 3 | 2) holds one key/value pair, where 10 and 18
                    // are the tags of the entry's key and value (fields 1 and 2,
                    // length-delimited). A key seen again replaces its earlier value, and no
                    // presence bit is set because a non-null map marks itself.
                    this.attributes_ = InternalNano.mergeMapEntry(input, this.attributes_, mapFactory, 9, 9, null, 10, 18);
                    break;
                case 96:
                    // 96 is 12 << 3, so field 12 follows the map's field 11.
                    this.startHour_ = input.readInt32();
                    this.bitField0_ |= 1024;
                    break;
                case 104:
                    this.endHour_ = input.readInt32();
                    this.bitField0_ |= 2048;
                    break;
                case 114:
                    this.password_ = input.readString();
                    this.bitField0_ |= 4096;
                    break;
                case 122:
                    this.token_ = input.readString();
                    this.bitField0_ |= 8192;
                    break;
                default:
                    // A tag that neither mergeAddedField nor the switch claims is skipped and not
                    // kept. A false return, given for an end-group tag, stops the merge with what
                    // has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ModifyGatewayInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifyGatewayInfoRequest()).mergeFrom(input);
    }

    public static ModifyGatewayInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are malformed.
        return MessageNano.mergeFrom(new ModifyGatewayInfoRequest(), data);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int attributes = 0;

    /**
     * Like every added field, it has no presence bit, and a value of 0 is never written.
     */
    public long devId = 0L;

    /**
     * Sets no presence bit, because writeAddedFields decides by the value alone; setDevId(0)
     * therefore leaves the output the same as never calling it.
     */
    public ModifyGatewayInfoRequest setDevId(long value) {
        this.devId = value;
        return this;
    }

    public int deviceType = 0;

    public ModifyGatewayInfoRequest setDeviceType(int value) {
        this.deviceType = value;
        return this;
    }

    public int familyId = 0;

    public ModifyGatewayInfoRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public long gatewayId = 0L;

    public ModifyGatewayInfoRequest setGatewayId(long value) {
        this.gatewayId = value;
        return this;
    }

    public int modifyFlag = 0;

    public ModifyGatewayInfoRequest setModifyFlag(int value) {
        this.modifyFlag = value;
        return this;
    }

    public int paramNum = 0;

    public ModifyGatewayInfoRequest setParamNum(int value) {
        this.paramNum = value;
        return this;
    }

    /**
     * Has no setter; callers assign the public field, and only a nonzero value reaches field 908.
     */
    public int params = 0;

    /**
     * Writes fields 901 to 908 in order and leaves out zero values, so a receiver cannot tell a
     * zero from an absent value.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.attributes != 0) {
            output.writeInt32(901, this.attributes);
        }
        if (this.devId != 0) {
            // devId and gatewayId are longs and go out as int64 on fields 902 and 905.
            output.writeInt64(902, this.devId);
        }
        if (this.deviceType != 0) {
            output.writeInt32(903, this.deviceType);
        }
        if (this.familyId != 0) {
            output.writeInt32(904, this.familyId);
        }
        if (this.gatewayId != 0) {
            output.writeInt64(905, this.gatewayId);
        }
        if (this.modifyFlag != 0) {
            output.writeInt32(906, this.modifyFlag);
        }
        if (this.paramNum != 0) {
            output.writeInt32(907, this.paramNum);
        }
        if (this.params != 0) {
            output.writeInt32(908, this.params);
        }
    }

    /**
     * Mirrors writeAddedFields test for test. For example, devId 5 costs 3 bytes: a two-byte
     * varint for tag 7216 plus one value byte.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.attributes != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.attributes);
        }
        if (this.devId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.devId);
        }
        if (this.deviceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceType);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.familyId);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(905, this.gatewayId);
        }
        if (this.modifyFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.modifyFlag);
        }
        if (this.paramNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.paramNum);
        }
        if (this.params != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.params);
        }
        return size;
    }

    /**
     * Returns true when it has consumed the tag and its value, and false to let mergeFrom's switch
     * see the tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // Each tag is field << 3 with wire type 0: 901 * 8 = 7208, and each later case adds 8
            // for the next field, up to 908 * 8 = 7264.
            case 7208:
                this.attributes = input.readInt32();
                return true;
            case 7216:
                // Read as int64 to match writeInt64 on field 902; gatewayId on 905 works the same
                // way.
                this.devId = input.readInt64();
                return true;
            case 7224:
                this.deviceType = input.readInt32();
                return true;
            case 7232:
                this.familyId = input.readInt32();
                return true;
            case 7240:
                this.gatewayId = input.readInt64();
                return true;
            case 7248:
                this.modifyFlag = input.readInt32();
                return true;
            case 7256:
                this.paramNum = input.readInt32();
                return true;
            case 7264:
                this.params = input.readInt32();
                return true;
            default:
                // The false return also covers tag 0, which mergeFrom's switch turns into the end
                // of the merge.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
