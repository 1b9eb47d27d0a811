/*
 * Holds a protobuf nano message reporting a command's outcome for an appliance: appliance id,
 * command id, command type, status code, error code, message text and an int timestamp. Setters
 * and mergeFrom raise one presence bit per field in bitField0_, and writeTo and
 * computeSerializedSize include only fields with a set bit, so an unset field and an explicit 0
 * stay distinguishable across a round trip. Here bit order, declaration order and field numbers 1
 * to 7 all line up.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceCmdStatusChangedNotification extends MessageNano
{

    // presence bits: 1 applianceId, 2 cmdId, 4 cmdType, 8 statusCode, 0x10 errorCode, 0x20 message, 0x40 timestamp
    public int bitField0_;

    // used by deserialization
    public ApplianceCmdStatusChangedNotification()
    {
        // After clear() all seven presence bits are off, so parsing empty bytes gives a message
        // where every has...() returns false and every getter returns 0 or "".
        clear();
    }

    /**
     * Resets values, presence bits and the cached size together; resetting values without the bits
     * would make writeTo emit stale defaults.
     */
    public ApplianceCmdStatusChangedNotification clear()
    {
        bitField0_ = 0;
        applianceId_ = 0;
        cmdId_ = 0;
        cmdType_ = 0;
        statusCode_ = 0;
        errorCode_ = 0;
        message_ = "";
        timestamp_ = 0;
        extra = 0;
        mode = 0;
        result = 0;
        cachedSize = -1;
        return this;
    }

    /**
     * Fills a fresh instance from the whole array, so none of the caller's existing objects
     * change; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static ApplianceCmdStatusChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return mergeFrom(new ApplianceCmdStatusChangedNotification(), data);
    }

    /**
     * Stops at tag 0 or at an end-group tag, leaving the stream positioned after the data
     * consumed.
     */
    public static ApplianceCmdStatusChangedNotification parseFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        return new ApplianceCmdStatusChangedNotification().mergeFrom(input);
    }

    public int applianceId_;

    public boolean hasApplianceId()
    {
        return (bitField0_ & 1) != 0;
    }

    public int getApplianceId()
    {
        return applianceId_;
    }

    public ApplianceCmdStatusChangedNotification clearApplianceId()
    {
        applianceId_ = 0;
        bitField0_ &= ~1;
        return this;
    }

    public ApplianceCmdStatusChangedNotification setApplianceId(int value)
    {
        applianceId_ = value;
        bitField0_ |= 1;
        return this;
    }

    public int cmdId_;

    public boolean hasCmdId()
    {
        return (bitField0_ & 2) != 0;
    }

    public int getCmdId()
    {
        return cmdId_;
    }

    public ApplianceCmdStatusChangedNotification clearCmdId()
    {
        cmdId_ = 0;
        bitField0_ &= ~2;
        return this;
    }

    public ApplianceCmdStatusChangedNotification setCmdId(int value)
    {
        cmdId_ = value;
        bitField0_ |= 2;
        return this;
    }

    public int cmdType_;

    public boolean hasCmdType()
    {
        return (bitField0_ & 4) != 0;
    }

    public int getCmdType()
    {
        return cmdType_;
    }

    public ApplianceCmdStatusChangedNotification clearCmdType()
    {
        cmdType_ = 0;
        bitField0_ &= ~4;
        return this;
    }

    public ApplianceCmdStatusChangedNotification setCmdType(int value)
    {
        cmdType_ = value;
        bitField0_ |= 4;
        return this;
    }

    public int statusCode_;

    /**
     * statusCode and errorCode are separate fields with separate bits (8 and 0x10), so a sender
     * may set either, both or neither.
     */
    public boolean hasStatusCode()
    {
        return (bitField0_ & 8) != 0;
    }

    public int getStatusCode()
    {
        return statusCode_;
    }

    public ApplianceCmdStatusChangedNotification clearStatusCode()
    {
        statusCode_ = 0;
        bitField0_ &= ~8;
        return this;
    }

    /**
     * Negative codes are allowed, but an int32 varint sign-extends them, so -1 costs 10 bytes on
     * the wire plus the tag byte.
     */
    public ApplianceCmdStatusChangedNotification setStatusCode(int value)
    {
        statusCode_ = value;
        bitField0_ |= 8;
        return this;
    }

    public int errorCode_;

    public boolean hasErrorCode()
    {
        return (bitField0_ & 0x10) != 0;
    }

    public int getErrorCode()
    {
        return errorCode_;
    }

    public ApplianceCmdStatusChangedNotification clearErrorCode()
    {
        errorCode_ = 0;
        bitField0_ &= ~0x10;
        return this;
    }

    public ApplianceCmdStatusChangedNotification setErrorCode(int value)
    {
        errorCode_ = value;
        bitField0_ |= 0x10;
        return this;
    }

    public String message_;

    public boolean hasMessage()
    {
        return (bitField0_ & 0x20) != 0;
    }

    public String getMessage()
    {
        return message_;
    }

    public ApplianceCmdStatusChangedNotification clearMessage()
    {
        message_ = "";
        bitField0_ &= ~0x20;
        return this;
    }

    /**
     * Null is refused before the field or bit changes, so a failed call leaves the previous
     * message intact.
     */
    public ApplianceCmdStatusChangedNotification setMessage(String value)
    {
        if (value == null)
        {
            throw new NullPointerException();
        }
        message_ = value;
        bitField0_ |= 0x20;
        return this;
    }

    /**
     * An int32 like the other fields, so the timestamp range is limited to what fits in 32 signed
     * bits.
     */
    public int timestamp_;

    public boolean hasTimestamp()
    {
        return (bitField0_ & 0x40) != 0;
    }

    public int getTimestamp()
    {
        return timestamp_;
    }

    public ApplianceCmdStatusChangedNotification clearTimestamp()
    {
        timestamp_ = 0;
        bitField0_ &= ~0x40;
        return this;
    }

    public ApplianceCmdStatusChangedNotification setTimestamp(int value)
    {
        timestamp_ = value;
        bitField0_ |= 0x40;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException
    {
        // Emission order follows field numbers 1 to 7; a message with only cmdId 2 and timestamp
        // 10 set encodes as 0x10 0x02 0x38 0x0A.
        if ((bitField0_ & 1) != 0)
        {
            output.writeInt32(1, applianceId_);
        }
        if ((bitField0_ & 2) != 0)
        {
            output.writeInt32(2, cmdId_);
        }
        if ((bitField0_ & 4) != 0)
        {
            output.writeInt32(3, cmdType_);
        }
        if ((bitField0_ & 8) != 0)
        {
            output.writeInt32(4, statusCode_);
        }
        if ((bitField0_ & 0x10) != 0)
        {
            output.writeInt32(5, errorCode_);
        }
        if ((bitField0_ & 0x20) != 0)
        {
            output.writeString(6, message_);
        }
        if ((bitField0_ & 0x40) != 0)
        {
            output.writeInt32(7, timestamp_);
        }
        // The base class's output is appended after the known fields.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize()
    {
        // Kept in step with writeTo, since the serializer relies on this total; errorCode -1 adds
        // 1 tag byte + 10 varint bytes = 11.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, applianceId_);
        }
        if ((bitField0_ & 2) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cmdId_);
        }
        if ((bitField0_ & 4) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(3, cmdType_);
        }
        if ((bitField0_ & 8) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(4, statusCode_);
        }
        if ((bitField0_ & 0x10) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(5, errorCode_);
        }
        if ((bitField0_ & 0x20) != 0)
        {
            // For message "ok", this adds 1 tag byte, 1 length byte and 2 text bytes, so 4.
            size += CodedOutputByteBufferNano.computeStringSize(6, message_);
        }
        if ((bitField0_ & 0x40) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(7, timestamp_);
        }
        return size;
    }

    /**
     * Merges into the current object: fields missing from the input keep their present values and
     * bits, and fields present overwrite them.
     */
    @Override
    public ApplianceCmdStatusChangedNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException
    {
        while (true)
        {
            // Tags are fieldNumber << 3 | wireType: varint fields 1 to 5 and 7 give 8, 16, 24, 32,
            // 40 and 56, and the string message (field 6, type 2) gives 50.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag)
            {
            case 0:
                return this;
            default:
            {
                // Unknown fields are skipped and dropped; false signals an end-group tag, so
                // parsing stops and returns what was read so far.
                if (!WireFormatNano.parseUnknownField(input, tag))
                {
                    return this;
                }
                break;
            }
            case 8:
            {
                applianceId_ = input.readInt32();
                bitField0_ |= 1;
                break;
            }
            case 16:
            {
                cmdId_ = input.readInt32();
                bitField0_ |= 2;
                break;
            }
            case 24:
            {
                cmdType_ = input.readInt32();
                bitField0_ |= 4;
                break;
            }
            case 32:
            {
                statusCode_ = input.readInt32();
                bitField0_ |= 8;
                break;
            }
            case 40:
            {
                errorCode_ = input.readInt32();
                bitField0_ |= 0x10;
                break;
            }
            // readString decodes the length-prefixed bytes as UTF-8.
            case 50:
            {
                message_ = input.readString();
                bitField0_ |= 0x20;
                break;
            }
            case 56:
            {
                timestamp_ = input.readInt32();
                bitField0_ |= 0x40;
                break;
            }
            }
        }
    }

    /**
     * A single shared empty array, published through a volatile field for the double-checked lazy
     * creation below.
     */
    public static volatile ApplianceCmdStatusChangedNotification[] emptyArray;

    public static ApplianceCmdStatusChangedNotification[] getEmptyArray()
    {
        if (emptyArray == null)
        {
            // Locking on the library-wide object, then rechecking, keeps concurrent first callers
            // from each allocating their own array.
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArray == null)
                {
                    emptyArray = new ApplianceCmdStatusChangedNotification[0];
                }
            }
        }
        return emptyArray;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int extra = 0;

    public int getExtra() {
        return this.extra;
    }

    public int mode = 0;

    public int getMode() {
        return this.mode;
    }

    public int result = 0;

    public int getResult() {
        return this.result;
    }

    public int getStatus() {
        return this.statusCode_;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.extra != 0) {
            output.writeInt32(901, this.extra);
        }
        if (this.mode != 0) {
            output.writeInt32(902, this.mode);
        }
        if (this.result != 0) {
            output.writeInt32(903, this.result);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.extra != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.extra);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.mode);
        }
        if (this.result != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.result);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.extra = input.readInt32();
                return true;
            case 7216:
                this.mode = input.readInt32();
                return true;
            case 7224:
                this.result = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
