/*
 * SceneInfo is a protobuf-nano message describing one scene, holding scalar and string fields, two
 * repeated sub-message arrays (conditions and actions) and a string-to-int64 map. Each optional
 * standard field has a presence bit in bitField0_. Its setter turns the bit on, its clear method
 * turns it off, and computeSerializedSize and writeTo emit only fields whose bit is on. mergeFrom
 * reads tags until the input ends and merges each value into the current state. A second group of
 * plain public fields, numbered 902 to 935, has no presence bits and is carried only when non-zero
 * or non-empty; mergeFrom consults mergeAddedField before its main switch. Several accessors are
 * aliases that read or write the standard fields under other names.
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
 * Presence bits run from 1 for sceneId up to 1048576 for enabled, one per standard optional field;
 * has* tests a bit, and computeSerializedSize and writeTo skip any field whose bit is off,
 * whatever its value.
 */
public final class SceneInfo extends MessageNano {
    /**
     * Zero-length array shared by callers, created lazily in emptyArray(); volatile so the
     * double-checked initialization publishes it safely to other threads.
     */
    public static volatile SceneInfo[] _emptyArray;
    // presence bits of the optional fields
    public int bitField0_;
    /**
     * Field 27, presence bit 262144.
     */
    public int count_;
    /**
     * Repeated field 21; clear() sets it to the shared empty array, and null entries are skipped
     * when sizing and writing.
     */
    public SceneActionInfo[] actions;
    /**
     * Field 5, presence bit 16; the category aliases read and write this same value.
     */
    public int delay_;
    /**
     * Field 1, presence bit 1; the only standard field held as a long, written as int64.
     */
    public long sceneId_;
    public int type_;
    /**
     * Field 4, presence bit 8; read and written by getPriority/setPriority and also by the
     * getStatus, setStatus and getRoomId aliases.
     */
    public int priority_;
    public String description_;
    /**
     * Field 30, presence bit 1048576, the highest presence bit in use.
     */
    public boolean enabled_;
    /**
     * Map field 29 with string keys and int64 values; null means absent and nothing is written,
     * and mergeFrom stores whatever InternalNano.mergeMapEntry returns for each entry.
     */
    public Map<String, Long> extras_;
    /**
     * Field 9, presence bit 256; getRuleCount reads it.
     */
    public int groupId_;
    public int version_;
    public int interval_;
    public int repeatCount_;
    public int startMode_;
    public int startTime_;
    public int endMode_;
    public String note_;
    public String imageUrl_;
    /**
     * Field 10, presence bit 512; the rule aliases use it.
     */
    public String remark_;
    /**
     * Field 2, presence bit 2; getName and setName use it.
     */
    public String sceneName_;
    public int timeout_;
    public int endTime_;
    /**
     * Repeated field 20; starts as the shared empty array after clear(), grows by appending in
     * mergeFrom, and null slots are skipped on output.
     */
    public SceneCondInfo[] conditions;
    public int sortIndex_;

    /**
     * Starts from clear(), so string fields are empty rather than null, arrays are the shared
     * empty arrays, and cachedSize is -1.
     */
    public SceneInfo() {
        clear();
    }

