/*
 * Carries two optional fields of a protobuf nano message: a 32-bit result code as field 1 and a
 * 64-bit timestamp as field 2. Each field has its own presence bit in bitField0_, bit 0 for the
 * result code and bit 1 for the timestamp. Setters and mergeFrom raise a field's bit, and the
 * clear methods drop it. computeSerializedSize and writeTo check the bits in the same order, so a
 * message can carry either field, both or neither. Output lists field 1 before field 2, but
 * mergeFrom accepts them in any order.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDeviceAlarmResponse extends MessageNano
{

    public static volatile DeleteDeviceAlarmResponse _emptyArray[];
    /**
     * Bit 0 marks resultCode present and bit 1 marks timestamp present; direct writes to the
     * public fields set neither.
     */
    public int bitField0_;
    public int resultCode;
    public long timestamp;

    public DeleteDeviceAlarmResponse()
    {
        // Clears both fields and both bits, so an empty message serializes to zero bytes.
        clear();
    }

    public static DeleteDeviceAlarmResponse[] emptyArray()
    {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceAlarmResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteDeviceAlarmResponse parseFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        return (new DeleteDeviceAlarmResponse()).mergeFrom(codedinputbytebuffernano);
    }

    public static DeleteDeviceAlarmResponse parseFrom(byte abyte0[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteDeviceAlarmResponse(), abyte0);
    }

    public DeleteDeviceAlarmResponse clear()
    {
        bitField0_ = 0;
        resultCode = 0;
        timestamp = 0L;
        // -1 invalidates the cached serialized size.
        cachedSize = -1;
        return this;
    }

    public DeleteDeviceAlarmResponse clearresultCode()
    {
        resultCode = 0;
        // -2 clears bit 0 only; the timestamp's bit 1 is kept.
        bitField0_ = bitField0_ & -2;
        return this;
    }

    public DeleteDeviceAlarmResponse clearTimestamp()
    {
        timestamp = 0L;
        // -3 is all ones except bit 1, so only the timestamp flag is dropped.
        bitField0_ = bitField0_ & -3;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0)
        {
            // With code 0 set and a timestamp of 1000 set, the total is (1 + 1) + (1 + 2) = 5
            // bytes.
            i += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((bitField0_ & 2) != 0)
        {
            i += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        return i;
    }

    public int getresultCode()
    {
        return resultCode;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public boolean hasresultCode()
    {
        if ((bitField0_ & 1) != 0)
        {
            return true;
        }
        return false;
    }

    public boolean hasTimestamp()
    {
        if ((bitField0_ & 2) != 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public DeleteDeviceAlarmResponse mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        do
        {
            int i = codedinputbytebuffernano.readTag();
            // 8 is field 1 (1 << 3) and 16 is field 2 (2 << 3), both varints; 0 ends the input.
            switch (i)
            {
            default:
                // Other tags are skipped and not retained; a false result falls through to case 0
                // and stops parsing.
                if (WireFormatNano.parseUnknownField(codedinputbytebuffernano, i))
                {
                    break;
                }
                // fall through

            case 0:
                return this;

            case 8: // '\b'
                resultCode = codedinputbytebuffernano.readInt32();
                bitField0_ = bitField0_ | 1;
                break;

            case 16: // '\020'
                // A timestamp is read as a signed 64-bit varint; a repeated field 2 keeps the last
                // value.
                timestamp = codedinputbytebuffernano.readInt64();
                bitField0_ = bitField0_ | 2;
                break;
            }
        } while (true);
    }

    public DeleteDeviceAlarmResponse setresultCode(int i)
    {
        resultCode = i;
        bitField0_ = bitField0_ | 1;
        return this;
    }

    public DeleteDeviceAlarmResponse setTimestamp(long l)
    {
        timestamp = l;
        bitField0_ = bitField0_ | 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
        throws IOException
    {
        if ((bitField0_ & 1) != 0)
        {
            codedoutputbytebuffernano.writeInt32(1, resultCode);
        }
        if ((bitField0_ & 2) != 0)
        {
            codedoutputbytebuffernano.writeInt64(2, timestamp);
        }
        super.writeTo(codedoutputbytebuffernano);
    }

    /**
     * The result code of the reply.
     */
    public int getResultCode() {
        // Reads the same field as getresultCode, so both spellings return one value.
        return this.resultCode;
    }
}
