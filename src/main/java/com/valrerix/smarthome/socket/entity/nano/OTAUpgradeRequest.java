/*
 * Carries a firmware upgrade request as a protobuf nano message and converts it to and from the
 * wire format. Eleven fields numbered 1 to 11 have get, set, has and clear methods and track
 * presence with one bit each in bitField0_, which writeTo and computeSerializedSize test. Thirteen
 * more fields numbered 901 to 913 have only setters and no presence bits, and are written only
 * while non-zero or non-empty. The three serialization methods pass these to private helpers that
 * must agree tag for tag. clear() resets the numbered fields and the cached size but leaves the
 * added fields untouched.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAUpgradeRequest extends MessageNano {
    public static volatile OTAUpgradeRequest[] _emptyArray;
    /**
     * One bit per field in field order, each double the previous: 0x001 is deviceId (field 1),
     * 0x040 is blockSize (field 7) and 0x400 is remark (field 11).
     */
    public int bitField0_;
    public String deviceId;
    public long timestamp;
    public String version;
    public String model;
    public String checksum;
    public String fileUrl;
    public int blockSize;
    public int offset;
    public int flags;
    public String md5;
    public String remark;

    public static OTAUpgradeRequest[] emptyArray() {
        // Double-checked under the shared InternalNano lock; the volatile field lets the unlocked
        // first check see a fully built array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAUpgradeRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public OTAUpgradeRequest() {
        clear();
    }

    /**
     * Only the numbered fields and their bits are reset. devId, url and the other added fields
     * keep their values, so a reused instance still sends them.
     */
    public OTAUpgradeRequest clear() {
        bitField0_ = 0;
        deviceId = "";
        timestamp = 0L;
        version = "";
        model = "";
        checksum = "";
        fileUrl = "";
        blockSize = 0;
        offset = 0;
        flags = 0;
        md5 = "";
        remark = "";
        // -1 forces the next size query to recompute rather than reuse an earlier result.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A set bit sends the field even at its default; for example, setOffset(0) puts tag 64 and
        // a one-byte zero on the wire.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeString(1, this.deviceId);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, this.version);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeString(4, this.model);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            output.writeString(5, this.checksum);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            output.writeString(6, this.fileUrl);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            output.writeInt32(7, this.blockSize);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            output.writeInt32(8, this.offset);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            output.writeInt32(9, this.flags);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            output.writeString(10, this.md5);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            output.writeString(11, this.remark);
        }
        // The added fields 901 to 913 follow field 11 and precede whatever the base class writes.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each term must match exactly what writeTo emits; a mismatch would make the cached size
        // disagree with the bytes written.
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.version);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.model);
        }
        if ((bitField0_ & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.checksum);
        }
        if ((bitField0_ & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.fileUrl);
        }
        if ((bitField0_ & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.blockSize);
        }
        if ((bitField0_ & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, this.offset);
        }
        if ((bitField0_ & 0x00000100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.flags);
        }
        if ((bitField0_ & 0x00000200) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.md5);
        }
        if ((bitField0_ & 0x00000400) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.remark);
        }
        return size;
    }

    @Override
    public OTAUpgradeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The loop only ends by returning: on tag 0 at end of input, or when parseUnknownField
        // reports an end-group tag.
        while (true) {
            int tag = input.readTag();
            // Added fields are checked before the switch; tag 0 never matches one of them, so end
            // of input still reaches case 0.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Each label is (field number << 3) | wire type. Strings use wire type 2, so field
                // 3 gives 26; integers use wire type 0, so field 7 gives 56.
                case 10:
                    this.deviceId = input.readString();
                    bitField0_ |= 0x00000001;
                    break;
                case 16:
                    this.timestamp = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                case 26:
                    this.version = input.readString();
                    bitField0_ |= 0x00000004;
                    break;
                case 34:
                    this.model = input.readString();
                    bitField0_ |= 0x00000008;
                    break;
                case 42:
                    this.checksum = input.readString();
                    bitField0_ |= 0x00000010;
                    break;
                case 50:
                    this.fileUrl = input.readString();
                    bitField0_ |= 0x00000020;
                    break;
                case 56:
                    this.blockSize = input.readInt32();
                    bitField0_ |= 0x00000040;
                    break;
                case 64:
                    this.offset = input.readInt32();
                    bitField0_ |= 0x00000080;
                    break;
                case 72:
                    this.flags = input.readInt32();
                    bitField0_ |= 0x00000100;
                    break;
                case 82:
                    this.md5 = input.readString();
                    bitField0_ |= 0x00000200;
                    break;
                case 90:
                    this.remark = input.readString();
                    bitField0_ |= 0x00000400;
                    break;
                // Tags for unknown field numbers are skipped so that newer senders do not break
                // parsing.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Fills a fresh instance from the whole array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static OTAUpgradeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OTAUpgradeRequest(), data);
    }

    public static OTAUpgradeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OTAUpgradeRequest().mergeFrom(input);
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Null is rejected so writeTo never encodes a null string; an empty string is still marked
     * present and sent.
     */
    public OTAUpgradeRequest setDeviceId(String deviceId) {
        if (deviceId == null) {
            throw new NullPointerException();
        }
        this.deviceId = deviceId;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasDeviceId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * Restores the default and drops the bit, so field 1 is no longer written and hasDeviceId()
     * turns false.
     */
    public OTAUpgradeRequest clearDeviceId() {
        deviceId = "";
        bitField0_ &= ~0x00000001;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public OTAUpgradeRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        bitField0_ |= 0x00000002;
        return this;
    }

    public boolean hasTimestamp() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public OTAUpgradeRequest clearTimestamp() {
        timestamp = 0L;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public OTAUpgradeRequest setVersion(String version) {
        if (version == null) {
            throw new NullPointerException();
        }
        this.version = version;
        bitField0_ |= 0x00000004;
        return this;
    }

    public boolean hasVersion() {
        return (bitField0_ & 0x00000004) != 0;
    }

    public OTAUpgradeRequest clearVersion() {
        version = "";
        bitField0_ &= ~0x00000004;
        return this;
    }

    public String getModel() {
        return model;
    }

    public OTAUpgradeRequest setModel(String model) {
        if (model == null) {
            throw new NullPointerException();
        }
        this.model = model;
        bitField0_ |= 0x00000008;
        return this;
    }

    public boolean hasModel() {
        return (bitField0_ & 0x00000008) != 0;
    }

    public OTAUpgradeRequest clearModel() {
        model = "";
        bitField0_ &= ~0x00000008;
        return this;
    }

    public String getChecksum() {
        return checksum;
    }

    public OTAUpgradeRequest setChecksum(String checksum) {
        if (checksum == null) {
            throw new NullPointerException();
        }
        this.checksum = checksum;
        bitField0_ |= 0x00000010;
        return this;
    }

    public boolean hasChecksum() {
        return (bitField0_ & 0x00000010) != 0;
    }

    public OTAUpgradeRequest clearChecksum() {
        checksum = "";
        bitField0_ &= ~0x00000010;
        return this;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public OTAUpgradeRequest setFileUrl(String fileUrl) {
        if (fileUrl == null) {
            throw new NullPointerException();
        }
        this.fileUrl = fileUrl;
        bitField0_ |= 0x00000020;
        return this;
    }

    public boolean hasFileUrl() {
        return (bitField0_ & 0x00000020) != 0;
    }

    public OTAUpgradeRequest clearFileUrl() {
        fileUrl = "";
        bitField0_ &= ~0x00000020;
        return this;
    }

    public int getBlockSize() {
        return blockSize;
    }

    /**
     * There is no range check: any int, negative included, is stored and marked present. A
     * negative int32 takes ten bytes on the wire.
     */
    public OTAUpgradeRequest setBlockSize(int blockSize) {
        this.blockSize = blockSize;
        bitField0_ |= 0x00000040;
        return this;
    }

    public boolean hasBlockSize() {
        return (bitField0_ & 0x00000040) != 0;
    }

    public OTAUpgradeRequest clearBlockSize() {
        blockSize = 0;
        bitField0_ &= ~0x00000040;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * As with blockSize, the value is taken as is; zero is still sent because the bit, not the
     * value, decides presence.
     */
    public OTAUpgradeRequest setOffset(int offset) {
        this.offset = offset;
        bitField0_ |= 0x00000080;
        return this;
    }

    public boolean hasOffset() {
        return (bitField0_ & 0x00000080) != 0;
    }

    public OTAUpgradeRequest clearOffset() {
        offset = 0;
        bitField0_ &= ~0x00000080;
        return this;
    }

    public int getFlags() {
        return flags;
    }

    public OTAUpgradeRequest setFlags(int flags) {
        this.flags = flags;
        bitField0_ |= 0x00000100;
        return this;
    }

    public boolean hasFlags() {
        return (bitField0_ & 0x00000100) != 0;
    }

    public OTAUpgradeRequest clearFlags() {
        flags = 0;
        bitField0_ &= ~0x00000100;
        return this;
    }

    public String getMd5() {
        return md5;
    }

    public OTAUpgradeRequest setMd5(String md5) {
        if (md5 == null) {
            throw new NullPointerException();
        }
        this.md5 = md5;
        bitField0_ |= 0x00000200;
        return this;
    }

    public boolean hasMd5() {
        return (bitField0_ & 0x00000200) != 0;
    }

    public OTAUpgradeRequest clearMd5() {
        md5 = "";
        bitField0_ &= ~0x00000200;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public OTAUpgradeRequest setRemark(String remark) {
        if (remark == null) {
            throw new NullPointerException();
        }
        this.remark = remark;
        bitField0_ |= 0x00000400;
        return this;
    }

    public boolean hasRemark() {
        return (bitField0_ & 0x00000400) != 0;
    }

    /**
     * Resets remark to empty and drops bit 0x400, so field 11 is no longer written.
     */
    public OTAUpgradeRequest clearRemarkValue() {
        remark = "";
        bitField0_ &= ~0x00000400;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long devId = 0L;

    /**
     * Added-field setters store the value without touching bitField0_; the value alone decides
     * whether writeAddedFields sends it, so setting 0 removes field 901 from the output.
     */
    public OTAUpgradeRequest setDevId(long value) {
        this.devId = value;
        return this;
    }

    /**
     * Sent as field 902, and only while non-null and non-empty.
     */
    public String deviceCategory = "";

    /**
     * Unlike setDeviceId, this accepts null; writeAddedFields treats null like an empty string and
     * omits the field.
     */
    public OTAUpgradeRequest setDeviceCategory(String value) {
        this.deviceCategory = value;
        return this;
    }

    public int deviceType = 0;

    public OTAUpgradeRequest setDeviceType(int value) {
        this.deviceType = value;
        return this;
    }

    /**
     * downloadUrl (904) and url (910) are separate fields, independent of fileUrl, which is field
     * 6.
     */
    public String downloadUrl = "";

    public OTAUpgradeRequest setDownloadUrl(String value) {
        this.downloadUrl = value;
        return this;
    }

    public long gatewayId = 0L;

    /**
     * Written as int64 field 905, so any long fits; zero means not sent.
     */
    public OTAUpgradeRequest setGatewayId(long value) {
        this.gatewayId = value;
        return this;
    }

    public String target = "";

    public OTAUpgradeRequest setTarget(String value) {
        this.target = value;
        return this;
    }

    public String targetType = "";

    public OTAUpgradeRequest setTargetType(String value) {
        this.targetType = value;
        return this;
    }

    public int updateType = 0;

    public OTAUpgradeRequest setUpdateType(int value) {
        this.updateType = value;
        return this;
    }

    public int upgradeType = 0;

    public OTAUpgradeRequest setUpgradeType(int value) {
        this.upgradeType = value;
        return this;
    }

    public String url = "";

    public OTAUpgradeRequest setUrl(String value) {
        this.url = value;
        return this;
    }

    /**
     * versionId (911) and versionName (912) are independent of version, which is field 3.
     */
    public int versionId = 0;

    public OTAUpgradeRequest setVersionId(int value) {
        this.versionId = value;
        return this;
    }

    public String versionName = "";

    public OTAUpgradeRequest setVersionName(String value) {
        this.versionName = value;
        return this;
    }

    public int versionType = 0;

    public OTAUpgradeRequest setVersionType(int value) {
        this.versionType = value;
        return this;
    }

    /**
     * Writes in ascending field number. Strings are skipped when null or empty, and numbers when
     * zero, so setting a field back to 0 or "" removes it from the output.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.devId != 0) {
            output.writeInt64(901, this.devId);
        }
        if (this.deviceCategory != null && !this.deviceCategory.isEmpty()) {
            output.writeString(902, this.deviceCategory);
        }
        if (this.deviceType != 0) {
            output.writeInt32(903, this.deviceType);
        }
        if (this.downloadUrl != null && !this.downloadUrl.isEmpty()) {
            output.writeString(904, this.downloadUrl);
        }
        if (this.gatewayId != 0) {
            output.writeInt64(905, this.gatewayId);
        }
        if (this.target != null && !this.target.isEmpty()) {
            output.writeString(906, this.target);
        }
        if (this.targetType != null && !this.targetType.isEmpty()) {
            output.writeString(907, this.targetType);
        }
        if (this.updateType != 0) {
            output.writeInt32(908, this.updateType);
        }
        if (this.upgradeType != 0) {
            output.writeInt32(909, this.upgradeType);
        }
        if (this.url != null && !this.url.isEmpty()) {
            output.writeString(910, this.url);
        }
        if (this.versionId != 0) {
            output.writeInt32(911, this.versionId);
        }
        if (this.versionName != null && !this.versionName.isEmpty()) {
            output.writeString(912, this.versionName);
        }
        if (this.versionType != 0) {
            output.writeInt32(913, this.versionType);
        }
    }

    /**
     * Mirrors writeAddedFields condition for condition. For example, target "abc" adds two bytes
     * for tag 7250, one length byte and three data bytes, six in all.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.devId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.devId);
        }
        if (this.deviceCategory != null && !this.deviceCategory.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.deviceCategory);
        }
        if (this.deviceType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceType);
        }
        if (this.downloadUrl != null && !this.downloadUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(904, this.downloadUrl);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(905, this.gatewayId);
        }
        if (this.target != null && !this.target.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(906, this.target);
        }
        if (this.targetType != null && !this.targetType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.targetType);
        }
        if (this.updateType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.updateType);
        }
        if (this.upgradeType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.upgradeType);
        }
        if (this.url != null && !this.url.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(910, this.url);
        }
        if (this.versionId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.versionId);
        }
        if (this.versionName != null && !this.versionName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(912, this.versionName);
        }
        if (this.versionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.versionType);
        }
        return size;
    }

    /**
     * Cases are (number << 3) | wire type: 901 as int64 gives 7208, and 902 as a string gives 7216
     * + 2 = 7218. A tag for an added number with a different wire type falls to the default and is
     * then skipped as unknown.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.devId = input.readInt64();
                return true;
            case 7218:
                this.deviceCategory = input.readString();
                return true;
            case 7224:
                this.deviceType = input.readInt32();
                return true;
            case 7234:
                this.downloadUrl = input.readString();
                return true;
            case 7240:
                this.gatewayId = input.readInt64();
                return true;
            case 7250:
                this.target = input.readString();
                return true;
            case 7258:
                this.targetType = input.readString();
                return true;
            case 7264:
                this.updateType = input.readInt32();
                return true;
            case 7272:
                this.upgradeType = input.readInt32();
                return true;
            case 7282:
                this.url = input.readString();
                return true;
            case 7288:
                this.versionId = input.readInt32();
                return true;
            case 7298:
                this.versionName = input.readString();
                return true;
            case 7304:
                this.versionType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
