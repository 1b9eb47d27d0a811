/*
 * Carries a version-check request as a protobuf nano message and converts it to and from the wire
 * format. Five fields numbered 1 to 5 keep presence in bits 1, 2, 4, 8 and 16 of bitField0_.
 * writeTo and computeSerializedSize read those bits through the has methods, and the setters and
 * mergeFrom set them. Thirteen fields numbered 901 to 913 have only setters and are sent only
 * while non-zero or non-empty, handled by three private helpers that must agree on numbers and
 * tags. clear(), which the constructor calls, resets both groups and the cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAVersionCheckRequest extends MessageNano {
    public static volatile OTAVersionCheckRequest[] _emptyArray;
    /**
     * Presence bits: 1 appType, 2 timestamp, 4 versionCode, 8 deviceId, 16 signature.
     */
    public int bitField0_;
    public int appType;
    public long timestamp;
    public int versionCode;
    public String deviceId;
    public String signature;

    public static OTAVersionCheckRequest[] emptyArray() {
        // Double-checked under the shared InternalNano lock; volatile makes the unlocked first
        // check see a fully built array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAVersionCheckRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public OTAVersionCheckRequest() {
        clear();
    }

    public OTAVersionCheckRequest clear() {
        bitField0_ = 0;
        appType = 0;
        timestamp = 0L;
        versionCode = 0;
        deviceId = "";
        signature = "";
        // The added fields are reset here too, so clear() yields the same state as a new instance.
        channel = 0;
        checkType = 0;
        devId = 0L;
        deviceType = 0;
        mainType = 0;
        maxPortNo = 0;
        model = "";
        packageName = "";
        packageType = "";
        platform = 0;
        targetNo = 0L;
        updateType = 0;
        version = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The has methods read the same bits the setters set. A field set to its default is still
        // written; for example, setAppType(0) sends tag 8 and a zero byte.
        if (hasAppType()) {
            output.writeInt32(1, this.appType);
        }
        if (hasTimestamp()) {
            output.writeInt64(2, this.timestamp);
        }
        if (hasVersionCode()) {
            output.writeInt32(3, this.versionCode);
        }
        if (hasDeviceId()) {
            output.writeString(4, this.deviceId);
        }
        if (hasSignature()) {
            output.writeString(5, this.signature);
        }
        // Fields 901 to 913 follow field 5 and precede whatever the base class writes.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each term must match what writeTo emits, or the cached size would disagree with the
        // bytes written.
        size += addedFieldsSize();
        if (hasAppType()) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.appType);
        }
        if (hasTimestamp()) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if (hasVersionCode()) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.versionCode);
        }
        if (hasDeviceId()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
        }
        if (hasSignature()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.signature);
        }
        return size;
    }

    @Override
    public OTAVersionCheckRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Added fields are tried first; tag 0 matches none of them, so end of input still
            // reaches the break.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                // Tags 8, 16 and 24 are fields 1 to 3 as varints; 34 and 42 are fields 4 and 5 as
                // length-delimited strings.
                this.appType = input.readInt32();
                bitField0_ |= 1;
            } else if (tag == 16) {
                this.timestamp = input.readInt64();
                bitField0_ |= 2;
            } else if (tag == 24) {
                this.versionCode = input.readInt32();
                bitField0_ |= 4;
            } else if (tag == 34) {
                this.deviceId = input.readString();
                bitField0_ |= 8;
            } else if (tag == 42) {
                this.signature = input.readString();
                bitField0_ |= 16;
            } else {
                // Unknown tags are skipped; a false result signals an end-group tag, which ends
                // this message.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static OTAVersionCheckRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OTAVersionCheckRequest(), data);
    }

    public static OTAVersionCheckRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OTAVersionCheckRequest().mergeFrom(input);
    }

    public int getAppType() {
        return appType;
    }

    /**
     * No range check: any int is stored and marked present, and a negative value takes ten bytes
     * on the wire.
     */
    public OTAVersionCheckRequest setAppType(int appType) {
        this.appType = appType;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasAppType() {
        return (bitField0_ & 1) != 0;
    }

    /**
     * Drops bit 1, so field 1 is no longer written even though the value was reset to 0.
     */
    public OTAVersionCheckRequest clearAppType() {
        appType = 0;
        bitField0_ &= ~1;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public OTAVersionCheckRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        bitField0_ |= 2;
        return this;
    }

    public boolean hasTimestamp() {
        return (bitField0_ & 2) != 0;
    }

    public OTAVersionCheckRequest clearTimestamp() {
        timestamp = 0L;
        bitField0_ &= ~2;
        return this;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public OTAVersionCheckRequest setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        bitField0_ |= 4;
        return this;
    }

    public boolean hasVersionCode() {
        return (bitField0_ & 4) != 0;
    }

    public OTAVersionCheckRequest clearVersionCode() {
        versionCode = 0;
        bitField0_ &= ~4;
        return this;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OTAVersionCheckRequest setDeviceId(String deviceId) {
        // Null is rejected so writeTo never encodes a null string; an empty string is still marked
        // present and sent.
        if (deviceId == null) {
            throw new NullPointerException();
        }
        this.deviceId = deviceId;
        bitField0_ |= 8;
        return this;
    }

    public boolean hasDeviceId() {
        return (bitField0_ & 8) != 0;
    }

    public OTAVersionCheckRequest clearDeviceId() {
        deviceId = "";
        bitField0_ &= ~8;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public OTAVersionCheckRequest setSignature(String signature) {
        if (signature == null) {
            throw new NullPointerException();
        }
        this.signature = signature;
        bitField0_ |= 16;
        return this;
    }

    public boolean hasSignature() {
        return (bitField0_ & 16) != 0;
    }

    public OTAVersionCheckRequest clearSignature() {
        signature = "";
        bitField0_ &= ~16;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int channel = 0;

    /**
     * Added-field setters set no presence bit. The value alone decides whether writeAddedFields
     * sends it, so setting 0 removes field 901 from the output.
     */
    public OTAVersionCheckRequest setChannel(int value) {
        this.channel = value;
        return this;
    }

    public int checkType = 0;

    public OTAVersionCheckRequest setCheckType(int value) {
        this.checkType = value;
        return this;
    }

    /**
     * devId (903) and targetNo (911) are the only added fields written as int64; the other numeric
     * added fields are int32.
     */
    public long devId = 0L;

    public OTAVersionCheckRequest setDevId(long value) {
        this.devId = value;
        return this;
    }

    public int deviceType = 0;

    public OTAVersionCheckRequest setDeviceType(int value) {
        this.deviceType = value;
        return this;
    }

    public int mainType = 0;

    public OTAVersionCheckRequest setMainType(int value) {
        this.mainType = value;
        return this;
    }

    public int maxPortNo = 0;

    public OTAVersionCheckRequest setMaxPortNo(int value) {
        this.maxPortNo = value;
        return this;
    }

    /**
     * model (907) and version (913) are added fields that exist alongside the five numbered fields
     * and are unrelated to them.
     */
    public String model = "";

    /**
     * Null is accepted here, unlike setDeviceId; writeAddedFields treats null like an empty string
     * and omits the field.
     */
    public OTAVersionCheckRequest setModel(String value) {
        this.model = value;
        return this;
    }

    public String packageName = "";

    public OTAVersionCheckRequest setPackageName(String value) {
        this.packageName = value;
        return this;
    }

    public String packageType = "";

    public OTAVersionCheckRequest setPackageType(String value) {
        this.packageType = value;
        return this;
    }

    public int platform = 0;

    public OTAVersionCheckRequest setPlatform(int value) {
        this.platform = value;
        return this;
    }

    public long targetNo = 0L;

    public OTAVersionCheckRequest setTargetNo(long value) {
        this.targetNo = value;
        return this;
    }

    public int updateType = 0;

    public OTAVersionCheckRequest setUpdateType(int value) {
        this.updateType = value;
        return this;
    }

    public String version = "";

    public OTAVersionCheckRequest setVersion(String value) {
        this.version = value;
        return this;
    }

    /**
     * Writes in ascending field number. Numbers are skipped when zero and strings when null or
     * empty, so zero or "" can never be sent for these fields.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.channel != 0) {
            output.writeInt32(901, this.channel);
        }
        if (this.checkType != 0) {
            output.writeInt32(902, this.checkType);
        }
        if (this.devId != 0) {
            output.writeInt64(903, this.devId);
        }
        if (this.deviceType != 0) {
            output.writeInt32(904, this.deviceType);
        }
        if (this.mainType != 0) {
            output.writeInt32(905, this.mainType);
        }
        if (this.maxPortNo != 0) {
            output.writeInt32(906, this.maxPortNo);
        }
        if (this.model != null && !this.model.isEmpty()) {
            output.writeString(907, this.model);
        }
        if (this.packageName != null && !this.packageName.isEmpty()) {
            output.writeString(908, this.packageName);
        }
        if (this.packageType != null && !this.packageType.isEmpty()) {
            output.writeString(909, this.packageType);
        }
        if (this.platform != 0) {
            output.writeInt32(910, this.platform);
        }
        if (this.targetNo != 0) {
            output.writeInt64(911, this.targetNo);
        }
        if (this.updateType != 0) {
            output.writeInt32(912, this.updateType);
        }
        if (this.version != null && !this.version.isEmpty()) {
            output.writeString(913, this.version);
        }
    }

    /**
     * Mirrors writeAddedFields condition for condition. For example, devId 1000 adds two bytes for
     * tag 7224 and two value bytes, four in all.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.channel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.channel);
        }
        if (this.checkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.checkType);
        }
        if (this.devId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.devId);
        }
        if (this.deviceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.deviceType);
        }
        if (this.mainType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.mainType);
        }
        if (this.maxPortNo != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.maxPortNo);
        }
        if (this.model != null && !this.model.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.model);
        }
        if (this.packageName != null && !this.packageName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(908, this.packageName);
        }
        if (this.packageType != null && !this.packageType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(909, this.packageType);
        }
        if (this.platform != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.platform);
        }
        if (this.targetNo != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(911, this.targetNo);
        }
        if (this.updateType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.updateType);
        }
        if (this.version != null && !this.version.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(913, this.version);
        }
        return size;
    }

    /**
     * Cases are (number << 3) | wire type: 903 as a varint gives 7224, and 907 as a string gives
     * 7256 + 2 = 7258. It returns true only after consuming the value; other tags fall through to
     * mergeFrom's own checks.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.channel = input.readInt32();
                return true;
            case 7216:
                this.checkType = input.readInt32();
                return true;
            case 7224:
                this.devId = input.readInt64();
                return true;
            case 7232:
                this.deviceType = input.readInt32();
                return true;
            case 7240:
                this.mainType = input.readInt32();
                return true;
            case 7248:
                this.maxPortNo = input.readInt32();
                return true;
            case 7258:
                this.model = input.readString();
                return true;
            case 7266:
                this.packageName = input.readString();
                return true;
            case 7274:
                this.packageType = input.readString();
                return true;
            case 7280:
                this.platform = input.readInt32();
                return true;
            case 7288:
                this.targetNo = input.readInt64();
                return true;
            case 7296:
                this.updateType = input.readInt32();
                return true;
            case 7306:
                this.version = input.readString();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
