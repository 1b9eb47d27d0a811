/*
 * Holds one gateway record as a protobuf nano message and converts it to and from the protobuf
 * wire format. Most optional fields have their own bit in the shared presenceBits word. Each
 * setter raises that bit and each clear method lowers it. writeTo and computeSerializedSize emit a
 * field only when its bit is set. The three maps are written when non-null, and gatewayId and iEEE
 * when non-zero. mergeFrom reads tags until the input ends and raises the same bits, so a round
 * trip keeps which fields were present. The gatewayId and iEEE fields go through three private
 * helpers that each serialization path calls before handling the regular fields.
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
 * 网关设备 nano 序列化模型。
 */
public final class GatewayInfo extends MessageNano {

    /**
     * Shared zero-length array filled lazily by emptyArray(). It is volatile so that a thread
     * which sees it non-null also sees the finished array.
     */
    public static volatile GatewayInfo[] emptyArray;

    /** 各可选字段是否已设置的位标记。 */
    public int presenceBits;
    /**
     * Bit 0x00000001, field 1, written as int64. Bits are assigned in declaration order from bit 0
     * up to bit 25 for sensorCount.
     */
    public long lastSeenTime;
    public long bootTime;
    public long uptime;
    public int rssi;
    public int errorCode;
    public int workMode;
    public int retryCount;
    public int channel;
    public int priority;
    public int status;
    public int level;
    /**
     * String fields start as "" rather than null, so getters never return null unless the public
     * field is assigned null directly.
     */
    public String deviceName;
    public String firmwareVersion;
    public String serialNumber;
    public String ipAddress;
    public String macAddress;
    public String hardwareVersion;
    public int port;
    public int timeout;
    public String ssid;
    public int batteryLevel;
    public int temperature;
    public String description;
    public int humidity;
    public int voltage;
    public int sensorCount;
    /**
     * Map fields have no presence bit. Null means "absent", and the map is serialized, with every
     * entry, only when it is non-null.
     */
    public Map<String, String> extraAttributes;
    public Map<String, String> customTags;
    public String alias;
    public String productModel;
    public String manufacturer;
    public String region;
    public String callbackUrl;
    /**
     * String-to-int64 map on field 37. Its keys are encoded as strings and its values as int64
     * varints.
     */
    public Map<String, Long> timestamps;
    /**
     * Tracked by bit 0x80000000, the sign bit of presenceBits. When it is set, presenceBits is
     * negative, but the "!= 0" tests still work.
     */
    public boolean enabled;