    /**
     * Double-checked locking on the library's LAZY_INIT_LOCK: the unlocked check skips the lock
     * once the array exists, and the second check inside the lock keeps two threads from each
     * creating one.
     */
    public static SceneInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new SceneInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Parses a whole byte array into a fresh, cleared instance through MessageNano.mergeFrom,
     * which reports malformed input as InvalidProtocolBufferNanoException.
     */
    public static SceneInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SceneInfo(), data);
    }

    /**
     * Reads from a stream the caller has already positioned, stopping at tag 0 or at an end-group
     * tag.
     */
    public static SceneInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new SceneInfo()).mergeFrom(input);
    }

    public long getSceneId() {
        return this.sceneId_;
    }

    /**
     * Any value, zero included, sets bit 1, so an explicit 0 is still written as field 1.
     */
    public SceneInfo setSceneId(long value) {
        this.sceneId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * Tests bit 1 only: an id set to 0 reports true, and an id never set reports false.
     */
    public boolean hasSceneId() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * -2 is every bit except bit 1, so only sceneId's presence is dropped; for example, bitField0_
     * 3 becomes 2.
     */
    public SceneInfo clearSceneId() {
        this.sceneId_ = 0L;
        this.bitField0_ &= -2;
        return this;
    }

    /**
     * Returns the empty string both when the name was never set and when it was set to "";
     * hasSceneName tells the two apart.
     */
    public String getSceneName() {
        return this.sceneName_;
    }

    /**
     * throw null raises a NullPointerException before anything changes, so a null name never
     * reaches writeString; every String setter here has the same guard.
     */
    public SceneInfo setSceneName(String value) {
        if (value == null) {
            throw null;
        } else {
            this.sceneName_ = value;
            this.bitField0_ |= 2;
            return this;
        }
    }

    public boolean hasSceneName() {
        return (this.bitField0_ & 2) != 0;
    }

    /**
     * Resets to the empty string, not null, and drops bit 2, so hasSceneName turns false and the
     * name is no longer written.
     */
    public SceneInfo clearSceneName() {
        this.sceneName_ = "";
        this.bitField0_ &= -3;
        return this;
    }

    public int getType() {
        return this.type_;
    }

    /**
     * Sets bit 4, which makes the value go out as field 3.
     */
    public SceneInfo setType(int value) {
        this.type_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasType() {
        return (this.bitField0_ & 4) != 0;
    }

    public SceneInfo clearType() {
        this.type_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public int getPriority() {
        return this.priority_;
    }

    /**
     * setStatus delegates here, so both setters write field 4 and set bit 8.
     */
    public SceneInfo setPriority(int value) {
        this.priority_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasPriority() {
        return (this.bitField0_ & 8) != 0;
    }

    public SceneInfo clearPriority() {
        this.priority_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public int getDelay() {
        return this.delay_;
    }

    /**
     * setCategory delegates here, so a category is stored and sent as field 5.
     */
    public SceneInfo setDelay(int value) {
        this.delay_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public boolean hasDelay() {
        return (this.bitField0_ & 16) != 0;
    }

    public SceneInfo clearDelay() {
        this.delay_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public int getInterval() {
        return this.interval_;
    }

    public SceneInfo setInterval(int value) {
        this.interval_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public boolean hasInterval() {
        return (this.bitField0_ & 32) != 0;
    }

    public SceneInfo clearInterval() {
        this.interval_ = 0;
        this.bitField0_ &= -33;
        return this;
    }

    public int getTimeout() {
        return this.timeout_;
    }

    public SceneInfo setTimeout(int value) {
        this.timeout_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public boolean hasTimeout() {
        return (this.bitField0_ & 64) != 0;
    }

    public SceneInfo clearTimeout() {
        this.timeout_ = 0;
        this.bitField0_ &= -65;
        return this;
    }

    public int getRepeatCount() {
        return this.repeatCount_;
    }

    public SceneInfo setRepeatCount(int value) {
        this.repeatCount_ = value;
        this.bitField0_ |= 128;
        return this;
    }

    public boolean hasRepeatCount() {
        return (this.bitField0_ & 128) != 0;
    }

    public SceneInfo clearRepeatCount() {
        this.repeatCount_ = 0;
        this.bitField0_ &= -129;
        return this;
    }

    public int getGroupId() {
        return this.groupId_;
    }

    /**
     * getRuleCount reads the value stored here; it travels as field 9.
     */
    public SceneInfo setGroupId(int value) {
        this.groupId_ = value;
        this.bitField0_ |= 256;
        return this;
    }

    public boolean hasGroupId() {
        return (this.bitField0_ & 256) != 0;
    }

    public SceneInfo clearGroupId() {
        this.groupId_ = 0;
        this.bitField0_ &= -257;
        return this;
    }

    public String getRemark() {
        return this.remark_;
    }

    /**
     * setRule delegates here, so a null rule throws in the same way.
     */
    public SceneInfo setRemark(String value) {
        if (value == null) {
            throw null;
        } else {
            this.remark_ = value;
            this.bitField0_ |= 512;
            return this;
        }
    }

    public boolean hasRemark() {
        return (this.bitField0_ & 512) != 0;
    }

    public SceneInfo clearRemark() {
        this.remark_ = "";
        this.bitField0_ &= -513;
        return this;
    }

    public String getImageUrl() {
        return this.imageUrl_;
    }

    public SceneInfo setImageUrl(String value) {
        if (value == null) {
            throw null;
        } else {
            this.imageUrl_ = value;
            this.bitField0_ |= 1024;
            return this;
        }
    }

    public boolean hasImageUrl() {
        return (this.bitField0_ & 1024) != 0;
    }

    public SceneInfo clearImageUrl() {
        this.imageUrl_ = "";
        this.bitField0_ &= -1025;
        return this;
    }

    public int getStartMode() {
        return this.startMode_;
    }

    public SceneInfo setStartMode(int value) {
        this.startMode_ = value;
        this.bitField0_ |= 2048;
        return this;
    }

    public boolean hasStartMode() {
        return (this.bitField0_ & 2048) != 0;
    }

    public SceneInfo clearStartMode() {
        this.startMode_ = 0;
        this.bitField0_ &= -2049;
        return this;
    }

    public int getEndMode() {
        return this.endMode_;
    }

    public SceneInfo setEndMode(int value) {
        this.endMode_ = value;
        this.bitField0_ |= 4096;
        return this;
    }

    public boolean hasEndMode() {
        return (this.bitField0_ & 4096) != 0;
    }

    public SceneInfo clearEndMode() {
        this.endMode_ = 0;
        this.bitField0_ &= -4097;
        return this;
    }

    public String getDescription() {
        return this.description_;
    }

    public SceneInfo setDescription(String value) {
        if (value == null) {
            throw null;
        } else {
            this.description_ = value;
            this.bitField0_ |= 8192;
            return this;
        }
    }

    public boolean hasDescription() {
        return (this.bitField0_ & 8192) != 0;
    }

    public SceneInfo clearDescription() {
        this.description_ = "";
        this.bitField0_ &= -8193;
        return this;
    }

    public int getSortIndex() {
        return this.sortIndex_;
    }

    public SceneInfo setSortIndex(int value) {
        this.sortIndex_ = value;
        this.bitField0_ |= 16384;
        return this;
    }

    public boolean hasSortIndex() {
        return (this.bitField0_ & 16384) != 0;
    }

    public SceneInfo clearSortIndex() {
        this.sortIndex_ = 0;
        this.bitField0_ &= -16385;
        return this;
    }

    public int getStartTime() {
        return this.startTime_;
    }

    public SceneInfo setStartTime(int value) {
        this.startTime_ = value;
        this.bitField0_ |= '耀';
        return this;
    }

    public boolean hasStartTime() {
        return (this.bitField0_ & '耀') != 0;
    }

    /**
     * The mask keeps every bit except the one setStartTime sets.
     */
    public SceneInfo clearStartTime() {
        this.startTime_ = 0;
        this.bitField0_ &= -32769;
        return this;
    }

    public int getEndTime() {
        return this.endTime_;
    }

    public SceneInfo setEndTime(int value) {
        this.endTime_ = value;
        this.bitField0_ |= 65536;
        return this;
    }

    public boolean hasEndTime() {
        return (this.bitField0_ & 65536) != 0;
    }

    /**
     * -65537 is the complement of 65536, so only endTime's bit is dropped.
     */
    public SceneInfo clearEndTime() {
        this.endTime_ = 0;
        this.bitField0_ &= -65537;
        return this;
    }

    public String getNote() {
        return this.note_;
    }

    public SceneInfo setNote(String value) {
        if (value == null) {
            throw null;
        } else {
            this.note_ = value;
            this.bitField0_ |= 131072;
            return this;
        }
    }

    public boolean hasNote() {
        return (this.bitField0_ & 131072) != 0;
    }

    public SceneInfo clearNote() {
        this.note_ = "";
        this.bitField0_ &= -131073;
        return this;
    }

    public int getCount() {
        return this.count_;
    }

    public SceneInfo setCount(int value) {
        this.count_ = value;
        this.bitField0_ |= 262144;
        return this;
    }

    public boolean hasCount() {
        return (this.bitField0_ & 262144) != 0;
    }

    public SceneInfo clearCount() {
        this.count_ = 0;
        this.bitField0_ &= -262145;
        return this;
    }

    public int getVersion() {
        return this.version_;
    }

    public SceneInfo setVersion(int value) {
        this.version_ = value;
        this.bitField0_ |= 524288;
        return this;
    }

    public boolean hasVersion() {
        return (this.bitField0_ & 524288) != 0;
    }

    public SceneInfo clearVersion() {
        this.version_ = 0;
        this.bitField0_ &= -524289;
        return this;
    }

    /**
     * Returns false both when the flag is unset and when it is set to false; hasEnabled
     * distinguishes the two.
     */
    public boolean getEnabled() {
        return this.enabled_;
    }

    public SceneInfo setEnabled(boolean value) {
        this.enabled_ = value;
        this.bitField0_ |= 1048576;
        return this;
    }

    public boolean hasEnabled() {
        return (this.bitField0_ & 1048576) != 0;
    }

    public SceneInfo clearEnabled() {
        this.enabled_ = false;
        this.bitField0_ &= -1048577;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.sceneId_);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.sceneName_);
        }

        if ((this.bitField0_ & 4) != 0) {
            // A negative int32 is sign-extended, so its varint takes 10 bytes; for example, type
            // -1 costs 11 bytes including its tag.
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.type_);
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority_);
        }

        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.delay_);
        }

        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.interval_);
        }

        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.timeout_);
        }

        if ((this.bitField0_ & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.repeatCount_);
        }

        if ((this.bitField0_ & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.groupId_);
        }

        if ((this.bitField0_ & 512) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.remark_);
        }

        if ((this.bitField0_ & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.imageUrl_);
        }

        if ((this.bitField0_ & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.startMode_);
        }

        if ((this.bitField0_ & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.endMode_);
        }

        int i;
        // Each non-null element counts as its own field-20 entry (tag, length prefix, body); null
        // slots are skipped here and in writeTo alike, so the sum matches the bytes written.
        if (this.conditions != null && this.conditions.length > 0) {
            for (i = 0; i < this.conditions.length; ++i) {
                SceneCondInfo element = this.conditions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(20, element);
                }
            }
        }

        // Same per-element sizing as conditions, for field 21.
        if (this.actions != null && this.actions.length > 0) {
            for (i = 0; i < this.actions.length; ++i) {
                SceneActionInfo element = this.actions[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(21, element);
                }
            }
        }

        if ((this.bitField0_ & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.description_);
        }

        if ((this.bitField0_ & 16384) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.sortIndex_);
        }

        if ((this.bitField0_ & '耀') != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, this.startTime_);
        }

        if ((this.bitField0_ & 65536) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(25, this.endTime_);
        }

        if ((this.bitField0_ & 131072) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.note_);
        }

        if ((this.bitField0_ & 262144) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(27, this.count_);
        }

        if ((this.bitField0_ & 524288) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(28, this.version_);
        }

        if (this.extras_ != null) {
            // Entries are sized as field 29 with key type 9 (string) and value type 3 (int64),
            // matching Map<String, Long>.
            size += InternalNano.computeMapFieldSize(this.extras_, 29, 9, 3);
        }

        if ((this.bitField0_ & 1048576) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(30, this.enabled_);
        }

        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.sceneId_);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeString(2, this.sceneName_);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.type_);
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.priority_);
        }

        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.delay_);
        }

        if ((this.bitField0_ & 32) != 0) {
            output.writeInt32(6, this.interval_);
        }

        if ((this.bitField0_ & 64) != 0) {
            output.writeInt32(7, this.timeout_);
        }

        if ((this.bitField0_ & 128) != 0) {
            output.writeInt32(8, this.repeatCount_);
        }

        if ((this.bitField0_ & 256) != 0) {
            output.writeInt32(9, this.groupId_);
        }

        if ((this.bitField0_ & 512) != 0) {
            output.writeString(10, this.remark_);
        }

        if ((this.bitField0_ & 1024) != 0) {
            output.writeString(11, this.imageUrl_);
        }

        if ((this.bitField0_ & 2048) != 0) {
            output.writeInt32(12, this.startMode_);
        }

        if ((this.bitField0_ & 4096) != 0) {
            output.writeInt32(13, this.endMode_);
        }

        int i1;
        // A null or empty array writes nothing, and a null slot is left out, so the wire carries
        // only the real elements.
        if (this.conditions != null && this.conditions.length > 0) {
            for (i1 = 0; i1 < this.conditions.length; ++i1) {
                SceneCondInfo element = this.conditions[i1];
                if (element != null) {
                    output.writeMessage(20, element);
                }
            }
        }

        if (this.actions != null && this.actions.length > 0) {
            for (i1 = 0; i1 < this.actions.length; ++i1) {
                SceneActionInfo element = this.actions[i1];
                if (element != null) {
                    output.writeMessage(21, element);
                }
            }
        }

        if ((this.bitField0_ & 8192) != 0) {
            output.writeString(22, this.description_);
        }

        if ((this.bitField0_ & 16384) != 0) {
            output.writeInt32(23, this.sortIndex_);
        }

        if ((this.bitField0_ & '耀') != 0) {
            output.writeInt32(24, this.startTime_);
        }

        if ((this.bitField0_ & 65536) != 0) {
            output.writeInt32(25, this.endTime_);
        }

        if ((this.bitField0_ & 131072) != 0) {
            output.writeString(26, this.note_);
        }

        if ((this.bitField0_ & 262144) != 0) {
            output.writeInt32(27, this.count_);
        }

        if ((this.bitField0_ & 524288) != 0) {
            output.writeInt32(28, this.version_);
        }

        if (this.extras_ != null) {
            // Each map entry goes out as its own field-29 record holding the key and the value.
            InternalNano.serializeMapField(output, this.extras_, 29, 9, 3);
        }

        if ((this.bitField0_ & 1048576) != 0) {
            output.writeBool(30, this.enabled_);
        }

        // Added fields follow the standard ones; mergeFrom accepts fields in any order, so their
        // placement does not affect reading.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public SceneInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and reused for every field-29 map entry.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

        while (true) {
            int tag = input.readTag();
            // Added-field tags are tried first; none of them is 0, so the end of input still
            // reaches case 0.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // and 18 is field 2 length-delimited (2·8+2).
                case 8:
                    this.sceneId_ = input.readInt64();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    this.sceneName_ = input.readString();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.type_ = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                case 32:
                    this.priority_ = input.readInt32();
                    this.bitField0_ |= 8;
                    break;
                case 40:
                    this.delay_ = input.readInt32();
                    this.bitField0_ |= 16;
                    break;
                case 48:
                    this.interval_ = input.readInt32();
                    this.bitField0_ |= 32;
                    break;
                case 56:
                    this.timeout_ = input.readInt32();
                    this.bitField0_ |= 64;
                    break;
                case 64:
                    this.repeatCount_ = input.readInt32();
                    this.bitField0_ |= 128;
                    break;
                case 72:
                    this.groupId_ = input.readInt32();
                    this.bitField0_ |= 256;
                    break;
                case 82:
                    this.remark_ = input.readString();
                    this.bitField0_ |= 512;
                    break;
                case 90:
                    this.imageUrl_ = input.readString();
                    this.bitField0_ |= 1024;
                    break;
                case 96:
                    this.startMode_ = input.readInt32();
                    this.bitField0_ |= 2048;
                    break;
                case 104:
                    this.endMode_ = input.readInt32();
                    this.bitField0_ |= 4096;
                    break;
                case 162:
                    // Counts how many field-20 entries follow back to back under tag 162 (20·8+2),
                    // so the array is grown once for the whole run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 162);
                    int i = this.conditions == null ? 0 : this.conditions.length;
                    // Existing conditions are kept and the new ones appended; for example, 2 held
                    // plus 3 incoming gives length 5, with new elements at indexes 2, 3 and 4.
                    SceneCondInfo[] newArray = new SceneCondInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.conditions, 0, newArray, 0, i);
                    }

                    // Between elements, readTag consumes the next 162 tag; the last element is
                    // read after the loop without a readTag, so the outer loop reads the following
                    // field's tag itself.
                    while (i < newArray.length - 1) {
                        newArray[i] = new SceneCondInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new SceneCondInfo();
                    input.readMessage(newArray[i]);
                    // The array is swapped in only after all elements are parsed. If parsing
                    // throws, the previous conditions stays in place.
                    this.conditions = newArray;
                    break;
                case 170:
                    // Same growth and read pattern as field 20, applied to actions under tag 170
                    // (21·8+2); the array is assigned only after every element has been read.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 170);
                    int i2 = this.actions == null ? 0 : this.actions.length;
                    SceneActionInfo[] newArray2 = new SceneActionInfo[i2 + arrayLength2];
                    if (i2 != 0) {
                        System.arraycopy(this.actions, 0, newArray2, 0, i2);
                    }

                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = new SceneActionInfo();
                        input.readMessage(newArray2[i2]);
                        input.readTag();
                        ++i2;
                    }

                    newArray2[i2] = new SceneActionInfo();
                    input.readMessage(newArray2[i2]);
                    this.actions = newArray2;
                    break;
                case 178:
                    this.description_ = input.readString();
                    this.bitField0_ |= 8192;
                    break;
                case 184:
                    this.sortIndex_ = input.readInt32();
                    this.bitField0_ |= 16384;
                    break;
                case 192:
                    this.startTime_ = input.readInt32();
                    this.bitField0_ |= '耀';
                    break;
                case 200:
                    this.endTime_ = input.readInt32();
                    this.bitField0_ |= 65536;
                    break;
                case 210:
                    this.note_ = input.readString();
                    this.bitField0_ |= 131072;
                    break;
                case 216:
                    this.count_ = input.readInt32();
                    this.bitField0_ |= 262144;
                    break;
                case 224:
                    this.version_ = input.readInt32();
                    this.bitField0_ |= 524288;
                    break;
                case 234:
                    // Reads one map entry; 10 and 16 are the entry's key tag (field 1, wire type
                    // 2) and value tag (field 2, varint), and null is passed as the default value
                    // message.
                    this.extras_ = InternalNano.mergeMapEntry(input, this.extras_, mapFactory, 9, 3, null, 10, 16);
                    break;
                case 240:
                    this.enabled_ = input.readBool();
                    this.bitField0_ |= 1048576;
                    break;
                // Unknown tags are skipped; parseUnknownField returns false only on an end-group
                // tag, which ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Resets the standard fields to their defaults with no presence bits, the arrays to the shared
     * empty instances, the map to null, every added field to zero or empty, and cachedSize to -1
     * so the next size query recomputes.
     */
    public SceneInfo clear() {
        this.bitField0_ = 0;
        this.sceneId_ = 0L;
        this.sceneName_ = "";
        this.type_ = 0;
        this.priority_ = 0;
        this.delay_ = 0;
        this.interval_ = 0;
        this.timeout_ = 0;
        this.repeatCount_ = 0;
        this.groupId_ = 0;
        this.remark_ = "";
        this.imageUrl_ = "";
        this.startMode_ = 0;
        this.endMode_ = 0;
        // Shared empty arrays rather than null, so reading conditions.length right after clear
        // needs no null check, and mergeFrom appends from length 0.
        this.conditions = SceneCondInfo.emptyArray();
        this.actions = SceneActionInfo.emptyArray();
        this.description_ = "";
        this.sortIndex_ = 0;
        this.startTime_ = 0;
        this.endTime_ = 0;
        this.note_ = "";
        this.count_ = 0;
        this.version_ = 0;
        this.extras_ = null;
        this.enabled_ = false;
        this.activeStatus = 0;
        this.configStatus = 0;
        this.createTime = 0;
        this.deviceCount = 0;
        this.disabled = 0;
        this.executionOrder = 0;
        this.extras = 0;
        this.familyId = 0;
        this.hide = 0;
        this.icon = 0;
        this.iconId = 0;
        this.iconType = 0;
        this.id = 0;
        this.linkConfig = "";
        this.linkTime = 0L;
        this.localSceneId = 0;
        this.pos = 0;
        this.position = 0;
        this.preset = 0;
        this.sceneType = 0;
        this.state = 0;
        this.timestamp = 0L;
        this.triggerMode = 0;
        this.triggerTime = 0L;
        this.updateTime = 0L;
        this.validEndTime = 0L;
        this.validStartTime = 0L;
        this.cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int activeStatus = 0;

    /**
     * Added fields have no presence bit, so 0 is both the default and "absent", and a zero sent by
     * the other side cannot be told apart from no value; activeStatus travels as field 902 (tag
     * 7216).
     */
    public int getActiveStatus() {
        return this.activeStatus;
    }

    /** The scene's category travels in the delay field (the screens write and read it there). */
    public int getCategory() {
        return getDelay();
    }

    /**
     * Sets delay's bit 16 as well, so even a category of 0 is written as field 5.
     */
    public SceneInfo setCategory(int value) {
        return setDelay(value);
    }

    public int configStatus = 0;

    /**
     * Field 905, sent only when non-zero.
     */
    public int getConfigStatus() {
        return this.configStatus;
    }

    public int createTime = 0;

    /**
     * Held as an int, field 906, unlike the long-valued time fields further down.
     */
    public int getCreateTime() {
        return this.createTime;
    }

    public int deviceCount = 0;

    public int getDeviceCount() {
        return this.deviceCount;
    }

    public int disabled = 0;

    public int getDisabled() {
        return this.disabled;
    }

    public int executionOrder = 0;

    public int getExecutionOrder() {
        return this.executionOrder;
    }

    /**
     * Separate from the map extras_; this int travels as field 910.
     */
    public int extras = 0;

    public int familyId = 0;

    /**
     * Plain assignment with no presence bit; a family id of 0 is dropped when writing.
     */
    public SceneInfo setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public int hide = 0;

    public int getHide() {
        return this.hide;
    }

    public int icon = 0;

    public int getIcon() {
        return this.icon;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public int iconType = 0;

    public int getIconType() {
        return this.iconType;
    }

    public int id = 0;

    public int getId() {
        // Field 916, separate from sceneId_ (field 1) and localSceneId (field 919).
        return this.id;
    }

    /**
     * The only string in the added group; written as field 917 when non-null and non-empty, and
     * reset to "" by clear.
     */
    public String linkConfig = "";

    public String getLinkConfig() {
        return this.linkConfig;
    }

    /**
     * Field 918, written as int64 so values beyond the int range are kept.
     */
    public long linkTime = 0L;

    public long getLinkTime() {
        return this.linkTime;
    }

    public int localSceneId = 0;

    public int getLocalSceneId() {
        return this.localSceneId;
    }

    /** The scene's name is its sceneName field. */
    public String getName() {
        return getSceneName();
    }

    /**
     * Routes through setSceneName, so null throws and bit 2 is set.
     */
    public SceneInfo setName(String value) {
        return setSceneName(value);
    }

    public int pos = 0;

    public int getPos() {
        return this.pos;
    }

    public int position = 0;

    public int getPosition() {
        return this.position;
    }

    public int preset = 0;

    public int getPreset() {
        return this.preset;
    }

    /** A scene's room travels in the priority field (as its status, which the list rows read as the room). */
    public int getRoomId() {
        // Returns the same value as getStatus; setStatus or setPriority changes both.
        return getPriority();
    }

    /** The scene's period rule travels in the remark field (the period and time screens write it there). */
    public String getRule() {
        return getRemark();
    }

    /**
     * Sets remark's bit 512, so the rule goes out as field 10.
     */
    public SceneInfo setRule(String value) {
        return setRemark(value);
    }

    /** A scene's run state travels in the groupId field (the list's switch sends it there: 1 run, 0 stopped). */
    public int getRuleCount() {
        // Read-only alias; the value itself is changed through setGroupId.
        return getGroupId();
    }

    public int sceneType = 0;

    public int getSceneType() {
        return this.sceneType;
    }

    public int state = 0;

    public int getState() {
        return this.state;
    }

    /** A scene's status is its room, which travels in the priority field (the edit screen and the change notice read it there). */
    public int getStatus() {
        return getPriority();
    }

    /**
     * Sets bit 8, so the status goes out as field 4 even when it is 0.
     */
    public SceneInfo setStatus(int value) {
        return setPriority(value);
    }

    public long timestamp = 0L;

    /**
     * Plain assignment; the value is written as int64 field 930 only when non-zero.
     */
    public SceneInfo setTimestamp(long value) {
        this.timestamp = value;
        return this;
    }

    public int triggerMode = 0;

    public int getTriggerMode() {
        return this.triggerMode;
    }

    public long triggerTime = 0L;

    public long getTriggerTime() {
        return this.triggerTime;
    }

    public long updateTime = 0L;

    public long getUpdateTime() {
        return this.updateTime;
    }

    public long validEndTime = 0L;

    public long getValidEndTime() {
        return this.validEndTime;
    }

    public long validStartTime = 0L;

    public long getValidStartTime() {
        return this.validStartTime;
    }

    /**
     * Writes each added field whose value is non-zero (non-empty for linkConfig) in ascending
     * field number; every check must match addedFieldsSize, or the computed size will disagree
     * with the bytes.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.activeStatus != 0) {
            // Field numbers from 902 up need a two-byte tag, since 902·8 = 7216 is above 127.
            output.writeInt32(902, this.activeStatus);
        }
        if (this.configStatus != 0) {
            output.writeInt32(905, this.configStatus);
        }
        if (this.createTime != 0) {
            output.writeInt32(906, this.createTime);
        }
        if (this.deviceCount != 0) {
            output.writeInt32(907, this.deviceCount);
        }
        if (this.disabled != 0) {
            output.writeInt32(908, this.disabled);
        }
        if (this.executionOrder != 0) {
            output.writeInt32(909, this.executionOrder);
        }
        if (this.extras != 0) {
            output.writeInt32(910, this.extras);
        }
        if (this.familyId != 0) {
            output.writeInt32(911, this.familyId);
        }
        if (this.hide != 0) {
            output.writeInt32(912, this.hide);
        }
        if (this.icon != 0) {
            output.writeInt32(913, this.icon);
        }
        if (this.iconId != 0) {
            output.writeInt32(914, this.iconId);
        }
        if (this.iconType != 0) {
            output.writeInt32(915, this.iconType);
        }
        if (this.id != 0) {
            output.writeInt32(916, this.id);
        }
        if (this.linkConfig != null && !this.linkConfig.isEmpty()) {
            output.writeString(917, this.linkConfig);
        }
        if (this.linkTime != 0) {
            // Written as int64, matching the long field and the readInt64 in mergeAddedField.
            output.writeInt64(918, this.linkTime);
        }
        if (this.localSceneId != 0) {
            output.writeInt32(919, this.localSceneId);
        }
        if (this.pos != 0) {
            output.writeInt32(921, this.pos);
        }
        if (this.position != 0) {
            output.writeInt32(922, this.position);
        }
        if (this.preset != 0) {
            output.writeInt32(923, this.preset);
        }
        if (this.sceneType != 0) {
            output.writeInt32(927, this.sceneType);
        }
        if (this.state != 0) {
            output.writeInt32(928, this.state);
        }
        if (this.timestamp != 0) {
            output.writeInt64(930, this.timestamp);
        }
        if (this.triggerMode != 0) {
            output.writeInt32(931, this.triggerMode);
        }
        if (this.triggerTime != 0) {
            output.writeInt64(932, this.triggerTime);
        }
        if (this.updateTime != 0) {
            output.writeInt64(933, this.updateTime);
        }
        if (this.validEndTime != 0) {
            output.writeInt64(934, this.validEndTime);
        }
        if (this.validStartTime != 0) {
            output.writeInt64(935, this.validStartTime);
        }
    }

    /**
     * Mirror of writeAddedFields; for example, id 5 alone adds 3 bytes: two for tag 7328 and one
     * for the value.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.activeStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.activeStatus);
        }
        if (this.configStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.configStatus);
        }
        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.createTime);
        }
        if (this.deviceCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.deviceCount);
        }
        if (this.disabled != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.disabled);
        }
        if (this.executionOrder != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.executionOrder);
        }
        if (this.extras != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.extras);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.familyId);
        }
        if (this.hide != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.hide);
        }
        if (this.icon != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.icon);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.iconId);
        }
        if (this.iconType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.iconType);
        }
        if (this.id != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.id);
        }
        if (this.linkConfig != null && !this.linkConfig.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(917, this.linkConfig);
        }
        if (this.linkTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(918, this.linkTime);
        }
        if (this.localSceneId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(919, this.localSceneId);
        }
        if (this.pos != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(921, this.pos);
        }
        if (this.position != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(922, this.position);
        }
        if (this.preset != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(923, this.preset);
        }
        if (this.sceneType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(927, this.sceneType);
        }
        if (this.state != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(928, this.state);
        }
        if (this.timestamp != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(930, this.timestamp);
        }
        if (this.triggerMode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(931, this.triggerMode);
        }
        if (this.triggerTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(932, this.triggerTime);
        }
        if (this.updateTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(933, this.updateTime);
        }
        if (this.validEndTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(934, this.validEndTime);
        }
        if (this.validStartTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(935, this.validStartTime);
        }
        return size;
    }

    /**
     * Tags here are field·8 plus wire type, for example 902·8 = 7216 for activeStatus and 917·8+2
     * = 7338 for the string linkConfig. Returns true after consuming a value, and false for any
     * other tag without touching the stream.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7216:
                this.activeStatus = input.readInt32();
                return true;
            case 7240:
                this.configStatus = input.readInt32();
                return true;
            case 7248:
                this.createTime = input.readInt32();
                return true;
            case 7256:
                this.deviceCount = input.readInt32();
                return true;
            case 7264:
                this.disabled = input.readInt32();
                return true;
            case 7272:
                this.executionOrder = input.readInt32();
                return true;
            case 7280:
                this.extras = input.readInt32();
                return true;
            case 7288:
                this.familyId = input.readInt32();
                return true;
            case 7296:
                this.hide = input.readInt32();
                return true;
            case 7304:
                this.icon = input.readInt32();
                return true;
            case 7312:
                this.iconId = input.readInt32();
                return true;
            case 7320:
                this.iconType = input.readInt32();
                return true;
            case 7328:
                this.id = input.readInt32();
                return true;
            case 7338:
                this.linkConfig = input.readString();
                return true;
            case 7344:
                this.linkTime = input.readInt64();
                return true;
            case 7352:
                this.localSceneId = input.readInt32();
                return true;
            case 7368:
                this.pos = input.readInt32();
                return true;
            case 7376:
                this.position = input.readInt32();
                return true;
            case 7384:
                this.preset = input.readInt32();
                return true;
            case 7416:
                this.sceneType = input.readInt32();
                return true;
            case 7424:
                this.state = input.readInt32();
                return true;
            case 7440:
                // Read as int64 to match the writer's writeInt64 for field 930.
                this.timestamp = input.readInt64();
                return true;
            case 7448:
                this.triggerMode = input.readInt32();
                return true;
            case 7456:
                this.triggerTime = input.readInt64();
                return true;
            case 7464:
                this.updateTime = input.readInt64();
                return true;
            case 7472:
                this.validEndTime = input.readInt64();
                return true;
            case 7480:
                this.validStartTime = input.readInt64();
                return true;
            default:
                // False makes mergeFrom fall through to its main switch.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
