/*
 * Holds an add-device request as a protobuf nano message with three optional fields: an int32
 * device type (field 1), an int64 timestamp (field 2) and a string device name (field 3). Each
 * setter stores a value and sets that field's bit in bitField0_. writeTo and computeSerializedSize
 * emit only the fields whose bit is set, and mergeFrom sets the same bits as it reads. The
 * constructor calls clear(), so a new message starts with every field at its default and no bit
 * set. parseFrom builds a new message and merges the input into it.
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
 * 添加设备请求
 */
public final class AddDeviceRequest extends MessageNano {
    /**
     * Shared zero-length array, created once by emptyArray(). It is volatile so that the
     * double-checked lazy initialisation under the shared lock makes the array visible to other
     * threads.
     */
    public static volatile AddDeviceRequest[] _emptyArray;
    /**
     * Presence bits: 1 is deviceType_, 2 is timeStamp_ and 4 is deviceName_. A field whose bit is
     * clear is neither written nor reported by its has-method, even if its value is nonzero.
     */
    public int bitField0_;
    public int deviceType_;
    public long timeStamp_;
    public String deviceName_;

    public static AddDeviceRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDeviceRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddDeviceRequest() {
        this.clear();
    }

    public AddDeviceRequest setDeviceType(int value) {
        this.deviceType_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public AddDeviceRequest clearDeviceType() {
        this.deviceType_ = 0;
        // -2 has every bit set except 1, so this clears only the device-type bit and leaves the
        // other two.
        this.bitField0_ &= -2;
        return this;
    }

    public AddDeviceRequest setTimeStamp(long value) {
        this.timeStamp_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public AddDeviceRequest clearTimeStamp() {
        this.timeStamp_ = 0L;
        this.bitField0_ &= -3;
        return this;
    }

    public AddDeviceRequest setDeviceName(String value) {
        // Null is rejected, so a set name is always a non-null string; clearDeviceName puts back
        // the empty string rather than null.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.deviceName_ = value;
            this.bitField0_ |= 4;
            return this;
        }
    }

    public AddDeviceRequest clearDeviceName() {
        this.deviceName_ = "";
        this.bitField0_ &= -5;
        return this;
    }

    public int getDeviceType() {
        return this.deviceType_;
    }

    public boolean hasDeviceType() {
        return (this.bitField0_ & 1) != 0;
    }

    public long getTimeStamp() {
        return this.timeStamp_;
    }

    public boolean hasTimeStamp() {
        return (this.bitField0_ & 2) != 0;
    }

    public String getDeviceName() {
        return this.deviceName_;
    }

    public boolean hasDeviceName() {
        return (this.bitField0_ & 4) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.deviceType_);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt64(2, this.timeStamp_);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeString(3, this.deviceName_);
        }

        // Whatever the base class writes comes after the known fields, which matches
        // computeSerializedSize starting from the base size.
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType_);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.timeStamp_);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.deviceName_);
        }

        return size;
    }

    public AddDeviceRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // A tag is (field number << 3) | wire type: 8 is field 1 as a varint, 16 is field 2 as
            // a varint and 26 is field 3 length-delimited. Tag 0 means the input is used up.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 8) {
                // A field that appears more than once is overwritten, so the last value read wins.
                this.deviceType_ = input.readInt32();
                this.bitField0_ |= 1;
            } else if (tag == 16) {
                this.timeStamp_ = input.readInt64();
                this.bitField0_ |= 2;
            } else if (tag == 26) {
                this.deviceName_ = input.readString();
                this.bitField0_ |= 4;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public AddDeviceRequest clear() {
        this.bitField0_ = 0;
        this.deviceType_ = 0;
        this.timeStamp_ = 0L;
        this.deviceName_ = "";
        // -1 marks the cached serialized size as stale, so the next size query computes it again.
        this.cachedSize = -1;
        return this;
    }

    public static AddDeviceRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new AddDeviceRequest(), data);
    }

    public static AddDeviceRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDeviceRequest()).mergeFrom(input);
    }
}
