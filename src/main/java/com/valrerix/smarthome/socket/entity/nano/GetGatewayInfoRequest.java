/*
 * Encodes a gateway-detail request as a protobuf-nano message. deviceType (field 1, int32),
 * gatewayId (field 2, int64) and requestId (field 3, int64) each carry a presence bit, and
 * deviceId (field 901) and familyId (field 902) are handled by the private helpers at the end.
 * Those helpers are wired into every path: computeSerializedSize adds addedFieldsSize, writeTo
 * calls writeAddedFields after fields 1 to 3, and mergeFrom passes each tag to mergeAddedField
 * before its own switch. deviceId and familyId have no presence bits, so they are sent only when
 * non-zero. Setters return this, so calls can be chained.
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
 * 获取网关详情
 */
public final class GetGatewayInfoRequest extends MessageNano
{
    public static volatile GetGatewayInfoRequest[] emptyArrayCache;
    public int deviceType;
    public long gatewayId;
    public long requestId;
    /**
     * Bits 1, 2 and 4 mark deviceType, gatewayId and requestId as present, and clear() zeroes all
     * of them.
     */
    public int presenceBits;

    public GetGatewayInfoRequest()
    {
        this.clear();
    }

    public static GetGatewayInfoRequest[] emptyArray()
    {
        // The second null check inside the lock stops two first callers from each creating an
        // array.
        if (emptyArrayCache == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (emptyArrayCache == null)
                {
                    emptyArrayCache = new GetGatewayInfoRequest[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static GetGatewayInfoRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetGatewayInfoRequest(), data);
    }

    public static GetGatewayInfoRequest parseFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        return new GetGatewayInfoRequest().mergeFrom(input);
    }

    public GetGatewayInfoRequest setDeviceType(int value)
    {
        this.deviceType = value;
        this.presenceBits |= 1;
        return this;
    }

    public GetGatewayInfoRequest clearDeviceType()
    {
        this.deviceType = 0;
        // -2 is ~1, so only the deviceType bit is cleared.
        this.presenceBits &= -2;
        return this;
    }

    public GetGatewayInfoRequest clearGatewayId()
    {
        this.gatewayId = 0L;
        // -3 is ~2, so only the gatewayId bit is cleared.
        this.presenceBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        // Must count the same extra fields that writeAddedFields emits, under the same non-zero
        // tests, or the size will not match the written bytes.
        size += addedFieldsSize();
        if ((this.presenceBits & 0x1) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.deviceType);
        }
        if ((this.presenceBits & 0x2) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.gatewayId);
        }
        if ((this.presenceBits & 0x4) != 0)
        {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.requestId);
        }
        return size;
    }

    public GetGatewayInfoRequest clearRequestId()
    {
        this.requestId = 0L;
        // -5 is ~4, so only the requestId bit is cleared.
        this.presenceBits &= -5;
        return this;
    }

    public int getDeviceType()
    {
        return this.deviceType;
    }

    public long getGatewayId()
    {
        return this.gatewayId;
    }

    public long getRequestId()
    {
        return this.requestId;
    }

    public boolean hasDeviceType()
    {
        return (this.presenceBits & 0x1) != 0;
    }

    public boolean hasGatewayId()
    {
        return (this.presenceBits & 0x2) != 0;
    }

    public boolean hasRequestId()
    {
        return (this.presenceBits & 0x4) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
        throws IOException
    {
        if ((this.presenceBits & 0x1) != 0)
        {
            output.writeInt32(1, this.deviceType);
        }
        if ((this.presenceBits & 0x2) != 0)
        {
            output.writeInt64(2, this.gatewayId);
        }
        if ((this.presenceBits & 0x4) != 0)
        {
            output.writeInt64(3, this.requestId);
        }
        // The added fields follow fields 1 to 3; protobuf parsers match fields by tag, so this
        // position does not affect how they are read.
        writeAddedFields(output);
        super.writeTo(output);
    }

    public GetGatewayInfoRequest mergeFrom(CodedInputByteBufferNano input)
        throws IOException
    {
        for (; ; )
        {
            // A tag of 0 means end of input; mergeAddedField rejects it, and it reaches case 0.
            int tag = input.readTag();
            // Runs before the switch so the tags of fields 901 and 902 are taken here instead of
            // being skipped as unknown by the default branch.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 with varint wire type (field << 3 | 0).
                case 8:
                    this.deviceType = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.gatewayId = input.readInt64();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.requestId = input.readInt64();
                    this.presenceBits |= 4;
            }
        }
    }

    public GetGatewayInfoRequest setGatewayId(long value)
    {
        this.gatewayId = value;
        this.presenceBits |= 2;
        return this;
    }

    public GetGatewayInfoRequest setRequestId(long value)
    {
        this.requestId = value;
        this.presenceBits |= 4;
        return this;
    }

    public GetGatewayInfoRequest clear()
    {
        this.presenceBits = 0;
        this.deviceType = 0;
        this.gatewayId = 0L;
        this.requestId = 0L;
        // The added fields are reset too, so a cleared request writes none of them.
        this.deviceId = 0L;
        this.familyId = 0;
        this.cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long deviceId = 0L;

    /**
     * Sets no presence bit, so a value of 0 cannot be told apart from unset and is left off the
     * wire.
     */
    public GetGatewayInfoRequest setDeviceId(long value) {
        this.deviceId = value;
        return this;
    }

    public int familyId = 0;

    public GetGatewayInfoRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Zero is skipped because no presence bit exists to mark an explicit 0.
        if (this.deviceId != 0) {
            output.writeInt64(901, this.deviceId);
        }
        if (this.familyId != 0) {
            output.writeInt32(902, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.deviceId);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 << 3 with varint wire type 0, which is the tag that writeInt64(901, ...)
            // produces.
            case 7208:
                this.deviceId = input.readInt64();
                return true;
            // 7216 is 902 << 3 | 0, which matches writeInt32(902, ...).
            case 7216:
                this.familyId = input.readInt32();
                return true;
            // Any other tag, including 0, goes on to the switch in mergeFrom.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
