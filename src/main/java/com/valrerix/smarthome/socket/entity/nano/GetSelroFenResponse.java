/*
 * Response with an int32 result code and an optional nested SelroFenInfo result, as a protobuf
 * nano message. The code is tracked by presence bit 0x1. The result has no bit: it counts as
 * present whenever the field is non-null, and that alone decides whether field 2 is sized and
 * written. mergeFrom fills code from tag 8 and result from tag 18, merging into a result object
 * that is already attached. The parseFrom methods run mergeFrom on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetSelroFenResponse
        extends MessageNano {
    public static volatile GetSelroFenResponse[] _emptyArray;
    public int bitField0_;
    public int code;

    public static GetSelroFenResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetSelroFenResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Has no getter, setter or presence bit; callers read and assign the field directly, and null
     * means absent.
     */
    public SelroFenInfo result;

    public GetSelroFenResponse() {
        clear();
    }

    public GetSelroFenResponse setCode(int value) {
        this.code = value;

        this.bitField0_ |= 0x1;
        return this;
    }

    public GetSelroFenResponse clearCode() {
        this.code = 0;

        this.bitField0_ &= 0xFFFFFFFE;
        return this;
    }

    public int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        // Adds the tag, a length prefix and the nested message's own serialized size.
        if (this.result != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.result);
        }
        return size;
    }

    public int getCode() {
        return this.code;
    }

    public boolean hasCode() {
        return (this.bitField0_ & 0x1) != 0;
    }

    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((this.bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.code);
        }
        if (this.result != null) {
            output.writeMessage(2, this.result);
        }
        super.writeTo(output);
    }

    public GetSelroFenResponse mergeFrom(CodedInputByteBufferNano input)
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
                case 18:
                    // A second tag-18 record merges into the same object rather than replacing it,
                    // so its fields combine with those read before.
                    if (this.result == null) {
                        this.result = new SelroFenInfo();
                    }
                    input.readMessage(this.result);
                    break;
                case 8:
                    this.code = input.readInt32();

                    this.bitField0_ |= 0x1;
                    break;
                default:
                    // Unknown fields are skipped and not kept; an end-group tag ends parsing
                    // early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    public GetSelroFenResponse clear() {
        this.bitField0_ = 0;
        // result is dropped to null here, so a later parse allocates a fresh SelroFenInfo.
        this.result = null;

        this.code = 0;
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public static GetSelroFenResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetSelroFenResponse(), data);
    }

    public static GetSelroFenResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetSelroFenResponse().mergeFrom(input);
    }
}
