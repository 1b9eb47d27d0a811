/*
 * Carries two optional 32-bit codes in a protobuf nano message: resultCode as field 1, guarded by
 * bit 0 of bitField, and errorCode as field 2, guarded by bit 1. The setters and mergeFrom raise a
 * field's bit, and the clear methods lower it. computeSerializedSize and writeTo inspect both bits
 * in the same order, so output holds only the codes that were set, field 1 first. Parsing builds a
 * cleared instance and merges tags until readTag returns 0 or a skip reports false.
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
 * 删除设备响应
 */
public final class DeleteDeviceResponse
        extends MessageNano
{

    /**
     * One shared zero-length array, created on first use under the library's lock; volatile so
     * other threads see it fully built.
     */
    public static volatile DeleteDeviceResponse[] _emptyArray;
    /**
     * Bit 0 flags resultCode and bit 1 flags errorCode; direct writes to either public field leave
     * these bits unchanged.
     */
    public int bitField;
    public int resultCode;
    /**
     * Wire field 2, encoded as an int32 varint.
     */
    public int errorCode;

    public DeleteDeviceResponse()
    {
        // Starts with neither code present and the cached size stale.
        clear();
    }

    public static DeleteDeviceResponse[] emptyArray()
    {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteDeviceResponse parseFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        return (new DeleteDeviceResponse()).mergeFrom(codedinputbytebuffernano);
    }

    public static DeleteDeviceResponse parseFrom(byte abyte0[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteDeviceResponse(), abyte0);
    }

    public DeleteDeviceResponse clear()
    {
        bitField = 0;
        resultCode = 0;
        errorCode = 0;
        // -1 marks the cached size as stale.
        cachedSize = -1;
        return this;
    }

    public DeleteDeviceResponse clearErrorCode()
    {
        errorCode = 0;
        // -3 keeps every bit except bit 1, so resultCode's presence is unaffected.
        bitField = bitField & -3;
        return this;
    }

    public DeleteDeviceResponse clearResultCode()
    {
        resultCode = 0;
        // -2 clears bit 0 only, leaving errorCode's flag in place.
        bitField = bitField & -2;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((bitField & 1) != 0)
        {
            // Both codes set to 1 and 2 give (1 + 1) + (1 + 1) = 4 bytes; a negative code alone
            // costs 11.
            i += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((bitField & 2) != 0)
        {
            i += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
        }
        return i;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public boolean hasErrorCode()
    {
        if ((bitField & 2) != 0)
        {
            return true;
        }
        return false;
    }

    public boolean hasResultCode()
    {
        if ((bitField & 1) != 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public DeleteDeviceResponse mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        do
        {
            int i = codedinputbytebuffernano.readTag();
            // 8 is field 1 (1 << 3) and 16 is field 2 (2 << 3), both varints; 0 marks end of
            // input.
            switch (i)
            {
            default:
                // Unrecognised tags are skipped and discarded; a false result drops into case 0
                // and parsing returns.
                if (WireFormatNano.parseUnknownField(codedinputbytebuffernano, i))
                {
                    break;
                }
                // fall through

            case 0:
                return this;

            case 8: // '\b'
                resultCode = codedinputbytebuffernano.readInt32();
                bitField = bitField | 1;
                break;

            case 16: // '\020'
                // Fields may arrive in any order, and a repeated field 2 keeps the last value
                // read.
                errorCode = codedinputbytebuffernano.readInt32();
                bitField = bitField | 2;
                break;
            }
        } while (true);
    }

    public DeleteDeviceResponse setErrorCode(int i)
    {
        errorCode = i;
        // Bit 1 is the errorCode flag, so this leaves resultCode's presence unchanged.
        bitField = bitField | 2;
        return this;
    }

    public DeleteDeviceResponse setResultCode(int i)
    {
        resultCode = i;
        bitField = bitField | 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
        throws IOException
    {
        if ((bitField & 1) != 0)
        {
            codedoutputbytebuffernano.writeInt32(1, resultCode);
        }
        if ((bitField & 2) != 0)
        {
            codedoutputbytebuffernano.writeInt32(2, errorCode);
        }
        super.writeTo(codedoutputbytebuffernano);
    }
}
