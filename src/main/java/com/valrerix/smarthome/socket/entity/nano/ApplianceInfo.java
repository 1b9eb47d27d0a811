/*
 * Holds one appliance record as a protobuf-nano message and converts it to and from the protobuf
 * wire format. Twenty-four scalar and string fields are marked present by bits in hasBits, which
 * writeTo and computeSerializedSize check before emitting each field; the nested extra message and
 * the attributes map are present only when non-null. mergeFrom reads tags until the input ends and
 * sets each value along with its presence bit. Six further int and string fields (addr through
 * subId) travel as field numbers 901 to 906, are present only when non-zero or non-empty, and are
 * handled by three private helpers called from the write, size and parse paths. The setters and
 * clear methods edit the value and its presence bit together, so the next write reflects them.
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

/**
 * Extends MessageNano, which caches the size from computeSerializedSize in cachedSize; that cache
 * is why clear resets cachedSize to -1.
 */
public final class ApplianceInfo extends MessageNano {
    /**
     * Volatile so the double-checked lazy init in emptyArray publishes the shared zero-length
     * array to other threads safely.
     */
    public static volatile ApplianceInfo[] _emptyArray;
    /**
     * Has no presence bit: writeTo and computeSerializedSize send field 18 only while this is
     * non-null, and mergeFrom creates it when field 18 first arrives.
     */
    public ApplianceExtra extra;
    /**
     * Stays null until mergeFrom reads the first map entry; while null, field 24 is neither
     * written nor counted in the size.
     */
    public Map<String, Long> attributes;
    /**
     * Bit mask of which scalar and string fields are present, one bit per field from 1 (type) up
     * to 16777216 (code); extra, attributes and the six added fields have no bit here.
     */
    public int hasBits;
    public int type;
    public int brand;
    public int category;
    public int model;
    public int status;
    public String name;
    public String description;
    public String location;
    public String alias;
    public int level;
    public int version;
    public int channel;
    public int priority;
    public int mode;
    public int power;
    public long timestamp;
    public String address;
    public int state;
    public int option;
    public String token;
    public String label;
    public int count;
    public boolean enabled;
    public int sequence;
    public int code;

    /**
     * Returns one shared zero-length array, created on first call under the library-wide
     * InternalNano.LAZY_INIT_LOCK; the second null check inside the lock stops two racing threads
     * from each creating an array.
     */
    public static ApplianceInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized(InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    /**
     * The field initializers run before this body, so clear() sets the final defaults for every
     * field, including the added ones.
     */
    public ApplianceInfo() {
        this.clear();
    }

    /**
     * Puts every field back to its default (0, false, empty string or null) and drops all presence
     * bits, so afterwards writeTo emits nothing; returns this so calls can be chained.
     */
    public ApplianceInfo clear() {
        this.hasBits = 0;
        this.type = 0;
        this.brand = 0;
        this.category = 0;
        this.model = 0;
        this.status = 0;
        this.name = "";
        this.description = "";
        this.location = "";
        this.alias = "";
        this.level = 0;
        this.version = 0;
        this.channel = 0;
        this.priority = 0;
        this.mode = 0;
        this.power = 0;
        this.timestamp = 0L;
        this.address = "";
        // Null rather than an empty ApplianceExtra, so a cleared message writes no field 18.
        this.extra = null;
        this.state = 0;
        this.option = 0;
        this.token = "";
        this.label = "";
        this.count = 0;
        this.attributes = null;
        this.enabled = false;
        this.sequence = 0;
        this.code = 0;
        // These six fields carry presence only through their values, so resetting them to 0 or ""
        // is enough to keep them out of the output.
        this.addr = 0;
        this.created = 0;
        this.deviceId = 0;
        this.gatewayId = 0;
        this.manufacturer = "";
        this.subId = 0;
        // Sets the MessageNano size cache to -1, its not-yet-computed marker, so a stale size is
        // not reused after the fields change.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes each present field in ascending field-number order from 1 to 27, then fields 901 to
     * 906. Each scalar is guarded by its hasBits flag, so a field set to 0 through its setter is
     * still written. The checks must match computeSerializedSize one for one, or the size reported
     * for the message would differ from the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.type);
        }

