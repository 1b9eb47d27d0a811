/*
 * Holds a 64-bit alarm id as field 1 of a protobuf nano message, with bit 0 of bitField0_
 * recording whether it is present. setalarmId and setAlarmId both store the id and raise the bit.
 * computeSerializedSize and writeTo check that same bit, so an unset or cleared id contributes
 * nothing to the output. Parsing builds a cleared instance and runs mergeFrom until readTag
 * returns 0 or a skip reports false; a repeated field 1 leaves the last value read.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDeviceAlarmRequest extends MessageNano
{

    public static volatile DeleteDeviceAlarmRequest _emptyArray[];
    /**
     * Wire field 1, encoded as an int64 varint.
     */
    public long alarmId;
    /**
     * Presence flag for alarmId in bit 0; only the setters and mergeFrom raise it.
     */
    public int bitField0_;

    public DeleteDeviceAlarmRequest()
    {
        // Starts from the cleared state: alarmId 0, no presence bit and a stale cached size.
        clear();
    }

    public static DeleteDeviceAlarmRequest[] emptyArray()
    {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceAlarmRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteDeviceAlarmRequest parseFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        return (new DeleteDeviceAlarmRequest()).mergeFrom(codedinputbytebuffernano);
    }

    public static DeleteDeviceAlarmRequest parseFrom(byte abyte0[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteDeviceAlarmRequest(), abyte0);
    }

    public DeleteDeviceAlarmRequest clear()
    {
        bitField0_ = 0;
        alarmId = 0L;
        // -1 forces the library to recompute the size the next time it is asked for.
        cachedSize = -1;
        return this;
    }

    public DeleteDeviceAlarmRequest clearalarmId()
    {
        alarmId = 0L;
        // -2 clears bit 0 alone, so the id is no longer counted or written.
        bitField0_ = bitField0_ & -2;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0)
        {
            // Varint of up to 10 bytes plus a 1-byte tag: an id of 1000 costs 1 + 2 = 3 bytes, and
            // a negative id always costs 1 + 10 = 11.
            i += CodedOutputByteBufferNano.computeInt64Size(1, alarmId);
        }
        return i;
    }

    public long getAlarmId()
    {
        return alarmId;
    }

    public boolean hasalarmId()
    {
        if ((bitField0_ & 1) != 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public DeleteDeviceAlarmRequest mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        do
        {
            // 8 is field 1 with varint wire type; 0 means the input is exhausted.
            int i = codedinputbytebuffernano.readTag();
            switch (i)
            {
            default:
                // Unknown fields are skipped and discarded; a false result ends the loop through
                // case 0.
                if (WireFormatNano.parseUnknownField(codedinputbytebuffernano, i))
                {
                    break;
                }
                // fall through

            case 0:
                return this;

            case 8: // '\b'
                // Reads the full 64-bit value; a later field 1 overwrites this one.
                alarmId = codedinputbytebuffernano.readInt64();
                bitField0_ = bitField0_ | 1;
                break;
            }
        } while (true);
    }

    public DeleteDeviceAlarmRequest setalarmId(long l)
    {
        alarmId = l;
        bitField0_ = bitField0_ | 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
        throws IOException
    {
        if ((bitField0_ & 1) != 0)
        {
            codedoutputbytebuffernano.writeInt64(1, alarmId);
        }
        super.writeTo(codedoutputbytebuffernano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public DeleteDeviceAlarmRequest setAlarmId(long value) {
        // Has the same effect as setalarmId: it sets the same field and bit, so callers may use
        // either.
        this.alarmId = value;
        this.bitField0_ |= 1;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
    }

    private int addedFieldsSize() {
        int size = 0;
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