    /**
     * Returns the same zero-length array on every call. The double-checked test under
     * InternalNano.LAZY_INIT_LOCK creates it at most once, even when several threads call at the
     * same time.
     */
    public static GatewayInfo[] emptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Second null test inside the lock: another thread may have filled the field while
                // this one waited.
                if (emptyArray == null) {
                    emptyArray = new GatewayInfo[0];
                }
            }
        }
        return emptyArray;
    }

    /**
     * A new instance starts from the same state as clear(): no presence bits, zero numbers, empty
     * strings and null maps.
     */
    public GatewayInfo() {
        clear();
    }

    /**
     * 清理网关信息数据。
     * @return 当前序列化对象
     */
    public GatewayInfo clear() {
        // Zeroing presenceBits makes every has method return false. writeTo then emits none of the
        // bit-guarded fields, whatever values remain.
        presenceBits = 0;
        lastSeenTime = 0L;
        bootTime = 0L;
        uptime = 0L;
        rssi = 0;
        errorCode = 0;
        workMode = 0;
        retryCount = 0;
        channel = 0;
        priority = 0;
        status = 0;
        level = 0;
        deviceName = "";
        firmwareVersion = "";
        serialNumber = "";
        ipAddress = "";
        macAddress = "";
        hardwareVersion = "";
        port = 0;
        timeout = 0;
        ssid = "";
        batteryLevel = 0;
        temperature = 0;
        description = "";
        humidity = 0;
        voltage = 0;
        sensorCount = 0;
        // Dropping the map references, instead of emptying the maps, leaves any map shared with
        // other code untouched.
        extraAttributes = null;
        customTags = null;
        alias = "";
        productModel = "";
        manufacturer = "";
        region = "";
        callbackUrl = "";
        timestamps = null;
        enabled = false;
        // gatewayId and iEEE have no presence bit. Zero is their "absent" state, so resetting them
        // here removes them from the output.
        gatewayId = 0;
        iEEE = 0;
        // A negative cachedSize tells MessageNano that any previously computed size is stale and
        // must be computed again.
        cachedSize = -1;
        return this;
    }

    /**
     * Resets the value to "" and lowers bit 0x10000000, so field 34 is dropped from the output.
     */
    public GatewayInfo clearManufacturer() {
        manufacturer = "";
        // "~0x10000000" keeps every other bit. For example, 0x30000000 becomes 0x20000000, so
        // region stays present.
        presenceBits &= ~0x10000000;
        return this;
    }

    public boolean hasManufacturer() {
        return (presenceBits & 0x10000000) != 0;
    }

    public GatewayInfo setManufacturer(String value) {
        // Null is rejected before any state changes. A set bit always comes with a non-null
        // string, which the writeString and computeStringSize calls rely on.
        if (value == null) {
            throw new NullPointerException();
        }
        manufacturer = value;
        // Raising the bit is what makes the value count. Assigning the public manufacturer field
        // directly leaves the bit as it was, and the value is not written.
        presenceBits |= 0x10000000;
        return this;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    /**
     * Region uses bit 0x20000000 and wire field 35.
     */
    public GatewayInfo clearRegion() {
        region = "";
        presenceBits &= ~0x20000000;
        return this;
    }

    public boolean hasRegion() {
        return (presenceBits & 0x20000000) != 0;
    }

    public GatewayInfo setRegion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        region = value;
        presenceBits |= 0x20000000;
        return this;
    }

    public String getRegion() {
        return region;
    }

    /**
     * callbackUrl uses bit 0x40000000 and wire field 36. The clear, has and set methods follow the
     * same pattern as manufacturer.
     */
    public GatewayInfo clearCallbackUrl() {
        callbackUrl = "";
        presenceBits &= ~0x40000000;
        return this;
    }

    public boolean hasCallbackUrl() {
        return (presenceBits & 0x40000000) != 0;
    }

    public GatewayInfo setCallbackUrl(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        callbackUrl = value;
        presenceBits |= 0x40000000;
        return this;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public GatewayInfo clearEnabled() {
        enabled = false;
        // Clearing the sign bit: ~0x80000000 is 0x7FFFFFFF, so the 31 lower presence bits survive.
        presenceBits &= ~0x80000000;
        return this;
    }

    public boolean hasEnabled() {
        return (presenceBits & 0x80000000) != 0;
    }

    /**
     * Takes a primitive, so it needs no null check. setEnabled(false) still marks the field
     * present, and writeTo emits field 38 with value false.
     */
    public GatewayInfo setEnabled(boolean value) {
        enabled = value;
        presenceBits |= 0x80000000;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Bit 0 of presenceBits pairs with wire field 1. Tag 8 in mergeFrom is (1 << 3) | 0.
     */
    public boolean hasLastSeenTime() {
        return (presenceBits & 0x00000001) != 0;
    }

    public GatewayInfo clearLastSeenTime() {
        lastSeenTime = 0L;
        presenceBits &= ~0x00000001;
        return this;
    }

    /**
     * A value of 0L still sets the bit. After setLastSeenTime(0L), hasLastSeenTime() is true and
     * field 1 is written with value 0.
     */
    public GatewayInfo setLastSeenTime(long value) {
        lastSeenTime = value;
        presenceBits |= 0x00000001;
        return this;
    }

    public long getLastSeenTime() {
        return lastSeenTime;
    }

    public boolean hasBootTime() {
        return (presenceBits & 0x00000002) != 0;
    }

    public GatewayInfo clearBootTime() {
        bootTime = 0L;
        presenceBits &= ~0x00000002;
        return this;
    }

    public GatewayInfo setBootTime(long value) {
        bootTime = value;
        presenceBits |= 0x00000002;
        return this;
    }

    public long getBootTime() {
        return bootTime;
    }

    public boolean hasUptime() {
        return (presenceBits & 0x00000004) != 0;
    }

    public GatewayInfo clearUptime() {
        uptime = 0L;
        presenceBits &= ~0x00000004;
        return this;
    }

    public GatewayInfo setUptime(long value) {
        uptime = value;
        presenceBits |= 0x00000004;
        return this;
    }

    public long getUptime() {
        return uptime;
    }

    public boolean hasRssi() {
        return (presenceBits & 0x00000008) != 0;
    }

    public GatewayInfo clearRssi() {
        rssi = 0;
        presenceBits &= ~0x00000008;
        return this;
    }

    /**
     * Setting 0 marks rssi present, and writeTo emits field 4 with value 0. Negative int32 values
     * are written by writeInt32 as ten-byte varints.
     */
    public GatewayInfo setRssi(int value) {
        rssi = value;
        presenceBits |= 0x00000008;
        return this;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean hasErrorCode() {
        return (presenceBits & 0x00000010) != 0;
    }

    public GatewayInfo clearErrorCode() {
        errorCode = 0;
        presenceBits &= ~0x00000010;
        return this;
    }

    public GatewayInfo setErrorCode(int value) {
        errorCode = value;
        presenceBits |= 0x00000010;
        return this;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasWorkMode() {
        return (presenceBits & 0x00000020) != 0;
    }

    public GatewayInfo clearWorkMode() {
        workMode = 0;
        presenceBits &= ~0x00000020;
        return this;
    }

    public GatewayInfo setWorkMode(int value) {
        workMode = value;
        presenceBits |= 0x00000020;
        return this;
    }

    public int getWorkMode() {
        return workMode;
    }

    public boolean hasRetryCount() {
        return (presenceBits & 0x00000040) != 0;
    }

    public GatewayInfo clearRetryCount() {
        retryCount = 0;
        presenceBits &= ~0x00000040;
        return this;
    }

    public GatewayInfo setRetryCount(int value) {
        retryCount = value;
        presenceBits |= 0x00000040;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean hasChannel() {
        return (presenceBits & 0x00000080) != 0;
    }

    public GatewayInfo clearChannel() {
        channel = 0;
        presenceBits &= ~0x00000080;
        return this;
    }

    public GatewayInfo setChannel(int value) {
        channel = value;
        presenceBits |= 0x00000080;
        return this;
    }

    public int getChannel() {
        return channel;
    }

    public boolean hasPriority() {
        return (presenceBits & 0x00000100) != 0;
    }

    public GatewayInfo clearPriority() {
        priority = 0;
        presenceBits &= ~0x00000100;
        return this;
    }

    public GatewayInfo setPriority(int value) {
        priority = value;
        presenceBits |= 0x00000100;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public boolean hasStatus() {
        return (presenceBits & 0x00000200) != 0;
    }

    public GatewayInfo clearStatus() {
        status = 0;
        presenceBits &= ~0x00000200;
        return this;
    }

    public GatewayInfo setStatus(int value) {
        status = value;
        presenceBits |= 0x00000200;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public boolean hasLevel() {
        return (presenceBits & 0x00000400) != 0;
    }

    public GatewayInfo clearLevel() {
        level = 0;
        presenceBits &= ~0x00000400;
        return this;
    }

    public GatewayInfo setLevel(int value) {
        level = value;
        presenceBits |= 0x00000400;
        return this;
    }

    public int getLevel() {
        return level;
    }

    /**
     * From here through ssid, the string fields use bits 0x00000800 to 0x00010000 and wire fields
     * 12 to 17.
     */
    public boolean hasDeviceName() {
        return (presenceBits & 0x00000800) != 0;
    }

    public GatewayInfo clearDeviceName() {
        deviceName = "";
        presenceBits &= ~0x00000800;
        return this;
    }

    /**
     * Same null rule as the other string setters: a null value throws before either the field or
     * the bit changes.
     */
    public GatewayInfo setDeviceName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        deviceName = value;
        presenceBits |= 0x00000800;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public boolean hasFirmwareVersion() {
        return (presenceBits & 0x00001000) != 0;
    }

    public GatewayInfo clearFirmwareVersion() {
        firmwareVersion = "";
        presenceBits &= ~0x00001000;
        return this;
    }

    public GatewayInfo setFirmwareVersion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        firmwareVersion = value;
        presenceBits |= 0x00001000;
        return this;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public boolean hasSerialNumber() {
        return (presenceBits & 0x00002000) != 0;
    }

    public GatewayInfo clearSerialNumber() {
        serialNumber = "";
        presenceBits &= ~0x00002000;
        return this;
    }

    public GatewayInfo setSerialNumber(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        serialNumber = value;
        presenceBits |= 0x00002000;
        return this;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public boolean hasIpAddress() {
        return (presenceBits & 0x00004000) != 0;
    }

    public GatewayInfo clearIpAddress() {
        ipAddress = "";
        presenceBits &= ~0x00004000;
        return this;
    }

    public GatewayInfo setIpAddress(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ipAddress = value;
        presenceBits |= 0x00004000;
        return this;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public boolean hasMacAddress() {
        return (presenceBits & 0x00008000) != 0;
    }

    public GatewayInfo clearMacAddress() {
        macAddress = "";
        presenceBits &= ~0x00008000;
        return this;
    }

    public GatewayInfo setMacAddress(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        macAddress = value;
        presenceBits |= 0x00008000;
        return this;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public boolean hasHardwareVersion() {
        return (presenceBits & 0x00010000) != 0;
    }

    public GatewayInfo clearHardwareVersion() {
        hardwareVersion = "";
        presenceBits &= ~0x00010000;
        return this;
    }

    public GatewayInfo setHardwareVersion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hardwareVersion = value;
        presenceBits |= 0x00010000;
        return this;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    /**
     * Port and timeout are bits 17 and 18 but wire fields 18 and 19, so bit position and field
     * number differ by one.
     */
    public boolean hasPort() {
        return (presenceBits & 0x00020000) != 0;
    }

    public GatewayInfo clearPort() {
        port = 0;
        presenceBits &= ~0x00020000;
        return this;
    }

    public GatewayInfo setPort(int value) {
        port = value;
        presenceBits |= 0x00020000;
        return this;
    }

    public int getPort() {
        return port;
    }

    public boolean hasTimeout() {
        return (presenceBits & 0x00040000) != 0;
    }

    public GatewayInfo clearTimeout() {
        timeout = 0;
        presenceBits &= ~0x00040000;
        return this;
    }

    public GatewayInfo setTimeout(int value) {
        timeout = value;
        presenceBits |= 0x00040000;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean hasSsid() {
        return (presenceBits & 0x00080000) != 0;
    }

    public GatewayInfo clearSsid() {
        ssid = "";
        presenceBits &= ~0x00080000;
        return this;
    }

    public GatewayInfo setSsid(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ssid = value;
        presenceBits |= 0x00080000;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * batteryLevel is bit 20 but wire field 24. Fields 21 to 23 are not handled here and are
     * skipped as unknown when read.
     */
    public boolean hasBatteryLevel() {
        return (presenceBits & 0x00100000) != 0;
    }

    public GatewayInfo clearBatteryLevel() {
        batteryLevel = 0;
        presenceBits &= ~0x00100000;
        return this;
    }

    public GatewayInfo setBatteryLevel(int value) {
        batteryLevel = value;
        presenceBits |= 0x00100000;
        return this;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public boolean hasTemperature() {
        return (presenceBits & 0x00200000) != 0;
    }

    public GatewayInfo clearTemperature() {
        temperature = 0;
        presenceBits &= ~0x00200000;
        return this;
    }

    public GatewayInfo setTemperature(int value) {
        temperature = value;
        presenceBits |= 0x00200000;
        return this;
    }

    public int getTemperature() {
        return temperature;
    }

    public boolean hasDescription() {
        return (presenceBits & 0x00400000) != 0;
    }

    public GatewayInfo clearDescription() {
        description = "";
        presenceBits &= ~0x00400000;
        return this;
    }

    public GatewayInfo setDescription(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        description = value;
        presenceBits |= 0x00400000;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public boolean hasHumidity() {
        return (presenceBits & 0x00800000) != 0;
    }

    public GatewayInfo clearHumidity() {
        humidity = 0;
        presenceBits &= ~0x00800000;
        return this;
    }

    public GatewayInfo setHumidity(int value) {
        humidity = value;
        presenceBits |= 0x00800000;
        return this;
    }

    public int getHumidity() {
        return humidity;
    }

    public boolean hasVoltage() {
        return (presenceBits & 0x01000000) != 0;
    }

    public GatewayInfo clearVoltage() {
        voltage = 0;
        presenceBits &= ~0x01000000;
        return this;
    }

    public GatewayInfo setVoltage(int value) {
        voltage = value;
        presenceBits |= 0x01000000;
        return this;
    }

    public int getVoltage() {
        return voltage;
    }

    public boolean hasSensorCount() {
        return (presenceBits & 0x02000000) != 0;
    }

    public GatewayInfo clearSensorCount() {
        sensorCount = 0;
        presenceBits &= ~0x02000000;
        return this;
    }

    public GatewayInfo setSensorCount(int value) {
        sensorCount = value;
        presenceBits |= 0x02000000;
        return this;
    }

    public int getSensorCount() {
        return sensorCount;
    }

    /**
     * alias is bit 26 and wire field 32, because fields 30 and 31 are the maps, which have no
     * bits.
     */
    public boolean hasAlias() {
        return (presenceBits & 0x04000000) != 0;
    }

    public GatewayInfo clearAlias() {
        alias = "";
        presenceBits &= ~0x04000000;
        return this;
    }

    public GatewayInfo setAlias(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        alias = value;
        presenceBits |= 0x04000000;
        return this;
    }

    public String getAlias() {
        return alias;
    }

    public boolean hasProductModel() {
        return (presenceBits & 0x08000000) != 0;
    }

    public GatewayInfo clearProductModel() {
        productModel = "";
        presenceBits &= ~0x08000000;
        return this;
    }

    public GatewayInfo setProductModel(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        productModel = value;
        presenceBits |= 0x08000000;
        return this;
    }

    public String getProductModel() {
        return productModel;
    }

    /**
     * Fields are written in ascending field-number order, each guarded by the same test that
     * computeSerializedSize uses. Changing a guard in only one of the two methods makes the
     * computed size disagree with the bytes written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Bit 0x00000001 set means field 1 is present. Each writeInt64 call writes the tag and
        // then the varint value.
        if ((presenceBits & 0x00000001) != 0) {
            output.writeInt64(1, lastSeenTime);
        }
        if ((presenceBits & 0x00000002) != 0) {
            output.writeInt64(2, bootTime);
        }
        if ((presenceBits & 0x00000004) != 0) {
            output.writeInt64(3, uptime);
        }
        if ((presenceBits & 0x00000008) != 0) {
            output.writeInt32(4, rssi);
        }
        if ((presenceBits & 0x00000010) != 0) {
            output.writeInt32(5, errorCode);
        }
        if ((presenceBits & 0x00000020) != 0) {
            output.writeInt32(6, workMode);
        }
        if ((presenceBits & 0x00000040) != 0) {
            output.writeInt32(7, retryCount);
        }
        if ((presenceBits & 0x00000080) != 0) {
            output.writeInt32(8, channel);
        }
        if ((presenceBits & 0x00000100) != 0) {
            output.writeInt32(9, priority);
        }
        if ((presenceBits & 0x00000200) != 0) {
            output.writeInt32(10, status);
        }
        if ((presenceBits & 0x00000400) != 0) {
            output.writeInt32(11, level);
        }
        if ((presenceBits & 0x00000800) != 0) {
            output.writeString(12, deviceName);
        }
        if ((presenceBits & 0x00001000) != 0) {
            output.writeString(13, firmwareVersion);
        }
        if ((presenceBits & 0x00002000) != 0) {
            output.writeString(14, serialNumber);
        }
        if ((presenceBits & 0x00004000) != 0) {
            output.writeString(15, ipAddress);
        }
        if ((presenceBits & 0x00008000) != 0) {
            output.writeString(16, macAddress);
        }
        if ((presenceBits & 0x00010000) != 0) {
            output.writeString(17, hardwareVersion);
        }
        if ((presenceBits & 0x00020000) != 0) {
            output.writeInt32(18, port);
        }
        if ((presenceBits & 0x00040000) != 0) {
            output.writeInt32(19, timeout);
        }
        if ((presenceBits & 0x00080000) != 0) {
            output.writeString(20, ssid);
        }
        if ((presenceBits & 0x00100000) != 0) {
            // Field 24 follows field 20. The number gap does not affect encoding, because each
            // field carries its own tag.
            output.writeInt32(24, batteryLevel);
        }
        if ((presenceBits & 0x00200000) != 0) {
            output.writeInt32(25, temperature);
        }
        if ((presenceBits & 0x00400000) != 0) {
            output.writeString(26, description);
        }
        if ((presenceBits & 0x00800000) != 0) {
            output.writeInt32(27, humidity);
        }
        if ((presenceBits & 0x01000000) != 0) {
            output.writeInt32(28, voltage);
        }
        if ((presenceBits & 0x02000000) != 0) {
            output.writeInt32(29, sensorCount);
        }
        // Each map entry is written as its own length-delimited record under field 30, with the
        // key and value as string fields inside it.
        if (extraAttributes != null) {
            InternalNano.serializeMapField(
                    output, extraAttributes, 30,
                    InternalNano.TYPE_STRING,
                    InternalNano.TYPE_STRING);
        }
        if (customTags != null) {
            InternalNano.serializeMapField(
                    output, customTags, 31,
                    InternalNano.TYPE_STRING,
                    InternalNano.TYPE_STRING);
        }
        if ((presenceBits & 0x04000000) != 0) {
            output.writeString(32, alias);
        }
        if ((presenceBits & 0x08000000) != 0) {
            output.writeString(33, productModel);
        }
        if ((presenceBits & 0x10000000) != 0) {
            output.writeString(34, manufacturer);
        }
        if ((presenceBits & 0x20000000) != 0) {
            output.writeString(35, region);
        }
        if ((presenceBits & 0x40000000) != 0) {
            output.writeString(36, callbackUrl);
        }
        // Unlike the two string maps, the value type here is INT64, so each entry's value is a
        // varint rather than a length-prefixed string.
        if (timestamps != null) {
            InternalNano.serializeMapField(
                    output, timestamps, 37,
                    InternalNano.TYPE_STRING,
                    InternalNano.TYPE_INT64);
        }
        // Field 38 is written as a single varint byte, 0 or 1, after its tag.
        if ((presenceBits & 0x80000000) != 0) {
            output.writeBool(38, enabled);
        }
        // Fields 902 and 903 come after field 38, so the output stays in ascending field order.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Returns the byte count writeTo will produce for the current state, built up block by block
     * under the same conditions as writeTo.
     */
    @Override
    public int computeSerializedSize() {
        // Starts from the base class's size so that anything the base class writes is counted too.
        int size = super.computeSerializedSize();
        // Adds the sizes of fields 902 and 903, matching the writeAddedFields call in writeTo.
        size += addedFieldsSize();
        if ((presenceBits & 0x00000001) != 0) {
            // computeInt64Size counts the tag bytes plus the varint bytes. Field 1 has a one-byte
            // tag, so a value of 0 costs two bytes in total.
            size += CodedOutputByteBufferNano.computeInt64Size(
                    1, lastSeenTime);
        }
        if ((presenceBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, bootTime);
        }
        if ((presenceBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, uptime);
        }
        if ((presenceBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, rssi);
        }
        if ((presenceBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, errorCode);
        }
        if ((presenceBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, workMode);
        }
        if ((presenceBits & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, retryCount);
        }
        if ((presenceBits & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, channel);
        }
        if ((presenceBits & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, priority);
        }
        if ((presenceBits & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, status);
        }
        if ((presenceBits & 0x00000400) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, level);
        }
        if ((presenceBits & 0x00000800) != 0) {
            // Counts tag, length prefix and UTF-8 bytes. For example, "ab" under field 12 is 1 + 1
            // + 2 = 4 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(12, deviceName);
        }
        if ((presenceBits & 0x00001000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    13, firmwareVersion);
        }
        if ((presenceBits & 0x00002000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    14, serialNumber);
        }
        if ((presenceBits & 0x00004000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(15, ipAddress);
        }
        if ((presenceBits & 0x00008000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    16, macAddress);
        }
        if ((presenceBits & 0x00010000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    17, hardwareVersion);
        }
        if ((presenceBits & 0x00020000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(18, port);
        }
        if ((presenceBits & 0x00040000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, timeout);
        }
        if ((presenceBits & 0x00080000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(20, ssid);
        }
        if ((presenceBits & 0x00100000) != 0) {
            // Field 24 still has a one-byte tag (24 << 3 = 192). Fields 16 and above, such as
            // macAddress, need a two-byte tag.
            size += CodedOutputByteBufferNano.computeInt32Size(
                    24, batteryLevel);
        }
        if ((presenceBits & 0x00200000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(
                    25, temperature);
        }
        if ((presenceBits & 0x00400000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    26, description);
        }
        if ((presenceBits & 0x00800000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(27, humidity);
        }
        if ((presenceBits & 0x01000000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(28, voltage);
        }
        if ((presenceBits & 0x02000000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(
                    29, sensorCount);
        }
        // Map size counts every entry's tag, length and content. An empty but non-null map
        // contributes 0 bytes, yet stays non-null after a round trip only if it is set again.
        if (extraAttributes != null) {
            size += InternalNano.computeMapFieldSize(
                    extraAttributes, 30,
                    InternalNano.TYPE_STRING,
                    InternalNano.TYPE_STRING);
        }
        if (customTags != null) {
            size += InternalNano.computeMapFieldSize(
                    customTags, 31,
                    InternalNano.TYPE_STRING,
                    InternalNano.TYPE_STRING);
        }
        if ((presenceBits & 0x04000000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(32, alias);
        }
        if ((presenceBits & 0x08000000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    33, productModel);
        }
        if ((presenceBits & 0x10000000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    34, manufacturer);
        }
        if ((presenceBits & 0x20000000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(35, region);
        }
        if ((presenceBits & 0x40000000) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(
                    36, callbackUrl);
        }
        if (timestamps != null) {
            size += InternalNano.computeMapFieldSize(
                    timestamps, 37,
                    InternalNano.TYPE_STRING,
                    InternalNano.TYPE_INT64);
        }
        // Field 38: two-byte tag plus one value byte, so this adds 3.
        if ((presenceBits & 0x80000000) != 0) {
            size += CodedOutputByteBufferNano.computeBoolSize(38, enabled);
        }
        // The total is later cached in cachedSize by MessageNano's getSerializedSize.
        return size;
    }

    /**
     * Reads fields into this instance without clearing it first. Fields missing from the input
     * keep their current values, repeated scalars keep the last value read, and map entries are
     * added to the existing maps.
     */
    @Override
    public GatewayInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException {
        // The factory creates a map the first time an entry for a null map field is read.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Each tag is (fieldNumber << 3) | wireType. readTag returns 0 at the end of the
            // input.
            int tag = input.readTag();
            // Tags for fields 902 and 903 are consumed here before the switch. Every other tag
            // falls through to the cases below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                // Tag 0 means the input is exhausted, and the message built so far is returned.
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0: field 1, varint wire type.
                case 8:
                    lastSeenTime = input.readInt64();
                    presenceBits |= 0x00000001;
                    continue;
                case 16:
                    bootTime = input.readInt64();
                    presenceBits |= 0x00000002;
                    continue;
                case 24:
                    uptime = input.readInt64();
                    presenceBits |= 0x00000004;
                    continue;
                case 32:
                    rssi = input.readInt32();
                    presenceBits |= 0x00000008;
                    continue;
                case 40:
                    errorCode = input.readInt32();
                    presenceBits |= 0x00000010;
                    continue;
                case 48:
                    workMode = input.readInt32();
                    presenceBits |= 0x00000020;
                    continue;
                case 56:
                    retryCount = input.readInt32();
                    presenceBits |= 0x00000040;
                    continue;
                case 64:
                    channel = input.readInt32();
                    presenceBits |= 0x00000080;
                    continue;
                case 72:
                    priority = input.readInt32();
                    presenceBits |= 0x00000100;
                    continue;
                case 80:
                    status = input.readInt32();
                    presenceBits |= 0x00000200;
                    continue;
                case 88:
                    level = input.readInt32();
                    presenceBits |= 0x00000400;
                    continue;
                // Tag 98 = (12 << 3) | 2: field 12, length-delimited wire type, which is used for
                // strings.
                case 98:
                    deviceName = input.readString();
                    presenceBits |= 0x00000800;
                    continue;
                case 106:
                    firmwareVersion = input.readString();
                    presenceBits |= 0x00001000;
                    continue;
                case 114:
                    serialNumber = input.readString();
                    presenceBits |= 0x00002000;
                    continue;
                case 122:
                    ipAddress = input.readString();
                    presenceBits |= 0x00004000;
                    continue;
                // Tag 130 = (16 << 3) | 2. From field 16 onward the tag is two varint bytes on the
                // wire, but readTag still returns the full value.
                case 130:
                    macAddress = input.readString();
                    presenceBits |= 0x00008000;
                    continue;
                case 138:
                    hardwareVersion = input.readString();
                    presenceBits |= 0x00010000;
                    continue;
                case 144:
                    port = input.readInt32();
                    presenceBits |= 0x00020000;
                    continue;
                case 152:
                    timeout = input.readInt32();
                    presenceBits |= 0x00040000;
                    continue;
                case 162:
                    ssid = input.readString();
                    presenceBits |= 0x00080000;
                    continue;
                // Tag 192 = (24 << 3) | 0. There are no cases for fields 21 to 23, so those go to
                // the default branch.
                case 192:
                    batteryLevel = input.readInt32();
                    presenceBits |= 0x00100000;
                    continue;
                case 200:
                    temperature = input.readInt32();
                    presenceBits |= 0x00200000;
                    continue;
                case 210:
                    description = input.readString();
                    presenceBits |= 0x00400000;
                    continue;
                case 216:
                    humidity = input.readInt32();
                    presenceBits |= 0x00800000;
                    continue;
                case 224:
                    voltage = input.readInt32();
                    presenceBits |= 0x01000000;
                    continue;
                case 232:
                    sensorCount = input.readInt32();
                    presenceBits |= 0x02000000;
                    continue;
                // Tag 242 = (30 << 3) | 2. The last two arguments are the key tag 10 = (1 << 3) |
                // 2 and the value tag 18 = (2 << 3) | 2 inside the entry record. The returned map
                // is stored, because it may have been newly created.
                case 242:
                    this.extraAttributes = InternalNano.mergeMapEntry(
                            input, extraAttributes, mapFactory,
                            InternalNano.TYPE_STRING,
                            InternalNano.TYPE_STRING,
                            null,
                            10, 18);
                    continue;
                // Tag 250 = (31 << 3) | 2. It is parsed like extraAttributes, into the separate
                // customTags map.
                case 250:
                    this.customTags = InternalNano.mergeMapEntry(
                            input, customTags, mapFactory,
                            InternalNano.TYPE_STRING,
                            InternalNano.TYPE_STRING,
                            null,
                            10, 18);
                    continue;
                case 258:
                    alias = input.readString();
                    presenceBits |= 0x04000000;
                    continue;
                case 266:
                    productModel = input.readString();
                    presenceBits |= 0x08000000;
                    continue;
                case 274:
                    manufacturer = input.readString();
                    presenceBits |= 0x10000000;
                    continue;
                case 282:
                    region = input.readString();
                    presenceBits |= 0x20000000;
                    continue;
                case 290:
                    callbackUrl = input.readString();
                    presenceBits |= 0x40000000;
                    continue;
                // Tag 298 = (37 << 3) | 2. The value tag is 16 = (2 << 3) | 0, because int64
                // values are varints, not length-delimited.
                case 298:
                    this.timestamps = InternalNano.mergeMapEntry(
                            input, timestamps, mapFactory,
                            InternalNano.TYPE_STRING,
                            InternalNano.TYPE_INT64,
                            null,
                            10, 16);
                    continue;
                // Tag 304 = (38 << 3) | 0. A single varint is read as a boolean.
                case 304:
                    enabled = input.readBool();
                    presenceBits |= 0x80000000;
                    continue;
                // Unrecognised tags are skipped according to their wire type and are not kept. The
                // return stops parsing when parseUnknownField reports an end-group tag.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Builds a fresh message from a whole byte array. Malformed or truncated data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static GatewayInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GatewayInfo(), data);
    }

    /**
     * Reads from an existing stream until readTag returns 0 or an end-group tag is met, so the
     * stream must be limited to this message's bytes.
     */
    public static GatewayInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GatewayInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int gatewayId = 0;

    /**
     * Returns the value held in field 902. A result of 0 cannot be told apart from "absent",
     * because zero is never written.
     */
    public int getGatewayId() {
        return this.gatewayId;
    }

    /**
     * Wire field 903, int32. Like gatewayId, it has no presence bit, and 0 means not written.
     */
    public int iEEE = 0;

    public int getIEEE() {
        return this.iEEE;
    }

    /**
     * Writes only non-zero values, so setting either field to 0 removes it from the output.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.gatewayId != 0) {
            // Field 902's tag (902 << 3 = 7216) takes two varint bytes.
            output.writeInt32(902, this.gatewayId);
        }
        if (this.iEEE != 0) {
            output.writeInt32(903, this.iEEE);
        }
    }

    /**
     * Must use the same non-zero tests as writeAddedFields, or computeSerializedSize will not
     * match the bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.gatewayId != 0) {
            // Two tag bytes plus the value's varint. For example, gatewayId 5 adds 2 + 1 = 3
            // bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.gatewayId);
        }
        if (this.iEEE != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.iEEE);
        }
        return size;
    }

    /**
     * Returns true when the tag belongs to field 902 or 903 and its value has been consumed, so
     * mergeFrom skips its own switch for that tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7216 = (902 << 3) | 0 and 7224 = (903 << 3) | 0, both with the varint wire type. A
            // length-delimited tag for these fields is not matched here.
            case 7216:
                this.gatewayId = input.readInt32();
                return true;
            case 7224:
                this.iEEE = input.readInt32();
                return true;
            // False leaves the input unread, so mergeFrom's switch handles the tag, including tag
            // 0 at the end of the input.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
