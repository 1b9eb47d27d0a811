/*
 * Models a gateway-list reply as a protobuf-nano message with an int32 code in field 1, tracked by
 * bit 1 of presenceBits, and repeated GatewayInfo messages in field 2. computeSerializedSize and
 * writeTo both skip null array slots and an unset code, so the size they compute and the bytes
 * they emit agree. mergeFrom collects each run of consecutive field-2 entries into a new array
 * that is appended after the gateways already held. Parsing into a reused instance therefore keeps
 * earlier entries unless clear() runs first.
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
 * 网关列表
 */
public final class GetGatewaysResponse extends MessageNano
{
    /**
     * Lazily built shared zero-length array; it is volatile so the unlocked null check in
     * emptyArray sees a fully published value.
     */
    public static volatile GetGatewaysResponse[] emptyArrayCache;
    public int code;
    public GatewayInfo[] gateways;
    /**
     * Only bit 1 is used here, and it marks code as present.
     */
    public int presenceBits;

    public GetGatewaysResponse()
    {
        this.clear();
    }

    public static GetGatewaysResponse[] emptyArray()
    {
        if (emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArrayCache == null)
                {
                    emptyArrayCache = new GetGatewaysResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static GetGatewaysResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetGatewaysResponse(), data);
    }

    public static GetGatewaysResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return new GetGatewaysResponse().mergeFrom(input);
    }

    public GetGatewaysResponse setCode(int value)
    {
        this.code = value;
        this.presenceBits |= 1;
        return this;
    }

    public GetGatewaysResponse clearCode()
    {
        this.code = 0;
        // -2 is ~1, so only the code bit is cleared.
        this.presenceBits &= -2;
        return this;
    }

    public int getCode()
    {
        return this.code;
    }

    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 0x1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if (this.gateways != null && this.gateways.length > 0)
        {
            for (int i = 0; i < this.gateways.length; i++)
            {
                GatewayInfo element = this.gateways[i];
                // Null slots are skipped in both the size and write paths, so they neither count
                // toward the size nor get written.
                if (element != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public boolean hasCode()
    {
        return (this.presenceBits & 0x1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.presenceBits & 0x1) != 0)
        {
            output.writeInt32(1, this.code);
        }
        if (this.gateways != null && this.gateways.length > 0)
        {
            for (int i = 0; i < this.gateways.length; i++)
            {
                GatewayInfo element = this.gateways[i];
                if (element != null)
                {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    public GetGatewaysResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        for (; ; )
        {
            // readTag returns 0 at the end of input, which returns through case 0.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped; a false result on an end-group tag stops
                    // parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 as a varint, and tag 18 below is field 2 as a length-delimited
                // message (2 << 3 | 2).
                case 8:
                    this.code = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 18:
                    // Counts this and the directly following tag-18 entries without consuming
                    // them. Example: gateways is empty and 2 entries arrive in a row, so
                    // arrayLength is 2 and newArray has 2 slots. Slot 0 is read in the loop, which
                    // also consumes the second tag, and slot 1 is read after the loop.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i;
                    // A null array is treated as empty, since gateways is a public field and may
                    // have been set to null.
                    if (this.gateways == null)
                    {
                        i = 0;
                    }
                    else
                    {
                        i = this.gateways.length;
                    }
                    GatewayInfo[] newArray = new GatewayInfo[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(this.gateways, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new GatewayInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the next entry's tag inside the run; the last entry skips this,
                        // so the outer loop reads the tag after the run.
                        input.readTag();
                    }
                    newArray[i] = new GatewayInfo();
                    input.readMessage(newArray[i]);
                    this.gateways = newArray;
            }
        }
    }

    public GetGatewaysResponse clear()
    {
        this.presenceBits = 0;
        this.code = 0;
        // Resets to the shared empty array rather than null, so the write path emits no field-2
        // entries.
        this.gateways = GatewayInfo.emptyArray();
        this.cachedSize = -1;
        return this;
    }
}
