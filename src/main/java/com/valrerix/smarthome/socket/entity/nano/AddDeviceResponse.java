/*
 * Holds an add-device response as a protobuf nano message with seven optional fields: status,
 * result code, an int64 timestamp, device type, port, a message string and the device name.
 * Setters store a value and set a presence bit in bitField0_, and clear-methods reset the value
 * and drop the bit. writeTo, computeSerializedSize and mergeFrom all key on those same bits.
 * Fields are written in field-number order 1 to 7, which differs from the order in which the
 * setters are declared. getCode() exposes the result code under a second name.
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
 * 添加设备响应
 */
public final class AddDeviceResponse extends MessageNano {
    /**
     * Zero-length array shared by all callers, created lazily once under the shared lock. The
     * volatile field makes the double-checked initialisation visible across threads.
     */
    public static volatile AddDeviceResponse[] _emptyArray;
    /**
     * Presence bits, each 1 << (field number - 1): 1 is status_, 2 resultCode_, 4 timeStamp_, 8
     * deviceType_, 16 port_, 32 message_ and 64 deviceName_.
     */
    public int bitField0_;
    public int status_;
    public int resultCode_;
    public long timeStamp_;
    public int deviceType_;
    public int port_;
    public String message_;
    public String deviceName_;

    public static AddDeviceResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDeviceResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddDeviceResponse() {
        this.clear();
    }

    public AddDeviceResponse setResultCode(int value) {
        this.resultCode_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public AddDeviceResponse clearResultCode() {
        this.resultCode_ = 0;
        // -3 is ~2, so this drops only the result-code bit and leaves status and the rest.
        this.bitField0_ &= -3;
        return this;
    }

    public AddDeviceResponse setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public AddDeviceResponse clearStatus() {
        this.status_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public AddDeviceResponse setDeviceType(int value) {
        this.deviceType_ = value;
        this.bitField0_ |= 8;
        return this;
    }

    public AddDeviceResponse clearDeviceType() {
        this.deviceType_ = 0;
        this.bitField0_ &= -9;
        return this;
    }

    public AddDeviceResponse setDeviceName(String value) {
        // Null is refused, so a set name is always a real string and writeTo never sees null for
        // field 7.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.deviceName_ = value;
            this.bitField0_ |= 64;
            return this;
        }
    }

    public AddDeviceResponse clearDeviceName() {
        this.deviceName_ = "";
        // -65 is ~64; the name goes back to the empty string, so the getter returns "" rather than
        // null.
        this.bitField0_ &= -65;
        return this;
    }

    public AddDeviceResponse setTimeStamp(long value) {
        this.timeStamp_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public AddDeviceResponse clearTimeStamp() {
        this.timeStamp_ = 0L;
        this.bitField0_ &= -5;
        return this;
    }

    public AddDeviceResponse setPort(int value) {
        this.port_ = value;
        this.bitField0_ |= 16;
        return this;
    }

    public AddDeviceResponse clearPort() {
        this.port_ = 0;
        this.bitField0_ &= -17;
        return this;
    }

    public AddDeviceResponse setMessage(String value) {
        // Same rule as the device name: a null message is refused before any state changes.
        if (value == null) {
            throw new NullPointerException();
        } else {
            this.message_ = value;
            this.bitField0_ |= 32;
            return this;
        }
    }

    public AddDeviceResponse clearMessage() {
        this.message_ = "";
        this.bitField0_ &= -33;
        return this;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public boolean hasResultCode() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getPort() {
        return this.port_;
    }

    public boolean hasPort() {
        return (this.bitField0_ & 16) != 0;
    }

    public int getStatus() {
        return this.status_;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getDeviceType() {
        return this.deviceType_;
    }

    public boolean hasDeviceType() {
        return (this.bitField0_ & 8) != 0;
    }

    public String getDeviceName() {
        return this.deviceName_;
    }

    public boolean hasDeviceName() {
        return (this.bitField0_ & 64) != 0;
    }

    public long getTimeStamp() {
        return this.timeStamp_;
    }

    public boolean hasTimeStamp() {
        return (this.bitField0_ & 4) != 0;
    }

    public String getMessage() {
        return this.message_;
    }

    public boolean hasMessage() {
        return (this.bitField0_ & 32) != 0;
    }

    /**
     * Only the bit decides whether a field is written. An explicitly set status, port or code of 0
     * is still sent, while an unset one is left out.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.status_);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.resultCode_);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt64(3, this.timeStamp_);
        }

        if ((this.bitField0_ & 8) != 0) {
            output.writeInt32(4, this.deviceType_);
        }

        if ((this.bitField0_ & 16) != 0) {
            output.writeInt32(5, this.port_);
        }

        if ((this.bitField0_ & 32) != 0) {
            output.writeString(6, this.message_);
        }

        if ((this.bitField0_ & 64) != 0) {
            output.writeString(7, this.deviceName_);
        }

        super.writeTo(output);
    }

    public int computeSerializedSize() {
        // The sum must track writeTo field for field, because the size computed here is what gets
        // cached and used for the encoded length.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status_);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.resultCode_);
        }

        if ((this.bitField0_ & 4) != 0) {
            // computeInt64Size counts the tag plus the varint value. For example, a timestamp of
            // 300 needs 2 varint bytes plus 1 tag byte, which gives 3.
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timeStamp_);
        }

        if ((this.bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.deviceType_);
        }

        if ((this.bitField0_ & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.port_);
        }

        if ((this.bitField0_ & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.message_);
        }

        if ((this.bitField0_ & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceName_);
        }

        return size;
    }

    public AddDeviceResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 as varints; 50 (6<<3|2) and 58 (7<<3|2)
            // are the length-delimited strings of fields 6 and 7.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            if (tag == 8) {
                // A repeated occurrence of the same field overwrites the earlier value, so the
                // last one read wins.
                this.status_ = input.readInt32();
                this.bitField0_ |= 1;
            } else if (tag == 16) {
                this.resultCode_ = input.readInt32();
                this.bitField0_ |= 2;
            } else if (tag == 24) {
                this.timeStamp_ = input.readInt64();
                this.bitField0_ |= 4;
            } else if (tag == 32) {
                this.deviceType_ = input.readInt32();
                this.bitField0_ |= 8;
            } else if (tag == 40) {
                this.port_ = input.readInt32();
                this.bitField0_ |= 16;
            } else if (tag == 50) {
                this.message_ = input.readString();
                this.bitField0_ |= 32;
            } else if (tag == 58) {
                this.deviceName_ = input.readString();
                this.bitField0_ |= 64;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public AddDeviceResponse clear() {
        this.bitField0_ = 0;
        this.status_ = 0;
        this.resultCode_ = 0;
        this.timeStamp_ = 0L;
        this.deviceType_ = 0;
        this.port_ = 0;
        this.message_ = "";
        this.deviceName_ = "";
        // -1 marks the cached size as stale so it is computed again on the next request.
        this.cachedSize = -1;
        return this;
    }

    public static AddDeviceResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException for malformed bytes; otherwise it returns a
        // new message holding the parsed fields.
        return MessageNano.mergeFrom(new AddDeviceResponse(), data);
    }

    public static AddDeviceResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDeviceResponse()).mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        // When the result code was never set or parsed, this gives the 0 from clear(), so only
        // hasResultCode() tells a missing code from a real 0.
        return getResultCode();
    }
}
