/*
 * Holds a 32-bit appliance id as field 1 of a protobuf nano message, with bit 0 of bitField0_
 * recording whether it is present. Callers store the id with setapplianceId or setApplianceId,
 * which both write the value and raise that bit. computeSerializedSize and writeTo then test the
 * bit, so an id that was never set, or was cleared, costs no bytes and is not sent. Parsing builds
 * a cleared instance and runs mergeFrom until readTag returns 0 or a skip reports false.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteApplianceRequest extends MessageNano
{

    public static volatile DeleteApplianceRequest _emptyArray[];
    public int applianceId;
    /**
     * Presence flag for applianceId in bit 0; setting the public field without this bit keeps the
     * id out of the output.
     */
    public int bitField0_;

    public DeleteApplianceRequest()
    {
        // Leaves the instance with no field present and the cached size marked stale.
        clear();
    }

    public static DeleteApplianceRequest[] emptyArray()
    {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteApplianceRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Merges into a fresh instance, so when field 1 is absent from the input, applianceId stays 0
     * and hasapplianceId returns false.
     */
    public static DeleteApplianceRequest parseFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        return (new DeleteApplianceRequest()).mergeFrom(codedinputbytebuffernano);
    }

    public static DeleteApplianceRequest parseFrom(byte abyte0[])
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new DeleteApplianceRequest(), abyte0);
    }

    public DeleteApplianceRequest clear()
    {
        bitField0_ = 0;
        applianceId = 0;
        cachedSize = -1;
        return this;
    }

    public DeleteApplianceRequest clearapplianceId()
    {
        applianceId = 0;
        // -2 masks off bit 0 alone, so hasapplianceId turns false and the id is neither counted
        // nor written.
        bitField0_ = bitField0_ & -2;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int i = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0)
        {
            // Presence, not value, decides inclusion: an id of 0 that was set still costs 1 tag
            // byte plus 1 value byte = 2.
            i += CodedOutputByteBufferNano.computeInt32Size(1, applianceId);
        }
        return i;
    }

    public int getApplianceId()
    {
        return applianceId;
    }

    public boolean hasapplianceId()
    {
        if ((bitField0_ & 1) != 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public DeleteApplianceRequest mergeFrom(CodedInputByteBufferNano codedinputbytebuffernano)
        throws IOException
    {
        do
        {
            // 8 is field number 1 shifted left by 3, with wire type 0 (varint); 0 means the input
            // is exhausted.
            int i = codedinputbytebuffernano.readTag();
            switch (i)
            {
            default:
                // Unrecognised tags are skipped and dropped; a false result ends the loop through
                // case 0.
                if (WireFormatNano.parseUnknownField(codedinputbytebuffernano, i))
                {
                    break;
                }
                // fall through

            case 0:
                return this;

            case 8: // '\b'
                // Repeated occurrences overwrite one another, so the last id read is kept.
                applianceId = codedinputbytebuffernano.readInt32();
                bitField0_ = bitField0_ | 1;
                break;
            }
        } while (true);
    }

    public DeleteApplianceRequest setapplianceId(int i)
    {
        applianceId = i;
        bitField0_ = bitField0_ | 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedoutputbytebuffernano)
        throws IOException
    {
        if ((bitField0_ & 1) != 0)
        {
            codedoutputbytebuffernano.writeInt32(1, applianceId);
        }
        super.writeTo(codedoutputbytebuffernano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public DeleteApplianceRequest setApplianceId(int value) {
        // Has the same effect as setapplianceId: it writes the same field and raises the same bit,
        // so either spelling may be used.
        this.applianceId = value;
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
