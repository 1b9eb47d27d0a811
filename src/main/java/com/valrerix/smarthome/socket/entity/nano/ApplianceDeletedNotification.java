/*
 * Holds a protobuf nano message with one optional field, the id of a deleted appliance, and
 * encodes or decodes it as field 1 of the wire format. The setter and mergeFrom raise presence bit
 * 1, and writeTo and computeSerializedSize emit the field only while that bit is set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceDeletedNotification extends MessageNano
{

    // presence bits: 1 applianceId
    public int bitField0_;

    // used by deserialization
    public ApplianceDeletedNotification()
    {
        // With the bit cleared, a message parsed from empty bytes reports hasApplianceId() false
        // and getApplianceId() 0.
        clear();
    }

    public ApplianceDeletedNotification clear()
    {
        bitField0_ = 0;
        applianceId_ = 0;
        // Discarding the cached size forces the next size query to recount.
        cachedSize = -1;
        return this;
    }

    /**
     * Parses a whole array into a fresh instance, throwing InvalidProtocolBufferNanoException on
     * malformed data.
     */
    public static ApplianceDeletedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return mergeFrom(new ApplianceDeletedNotification(), data);
    }

    public static ApplianceDeletedNotification parseFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        return new ApplianceDeletedNotification().mergeFrom(input);
    }

    public int applianceId_;

    /**
     * The only way to tell an absent id from an explicit 0, because the getter returns 0 in both
     * cases.
     */
    public boolean hasApplianceId()
    {
        return (bitField0_ & 1) != 0;
    }

    public int getApplianceId()
    {
        return applianceId_;
    }

    public ApplianceDeletedNotification clearApplianceId()
    {
        applianceId_ = 0;
        bitField0_ &= ~1;
        return this;
    }

    public ApplianceDeletedNotification setApplianceId(int value)
    {
        applianceId_ = value;
        bitField0_ |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // With applianceId 1 set the output is 0x08 0x01, two bytes; with the bit clear, nothing
        // is written for this field.
        if ((bitField0_ & 1) != 0)
        {
            output.writeInt32(1, applianceId_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
        // Must agree with writeTo; the example above gives 1 tag byte + 1 varint byte = 2.
        int size = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, applianceId_);
        }
        return size;
    }

    @Override
    public ApplianceDeletedNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            // Tag 8 is field 1 with varint wire type 0 (1 << 3 | 0); any other nonzero tag is
            // skipped, and an id that appears twice keeps its last value.
            int tag = input.readTag();
            switch (tag)
            {
            case 0:
                return this;
            default:
            {
                if (!WireFormatNano.parseUnknownField(input, tag))
                {
                    return this;
                }
                break;
            }
            case 8:
            {
                applianceId_ = input.readInt32();
                bitField0_ |= 1;
                break;
            }
            }
        }
    }

    /**
     * A shared zero-length array, created once on first request under InternalNano.LAZY_INIT_LOCK
     * with a volatile double-checked read.
     */
    public static volatile ApplianceDeletedNotification[] emptyArray;

    public static ApplianceDeletedNotification[] getEmptyArray()
    {
        if (emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArray == null)
                {
                    emptyArray = new ApplianceDeletedNotification[0];
                }
            }
        }
        return emptyArray;
    }

}
