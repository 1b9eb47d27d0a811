/*
 * Represents a device-added notification with four optional numeric fields, device type (field 1),
 * device id (field 2), add time (field 3) and status (field 4), and converts it to and from the
 * protobuf nano wire format. Each setter sets one presence bit in bitField, 1, 2, 4 and 8 in field
 * order, and computeSerializedSize, writeTo and the has methods act only on fields whose bit is
 * set. Size counting and writing visit fields in the same order, so the byte count matches the
 * output. mergeFrom reads tags to end of input, and parseFrom runs it on a new instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAddNotification extends MessageNano {
    public static volatile DeviceAddNotification[] _emptyArray;
    public long addTime_;
    /**
     * Bits 1, 2, 4 and 8 mark deviceType_, deviceId_, addTime_ and status_ present, matching field
     * numbers 1 to 4 rather than declaration order.
     */
    public int bitField;
    public long deviceId_;
    public int deviceType_;
    public int status_;

    public DeviceAddNotification() {
        reset();
    }

    public static DeviceAddNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAddNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAddNotification setDeviceType(int deviceType) {
        this.deviceType_ = deviceType;
        this.bitField |= 1;
        return this;
    }

    public DeviceAddNotification clearDeviceType() {
        this.deviceType_ = 0;
        this.bitField &= -2;
        return this;
    }

    public DeviceAddNotification clearStatus() {
        this.status_ = 0;
        // -9 has every bit set except bit 3 (value 8), so only the status bit is cleared.
        this.bitField &= -9;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            // Example: device type 1, device id 5 and status 0 set, add time unset, give 2 + 2 + 0
            // + 2 = 6 bytes; unset fields add nothing.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType_);
        }
        if ((this.bitField & 2) != 0) {
            // int64 values of 128 or more take extra varint bytes, and negatives take 10.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.deviceId_);
        }
        if ((this.bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.addTime_);
        }
        if ((this.bitField & 8) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.status_);
        }
        return size;
    }

    public DeviceAddNotification clearDeviceId() {
        this.deviceId_ = 0;
        // -3 clears bit 1 (value 2), the device-id bit.
        this.bitField &= -3;
        return this;
    }

    public DeviceAddNotification clearAddTime() {
        this.addTime_ = 0;
        // -5 clears bit 2 (value 4), the add-time bit.
        this.bitField &= -5;
        return this;
    }

    public int getDeviceType() {
        return this.deviceType_;
    }

    public int getStatus() {
        // Returns 0 when unset; hasStatus tells that apart from an explicit 0.
        return this.status_;
    }

    public long getDeviceId() {
        return this.deviceId_;
    }

    public long getAddTime() {
        return this.addTime_;
    }

    public boolean hasDeviceType() {
        return (this.bitField & 1) != 0;
    }

    public boolean hasStatus() {
        return (this.bitField & 8) != 0;
    }

    public boolean hasDeviceId() {
        return (this.bitField & 2) != 0;
    }

    public boolean hasAddTime() {
        return (this.bitField & 4) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt32(1, this.deviceType_);
        }
        if ((this.bitField & 2) != 0) {
            output.writeInt64(2, this.deviceId_);
        }
        if ((this.bitField & 4) != 0) {
            output.writeInt64(3, this.addTime_);
        }
        if ((this.bitField & 8) != 0) {
            output.writeInt32(4, this.status_);
        }
        // Fields are written in number order 1 to 4, the same order computeSerializedSize counts
        // them.
        super.writeTo(output);
    }

    @Override
    public DeviceAddNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints (field << 3 | 0); the nested
            // checks route each one to its field.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 32) {
                            // Any other tag is skipped and not kept; a false return, for an
                            // end-group tag, ends the merge with the fields read so far.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            // A later occurrence of a field replaces the earlier value, and its
                            // presence bit stays set.
                            this.status_ = input.readInt32();
                            this.bitField |= 8;
                        }
                    } else {
                        this.addTime_ = input.readInt64();
                        this.bitField |= 4;
                    }
                } else {
                    this.deviceId_ = input.readInt64();
                    this.bitField |= 2;
                }
            } else {
                this.deviceType_ = input.readInt32();
                this.bitField |= 1;
            }
        }
    }

    public DeviceAddNotification setDeviceId(long deviceId) {
        this.deviceId_ = deviceId;
        this.bitField |= 2;
        return this;
    }

    public DeviceAddNotification setAddTime(long addTime) {
        this.addTime_ = addTime;
        this.bitField |= 4;
        return this;
    }

    public DeviceAddNotification reset() {
        this.bitField = 0;
        this.deviceType_ = 0;
        this.deviceId_ = 0;
        this.addTime_ = 0;
        this.status_ = 0;
        // -1 marks the cached size unknown so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public DeviceAddNotification setStatus(int status) {
        this.status_ = status;
        this.bitField |= 8;
        return this;
    }

    public static DeviceAddNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException for bytes that are not a well-formed message.
        return MessageNano.mergeFrom(new DeviceAddNotification(), data);
    }

    public static DeviceAddNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Merges until readTag returns 0, at the end of the stream or its current limit.
        return new DeviceAddNotification().mergeFrom(input);
    }
}
