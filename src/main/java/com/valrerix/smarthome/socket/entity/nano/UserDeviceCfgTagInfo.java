/*
 * Holds one group of device configuration as a protobuf nano message and converts it to and from
 * the protobuf wire format. The group has scalar fields, a string-to-long map and a repeated list
 * of UserDeviceCfgInfo messages. Setters and mergeFrom record each scalar's presence in
 * bitField0_, and writeTo and computeSerializedSize emit a scalar only when its bit is set. Four
 * further fields travel under field numbers 901 to 904 with no presence bits: they are written
 * only when nonzero and are read before the regular tag switch. The constructor calls clear() so
 * every field and the cached size start from defaults.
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

public final class UserDeviceCfgTagInfo extends MessageNano {
    /**
     * Shared zero-length array, created on the first call to emptyArray(). It is volatile so that
     * a thread seeing it non-null also sees the finished array.
     */
    public static volatile UserDeviceCfgTagInfo[] _emptyArray;
    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 1;</code>
     */
    public long timestamp;
    /**
     * 设备自定义类型
     *
     * <code>optional int32 type = 2;</code>
     */
    public int type;
    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public String name;
    /**
     *  一个状态值。
     *
     * <code>optional int32 status = 4;</code>
     */
    public int status;
    /**
     * 级别
     *
     * <code>optional int32 level = 5;</code>
     */
    public int level;
    /**
     * 权限
     *
     * <code>optional int32 priority = 6;</code>
     */
    public int priority;
    /**
     * 扩展 Map
     *
     * <code>map&lt;string, int64&gt; extras = 7;</code>
     */
    public java.util.Map<String, Long> extras;
    /**
     * 设备配置详情
     *
     * <code>repeated UserDeviceCfgInfo cfgInfos = 8;</code>
     */
    public UserDeviceCfgInfo[] cfgInfos;
    /**
     * 变化的时间戳
     *
     * <code>optional int64 updateTime = 9;</code>
     */
    public long updateTime;
    /**
     * Presence bits for the scalars: 0x01 timestamp, 0x02 type, 0x04 name, 0x08 status, 0x10
     * level, 0x20 priority, 0x40 updateTime. Assigning a public field directly leaves its bit
     * unchanged, so writeTo skips that value unless a setter or mergeFrom set the bit. extras,
     * cfgInfos and the 900-range fields have no bit.
     */
    public int bitField0_;

    public UserDeviceCfgTagInfo() {
        clear();
    }

    /**
     * Returns one shared empty array. The second null check inside the lock keeps two threads
     * racing on the first call from each creating their own instance.
     */
    public static UserDeviceCfgTagInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserDeviceCfgTagInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UserDeviceCfgTagInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Delegates to MessageNano.mergeFrom, which reads the whole byte array into the fresh
        // message.
        return MessageNano.mergeFrom(new UserDeviceCfgTagInfo(), data);
    }

    public static UserDeviceCfgTagInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Reads from the stream's current position until mergeFrom meets a zero tag or a tag that
        // parseUnknownField refuses.
        return new UserDeviceCfgTagInfo().mergeFrom(input);
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 1;</code>
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 1;</code>
     */
    public UserDeviceCfgTagInfo setTimestamp(long value) {
        timestamp = value;
        // Marking the bit makes writeTo and computeSerializedSize include timestamp, even when the
        // value is 0.
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 1;</code>
     */
    public boolean hasTimestamp() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 1;</code>
     */
    public UserDeviceCfgTagInfo clearTimestamp() {
        timestamp = 0L;
        // Clearing the bit removes timestamp from output, and the value goes back to 0 as well.
        bitField0_ &= ~0x00000001;
        return this;
    }

    /**
     * 设备自定义类型
     *
     * <code>optional int32 type = 2;</code>
     */
    public int getType() {
        return type;
    }

    /**
     * 设备自定义类型
     *
     * <code>optional int32 type = 2;</code>
     */
    public UserDeviceCfgTagInfo setType(int value) {
        type = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    /**
     * 设备自定义类型
     *
     * <code>optional int32 type = 2;</code>
     */
    public boolean hasType() {
        return (bitField0_ & 0x00000002) != 0;
    }

    /**
     * 设备自定义类型
     *
     * <code>optional int32 type = 2;</code>
     */
    public UserDeviceCfgTagInfo clearType() {
        type = 0;
        bitField0_ &= ~0x00000002;
        return this;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public String getName() {
        return name;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public UserDeviceCfgTagInfo setName(String value) {
        // Null is rejected because writeTo passes name to writeString whenever bit 0x04 is set.
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public boolean hasName() {
        return (bitField0_ & 0x00000004) != 0;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public UserDeviceCfgTagInfo clearName() {
        // Resets to the empty string rather than null, the same default that clear() uses.
        name = "";
        bitField0_ &= ~0x00000004;
        return this;
    }

    /**
     *  一个状态值。
     *
     * <code>optional int32 status = 4;</code>
     */
    public int getStatus() {
        return status;
    }

    /**
     *  一个状态值。
     *
     * <code>optional int32 status = 4;</code>
     */
    public UserDeviceCfgTagInfo setStatus(int value) {
        status = value;
        bitField0_ |= 0x00000008;
        return this;
    }

    /**
     *  一个状态值。
     *
     * <code>optional int32 status = 4;</code>
     */
    public boolean hasStatus() {
        return (bitField0_ & 0x00000008) != 0;
    }

    /**
     *  一个状态值。
     *
     * <code>optional int32 status = 4;</code>
     */
    public UserDeviceCfgTagInfo clearStatus() {
        status = 0;
        bitField0_ &= ~0x00000008;
        return this;
    }

    /**
     * 权限
     *
     * <code>optional int32 priority = 6;</code>
     */
    public int getPriority() {
        return priority;
    }

    /**
     * 权限
     *
     * <code>optional int32 priority = 6;</code>
     */
    public UserDeviceCfgTagInfo setPriority(int value) {
        priority = value;
        // The level and priority accessors appear out of field order, but the bits follow field
        // numbers: priority (field 6) uses 0x20 and level (field 5) uses 0x10.
        bitField0_ |= 0x00000020;
        return this;
    }

    /**
     * 权限
     *
     * <code>optional int32 priority = 6;</code>
     */
    public boolean hasPriority() {
        return (bitField0_ & 0x00000020) != 0;
    }

    /**
     * 权限
     *
     * <code>optional int32 priority = 6;</code>
     */
    public UserDeviceCfgTagInfo clearPriority() {
        priority = 0;
        bitField0_ &= ~0x00000020;
        return this;
    }

    /**
     * 级别
     *
     * <code>optional int32 level = 5;</code>
     */
    public int getLevel() {
        return level;
    }

    /**
     * 级别
     *
     * <code>optional int32 level = 5;</code>
     */
    public UserDeviceCfgTagInfo setLevel(int value) {
        level = value;
        bitField0_ |= 0x00000010;
        return this;
    }

    /**
     * 级别
     *
     * <code>optional int32 level = 5;</code>
     */
    public boolean hasLevel() {
        return (bitField0_ & 0x00000010) != 0;
    }

    /**
     * 级别
     *
     * <code>optional int32 level = 5;</code>
     */
    public UserDeviceCfgTagInfo clearLevel() {
        level = 0;
        bitField0_ &= ~0x00000010;
        return this;
    }

    /**
     * 变化的时间戳
     *
     * <code>optional int64 updateTime = 9;</code>
     */
    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * 变化的时间戳
     *
     * <code>optional int64 updateTime = 9;</code>
     */
    public UserDeviceCfgTagInfo setUpdateTime(long value) {
        updateTime = value;
        bitField0_ |= 0x00000040;
        return this;
    }

    /**
     * 变化的时间戳
     *
     * <code>optional int64 updateTime = 9;</code>
     */
    public boolean hasUpdateTime() {
        return (bitField0_ & 0x00000040) != 0;
    }

    /**
     * 变化的时间戳
     *
     * <code>optional int64 updateTime = 9;</code>
     */
    public UserDeviceCfgTagInfo clearUpdateTime() {
        updateTime = 0L;
        bitField0_ &= ~0x00000040;
        return this;
    }

    /**
     * Writes the set scalars for fields 1 to 6, then the map, the repeated messages and field 9.
     * The 900-range fields follow, then whatever the base class writes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt64(1, this.timestamp);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt32(2, this.type);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, this.name);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, this.status);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeInt32(5, this.level);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeInt32(6, this.priority);
        }
        if (this.extras != null) {
            // Writes each map entry as field 7. Here 9 and 3 are the protobuf type codes for a
            // string key and an int64 value.
            InternalNano.serializeMapField(
                    output, this.extras,
                    7, 9, 3);
        }
        if (this.cfgInfos != null && this.cfgInfos.length > 0) {
            for (int i = 0; i < this.cfgInfos.length; i++) {
                UserDeviceCfgInfo element = this.cfgInfos[i];
                // Null slots in cfgInfos are skipped rather than written. computeSerializedSize
                // skips them the same way, so the two totals agree.
                if (element != null) {
                    output.writeMessage(8, element);
                }
            }
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeInt64(9, this.updateTime);
        }
        // The 900-range fields go after all regular fields, and only when nonzero.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Sums the encoded size of exactly what writeTo emits, under the same bit, null and nonzero
     * checks. Any new field must be added to both methods in step.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Counts the 900-range fields so the total matches the bytes that writeAddedFields writes.
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(1, this.timestamp);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.type);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.name);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.status);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(5, this.level);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(6, this.priority);
        }
        if (this.extras != null) {
            size += InternalNano.computeMapFieldSize(
                    this.extras, 7, 9, 3);
        }
        if (this.cfgInfos != null && this.cfgInfos.length > 0) {
            for (int i = 0; i < this.cfgInfos.length; i++) {
                UserDeviceCfgInfo element = this.cfgInfos[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(8, element);
                }
            }
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(9, this.updateTime);
        }
        return size;
    }

    @Override
    public UserDeviceCfgTagInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        // The map factory supplies the extras map when the first entry is merged into a null map.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        fastpath:
        while (true) {
            int tag = input.readTag();
            // Tags for fields 901 to 904 are tried before the switch, so they never reach the
            // unknown-field skip in the default branch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // Each case is a wire tag, computed as field number × 8 + wire type. So 8 is field 1
            // as a varint, 26 is field 3 length-delimited, and 58 and 66 are fields 7 and 8 as
            // length-delimited entries.
            switch (tag) {
                case 0:
                    // Done with this message.
                    break fastpath;
                case 8: {
                    this.timestamp = input.readInt64();
                    this.bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    this.type = input.readInt32();
                    this.bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    this.name = input.readString();
                    this.bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    this.status = input.readInt32();
                    this.bitField0_ |= 0x00000008;
                    break;
                }
                case 40: {
                    this.level = input.readInt32();
                    this.bitField0_ |= 0x00000010;
                    break;
                }
                case 48: {
                    this.priority = input.readInt32();
                    this.bitField0_ |= 0x00000020;
                    break;
                }
                case 58: {
                    // Reads one map entry whose key is tagged 10 (field 1, length-delimited
                    // string) and whose value is tagged 16 (field 2, varint). The entry is added
                    // to any entries already in extras.
                    this.extras = InternalNano.mergeMapEntry(
                            input, this.extras,
                            mapFactory,
                            9, 3, null,
                            10, 16);
                    break;
                }
                case 66: {
                    // Counts how many consecutive entries with tag 66 follow, so the array can be
                    // grown once for the whole run instead of once per element.
                    int arrayLength = WireFormatNano
                            .getRepeatedFieldArrayLength(
                                    input, 66);
                    // New messages are appended after any already present. For example, 2 existing
                    // entries and a run of 3 give a 5-slot array filled at indices 2, 3 and 4.
                    int i = this.cfgInfos == null
                            ? 0 : this.cfgInfos.length;
                    UserDeviceCfgInfo[] newArray =
                            new UserDeviceCfgInfo[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(this.cfgInfos, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new UserDeviceCfgInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the tag 66 that comes before the next element of the run.
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new UserDeviceCfgInfo();
                    // The last element is read without consuming a tag, so the outer loop's
                    // readTag sees whatever follows the run.
                    input.readMessage(newArray[i]);
                    this.cfgInfos = newArray;
                    break;
                }
                case 72: {
                    this.updateTime = input.readInt64();
                    this.bitField0_ |= 0x00000040;
                    break;
                }
                default: {
                    // Unrecognised fields are skipped and not stored in any field here. When
                    // parseUnknownField returns false, parsing of this message ends.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // Done with this message.
                        break fastpath;
                    }
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Restores every field to its default and zeroes all presence bits. It sets cachedSize to -1
     * so the size is computed again on the next request, and returns this for chaining.
     */
    public UserDeviceCfgTagInfo clear() {
        timestamp = 0L;
        type = 0;
        name = "";
        status = 0;
        level = 0;
        priority = 0;
        // A null map is skipped by both writeTo and computeSerializedSize, so it encodes the same
        // as an empty map.
        extras = null;
        // Starts cfgInfos as the shared empty array, so the loops in writeTo and
        // computeSerializedSize see length 0.
        cfgInfos = UserDeviceCfgInfo.emptyArray();
        updateTime = 0L;
        // The 900-range fields have no presence bits, so a value of 0 is what keeps them out of
        // the output.
        count = 0;
        createTime = 0L;
        icon = 0;
        sortIndex = 0;
        bitField0_ = 0;
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int count = 0;

    public int getCount() {
        return this.count;
    }

    public long createTime = 0L;

    public long getCreateTime() {
        return this.createTime;
    }

    public int icon = 0;

    public int sortIndex = 0;

    public int getSortIndex() {
        return this.sortIndex;
    }

    /**
     * Returns the same value as getName().
     */
    public String getTitle() {
        return this.name;
    }

    /**
     * Writes count, createTime, icon and sortIndex as fields 901 to 904. A zero value produces no
     * bytes, so a stored 0 and a never-set field encode identically and both read back as 0.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.count != 0) {
            output.writeInt32(901, this.count);
        }
        if (this.createTime != 0) {
            output.writeInt64(902, this.createTime);
        }
        if (this.icon != 0) {
            output.writeInt32(903, this.icon);
        }
        if (this.sortIndex != 0) {
            output.writeInt32(904, this.sortIndex);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.count);
        }
        if (this.createTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.createTime);
        }
        if (this.icon != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.icon);
        }
        if (this.sortIndex != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.sortIndex);
        }
        return size;
    }

    /**
     * Returns true and stores the value when tag belongs to fields 901 to 904; any other tag
     * returns false for the main switch. Each tag is the field number × 8 with varint type 0, so
     * 901 becomes 7208 and 904 becomes 7232.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.count = input.readInt32();
                return true;
            case 7216:
                this.createTime = input.readInt64();
                return true;
            case 7224:
                this.icon = input.readInt32();
                return true;
            case 7232:
                this.sortIndex = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