        if ((this.hasBits & 2) != 0) {
            output.writeInt32(2, this.brand);
        }

        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.category);
        }

        if ((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.model);
        }

        if ((this.hasBits & 16) != 0) {
            output.writeInt32(5, this.status);
        }

        if ((this.hasBits & 32) != 0) {
            output.writeString(6, this.name);
        }

        if ((this.hasBits & 64) != 0) {
            output.writeString(7, this.description);
        }

        if ((this.hasBits & 128) != 0) {
            output.writeString(8, this.location);
        }

        if ((this.hasBits & 256) != 0) {
            output.writeString(9, this.alias);
        }

        if ((this.hasBits & 512) != 0) {
            output.writeInt32(10, this.level);
        }

        if ((this.hasBits & 1024) != 0) {
            output.writeInt32(11, this.version);
        }

        if ((this.hasBits & 2048) != 0) {
            output.writeInt32(12, this.channel);
        }

        if ((this.hasBits & 4096) != 0) {
            output.writeInt32(13, this.priority);
        }

        if ((this.hasBits & 8192) != 0) {
            output.writeInt32(14, this.mode);
        }

        if ((this.hasBits & 16384) != 0) {
            output.writeInt32(15, this.power);
        }

        // The char literal is used as an int mask here; it is the same timestamp bit that
        // clearTimestamp removes with -32769.
        if ((this.hasBits & '耀') != 0) {
            output.writeInt64(16, this.timestamp);
        }

        if ((this.hasBits & 65536) != 0) {
            output.writeString(17, this.address);
        }

        // Sent as a length-delimited nested message whenever extra exists, even if every field
        // inside it is unset.
        if (this.extra != null) {
            output.writeMessage(18, this.extra);
        }

        if ((this.hasBits & 131072) != 0) {
            output.writeInt32(19, this.state);
        }

        if ((this.hasBits & 262144) != 0) {
            output.writeInt32(20, this.option);
        }

        if ((this.hasBits & 524288) != 0) {
            output.writeString(21, this.token);
        }

        if ((this.hasBits & 1048576) != 0) {
            output.writeString(22, this.label);
        }

        if ((this.hasBits & 2097152) != 0) {
            output.writeInt32(23, this.count);
        }

        // 9 and 3 are the protobuf descriptor type codes for string and int64, matching
        // Map<String, Long>; each entry goes out as its own field-24 record.
        if (this.attributes != null) {
            InternalNano.serializeMapField(output, this.attributes, 24, 9, 3);
        }

        if ((this.hasBits & 4194304) != 0) {
            output.writeBool(25, this.enabled);
        }

        if ((this.hasBits & 8388608) != 0) {
            output.writeInt32(26, this.sequence);
        }

        if ((this.hasBits & 16777216) != 0) {
            output.writeInt32(27, this.code);
        }

        // The added fields come after field 27, so field numbers stay in ascending order in the
        // output.
        writeAddedFields(output);
        // Called last so anything the MessageNano base writes follows this class's own fields.
        super.writeTo(output);
    }

    /**
     * Adds up the encoded byte count of exactly the fields writeTo emits, using the same presence
     * checks. For example, type = 5 with only bit 1 set gives one tag byte plus one varint byte, 2
     * bytes; a negative int32 is sign-extended and takes 10 value bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The base size comes first, then the 901 to 906 group; field 901 alone with addr = 1 adds
        // 3 bytes, because its tag 7208 needs two varint bytes.
        size += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }

        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.brand);
        }

        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.category);
        }

        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.model);
        }

        if ((this.hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }

        if ((this.hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.name);
        }

        if ((this.hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.description);
        }

        if ((this.hasBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.location);
        }

        if ((this.hasBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.alias);
        }

        if ((this.hasBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.level);
        }

        if ((this.hasBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.version);
        }

        if ((this.hasBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.channel);
        }

        if ((this.hasBits & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.priority);
        }

        if ((this.hasBits & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.mode);
        }

        if ((this.hasBits & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.power);
        }

        // Field 16 is the first whose tag (16 << 3 = 128) needs two bytes, so it costs one byte
        // more than the fields before it.
        if ((this.hasBits & '耀') != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(16, this.timestamp);
        }

        if ((this.hasBits & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.address);
        }

        if (this.extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(18, this.extra);
        }

        if ((this.hasBits & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.state);
        }

        if ((this.hasBits & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.option);
        }

        if ((this.hasBits & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.token);
        }

        if ((this.hasBits & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.label);
        }

        if ((this.hasBits & 2097152) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.count);
        }

        // Uses the same key and value type codes (9 and 3) as the serializeMapField call in
        // writeTo, so the size matches the bytes written.
        if (this.attributes != null) {
            size += InternalNano.computeMapFieldSize(this.attributes, 24, 9, 3);
        }

        if ((this.hasBits & 4194304) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(25, this.enabled);
        }

        if ((this.hasBits & 8388608) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(26, this.sequence);
        }

        if ((this.hasBits & 16777216) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(27, this.code);
        }

        return size;
    }

    /**
     * Reads tags one by one until the end of input or an end-group tag. Each tag is (field number
     * << 3) | wire type, so a known field is recognized by its full tag value. Values read here
     * replace the current ones and set their presence bits, and nothing is cleared first, so
     * merging into a filled message keeps any field the input lacks.
     */
    @Override
    public ApplianceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per merge and handed to every mergeMapEntry call, which uses it to create
        // the map when the first entry arrives.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

        while(true) {
            while(true) {
                // readTag returns 0 once the input is used up, which case 0 turns into a normal
                // return.
                int tag = input.readTag();
            // The added fields are tried before the switch; their tags (7208 to 7248) would
            // otherwise reach the default branch and be skipped as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
                switch(tag) {
                    // Tag 0 means end of input, so the merged message is returned.
                    case 0:
                        return this;
                    // Tag 8 = field 1 << 3 with wire type 0 (varint); every varint case follows
                    // the same rule, for example 16 for field 2 and 216 for field 27.
                    case 8:
                        this.type = input.readInt32();
                        this.hasBits |= 1;
                        break;
                    case 16:
                        this.brand = input.readInt32();
                        this.hasBits |= 2;
                        break;
                    case 24:
                        this.category = input.readInt32();
                        this.hasBits |= 4;
                        break;
                    case 32:
                        this.model = input.readInt32();
                        this.hasBits |= 8;
                        break;
                    case 40:
                        this.status = input.readInt32();
                        this.hasBits |= 16;
                        break;
                    // Tag 50 = field 6 << 3 = 48, plus wire type 2 (length-delimited), which all
                    // the string fields use.
                    case 50:
                        this.name = input.readString();
                        this.hasBits |= 32;
                        break;
                    case 58:
                        this.description = input.readString();
                        this.hasBits |= 64;
                        break;
                    case 66:
                        this.location = input.readString();
                        this.hasBits |= 128;
                        break;
                    case 74:
                        this.alias = input.readString();
                        this.hasBits |= 256;
                        break;
                    case 80:
                        this.level = input.readInt32();
                        this.hasBits |= 512;
                        break;
                    case 88:
                        this.version = input.readInt32();
                        this.hasBits |= 1024;
                        break;
                    case 96:
                        this.channel = input.readInt32();
                        this.hasBits |= 2048;
                        break;
                    case 104:
                        this.priority = input.readInt32();
                        this.hasBits |= 4096;
                        break;
                    // Tag 112 is field 14. Only the values 0 to 3 are kept; for any other value
                    // the varint is still read, so the stream stays aligned, but mode and its
                    // presence bit stay as they were.
                    case 112:
                        // unknown enum values for mode are ignored
                        int value = input.readInt32();
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                this.mode = value;
                                this.hasBits |= 8192;
                            default:
                                break;
                        }
                        break;
                    case 120:
                        this.power = input.readInt32();
                        this.hasBits |= 16384;
                        break;
                    // Field 16 is the only int64 field; readInt64 accepts the full 64-bit varint
                    // range.
                    case 128:
                        this.timestamp = input.readInt64();
                        this.hasBits |= '耀';
                        break;
                    case 138:
                        this.address = input.readString();
                        this.hasBits |= 65536;
                        break;
                    // A second field-18 record merges into the existing extra rather than
                    // replacing it, because readMessage reads into the same instance.
                    case 146:
                        if (this.extra == null) {
                            this.extra = new ApplianceExtra();
                        }

                        input.readMessage(this.extra);
                        break;
                    case 152:
                        this.state = input.readInt32();
                        this.hasBits |= 131072;
                        break;
                    case 160:
                        this.option = input.readInt32();
                        this.hasBits |= 262144;
                        break;
                    case 170:
                        this.token = input.readString();
                        this.hasBits |= 524288;
                        break;
                    case 178:
                        this.label = input.readString();
                        this.hasBits |= 1048576;
                        break;
                    case 184:
                        this.count = input.readInt32();
                        this.hasBits |= 2097152;
                        break;
                    // Tag 194 = field 24 with wire type 2. Each record holds one key/value pair;
                    // 10 and 16 are the entry's key tag (field 1, length-delimited) and value tag
                    // (field 2, varint). mergeMapEntry adds the pair to the map, creating it if it
                    // is null, and returns the map, so it must be assigned back.
                    case 194:
                        this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory, 9, 3, null, 10, 16);
                        break;
                    case 200:
                        this.enabled = input.readBool();
                        this.hasBits |= 4194304;
                        break;
                    case 208:
                        this.sequence = input.readInt32();
                        this.hasBits |= 8388608;
                        break;
                    case 216:
                        this.code = input.readInt32();
                        this.hasBits |= 16777216;
                        break;
                    // Skips any other field by its wire type so later fields can still be read;
                    // parseUnknownField returns false for an end-group tag, which ends this
                    // message.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }
    }

    /**
     * Builds a fresh message and merges the whole byte array into it; malformed bytes end in
     * InvalidProtocolBufferNanoException rather than a partly filled result.
     */
    public static ApplianceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceInfo(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or an end-group tag, leaving the stream
     * positioned after the last field read.
     */
    public static ApplianceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ApplianceInfo()).mergeFrom(input);
    }

    public int getPower() {
        return this.power;
    }

    /**
     * Like every setter here, it stores the value and sets the field's bit, so even 0 is written
     * by writeTo afterwards.
     */
    public ApplianceInfo setPower(int value) {
        this.power = value;
        this.hasBits |= 16384;
        return this;
    }

    public boolean hasPower() {
        return (this.hasBits & 16384) != 0;
    }

    public int getBrand() {
        return this.brand;
    }

    public ApplianceInfo setBrand(int value) {
        this.brand = value;
        this.hasBits |= 2;
        return this;
    }

    public boolean hasBrand() {
        return (this.hasBits & 2) != 0;
    }

    /**
     * -3 is ~2, so only the brand bit is removed; for example hasBits 10 (brand and model) becomes
     * 8 (model only).
     */
    public ApplianceInfo clearBrand() {
        this.brand = 0;
        this.hasBits &= -3;
        return this;
    }

    public boolean hasModel() {
        return (this.hasBits & 8) != 0;
    }

    public ApplianceInfo clearModel() {
        this.model = 0;
        this.hasBits &= -9;
        return this;
    }

    public int getChannel() {
        return this.channel;
    }

    public ApplianceInfo setChannel(int value) {
        this.channel = value;
        this.hasBits |= 2048;
        return this;
    }

    public boolean hasChannel() {
        return (this.hasBits & 2048) != 0;
    }

    public ApplianceInfo clearAlias() {
        this.alias = "";
        this.hasBits &= -257;
        return this;
    }

    public boolean hasAlias() {
        return (this.hasBits & 256) != 0;
    }

    public int getType() {
        return this.type;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * String setters reject null with NullPointerException, so the string fields are never null
     * and writeString is never handed null.
     */
    public ApplianceInfo setAddress(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.address = value;
            this.hasBits |= 65536;
            return this;
        }
    }

    public ApplianceInfo clearAddress() {
        this.address = "";
        this.hasBits &= -65537;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & '耀') != 0;
    }

    public String getDescription() {
        return this.description;
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * -32769 is the inverse of the timestamp bit that writeTo tests with the char literal mask.
     */
    public ApplianceInfo clearTimestamp() {
        this.timestamp = 0L;
        this.hasBits &= -32769;
        return this;
    }

    public boolean hasVersion() {
        return (this.hasBits & 1024) != 0;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean hasLabel() {
        return (this.hasBits & 1048576) != 0;
    }

    public ApplianceInfo clearLabel() {
        this.label = "";
        this.hasBits &= -1048577;
        return this;
    }

    public ApplianceInfo setLabel(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.label = value;
            this.hasBits |= 1048576;
            return this;
        }
    }

    public ApplianceInfo setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.description = value;
            this.hasBits |= 64;
            return this;
        }
    }

    public int getCode() {
        return this.code;
    }

    public ApplianceInfo clearCode() {
        this.code = 0;
        this.hasBits &= -16777217;
        return this;
    }

    public ApplianceInfo setLevel(int value) {
        this.level = value;
        this.hasBits |= 512;
        return this;
    }

    public String getAddress() {
        return this.address;
    }

    public boolean hasCount() {
        return (this.hasBits & 2097152) != 0;
    }

    public boolean hasCode() {
        return (this.hasBits & 16777216) != 0;
    }

    public ApplianceInfo setVersion(int value) {
        this.version = value;
        this.hasBits |= 1024;
        return this;
    }

    public boolean hasPriority() {
        return (this.hasBits & 4096) != 0;
    }

    public ApplianceInfo clearPriority() {
        this.priority = 0;
        this.hasBits &= -4097;
        return this;
    }

    public ApplianceInfo clearStatus() {
        this.status = 0;
        this.hasBits &= -17;
        return this;
    }

    public boolean hasStatus() {
        return (this.hasBits & 16) != 0;
    }

    public int getCount() {
        return this.count;
    }

    public ApplianceInfo setOption(int value) {
        this.option = value;
        this.hasBits |= 262144;
        return this;
    }

    public ApplianceInfo clearCategory() {
        this.category = 0;
        this.hasBits &= -5;
        return this;
    }

    public String getToken() {
        return this.token;
    }

    public ApplianceInfo clearToken() {
        this.token = "";
        this.hasBits &= -524289;
        return this;
    }

    public boolean hasToken() {
        return (this.hasBits & 524288) != 0;
    }

    public ApplianceInfo setAlias(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.alias = value;
            this.hasBits |= 256;
            return this;
        }
    }

    public boolean hasCategory() {
        return (this.hasBits & 4) != 0;
    }

    public ApplianceInfo setType(int value) {
        this.type = value;
        this.hasBits |= 1;
        return this;
    }

    public boolean hasEnabled() {
        return (this.hasBits & 4194304) != 0;
    }

    public ApplianceInfo setStatus(int value) {
        this.status = value;
        this.hasBits |= 16;
        return this;
    }

    public boolean hasDescription() {
        return (this.hasBits & 64) != 0;
    }

    public ApplianceInfo clearLocation() {
        this.location = "";
        this.hasBits &= -129;
        return this;
    }

    public boolean hasLocation() {
        return (this.hasBits & 128) != 0;
    }

    public ApplianceInfo clearDescription() {
        this.description = "";
        this.hasBits &= -65;
        return this;
    }

    public int getCategory() {
        return this.category;
    }

    public String getName() {
        return this.name;
    }

    public ApplianceInfo clearPower() {
        this.power = 0;
        this.hasBits &= -16385;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public ApplianceInfo setTimestamp(long value) {
        this.timestamp = value;
        this.hasBits |= '耀';
        return this;
    }

    public String getLocation() {
        return this.location;
    }

    public ApplianceInfo setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.name = value;
            this.hasBits |= 32;
            return this;
        }
    }

    /**
     * Clears the channel field and its bit 2048 (-2049 is ~2048).
     */
    public ApplianceInfo clearChannelValue() {
        this.channel = 0;
        this.hasBits &= -2049;
        return this;
    }

    public int getModel() {
        return this.model;
    }

    public boolean hasOption() {
        return (this.hasBits & 262144) != 0;
    }

    public ApplianceInfo setModel(int value) {
        this.model = value;
        this.hasBits |= 8;
        return this;
    }

    public ApplianceInfo clearOption() {
        this.option = 0;
        this.hasBits &= -262145;
        return this;
    }

    public boolean hasState() {
        return (this.hasBits & 131072) != 0;
    }

    public int getState() {
        return this.state;
    }

    public boolean hasAddress() {
        return (this.hasBits & 65536) != 0;
    }

    public ApplianceInfo setSequence(int value) {
        this.sequence = value;
        this.hasBits |= 8388608;
        return this;
    }

    public boolean hasMode() {
        return (this.hasBits & 8192) != 0;
    }

    public ApplianceInfo setCount(int value) {
        this.count = value;
        this.hasBits |= 2097152;
        return this;
    }

    public int getVersion() {
        return this.version;
    }

    /**
     * Sets bit 4194304 as well as the value, so an explicit false is still written as field 25.
     */
    public ApplianceInfo setEnabled(boolean value) {
        this.enabled = value;
        this.hasBits |= 4194304;
        return this;
    }

    public int getSequence() {
        return this.sequence;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Unlike setEnabled(false), this also drops the presence bit, so field 25 is left out
     * entirely.
     */
    public ApplianceInfo clearEnabled() {
        this.enabled = false;
        this.hasBits &= -4194305;
        return this;
    }

    public String getAlias() {
        return this.alias;
    }

    public ApplianceInfo setState(int value) {
        this.state = value;
        this.hasBits |= 131072;
        return this;
    }

    public ApplianceInfo clearMode() {
        this.mode = 0;
        this.hasBits &= -8193;
        return this;
    }

    public ApplianceInfo clearCount() {
        this.count = 0;
        this.hasBits &= -2097153;
        return this;
    }

    public ApplianceInfo setLocation(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.location = value;
            this.hasBits |= 128;
            return this;
        }
    }

    public ApplianceInfo setCode(int value) {
        this.code = value;
        this.hasBits |= 16777216;
        return this;
    }

    public ApplianceInfo clearName() {
        this.name = "";
        this.hasBits &= -33;
        return this;
    }

    public boolean hasName() {
        return (this.hasBits & 32) != 0;
    }

    public int getPriority() {
        return this.priority;
    }

    public ApplianceInfo setPriority(int value) {
        this.priority = value;
        this.hasBits |= 4096;
        return this;
    }

    public ApplianceInfo setCategory(int value) {
        this.category = value;
        this.hasBits |= 4;
        return this;
    }

    public ApplianceInfo clearVersion() {
        this.version = 0;
        this.hasBits &= -1025;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public ApplianceInfo clearState() {
        this.state = 0;
        this.hasBits &= -131073;
        return this;
    }

    public int getOption() {
        return this.option;
    }

    public ApplianceInfo setToken(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.token = value;
            this.hasBits |= 524288;
            return this;
        }
    }

    public ApplianceInfo clearSequence() {
        this.sequence = 0;
        this.hasBits &= -8388609;
        return this;
    }

    public ApplianceInfo clearLevel() {
        this.level = 0;
        this.hasBits &= -513;
        return this;
    }

    public boolean hasLevel() {
        return (this.hasBits & 512) != 0;
    }

    public boolean hasSequence() {
        return (this.hasBits & 8388608) != 0;
    }

    public ApplianceInfo clearType() {
        this.type = 0;
        this.hasBits &= -2;
        return this;
    }

    public boolean hasType() {
        return (this.hasBits & 1) != 0;
    }

    /**
     * Stores any int and marks it present, whereas mergeFrom keeps only parsed values 0 to 3.
     */
    public ApplianceInfo setMode(int value) {
        this.mode = value;
        this.hasBits |= 8192;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int addr = 0;

    /**
     * addr and the five fields after it have no presence bits; they count as set only when
     * non-zero, or for manufacturer non-empty.
     */
    public int getAddr() {
        return this.addr;
    }

    public int created = 0;

    public int getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public String manufacturer = "";

    public String getManufacturer() {
        return this.manufacturer;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    /**
     * Writes fields 901 to 906 in order, skipping any that hold 0 or an empty string, so a value
     * explicitly set to 0 is never sent and a receiver reads it back as the default.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.addr != 0) {
            output.writeInt32(901, this.addr);
        }
        if (this.created != 0) {
            output.writeInt32(902, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(904, this.gatewayId);
        }
        // The null check keeps writeString from being handed null, since this field is public and
        // has no setter that rejects null.
        if (this.manufacturer != null && !this.manufacturer.isEmpty()) {
            output.writeString(905, this.manufacturer);
        }
        if (this.subId != 0) {
            output.writeInt32(906, this.subId);
        }
    }

    /**
     * Mirrors the checks in writeAddedFields exactly; changing one without the other makes
     * computeSerializedSize disagree with the bytes writeTo produces.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.addr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.addr);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceId);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.gatewayId);
        }
        if (this.manufacturer != null && !this.manufacturer.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(905, this.manufacturer);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.subId);
        }
        return size;
    }

    /**
     * Returns true when the tag belongs to one of fields 901 to 906 and its value has been read,
     * which tells mergeFrom to go on to the next tag; otherwise it reads nothing and returns false
     * so the main switch handles the tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 = 901 << 3 with wire type 0; each later varint tag adds 8 for the next field
            // number.
            case 7208:
                this.addr = input.readInt32();
                return true;
            case 7216:
                this.created = input.readInt32();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            case 7232:
                this.gatewayId = input.readInt32();
                return true;
            // 7242 = 905 << 3 = 7240 plus wire type 2, because manufacturer is a length-delimited
            // string.
            case 7242:
                this.manufacturer = input.readString();
                return true;
            case 7248:
                this.subId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
