/*
 * Carries one scene action as seventeen optional numbered fields, a string-to-long map and two
 * extra fields, and moves it between the protobuf nano wire format and an Android Parcel. The
 * seventeen scalars follow the presence-bit pattern: setters and mergeFrom raise a bit in
 * bitField0_, and computeSerializedSize and writeTo emit a field only when its bit is set.
 * actionId and mode sit outside that scheme as fields 901 and 914, are sent only when non-zero,
 * and are handled by three private helpers that computeSerializedSize, mergeFrom and writeTo each
 * call. The alias accessors at the end read and write the same storage under other names, so
 * several of them overwrite one another.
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

public final class SceneActionInfo extends MessageNano implements Parcelable {
    public static volatile SceneActionInfo[] _emptyArray;
    // Presence bits of the optional fields
    public int bitField0_;
    public long startTime;
    public int type;
    public long duration;
    public int value;
    public int repeat;
    public int status;
    public int level;
    public int priority;
    public String name;
    public int code;
    public int count;
    public int offset;
    public int flags;
    public String title;
    public int size;
    public String description;
    public int extra;
    /**
     * Field 18, keyed by string with long values, has no presence bit. null is what marks it
     * absent, and clear() sets it back to null rather than to an empty map.
     */
    public Map<String, Long> props;

    public SceneActionInfo() {
        this.clear();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. The Parcel carries no field
     * names, so any change to the order or types in one method must be mirrored in the other, or
     * every later value is misread.
     */
    public SceneActionInfo(Parcel in) {
        // Restoring the presence mask first means has*() and the wire-format output of the copy
        // match the original's.
        this.bitField0_ = in.readInt();
        this.startTime = in.readLong();
        this.type = in.readInt();
        this.duration = in.readLong();
        this.value = in.readInt();
        this.repeat = in.readInt();
        this.status = in.readInt();
        this.level = in.readInt();
        this.priority = in.readInt();
        this.name = in.readString();
        this.code = in.readInt();
        this.count = in.readInt();
        this.offset = in.readInt();
        this.flags = in.readInt();
        this.title = in.readString();
        this.size = in.readInt();
        this.description = in.readString();
        this.extra = in.readInt();
        this.actionId = in.readInt();
        this.mode = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The presence mask goes first so that the reading constructor restores it before the
        // values it describes.
        dest.writeInt(this.bitField0_);
        dest.writeLong(this.startTime);
        dest.writeInt(this.type);
        dest.writeLong(this.duration);
        dest.writeInt(this.value);
        dest.writeInt(this.repeat);
        dest.writeInt(this.status);
        dest.writeInt(this.level);
        dest.writeInt(this.priority);
        dest.writeString(this.name);
        dest.writeInt(this.code);
        dest.writeInt(this.count);
        dest.writeInt(this.offset);
        // Inside this method the bare name flags is the Parcel-flags parameter, so this.flags is
        // needed to write the stored field 13.
        dest.writeInt(this.flags);
        dest.writeString(this.title);
        dest.writeInt(this.size);
        dest.writeString(this.description);
        dest.writeInt(this.extra);
        dest.writeInt(this.actionId);
        dest.writeLong(this.mode);
    }

    @Override
    public int describeContents() {
        // 0 means the written content holds no file descriptors.
        return 0;
    }

    public static final Creator<SceneActionInfo> CREATOR = new Creator<SceneActionInfo>() {
        @Override
        public SceneActionInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which sets each field from the Parcel instead
            // of calling clear().
            return new SceneActionInfo(in);
        }

        @Override
        public SceneActionInfo[] newArray(int size) {
            return new SceneActionInfo[size];
        }
    };

    public static SceneActionInfo[] emptyArray() {
        // Uses the same double-checked, lock-guarded lazy creation as the other messages, so one
        // shared empty array is handed out.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SceneActionInfo[0];
                }
            }
        }

        return _emptyArray;
    }

    public SceneActionInfo clear() {
        this.bitField0_ = 0;
        this.startTime = 0L;
        this.type = 0;
        this.duration = 0L;
        this.value = 0;
        this.repeat = 0;
        this.status = 0;
        this.level = 0;
        this.priority = 0;
        this.name = "";
        this.code = 0;
        this.count = 0;
        this.offset = 0;
        this.flags = 0;
        this.title = "";
        this.size = 0;
        this.description = "";
        this.extra = 0;
        // actionId and mode are reset here even though they have no presence bit; at 0 neither is
        // written.
        this.actionId = 0;
        this.mode = 0L;
        this.props = null;
        // -1 forces the next size request to recompute instead of reusing a stale length.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // actionId and mode are counted first. Because this is a sum, their position need not
        // match writeTo; only their presence tests must match writeAddedFields.
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.startTime);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.duration);
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.value);
        }

        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.repeat);
        }

        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.status);
        }

        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.level);
        }

        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.priority);
        }

        if ((this.bitField0_ & 256) != 0) {
            // String size covers the tag, the length prefix and the UTF-8 bytes, so an empty name
            // with its bit set still costs 2 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(9, this.name);
        }

        if ((this.bitField0_ & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.code);
        }

        if ((this.bitField0_ & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.count);
        }

        if ((this.bitField0_ & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.offset);
        }

        if ((this.bitField0_ & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.flags);
        }

        if ((this.bitField0_ & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.title);
        }

        if ((this.bitField0_ & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.size);
        }

        if ((this.bitField0_ & 32768) != 0) {
            // Field 16 needs a two-byte tag because (16 << 3) | 2 = 130 is above 127, so
            // description and extra each carry one more tag byte than fields 1 to 15.
            size += CodedOutputByteBufferNano.computeStringSize(16, this.description);
        }

        if ((this.bitField0_ & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, this.extra);
        }

        if (this.props != null) {
            // 9 and 3 are the protobuf type codes for a string key and an int64 value, matching
            // Map<String, Long>. Each entry is sized as a nested message under field 18.
            size += InternalNano.computeMapFieldSize(this.props, 18, 9, 3);
        }

        return size;
    }

    @Override
    public SceneActionInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The map factory is fetched once per call and used by every field-18 entry to create or
        // update props.
        MapFactories.MapFactory factory = MapFactories.getMapFactory();

        while (true) {
            int tag = input.readTag();
            // The two extra tags are tried before the switch; without this check they would reach
            // the default branch and be skipped as unknown.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // Tags are (field << 3) | wire type: 8 is field 1 as a varint, 74 is field 9 as a
            // length-delimited string, and 130 and 136 are fields 16 and 17.
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.startTime = input.readInt64();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.type = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.duration = input.readInt64();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.value = input.readInt32();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.repeat = input.readInt32();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.status = input.readInt32();
                    this.bitField0_ |= 32;
                    break;
                case 56:
                    this.level = input.readInt32();
                    this.bitField0_ |= 64;
                    break;
                case 64:
                    this.priority = input.readInt32();
                    this.bitField0_ |= 128;
                    break;
                case 74:
                    this.name = input.readString();
                    this.bitField0_ |= 256;
                    break;
                case 80:
                    this.code = input.readInt32();
                    this.bitField0_ |= 512;
                    break;
                case 88:
                    this.count = input.readInt32();
                    this.bitField0_ |= 1024;
                    break;
                case 96:
                    this.offset = input.readInt32();
                    this.bitField0_ |= 2048;
                    break;
                case 104:
                    this.flags = input.readInt32();
                    this.bitField0_ |= 4096;
                    break;
                case 114:
                    this.title = input.readString();
                    this.bitField0_ |= 8192;
                    break;
                case 120:
                    this.size = input.readInt32();
                    this.bitField0_ |= 16384;
                    break;
                case 130:
                    this.description = input.readString();
                    this.bitField0_ |= 32768;
                    break;
                case 136:
                    this.extra = input.readInt32();
                    this.bitField0_ |= 65536;
                    break;
                case 146:
                    // Each field-18 occurrence is one map entry, with key tag 10 (field 1,
                    // length-delimited) and value tag 16 (field 2, varint). props is created on
                    // first use, a repeated key replaces the earlier value, and the result is
                    // assigned back because the map may be new.
                    this.props = InternalNano.mergeMapEntry(input, this.props, factory, 9, 3, null, 10, 16);
                    break;
                default:
                    // Unknown tags are skipped; apart from tag 0, only an end-group tag ends the
                    // loop.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.startTime);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.type);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt64(3, this.duration);
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.value);
        }

        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.repeat);
        }

        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.status);
        }

        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.level);
        }

        if ((this.bitField0_ & 128) != 0) {
            output.writeInt32(8, this.priority);
        }

        if ((this.bitField0_ & 256) != 0) {
            output.writeString(9, this.name);
        }

        if ((this.bitField0_ & 512) != 0) {
            output.writeInt32(10, this.code);
        }

        if ((this.bitField0_ & 1024) != 0) {
            output.writeInt32(11, this.count);
        }

        if ((this.bitField0_ & 2048) != 0) {
            output.writeInt32(12, this.offset);
        }

        if ((this.bitField0_ & 4096) != 0) {
            output.writeInt32(13, this.flags);
        }

        if ((this.bitField0_ & 8192) != 0) {
            output.writeString(14, this.title);
        }

        if ((this.bitField0_ & 16384) != 0) {
            output.writeInt32(15, this.size);
        }

        if ((this.bitField0_ & 32768) != 0) {
            output.writeString(16, this.description);
        }

        if ((this.bitField0_ & 65536) != 0) {
            output.writeInt32(17, this.extra);
        }

        if (this.props != null) {
            // Writes one length-delimited field-18 entry per map pair, using the same key and
            // value types that computeSerializedSize counted.
            InternalNano.serializeMapField(output, this.props, 18, 9, 3);
        }

        // Fields 901 and 914 come after the numbered fields and before the base class output. The
        // bytes written must equal what addedFieldsSize counted, since the output buffer is sized
        // from computeSerializedSize.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public static SceneActionInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses the whole array into a fresh instance, so the extra fields and the map start from
        // their cleared defaults.
        return MessageNano.mergeFrom(new SceneActionInfo(), data);
    }

    public static SceneActionInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SceneActionInfo()).mergeFrom(input);
    }

    public long getStartTime() {
        return this.startTime;
    }

    public SceneActionInfo setStartTime(long value) {
        this.startTime = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasStartTime() {
        return (this.bitField0_ & 1) != 0;
    }

    public SceneActionInfo clearStartTime() {
        this.startTime = 0L;
        // -2 is ~1, so only bit 0 is cleared. Each clear method below uses the complement of its
        // own bit the same way; for example, -65537 is ~65536 for extra.
        this.bitField0_ &= -2;
        return this;
    }

    public int getType() {
        return this.type;
    }

    public SceneActionInfo setType(int value) {
        this.type = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasType() {
        return (this.bitField0_ & 2) != 0;
    }

    public SceneActionInfo clearType() {
        this.type = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public long getDuration() {
        return this.duration;
    }

    public SceneActionInfo setDuration(long value) {
        this.duration = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasDuration() {
        return (this.bitField0_ & 4) != 0;
    }

    public SceneActionInfo clearDuration() {
        this.duration = 0L;
        this.bitField0_ &= -5;
        return this;
    }

    public int getValue() {
        return this.value;
    }

    public SceneActionInfo setValue(int value) {
        this.value = value;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 8) != 0;
    }

    public SceneActionInfo clearValue() {
        this.value = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public int getRepeat() {
        return this.repeat;
    }

    public SceneActionInfo setRepeat(int value) {
        this.repeat = value;
        this.bitField0_ |= 16;
        return this;
    }

    public boolean hasRepeat() {
        return (this.bitField0_ & 16) != 0;
    }

    public SceneActionInfo clearRepeat() {
        this.repeat = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public SceneActionInfo setStatus(int value) {
        this.status = value;
        this.bitField0_ |= 32;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 32) != 0;
    }

    public SceneActionInfo clearStatus() {
        this.status = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public SceneActionInfo setLevel(int value) {
        this.level = value;
        this.bitField0_ |= 64;
        return this;
    }

    public boolean hasLevel() {
        return (this.bitField0_ & 64) != 0;
    }

    public SceneActionInfo clearLevel() {
        this.level = 0;
        this.bitField0_ &= -65;
        return this;
    }

    public int getPriority() {
        return this.priority;
    }

    public SceneActionInfo setPriority(int value) {
        this.priority = value;
        this.bitField0_ |= 128;
        return this;
    }

    public boolean hasPriority() {
        return (this.bitField0_ & 128) != 0;
    }

    public SceneActionInfo clearPriority() {
        this.priority = 0;
        this.bitField0_ &= -129;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public SceneActionInfo setName(String value) {
        // A null argument is refused before anything changes, so the field and its presence bit
        // keep their old values; setTitle and setDescription apply the same rule.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.name = value;
            this.bitField0_ |= 256;
            return this;
        }
    }

    public boolean hasName() {
        return (this.bitField0_ & 256) != 0;
    }

    public SceneActionInfo clearName() {
        // The string goes back to empty rather than null, matching what clear() leaves.
        this.name = "";
        this.bitField0_ &= -257;
        return this;
    }

    public int getCode() {
        return this.code;
    }

    public SceneActionInfo setCode(int value) {
        this.code = value;
        this.bitField0_ |= 512;
        return this;
    }

    public boolean hasCode() {
        return (this.bitField0_ & 512) != 0;
    }

    public SceneActionInfo clearCode() {
        this.code = 0;
        this.bitField0_ &= -513;
        return this;
    }

    public int getCount() {
        return this.count;
    }

    public SceneActionInfo setCount(int value) {
        this.count = value;
        this.bitField0_ |= 1024;
        return this;
    }

    public boolean hasCount() {
        return (this.bitField0_ & 1024) != 0;
    }

    public SceneActionInfo clearCount() {
        this.count = 0;
        this.bitField0_ &= -1025;
        return this;
    }

    public int getOffset() {
        return this.offset;
    }

    public SceneActionInfo setOffset(int value) {
        this.offset = value;
        this.bitField0_ |= 2048;
        return this;
    }

    public boolean hasOffset() {
        return (this.bitField0_ & 2048) != 0;
    }

    public SceneActionInfo clearOffset() {
        this.offset = 0;
        this.bitField0_ &= -2049;
        return this;
    }

    public int getFlags() {
        return this.flags;
    }

    public SceneActionInfo setFlags(int value) {
        this.flags = value;
        this.bitField0_ |= 4096;
        return this;
    }

    public boolean hasFlags() {
        return (this.bitField0_ & 4096) != 0;
    }

    public SceneActionInfo clearFlags() {
        this.flags = 0;
        this.bitField0_ &= -4097;
        return this;
    }

    public String getTitle() {
        return this.title;
    }

    public SceneActionInfo setTitle(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.title = value;
            this.bitField0_ |= 8192;
            return this;
        }
    }

    public boolean hasTitle() {
        return (this.bitField0_ & 8192) != 0;
    }

    public SceneActionInfo clearTitle() {
        this.title = "";
        this.bitField0_ &= -8193;
        return this;
    }

    public int getSize() {
        return this.size;
    }

    public SceneActionInfo setSize(int value) {
        this.size = value;
        this.bitField0_ |= 16384;
        return this;
    }

    public boolean hasSize() {
        return (this.bitField0_ & 16384) != 0;
    }

    public SceneActionInfo clearSize() {
        this.size = 0;
        this.bitField0_ &= -16385;
        return this;
    }

    public String getDescription() {
        return this.description;
    }

    public SceneActionInfo setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.description = value;
            this.bitField0_ |= 32768;
            return this;
        }
    }

    public boolean hasDescription() {
        return (this.bitField0_ & 32768) != 0;
    }

    public SceneActionInfo clearDescription() {
        this.description = "";
        this.bitField0_ &= -32769;
        return this;
    }

    public int getExtra() {
        return this.extra;
    }

    public SceneActionInfo setExtra(int value) {
        this.extra = value;
        this.bitField0_ |= 65536;
        return this;
    }

    public boolean hasExtra() {
        return (this.bitField0_ & 65536) != 0;
    }

    public SceneActionInfo clearExtra() {
        this.extra = 0;
        this.bitField0_ &= -65537;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int actionId = 0;

    public int getActionId() {
        return this.actionId;
    }

    public int getActionType() {
        return this.type;
    }

    public SceneActionInfo setActionType(int value) {
        // Goes through setType so the type presence bit (2) is raised. setTargetType writes the
        // same field, so whichever runs last wins.
        setType(value);
        return this;
    }

    public SceneActionInfo setApplianceId(int value) {
        // setApplianceId, setDeviceId and getSubType all share the repeat field (5), so an
        // appliance id and a device id cannot both be held; the later call replaces the earlier
        // one.
        setRepeat(value);
        return this;
    }

    /** A task's on value (or level) is its priority field, where the task screens and templates write it. */
    public int getChannel() {
        return this.priority;
    }

    public SceneActionInfo setChannel(int value) {
        // setChannel and setTargetValue both store into priority (field 8), so the last call wins.
        setPriority(value);
        return this;
    }

    public String getContent() {
        // Reads the name field that setContentDesc and setName write.
        return this.name;
    }

    /** The room template's action name, in the name field as the other task screens write it. */
    public SceneActionInfo setContentDesc(String value) {
        setName(value);
        return this;
    }

    public SceneActionInfo setCreateTime(int value) {
        // setCreateTime and setTimestamp both store into count (field 11) and raise bit 1024.
        setCount(value);
        return this;
    }

    public int getDelay() {
        return this.code;
    }

    public SceneActionInfo setDelay(int value) {
        // setDelay, setDelayTime and setTime all write code (field 10), and getDelay and getTime
        // read it back.
        setCode(value);
        return this;
    }

    /** The room template's delay: the code field, the delay the task rows show (getTime). */
    public SceneActionInfo setDelayTime(int value) {
        setCode(value);
        return this;
    }

    /** The room template's state argument: the extra field, where the whole-home template puts it. */
    public SceneActionInfo setDelayedTime(int value) {
        setExtra(value);
        return this;
    }

    public long getDeviceId() {
        // Widens the int repeat field to long, so a negative repeat comes back as the same
        // negative long.
        return this.repeat;
    }

    public SceneActionInfo setDeviceId(long value) {
        // The cast keeps only the low 32 bits, so 4294967297L is stored as 1 and a later
        // getDeviceId returns 1.
        setRepeat((int) value);
        return this;
    }

    public SceneActionInfo setFamilyId(int value) {
        // The family id lives in value (field 4), raising bit 8.
        setValue(value);
        return this;
    }

    public SceneActionInfo setId(long value) {
        // The id is stored in startTime (field 1), so setting an id also marks startTime present.
        setStartTime(value);
        return this;
    }

    /**
     * Field 914. Like actionId it has no presence bit, so 0 is both its default and the value that
     * is not sent.
     */
    public long mode = 0L;

    public long getMode() {
        return this.mode;
    }

    public int getOrder() {
        // Order is kept in level (field 7), which setOrder writes.
        return this.level;
    }

    public SceneActionInfo setOrder(int value) {
        setLevel(value);
        return this;
    }

    public long getSceneId() {
        // The scene id is kept in duration (field 3), a long, so it is stored without narrowing.
        return this.duration;
    }

    public SceneActionInfo setSceneId(long value) {
        setDuration(value);
        return this;
    }

    public int getSubType() {
        return this.repeat;
    }

    /** The room template's target kind (0 device, 1 scene, 2 appliance, 5 group): the type field (getActionType). */
    public SceneActionInfo setTargetType(int value) {
        setType(value);
        return this;
    }

    /** The room template's target value: the priority field, where the whole-home template puts it. */
    public SceneActionInfo setTargetValue(int value) {
        setPriority(value);
        return this;
    }

    /** A task's delay (seconds) is its code field, as the task screens write it and the modify requests send it. */
    public int getTime() {
        return this.code;
    }

    public SceneActionInfo setTime(int value) {
        setCode(value);
        return this;
    }

    public SceneActionInfo setTimestamp(int value) {
        setCount(value);
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // 0 doubles as absent: a zero actionId is not written, and a reader then keeps its default
        // 0, so the round trip still yields 0.
        if (this.actionId != 0) {
            output.writeInt32(901, this.actionId);
        }
        if (this.mode != 0) {
            output.writeInt64(914, this.mode);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        // These presence tests mirror writeAddedFields, so the size counted equals the bytes
        // written.
        if (this.actionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.actionId);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(914, this.mode);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        // 7208 is (901 << 3) | 0 and 7312 is (914 << 3) | 0, the varint tags that writeAddedFields
        // produces. Returning true tells mergeFrom that the tag was consumed.
        switch (tag) {
            case 7208:
                // No presence bit is set, because actionId is tracked only by being non-zero.
                this.actionId = input.readInt32();
                return true;
            case 7312:
                this.mode = input.readInt64();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
