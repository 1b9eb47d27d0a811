/*
 * Holds a request made of a list of 64-bit action ids plus an optional action type and action
 * order, and converts it to and from protobuf nano wire format. The setters store a value and set
 * a bit in hasBits; computeSerializedSize and writeTo emit a scalar only when its bit is set, but
 * emit the id list whenever it is non-empty. mergeFrom reads tags until the input ends and appends
 * incoming ids to any already held rather than replacing them. parseFrom runs mergeFrom on a
 * fresh, cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyFamilyActionMsgRequest extends MessageNano
{
    /**
     * A shared zero-length array created on the first emptyArray call. The check is repeated under
     * the library's lazy-init lock so that concurrent first callers all get one instance.
     */
    public static volatile ModifyFamilyActionMsgRequest[] _emptyArray;
    public long[] actionIds;
    public int actionOrder;
    public int actionType;
    /**
     * Presence bits: 0x1 marks actionType and 0x2 marks actionOrder. A field whose bit is clear is
     * not written, even if its value is nonzero.
     */
    public int hasBits;

    public ModifyFamilyActionMsgRequest()
    {
        clear();
    }

    public static ModifyFamilyActionMsgRequest[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new ModifyFamilyActionMsgRequest[0];
            }
        return _emptyArray;
    }

    /**
     * Resets every field to its default and sets cachedSize to -1, so the next size request
     * recomputes instead of reusing a stale size.
     */
    public ModifyFamilyActionMsgRequest clear()
    {
        actionIds = WireFormatNano.EMPTY_LONG_ARRAY;
        actionType = 0;
        actionOrder = 0;
        hasBits = 0;
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((actionIds != null) && (actionIds.length > 0))
        {
            // Ids are written unpacked, each with its own one-byte tag (8), so each id costs one
            // byte plus its varint length. For example, id 300 takes 2 varint bytes plus 1 tag
            // byte, 3 in all, and a negative id takes 10 varint bytes plus 1.
            int dataSize = 0;
            for (int i = 0; i < actionIds.length; ++i)
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(actionIds[i]);
            size += dataSize;
            size += 1 * actionIds.length;
        }
        if ((hasBits & 0x1) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(2, actionType);
        if ((hasBits & 0x2) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(3, actionOrder);
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // Each id goes out as a separate field-1 varint, in array order.
        if ((actionIds != null) && (actionIds.length > 0))
        {
            for (int i = 0; i < actionIds.length; ++i)
                output.writeInt64(1, actionIds[i]);
        }
        if ((hasBits & 0x1) != 0)
            output.writeInt32(2, actionType);
        if ((hasBits & 0x2) != 0)
            output.writeInt32(3, actionOrder);

        super.writeTo(output);
    }

    public ModifyFamilyActionMsgRequest mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            // A tag is the field number shifted left three bits plus the wire type. Tag 0 marks
            // the end of input, 8 is field 1 as a single varint, 10 is field 1 packed, 16 is field
            // 2 and 24 is field 3.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    // Counts the run of consecutive tag-8 entries from here so the new array is
                    // sized once, then appends them after the ids already held.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = actionIds == null ? 0 : actionIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0)
                        System.arraycopy(actionIds, 0, newArray, 0, i);
                    // Every value but the last is followed by consuming the next tag, which
                    // repeats the tag of the run. The last value is read after the loop, so the
                    // tag after the run is left for the next readTag.
                    while (i < newArray.length - 1)
                    {
                        newArray[i] = input.readInt64();
                        input.readTag();
                        ++i;
                    }
                    newArray[i] = input.readInt64();
                    actionIds = newArray;
                    break;
                case 10:
                    // In packed form a length prefix is followed by raw varints. A first pass
                    // inside the pushed limit only counts them, then the input is rewound and they
                    // are read into the grown array. For example, a 3-byte block holding 1, 2 and
                    // 3 gives a count of 3, and with two ids already held the result has five.
                    int length = input.readRawVarint32();
                    int limit = input.pushLimit(length);
                    int pos = input.getPosition();
                    int arrayLength1 = 0;
                    while (input.getBytesUntilLimit() > 0)
                    {
                        input.readInt64();
                        ++arrayLength1;
                    }
                    input.rewindToPosition(pos);
                    int i1 = actionIds == null ? 0 : actionIds.length;
                    long[] newArray1 = new long[i1 + arrayLength1];
                    if (i1 != 0)
                        System.arraycopy(actionIds, 0, newArray1, 0, i1);
                    while (i1 < newArray1.length)
                    {
                        newArray1[i1] = input.readInt64();
                        ++i1;
                    }
                    actionIds = newArray1;
                    // Restores the enclosing limit so parsing continues after the packed block.
                    input.popLimit(limit);
                    break;
                case 16:
                    actionType = input.readInt32();
                    hasBits |= 1;
                    break;
                case 24:
                    actionOrder = input.readInt32();
                    hasBits |= 2;
                    break;
                default:
                    // Unknown fields are skipped. parseUnknownField returns false on an end-group
                    // tag, which ends this message's parse.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                        return this;

                    break;
            }
        }
    }

    public static ModifyFamilyActionMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
    {
        // Starts from a new cleared instance, so nothing from earlier parses carries over.
        return ((ModifyFamilyActionMsgRequest) MessageNano.mergeFrom(new ModifyFamilyActionMsgRequest(), data));
    }

    public static ModifyFamilyActionMsgRequest parseFrom(CodedInputByteBufferNano input) throws IOException
    {
        return new ModifyFamilyActionMsgRequest().mergeFrom(input);
    }

    public boolean hasActionType()
    {
        return (hasBits & 1) != 0;
    }

    public int getActionType()
    {
        return actionType;
    }

    public ModifyFamilyActionMsgRequest clearActionType()
    {
        actionType = 0;
        // -2 is the complement of 1, so only bit 0x1 is cleared; clearActionOrder uses -3, the
        // complement of 2, in the same way.
        hasBits &= -2;
        return this;
    }

    public ModifyFamilyActionMsgRequest setActionType(int value)
    {
        actionType = value;
        hasBits |= 1;
        return this;
    }

    public boolean hasActionOrder()
    {
        return (hasBits & 2) != 0;
    }

    public int getActionOrder()
    {
        return actionOrder;
    }

    public ModifyFamilyActionMsgRequest clearActionOrder()
    {
        actionOrder = 0;
        hasBits &= -3;
        return this;
    }

    public ModifyFamilyActionMsgRequest setActionOrder(int value)
    {
        actionOrder = value;
        hasBits |= 2;
        return this;
    }
}
