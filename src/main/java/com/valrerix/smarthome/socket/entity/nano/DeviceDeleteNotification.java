/*
 * Holds a four-field protobuf-nano message and converts it to and from the wire format. The
 * setters and clear methods record each field's presence in one bit of bitField0_. writeTo and
 * computeSerializedSize emit only the fields whose bit is set. mergeFrom sets a field and its bit
 * for each recognized tag and skips any other field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceDeleteNotification extends MessageNano {
    /**
     * Shared zero-length array, created once under the library's lock and published through
     * volatile.
     */
    public static volatile DeviceDeleteNotification[] _emptyArray;
    /**
     * Presence bits: 1 deviceId_, 2 startTime_, 4 endTime_, 8 reason_. The bit values do not
     * follow wire numbers, since reason_ is wire field 6.
     */
    public int bitField0_;
    public int deviceId_;
    public long endTime_;
    public int reason_;
    public long startTime_;

    public static DeviceDeleteNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceDeleteNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Returns 0 when the field is unset; hasDeviceId tells the two cases apart.
     */
    public int getDeviceId() {
        return this.deviceId_;
    }

    public DeviceDeleteNotification setDeviceId(int value) {
        this.deviceId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 1) != 0;
    }

    public DeviceDeleteNotification clearDeviceId() {
        this.deviceId_ = 0;
        // -2 is ~1, so only bit 0 is cleared and the other presence bits stay.
        this.bitField0_ &= -2;
        return this;
    }

    public long getStartTime() {
        return this.startTime_;
    }

    public DeviceDeleteNotification setStartTime(long value) {
        this.startTime_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasStartTime() {
        return (this.bitField0_ & 2) != 0;
    }

    public DeviceDeleteNotification clearStartTime() {
        this.startTime_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public long getEndTime() {
        return this.endTime_;
    }

    public DeviceDeleteNotification setEndTime(long value) {
        this.endTime_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasEndTime() {
        return (this.bitField0_ & 4) != 0;
    }

    public DeviceDeleteNotification clearEndTime() {
        this.endTime_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    public int getReason() {
        return this.reason_;
    }

    public DeviceDeleteNotification setReason(int value) {
        this.reason_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public boolean hasReason() {
        return (this.bitField0_ & 8) != 0;
    }

    public DeviceDeleteNotification clearReason() {
        this.reason_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public DeviceDeleteNotification() {
        clear();
    }

    /**
     * Resets all fields and bits and sets cachedSize to -1 so the size is recomputed. The
     * constructor relies on this for its defaults.
     */
    public DeviceDeleteNotification clear() {
        this.bitField0_ = 0;
        this.deviceId_ = 0;
        this.startTime_ = 0;
        this.endTime_ = 0;
        this.reason_ = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in wire order 1, 2, 3, 6. A field whose bit is set is written even when it holds
        // 0.
        int i = this.bitField0_;
        if ((i & 1) != 0) {
            output.writeInt32(1, this.deviceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            output.writeInt64(2, this.startTime_);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeInt64(3, this.endTime_);
        }
        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(6, this.reason_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int i = this.bitField0_;
        if ((i & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceId_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Example: startTime_ 1 costs one tag byte (16) plus one value byte, 2 in all.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.startTime_);
        }
        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.endTime_);
        }
        return (this.bitField0_ & 8) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(6, this.reason_) : size;
    }

    @Override
    public DeviceDeleteNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags are the field number shifted left 3 with varint wire type 0: 8, 16, 24 and 48
            // for field 6. Fields 4 and 5, or a known field sent with another wire type, fall
            // through to unknown-field skipping.
            if (tag != 8) {
                if (tag == 16) {
                    this.startTime_ = input.readInt64();
                    this.bitField0_ |= 2;
                } else if (tag == 24) {
                    this.endTime_ = input.readInt64();
                    this.bitField0_ |= 4;
                } else if (tag == 48) {
                    this.reason_ = input.readInt32();
                    this.bitField0_ |= 8;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.deviceId_ = input.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Parses the whole array into a fresh instance. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceDeleteNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (DeviceDeleteNotification) MessageNano.mergeFrom(new DeviceDeleteNotification(), data);
    }

    public static DeviceDeleteNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceDeleteNotification().mergeFrom(input);
    }
}
