/*
 * Holds one record as a protobuf nano message and converts it to and from the wire format. Fields
 * 1 to 20 (no 13) each carry a presence bit in bitField, which the setters and mergeFrom set and
 * the clear methods remove, and writeTo and computeSerializedSize emit only fields whose bit is
 * on; the map field 17 counts as present whenever it is non-null. A second group of public fields
 * numbered 901 to 916 has no presence bits: writeAddedFields and addedFieldsSize emit them when
 * they are nonzero, true or non-null, and mergeFrom offers every tag to mergeAddedField before its
 * own switch. The constructor calls clear, so a new instance starts with defaults and no bits set.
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
 * MessageNano.toByteArray sizes its buffer from getSerializedSize and then calls writeTo, so the
 * two methods below must count exactly the bytes they write.
 */
public final class DeviceDoorLockInfo extends MessageNano {

    /**
     * Shared zero-length array, created on first use by emptyArray; volatile so a thread that sees
     * it non-null also sees the constructed array.
     */
    public static volatile DeviceDoorLockInfo[] _emptyArray;
    /**
     * Presence mask with one bit per scalar or string field, from 0x1 for id up to 0x20000 for
     * interval. The bit, not the value, decides whether a field is written, so a field set to 0
     * still goes on the wire. The maps and the 900-range fields have no bit here.
     */
    public int bitField;
    public int type;
    public int status;
    public String name;
    public int version;
    public int level;
    public int time;
    public long timestamp;
    public int id;
    public int delay;
    public int sensitivity;
    public int maxUsers;
    public int passcode;
    public int battery;
    /**
     * Map for field 17; null means absent and nothing is written, while an empty non-null map is
     * still handed to the serializer.
     */
    public Map<String, Long> attributes;
    public boolean enabled;
    public int volume;
    public int interval;
    public int timeout;
    public int mode;

    /**
     * Double-checked lazy init: the unlocked null test skips the lock once the array exists, and
     * the second test inside the lock stops two threads that both saw null from each creating one.
     * The lock is the nano runtime's shared LAZY_INIT_LOCK.
     */
    public static DeviceDoorLockInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceDoorLockInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceDoorLockInfo() {
        super();
        // clear() is what sets name to "" and cachedSize to -1; name has no initializer, so
        // without this call getName would return null on a fresh message.
        this.clear();
    }

    public int getType() {
        return this.type;
    }

    /**
     * Each setter stores the value, sets its own bit and returns this, so calls chain: new
     * DeviceDoorLockInfo().setType(2).setStatus(1) leaves bitField at 0x6.
     */
    public DeviceDoorLockInfo setType(int value) {
        type = value;
        bitField |= 0x00000002;
        return this;
    }

    /**
     * Reports the bit, not whether the value differs from 0: after setType(0), hasType is true and
     * writeTo emits field 2 as the two bytes 0x10 0x00.
     */
    public boolean hasType() {
        return ((bitField & 0x00000002) == 0x00000002);
    }

