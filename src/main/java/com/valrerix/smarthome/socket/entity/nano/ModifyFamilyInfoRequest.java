/*
 * Holds an optional family id and three optional strings (name, address, icon) as protobuf nano
 * fields 1 to 4, and converts them to and from wire format. Each setter stores its value and sets
 * one hasBits bit: 0x1 for id, 0x2 for name, 0x4 for address and 0x8 for icon.
 * computeSerializedSize and writeTo emit only the flagged fields, in field-number order. mergeFrom
 * sets the same bits as it reads, so a parsed instance reports which fields arrived. The members
 * at the end forward to the name and address accessors.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyFamilyInfoRequest extends MessageNano
{
    public static volatile ModifyFamilyInfoRequest[] _emptyArray;
    public String familyAddress;
    public int familyId;
    public String familyName;
    public String familyIcon;
    public int hasBits;

    public ModifyFamilyInfoRequest()
    {
        clear();
    }

    public static ModifyFamilyInfoRequest[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new ModifyFamilyInfoRequest[0];
            }
        return _emptyArray;
    }

    /**
     * Strings reset to "" rather than null, so the getters return non-null values after clear.
     * cachedSize -1 forces the size to be recomputed.
     */
    public ModifyFamilyInfoRequest clear()
    {
        familyId = 0;
        familyName = "";
        familyAddress = "";
        familyIcon = "";
        hasBits = 0;
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(1, familyId);
        // A string field costs one tag byte, a varint length and its UTF-8 bytes. For example, a
        // name of "Home" adds 1 + 1 + 4 = 6 bytes.
        if ((hasBits & 0x2) != 0)
            size += CodedOutputByteBufferNano.computeStringSize(2, familyName);
        if ((hasBits & 0x4) != 0)
            size += CodedOutputByteBufferNano.computeStringSize(3, familyAddress);
        if ((hasBits & 0x8) != 0)
            size += CodedOutputByteBufferNano.computeStringSize(4, familyIcon);
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // The order of the writes must match the checks in computeSerializedSize so the cached
        // size equals the bytes written.
        if ((hasBits & 0x1) != 0)
            output.writeInt32(1, familyId);
        if ((hasBits & 0x2) != 0)
            output.writeString(2, familyName);
        if ((hasBits & 0x4) != 0)
            output.writeString(3, familyAddress);
        if ((hasBits & 0x8) != 0)
            output.writeString(4, familyIcon);

        super.writeTo(output);
    }

    public ModifyFamilyInfoRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint. Tags 18, 26 and 34 are fields 2 to 4 with the
            // length-delimited wire type; for example, field 2 gives 2 << 3 | 2 = 18.
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    familyId = input.readInt32();
                    hasBits |= 1;
                    break;
                case 18:
                    familyName = input.readString();
                    hasBits |= 2;
                    break;
                case 26:
                    familyAddress = input.readString();
                    hasBits |= 4;
                    break;
                case 34:
                    familyIcon = input.readString();
                    hasBits |= 8;
                    break;
                default:
                    // Unknown fields are skipped. A false return, which happens on an end-group
                    // tag, ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                        return this;

                    break;
            }
        }
    }

    public static ModifyFamilyInfoRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
    {
        // Parses into a new cleared instance, so no earlier values carry over.
        return ((ModifyFamilyInfoRequest) MessageNano.mergeFrom(new ModifyFamilyInfoRequest(), data));
    }

    public static ModifyFamilyInfoRequest parseFrom(CodedInputByteBufferNano input) throws IOException
    {
        return new ModifyFamilyInfoRequest().mergeFrom(input);
    }

    public boolean hasFamilyId()
    {
        return (hasBits & 1) != 0;
    }

    public int getFamilyId()
    {
        return familyId;
    }

    public ModifyFamilyInfoRequest clearFamilyId()
    {
        familyId = 0;
        // The clear masks -2, -3, -5 and -9 are the complements of 1, 2, 4 and 8, and each clears
        // only its own field's bit.
        hasBits &= -2;
        return this;
    }

    public ModifyFamilyInfoRequest setFamilyId(int value)
    {
        familyId = value;
        hasBits |= 1;
        return this;
    }

    public boolean hasFamilyName()
    {
        return (hasBits & 2) != 0;
    }

    public String getFamilyName()
    {
        return familyName;
    }

    public ModifyFamilyInfoRequest clearFamilyName()
    {
        familyName = "";
        hasBits &= -3;
        return this;
    }

    public ModifyFamilyInfoRequest setFamilyName(String value)
    {
        // Null is rejected before the bit is set, so a flagged string field is never null when
        // writeString runs.
        if (value == null)
            throw new NullPointerException();
        familyName = value;
        hasBits |= 2;
        return this;
    }

    public boolean hasFamilyAddress()
    {
        return (hasBits & 0x4) != 0;
    }

    public String getFamilyAddress()
    {
        return familyAddress;
    }

    public ModifyFamilyInfoRequest clearFamilyAddress()
    {
        familyAddress = "";
        hasBits &= -5;
        return this;
    }

    public ModifyFamilyInfoRequest setFamilyAddress(String value)
    {
        if (value == null)
            throw new NullPointerException();
        familyAddress = value;
        hasBits |= 4;
        return this;
    }

    public boolean hasFamilyIcon()
    {
        return (hasBits & 0x8) != 0;
    }

    public String getFamilyIcon()
    {
        return familyIcon;
    }

    public ModifyFamilyInfoRequest clearFamilyIcon()
    {
        familyIcon = "";
        hasBits &= -9;
        return this;
    }

    public ModifyFamilyInfoRequest setFamilyIcon(String value)
    {
        if (value == null)
            throw new NullPointerException();
        familyIcon = value;
        hasBits |= 8;
        return this;
    }

    // ---- members the callers use: the screens' name and address are the family's name and address (fields 2 and 3) ----

    public ModifyFamilyInfoRequest setAddress(String value) {
        // Writes field 3 and sets bit 0x4, exactly as setFamilyAddress does.
        return setFamilyAddress(value);
    }

    /**
     * Returns familyName (field 2); there is no separate field behind this getter.
     */
    public String getFamilyNote() {
        return getFamilyName();
    }

    /**
     * Returns familyAddress (field 3); there is no separate field behind this getter.
     */
    public String getFamilyRegion() {
        return getFamilyAddress();
    }

    /**
     * Writes field 2 and sets bit 0x2. Like setFamilyName, it throws NullPointerException on null.
     */
    public ModifyFamilyInfoRequest setName(String value) {
        return setFamilyName(value);
    }
    // ---- end of members the callers use ----
}
