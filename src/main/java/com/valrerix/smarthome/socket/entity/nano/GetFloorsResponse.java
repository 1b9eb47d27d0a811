/*
 * Holds a floor-list reply as a protobuf-nano message with an optional int32 status in field 1 and
 * repeated FloorInfo messages in field 2, and converts it to and from the wire format. Bit 1 of
 * presenceBits tracks whether status is present, so a status set to 0 is still written while an
 * unset one is skipped. floors has no presence bit and is written element by element when
 * non-empty. computeSerializedSize and writeTo visit fields in the same order under the same
 * tests, so the computed size matches the bytes written. mergeFrom appends parsed floors after any
 * already held, so a reused instance keeps earlier floors unless clear() runs first.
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
 * 返回楼宇列表
 */
public final class GetFloorsResponse extends MessageNano
{
    /**
     * Lazily built zero-length array shared by all callers; it is volatile so the unlocked null
     * test in emptyArray sees a fully published array.
     */
    public static volatile GetFloorsResponse[] emptyArrayCache;
    public FloorInfo[] floors;
    public int status;
    /**
     * Only bit 1 (value 1) is used here, to record that status was set or parsed.
     */
    public int presenceBits;

    public GetFloorsResponse()
    {
        this.clear();
    }

    public static GetFloorsResponse[] emptyArray()
    {
        // The first check skips the lock once the array exists, and the second check inside the
        // lock stops two first callers from each creating one.
        if (emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArrayCache == null)
                {
                    emptyArrayCache = new GetFloorsResponse[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static GetFloorsResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetFloorsResponse(), data);
    }

    public static GetFloorsResponse parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return new GetFloorsResponse().mergeFrom(input);
    }

    public GetFloorsResponse setStatus(int value)
    {
        this.status = value;
        this.presenceBits |= 1;
        return this;
    }

    public GetFloorsResponse clearStatus()
    {
        this.status = 0;
        // -2 is ~1 in two's complement, so only the status bit is cleared and any other bits stay
        // as they were.
        this.presenceBits &= -2;
        return this;
    }

    public int getStatus()
    {
        return this.status;
    }

    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 0x1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if (this.floors != null && this.floors.length > 0)
        {
            for (int i = 0; i < this.floors.length; i++)
            {
                FloorInfo element = this.floors[i];
                // Null slots are skipped here and in writeTo alike, which keeps the size equal to
                // the bytes written.
                if (element != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    public boolean hasStatus()
    {
        return (this.presenceBits & 0x1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.presenceBits & 0x1) != 0)
        {
            output.writeInt32(1, this.status);
        }
        if (this.floors != null && this.floors.length > 0)
        {
            for (int i = 0; i < this.floors.length; i++)
            {
                FloorInfo element = this.floors[i];
                if (element != null)
                {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    public GetFloorsResponse mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        for (; ; )
        {
            // readTag returns 0 at the end of input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    // Unrecognized fields are skipped, and a false result on an end-group tag
                    // stops parsing and returns what has been read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0).
                case 8:
                    this.status = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                // Tag 18 is field 2 with length-delimited wire type (2 << 3 | 2).
                case 18:
                    // Counts this entry and the directly following entries with tag 18 without
                    // consuming them. Example: floors holds 2 entries and 3 tag-18 entries arrive
                    // in a row, so arrayLength is 3 and newArray has 5 slots. The first 2 slots
                    // are copied, slots 2 and 3 are read in the loop, and slot 4 is read after it.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i;
                    if (this.floors == null)
                    {
                        i = 0;
                    }
                    else
                    {
                        i = this.floors.length;
                    }
                    FloorInfo[] newArray = new FloorInfo[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(this.floors, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new FloorInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the tag of the next entry in the run; the last entry is read
                        // without this step, so the outer loop reads whatever tag follows the run.
                        input.readTag();
                    }
                    newArray[i] = new FloorInfo();
                    input.readMessage(newArray[i]);
                    this.floors = newArray;
            }
        }
    }

    public GetFloorsResponse clear()
    {
        this.presenceBits = 0;
        this.status = 0;
        // Resets to the shared empty array rather than null, so the length checks in the size and
        // write paths find nothing to emit.
        this.floors = FloorInfo.emptyArray();
        // -1 marks MessageNano's cached size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }
}
