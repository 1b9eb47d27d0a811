/*
 * Carries a gateway-detail reply as a protobuf-nano message. It has an int32 code (field 1) and an
 * int32 count (field 2), each tracked by a presence bit, plus an optional nested GatewayInfo
 * (field 3) that counts as present when its reference is non-null. computeSerializedSize and
 * writeTo test the same conditions in the same order, so the precomputed size matches the output.
 * mergeFrom reads tags until the end of input, and each occurrence of field 3 is parsed into the
 * same GatewayInfo instance, merging into it rather than replacing it.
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
 * 网关详情
 */
public final class GetGatewayInfoResponse extends MessageNano
{
    public static volatile GetGatewayInfoResponse[] emptyArrayCache;
    public int code;
    public int count;
    public GatewayInfo gatewayInfo;
    /**
     * Bit 1 marks code and bit 2 marks count; gatewayInfo needs no bit because null means absent.
     */
    public int presenceBits;

    public GetGatewayInfoResponse()
    {
        this.clear();
    }

    public static GetGatewayInfoResponse[] emptyArray()
    {
        if (emptyArrayCache == null)
        {
            // Double-checked under the shared nano lock, so racing first callers create only one
            // empty array.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArrayCache == null)
                {
                    emptyArrayCache = new GetGatewayInfoResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static GetGatewayInfoResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetGatewayInfoResponse(), data);
    }

    public static GetGatewayInfoResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return new GetGatewayInfoResponse().mergeFrom(input);
    }

    public GetGatewayInfoResponse setCode(int value)
    {
        this.code = value;
        this.presenceBits |= 1;
        return this;
    }

    public GetGatewayInfoResponse clearCode()
    {
        this.code = 0;
        // -2 is ~1, so only the code bit is cleared.
        this.presenceBits &= -2;
        return this;
    }

    public GetGatewayInfoResponse clearCount()
    {
        this.count = 0;
        // -3 is ~2, so only the count bit is cleared.
        this.presenceBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 0x1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((this.presenceBits & 0x2) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.count);
        }
        // A GatewayInfo that is present but empty still adds its tag and a zero length prefix.
        if (this.gatewayInfo != null)
        {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.gatewayInfo);
        }
        return size;
    }

    public int getCode()
    {
        return this.code;
    }

    public int getCount()
    {
        return this.count;
    }

    public boolean hasCode()
    {
        return (this.presenceBits & 0x1) != 0;
    }

    public boolean hasCount()
    {
        return (this.presenceBits & 0x2) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.presenceBits & 0x1) != 0)
        {
            output.writeInt32(1, this.code);
        }
        if ((this.presenceBits & 0x2) != 0)
        {
            output.writeInt32(2, this.count);
        }
        if (this.gatewayInfo != null)
        {
            output.writeMessage(3, this.gatewayInfo);
        }
        super.writeTo(output);
    }

    public GetGatewayInfoResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        for (; ; )
        {
            // readTag yields 0 at the end of input, which returns through case 0.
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
                    this.code = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.count = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                // Tag 26 is field 3 with length-delimited wire type (3 << 3 | 2).
                case 26:
                    // The instance is created only when absent, so a later occurrence of field 3
                    // merges into the fields already read.
                    if (this.gatewayInfo == null)
                    {
                        this.gatewayInfo = new GatewayInfo();
                    }
                    input.readMessage(this.gatewayInfo);
            }
        }
    }

    public GetGatewayInfoResponse clear()
    {
        this.presenceBits = 0;
        this.code = 0;
        this.count = 0;
        // Setting gatewayInfo to null makes the size and write paths skip field 3.
        this.gatewayInfo = null;
        this.cachedSize = -1;
        return this;
    }

    public GetGatewayInfoResponse setCount(int value)
    {
        this.count = value;
        this.presenceBits |= 2;
        return this;
    }
}
