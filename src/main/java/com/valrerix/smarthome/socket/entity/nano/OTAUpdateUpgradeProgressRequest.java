/*
 * Reports the progress of a firmware upgrade task as a protobuf nano message with seven optional
 * fields, numbered 1 to 7: task id, timestamp, status, progress, error code, firmware version and
 * error message. Each field has a presence bit in bitField0_ that follows its field number, from 1
 * for field 1 up to 64 for field 7. The setters, the clear methods, writeTo, computeSerializedSize
 * and mergeFrom all agree on those bits. Parsing keeps only status values 0 to 7, while setStatus
 * stores any int.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Objects;

public final class OTAUpdateUpgradeProgressRequest extends MessageNano {
    public static volatile OTAUpdateUpgradeProgressRequest[] _emptyArray;
    /**
     * The bit for field n is 1 shifted left by n minus 1: field 3, status, is 4 and field 7,
     * errorMessage, is 64.
     */
    public int bitField0_;
    public int status_;
    public long timestamp_;
    public String taskId_;
    public String firmwareVersion_;
    public String errorMessage_;
    public int progress_;
    public int errorCode_;

    public static OTAUpdateUpgradeProgressRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAUpdateUpgradeProgressRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public OTAUpdateUpgradeProgressRequest() {
        clear();
    }

    public String getTaskId() {
        return this.taskId_;
    }

    public int getStatus() {
        return this.status_;
    }

    public long getTimestamp() {
        return this.timestamp_;
    }

    public int getProgress() {
        return this.progress_;
    }

    public boolean hasTaskId() {
        return (this.bitField0_ & 1) != 0;
    }

    public OTAUpdateUpgradeProgressRequest setTaskId(String value) {
        // Null throws NullPointerException before anything changes; an empty string is accepted
        // and, with its bit set, is still written as tag 10 with length 0.
        Objects.requireNonNull(value);
        this.taskId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clearTaskId() {
        this.taskId_ = "";
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 4) != 0;
    }

    /**
     * Any int is stored here, but mergeFrom keeps only 0 to 7, so setStatus(9) is written as field
     * 3 yet lost when this class parses the bytes back.
     */
    public OTAUpdateUpgradeProgressRequest setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clearStatus() {
        this.status_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.bitField0_ & 2) != 0;
    }

    /**
     * The timestamp is int64 field 2, so values beyond the int range keep their full width on the
     * wire.
     */
    public OTAUpdateUpgradeProgressRequest setTimestamp(long value) {
        this.timestamp_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clearTimestamp() {
        this.timestamp_ = 0L;
        this.bitField0_ &= -3;
        return this;
    }

    public String getFirmwareVersion() {
        return this.firmwareVersion_;
    }

    public boolean hasFirmwareVersion() {
        return (this.bitField0_ & 32) != 0;
    }

    public OTAUpdateUpgradeProgressRequest setFirmwareVersion(String value) {
        Objects.requireNonNull(value);
        this.firmwareVersion_ = value;
        this.bitField0_ |= 32;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clearFirmwareVersion() {
        this.firmwareVersion_ = "";
        this.bitField0_ &= -33;
        return this;
    }

    public String getErrorMessage() {
        return this.errorMessage_;
    }

    public boolean hasErrorMessage() {
        return (this.bitField0_ & 64) != 0;
    }

    public OTAUpdateUpgradeProgressRequest setErrorMessage(String value) {
        Objects.requireNonNull(value);
        this.errorMessage_ = value;
        this.bitField0_ |= 64;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clearErrorMessage() {
        this.errorMessage_ = "";
        this.bitField0_ &= -65;
        return this;
    }

    public boolean hasProgress() {
        return (this.bitField0_ & 8) != 0;
    }

    /**
     * There is no range check on progress; the value goes out as given under field 4, tag 32.
     */
    public OTAUpdateUpgradeProgressRequest setProgress(int value) {
        this.progress_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clearProgress() {
        this.progress_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public int getErrorCode() {
        return this.errorCode_;
    }

    public boolean hasErrorCode() {
        return (this.bitField0_ & 16) != 0;
    }

    public OTAUpdateUpgradeProgressRequest setErrorCode(int value) {
        this.errorCode_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clearErrorCode() {
        this.errorCode_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public OTAUpdateUpgradeProgressRequest clear() {
        this.bitField0_ = 0;
        // Strings are reset to empty rather than null, so the string getters never return null
        // after construction or clearing.
        this.taskId_ = "";
        this.timestamp_ = 0L;
        this.status_ = 0;
        this.progress_ = 0;
        this.errorCode_ = 0;
        this.firmwareVersion_ = "";
        this.errorMessage_ = "";
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields go out in field order 1 to 7, each only when its bit is set;
        // computeSerializedSize checks the same bits in the same order.
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeString(1, this.taskId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            codedOutputByteBufferNano.writeInt64(2, this.timestamp_);
        }
        if ((this.bitField0_ & 4) != 0) {
            codedOutputByteBufferNano.writeInt32(3, this.status_);
        }
        if ((this.bitField0_ & 8) != 0) {
            codedOutputByteBufferNano.writeInt32(4, this.progress_);
        }
        if ((this.bitField0_ & 16) != 0) {
            codedOutputByteBufferNano.writeInt32(5, this.errorCode_);
        }
        if ((this.bitField0_ & 32) != 0) {
            codedOutputByteBufferNano.writeString(6, this.firmwareVersion_);
        }
        if ((this.bitField0_ & 64) != 0) {
            codedOutputByteBufferNano.writeString(7, this.errorMessage_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // String sizes count the UTF-8 bytes plus a length varint and the one-byte tag, so a task
        // id of 3 ASCII characters adds 5 bytes.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.taskId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp_);
        }
        if ((this.bitField0_ & 4) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, this.status_);
        }
        if ((this.bitField0_ & 8) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.progress_);
        }
        if ((this.bitField0_ & 16) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, this.errorCode_);
        }
        if ((this.bitField0_ & 32) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.firmwareVersion_);
        }
        if ((this.bitField0_ & 64) != 0) {
            return computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(7, this.errorMessage_);
        }
        return computeSerializedSize;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public OTAUpdateUpgradeProgressRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // Tags are the field number times 8 plus the wire type: 10, 50 and 58 are strings for
            // fields 1, 6 and 7, and 16, 24, 32 and 40 are varints for fields 2 to 5.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 10) {
                this.taskId_ = codedInputByteBufferNano.readString();
                this.bitField0_ |= 1;
            } else if (readTag == 16) {
                this.timestamp_ = codedInputByteBufferNano.readInt64();
                this.bitField0_ |= 2;
            } else if (readTag == 24) {
                int readInt32 = codedInputByteBufferNano.readInt32();
                // Only known status values are stored; others are skipped.
                switch (readInt32) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        this.status_ = readInt32;
                        this.bitField0_ |= 4;
                        break;
                    // A value outside 0 to 7 leaves status_ and bit 4 untouched, keeping any
                    // earlier status; the varint has already been read, so the stream stays
                    // aligned.
                    default:
                }
            } else if (readTag == 32) {
                this.progress_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 8;
            } else if (readTag == 40) {
                this.errorCode_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 16;
            } else if (readTag == 50) {
                this.firmwareVersion_ = codedInputByteBufferNano.readString();
                this.bitField0_ |= 32;
            } else if (readTag != 58) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.errorMessage_ = codedInputByteBufferNano.readString();
                this.bitField0_ |= 64;
            }
        }
    }

    public static OTAUpdateUpgradeProgressRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance so no earlier values survive; bad bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new OTAUpdateUpgradeProgressRequest(), data);
    }

    public static OTAUpdateUpgradeProgressRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new OTAUpdateUpgradeProgressRequest().mergeFrom(codedInputByteBufferNano);
    }
}
