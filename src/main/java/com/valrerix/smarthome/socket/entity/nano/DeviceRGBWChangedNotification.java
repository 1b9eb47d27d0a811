/*
 * Carries a change report for an RGBW device as a protocol buffer nano message: mode, brightness,
 * colorTemp and white as int32, and timestamp as int64. Each field has a presence bit in
 * bitField0, set by its setter or by mergeFrom and dropped by its clear method.
 * computeSerializedSize and writeTo emit only the fields whose bit is set. When parsing, mode is
 * accepted only for the values 0 to 3; any other mode is read and discarded.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DeviceRGBWChangedNotification extends MessageNano {
    /**
     * Lazily created zero-length array shared by all callers, guarded by a volatile read and
     * double-checked under the library lock.
     */
    public static volatile DeviceRGBWChangedNotification[] _emptyArray;
    public static DeviceRGBWChangedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRGBWChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Fields are public and hold raw values. Assigning one directly does not set its bit, so
     * writeTo will not send it; the setters set the bit.
     */
    public int mode;
    public int brightness;
    public int colorTemp;
    public int white;
    public long timestamp;

    public int getWhite() {
        return white;
    }

    public int getBrightness() {
        return brightness;
    }

    public int getMode() {
        return mode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getColorTemp() {
        return colorTemp;
    }

    public boolean hasWhite() {
        return (this.bitField0 & 0x00000008) != 0;
    }

    public boolean hasBrightness() {
        return (this.bitField0 & 0x00000002) != 0;
    }

    public boolean hasMode() {
        return (this.bitField0 & 0x00000001) != 0;
    }

    public boolean hasTimestamp() {
        return (this.bitField0 & 0x00000010) != 0;
    }

    public DeviceRGBWChangedNotification setWhite(final int value) {
        this.white = value;
        this.bitField0 |= 0x00000008;
        return this;
    }

    public boolean hasColorTemp() {
        return (this.bitField0 & 0x00000004) != 0;
    }

    /**
     * Bits follow field numbers: 0x01 mode (1), 0x02 brightness (2), 0x04 colorTemp (3), 0x08
     * white (4), 0x10 timestamp (5).
     */
    public int bitField0;

    public DeviceRGBWChangedNotification setBrightness(final int value) {
        this.brightness = value;
        this.bitField0 |= 0x00000002;
        return this;
    }

    public DeviceRGBWChangedNotification setMode(final int value) {
        this.mode = value;
        this.bitField0 |= 0x00000001;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        // Sums the tag and varint length of each present field. For example, brightness 100 alone
        // gives 1 tag byte + 1 value byte = 2.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.bitField0 & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.mode);
        }
        if ((this.bitField0 & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.brightness);
        }
        if ((this.bitField0 & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.colorTemp);
        }
        if ((this.bitField0 & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.white);
        }
        // Timestamp is a 64-bit varint, so its size grows with the value, up to 10 bytes.
        if ((this.bitField0 & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(5, this.timestamp);
        }
        return size;
    }

    public DeviceRGBWChangedNotification clearMode() {
        this.mode = 0;
        this.bitField0 &= ~0x00000001;
        return this;
    }

    public DeviceRGBWChangedNotification clearTimestamp() {
        this.timestamp = 0L;
        this.bitField0 &= ~0x00000010;
        return this;
    }

    public DeviceRGBWChangedNotification clearColorTemp() {
        this.colorTemp = 0;
        this.bitField0 &= ~0x00000004;
        return this;
    }

    public DeviceRGBWChangedNotification clearWhite() {
        this.white = 0;
        this.bitField0 &= ~0x00000008;
        return this;
    }

    public DeviceRGBWChangedNotification clearBrightness() {
        this.brightness = 0;
        this.bitField0 &= ~0x00000002;
        return this;
    }

    public DeviceRGBWChangedNotification setColorTemp(final int value) {
        this.colorTemp = value;
        this.bitField0 |= 0x00000004;
        return this;
    }

    /**
     * reset clears all bits and values, so a new message serializes to nothing until a setter is
     * called.
     */
    public DeviceRGBWChangedNotification() {
        super();
        reset();
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Writes in field order using the same bit tests as computeSerializedSize, which keeps the
        // written length equal to the computed size.
        if ((this.bitField0 & 0x00000001) != 0) {
            output.writeInt32(1, this.mode);
        }
        if ((this.bitField0 & 0x00000002) != 0) {
            output.writeInt32(2, this.brightness);
        }
        if ((this.bitField0 & 0x00000004) != 0) {
            output.writeInt32(3, this.colorTemp);
        }
        if ((this.bitField0 & 0x00000008) != 0) {
            output.writeInt32(4, this.white);
        }
        if ((this.bitField0 & 0x00000010) != 0) {
            output.writeInt64(5, this.timestamp);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public DeviceRGBWChangedNotification mergeFrom(final CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Only mode values 0 to 3 are stored. An incoming 7, for example, is consumed from
                // the input and dropped, and any earlier mode and its bit stay as they were.
                // setMode does no such check, so it can store a value this parser would reject.
                case 8:
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.mode = value;
                            this.bitField0 |= 0x00000001;
                            break;
                        default:
                            break;
                    }
                    break;
                case 16:
                    this.brightness = input.readInt32();
                    this.bitField0 |= 0x00000002;
                    break;
                case 24:
                    this.colorTemp = input.readInt32();
                    this.bitField0 |= 0x00000004;
                    break;
                // Field 4 as a varint arrives as tag 4*8 = 32; a repeated field overwrites the
                // earlier value.
                case 32:
                    this.white = input.readInt32();
                    this.bitField0 |= 0x00000008;
                    break;
                case 40:
                    this.timestamp = input.readInt64();
                    this.bitField0 |= 0x00000010;
                    break;
                default:
                    // Unknown tags are skipped. A false return, as on an end-group tag, stops
                    // parsing and returns the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public DeviceRGBWChangedNotification setTimestamp(final long value) {
        this.timestamp = value;
        this.bitField0 |= 0x00000010;
        return this;
    }

    /**
     * Restores the defaults and marks the cached size as not computed (-1), which makes a reused
     * instance equal to a new one.
     */
    public DeviceRGBWChangedNotification reset() {
        this.bitField0 = 0;
        this.mode = 0;
        this.brightness = 0;
        this.colorTemp = 0;
        this.white = 0;
        this.timestamp = 0L;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Builds a new message from a full byte array; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceRGBWChangedNotification parseFrom(final byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new DeviceRGBWChangedNotification(), data);
    }

    public static DeviceRGBWChangedNotification parseFrom(
            final CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new DeviceRGBWChangedNotification().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int blue = 0;

    public int getBlue() {
        return this.blue;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int green = 0;

    public int getGreen() {
        return this.green;
    }

    public int red = 0;

    public int getRed() {
        return this.red;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.blue != 0) {
            output.writeInt32(901, this.blue);
        }
        if (this.deviceId != 0) {
            output.writeInt32(902, this.deviceId);
        }
        if (this.green != 0) {
            output.writeInt32(903, this.green);
        }
        if (this.red != 0) {
            output.writeInt32(904, this.red);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.blue != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.blue);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.deviceId);
        }
        if (this.green != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.green);
        }
        if (this.red != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.red);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.blue = input.readInt32();
                return true;
            case 7216:
                this.deviceId = input.readInt32();
                return true;
            case 7224:
                this.green = input.readInt32();
                return true;
            case 7232:
                this.red = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