    public DeviceDoorLockInfo clearType() {
        type = 0;
        // Subtracting the mask from 0xffffffff gives its complement, so the AND clears only this
        // bit: 0xffffffff - 0x2 = 0xfffffffd.
        bitField &= (0xffffffff - 0x00000002);
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public DeviceDoorLockInfo setStatus(int value) {
        status = value;
        bitField |= 0x00000004;
        return this;
    }

    public boolean hasStatus() {
        return ((bitField & 0x00000004) == 0x00000004);
    }

    public DeviceDoorLockInfo clearStatus() {
        status = 0;
        bitField &= (0xffffffff - 0x00000004);
        return this;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Rejecting null here means this setter cannot leave a null name with bit 0x8 set, which
     * writeTo and computeSerializedSize would otherwise pass to writeString and computeStringSize.
     */
    public DeviceDoorLockInfo setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        bitField |= 0x00000008;
        return this;
    }

    public boolean hasName() {
        return ((bitField & 0x00000008) == 0x00000008);
    }

    public DeviceDoorLockInfo clearName() {
        // Resets to the empty string rather than null, the same value clear() gives a new message.
        name = "";
        bitField &= (0xffffffff - 0x00000008);
        return this;
    }

    public int getVersion() {
        return this.version;
    }

    public DeviceDoorLockInfo setVersion(int value) {
        version = value;
        bitField |= 0x00000010;
        return this;
    }

    public boolean hasVersion() {
        return ((bitField & 0x00000010) == 0x00000010);
    }

    public DeviceDoorLockInfo clearVersion() {
        version = 0;
        bitField &= (0xffffffff - 0x00000010);
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public DeviceDoorLockInfo setLevel(int value) {
        level = value;
        bitField |= 0x00000020;
        return this;
    }

    public boolean hasLevel() {
        return ((bitField & 0x00000020) == 0x00000020);
    }

    public DeviceDoorLockInfo clearLevel() {
        level = 0;
        bitField &= (0xffffffff - 0x00000020);
        return this;
    }

    public int getTime() {
        return this.time;
    }

    public DeviceDoorLockInfo setTime(int value) {
        time = value;
        bitField |= 0x00000040;
        return this;
    }

    public boolean hasTime() {
        return ((bitField & 0x00000040) == 0x00000040);
    }

    public DeviceDoorLockInfo clearTime() {
        time = 0;
        bitField &= (0xffffffff - 0x00000040);
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * The only 64-bit field in the bit-tracked group; it is written with writeInt64 as field 8.
     */
    public DeviceDoorLockInfo setTimestamp(long value) {
        timestamp = value;
        bitField |= 0x00000080;
        return this;
    }

    public boolean hasTimestamp() {
        return ((bitField & 0x00000080) == 0x00000080);
    }

    public DeviceDoorLockInfo clearTimestamp() {
        timestamp = 0L;
        bitField &= (0xffffffff - 0x00000080);
        return this;
    }

    public int getId() {
        return this.id;
    }

    /**
     * id owns the lowest bit, 0x1, and field number 1 even though its accessors sit after
     * timestamp; bits follow field numbers, not declaration order.
     */
    public DeviceDoorLockInfo setId(int value) {
        id = value;
        bitField |= 0x00000001;
        return this;
    }

    public boolean hasId() {
        return ((bitField & 0x00000001) == 0x00000001);
    }

    public DeviceDoorLockInfo clearId() {
        id = 0;
        bitField &= (0xffffffff - 0x00000001);
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * mode is field 9 with bit 0x100, between timestamp (field 8, bit 0x80) and delay (field 10,
     * bit 0x200).
     */
    public DeviceDoorLockInfo setMode(int value) {
        mode = value;
        bitField |= 0x00000100;
        return this;
    }

    public boolean hasMode() {
        return ((bitField & 0x00000100) == 0x00000100);
    }

    public DeviceDoorLockInfo clearMode() {
        mode = 0;
        bitField &= (0xffffffff - 0x00000100);
        return this;
    }

    public int getDelay() {
        return this.delay;
    }

    public DeviceDoorLockInfo setDelay(int value) {
        delay = value;
        bitField |= 0x00000200;
        return this;
    }

    public boolean hasDelay() {
        return ((bitField & 0x00000200) == 0x00000200);
    }

    public DeviceDoorLockInfo clearDelay() {
        delay = 0;
        bitField &= (0xffffffff - 0x00000200);
        return this;
    }

    public int getSensitivity() {
        return this.sensitivity;
    }

    public DeviceDoorLockInfo setSensitivity(int value) {
        sensitivity = value;
        bitField |= 0x00000400;
        return this;
    }

    public boolean hasSensitivity() {
        return ((bitField & 0x00000400) == 0x00000400);
    }

    public DeviceDoorLockInfo clearSensitivity() {
        sensitivity = 0;
        bitField &= (0xffffffff - 0x00000400);
        return this;
    }

    public int getMaxUsers() {
        return this.maxUsers;
    }

    public DeviceDoorLockInfo setMaxUsers(int value) {
        maxUsers = value;
        bitField |= 0x00000800;
        return this;
    }

    public boolean hasMaxUsers() {
        return ((bitField & 0x00000800) == 0x00000800);
    }

    public DeviceDoorLockInfo clearMaxUsers() {
        maxUsers = 0;
        bitField &= (0xffffffff - 0x00000800);
        return this;
    }

    public int getPasscode() {
        return this.passcode;
    }

    /**
     * passcode is field 14, tag 112 (14 << 3); no field of this message has number 13, so tag 104
     * falls to the default branch of mergeFrom and is skipped.
     */
    public DeviceDoorLockInfo setPasscode(int value) {
        passcode = value;
        bitField |= 0x00001000;
        return this;
    }

    public boolean hasPasscode() {
        return ((bitField & 0x00001000) == 0x00001000);
    }

    public DeviceDoorLockInfo clearPasscode() {
        passcode = 0;
        bitField &= (0xffffffff - 0x00001000);
        return this;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public DeviceDoorLockInfo setTimeout(int value) {
        timeout = value;
        bitField |= 0x00002000;
        return this;
    }

    public boolean hasTimeout() {
        return ((bitField & 0x00002000) == 0x00002000);
    }

    public DeviceDoorLockInfo clearTimeout() {
        timeout = 0;
        bitField &= (0xffffffff - 0x00002000);
        return this;
    }

    public int getBattery() {
        return this.battery;
    }

    public DeviceDoorLockInfo setBattery(int value) {
        battery = value;
        bitField |= 0x00004000;
        return this;
    }

    public boolean hasBattery() {
        return ((bitField & 0x00004000) == 0x00004000);
    }

    public DeviceDoorLockInfo clearBattery() {
        battery = 0;
        bitField &= (0xffffffff - 0x00004000);
        return this;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * enabled is field 18 and takes bit 0x8000; field 17 is the attributes map, which has no bit.
     */
    public DeviceDoorLockInfo setEnabled(boolean value) {
        enabled = value;
        bitField |= 0x00008000;
        return this;
    }

    public boolean hasEnabled() {
        return ((bitField & 0x00008000) == 0x00008000);
    }

    public DeviceDoorLockInfo clearEnabled() {
        enabled = false;
        bitField &= (0xffffffff - 0x00008000);
        return this;
    }

    public int getVolume() {
        return this.volume;
    }

    public DeviceDoorLockInfo setVolume(int value) {
        volume = value;
        bitField |= 0x00010000;
        return this;
    }

    public boolean hasVolume() {
        return ((bitField & 0x00010000) == 0x00010000);
    }

    public DeviceDoorLockInfo clearVolume() {
        volume = 0;
        bitField &= (0xffffffff - 0x00010000);
        return this;
    }

    public int getInterval() {
        return this.interval;
    }

    public DeviceDoorLockInfo setInterval(int value) {
        interval = value;
        bitField |= 0x00020000;
        return this;
    }

    public boolean hasInterval() {
        return ((bitField & 0x00020000) == 0x00020000);
    }

    public DeviceDoorLockInfo clearInterval() {
        interval = 0;
        bitField &= (0xffffffff - 0x00020000);
        return this;
    }

    /**
     * Resets every field of both groups to its default, drops both maps to null, zeroes all
     * presence bits and sets cachedSize to -1 so the next size query recomputes instead of reusing
     * an old count.
     */
    public DeviceDoorLockInfo clear() {
        this.bitField = 0;
        this.id = 0;
        this.type = 0;
        this.status = 0;
        this.name = "";
        this.version = 0;
        this.level = 0;
        this.time = 0;
        this.timestamp = 0L;
        this.mode = 0;
        this.delay = 0;
        this.sensitivity = 0;
        this.maxUsers = 0;
        this.passcode = 0;
        this.timeout = 0;
        this.battery = 0;
        // Both maps go to null rather than to an empty map, so after clear neither map field is
        // serialized.
        this.attributes = null;
        this.enabled = false;
        this.volume = 0;
        this.interval = 0;
        // The 900-range fields also have initializers, but resetting them here means clear on a
        // reused instance zeroes them too.
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.extras = null;
        this.gatewayId = 0;
        this.iconId = 0;
        this.netStatus = 0;
        this.online = false;
        this.roomId = 0;
        this.rssi = 0;
        this.securityStatus = 0;
        this.signalStrength = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes present fields in ascending field number, 1 to 20, then the 900-range fields, then
     * whatever the base class writes. Every branch here must match one in computeSerializedSize,
     * since the output buffer is sized from that count.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        // Each test checks the field's bit; with bitField 0x5, for example, only id (field 1) and
        // status (field 3) are written.
        if ((this.bitField & 0x00000001) == 0x00000001) {
            output.writeInt32(1, this.id);
        }
        if ((this.bitField & 0x00000002) == 0x00000002) {
            output.writeInt32(2, this.type);
        }
        if ((this.bitField & 0x00000004) == 0x00000004) {
            output.writeInt32(3, this.status);
        }
        if ((this.bitField & 0x00000008) == 0x00000008) {
            output.writeString(4, this.name);
        }
        if ((this.bitField & 0x00000010) == 0x00000010) {
            output.writeInt32(5, this.version);
        }
        if ((this.bitField & 0x00000020) == 0x00000020) {
            output.writeInt32(6, this.level);
        }
        if ((this.bitField & 0x00000040) == 0x00000040) {
            output.writeInt32(7, this.time);
        }
        if ((this.bitField & 0x00000080) == 0x00000080) {
            output.writeInt64(8, this.timestamp);
        }
        if ((this.bitField & 0x00000100) == 0x00000100) {
            output.writeInt32(9, this.mode);
        }
        if ((this.bitField & 0x00000200) == 0x00000200) {
            output.writeInt32(10, this.delay);
        }
        if ((this.bitField & 0x00000400) == 0x00000400) {
            output.writeInt32(11, this.sensitivity);
        }
        if ((this.bitField & 0x00000800) == 0x00000800) {
            output.writeInt32(12, this.maxUsers);
        }
        if ((this.bitField & 0x00001000) == 0x00001000) {
            // Field number 14 here matches case 112 in mergeFrom and computeInt32Size(14, ...) in
            // computeSerializedSize; changing one means changing all three.
            output.writeInt32(14, this.passcode);
        }
        if ((this.bitField & 0x00002000) == 0x00002000) {
            output.writeInt32(15, this.timeout);
        }
        if ((this.bitField & 0x00004000) == 0x00004000) {
            output.writeInt32(16, this.battery);
        }
        // The map has no presence bit; any non-null map is written as field 17, one entry per key,
        // with string keys and int64 values.
        if (this.attributes != null) {
            InternalNano.serializeMapField(output, this.attributes, 17,
                    InternalNano.TYPE_STRING, InternalNano.TYPE_INT64);
        }
        if ((this.bitField & 0x00008000) == 0x00008000) {
            output.writeBool(18, this.enabled);
        }
        if ((this.bitField & 0x00010000) == 0x00010000) {
            output.writeInt32(19, this.volume);
        }
        if ((this.bitField & 0x00020000) == 0x00020000) {
            output.writeInt32(20, this.interval);
        }
        // The 900-range fields come after field 20, so field numbers stay ascending in the output.
        writeAddedFields(output);
        super.writeTo(output);
    }


    /**
     * Adds up tag plus payload sizes for exactly the fields writeTo emits. For example, id = 300
     * adds computeInt32Size(1, 300) = 1 tag byte + 2 varint bytes = 3, while a negative int32
     * takes 10 payload bytes because it is sign-extended to 64 bits.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The 900-range sizes are added first here but written last in writeTo; order does not
        // matter for a sum, only that the same fields are counted. Their tags need two bytes each,
        // e.g. 901 << 3 = 7208, which exceeds 127.
        size += addedFieldsSize();
        if ((this.bitField & 0x00000001) == 0x00000001) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.id);
        }
        if ((this.bitField & 0x00000002) == 0x00000002) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if ((this.bitField & 0x00000004) == 0x00000004) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if ((this.bitField & 0x00000008) == 0x00000008) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes, so a
            // non-ASCII name costs more bytes than its char count.
            size += CodedOutputByteBufferNano.computeStringSize(4, this.name);
        }
        if ((this.bitField & 0x00000010) == 0x00000010) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.version);
        }
        if ((this.bitField & 0x00000020) == 0x00000020) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.level);
        }
        if ((this.bitField & 0x00000040) == 0x00000040) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.time);
        }
        if ((this.bitField & 0x00000080) == 0x00000080) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if ((this.bitField & 0x00000100) == 0x00000100) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.mode);
        }
        if ((this.bitField & 0x00000200) == 0x00000200) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.delay);
        }
        if ((this.bitField & 0x00000400) == 0x00000400) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.sensitivity);
        }
        if ((this.bitField & 0x00000800) == 0x00000800) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.maxUsers);
        }
        if ((this.bitField & 0x00001000) == 0x00001000) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.passcode);
        }
        if ((this.bitField & 0x00002000) == 0x00002000) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.timeout);
        }
        if ((this.bitField & 0x00004000) == 0x00004000) {
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.battery);
        }

        // Same null test and the same key and value types as writeTo, so the entries counted here
        // are the entries written there.
        if (this.attributes != null) {
            size += InternalNano.computeMapFieldSize(this.attributes, 17,
                    InternalNano.TYPE_STRING, InternalNano.TYPE_INT64);
        }

        if ((this.bitField & 0x00008000) == 0x00008000) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, this.enabled);
        }
        if ((this.bitField & 0x00010000) == 0x00010000) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.volume);
        }
        if ((this.bitField & 0x00020000) == 0x00020000) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.interval);
        }
        return size;
    }

    /**
     * Reads tags until tag 0 and assigns each recognized field, setting its bit; values already
     * present are overwritten, while the maps gain entries. Each case value is field number << 3 |
     * wire type, e.g. 34 = 4 << 3 | 2 for the length-delimited name.
     */
    @Override
    public DeviceDoorLockInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        // Fetched once outside the loop and passed to every attributes entry, so the map is built
        // through the runtime's configured factory.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // The 900-range tags are tried first; when mergeAddedField consumes one the switch is
            // skipped, so those fields never reach the unknown-field branch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // readTag returns 0 at end of input, which ends the merge.
                case 0:
                    return this;
                default: {
                    // parseUnknownField skips the unrecognized field's bytes and returns false on
                    // an end-group tag, which also ends this message; skipped data is not kept, so
                    // it is not written back out.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 as a varint (1 << 3 | 0).
                case 8: {
                    this.id = input.readInt32();
                    this.bitField |= 0x00000001;
                    break;
                }
                case 16: {
                    this.type = input.readInt32();
                    this.bitField |= 0x00000002;
                    break;
                }
                case 24: {
                    this.status = input.readInt32();
                    this.bitField |= 0x00000004;
                    break;
                }
                case 34: {
                    this.name = input.readString();
                    this.bitField |= 0x00000008;
                    break;
                }
                case 40: {
                    this.version = input.readInt32();
                    this.bitField |= 0x00000010;
                    break;
                }
                case 48: {
                    this.level = input.readInt32();
                    this.bitField |= 0x00000020;
                    break;
                }
                case 56: {
                    this.time = input.readInt32();
                    this.bitField |= 0x00000040;
                    break;
                }
                case 64: {
                    this.timestamp = input.readInt64();
                    this.bitField |= 0x00000080;
                    break;
                }
                case 72: {
                    this.mode = input.readInt32();
                    this.bitField |= 0x00000100;
                    break;
                }
                case 80: {
                    this.delay = input.readInt32();
                    this.bitField |= 0x00000200;
                    break;
                }
                case 88: {
                    this.sensitivity = input.readInt32();
                    this.bitField |= 0x00000400;
                    break;
                }
                case 96: {
                    this.maxUsers = input.readInt32();
                    this.bitField |= 0x00000800;
                    break;
                }
                case 112: {
                    this.passcode = input.readInt32();
                    this.bitField |= 0x00001000;
                    break;
                }
                case 120: {
                    this.timeout = input.readInt32();
                    this.bitField |= 0x00002000;
                    break;
                }
                // Tag 128 is field 16 (16 << 3); from here on the tags exceed 127, so each takes
                // two varint bytes on the wire.
                case 128: {
                    this.battery = input.readInt32();
                    this.bitField |= 0x00004000;
                    break;
                }
                // Tag 138 is field 17, length-delimited (17 << 3 | 2). Each occurrence carries one
                // entry; mergeMapEntry returns the map to keep, which is a new one when attributes
                // was null, and a repeated key replaces the earlier value.
                case 138: {
                    // map entry: key tag 10 (field 1, length-delimited), value tag 16 (field 2, varint)
                    this.attributes = InternalNano.mergeMapEntry(input, this.attributes, mapFactory,
                            InternalNano.TYPE_STRING, InternalNano.TYPE_INT64,
                            null, 10, 16);
                    break;
                }
                // Tag 144 is field 18 as a varint; readBool treats any nonzero varint as true.
                case 144: {
                    this.enabled = input.readBool();
                    this.bitField |= 0x00008000;
                    break;
                }
                case 152: {
                    this.volume = input.readInt32();
                    this.bitField |= 0x00010000;
                    break;
                }
                case 160: {
                    this.interval = input.readInt32();
                    this.bitField |= 0x00020000;
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh instance and merges the whole array into it; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceDoorLockInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceDoorLockInfo(), data);
    }

    /**
     * Reads from the stream's current position and stops at a 0 tag or an end-group tag, so
     * whatever bounds the stream decides where this message ends.
     */
    public static DeviceDoorLockInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceDoorLockInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    /**
     * The 900-range fields have getters but no setters or has-methods; callers assign the public
     * fields directly, and presence is inferred from a nonzero value.
     */
    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * 64-bit value, written as field 902 with writeInt64.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * Second map, field 904, with no getter; as with attributes, null means nothing is written.
     */
    public Map<String, Long> extras;

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Written only when true, so a reader cannot tell an explicit false from an absent field.
     */
    public boolean online = false;

    public boolean isOnline() {
        return this.online;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
    }

    public int securityStatus = 0;

    public int getSecurityStatus() {
        return this.securityStatus;
    }

    public int signalStrength = 0;

    public int getSignalStrength() {
        return this.signalStrength;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Emits fields 901 to 916 in ascending order, each only when it differs from its default; a
     * value of 0 is never written, unlike the bit-tracked fields.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // With auxLevel = 5 this writes tag 7208 (901 << 3) in two bytes and the value in one,
        // three bytes in all.
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(902, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        if (this.extras != null) {
            // Uses the same key and value type codes as addedFieldsSize, so written bytes and
            // counted bytes agree.
            InternalNano.serializeMapField(output, this.extras, 904, 9, 3);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(906, this.iconId);
        }
        if (this.netStatus != 0) {
            output.writeInt32(907, this.netStatus);
        }
        if (this.online) {
            output.writeBool(908, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(909, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(910, this.rssi);
        }
        if (this.securityStatus != 0) {
            output.writeInt32(911, this.securityStatus);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(912, this.signalStrength);
        }
        if (this.subId != 0) {
            output.writeInt32(913, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(914, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(915, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(916, this.value);
        }
    }

    /**
     * Mirrors writeAddedFields test for test; a change to one must be made in the other, or
     * writeTo writes more or fewer bytes than were reserved.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceId);
        }
        if (this.extras != null) {
            size += InternalNano.computeMapFieldSize(this.extras, 904, 9, 3);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.iconId);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(908, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.rssi);
        }
        if (this.securityStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.securityStatus);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.signalStrength);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(915, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.value);
        }
        return size;
    }

    /**
     * Handles only the 900-range tags and reports whether it consumed the tag; it reads the value
     * but sets no presence bit, so a received 0 looks the same as an absent field.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // Each tag is field << 3 | wire type: 7208 = 901 << 3 for a varint, and the map at 904
            // uses 7234 = 904 << 3 | 2.
            case 7208:
                this.auxLevel = input.readInt32();
                return true;
            case 7216:
                this.created = input.readInt64();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            // As in the attributes case, each tag carries one map entry, and the returned map
            // replaces extras, creating it on the first entry.
            case 7234:
                this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
                return true;
            case 7240:
                this.gatewayId = input.readInt32();
                return true;
            case 7248:
                this.iconId = input.readInt32();
                return true;
            case 7256:
                this.netStatus = input.readInt32();
                return true;
            case 7264:
                this.online = input.readBool();
                return true;
            case 7272:
                this.roomId = input.readInt32();
                return true;
            case 7280:
                this.rssi = input.readInt32();
                return true;
            case 7288:
                this.securityStatus = input.readInt32();
                return true;
            case 7296:
                this.signalStrength = input.readInt32();
                return true;
            case 7304:
                this.subId = input.readInt32();
                return true;
            case 7312:
                this.subType = input.readInt32();
                return true;
            case 7320:
                this.updated = input.readInt64();
                return true;
            case 7328:
                this.value = input.readInt32();
                return true;
            // Any other tag, including tag 0 at end of input, goes back to the switch in
            // mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
