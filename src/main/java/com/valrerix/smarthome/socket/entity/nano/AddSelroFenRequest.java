/*
 * Carries a request of three optional int32 fields and three optional strings, numbered 1 to 6, to
 * and from the protobuf nano format. presenceBits gives each field one bit, set by its setter or
 * by mergeFrom and cleared by its clear method. writeTo and computeSerializedSize emit and count
 * exactly the fields whose bits are set, so the size matches the written bytes. Parsing overwrites
 * fields as they arrive and skips unknown tags.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddSelroFenRequest extends MessageNano {
    public static volatile AddSelroFenRequest[] _emptyArray;
    // One bit per optional field, set when the field holds a value
    public int presenceBits;
    public int deviceType;
    public int channelNo;
    public int timeout;
    public String deviceSerial;
    public String verifyCode;
    public String deviceName;

    public static AddSelroFenRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddSelroFenRequest[0];
                }
            }
        }

        return _emptyArray;
    }

    public AddSelroFenRequest() {
        this.clear();
    }

    public AddSelroFenRequest clear() {
        this.presenceBits = 0;
        this.deviceType = 0;
        this.channelNo = 0;
        this.timeout = 0;
        // The strings reset to "" rather than null, which keeps the getters and the size
        // computation free of null handling.
        this.deviceSerial = "";
        this.verifyCode = "";
        this.deviceName = "";
        // Marks the cached size stale so it is recalculated after clearing.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Presence bits, not values, decide what is written. A field assigned directly without its
        // bit is omitted, and a field set to 0 or "" through its setter is written.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.deviceType);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.channelNo);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.timeout);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeString(4, this.deviceSerial);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeString(5, this.verifyCode);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeString(6, this.deviceName);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.channelNo);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.timeout);
        }
        if ((this.presenceBits & 8) != 0) {
            // String size is tag byte plus length varint plus UTF-8 byte count, so a 9-character
            // ASCII deviceSerial adds 1 + 1 + 9 = 11 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceSerial);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.verifyCode);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.deviceName);
        }
        return size;
    }

    @Override
    public AddSelroFenRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            // Tags are (field << 3) | wire type. 8, 16 and 24 are varint fields 1 to 3, and 34, 42
            // and 50 are length-delimited fields 4 to 6.
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.deviceType = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.channelNo = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    // A later occurrence of a tag overwrites the earlier value.
                    this.timeout = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 34:
                    this.deviceSerial = input.readString();
                    this.presenceBits |= 8;
                    break;
                case 42:
                    this.verifyCode = input.readString();
                    this.presenceBits |= 16;
                    break;
                case 50:
                    this.deviceName = input.readString();
                    this.presenceBits |= 32;
                    break;
                default:
                    // Unknown tags are skipped, and a false return ends parsing early with what
                    // was read.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public static AddSelroFenRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddSelroFenRequest(), data);
    }

    public static AddSelroFenRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddSelroFenRequest()).mergeFrom(input);
    }

    public AddSelroFenRequest setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.presenceBits & 1) != 0;
    }

    public AddSelroFenRequest clearDeviceType() {
        this.deviceType = 0;
        // -2 is the complement of bit 1, so only deviceType's presence is cleared.
        this.presenceBits &= -2;
        return this;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public AddSelroFenRequest setChannelNo(int channelNo) {
        this.channelNo = channelNo;
        this.presenceBits |= 2;
        return this;
    }

    public boolean hasChannelNo() {
        return (this.presenceBits & 2) != 0;
    }

    public AddSelroFenRequest clearChannelNo() {
        this.channelNo = 0;
        // -3 clears channelNo's bit 2 and leaves the others.
        this.presenceBits &= -3;
        return this;
    }

    public int getChannelNo() {
        return this.channelNo;
    }

    public AddSelroFenRequest setTimeout(int timeout) {
        this.timeout = timeout;
        this.presenceBits |= 4;
        return this;
    }

    public boolean hasTimeout() {
        return (this.presenceBits & 4) != 0;
    }

    public AddSelroFenRequest clearTimeout() {
        this.timeout = 0;
        // -5 clears timeout's bit 4 only.
        this.presenceBits &= -5;
        return this;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public AddSelroFenRequest setDeviceSerial(String deviceSerial) {
        // Null throws before assignment, leaving the previous value and its presence bit in place.
        if (deviceSerial == null) {
            throw new NullPointerException();
        } else {
            this.deviceSerial = deviceSerial;
            this.presenceBits |= 8;
            return this;
        }
    }

    public boolean hasDeviceSerial() {
        return (this.presenceBits & 8) != 0;
    }

    public AddSelroFenRequest clearDeviceSerial() {
        this.deviceSerial = "";
        // -9 is the complement of 8. After this, deviceSerial reads as "" and is not sent.
        this.presenceBits &= -9;
        return this;
    }

    public String getDeviceSerial() {
        return this.deviceSerial;
    }

    public AddSelroFenRequest setVerifyCode(String verifyCode) {
        if (verifyCode == null) {
            throw new NullPointerException();
        } else {
            this.verifyCode = verifyCode;
            this.presenceBits |= 16;
            return this;
        }
    }

    public boolean hasVerifyCode() {
        return (this.presenceBits & 16) != 0;
    }

    public AddSelroFenRequest clearVerifyCode() {
        this.verifyCode = "";
        // -17 clears verifyCode's bit 16 only.
        this.presenceBits &= -17;
        return this;
    }

    public String getVerifyCode() {
        return this.verifyCode;
    }

    public AddSelroFenRequest setDeviceName(String deviceName) {
        if (deviceName == null) {
            throw new NullPointerException();
        } else {
            this.deviceName = deviceName;
            this.presenceBits |= 32;
            return this;
        }
    }

    public boolean hasDeviceName() {
        return (this.presenceBits & 32) != 0;
    }

    public AddSelroFenRequest clearDeviceName() {
        this.deviceName = "";
        // -33 is the complement of 32 and clears deviceName's presence bit.
        this.presenceBits &= -33;
        return this;
    }

    public String getDeviceName() {
        return this.deviceName;
    }
}
