/*
 * Request carrying one optional int32 group id as a protobuf nano message. setGroupId raises
 * presence bit 0x1 and clearGroupId drops it. computeSerializedSize and writeTo include field 1
 * only while that bit is set, so a group id of 0 stored through the setter is still sent.
 * mergeFrom reads tag 8 (field 1, varint) back into groupId and sets the bit; parseFrom runs it on
 * a new instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetDevicesRequest extends MessageNano {
    public static volatile GetDevicesRequest[] _emptyArray;
    /**
     * Only bit 0x1 is used, for groupId.
     */
    public int bitField0_;

    public static GetDevicesRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetDevicesRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public int groupId;

    public GetDevicesRequest() {
        clear();
    }

    public GetDevicesRequest setGroupId(int value) {
        this.groupId = value;

        this.bitField0_ |= 0x1;
        return this;
    }

    public GetDevicesRequest clearGroupId() {
        this.groupId = 0;

        this.bitField0_ &= 0xFFFFFFFE;
        return this;
    }

    /**
     * Returns 0 both when the field is unset and when it was set to 0; hasGroupId tells the two
     * apart.
     */
    public int getGroupId() {
        return this.groupId;
    }

    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.groupId);
        }
        return size;
    }

    public boolean hasGroupId() {
        return (this.bitField0_ & 0x1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.groupId);
        }
        super.writeTo(output);
    }

    public GetDevicesRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag)
            {
                case 8:
                    this.groupId = input.readInt32();

                    this.bitField0_ |= 0x1;
                    break;
                default:
                    // Unknown fields are skipped and not kept; a false result from
                    // parseUnknownField (an end-group tag) ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    public GetDevicesRequest clear() {
        this.bitField0_ = 0;
        this.groupId = 0;
        // -1 makes the next size request recompute the size instead of using a stale value.
        this.cachedSize = -1;
        return this;
    }

    public static GetDevicesRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetDevicesRequest(), data);
    }

    public static GetDevicesRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetDevicesRequest().mergeFrom(input);
    }
}
