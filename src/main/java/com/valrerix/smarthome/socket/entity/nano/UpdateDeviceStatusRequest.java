/*
 * Carries a device status update as a protobuf-nano message: int32 deviceId in field 1, int32
 * status in field 2 and string statusInfo in field 3. Presence bits 1, 2 and 4 of bitField0_ link
 * the accessors to writeTo, computeSerializedSize and mergeFrom. Only flagged fields are written
 * or counted. Parsing keeps a status only when it is 0 or 1, while setStatus stores any int, so
 * locally built messages may carry values a parsed one would not.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateDeviceStatusRequest extends MessageNano {
    public static volatile UpdateDeviceStatusRequest[] _emptyArray;
    /**
     * Presence mask: 1 is deviceId, 2 is status and 4 is statusInfo. A value of 3 means both ints
     * are present and statusInfo is not.
     */
    public int bitField0_;
    public int deviceId_;
    public int status_;
    public String statusInfo_;

    public static UpdateDeviceStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateDeviceStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateDeviceStatusRequest() {
        clear();
    }

    public UpdateDeviceStatusRequest clear() {
        this.bitField0_ = 0;
        this.deviceId_ = 0;
        this.status_ = 0;
        // statusInfo starts non-null, so getStatusInfo is safe to call before any set or parse.
        this.statusInfo_ = "";
        // -1 marks the cached size stale so it is recomputed before the next use.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) != 0;
    }

    public UpdateDeviceStatusRequest setDeviceId(int i) {
        this.deviceId_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public int getDeviceId() {
        return this.deviceId_;
    }

    public UpdateDeviceStatusRequest clearDeviceId() {
        this.deviceId_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 2) != 0;
    }

    public UpdateDeviceStatusRequest setStatus(int i) {
        this.status_ = i;
        this.bitField0_ |= 2;
        return this;
    }

    public int getStatus() {
        return this.status_;
    }

    public UpdateDeviceStatusRequest clearStatus() {
        this.status_ = 0;
        // -3 is the complement of 2, so only the status bit is cleared.
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasStatusInfo() {
        return (this.bitField0_ & 4) != 0;
    }

    public UpdateDeviceStatusRequest setStatusInfo(String str) {
        // A null argument throws NullPointerException and leaves statusInfo and its bit unchanged.
        if (str != null) {
            this.statusInfo_ = str;
            this.bitField0_ |= 4;
            return this;
        }
        throw new NullPointerException();
    }

    public String getStatusInfo() {
        return this.statusInfo_;
    }

    public UpdateDeviceStatusRequest clearStatusInfo() {
        this.statusInfo_ = "";
        this.bitField0_ &= -5;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.deviceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.status_);
        }
        if ((this.bitField0_ & 4) != 0) {
            // Fields are written in field-number order after their presence checks.
            // computeSerializedSize must keep the same checks and numbers.
            output.writeString(3, this.statusInfo_);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        // Example: deviceId 12, status 1 and statusInfo "ok" give 2 + 2 + (1 tag + 1 length + 2
        // bytes) = 8.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.status_);
        }
        if ((this.bitField0_ & 4) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.statusInfo_);
        }
        return size;
    }

    public UpdateDeviceStatusRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint, 16 is field 2 as a varint, and 26 is field 3
            // length-delimited. Any other tag is skipped, or ends parsing if it is an end-group
            // tag.
            if (tag != 8) {
                if (tag == 16) {
                    // Only the enum values 0 and 1 are accepted; others are skipped
                    int value = input.readInt32();
                    // A rejected value has still been consumed from the input, so parsing stays
                    // aligned. The earlier status and its bit are kept: reading 1 and then 2
                    // leaves status 1.
                    if (value == 0 || value == 1) {
                        this.status_ = value;
                        this.bitField0_ |= 2;
                    }
                } else if (tag == 26) {
                    this.statusInfo_ = input.readString();
                    this.bitField0_ |= 4;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.deviceId_ = input.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    public static UpdateDeviceStatusRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UpdateDeviceStatusRequest) MessageNano.mergeFrom(new UpdateDeviceStatusRequest(), data);
    }

    public static UpdateDeviceStatusRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads from the stream's current position until tag 0 or an end-group tag.
        return new UpdateDeviceStatusRequest().mergeFrom(input);
    }
}
