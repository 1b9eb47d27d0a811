/*
 * Request naming one device by a string id, as a protobuf nano message with a single optional
 * field 1. setDeviceId raises presence bit 0x1 and refuses null. clearDeviceId resets the id to an
 * empty string and drops the bit. The size and write methods include field 1 only while the bit is
 * set. mergeFrom reads tag 10 (field 1, length-delimited) back into deviceId, and setDeviceSerial
 * routes to setDeviceId, so both setters write the same field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSelroFenRequest
        extends MessageNano {
    public static volatile GetSelroFenRequest[] _emptyArray;
    public int bitField0_;

    public static GetSelroFenRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSelroFenRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Holds an empty string, not null, after clear or clearDeviceId.
     */
    public String deviceId;

    public GetSelroFenRequest() {
        clear();
    }

    public GetSelroFenRequest setDeviceId(String value) {
        // Null is refused because a set 0x1 bit makes the size and write methods use the string.
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceId = value;

        this.bitField0_ |= 0x1;
        return this;
    }

    public GetSelroFenRequest clearDeviceId() {
        this.deviceId = "";

        this.bitField0_ &= 0xFFFFFFFE;
        return this;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 0x1) != 0) {
            // Adds the tag, the length prefix and the UTF-8 byte count, matching what writeTo
            // emits.
            size += CodedOutputByteBufferNano.computeStringSize(1, this.deviceId);
        }
        return size;
    }

    public boolean hasDeviceId() {
        return (this.bitField0_ & 0x1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.bitField0_ & 0x1) != 0) {
            output.writeString(1, this.deviceId);
        }
        super.writeTo(output);
    }

    public GetSelroFenRequest mergeFrom(CodedInputByteBufferNano input)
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
                case 10:
                    // Tag 10 is field 1 with wire type 2; a second occurrence overwrites the
                    // earlier value.
                    this.deviceId = input.readString();

                    this.bitField0_ |= 0x1;
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    public GetSelroFenRequest clear() {
        this.bitField0_ = 0;
        this.deviceId = "";
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public static GetSelroFenRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetSelroFenRequest(), data);
    }

    public static GetSelroFenRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetSelroFenRequest().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public GetSelroFenRequest setDeviceSerial(String value) {
        // Delegates so that the null check and the 0x1 presence bit apply; no separate field is
        // stored, so getDeviceId returns the value given here.
        setDeviceId(value);
        return this;
    }

    // ---- end of members the callers use ----
}
