/*
 * Carries one optional 32-bit response code as field 1 of a protobuf nano message, guarded by bit
 * 0 of bitField0_. The setter and mergeFrom set the value together with the bit, and clear and
 * clearResponseCode reset it. computeSerializedSize and writeTo both test the bit before touching
 * the field, so size and output stay in step. A code that was never set is therefore absent from
 * the bytes rather than sent as 0.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteApplianceResponse
        extends MessageNano
{

    /**
     * Lazily created zero-length array reused by every emptyArray call; volatile makes the
     * double-checked lock publish it fully.
     */
    public static volatile DeleteApplianceResponse[] _emptyArray;
    /**
     * Bit 0 marks responseCode as present; a direct write to responseCode does not set it.
     */
    public int bitField0_;
    public int responseCode;

    public DeleteApplianceResponse()
    {
        clear();
    }

    public static DeleteApplianceResponse[] emptyArray()
    {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteApplianceResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteApplianceResponse parseFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        return (new DeleteApplianceResponse()).mergeFrom(codedinputbytebuffernano);
    }

    public static DeleteApplianceResponse parseFrom(byte abyte0[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteApplianceResponse(), abyte0);
    }

    public DeleteApplianceResponse clear()
    {
        bitField0_ = 0;
        responseCode = 0;
        // -1 invalidates the cached serialized size after the reset.
        cachedSize = -1;
        return this;
    }

    public DeleteApplianceResponse clearResponseCode()
    {
        responseCode = 0;
        // Clears only bit 0 (-2 is ...11111110), leaving any other bits as they were.
        bitField0_ = bitField0_ & -2;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0)
        {
            // An int32 is a varint: code 1 costs 2 bytes with its tag, code 200 costs 3, and any
            // negative code costs 11 because it is sign-extended to 10 bytes.
            i += CodedOutputByteBufferNano.computeInt32Size(1, responseCode);
        }
        return i;
    }

    public int getResponseCode()
    {
        return responseCode;
    }

    public boolean hasResponseCode()
    {
        if ((bitField0_ & 1) != 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public DeleteApplianceResponse mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        do
        {
            // 0 signals end of input; 8 is field 1 as a varint.
            int i = codedinputbytebuffernano.readTag();
            switch (i)
            {
            default:
                // Other fields are skipped and not kept; a false result falls through to the
                // return in case 0.
                if (WireFormatNano.parseUnknownField(codedinputbytebuffernano, i))
                {
                    break;
                }
                // fall through

            case 0:
                return this;

            case 8: // '\b'
                // A later field 1 replaces an earlier one.
                responseCode = codedinputbytebuffernano.readInt32();
                bitField0_ = bitField0_ | 1;
                break;
            }
        } while (true);
    }

    public DeleteApplianceResponse setResponseCode(int i)
    {
        responseCode = i;
        bitField0_ = bitField0_ | 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
        throws IOException
    {
        if ((bitField0_ & 1) != 0)
        {
            codedoutputbytebuffernano.writeInt32(1, responseCode);
        }
        super.writeTo(codedoutputbytebuffernano);
    }
}
