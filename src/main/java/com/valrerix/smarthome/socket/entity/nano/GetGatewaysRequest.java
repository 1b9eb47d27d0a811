/*
 * Represents a gateway-list request as a protobuf-nano message with one optional int32 field,
 * mode, in field 1. Bit 1 of presenceBits records whether mode is present, so a mode set to 0 is
 * still sent while an unset mode is left out. clearMode() and clear() drop that bit.
 * computeSerializedSize, writeTo and mergeFrom all work on field 1 alone, which uses tag 8 on the
 * wire.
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
 * 获取网关列表
 */
public final class GetGatewaysRequest extends MessageNano
{
    public static volatile GetGatewaysRequest[] emptyArrayCache;
    public int mode;
    /**
     * Only bit 1 is used, and it marks mode as present.
     */
    public int presenceBits;

    public GetGatewaysRequest()
    {
        this.clear();
    }

    public static GetGatewaysRequest[] emptyArray()
    {
        if (emptyArrayCache == null)
        {
            // The second null check inside the lock stops two first callers from each creating an
            // array.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArrayCache == null)
                {
                    emptyArrayCache = new GetGatewaysRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static GetGatewaysRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetGatewaysRequest(), data);
    }

    public static GetGatewaysRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return new GetGatewaysRequest().mergeFrom(input);
    }

    public GetGatewaysRequest setMode(int value)
    {
        this.mode = value;
        this.presenceBits |= 1;
        return this;
    }

    public GetGatewaysRequest clearMode()
    {
        this.mode = 0;
        // -2 equals ~1, so only the mode bit is cleared.
        this.presenceBits &= -2;
        return this;
    }

    public int getMode()
    {
        return this.mode;
    }

    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 0x1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.mode);
        }
        return size;
    }

    public boolean hasMode()
    {
        return (this.presenceBits & 0x1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.presenceBits & 0x1) != 0)
        {
            output.writeInt32(1, this.mode);
        }
        super.writeTo(output);
    }

    public GetGatewaysRequest mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        for (; ; )
        {
            // A tag of 0 signals end of input and returns the message.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    // Other fields are skipped; a false result on an end-group tag ends parsing
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                case 8:
                    this.mode = input.readInt32();
                    this.presenceBits |= 1;
            }
        }
    }

    public GetGatewaysRequest clear()
    {
        this.presenceBits = 0;
        this.mode = 0;
        // -1 marks the cached size as stale after the reset, so it is recomputed on the next
        // query.
        this.cachedSize = -1;
        return this;
    }
}
