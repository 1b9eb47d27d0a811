/*
 * Holds a network-info change message with three optional fields (an integer net type and two
 * strings) and converts it to and from the protobuf nano wire format. Each setter stores a value
 * and raises one bit in hasBits, and each clear method resets the value and drops that bit.
 * computeSerializedSize and writeTo emit only the fields whose bit is set. mergeFrom reads tags
 * until the input ends, filling fields and bits, and both parseFrom overloads run it on a freshly
 * cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceNetInfoChangeNotification extends MessageNano {

    /**
     * Shared zero-length array that emptyArray creates on first use; volatile so a thread that
     * skips the lock still sees the fully built array.
     */
    public static volatile DeviceNetInfoChangeNotification[] _emptyArray;

    public int netType;
    public String ssid;
    public String ipAddress;
    /**
     * Presence bits: 1 for netType, 2 for ssid, 4 for ipAddress. A field is serialized only when
     * its bit is set, so a netType explicitly set to 0 is still written, while one left at 0 after
     * clear is not.
     */
    public int hasBits;

    public DeviceNetInfoChangeNotification() {
        clear();
    }

    public static DeviceNetInfoChangeNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceNetInfoChangeNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeviceNetInfoChangeNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceNetInfoChangeNotification(), data);
    }

    public static DeviceNetInfoChangeNotification parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeviceNetInfoChangeNotification().mergeFrom(codedInputByteBufferNano);
    }

    public DeviceNetInfoChangeNotification setNetType(int netType) {
        this.netType = netType;
        this.hasBits |= 1;
        return this;
    }

    public DeviceNetInfoChangeNotification clearSsid() {
        this.ssid = "";
        // -3 is ~2 in two's complement, so only the ssid bit is dropped; with hasBits 7 the result
        // is 5, leaving netType and ipAddress marked present.
        this.hasBits &= -3;
        return this;
    }

    public DeviceNetInfoChangeNotification clearNetType() {
        this.netType = 0;
        this.hasBits &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.netType);
        }
        if ((this.hasBits & 2) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
        }
        // Each present field adds its tag plus its encoded value: netType 2 alone gives 1 tag byte
        // and 1 value byte, 2 in all, and ssid "abc" adds 1 tag byte, 1 length byte and 3 data
        // bytes, 5 more.
        return (this.hasBits & 4) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeStringSize(3, this.ipAddress) : computeSerializedSize;
    }

    public DeviceNetInfoChangeNotification clearIpAddress() {
        this.ipAddress = "";
        this.hasBits &= -5;
        return this;
    }

    public int getNetType() {
        return this.netType;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getSsid() {
        return this.ssid;
    }

    public DeviceNetInfoChangeNotification setIpAddress(String ipAddress) {
        if (ipAddress != null) {
            this.ipAddress = ipAddress;
            this.hasBits |= 4;
            return this;
        }
        // Throwing null raises a NullPointerException, so a null argument leaves the old value and
        // the presence bit untouched.
        throw null;
    }

    public DeviceNetInfoChangeNotification setSsid(String ssid) {
        if (ssid != null) {
            this.ssid = ssid;
            this.hasBits |= 2;
            return this;
        }
        throw null;
    }

    public boolean hasSsid() {
        return (this.hasBits & 2) != 0;
    }

    public boolean hasNetType() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasIpAddress() {
        return (this.hasBits & 4) != 0;
    }

    public DeviceNetInfoChangeNotification clear() {
        this.hasBits = 0;
        this.netType = 0;
        this.ssid = "";
        this.ipAddress = "";
        // Marks the cached serialized size as not computed, since clearing fields changes the
        // size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.netType);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeString(2, this.ssid);
        }
        if ((this.hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeString(3, this.ipAddress);
        }
        // Declared fields go out in field-number order before anything the base class writes.
        super.writeTo(codedOutputByteBufferNano);
    }

    @Override
    public DeviceNetInfoChangeNotification mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Does not clear first: fields absent from the input keep their current values and bits,
        // and a repeated tag overwrites the field with the last value read.
        while (true) {
            // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint, 18
            // is field 2 and 26 is field 3, both length-delimited; 0 means the input is exhausted.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.netType = codedInputByteBufferNano.readInt32();
                this.hasBits |= 1;
            } else if (readTag == 18) {
                this.ssid = codedInputByteBufferNano.readString();
                this.hasBits |= 2;
            } else if (readTag != 26) {
                // Any other tag is skipped; if the library reports it cannot skip it, reading
                // stops and the fields read so far are kept.
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.ipAddress = codedInputByteBufferNano.readString();
                this.hasBits |= 4;
            }
        }
    }
}
