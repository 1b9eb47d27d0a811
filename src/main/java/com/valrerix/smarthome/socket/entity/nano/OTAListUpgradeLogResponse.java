/*
 * Carries the reply listing upgrade logs as a protobuf nano message. totalCount_ is varint field
 * 1, each OTAUpgradeLogInfo in logs is its own embedded message under field 2, and logs_ is field
 * 902 when nonzero. writeTo, computeSerializedSize and mergeFrom visit the same fields. Null
 * entries in logs are skipped on both output paths, so the computed size matches the written
 * bytes. Parsing appends incoming log entries to the current array rather than replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Response with an optional totalCount (bit 1) and a repeated logs list. logs has no presence
 * bit: an empty array means no entries and nothing is written for field 2.
 */
public final class OTAListUpgradeLogResponse extends MessageNano {
    /**
     * Zero-length shared array behind emptyArray, created once under the library's lock.
     */
    public static volatile OTAListUpgradeLogResponse[] _emptyArray;
    public OTAUpgradeLogInfo[] logs;
    public int bitField0_;
    public int totalCount_;

    public static OTAListUpgradeLogResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAListUpgradeLogResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public OTAListUpgradeLogResponse() {
        clear();
    }

    public int getTotalCount() {
        return this.totalCount_;
    }

    public boolean hasTotalCount() {
        return (this.bitField0_ & 1) != 0;
    }

    public OTAListUpgradeLogResponse setTotalCount(int value) {
        this.totalCount_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public OTAListUpgradeLogResponse clearTotalCount() {
        this.totalCount_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    /**
     * logs is reset to the shared empty array, not null, so length checks need no null guard
     * after clear.
     */
    public OTAListUpgradeLogResponse clear() {
        this.bitField0_ = 0;
        this.totalCount_ = 0;
        this.logs = OTAUpgradeLogInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.totalCount_);
        }
        // A null array or null elements are tolerated; null elements are skipped, so an array {a,
        // null, b} writes two field 2 entries.
        OTAUpgradeLogInfo[] logs = this.logs;
        if (logs != null && logs.length > 0) {
            int i = 0;
            while (true) {
                OTAUpgradeLogInfo[] currentLogs = this.logs;
                if (i >= currentLogs.length) {
                    break;
                }
                OTAUpgradeLogInfo log = currentLogs[i];
                if (log != null) {
                    // Each entry is written with tag 18, field 2 length-delimited, followed by its
                    // length and its own encoded fields.
                    codedOutputByteBufferNano.writeMessage(2, log);
                }
                i++;
            }
        }
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        computeSerializedSize += addedFieldsSize();
        if ((this.bitField0_ & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.totalCount_);
        }
        OTAUpgradeLogInfo[] logs = this.logs;
        if (logs == null || logs.length <= 0) {
            return computeSerializedSize;
        }
        int i = 0;
        while (true) {
            OTAUpgradeLogInfo[] currentLogs = this.logs;
            if (i >= currentLogs.length) {
                return computeSerializedSize;
            }
            OTAUpgradeLogInfo log = currentLogs[i];
            if (log != null) {
                // computeMessageSize counts the tag, the length prefix and the body of each entry,
                // under the same null-skipping rule writeTo uses.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, log);
            }
            i++;
        }
    }

    @Override // com.google.protobuf.nano.MessageNano
    public OTAListUpgradeLogResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            if (readTag == 0) {
                return this;
            }
            if (readTag != 8) {
                if (readTag != 18) {
                    if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        return this;
                    }
                } else {
                    // Counts how many field 2 entries follow back to back, starting with the one
                    // whose tag was just read, then rewinds so they can be read below.
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
                    OTAUpgradeLogInfo[] logs = this.logs;
                    int length = logs == null ? 0 : logs.length;
                    // The new array holds the old entries plus the incoming ones: with 2 logs
                    // already present and 3 consecutive entries on the wire, i is 5 and slots 0
                    // and 1 are copied over.
                    int i = repeatedFieldArrayLength + length;
                    OTAUpgradeLogInfo[] newLogs = new OTAUpgradeLogInfo[i];
                    if (length != 0) {
                        System.arraycopy(this.logs, 0, newLogs, 0, length);
                    }
                    // All but the last incoming entry are read here, each followed by readTag to
                    // step over the next 18; in the example slots 2 and 3 are filled, leaving
                    // length at 4.
                    while (length < i - 1) {
                        newLogs[length] = new OTAUpgradeLogInfo();
                        codedInputByteBufferNano.readMessage(newLogs[length]);
                        codedInputByteBufferNano.readTag();
                        length++;
                    }
                    // The final entry is read without a trailing readTag, so the outer loop's next
                    // readTag picks up whatever follows the run.
                    OTAUpgradeLogInfo log = new OTAUpgradeLogInfo();
                    newLogs[length] = log;
                    codedInputByteBufferNano.readMessage(log);
                    // The array is swapped in only after every entry has parsed; an exception
                    // midway leaves the previous logs in place.
                    this.logs = newLogs;
                }
            } else {
                this.totalCount_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    public static OTAListUpgradeLogResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OTAListUpgradeLogResponse(), data);
    }

    public static OTAListUpgradeLogResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new OTAListUpgradeLogResponse().mergeFrom(codedInputByteBufferNano);
    }

    /**
     * The result code of the reply, field 1.
     */
    public int getCode() {
        return this.totalCount_;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int logs_ = 0;

    /**
     * logs_ is written as int32 field 902 with tag 7216, only when nonzero, after the log entries.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.logs_ != 0) {
            output.writeInt32(902, this.logs_);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.logs_ != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.logs_);
        }
        return size;
    }

    /**
     * Only the varint form of field 902 is taken; any other tag returns false so mergeFrom handles
     * it.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7216:
                this.logs_ = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
