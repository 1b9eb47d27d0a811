/*
 * Holds one optional int32 result code as protobuf nano field 1, converts it to and from wire
 * format, and offers getCode as a second accessor for the same value. setResultCode and mergeFrom
 * set bit 0x1 of hasBits, and only with that bit set do computeSerializedSize and writeTo include
 * the field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifySelroFenInfoResponse extends MessageNano
{
    public static volatile ModifySelroFenInfoResponse[] _emptyArray;
    public int hasBits;
    public int resultCode;

    public ModifySelroFenInfoResponse()
    {
        clear();
    }

    /**
     * A shared zero-length array, created lazily on the first emptyArray call under the library's
     * lazy-init lock.
     */
    public static ModifySelroFenInfoResponse[] emptyArray()
    {
        if (_emptyArray == null)
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                    _emptyArray = new ModifySelroFenInfoResponse[0];
            }
        return _emptyArray;
    }

    public ModifySelroFenInfoResponse clear()
    {
        resultCode = 0;
        hasBits = 0;
        // Setting cachedSize to -1 makes the next size request recompute instead of reusing a
        // stale size.
        cachedSize = -1;
        return this;
    }

    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // The presence bit, not the value, decides inclusion. A code set to 0 still costs 2 bytes,
        // while an unset code adds nothing.
        if ((hasBits & 0x1) != 0)
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        return size;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        if ((hasBits & 0x1) != 0)
            output.writeInt32(1, resultCode);

        super.writeTo(output);
    }

    public ModifySelroFenInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type; the last occurrence wins.
                case 8:
                    resultCode = input.readInt32();
                    hasBits |= 1;
                    break;
                default:
                    // Unknown fields are skipped. A false return, which happens on an end-group
                    // tag, ends the parse.
                    if (!WireFormatNano.parseUnknownField(input, tag))
                        return this;

                    break;
            }
        }
    }

    public static ModifySelroFenInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException
    {
        return ((ModifySelroFenInfoResponse) MessageNano.mergeFrom(new ModifySelroFenInfoResponse(), data));
    }

    public static ModifySelroFenInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException
    {
        return new ModifySelroFenInfoResponse().mergeFrom(input);
    }

    public boolean hasResultCode()
    {
        return (hasBits & 1) != 0;
    }

    /**
     * Returns 0 both when 0 was received and when nothing was; hasResultCode tells the two apart.
     */
    public int getResultCode()
    {
        return resultCode;
    }

    public ModifySelroFenInfoResponse clearResultCode()
    {
        resultCode = 0;
        // -2 is the complement of 1, so only the result code's presence bit is cleared.
        hasBits &= -2;
        return this;
    }

    public ModifySelroFenInfoResponse setResultCode(int value)
    {
        resultCode = value;
        hasBits |= 1;
        return this;
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
