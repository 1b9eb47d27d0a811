/*
 * Encodes a group-detail request as a protobuf-nano message with two optional scalars: groupType
 * as int32 in field 1 and groupId as int64 in field 2. Each has its own presenceBits flag (1 and
 * 2), which its setter or mergeFrom sets and its clear method or clear() removes. Only flagged
 * fields are sized and written, so an explicit 0 is still sent. computeSerializedSize and writeTo
 * walk the fields in the same order under the same tests, so the size matches the output.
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
 * 获取组详细信息
 */
public final class GetGroupDetailRequest extends MessageNano
{
    public static volatile GetGroupDetailRequest[] emptyArrayCache;
    public long groupId;
    public int groupType;
    /**
     * Bit 1 marks groupType as present and bit 2 marks groupId.
     */
    public int presenceBits;

    public GetGroupDetailRequest()
    {
        this.clear();
    }

    public static GetGroupDetailRequest[] emptyArray()
    {
        if (emptyArrayCache == null)
        {
            // The second null check inside the lock stops two first callers from each creating an
            // array.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArrayCache == null)
                {
                    emptyArrayCache = new GetGroupDetailRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static GetGroupDetailRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetGroupDetailRequest(), data);
    }

    public static GetGroupDetailRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return new GetGroupDetailRequest().mergeFrom(input);
    }

    public GetGroupDetailRequest setGroupType(int value)
    {
        this.groupType = value;
        this.presenceBits |= 1;
        return this;
    }

    public GetGroupDetailRequest clearGroupType()
    {
        this.groupType = 0;
        // -2 is ~1, so only the groupType bit is cleared.
        this.presenceBits &= -2;
        return this;
    }

    public GetGroupDetailRequest clearGroupId()
    {
        this.groupId = 0L;
        // -3 is ~2, so only the groupId bit is cleared.
        this.presenceBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 0x1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.groupType);
        }
        if ((this.presenceBits & 0x2) != 0)
        {
            // A negative groupId encodes as a ten-byte varint, so the field then takes eleven
            // bytes with its one-byte tag.
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.groupId);
        }
        return size;
    }

    public int getGroupType()
    {
        return this.groupType;
    }

    public long getGroupId()
    {
        return this.groupId;
    }

    public boolean hasGroupType()
    {
        return (this.presenceBits & 0x1) != 0;
    }

    public boolean hasGroupId()
    {
        return (this.presenceBits & 0x2) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.presenceBits & 0x1) != 0)
        {
            output.writeInt32(1, this.groupType);
        }
        if ((this.presenceBits & 0x2) != 0)
        {
            output.writeInt64(2, this.groupId);
        }
        super.writeTo(output);
    }

    public GetGroupDetailRequest mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        for (; ; )
        {
            // A tag of 0 means end of input and returns through case 0.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped; a false result on an end-group tag ends parsing
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                // Tags 8 and 16 are fields 1 and 2 with varint wire type (field << 3 | 0).
                case 8:
                    this.groupType = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.groupId = input.readInt64();
                    this.presenceBits |= 2;
            }
        }
    }

    public GetGroupDetailRequest setGroupId(long value)
    {
        this.groupId = value;
        this.presenceBits |= 2;
        return this;
    }

    public GetGroupDetailRequest clear()
    {
        this.presenceBits = 0;
        this.groupType = 0;
        this.groupId = 0L;
        // -1 marks the cached size as stale, so it is recomputed after the reset.
        this.cachedSize = -1;
        return this;
    }
}
