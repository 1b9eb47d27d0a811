/*
 * Holds a paging request with two optional int32 fields, pageNo (field 1) and pageSize (field 2),
 * encoded with the protobuf nano runtime. Each field has a setter that stores the value and sets
 * its presence bit, a clearer that zeroes it and drops the bit, and a has-check.
 * computeSerializedSize, writeTo and mergeFrom all key off the same bits and field numbers, so a
 * field is written only after it was set or parsed.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListEzDevicesRequest extends MessageNano
{
    public static volatile ListEzDevicesRequest[] emptyArrayCache;
    /**
     * Bit 0x1 marks pageNo as present and bit 0x2 marks pageSize.
     */
    public int hasBits;
    public int pageNo;
    public int pageSize;

    public ListEzDevicesRequest()
    {
        this.clear();
    }

    public static ListEzDevicesRequest[] emptyArray()
    {
        if (ListEzDevicesRequest.emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (ListEzDevicesRequest.emptyArrayCache == null)
                {
                    ListEzDevicesRequest.emptyArrayCache = new ListEzDevicesRequest[0];
                }
            }
        }
        return ListEzDevicesRequest.emptyArrayCache;
    }

    public ListEzDevicesRequest clear()
    {
        this.hasBits = 0;
        this.pageNo = 0;
        this.pageSize = 0;
        // Resets the cached size so that MessageNano recomputes it on next use.
        this.cachedSize = -1;
        return this;
    }

    public ListEzDevicesRequest clearPageNo()
    {
        this.pageNo = 0;
        this.hasBits &= 0xFFFFFFFE;
        return this;
    }

    public ListEzDevicesRequest clearPageSize()
    {
        this.pageSize = 0;
        // 0xFFFFFFFD clears only bit 0x2, so pageNo keeps its presence.
        this.hasBits &= 0xFFFFFFFD;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        final int computeSerializedSize = super.computeSerializedSize();
        int n = computeSerializedSize;
        if ((this.hasBits & 0x1) != 0x0)
        {
            // An explicitly set 0 still counts: presence comes from the bit, not the value, so a
            // pageNo of 0 adds 2 bytes (one tag byte and one varint byte).
            n = computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.pageNo);
        }
        int n2 = n;
        if ((this.hasBits & 0x2) != 0x0)
        {
            n2 = n + CodedOutputByteBufferNano.computeInt32Size(2, this.pageSize);
        }
        return n2;
    }

    public int getPageNo()
    {
        return this.pageNo;
    }

    public int getPageSize()
    {
        return this.pageSize;
    }

    public boolean hasPageNo()
    {
        final int hasBits = this.hasBits;
        boolean b = true;
        if ((hasBits & 0x1) == 0x0) {
            b = false;
        }
        return b;
    }

    public boolean hasPageSize()
    {
        return (this.hasBits & 0x2) != 0x0;
    }

    @Override
    public ListEzDevicesRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        while (true)
        {
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0)
            {
                // Tag 0 marks the end of input. 8 and 16 are fields 1 and 2 as varints, since a
                // tag is (field number << 3) | wire type.
                break;
            }
            if (tag != 8)
            {
                if (tag != 16)
                {
                    // Unknown fields are skipped; a false result ends the parse.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag))
                    {
                        continue;
                    }
                    break;
                }
                else
                {
                    // A field that appears twice keeps the last value read.
                    this.pageSize = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 0x2;
                }
            }
            else
            {
                this.pageNo = codedInputByteBufferNano.readInt32();
                this.hasBits |= 0x1;
            }
        }
        return this;
    }

    public ListEzDevicesRequest setPageNo(final int pageNo)
    {
        this.pageNo = pageNo;
        this.hasBits |= 0x1;
        return this;
    }

    public ListEzDevicesRequest setPageSize(final int pageSize)
    {
        this.pageSize = pageSize;
        this.hasBits |= 0x2;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException
    {
        if ((this.hasBits & 0x1) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(1, this.pageNo);
        }
        if ((this.hasBits & 0x2) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(2, this.pageSize);
        }
        // Writes field 1, then field 2, then whatever the base class writes. This order matches
        // the sums in computeSerializedSize.
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ListEzDevicesRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        // Merging into a fresh instance means unset fields stay 0 with their bits clear.
        return new ListEzDevicesRequest().mergeFrom(codedInputByteBufferNano);
    }

    public static ListEzDevicesRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ListEzDevicesRequest(), array);
    }
}
