/*
 * Holds a 32-bit device id as field 1 of a protobuf nano message, with bit 0 of bitField0_
 * recording whether it is present. setDeviceId and mergeFrom store the id together with the bit,
 * and clear and clearDeviceId reset both. computeSerializedSize and writeTo test that bit before
 * counting or writing, so an unset id adds no bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDeviceRequest extends MessageNano
{

    public static volatile DeleteDeviceRequest _emptyArray[];
    /**
     * Bit 0 is the presence flag for deviceId; assigning the public field alone leaves it clear,
     * and the id is then not serialized.
     */
    public int bitField0_;
    public int deviceId;

    public DeleteDeviceRequest()
    {
        // Leaves no field present and the cached size stale.
        clear();
    }

    public static DeleteDeviceRequest[] emptyArray()
    {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteDeviceRequest parseFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        return (new DeleteDeviceRequest()).mergeFrom(codedinputbytebuffernano);
    }

    public static DeleteDeviceRequest parseFrom(byte abyte0[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteDeviceRequest(), abyte0);
    }

    public DeleteDeviceRequest clear()
    {
        bitField0_ = 0;
        deviceId = 0;
        // -1 forces the size to be recomputed after a reset.
        cachedSize = -1;
        return this;
    }

    public DeleteDeviceRequest clearDeviceId()
    {
        deviceId = 0;
        // -2 clears bit 0 alone.
        bitField0_ = bitField0_ & -2;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0)
        {
            // Tag byte plus varint: id 5 costs 2 bytes, id 70000 costs 1 + 3 = 4, and a negative
            // id 11.
            i += CodedOutputByteBufferNano.computeInt32Size(1, deviceId);
        }
        return i;
    }

    public int getDeviceId()
    {
        return deviceId;
    }

    public boolean hasDeviceId()
    {
        if ((bitField0_ & 1) != 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public DeleteDeviceRequest mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        do
        {
            // 0 means end of input; 8 is field 1 in varint form.
            int i = codedinputbytebuffernano.readTag();
            switch (i)
            {
            default:
                // Unknown fields are skipped and dropped; when the skip returns false, parsing
                // ends via case 0.
                if (WireFormatNano.parseUnknownField(codedinputbytebuffernano, i))
                {
                    break;
                }
                // fall through

            case 0:
                return this;

            case 8: // '\b'
                // A later field 1 overwrites this value, so the last id read wins.
                deviceId = codedinputbytebuffernano.readInt32();
                bitField0_ = bitField0_ | 1;
                break;
            }
        } while (true);
    }

    public DeleteDeviceRequest setDeviceId(int i)
    {
        deviceId = i;
        bitField0_ = bitField0_ | 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
        throws IOException
    {
        if ((bitField0_ & 1) != 0)
        {
            codedoutputbytebuffernano.writeInt32(1, deviceId);
        }
        super.writeTo(codedoutputbytebuffernano);
    }
}
