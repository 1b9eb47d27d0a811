/*
 * Holds a protobuf nano message carrying an appliance id, command id, command type, name, status
 * and value, and converts it to and from the protobuf wire format. Each setter stores its value
 * and raises that field's presence bit in bitField0_. writeTo and computeSerializedSize emit only
 * fields whose bit is set, and mergeFrom raises the same bits as it reads. clear() returns the
 * object to its empty state, and all fields are public and mutable without locking.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceCmdInfoModifyNotification extends MessageNano
{

    // presence bits: 1 applianceId, 2 cmdId, 4 cmdType, 8 name, 0x10 status, 0x20 value
    public int bitField0_;

    // used by deserialization
    public ApplianceCmdInfoModifyNotification()
    {
        // Starting from clear() gives every field its default and no presence bit, so a message
        // parsed from empty input reports false from every has...() method.
        clear();
    }

    /**
     * Returns this for chaining. An instance reused for a new parse needs this call first, because
     * mergeFrom only overwrites fields that appear in the input.
     */
    public ApplianceCmdInfoModifyNotification clear()
    {
        bitField0_ = 0;
        applianceId_ = 0;
        cmdId_ = 0;
        cmdType_ = 0;
        name_ = "";
        status_ = 0;
        value_ = 0;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it from
        // the cleared fields.
        cachedSize = -1;
        return this;
    }

    /**
     * Parses a whole byte array through MessageNano.mergeFrom, which throws
     * InvalidProtocolBufferNanoException on malformed data; fields absent from the bytes keep
     * their cleared defaults.
     */
    public static ApplianceCmdInfoModifyNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return mergeFrom(new ApplianceCmdInfoModifyNotification(), data);
    }

    /**
     * Reads from an already positioned stream until tag 0 or the end of an enclosing group, so the
     * caller decides where this message ends.
     */
    public static ApplianceCmdInfoModifyNotification parseFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        return new ApplianceCmdInfoModifyNotification().mergeFrom(input);
    }

    public int applianceId_;

    /**
     * getApplianceId returns 0 both when unset and when set to 0; only this bit tells the two
     * apart, and it also decides whether writeTo emits the field.
     */
    public boolean hasApplianceId()
    {
        return (bitField0_ & 1) != 0;
    }

    public int getApplianceId()
    {
        return applianceId_;
    }

    public ApplianceCmdInfoModifyNotification clearApplianceId()
    {
        applianceId_ = 0;
        bitField0_ &= ~1;
        return this;
    }

    /**
     * Setting 0 still raises the bit, so an explicit zero is serialized as two bytes (tag 8,
     * varint 0) rather than omitted.
     */
    public ApplianceCmdInfoModifyNotification setApplianceId(int value)
    {
        applianceId_ = value;
        bitField0_ |= 1;
        return this;
    }

    public int cmdId_;

    public boolean hasCmdId()
    {
        return (bitField0_ & 2) != 0;
    }

    public int getCmdId()
    {
        return cmdId_;
    }

    public ApplianceCmdInfoModifyNotification clearCmdId()
    {
        cmdId_ = 0;
        bitField0_ &= ~2;
        return this;
    }

    public ApplianceCmdInfoModifyNotification setCmdId(int value)
    {
        cmdId_ = value;
        bitField0_ |= 2;
        return this;
    }

    public int cmdType_;

    public boolean hasCmdType()
    {
        return (bitField0_ & 4) != 0;
    }

    public int getCmdType()
    {
        return cmdType_;
    }

    public ApplianceCmdInfoModifyNotification clearCmdType()
    {
        cmdType_ = 0;
        bitField0_ &= ~4;
        return this;
    }

    public ApplianceCmdInfoModifyNotification setCmdType(int value)
    {
        cmdType_ = value;
        bitField0_ |= 4;
        return this;
    }

    public String name_;

    public boolean hasName()
    {
        return (bitField0_ & 8) != 0;
    }

    public String getName()
    {
        return name_;
    }

    public ApplianceCmdInfoModifyNotification clearName()
    {
        name_ = "";
        bitField0_ &= ~8;
        return this;
    }

    public ApplianceCmdInfoModifyNotification setName(String value)
    {
        // A null name is rejected before any state changes, so bit 8 is never raised through this
        // setter without a string.
        if (value == null)
        {
            throw new NullPointerException();
        }
        name_ = value;
        bitField0_ |= 8;
        return this;
    }

    /**
     * value_ owns presence bit 0x20 and field number 6, although it is declared before status_,
     * which owns 0x10 and field 5.
     */
    public int value_;

    public boolean hasValue()
    {
        return (bitField0_ & 0x20) != 0;
    }

    public int getValue()
    {
        return value_;
    }

    public ApplianceCmdInfoModifyNotification clearValue()
    {
        value_ = 0;
        bitField0_ &= ~0x20;
        return this;
    }

    public ApplianceCmdInfoModifyNotification setValue(int value)
    {
        value_ = value;
        bitField0_ |= 0x20;
        return this;
    }

    public int status_;

    public boolean hasStatus()
    {
        return (bitField0_ & 0x10) != 0;
    }

    public int getStatus()
    {
        return status_;
    }

    public ApplianceCmdInfoModifyNotification clearStatus()
    {
        status_ = 0;
        bitField0_ &= ~0x10;
        return this;
    }

    public ApplianceCmdInfoModifyNotification setStatus(int value)
    {
        status_ = value;
        bitField0_ |= 0x10;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // Fields go out in ascending field-number order, each only when its bit is set; with only
        // applianceId 5 set, the output is the bytes 0x08 0x05.
        if ((bitField0_ & 1) != 0)
        {
            output.writeInt32(1, applianceId_);
        }
        if ((bitField0_ & 2) != 0)
        {
            output.writeInt32(2, cmdId_);
        }
        if ((bitField0_ & 4) != 0)
        {
            output.writeInt32(3, cmdType_);
        }
        if ((bitField0_ & 8) != 0)
        {
            output.writeString(4, name_);
        }
        if ((bitField0_ & 0x10) != 0)
        {
            output.writeInt32(5, status_);
        }
        if ((bitField0_ & 0x20) != 0)
        {
            output.writeInt32(6, value_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
        // Must match writeTo field for field, because this total is taken as the encoded length;
        // applianceId 300 costs 1 tag byte plus 2 varint bytes, so 3.
        int size = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, applianceId_);
        }
        if ((bitField0_ & 2) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cmdId_);
        }
        if ((bitField0_ & 4) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(3, cmdType_);
        }
        if ((bitField0_ & 8) != 0)
        {
            // A string costs a tag byte, a length varint and its UTF-8 bytes, so the name "abc"
            // adds 1 + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeStringSize(4, name_);
        }
        if ((bitField0_ & 0x10) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(5, status_);
        }
        if ((bitField0_ & 0x20) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(6, value_);
        }
        return size;
    }

    /**
     * Each tag is fieldNumber << 3 | wireType, so varint fields 1, 2, 3, 5 and 6 arrive as 8, 16,
     * 24, 40 and 48, and name (field 4, length-delimited type 2) arrives as 34. A field repeated
     * in the input keeps its last value.
     */
    @Override
    public ApplianceCmdInfoModifyNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
            // Tag 0 means the input is exhausted, which ends a top-level parse.
            case 0:
                return this;
            default:
            {
                // Unrecognised tags are skipped and not kept; a false result means an end-group
                // tag closed this message, so parsing stops there.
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
            case 16:
            {
                cmdId_ = input.readInt32();
                bitField0_ |= 2;
                break;
            }
            case 24:
            {
                cmdType_ = input.readInt32();
                bitField0_ |= 4;
                break;
            }
            case 34:
            {
                name_ = input.readString();
                bitField0_ |= 8;
                break;
            }
            case 40:
            {
                status_ = input.readInt32();
                bitField0_ |= 0x10;
                break;
            }
            case 48:
            {
                value_ = input.readInt32();
                bitField0_ |= 0x20;
                break;
            }
            }
        }
    }

    /**
     * A shared zero-length array created lazily; volatile lets the unlocked first check in
     * getEmptyArray see a fully published reference.
     */
    public static volatile ApplianceCmdInfoModifyNotification[] emptyArray;

    public static ApplianceCmdInfoModifyNotification[] getEmptyArray()
    {
        if (emptyArray == null)
        {
            // The second null check inside the library-wide lock ensures only one array is created
            // when several threads pass the first check together.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArray == null)
                {
                    emptyArray = new ApplianceCmdInfoModifyNotification[0];
                }
            }
        }
        return emptyArray;
    }

}
