/*
 * Holds a device-information change request as a protobuf nano message and converts it to and from
 * the wire format. Each of the 24 scalar and string fields numbered 1 to 25 has a bit in
 * presenceBits. Setters and parsed values turn the bit on, clearX turns it off, and
 * computeSerializedSize, writeTo and mergeFrom size, write or read a field only while its bit is
 * on. Field 24, a string-to-string map, counts as present whenever extras is non-null. A second
 * group of members numbered 901 to 919 has no presence bits and is sent only when non-zero,
 * through writeAddedFields, addedFieldsSize and mergeAddedField. Size and write logic must test
 * identical conditions so the computed byte count matches what is emitted.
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
 * 设备信息修改请求
 */
public final class ModifyDeviceInfoRequest extends
        MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(). It is volatile so a thread that reads
     * it as non-null also sees the fully constructed array published under the lock below.
     */
    public static volatile ModifyDeviceInfoRequest[] _emptyArray;

    /**
     * Double-checked lazy creation. The outer null test avoids taking the lock once the array
     * exists. The inner test stops two threads that both saw null from each creating an array. The
     * lock is the library-wide InternalNano lock rather than one owned by this class.
     */
    public static ModifyDeviceInfoRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceInfoRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    // Presence bits of the optional fields (not used for the map field).
    public int presenceBits;

    /**
     * Bit k marks the k-th non-map field in field order. Bits 0 to 22 belong to fields 1 to 23,
     * and bit 23 belongs to field 25, because field 24 is the map and its presence is extras being
     * non-null.
     */
    private static final int PRESENCE_BIT0 = 0x1;
    private static final int PRESENCE_BIT1 = 0x2;
    private static final int PRESENCE_BIT2 = 0x4;
    private static final int PRESENCE_BIT3 = 0x8;
    private static final int PRESENCE_BIT4 = 0x10;
    private static final int PRESENCE_BIT5 = 0x20;
    private static final int PRESENCE_BIT6 = 0x40;
    private static final int PRESENCE_BIT7 = 0x80;
    private static final int PRESENCE_BIT8 = 0x100;
    private static final int PRESENCE_BIT9 = 0x200;
    private static final int PRESENCE_BIT10 = 0x400;
    private static final int PRESENCE_BIT11 = 0x800;
    private static final int PRESENCE_BIT12 = 0x1000;
    private static final int PRESENCE_BIT13 = 0x2000;
    private static final int PRESENCE_BIT14 = 0x4000;
    private static final int PRESENCE_BIT15 = 0x8000;
    private static final int PRESENCE_BIT16 = 0x10000;
    private static final int PRESENCE_BIT17 = 0x20000;
    private static final int PRESENCE_BIT18 = 0x40000;
    private static final int PRESENCE_BIT19 = 0x80000;
    private static final int PRESENCE_BIT20 = 0x100000;
    private static final int PRESENCE_BIT21 = 0x200000;
    private static final int PRESENCE_BIT22 = 0x400000;
    private static final int PRESENCE_BIT23 = 0x800000;

    // field 1
    public int type;
    // field 2
    public int subType;
    // field 3
    public int channel;
    // field 4
    public int index;
    // field 5
    public int state;
    // field 6
    public int mode;
    // field 7
    public String name;
    // field 8
    public long timestamp;
    // field 9
    public int level;
    // field 10
    public int priority;
    // field 11
    public String alias;
    // field 12
    public int flags;
    // field 13
    public int count;
    // field 14
    public long expireTime;
    // field 15
    public int retry;
    // field 16
    public int port;
    // field 17
    public int gain;
    // field 18
    public int timeout;
    // field 19
    public int delay;
    // field 20
    public int offset;
    // field 21
    public int limit;
    // field 22
    public int quota;
    // field 23
    public long version;
    // field 24, map<string, string>
    public Map<String, String> extras;
    // field 25
    public int status;

    /**
     * Runs clear() so every field holds its default, all presence bits are off and cachedSize is
     * -1 before any setter or mergeFrom touches the instance.
     */
    public ModifyDeviceInfoRequest() {
        clear();
    }

    /**
     * Resets the proto fields, the presence bits and the 900-range members together, so one
     * instance can be reused for a new mergeFrom without values leaking from the previous message.
     */
    public ModifyDeviceInfoRequest clear() {
        // Dropping all bits at once means nothing from fields 1 to 25 except a non-null map would
        // be written if writeTo ran right after this.
        presenceBits = 0;
        type = 0;
        subType = 0;
        channel = 0;
        index = 0;
        state = 0;
        mode = 0;
        // Strings default to the empty string rather than null, so getName and getAlias return a
        // non-null value after a reset.
        name = "";
        timestamp = 0L;


        level = 0;

        priority = 0;

        alias = "";

        flags = 0;

        count = 0;

        expireTime = 0L;

        retry = 0;

        port = 0;

        gain = 0;

        timeout = 0;

        delay = 0;

        offset = 0;

        limit = 0;

        quota = 0;

        version = 0L;

        // Null rather than an empty map: mergeMapEntry creates the map on the first field-24
        // entry, and computeSerializedSize and writeTo skip the field entirely while it stays
        // null.
        extras = null;

        status = 0;

        // These members have no presence bits, so 0 here is the same as absent: writeAddedFields
        // emits none of them until a setter stores a non-zero value.
        alarmEnabled = 0;
        bindId = 0L;
        checkValue = 0;
        deviceId = 0L;
        icon = 0;
        linkId = 0L;
        lowerLimit = 0;
        mask = 0;
        modifyFlag = 0;
        modifyMask = 0;
        offsetValue = 0;
        roomId = 0;
        subId = 0;
        subNo = 0;
        uniqueId = 0;
        wakeUpCallId = 0;
        watchTime = 0;
        productId = 0;
        modifyType = 0;

        // -1 marks the serialized size as not yet computed, so MessageNano recomputes it instead
        // of reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Each clearX restores the default and drops the field's bit, which removes the field from
     * computeSerializedSize and writeTo. Assigning 0 to the public field by hand would leave the
     * bit on, and the field would still be written, as a zero.
     */
    public ModifyDeviceInfoRequest clearType() {
        type = 0;
        presenceBits &= ~PRESENCE_BIT0;
        return this;
    }

    public ModifyDeviceInfoRequest clearSubType() {
        subType = 0;
        presenceBits &= ~PRESENCE_BIT1;
        return this;
    }

    public ModifyDeviceInfoRequest clearChannel() {
        channel = 0;
        presenceBits &= ~PRESENCE_BIT2;
        return this;
    }

    public ModifyDeviceInfoRequest clearIndex() {
        index = 0;
        presenceBits &= ~PRESENCE_BIT3;
        return this;
    }

    public ModifyDeviceInfoRequest clearState() {
        state = 0;
        presenceBits &= ~PRESENCE_BIT4;
        return this;
    }

    public ModifyDeviceInfoRequest clearMode() {
        mode = 0;
        presenceBits &= ~PRESENCE_BIT5;
        return this;
    }

    /**
     * Restores the empty-string default as well as dropping bit 6, so a later getName is still
     * non-null.
     */
    public ModifyDeviceInfoRequest clearName() {
        name = "";
        presenceBits &= ~PRESENCE_BIT6;
        return this;
    }

    public ModifyDeviceInfoRequest clearTimestamp() {
        timestamp = 0L;
        presenceBits &= ~PRESENCE_BIT7;
        return this;
    }

    public ModifyDeviceInfoRequest clearLevel() {
        level = 0;
        presenceBits &= ~PRESENCE_BIT8;
        return this;
    }

    public ModifyDeviceInfoRequest clearPriority() {
        priority = 0;
        presenceBits &= ~PRESENCE_BIT9;
        return this;
    }

    public ModifyDeviceInfoRequest clearAlias() {
        alias = "";
        presenceBits &= ~PRESENCE_BIT10;
        return this;
    }

    public ModifyDeviceInfoRequest clearFlags() {
        flags = 0;
        presenceBits &= ~PRESENCE_BIT11;
        return this;
    }

    public ModifyDeviceInfoRequest clearCount() {
        count = 0;
        presenceBits &= ~PRESENCE_BIT12;
        return this;
    }

    public ModifyDeviceInfoRequest clearExpireTime() {
        expireTime = 0L;
        presenceBits &= ~PRESENCE_BIT13;
        return this;
    }

    public ModifyDeviceInfoRequest clearRetry() {
        retry = 0;
        presenceBits &= ~PRESENCE_BIT14;
        return this;
    }

    public ModifyDeviceInfoRequest clearPort() {
        port = 0;
        presenceBits &= ~PRESENCE_BIT15;
        return this;
    }

    public ModifyDeviceInfoRequest clearGain() {
        gain = 0;
        presenceBits &= ~PRESENCE_BIT16;
        return this;
    }

    public ModifyDeviceInfoRequest clearTimeout() {
        timeout = 0;
        presenceBits &= ~PRESENCE_BIT17;
        return this;
    }

    public ModifyDeviceInfoRequest clearDelay() {
        delay = 0;
        presenceBits &= ~PRESENCE_BIT18;
        return this;
    }

    public ModifyDeviceInfoRequest clearOffset() {
        offset = 0;
        presenceBits &= ~PRESENCE_BIT19;
        return this;
    }

    public ModifyDeviceInfoRequest clearLimit() {
        limit = 0;
        presenceBits &= ~PRESENCE_BIT20;
        return this;
    }

    public ModifyDeviceInfoRequest clearQuota() {
        quota = 0;
        presenceBits &= ~PRESENCE_BIT21;
        return this;
    }

    public ModifyDeviceInfoRequest clearVersion() {
        version = 0L;
        presenceBits &= ~PRESENCE_BIT22;
        return this;
    }


    /**
     * Drops bit 23, which belongs to field 25. The map has no bit of its own; it leaves the output
     * only when extras is set back to null.
     */
    public ModifyDeviceInfoRequest clearStatus() {
        status = 0;
        presenceBits &= ~PRESENCE_BIT23;
        return this;
    }

    /**
     * Reports the presence bit, not the value. After setType(0) this is true and field 1 is
     * written as a zero. A freshly cleared message has the same value 0 but gives false.
     */
    public boolean hasType() {
        return (presenceBits & PRESENCE_BIT0) != 0;
    }

    public int getType() {
        return type;
    }

    /**
     * Setters store the value and set the bit in one step. Assigning the public field directly
     * leaves the bit unchanged, so a value written that way is serialized only if the bit was
     * already on.
     */
    public ModifyDeviceInfoRequest setType(final int value) {
        this.type = value;
        this.presenceBits |= PRESENCE_BIT0;
        return this;
    }

    public boolean hasSubType() {
        return (presenceBits & PRESENCE_BIT1) != 0;
    }

    public int getSubType() {
        return subType;
    }

    public ModifyDeviceInfoRequest setSubType(final int value) {
        this.subType = value;
        this.presenceBits |= PRESENCE_BIT1;
        return this;
    }

    public boolean hasChannel() {
        return (presenceBits & PRESENCE_BIT2) != 0;
    }

    public int getChannel() {
        return channel;
    }

    public ModifyDeviceInfoRequest setChannel(final int value) {
        this.channel = value;
        this.presenceBits |= PRESENCE_BIT2;
        return this;
    }

    public boolean hasIndex() {
        return (presenceBits & PRESENCE_BIT3) != 0;
    }

    public int getIndex() {
        return index;
    }

    public ModifyDeviceInfoRequest setIndex(final int value) {
        this.index = value;
        this.presenceBits |= PRESENCE_BIT3;
        return this;
    }

    public boolean hasState() {
        return (presenceBits & PRESENCE_BIT4) != 0;
    }

    public int getState() {
        return state;
    }

    public ModifyDeviceInfoRequest setState(final int value) {
        this.state = value;
        this.presenceBits |= PRESENCE_BIT4;
        return this;
    }

    public boolean hasMode() {
        return (presenceBits & PRESENCE_BIT5) != 0;
    }

    public int getMode() {
        return mode;
    }

    public ModifyDeviceInfoRequest setMode(final int value) {
        this.mode = value;
        this.presenceBits |= PRESENCE_BIT5;
        return this;
    }

    public boolean hasName() {
        return (presenceBits & PRESENCE_BIT6) != 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Rejects null with NullPointerException before changing the field or the bit, so a failed
     * call leaves the message as it was and writeString never gets null from this path.
     */
    public ModifyDeviceInfoRequest setName(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.presenceBits |= PRESENCE_BIT6;
        return this;
    }

    public boolean hasTimestamp() {
        return (presenceBits & PRESENCE_BIT7) != 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Longs go out as int64 varints. A negative timestamp takes the full 10 value bytes, as does
     * any negative int32 field here, because int32 values are sign-extended on the wire.
     */
    public ModifyDeviceInfoRequest setTimestamp(final long value) {
        this.timestamp = value;
        this.presenceBits |= PRESENCE_BIT7;
        return this;
    }

    public boolean hasLevel() {
        return (presenceBits & PRESENCE_BIT8) != 0;
    }

    public int getLevel() {
        return level;
    }

    public ModifyDeviceInfoRequest setLevel(final int value) {
        this.level = value;
        this.presenceBits |= PRESENCE_BIT8;
        return this;
    }

    public boolean hasPriority() {
        return (presenceBits & PRESENCE_BIT9) != 0;
    }

    public int getPriority() {
        return priority;
    }

    public ModifyDeviceInfoRequest setPriority(final int value) {
        this.priority = value;
        this.presenceBits |= PRESENCE_BIT9;
        return this;
    }

    public boolean hasAlias() {
        return (presenceBits & PRESENCE_BIT10) != 0;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Same null rule as setName: passing null throws and the alias keeps its previous value and
     * bit.
     */
    public ModifyDeviceInfoRequest setAlias(final String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.alias = value;
        this.presenceBits |= PRESENCE_BIT10;
        return this;
    }

    public boolean hasFlags() {
        return (presenceBits & PRESENCE_BIT11) != 0;
    }

    public int getFlags() {
        return flags;
    }

    public ModifyDeviceInfoRequest setFlags(final int value) {
        this.flags = value;
        this.presenceBits |= PRESENCE_BIT11;
        return this;
    }

    public boolean hasCount() {
        return (presenceBits & PRESENCE_BIT12) != 0;
    }

    public int getCount() {
        return count;
    }

    public ModifyDeviceInfoRequest setCount(final int value) {
        this.count = value;
        this.presenceBits |= PRESENCE_BIT12;
        return this;
    }

    public boolean hasExpireTime() {
        return (presenceBits & PRESENCE_BIT13) != 0;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public ModifyDeviceInfoRequest setExpireTime(final long value) {
        this.expireTime = value;
        this.presenceBits |= PRESENCE_BIT13;
        return this;
    }

    public boolean hasRetry() {
        return (presenceBits & PRESENCE_BIT14) != 0;
    }

    public int getRetry() {
        return retry;
    }

    public ModifyDeviceInfoRequest setRetry(final int value) {
        this.retry = value;
        this.presenceBits |= PRESENCE_BIT14;
        return this;
    }

    public boolean hasPort() {
        return (presenceBits & PRESENCE_BIT15) != 0;
    }

    public int getPort() {
        return port;
    }

    /**
     * Field 16 is the first whose tag, 16 × 8 = 128, no longer fits in one varint byte. From here
     * upward each present field costs one extra tag byte.
     */
    public ModifyDeviceInfoRequest setPort(final int value) {
        this.port = value;
        this.presenceBits |= PRESENCE_BIT15;
        return this;
    }

    public boolean hasGain() {
        return (presenceBits & PRESENCE_BIT16) != 0;
    }

    public int getGain() {
        return gain;
    }

    public ModifyDeviceInfoRequest setGain(final int value) {
        this.gain = value;
        this.presenceBits |= PRESENCE_BIT16;
        return this;
    }

    public boolean hasTimeout() {
        return (presenceBits & PRESENCE_BIT17) != 0;
    }

    public int getTimeout() {
        return timeout;
    }

    public ModifyDeviceInfoRequest setTimeout(final int value) {
        this.timeout = value;
        this.presenceBits |= PRESENCE_BIT17;
        return this;
    }

    public boolean hasDelay() {
        return (presenceBits & PRESENCE_BIT18) != 0;
    }

    public int getDelay() {
        return delay;
    }

    public ModifyDeviceInfoRequest setDelay(final int value) {
        this.delay = value;
        this.presenceBits |= PRESENCE_BIT18;
        return this;
    }

    public boolean hasOffset() {
        return (presenceBits & PRESENCE_BIT19) != 0;
    }

    public int getOffset() {
        return offset;
    }

    public ModifyDeviceInfoRequest setOffset(final int value) {
        this.offset = value;
        this.presenceBits |= PRESENCE_BIT19;
        return this;
    }

    public boolean hasLimit() {
        return (presenceBits & PRESENCE_BIT20) != 0;
    }

    public int getLimit() {
        return limit;
    }

    public ModifyDeviceInfoRequest setLimit(final int value) {
        this.limit = value;
        this.presenceBits |= PRESENCE_BIT20;
        return this;
    }

    public boolean hasQuota() {
        return (presenceBits & PRESENCE_BIT21) != 0;
    }

    public int getQuota() {
        return quota;
    }

    public ModifyDeviceInfoRequest setQuota(final int value) {
        this.quota = value;
        this.presenceBits |= PRESENCE_BIT21;
        return this;
    }

    public boolean hasVersion() {
        return (presenceBits & PRESENCE_BIT22) != 0;
    }

    public long getVersion() {
        return version;
    }

    public ModifyDeviceInfoRequest setVersion(final long value) {
        this.version = value;
        this.presenceBits |= PRESENCE_BIT22;
        return this;
    }

    public boolean hasStatus() {
        return (presenceBits & PRESENCE_BIT23) != 0;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Sets bit 23 although this is field 25, matching the mapping that computeSerializedSize,
     * writeTo and mergeFrom use for status.
     */
    public ModifyDeviceInfoRequest setStatus(final int value) {
        this.status = value;
        this.presenceBits |= PRESENCE_BIT23;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Adds the base size, then the 900-range members, then each present field. The order of
        // addition does not matter, but the total must equal exactly what writeTo emits, because
        // it is the byte count used to size the output.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((presenceBits & PRESENCE_BIT0) != 0) {
            // Example: type = 5 with its bit set costs 2 bytes, one for tag 8 and one for the
            // value. type = -1 costs 11 bytes, one tag byte plus ten value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if ((presenceBits & PRESENCE_BIT1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, subType);
        }
        if ((presenceBits & PRESENCE_BIT2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, channel);
        }
        if ((presenceBits & PRESENCE_BIT3) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, index);
        }
        if ((presenceBits & PRESENCE_BIT4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, state);
        }
        if ((presenceBits & PRESENCE_BIT5) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, mode);
        }
        if ((presenceBits & PRESENCE_BIT6) != 0) {
            // Size is the tag byte, a varint length and the UTF-8 bytes. name "abc" gives 1 + 1 +
            // 3 = 5, and an empty name that is marked present still costs 2.
            size += CodedOutputByteBufferNano.computeStringSize(7, name);
        }
        if ((presenceBits & PRESENCE_BIT7) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
        }
        if ((presenceBits & PRESENCE_BIT8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, level);
        }
        if ((presenceBits & PRESENCE_BIT9) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, priority);
        }
        if ((presenceBits & PRESENCE_BIT10) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, alias);
        }
        if ((presenceBits & PRESENCE_BIT11) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, flags);
        }
        if ((presenceBits & PRESENCE_BIT12) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, count);
        }
        if ((presenceBits & PRESENCE_BIT13) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(14, expireTime);
        }
        if ((presenceBits & PRESENCE_BIT14) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, retry);
        }
        if ((presenceBits & PRESENCE_BIT15) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, port);
        }
        if ((presenceBits & PRESENCE_BIT16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, gain);
        }
        if ((presenceBits & PRESENCE_BIT17) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, timeout);
        }
        if ((presenceBits & PRESENCE_BIT18) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, delay);
        }
        if ((presenceBits & PRESENCE_BIT19) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, offset);
        }
        if ((presenceBits & PRESENCE_BIT20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, limit);
        }
        if ((presenceBits & PRESENCE_BIT21) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, quota);
        }
        if ((presenceBits & PRESENCE_BIT22) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(23, version);
        }
        // The map is sized whenever extras is non-null; an empty map adds nothing. The two 9s give
        // key and value type as string, matching the map<string, string> declaration, and must
        // match the arguments in writeTo and mergeFrom.
        if (extras != null) {
            size +=
                    InternalNano.computeMapFieldSize(extras, 24, 9, 9);
        }
        // Status is checked through bit 23, after the map, keeping the same field order that
        // writeTo uses.
        if ((presenceBits & PRESENCE_BIT23) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(25, status);
        }
        return size;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Writes fields 1 to 25 in ascending order with the map at 24, then the 900-range members,
        // then whatever the base class writes. Each condition here has a twin in
        // computeSerializedSize.
        if ((presenceBits & PRESENCE_BIT0) != 0) {
            output.writeInt32(1, type);
        }
        if ((presenceBits & PRESENCE_BIT1) != 0) {
            output.writeInt32(2, subType);
        }
        if ((presenceBits & PRESENCE_BIT2) != 0) {
            output.writeInt32(3, channel);
        }
        if ((presenceBits & PRESENCE_BIT3) != 0) {
            output.writeInt32(4, index);
        }
        if ((presenceBits & PRESENCE_BIT4) != 0) {
            output.writeInt32(5, state);
        }
        if ((presenceBits & PRESENCE_BIT5) != 0) {
            output.writeInt32(6, mode);
        }
        if ((presenceBits & PRESENCE_BIT6) != 0) {
            output.writeString(7, name);
        }
        if ((presenceBits & PRESENCE_BIT7) != 0) {
            output.writeInt64(8, timestamp);
        }
        if ((presenceBits & PRESENCE_BIT8) != 0) {
            output.writeInt32(9, level);
        }
        if ((presenceBits & PRESENCE_BIT9) != 0) {
            output.writeInt32(10, priority);
        }
        if ((presenceBits & PRESENCE_BIT10) != 0) {
            output.writeString(11, alias);
        }
        if ((presenceBits & PRESENCE_BIT11) != 0) {
            output.writeInt32(12, flags);
        }
        if ((presenceBits & PRESENCE_BIT12) != 0) {
            output.writeInt32(13, count);
        }
        if ((presenceBits & PRESENCE_BIT13) != 0) {
            output.writeInt64(14, expireTime);
        }
        if ((presenceBits & PRESENCE_BIT14) != 0) {
            output.writeInt32(15, retry);
        }
        if ((presenceBits & PRESENCE_BIT15) != 0) {
            output.writeInt32(16, port);
        }
        if ((presenceBits & PRESENCE_BIT16) != 0) {
            output.writeInt32(17, gain);
        }
        if ((presenceBits & PRESENCE_BIT17) != 0) {
            output.writeInt32(18, timeout);
        }
        if ((presenceBits & PRESENCE_BIT18) != 0) {
            output.writeInt32(19, delay);
        }
        if ((presenceBits & PRESENCE_BIT19) != 0) {
            output.writeInt32(20, offset);
        }
        if ((presenceBits & PRESENCE_BIT20) != 0) {
            output.writeInt32(21, limit);
        }
        if ((presenceBits & PRESENCE_BIT21) != 0) {
            output.writeInt32(22, quota);
        }
        if ((presenceBits & PRESENCE_BIT22) != 0) {
            output.writeInt64(23, version);
        }
        // Each map entry goes out as its own length-delimited field 24, holding the key as entry
        // field 1 and the value as entry field 2. A null map writes nothing.
        if (extras != null) {
            InternalNano.serializeMapField(
                    output, extras, 24, 9, 9);
        }
        if ((presenceBits & PRESENCE_BIT23) != 0) {
            output.writeInt32(25, status);
        }
        // The 900-range members come after field 25 on the wire. mergeAddedField accepts them at
        // any position, so this order is not needed for reading back.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public ModifyDeviceInfoRequest mergeFrom(final CodedInputByteBufferNano input)
            throws IOException {
        // Fetched once per call and handed to mergeMapEntry, which uses it to create extras when
        // the first map entry arrives while extras is still null.
        final MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // readTag yields 0 at the end of the input, which ends the loop through case 0.
            final int tag = input.readTag();
            // Tries the 900-range tags before the switch. Tag 0 and every tag outside 7208 to 7352
            // fall through, because mergeAddedField returns false for them without reading
            // anything.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped and not kept, so they are lost if this message is
                    // written out again. parseUnknownField returns false on an end-group tag,
                    // which ends this message's parse.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag = field number × 8 + wire type, so 8 is field 1 as a varint. A repeated
                // occurrence overwrites the earlier value, so the last one wins. Fields absent
                // from the input keep whatever they held before the merge, since mergeFrom does
                // not clear first.
                case 8: {
                    type = input.readInt32();
                    presenceBits |= PRESENCE_BIT0;
                    break;
                }
                case 16: {
                    subType = input.readInt32();
                    presenceBits |= PRESENCE_BIT1;
                    break;
                }
                case 24: {
                    channel = input.readInt32();
                    presenceBits |= PRESENCE_BIT2;
                    break;
                }
                case 32: {
                    index = input.readInt32();
                    presenceBits |= PRESENCE_BIT3;
                    break;
                }
                case 40: {
                    state = input.readInt32();
                    presenceBits |= PRESENCE_BIT4;
                    break;
                }
                case 48: {
                    mode = input.readInt32();
                    presenceBits |= PRESENCE_BIT5;
                    break;
                }
                // 58 = 7 × 8 + 2, the length-delimited wire type used for strings; readString
                // decodes the bytes as UTF-8.
                case 58: {
                    name = input.readString();
                    presenceBits |= PRESENCE_BIT6;
                    break;
                }
                // 64 = 8 × 8; read as int64, so values beyond the int range survive the round
                // trip.
                case 64: {
                    timestamp = input.readInt64();
                    presenceBits |= PRESENCE_BIT7;
                    break;
                }
                case 72: {
                    level = input.readInt32();
                    presenceBits |= PRESENCE_BIT8;
                    break;
                }
                case 80: {
                    priority = input.readInt32();
                    presenceBits |= PRESENCE_BIT9;
                    break;
                }
                case 90: {
                    alias = input.readString();
                    presenceBits |= PRESENCE_BIT10;
                    break;
                }
                case 96: {
                    flags = input.readInt32();
                    presenceBits |= PRESENCE_BIT11;
                    break;
                }
                case 104: {
                    count = input.readInt32();
                    presenceBits |= PRESENCE_BIT12;
                    break;
                }
                case 112: {
                    expireTime = input.readInt64();
                    presenceBits |= PRESENCE_BIT13;
                    break;
                }
                case 120: {
                    retry = input.readInt32();
                    presenceBits |= PRESENCE_BIT14;
                    break;
                }
                case 128: {
                    port = input.readInt32();
                    presenceBits |= PRESENCE_BIT15;
                    break;
                }
                case 136: {
                    gain = input.readInt32();
                    presenceBits |= PRESENCE_BIT16;
                    break;
                }
                case 144: {
                    timeout = input.readInt32();
                    presenceBits |= PRESENCE_BIT17;
                    break;
                }
                case 152: {
                    delay = input.readInt32();
                    presenceBits |= PRESENCE_BIT18;
                    break;
                }
                case 160: {
                    offset = input.readInt32();
                    presenceBits |= PRESENCE_BIT19;
                    break;
                }
                case 168: {
                    limit = input.readInt32();
                    presenceBits |= PRESENCE_BIT20;
                    break;
                }
                case 176: {
                    quota = input.readInt32();
                    presenceBits |= PRESENCE_BIT21;
                    break;
                }
                case 184: {
                    version = input.readInt64();
                    presenceBits |= PRESENCE_BIT22;
                    break;
                }
                // 194 = 24 × 8 + 2. Each entry is merged into the existing map, so entries from
                // several occurrences accumulate and a repeated key replaces its earlier value. 10
                // and 18 are the entry's key and value tags (entry fields 1 and 2, wire type 2).
                // No presence bit is touched.
                case 194: {
                    extras =
                            InternalNano.mergeMapEntry(
                                    input, extras, mapFactory, 9, 9, null, 10, 18);
                    break;
                }
                // 200 = 25 × 8, stored under bit 23 like setStatus.
                case 200: {
                    status = input.readInt32();
                    presenceBits |= PRESENCE_BIT23;
                    break;
                }
            }
        }
    }

    /**
     * Fills a new message from the whole array. Malformed input surfaces as
     * InvalidProtocolBufferNanoException instead of a partly filled result.
     */
    public static ModifyDeviceInfoRequest parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyDeviceInfoRequest(), data);
    }

    /**
     * Reads into a new message from the stream's current position until readTag returns 0 or
     * parseUnknownField meets an end-group tag.
     */
    public static ModifyDeviceInfoRequest parseFrom(final CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDeviceInfoRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int alarmEnabled = 0;

    /**
     * The 900-range setters only store the value. Without a presence bit, passing 0 makes the
     * member indistinguishable from unset, and it stays off the wire.
     */
    public ModifyDeviceInfoRequest setAlarmEnabled(int value) {
        this.alarmEnabled = value;
        return this;
    }

    /**
     * bindId, deviceId and linkId are longs sent as int64 on fields 902, 904 and 906; the other
     * 900-range members are int32.
     */
    public long bindId = 0L;

    /**
     * Returns the stored value only. Since there is no has method for this group, 0 here means
     * either never set or explicitly zero.
     */
    public long getBindId() {
        return this.bindId;
    }

    public ModifyDeviceInfoRequest setBindId(long value) {
        this.bindId = value;
        return this;
    }

    public int checkValue = 0;

    public int getCheckValue() {
        return this.checkValue;
    }

    public ModifyDeviceInfoRequest setCheckValue(int value) {
        this.checkValue = value;
        return this;
    }

    public long deviceId = 0L;

    public long getDeviceId() {
        return this.deviceId;
    }

    public ModifyDeviceInfoRequest setDeviceId(long value) {
        this.deviceId = value;
        return this;
    }

    public int icon = 0;

    public ModifyDeviceInfoRequest setIcon(int value) {
        this.icon = value;
        return this;
    }

    public long linkId = 0L;

    public ModifyDeviceInfoRequest setLinkId(long value) {
        this.linkId = value;
        return this;
    }

    public int lowerLimit = 0;

    public int getLowerLimit() {
        return this.lowerLimit;
    }

    public ModifyDeviceInfoRequest setLowerLimit(int value) {
        this.lowerLimit = value;
        return this;
    }

    public int mask = 0;

    public ModifyDeviceInfoRequest setMask(int value) {
        this.mask = value;
        return this;
    }

    public int modifyFlag = 0;

    public int getModifyFlag() {
        return this.modifyFlag;
    }

    public ModifyDeviceInfoRequest setModifyFlag(int value) {
        this.modifyFlag = value;
        return this;
    }

    public int modifyMask = 0;

    public int getModifyMask() {
        return this.modifyMask;
    }

    public ModifyDeviceInfoRequest setModifyMask(int value) {
        this.modifyMask = value;
        return this;
    }

    public int offsetValue = 0;

    public int getOffsetValue() {
        return this.offsetValue;
    }

    public ModifyDeviceInfoRequest setOffsetValue(int value) {
        this.offsetValue = value;
        return this;
    }

    public int roomId = 0;

    public ModifyDeviceInfoRequest setRoomId(int value) {
        this.roomId = value;
        return this;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public ModifyDeviceInfoRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subNo = 0;

    public int getSubNo() {
        return this.subNo;
    }

    public ModifyDeviceInfoRequest setSubNo(int value) {
        this.subNo = value;
        return this;
    }

    public int uniqueId = 0;

    public ModifyDeviceInfoRequest setUniqueId(int value) {
        this.uniqueId = value;
        return this;
    }

    public int wakeUpCallId = 0;

    public int getWakeUpCallId() {
        return this.wakeUpCallId;
    }

    public ModifyDeviceInfoRequest setWakeUpCallId(int value) {
        this.wakeUpCallId = value;
        return this;
    }

    public int watchTime = 0;

    public int getWatchTime() {
        return this.watchTime;
    }

    public ModifyDeviceInfoRequest setWatchTime(int value) {
        this.watchTime = value;
        return this;
    }

    public int productId = 0;

    public ModifyDeviceInfoRequest setProductId(int value) {
        this.productId = value;
        return this;
    }

    public int modifyType = 0;

    public ModifyDeviceInfoRequest setModifyType(int value) {
        this.modifyType = value;
        return this;
    }

    /**
     * Emits each non-zero 900-range member in field order 901 to 919. Its conditions must mirror
     * addedFieldsSize one for one, or the size computed before writing will not match the bytes
     * written.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.alarmEnabled != 0) {
            output.writeInt32(901, this.alarmEnabled);
        }
        if (this.bindId != 0) {
            // The test is against zero only, so a negative id is written too, and as an int64
            // varint it takes ten value bytes.
            output.writeInt64(902, this.bindId);
        }
        if (this.checkValue != 0) {
            output.writeInt32(903, this.checkValue);
        }
        if (this.deviceId != 0) {
            output.writeInt64(904, this.deviceId);
        }
        if (this.icon != 0) {
            output.writeInt32(905, this.icon);
        }
        if (this.linkId != 0) {
            output.writeInt64(906, this.linkId);
        }
        if (this.lowerLimit != 0) {
            output.writeInt32(907, this.lowerLimit);
        }
        if (this.mask != 0) {
            output.writeInt32(908, this.mask);
        }
        if (this.modifyFlag != 0) {
            output.writeInt32(909, this.modifyFlag);
        }
        if (this.modifyMask != 0) {
            output.writeInt32(910, this.modifyMask);
        }
        if (this.offsetValue != 0) {
            output.writeInt32(911, this.offsetValue);
        }
        if (this.roomId != 0) {
            output.writeInt32(912, this.roomId);
        }
        if (this.subId != 0) {
            output.writeInt32(913, this.subId);
        }
        if (this.subNo != 0) {
            output.writeInt32(914, this.subNo);
        }
        if (this.uniqueId != 0) {
            output.writeInt32(915, this.uniqueId);
        }
        if (this.wakeUpCallId != 0) {
            output.writeInt32(916, this.wakeUpCallId);
        }
        if (this.watchTime != 0) {
            output.writeInt32(917, this.watchTime);
        }
        if (this.productId != 0) {
            output.writeInt32(918, this.productId);
        }
        if (this.modifyType != 0) {
            output.writeInt32(919, this.modifyType);
        }
    }

    /**
     * Sums the bytes writeAddedFields will emit. Example: with only icon = 3 set,
     * computeInt32Size(905, 3) is 2 tag bytes (7240 needs two varint bytes) plus 1 value byte, so
     * 3.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.alarmEnabled != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.alarmEnabled);
        }
        if (this.bindId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.bindId);
        }
        if (this.checkValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.checkValue);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.deviceId);
        }
        if (this.icon != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.icon);
        }
        if (this.linkId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(906, this.linkId);
        }
        if (this.lowerLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.lowerLimit);
        }
        if (this.mask != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.mask);
        }
        if (this.modifyFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.modifyFlag);
        }
        if (this.modifyMask != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.modifyMask);
        }
        if (this.offsetValue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.offsetValue);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.roomId);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.subId);
        }
        if (this.subNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.subNo);
        }
        if (this.uniqueId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.uniqueId);
        }
        if (this.wakeUpCallId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.wakeUpCallId);
        }
        if (this.watchTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.watchTime);
        }
        if (this.productId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(918, this.productId);
        }
        if (this.modifyType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(919, this.modifyType);
        }
        return size;
    }

    /**
     * Returns true after consuming a 900-range field so mergeFrom skips its own switch for that
     * tag. Each tag is the field number × 8 with wire type 0, for example 7208 = 901 × 8. Like the
     * main switch, a repeated tag overwrites the earlier value.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.alarmEnabled = input.readInt32();
                return true;
            case 7216:
                this.bindId = input.readInt64();
                return true;
            case 7224:
                this.checkValue = input.readInt32();
                return true;
            case 7232:
                this.deviceId = input.readInt64();
                return true;
            case 7240:
                this.icon = input.readInt32();
                return true;
            case 7248:
                this.linkId = input.readInt64();
                return true;
            case 7256:
                this.lowerLimit = input.readInt32();
                return true;
            case 7264:
                this.mask = input.readInt32();
                return true;
            case 7272:
                this.modifyFlag = input.readInt32();
                return true;
            case 7280:
                this.modifyMask = input.readInt32();
                return true;
            case 7288:
                this.offsetValue = input.readInt32();
                return true;
            case 7296:
                this.roomId = input.readInt32();
                return true;
            case 7304:
                this.subId = input.readInt32();
                return true;
            case 7312:
                this.subNo = input.readInt32();
                return true;
            case 7320:
                this.uniqueId = input.readInt32();
                return true;
            case 7328:
                this.wakeUpCallId = input.readInt32();
                return true;
            case 7336:
                this.watchTime = input.readInt32();
                return true;
            case 7344:
                this.productId = input.readInt32();
                return true;
            // 7352 = 919 × 8, the last member. A new member needs matching entries here, in
            // writeAddedFields, in addedFieldsSize and in clear, or it will not round-trip.
            case 7352:
                this.modifyType = input.readInt32();
                return true;
            // Any other tag, including 0 and a 900-range field arriving with a non-varint wire
            // type, goes back to mergeFrom unread. The wrong-type case then reaches
            // parseUnknownField and is skipped.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
