/*
 * Builds the paged request for upgrade logs as a protobuf nano message. Timestamp, page index and
 * page size are fields 1 to 3 with presence bits in bitField0_. deviceId and pageNum are carried
 * as fields 901 and 902 and count as present only when nonzero. writeTo, computeSerializedSize and
 * mergeFrom route those two through writeAddedFields, addedFieldsSize and mergeAddedField, so the
 * three helpers must list the same fields. clear resets both groups.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAListUpgradeLogRequest extends MessageNano {
    public static volatile OTAListUpgradeLogRequest[] _emptyArray;
    /**
     * Presence mask for the first three fields only: 1 timestamp, 2 pageIndex, 4 pageSize.
     */
    public int bitField0_;
    public long timestamp_;
    public int pageIndex_;
    public int pageSize_;

    public static OTAListUpgradeLogRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAListUpgradeLogRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public OTAListUpgradeLogRequest() {
        clear();
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public int getPageIndex() {
        return this.pageIndex_;
    }

    public int getPageSize() {
        return this.pageSize_;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 1) != 0;
    }

    /**
     * The timestamp travels as int64 field 1 with tag 8; the bit is raised even for 0L, so a zero
     * timestamp is still written.
     */
    public OTAListUpgradeLogRequest setTimestamp(long value) {
        this.timestamp_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public OTAListUpgradeLogRequest clearTimestamp() {
        this.timestamp_ = 0L;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasPageIndex() {
        return (this.bitField0_ & 2) != 0;
    }

    public OTAListUpgradeLogRequest setPageIndex(int value) {
        this.pageIndex_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public OTAListUpgradeLogRequest clearPageIndex() {
        this.pageIndex_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasPageSize() {
        return (this.bitField0_ & 4) != 0;
    }

    public OTAListUpgradeLogRequest setPageSize(int value) {
        this.pageSize_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public OTAListUpgradeLogRequest clearPageSize() {
        this.pageSize_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public OTAListUpgradeLogRequest clear() {
        this.bitField0_ = 0;
        this.timestamp_ = 0L;
        this.pageIndex_ = 0;
        this.pageSize_ = 0;
        // These two have no presence bits, so zeroing them is what removes them from the output.
        this.deviceId = 0L;
        this.pageNum = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt64(1, this.timestamp_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.pageIndex_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.pageSize_);
        }
        // Written after fields 1 to 3, which keeps the field numbers ascending on the wire.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Added first here but written last by writeTo; the order of the sum does not change the
        // total.
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, this.timestamp_);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.pageIndex_);
        }
        if ((this.bitField0_ & 4) != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize_);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public OTAListUpgradeLogRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Checked before the end test; tag 0 matches neither added case, so the end of input
            // still reaches the return below.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 varint, 16 is field 2 and 24 is field 3; a known field number with
            // another wire type falls through to parseUnknownField and is skipped.
            if (readTag == 8) {
                this.timestamp_ = codedInputByteBufferNano.readInt64();
                this.bitField0_ |= 1;
            } else if (readTag == 16) {
                this.pageIndex_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 2;
            } else if (readTag == 24) {
                this.pageSize_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 4;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static OTAListUpgradeLogRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OTAListUpgradeLogRequest(), data);
    }

    public static OTAListUpgradeLogRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new OTAListUpgradeLogRequest().mergeFrom(codedInputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long deviceId = 0;

    /**
     * There is no presence bit: setDeviceId(0) leaves the message as if the field had never been
     * set.
     */
    public OTAListUpgradeLogRequest setDeviceId(long value) {
        this.deviceId = value;
        return this;
    }

    public int pageNum = 0;

    public OTAListUpgradeLogRequest setPageNum(int value) {
        this.pageNum = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero means absent, so only nonzero values are written; a deviceId of 5 gives tag 7208 in
        // two varint bytes plus one value byte.
        if (this.deviceId != 0) {
            output.writeInt64(901, this.deviceId);
        }
        if (this.pageNum != 0) {
            output.writeInt32(902, this.pageNum);
        }
    }

    /**
     * Must mirror writeAddedFields exactly: for deviceId 5 and pageNum 0 it returns 3, the two tag
     * bytes of 7208 and one value byte.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.deviceId);
        }
        if (this.pageNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.pageNum);
        }
        return size;
    }

    /**
     * 7208 is 901 times 8 with wire type 0, and 7216 is 902 times 8, so only varint encodings of
     * those fields are taken; true tells mergeFrom to read the next tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.deviceId = input.readInt64();
                return true;
            case 7216:
                this.pageNum = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
