/*
 * Holds seven optional fields (serial number, type, name, status, version, location, flags) plus
 * two extra ints, modifyMask and operation, and converts them to and from protobuf nano wire
 * format. The seven core fields are gated by hasBits bits set in their setters and in mergeFrom.
 * The two extra ints have no presence bit and are emitted as fields 902 and 904 only when nonzero.
 * writeTo writes the core fields in number order and then the extras, computeSerializedSize counts
 * the extras through addedFieldsSize, and mergeFrom offers each tag to mergeAddedField before the
 * core switch.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySelroFenInfoRequest extends MessageNano
{
    public static volatile ModifySelroFenInfoRequest[] _emptyArray;
    public int deviceFlags;
    public int deviceStatus;
    public int deviceType;
    public int deviceVersion;
    /**
     * Presence bits: 0x1 serialNumber, 0x2 deviceType, 0x4 deviceName, 0x8 deviceStatus, 0x10
     * deviceVersion, 0x20 deviceLocation, 0x40 deviceFlags.
     */
    public int hasBits;
    public String deviceName;
    public String deviceLocation;
    public String serialNumber;

    public ModifySelroFenInfoRequest()
    {
        clear();
    }

    public static ModifySelroFenInfoRequest[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new ModifySelroFenInfoRequest[0];
            }
        return _emptyArray;
    }

    /**
     * Also zeroes modifyMask and operation. Since they have no presence bits, zero is what keeps
     * them off the wire.
     */
    public ModifySelroFenInfoRequest clear()
    {
        serialNumber = "";
        deviceType = 0;
        deviceName = "";
        deviceStatus = 0;
        deviceVersion = 0;
        deviceLocation = "";
        deviceFlags = 0;
        modifyMask = 0;
        operation = 0;
        hasBits = 0;
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Adding the extras first does not change the total, which must equal what writeTo emits.
        // Field numbers above 15 need a two-byte tag, so for example a modifyMask of 5 adds 2 + 1
        // = 3 bytes.
        size += addedFieldsSize();
        if ((hasBits & 0x1) != 0)
            size += CodedOutputByteBufferNano.computeStringSize(1, serialNumber);
        if ((hasBits & 0x2) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(2, deviceType);
        if ((hasBits & 0x4) != 0)
            size += CodedOutputByteBufferNano.computeStringSize(3, deviceName);
        if ((hasBits & 0x8) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(4, deviceStatus);
        if ((hasBits & 0x10) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(5, deviceVersion);
        if ((hasBits & 0x20) != 0)
            size += CodedOutputByteBufferNano.computeStringSize(6, deviceLocation);
        if ((hasBits & 0x40) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(7, deviceFlags);
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        if ((hasBits & 0x1) != 0)
            output.writeString(1, serialNumber);
        if ((hasBits & 0x2) != 0)
            output.writeInt32(2, deviceType);
        if ((hasBits & 0x4) != 0)
            output.writeString(3, deviceName);
        if ((hasBits & 0x8) != 0)
            output.writeInt32(4, deviceStatus);
        if ((hasBits & 0x10) != 0)
            output.writeInt32(5, deviceVersion);
        if ((hasBits & 0x20) != 0)
            output.writeString(6, deviceLocation);
        if ((hasBits & 0x40) != 0)
            output.writeInt32(7, deviceFlags);

        // The extras are written after the core fields. A reader matching by tag, like mergeFrom,
        // accepts them in any position.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public ModifySelroFenInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Extras are checked first. Their tags 7216 and 7232 never equal a core case, and tag
            // 0 is not consumed here, so it reaches the switch and ends the parse.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag)
            {
                case 0:
                    return this;
                // Tags are the field number times 8 plus the wire type: 10, 26 and 50 are the
                // string fields 1, 3 and 6, while 16, 32, 40 and 56 are the varint fields 2, 4, 5
                // and 7.
                case 10:
                    serialNumber = input.readString();
                    hasBits |= 1;
                    break;
                case 16:
                    deviceType = input.readInt32();
                    hasBits |= 2;
                    break;
                case 26:
                    deviceName = input.readString();
                    hasBits |= 4;
                    break;
                case 32:
                    deviceStatus = input.readInt32();
                    hasBits |= 8;
                    break;
                case 40:
                    deviceVersion = input.readInt32();
                    hasBits |= 16;
                    break;
                case 50:
                    deviceLocation = input.readString();
                    hasBits |= 32;
                    break;
                case 56:
                    deviceFlags = input.readInt32();
                    hasBits |= 64;
                    break;
                default:
                    // Unknown fields are skipped, including an extra field that arrives with an
                    // unexpected wire type. A false return, which happens on an end-group tag,
                    // ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                        return this;

                    break;
            }
        }
    }

    public static ModifySelroFenInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
    {
        // Parses into a new cleared instance, so no earlier values carry over, including the
        // extras.
        return ((ModifySelroFenInfoRequest) MessageNano.mergeFrom(new ModifySelroFenInfoRequest(), data));
    }

    public static ModifySelroFenInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException
    {
        return new ModifySelroFenInfoRequest().mergeFrom(input);
    }

    public boolean hasSerialNumber()
    {
        return (hasBits & 1) != 0;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public ModifySelroFenInfoRequest clearSerialNumber()
    {
        serialNumber = "";
        hasBits &= -2;
        return this;
    }

    public ModifySelroFenInfoRequest setSerialNumber(String value)
    {
        // Null is rejected before the bit is set; the other string setters do the same.
        if (value == null)
            throw new NullPointerException();
        serialNumber = value;
        hasBits |= 1;
        return this;
    }

    public boolean hasDeviceType()
    {
        return (hasBits & 2) != 0;
    }

    public int getDeviceType()
    {
        return deviceType;
    }

    public ModifySelroFenInfoRequest clearDeviceType()
    {
        deviceType = 0;
        hasBits &= -3;
        return this;
    }

    public ModifySelroFenInfoRequest setDeviceType(int value)
    {
        deviceType = value;
        hasBits |= 2;
        return this;
    }

    public boolean hasDeviceName()
    {
        return (hasBits & 4) != 0;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public ModifySelroFenInfoRequest clearDeviceName()
    {
        deviceName = "";
        hasBits &= -5;
        return this;
    }

    public ModifySelroFenInfoRequest setDeviceName(String value)
    {
        if (value == null)
            throw new NullPointerException();
        deviceName = value;
        hasBits |= 4;
        return this;
    }

    public boolean hasDeviceStatus()
    {
        return (hasBits & 0x8) != 0;
    }

    public int getDeviceStatus()
    {
        return deviceStatus;
    }

    public ModifySelroFenInfoRequest clearDeviceStatus()
    {
        deviceStatus = 0;
        hasBits &= -9;
        return this;
    }

    public ModifySelroFenInfoRequest setDeviceStatus(int value)
    {
        deviceStatus = value;
        hasBits |= 8;
        return this;
    }

    public boolean hasDeviceVersion()
    {
        return (hasBits & 0x10) != 0;
    }

    public int getDeviceVersion()
    {
        return deviceVersion;
    }

    public ModifySelroFenInfoRequest clearDeviceVersion()
    {
        deviceVersion = 0;
        // -17 is the complement of 16. The other clear methods use -2, -3, -5, -9, -33 and -65 in
        // the same way, each clearing only its own bit.
        hasBits &= -17;
        return this;
    }

    public ModifySelroFenInfoRequest setDeviceVersion(int value)
    {
        deviceVersion = value;
        hasBits |= 16;
        return this;
    }

    public boolean hasDeviceLocation()
    {
        return (hasBits & 0x20) != 0;
    }

    public String getDeviceLocation()
    {
        return deviceLocation;
    }

    public ModifySelroFenInfoRequest clearDeviceLocation()
    {
        deviceLocation = "";
        hasBits &= -33;
        return this;
    }

    public ModifySelroFenInfoRequest setDeviceLocation(String value)
    {
        if (value == null)
            throw new NullPointerException();
        deviceLocation = value;
        hasBits |= 32;
        return this;
    }

    public boolean hasDeviceFlags()
    {
        return (hasBits & 0x40) != 0;
    }

    public int getDeviceFlags()
    {
        return deviceFlags;
    }

    public ModifySelroFenInfoRequest clearDeviceFlags()
    {
        deviceFlags = 0;
        hasBits &= -65;
        return this;
    }

    public ModifySelroFenInfoRequest setDeviceFlags(int value)
    {
        deviceFlags = value;
        hasBits |= 64;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public ModifySelroFenInfoRequest setDeviceSerial(String value) {
        // Forwards to setSerialNumber, so null throws and bit 0x1 is set.
        setSerialNumber(value);
        return this;
    }

    /**
     * There is no presence bit, so 0 cannot be told apart from unset and is never written.
     */
    public int modifyMask = 0;

    public ModifySelroFenInfoRequest setModifyMask(int value) {
        this.modifyMask = value;
        return this;
    }

    /**
     * Forwards to setDeviceName, which writes field 3 and sets bit 0x4.
     */
    public ModifySelroFenInfoRequest setName(String value) {
        setDeviceName(value);
        return this;
    }

    /**
     * Like modifyMask, this has no presence bit and is written only when nonzero.
     */
    public int operation = 0;

    public ModifySelroFenInfoRequest setOperation(int value) {
        this.operation = value;
        return this;
    }

    /**
     * Both extras are int32 varints. A negative value is sign-extended to a 10-byte varint after
     * its 2-byte tag.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.modifyMask != 0) {
            output.writeInt32(902, this.modifyMask);
        }
        if (this.operation != 0) {
            output.writeInt32(904, this.operation);
        }
    }

    /**
     * Must test the same conditions as writeAddedFields, or the cached size will disagree with the
     * bytes actually written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.modifyMask != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.modifyMask);
        }
        if (this.operation != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.operation);
        }
        return size;
    }

    /**
     * Each tag is the field number times 8 with wire type 0: 902 × 8 = 7216 and 904 × 8 = 7232.
     * The method returns true only after consuming a value, so mergeFrom then skips the core
     * switch for that tag.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7216:
                this.modifyMask = input.readInt32();
                return true;
            case 7232:
                this.operation = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
