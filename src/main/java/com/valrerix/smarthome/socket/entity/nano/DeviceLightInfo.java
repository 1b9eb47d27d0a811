/*
 * Holds one light device's state as a nano protobuf message and converts it to and from the wire
 * format. Fields 1 to 14 and 16 to 19 each own a bit in bitField. Setters, clearers and mergeFrom
 * keep that bit in step with the value, and writeTo and computeSerializedSize emit such a field
 * only when its bit is set. The string-to-long map of field 15 is emitted whenever it is non-null.
 * Fields 901 to 917 carry no bits; three private helpers write, size and parse them, and they skip
 * any field that holds 0, false or null.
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
 * 灯光设备相关实体类
 * */
public final class DeviceLightInfo extends MessageNano {
    // 使用volatile修饰确保可见性
    public static volatile DeviceLightInfo[] emptyArray;

    // 双重检查加锁，延迟创建空数组
    public static DeviceLightInfo[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new DeviceLightInfo[0];
                }
            }
        }
        return emptyArray;
    }
    // 标志位：记录各字段是否已设置
    public int bitField;
    /**
     * These fields are public, so they can be assigned directly, but a direct write leaves
     * bitField unchanged and writeTo then skips the value; going through the setter is what makes
     * a value serialized.
     */
    public int mode;
    public int brightness;
    public int colorTemp;
    /**
     * lastUpdateTime, duration and counter are the int64 fields (4, 9, 18) and go through
     * writeInt64 and readInt64; the rest of the numeric fields are int32.
     */
    public long lastUpdateTime;

    /**
     * clear() sets this to the empty string and setName refuses null, while readString in
     * mergeFrom yields a string, so the setter and parse paths keep it non-null for writeString.
     */
    public String name;
    public int level;
    public int delay;

    public int speed;
    public long duration;
    public int period;
    public int interval;
    public int threshold;
    public int timeout;
    public int flags;


    /**
     * Field 15, string keys to int64 values. It has no bit, so presence is decided by null alone.
     * mergeFrom creates the map on its first entry and adds each later entry to the same map.
     */
    public Map<String, Long> attributes;

    /**
     * Field 16 is the first field whose bit is 1 << (number - 2), here 0x4000 = 1 << 14.
     */
    public boolean enabled;

    public int status;

    public long counter;
    public int version;



    /**
     * Starting from clear() puts every field of both groups at its default, leaves no bit set and
     * marks the cached size as unknown.
     */
    public DeviceLightInfo() {
        clear();
    }

    /**
     * Each hasX() tests only the field's bit, never the value, so a field explicitly set to 0
     * still reports true and an unset field reports false.
     */
    public boolean hasCounter() {
        return (bitField & 0x00010000) != 0;
    }

    public boolean hasThreshold() {
        return (bitField & 0x00000800) != 0;
    }

    public boolean hasFlags() {
        return (bitField & 0x00002000) != 0;
    }

    public boolean hasMode() {
        return (bitField & 0x00000001) != 0;
    }

    public boolean hasLevel() {
        return (bitField & 0x00000020) != 0;
    }

    public boolean hasDuration() {
        return (bitField & 0x00000100) != 0;
    }

    public boolean hasStatus() {
        return (bitField & 0x00008000) != 0;
    }

    public boolean hasSpeed() {
        return (bitField & 0x00000080) != 0;
    }

    public boolean hasEnabled() {
        return (bitField & 0x00004000) != 0;
    }

    public boolean hasName() {
        return (bitField & 0x00000010) != 0;
    }

    public boolean hasVersion() {
        return (bitField & 0x00020000) != 0;
    }

    public boolean hasDelay() {
        return (bitField & 0x00000040) != 0;
    }

    public boolean hasLastUpdateTime() {
        return (bitField & 0x00000008) != 0;
    }

    public boolean hasPeriod() {
        return (bitField & 0x00000200) != 0;
    }

    public boolean hasBrightness() {
        return (bitField & 0x00000002) != 0;
    }

    public boolean hasColorTemp() {
        return (bitField & 0x00000004) != 0;
    }

    public boolean hasTimeout() {
        return (bitField & 0x00001000) != 0;
    }

    public boolean hasInterval() {
        return (bitField & 0x00000400) != 0;
    }

    public int getMode() {
        return this.mode;
    }

    public DeviceLightInfo clearMode() {
        this.mode = 0;
        // -2 is ~1 in two's complement, so the AND clears only bit 0 and leaves every other
        // presence bit as it was.
        this.bitField &= -2;
        return this;
    }

    /**
     * Each setter stores the value, raises the bit and returns this for chaining. For example, new
     * DeviceLightInfo().setMode(2).setLevel(5) leaves bitField at 0x21.
     */
    public DeviceLightInfo setMode(int n) {
        this.mode = n;
        this.bitField |= 0x00000001;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public DeviceLightInfo clearEnabled() {
        this.enabled = false;
        // -16385 equals ~0x4000, so only the enabled bit is cleared.
        this.bitField &= -16385;
        return this;
    }

    public DeviceLightInfo setEnabled(boolean bl) {
        this.enabled = bl;
        this.bitField |= 0x00004000;
        return this;
    }

    public long getCounter() {
        return this.counter;
    }

    public DeviceLightInfo clearCounter() {
        this.counter = 0L;
        // -65537 equals ~0x10000, the counter bit.
        this.bitField &= -65537;
        return this;
    }

    public DeviceLightInfo setCounter(long l) {
        this.counter = l;
        this.bitField |= 0x00010000;
        return this;
    }

    public int getVersion() {
        return this.version;
    }

    public DeviceLightInfo clearVersion() {
        this.version = 0;
        // -131073 equals ~0x20000, the version bit, the highest one in use.
        this.bitField &= -131073;
        return this;
    }

    public DeviceLightInfo setVersion(int n) {
        this.version = n;
        this.bitField |= 0x00020000;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public DeviceLightInfo clearLevel() {
        this.level = 0;
        this.bitField &= -33;
        return this;
    }

    public DeviceLightInfo setLevel(int n) {
        this.level = n;
        this.bitField |= 0x00000020;
        return this;
    }

    public int getSpeed() {
        return this.speed;
    }

    public DeviceLightInfo clearSpeed() {
        this.speed = 0;
        this.bitField &= -129;
        return this;
    }

    public DeviceLightInfo setSpeed(int n) {
        this.speed = n;
        this.bitField |= 0x00000080;
        return this;
    }

    public int getThreshold() {
        return this.threshold;
    }

    public DeviceLightInfo clearThreshold() {
        this.threshold = 0;
        this.bitField &= -2049;
        return this;
    }

    public DeviceLightInfo setThreshold(int n) {
        this.threshold = n;
        this.bitField |= 0x00000800;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public DeviceLightInfo clearStatus() {
        this.status = 0;
        this.bitField &= -32769;
        return this;
    }

    public DeviceLightInfo setStatus(int n) {
        this.status = n;
        this.bitField |= 0x00008000;
        return this;
    }

    public int getFlags() {
        return this.flags;
    }

    public DeviceLightInfo clearFlags() {
        this.flags = 0;
        this.bitField &= -8193;
        return this;
    }

    public DeviceLightInfo setFlags(int n) {
        this.flags = n;
        this.bitField |= 0x00002000;
        return this;
    }

    public long getDuration() {
        return this.duration;
    }

    public DeviceLightInfo clearDuration() {
        this.duration = 0L;
        this.bitField &= -257;
        return this;
    }

    public DeviceLightInfo setDuration(long l) {
        this.duration = l;
        this.bitField |= 0x00000100;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public DeviceLightInfo clearName() {
        // Resets to the empty string rather than null, the same value clear() gives it.
        this.name = "";
        this.bitField &= -17;
        return this;
    }

    public DeviceLightInfo setName(String string) {
        // Refusing null here means writeTo and computeSerializedSize never see a null name that
        // the setter stored while the bit is set.
        if (string == null) {
            throw new NullPointerException();
        }
        this.name = string;
        this.bitField |= 0x00000010;
        return this;
    }

    public int getDelay() {
        return this.delay;
    }

    public DeviceLightInfo clearDelay() {
        this.delay = 0;
        this.bitField &= -65;
        return this;
    }

    public DeviceLightInfo setDelay(int n) {
        this.delay = n;
        this.bitField |= 0x00000040;
        return this;
    }

    /**
     * Emits fields 1 to 19 in ascending number order, each only when its bit is set (the map only
     * when non-null), then the 901 to 917 group, then whatever the base class writes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.mode);
        }
        if ((this.bitField & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.brightness);
        }
        if ((this.bitField & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.colorTemp);
        }
        if ((this.bitField & 8) != 0) {
            codedOutputByteBufferNano.writeInt64(4, this.lastUpdateTime);
        }
        if ((this.bitField & 16) != 0) {
            codedOutputByteBufferNano.writeString(5, this.name);
        }
        if ((this.bitField & 32) != 0) {
            codedOutputByteBufferNano.writeInt32(6, this.level);
        }
        if ((this.bitField & 64) != 0) {
            codedOutputByteBufferNano.writeInt32(7, this.delay);
        }
        if ((this.bitField & 128) != 0) {
            codedOutputByteBufferNano.writeInt32(8, this.speed);
        }
        if ((this.bitField & 256) != 0) {
            codedOutputByteBufferNano.writeInt64(9, this.duration);
        }
        if ((this.bitField & 512) != 0) {
            codedOutputByteBufferNano.writeInt32(10, this.period);
        }
        if ((this.bitField & 1024) != 0) {
            codedOutputByteBufferNano.writeInt32(11, this.interval);
        }
        if ((this.bitField & 2048) != 0) {
            codedOutputByteBufferNano.writeInt32(12, this.threshold);
        }
        if ((this.bitField & 4096) != 0) {
            codedOutputByteBufferNano.writeInt32(13, this.timeout);
        }
        if ((this.bitField & 8192) != 0) {
            codedOutputByteBufferNano.writeInt32(14, this.flags);
        }
        if (this.attributes != null) {
            // 9 and 3 are the protobuf type codes for a string key and an int64 value. Each map
            // entry is written as its own field-15 record.
            InternalNano.serializeMapField(codedOutputByteBufferNano, this.attributes, 15, 9, 3);
        }
        if ((this.bitField & 16384) != 0) {
            // From field 16 on, the tag needs two varint bytes, since 16 << 3 = 128 exceeds the
            // one-byte limit of 127; computeBoolSize counts that.
            codedOutputByteBufferNano.writeBool(16, this.enabled);
        }
        if ((this.bitField & 32768) != 0) {
            codedOutputByteBufferNano.writeInt32(17, this.status);
        }
        if ((this.bitField & 65536) != 0) {
            codedOutputByteBufferNano.writeInt64(18, this.counter);
        }
        if ((this.bitField & 131072) != 0) {
            codedOutputByteBufferNano.writeInt32(19, this.version);
        }
        // The added group goes out after field 19; on reading, mergeFrom picks these tags out by
        // value before its switch, so their position in the stream does not matter.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    public int getColorTemp() {
        return this.colorTemp;
    }

    public int getBrightness() {
        return this.brightness;
    }

    /**
     * The decimal mask 8 here is the same bit as 0x00000008 in hasLastUpdateTime.
     */
    public DeviceLightInfo setLastUpdateTime(long n) {
        this.lastUpdateTime = n;
        this.bitField |= 8;
        return this;
    }

    public DeviceLightInfo clearLastUpdateTime() {
        this.lastUpdateTime = 0L;
        // -9 is ~8, clearing only the lastUpdateTime bit.
        this.bitField &= -9;
        return this;
    }

    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public DeviceLightInfo clearBrightness() {
        this.brightness = 0;
        this.bitField &= -3;
        return this;
    }

    public DeviceLightInfo clearColorTemp() {
        this.colorTemp = 0;
        this.bitField &= -5;
        return this;
    }

    public DeviceLightInfo setBrightness(int n) {
        this.brightness = n;
        this.bitField |= 2;
        return this;
    }

    public DeviceLightInfo setColorTemp(int n) {
        this.colorTemp = n;
        this.bitField |= 4;
        return this;
    }

    public int getPeriod() {
        return this.period;
    }

    public DeviceLightInfo clearPeriod() {
        this.period = 0;
        this.bitField &= -513;
        return this;
    }

    public DeviceLightInfo setPeriod(int n) {
        this.period = n;
        this.bitField |= 0x00000200;
        return this;
    }

    public int getInterval() {
        return this.interval;
    }

    public DeviceLightInfo clearInterval() {
        this.interval = 0;
        this.bitField &= -1025;
        return this;
    }

    public DeviceLightInfo setInterval(int n) {
        this.interval = n;
        this.bitField |= 0x00000400;
        return this;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public DeviceLightInfo clearTimeout() {
        this.timeout = 0;
        this.bitField &= -4097;
        return this;
    }

    public DeviceLightInfo setTimeout(int n) {
        this.timeout = n;
        this.bitField |= 0x00001000;
        return this;
    }

    /**
     * Returns every field of both groups to its default and zeroes bitField, so every hasX()
     * returns false afterwards. Strings become empty and both maps become null.
     */
    public DeviceLightInfo clear() {
        this.bitField = 0;
        this.mode = 0;
        this.brightness = 0;
        this.colorTemp = 0;
        this.lastUpdateTime = 0L;
        this.name = "";
        this.level = 0;
        this.delay = 0;
        this.speed = 0;
        this.duration = 0L;
        this.period = 0;
        this.interval = 0;
        this.threshold = 0;
        this.timeout = 0;
        this.flags = 0;
        this.attributes = null;
        this.enabled = false;
        this.status = 0;
        this.counter = 0L;
        this.version = 0;
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.extras = null;
        this.gatewayId = 0;
        this.iconId = 0;
        this.lastEnergy = 0;
        this.netStatus = 0;
        this.online = false;
        this.roomId = 0;
        this.rssi = 0;
        this.sceneId = 0;
        this.signalStrength = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        // -1 marks the cached size as unknown, so a later cached-size query recomputes it through
        // computeSerializedSize instead of reusing a stale figure.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Parses into a fresh instance, so nothing carries over from earlier data.
     */
    public static DeviceLightInfo parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeviceLightInfo().mergeFrom(codedInputByteBufferNano);
    }

    @Override
    public int computeSerializedSize() {
        // Must add up exactly what writeTo emits: the same fields under the same bit and null
        // tests, plus addedFieldsSize for the 901 to 917 group. If the two disagree, the cached
        // size no longer matches the bytes written.
        int n = super.computeSerializedSize();
        n += addedFieldsSize();
        if ((this.bitField & 1) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        if ((this.bitField & 2) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(2, this.brightness);
        }
        if ((this.bitField & 4) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(3, this.colorTemp);
        }
        if ((this.bitField & 8) != 0) {
            n += CodedOutputByteBufferNano.computeInt64Size(4, this.lastUpdateTime);
        }
        if ((this.bitField & 16) != 0) {
            // computeStringSize counts the tag, the length prefix and the UTF-8 bytes of name.
            n += CodedOutputByteBufferNano.computeStringSize(5, this.name);
        }
        if ((this.bitField & 32) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(6, this.level);
        }
        if ((this.bitField & 64) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(7, this.delay);
        }
        if ((this.bitField & 128) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(8, this.speed);
        }
        if ((this.bitField & 256) != 0) {
            n += CodedOutputByteBufferNano.computeInt64Size(9, this.duration);
        }
        if ((this.bitField & 512) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(10, this.period);
        }
        if ((this.bitField & 1024) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(11, this.interval);
        }
        if ((this.bitField & 2048) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(12, this.threshold);
        }
        if ((this.bitField & 4096) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(13, this.timeout);
        }
        if ((this.bitField & 8192) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(14, this.flags);
        }
        if (this.attributes != null) {
            // Uses the same key and value type codes as serializeMapField in writeTo, so the size
            // covers every entry record.
            n += InternalNano.computeMapFieldSize(this.attributes, 15, 9, 3);
        }
        if ((this.bitField & 16384) != 0) {
            n += CodedOutputByteBufferNano.computeBoolSize(16, this.enabled);
        }
        if ((this.bitField & 32768) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(17, this.status);
        }
        if ((this.bitField & 65536) != 0) {
            n += CodedOutputByteBufferNano.computeInt64Size(18, this.counter);
        }
        if ((this.bitField & 131072) != 0) {
            n += CodedOutputByteBufferNano.computeInt32Size(19, this.version);
        }
        return n;
    }

    public static DeviceLightInfo parseFrom(byte[] byArray) throws InvalidProtocolBufferNanoException {
        // The byte-array form reports malformed input as InvalidProtocolBufferNanoException
        // instead of a plain IOException.
        return MessageNano.mergeFrom(new DeviceLightInfo(), byArray);
    }

    @Override
    public DeviceLightInfo mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // One factory is fetched per call and reused for every field-15 entry met during this
        // parse.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        block41: while (true) {
            int n;
            // readTag returns 0 at the end of input, which ends the merge and returns this.
            if ((n = codedInputByteBufferNano.readTag()) == 0) {
                return this;
            }
            // Tags of fields 901 to 917 are consumed first. A false return passes the tag on to
            // the switch, whose labels never overlap them.
            if (mergeAddedField(codedInputByteBufferNano, n)) {
                continue;
            }
            // Each label is the tag, field number << 3 | wire type. For example, 8 is field 1 as a
            // varint, 42 is 5 << 3 | 2 for the length-delimited name, and 152 is field 19. A
            // scalar seen twice keeps its last value.
            switch (n) {
                case 8: {
                    this.mode = codedInputByteBufferNano.readInt32();
                    this.bitField |= 1;
                    continue block41;
                }
                case 16: {
                    this.brightness = codedInputByteBufferNano.readInt32();
                    this.bitField |= 2;
                    continue block41;
                }
                case 24: {
                    this.colorTemp = codedInputByteBufferNano.readInt32();
                    this.bitField |= 4;
                    continue block41;
                }
                case 32: {
                    this.lastUpdateTime = codedInputByteBufferNano.readInt64();
                    this.bitField |= 8;
                    continue block41;
                }
                case 42: {
                    this.name = codedInputByteBufferNano.readString();
                    this.bitField |= 0x00000010;
                    continue block41;
                }
                case 48: {
                    this.level = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00000020;
                    continue block41;
                }
                case 56: {
                    this.delay = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00000040;
                    continue block41;
                }
                case 64: {
                    this.speed = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00000080;
                    continue block41;
                }
                case 72: {
                    this.duration = codedInputByteBufferNano.readInt64();
                    this.bitField |= 0x00000100;
                    continue block41;
                }
                case 80: {
                    this.period = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00000200;
                    continue block41;
                }
                case 88: {
                    this.interval = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00000400;
                    continue block41;
                }
                case 96: {
                    this.threshold = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00000800;
                    continue block41;
                }
                case 104: {
                    this.timeout = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00001000;
                    continue block41;
                }
                case 112: {
                    this.flags = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00002000;
                    continue block41;
                }
                case 122: {
                    // Tag 122 is 15 << 3 | 2. Each occurrence is one entry merged into the
                    // existing map or a new one; 10 and 16 are the entry's key tag (field 1,
                    // length-delimited) and value tag (field 2, varint).
                    this.attributes = InternalNano.mergeMapEntry(codedInputByteBufferNano, this.attributes, mapFactory, 9, 3, null, 10, 16);
                    continue block41;
                }
                case 128: {
                    this.enabled = codedInputByteBufferNano.readBool();
                    this.bitField |= 0x00004000;
                    continue block41;
                }
                case 136: {
                    this.status = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00008000;
                    continue block41;
                }
                case 144: {
                    this.counter = codedInputByteBufferNano.readInt64();
                    this.bitField |= 0x00010000;
                    continue block41;
                }
                case 152: {
                    this.version = codedInputByteBufferNano.readInt32();
                    this.bitField |= 0x00020000;
                    continue block41;
                }
                default: {
                    // Unrecognised fields are skipped and parsing continues. When
                    // parseUnknownField returns false, as it does for an end-group tag, the merge
                    // stops with what has been read.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, n)) continue block41;
                    return this;
                }
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * Field 904 has the same key and value types as attributes. Like the rest of this group it has
     * no bit, and clear() sets it to null.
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

    public int lastEnergy = 0;

    public int getLastEnergy() {
        return this.lastEnergy;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    /**
     * Written only when true, so a parsed message can never tell false apart from absent.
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

    public int sceneId = 0;

    public int getSceneId() {
        return this.sceneId;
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
     * Presence here comes from the value, not from bitField, so a field holding 0, false or null
     * is skipped and a reader sees the default. Tags from 901 up take two varint bytes (901 << 3 =
     * 7208).
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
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
            InternalNano.serializeMapField(output, this.extras, 904, 9, 3);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(906, this.iconId);
        }
        if (this.lastEnergy != 0) {
            output.writeInt32(907, this.lastEnergy);
        }
        if (this.netStatus != 0) {
            output.writeInt32(908, this.netStatus);
        }
        if (this.online) {
            output.writeBool(909, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(910, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(911, this.rssi);
        }
        if (this.sceneId != 0) {
            output.writeInt32(912, this.sceneId);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(913, this.signalStrength);
        }
        if (this.subId != 0) {
            output.writeInt32(914, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(915, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(916, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(917, this.value);
        }
    }

    /**
     * Mirrors writeAddedFields test for test. Changing one without the other makes
     * computeSerializedSize disagree with the bytes writeTo produces.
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
        if (this.lastEnergy != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(907, this.lastEnergy);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.netStatus);
        }
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(909, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.rssi);
        }
        if (this.sceneId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.sceneId);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.signalStrength);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(916, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.value);
        }
        return size;
    }

    /**
     * Labels follow field << 3 | wire type. 7208 is 901 << 3 as a varint, 7234 is 904 << 3 | 2 for
     * a length-delimited map entry, and 7336 is 917 << 3. Returning true tells mergeFrom the tag
     * has been consumed.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.auxLevel = input.readInt32();
                return true;
            case 7216:
                this.created = input.readInt64();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            case 7234:
                // Fetches the map factory anew for each entry instead of reusing the one mergeFrom
                // holds; each entry is added to extras, or to a new map if extras is null.
                this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
                return true;
            case 7240:
                this.gatewayId = input.readInt32();
                return true;
            case 7248:
                this.iconId = input.readInt32();
                return true;
            case 7256:
                this.lastEnergy = input.readInt32();
                return true;
            case 7264:
                this.netStatus = input.readInt32();
                return true;
            case 7272:
                this.online = input.readBool();
                return true;
            case 7280:
                this.roomId = input.readInt32();
                return true;
            case 7288:
                this.rssi = input.readInt32();
                return true;
            case 7296:
                this.sceneId = input.readInt32();
                return true;
            case 7304:
                this.signalStrength = input.readInt32();
                return true;
            case 7312:
                this.subId = input.readInt32();
                return true;
            case 7320:
                this.subType = input.readInt32();
                return true;
            case 7328:
                this.updated = input.readInt64();
                return true;
            case 7336:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
