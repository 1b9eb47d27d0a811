/*
 * A request message with no fields of its own: it serializes to nothing, and mergeFrom skips
 * whatever fields arrive until the input ends. emptyArray hands out one lazily created zero-length
 * array shared by all callers.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamiliesRequest
        extends MessageNano {
    public static volatile GetFamiliesRequest[] _emptyArray;

    public GetFamiliesRequest() {
        clear();
    }

    public static GetFamiliesRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamiliesRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetFamiliesRequest clear() {
        // Only the cached serialized size needs resetting, since there are no fields.
        this.cachedSize = -1;
        return this;
    }

    public static GetFamiliesRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetFamiliesRequest(), data);
    }

    public GetFamiliesRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // Any field that arrives is unknown here and is dropped; an end-group tag makes
            // parseUnknownField return false, and parsing stops.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
        return this;
    }

    public static GetFamiliesRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetFamiliesRequest().mergeFrom(input);
    }
}
