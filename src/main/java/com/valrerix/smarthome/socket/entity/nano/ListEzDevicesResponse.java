/*
 * Holds a paged listing response: a repeated list of SelroFenInfo devices (field 5) plus optional
 * int32 total, pageNo, pageSize and pageCount (fields 1 to 4), encoded with the protobuf nano
 * runtime. The four scalars share hasBits: setters set a bit, clearers drop it, has-checks read
 * it, and computeSerializedSize and writeTo emit a scalar only when its bit is set. Devices are
 * written as one message per non-null entry. mergeFrom appends parsed devices to any already held,
 * while scalars are overwritten.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListEzDevicesResponse extends MessageNano
{
    /**
     * Shared zero-length array for emptyArray, built lazily under the library's lock with a double
     * check. volatile lets other threads see it once it is published.
     */
    public static volatile ListEzDevicesResponse[] emptyArrayCache;
    /**
     * Bit layout: 0x1 is total, 0x2 pageNo, 0x4 pageSize and 0x8 pageCount; devices has no bit.
     */
    public int hasBits;
    public SelroFenInfo[] devices;
    public int pageCount;
    public int pageNo;
    public int pageSize;
    public int total;

    public ListEzDevicesResponse()
    {
        this.clear();
    }

    public static ListEzDevicesResponse[] emptyArray()
    {
        if (ListEzDevicesResponse.emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (ListEzDevicesResponse.emptyArrayCache == null)
                {
                    ListEzDevicesResponse.emptyArrayCache = new ListEzDevicesResponse[0];
                }
            }
        }
        return ListEzDevicesResponse.emptyArrayCache;
    }

    public ListEzDevicesResponse clear()
    {
        this.hasBits = 0;
        this.total = 0;
        this.pageNo = 0;
        this.pageSize = 0;
        this.pageCount = 0;
        // Devices start as a shared empty array rather than null, so a cleared message writes no
        // field 5.
        this.devices = SelroFenInfo.emptyArray();
        // -1 marks the size cached by MessageNano as stale.
        this.cachedSize = -1;
        return this;
    }

    public ListEzDevicesResponse clearPageCount()
    {
        this.pageCount = 0;
        // Each clear mask is the complement of one bit. 0xFFFFFFF7 drops 0x8 (pageCount), and the
        // masks that follow drop 0x2, 0x4 and 0x1 in turn.
        this.hasBits &= 0xFFFFFFF7;
        return this;
    }

    public ListEzDevicesResponse clearPageNo()
    {
        this.pageNo = 0;
        this.hasBits &= 0xFFFFFFFD;
        return this;
    }

    public ListEzDevicesResponse clearPageSize()
    {
        this.pageSize = 0;
        this.hasBits &= 0xFFFFFFFB;
        return this;
    }

    public ListEzDevicesResponse clearTotal()
    {
        this.total = 0;
        this.hasBits &= 0xFFFFFFFE;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        final int computeSerializedSize = super.computeSerializedSize();
        int n = computeSerializedSize;
        if ((this.hasBits & 0x1) != 0x0)
        {
            // Sizes are summed in the written order. For example, total 3 with pageNo 1 set adds 2
            // + 2 bytes, each one tag byte and one varint byte, while a negative value costs 11
            // bytes.
            n = computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.total);
        }
        int n2 = n;
        if ((this.hasBits & 0x2) != 0x0)
        {
            n2 = n + CodedOutputByteBufferNano.computeInt32Size(2, this.pageNo);
        }
        int n3 = n2;
        if ((this.hasBits & 0x4) != 0x0)
        {
            n3 = n2 + CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
        }
        int n4 = n3;
        if ((this.hasBits & 0x8) != 0x0)
        {
            n4 = n3 + CodedOutputByteBufferNano.computeInt32Size(4, this.pageCount);
        }
        int n5 = n4;
        // The n4/n5 pair only carries the running sum. A null entry adds nothing, matching
        // writeTo, which also skips null slots.
        if (this.devices != null)
        {
            n5 = n4;
            if (this.devices.length > 0)
            {
                n5 = n4;
                for (int i = 0; i < this.devices.length; ++i)
                {
                    final SelroFenInfo selroFenInfo = this.devices[i];
                    n4 = n5;
                    if (selroFenInfo != null)
                    {
                        // Each device adds its tag byte, a length varint and the nested message's
                        // own size.
                        n4 = n5 + CodedOutputByteBufferNano.computeMessageSize(5, selroFenInfo);
                    }
                    n5 = n4;
                }
            }
        }
        return n5;
    }

    public int getPageCount()
    {
        return this.pageCount;
    }

    public int getPageNo()
    {
        return this.pageNo;
    }

    public int getPageSize()
    {
        return this.pageSize;
    }

    public int getTotal()
    {
        return this.total;
    }

    public boolean hasPageCount()
    {
        return (this.hasBits & 0x8) != 0x0;
    }

    public boolean hasPageNo()
    {
        return (this.hasBits & 0x2) != 0x0;
    }

    public boolean hasPageSize()
    {
        return (this.hasBits & 0x4) != 0x0;
    }

    public boolean hasTotal()
    {
        final int hasBits = this.hasBits;
        boolean b = true;
        if ((hasBits & 0x1) == 0x0) {
            b = false;
        }
        return b;
    }

    @Override
    public ListEzDevicesResponse mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        while (true)
        {
            // Tag 0 ends the input. Tags are (field << 3) | wire type, so 8, 16, 24 and 32 are
            // varint fields 1 to 4, and 42 is field 5 as a length-delimited message.
            final int tag = codedInputByteBufferNano.readTag();
            if (tag == 0)
            {
                return this;
            }
            if (tag != 8)
            {
                if (tag != 16)
                {
                    if (tag != 24)
                    {
                        if (tag != 32)
                        {
                            if (tag != 42)
                            {
                                // Unknown fields are skipped; a false result (an end-group tag)
                                // stops the parse and returns what was read so far.
                                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag))
                                {
                                    continue;
                                }
                                return this;
                            }
                            else
                            {
                                // Counts the run of consecutive field-5 entries from here and
                                // rewinds, so the array grows once per run.
                                final int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 42);
                                int length;
                                if (this.devices == null)
                                {
                                    length = 0;
                                }
                                else
                                {
                                    length = this.devices.length;
                                }
                                // Existing devices are kept at the front. With 1 device already
                                // held and a run of 2, the new array has length 3 and slots 1 and
                                // 2 are filled.
                                final SelroFenInfo[] devices = new SelroFenInfo[repeatedFieldArrayLength + length];
                                int n = length;
                                if (length != 0)
                                {
                                    System.arraycopy(this.devices, 0, devices, 0, length);
                                }
                                while (n < devices.length - 1)
                                {
                                    devices[n] = new SelroFenInfo();
                                    codedInputByteBufferNano.readMessage(devices[n]);
                                    // Skips the next tag, known from the count to be another 42,
                                    // so the following readMessage lands on that entry's body.
                                    codedInputByteBufferNano.readTag();
                                    ++n;
                                }
                                // The final entry's trailing tag is left unread so the outer loop
                                // dispatches it.
                                devices[n] = new SelroFenInfo();
                                codedInputByteBufferNano.readMessage(devices[n]);
                                this.devices = devices;
                            }
                        }
                        else
                        {
                            // A scalar repeated in the input keeps the last value read.
                            this.pageCount = codedInputByteBufferNano.readInt32();
                            this.hasBits |= 0x8;
                        }
                    }
                    else
                    {
                        this.pageSize = codedInputByteBufferNano.readInt32();
                        this.hasBits |= 0x4;
                    }
                }
                else
                {
                    this.pageNo = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 0x2;
                }
            }
            else
            {
                this.total = codedInputByteBufferNano.readInt32();
                this.hasBits |= 0x1;
            }
        }
    }

    public ListEzDevicesResponse setPageCount(final int pageCount)
    {
        this.pageCount = pageCount;
        this.hasBits |= 0x8;
        return this;
    }

    public ListEzDevicesResponse setPageNo(final int pageNo)
    {
        this.pageNo = pageNo;
        this.hasBits |= 0x2;
        return this;
    }

    public ListEzDevicesResponse setPageSize(final int pageSize)
    {
        this.pageSize = pageSize;
        this.hasBits |= 0x4;
        return this;
    }

    public ListEzDevicesResponse setTotal(final int total)
    {
        this.total = total;
        this.hasBits |= 0x1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException
    {
        if ((this.hasBits & 0x1) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(1, this.total);
        }
        if ((this.hasBits & 0x2) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(2, this.pageNo);
        }
        if ((this.hasBits & 0x4) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(3, this.pageSize);
        }
        if ((this.hasBits & 0x8) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(4, this.pageCount);
        }
        if (this.devices != null && this.devices.length > 0)
        {
            for (int i = 0; i < this.devices.length; ++i)
            {
                final SelroFenInfo selroFenInfo = this.devices[i];
                if (selroFenInfo != null)
                {
                    codedOutputByteBufferNano.writeMessage(5, selroFenInfo);
                }
            }
        }
        // Base-class output follows the five declared fields, in the same order that
        // computeSerializedSize sums them.
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ListEzDevicesResponse parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        // A fresh instance means devices start empty, so only the parsed entries end up in the
        // array.
        return new ListEzDevicesResponse().mergeFrom(codedInputByteBufferNano);
    }

    public static ListEzDevicesResponse parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new ListEzDevicesResponse(), array);
    }
}
