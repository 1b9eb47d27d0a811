/*
 * Holds a request for a page of family action messages, encoded with the protobuf nano runtime.
 * Its optional fields are pageNo, startTime (int64), pageSize, actionType, familyId and roomId,
 * numbered 1 to 6. Each field has a setter that sets its presence bit in hasBits, a clearer that
 * zeroes it and drops the bit, and a has-check. computeSerializedSize and writeTo emit only fields
 * whose bit is set, and mergeFrom sets the value and bit as it reads each field. The decoder
 * admits only a fixed set of actionType values, while setActionType and the setMsgType alias store
 * whatever they are given.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ListFamilyActionMsgRequest extends MessageNano
{
    public static volatile ListFamilyActionMsgRequest[] emptyArrayCache;
    public int actionType;
    public int familyId;
    /**
     * Bit layout: 0x1 is pageNo, 0x2 startTime, 0x4 pageSize, 0x8 actionType, 0x10 familyId and
     * 0x20 roomId.
     */
    public int hasBits;
    public int pageNo;
    public int pageSize;
    public int roomId;
    /**
     * The only 64-bit field; it is sized, written and read with the int64 varint routines.
     */
    public long startTime;

    public ListFamilyActionMsgRequest()
    {
        this.clear();
    }

    public static ListFamilyActionMsgRequest[] emptyArray()
    {
        if (ListFamilyActionMsgRequest.emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (ListFamilyActionMsgRequest.emptyArrayCache == null)
                {
                    ListFamilyActionMsgRequest.emptyArrayCache = new ListFamilyActionMsgRequest[0];
                }
            }
        }
        return ListFamilyActionMsgRequest.emptyArrayCache;
    }

    public ListFamilyActionMsgRequest clear()
    {
        this.hasBits = 0;
        this.pageNo = 0;
        this.startTime = 0L;
        this.pageSize = 0;
        this.actionType = 0;
        this.familyId = 0;
        this.roomId = 0;
        // -1 marks any size cached by MessageNano as stale so it is recomputed.
        this.cachedSize = -1;
        return this;
    }

    public ListFamilyActionMsgRequest clearActionType()
    {
        this.actionType = 0;
        // Each clearer ANDs with the complement of its field's bit. 0xFFFFFFF7 drops only 0x8 and
        // leaves the other five presence flags.
        this.hasBits &= 0xFFFFFFF7;
        return this;
    }

    public ListFamilyActionMsgRequest clearFamilyId()
    {
        this.familyId = 0;
        this.hasBits &= 0xFFFFFFEF;
        return this;
    }

    public ListFamilyActionMsgRequest clearPageNo()
    {
        this.pageNo = 0;
        this.hasBits &= 0xFFFFFFFE;
        return this;
    }

    public ListFamilyActionMsgRequest clearPageSize()
    {
        this.pageSize = 0;
        this.hasBits &= 0xFFFFFFFB;
        return this;
    }

    public ListFamilyActionMsgRequest clearRoomId()
    {
        this.roomId = 0;
        // 0xFFFFFFDF is the complement of 0x20, roomId's bit.
        this.hasBits &= 0xFFFFFFDF;
        return this;
    }

    public ListFamilyActionMsgRequest clearStartTime()
    {
        this.startTime = 0L;
        this.hasBits &= 0xFFFFFFFD;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        final int n = super.computeSerializedSize();
        int n2 = n;
        if ((this.hasBits & 0x1) != 0x0)
        {
            n2 = n + CodedOutputByteBufferNano.computeInt32Size(1, this.pageNo);
        }
        int n3 = n2;
        if ((this.hasBits & 0x2) != 0x0)
        {
            // startTime uses the int64 size. For example, 0 costs 2 bytes, and a negative value
            // costs 11: one tag byte plus a 10-byte varint.
            n3 = n2 + CodedOutputByteBufferNano.computeInt64Size(2, this.startTime);
        }
        int n5 = n3;
        if ((this.hasBits & 0x4) != 0x0)
        {
            // The odd-numbered locals only carry the running sum. Each field adds its size only
            // when its bit is set, in field-number order.
            n5 = n3 + CodedOutputByteBufferNano.computeInt32Size(3, this.pageSize);
        }
        int n7 = n5;
        if ((this.hasBits & 0x8) != 0x0)
        {
            n7 = n5 + CodedOutputByteBufferNano.computeInt32Size(4, this.actionType);
        }
        int n9 = n7;
        if ((this.hasBits & 0x10) != 0x0)
        {
            n9 = n7 + CodedOutputByteBufferNano.computeInt32Size(5, this.familyId);
        }
        int n11 = n9;
        if ((this.hasBits & 0x20) != 0x0)
        {
            n11 = n9 + CodedOutputByteBufferNano.computeInt32Size(6, this.roomId);
        }
        return n11;
    }

    public int getActionType()
    {
        return this.actionType;
    }

    public int getFamilyId()
    {
        return this.familyId;
    }

    public int getPageNo()
    {
        return this.pageNo;
    }

    public int getPageSize()
    {
        return this.pageSize;
    }

    public int getRoomId()
    {
        return this.roomId;
    }

    public long getStartTime()
    {
        return this.startTime;
    }

    public boolean hasActionType()
    {
        return (this.hasBits & 0x8) != 0x0;
    }

    public boolean hasFamilyId()
    {
        return (this.hasBits & 0x10) != 0x0;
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
        return (this.hasBits & 0x4) != 0x0;
    }

    public boolean hasRoomId()
    {
        return (this.hasBits & 0x20) != 0x0;
    }

    public boolean hasStartTime()
    {
        return (this.hasBits & 0x2) != 0x0;
    }

    @Override
    public ListFamilyActionMsgRequest mergeFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        while (true)
        {
            final int tag = codedInputByteBufferNano.readTag();
            // Tag 0 ends the input. Tags are (field << 3) | wire type, so 8 through 48 in steps of
            // 8 are fields 1 to 6 as varints.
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
                            if (tag != 40)
                            {
                                if (tag != 48)
                                {
                                    // Unknown fields are skipped; a false result (an end-group
                                    // tag) stops parsing and returns the message as read so far.
                                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag))
                                    {
                                        continue;
                                    }
                                    return this;
                                }
                                else
                                {
                                    this.roomId = codedInputByteBufferNano.readInt32();
                                    this.hasBits |= 0x20;
                                }
                            }
                            else
                            {
                                this.familyId = codedInputByteBufferNano.readInt32();
                                this.hasBits |= 0x10;
                            }
                        }
                        else
                        {
                            // unknown action type values are skipped
                            final int int32 = codedInputByteBufferNano.readInt32();
                            // A value outside the accepted set, such as 13 or 100, is read and
                            // discarded. actionType keeps its previous value and its bit is
                            // unchanged, so on a fresh message hasActionType stays false.
                            switch (int32)
                            {
                            default:
                                continue;
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            // 101 is accepted alongside 0 to 12; these are the only values the
                            // decoder stores into actionType.
                            case 101:
                                this.actionType = int32;
                                this.hasBits |= 0x8;
                                continue;
                            }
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
                    this.startTime = codedInputByteBufferNano.readInt64();
                    this.hasBits |= 0x2;
                }
            }
            else
            {
                // A scalar repeated in the input keeps the last value read.
                this.pageNo = codedInputByteBufferNano.readInt32();
                this.hasBits |= 0x1;
            }
        }
    }

    public ListFamilyActionMsgRequest setActionType(final int n)
    {
        // No range check here, unlike mergeFrom. Storing 50, for example, makes writeTo emit it as
        // field 4, but parsing that output into a fresh message leaves actionType at 0 with its
        // bit clear.
        this.actionType = n;
        this.hasBits |= 0x8;
        return this;
    }

    public ListFamilyActionMsgRequest setFamilyId(final int familyId)
    {
        this.familyId = familyId;
        this.hasBits |= 0x10;
        return this;
    }

    public ListFamilyActionMsgRequest setPageNo(final int pageNo)
    {
        this.pageNo = pageNo;
        this.hasBits |= 0x1;
        return this;
    }

    public ListFamilyActionMsgRequest setPageSize(final int pageSize)
    {
        this.pageSize = pageSize;
        this.hasBits |= 0x4;
        return this;
    }

    public ListFamilyActionMsgRequest setRoomId(final int roomId)
    {
        this.roomId = roomId;
        this.hasBits |= 0x20;
        return this;
    }

    public ListFamilyActionMsgRequest setStartTime(final long startTime)
    {
        this.startTime = startTime;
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
            // Fields are written in number order 1 to 6, matching the sizes summed in
            // computeSerializedSize.
            codedOutputByteBufferNano.writeInt64(2, this.startTime);
        }
        if ((this.hasBits & 0x4) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(3, this.pageSize);
        }
        if ((this.hasBits & 0x8) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(4, this.actionType);
        }
        if ((this.hasBits & 0x10) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(5, this.familyId);
        }
        if ((this.hasBits & 0x20) != 0x0)
        {
            codedOutputByteBufferNano.writeInt32(6, this.roomId);
        }
        // Any base-class output comes after the six declared fields.
        super.writeTo(codedOutputByteBufferNano);
    }

    public static ListFamilyActionMsgRequest parseFrom(final CodedInputByteBufferNano codedInputByteBufferNano) throws IOException
    {
        // A fresh instance means unset fields stay 0 with their bits clear.
        return new ListFamilyActionMsgRequest().mergeFrom(codedInputByteBufferNano);
    }

    public static ListFamilyActionMsgRequest parseFrom(final byte[] array) throws InvalidProtocolBufferNanoException
    {
        // Delegates to MessageNano, which parses the whole byte array into the new instance and
        // reports malformed input as InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListFamilyActionMsgRequest(), array);
    }

    // ---- members the callers use: the message type is the request's action type, the page index its page number ----

    public ListFamilyActionMsgRequest setMsgType(int value) {
        // Stores into actionType and sets bit 0x8 through setActionType, so writeTo emits the
        // value as field 4.
        return setActionType(value);
    }

    public ListFamilyActionMsgRequest setPageIndex(int value) {
        // Stores into pageNo and sets bit 0x1 through setPageNo, so the value is written as field
        // 1.
        return setPageNo(value);
    }
    // ---- end of members the callers use ----
}
