/*
 * Carries one optional 32-bit response code as field 1 of a protobuf nano message. A presence bit
 * in bitField decides whether that code is counted, written or reported as set. The setter and
 * mergeFrom raise the bit, and clear and clearResponseCode drop it. writeTo and
 * computeSerializedSize test the same bit, so the size they report matches the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteApplianceCmdResponse
        extends MessageNano
{

    /**
     * Shared zero-length array built once by emptyArray; volatile so the double-checked lock hands
     * other threads a fully built array.
     */
    public static volatile DeleteApplianceCmdResponse[] _emptyArray;
    /**
     * Bit 0 marks responseCode as present; assigning the public field directly leaves the bit
     * clear, and writeTo then omits the value.
     */
    public int bitField;
    public int responseCode;

    public DeleteApplianceCmdResponse()
    {
        // Starting from clear() means a new message has no field present and would serialize to
        // zero bytes.
        clear();
    }

    public static DeleteApplianceCmdResponse[] emptyArray()
    {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteApplianceCmdResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteApplianceCmdResponse parseFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        return (new DeleteApplianceCmdResponse()).mergeFrom(codedinputbytebuffernano);
    }

    public static DeleteApplianceCmdResponse parseFrom(byte abyte0[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteApplianceCmdResponse(), abyte0);
    }

    public DeleteApplianceCmdResponse clear()
    {
        bitField = 0;
        responseCode = 0;
        // -1 marks the cached size as stale so the library recomputes it instead of reusing a size
        // from before the reset.
        cachedSize = -1;
        return this;
    }

    public DeleteApplianceCmdResponse clearResponseCode()
    {
        responseCode = 0;
        // -2 is all ones except bit 0, so only the responseCode presence bit is removed.
        bitField = bitField & -2;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((bitField & 1) != 0)
        {
            // One tag byte plus the varint value: 5 costs 1 + 1 = 2 bytes, 300 costs 1 + 2 = 3,
            // and a negative code such as -1 is sign-extended to 10 bytes, 11 in all.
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
        if ((bitField & 1) != 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public DeleteApplianceCmdResponse mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        do
        {
            // readTag yields 0 at end of input; 8 is field 1 with varint wire type (1 << 3 | 0).
            int i = codedinputbytebuffernano.readTag();
            switch (i)
            {
            default:
                // Other tags are skipped and not kept; when the skip reports false, control falls
                // into case 0 and parsing ends.
                if (WireFormatNano.parseUnknownField(codedinputbytebuffernano, i))
                {
                    break;
                }
                // fall through

            case 0:
                return this;

            case 8: // '\b'
                // A field 1 that appears twice overwrites the first value, so the last one read
                // wins.
                responseCode = codedinputbytebuffernano.readInt32();
                bitField = bitField | 1;
                break;
            }
        } while (true);
    }

    public DeleteApplianceCmdResponse setResponseCode(int i)
    {
        responseCode = i;
        bitField = bitField | 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
        throws IOException
    {
        if ((bitField & 1) != 0)
        {
            codedoutputbytebuffernano.writeInt32(1, responseCode);
        }
        super.writeTo(codedoutputbytebuffernano);
    }
}
