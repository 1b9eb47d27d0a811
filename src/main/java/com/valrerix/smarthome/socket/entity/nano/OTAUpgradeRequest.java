package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire message for an upgrade request with eleven optional fields. Their presence bits run from
 * 0x001 to 0x400 in bitField0_, in field-number order. Only fields whose bit is set are
 * serialized, so setting a field to "" or 0 still sends it.
 */
public final class OTAUpgradeRequest extends MessageNano {
    public static volatile OTAUpgradeRequest[] _emptyArray;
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

    /**
     * Shared zero-length array, created once under the library's lazy-init lock. The volatile read
     * and the second null check keep it a single instance.
     */
    public static OTAUpgradeRequest[] emptyArray() {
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
     * Resets all eleven fields and every presence bit. Setting cachedSize to -1 forces the
     * serialized size to be recomputed after any change.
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
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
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
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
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
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 26, 34, 42, 50, 82 and 90 are fields 1, 3, 4, 5, 6, 10 and 11 with wire
                // type 2. Tags 16, 56, 64 and 72 are varint fields 2, 7, 8 and 9. For example, 82
                // is (10 << 3) | 2.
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
                    // blockSize, offset and flags are stored as sent with no range check. Zero or
                    // negative values arrive unchanged.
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
                default:
                    // Unknown fields are skipped and discarded rather than kept for
                    // re-serialization.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Malformed bytes raise InvalidProtocolBufferNanoException. An empty array gives a request
     * with no fields set.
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
     * Every string setter here rejects null with NullPointerException and sets its presence bit,
     * even for "".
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
     * Resets remark to "" and clears bit 0x400, so remark is left out of the next write.
     */
    public OTAUpgradeRequest clearRemarkValue() {
        remark = "";
        bitField0_ &= ~0x00000400;
        return this;
    }
}
