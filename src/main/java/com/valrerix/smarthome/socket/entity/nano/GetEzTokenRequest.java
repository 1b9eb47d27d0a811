/*
 * A request message with no fields: serializing it yields no bytes, and mergeFrom skips every
 * field it meets until the input ends. emptyArray builds one shared zero-length array lazily,
 * under the library's init lock.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetEzTokenRequest
        extends MessageNano {
    public static volatile GetEzTokenRequest[] _emptyArray;

    public GetEzTokenRequest() {
        clear();
    }

    public static GetEzTokenRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetEzTokenRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetEzTokenRequest clear() {
        // There are no fields, so only the cached size is reset.
        this.cachedSize = -1;
        return this;
    }

    public static GetEzTokenRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new GetEzTokenRequest(), data);
    }

    public GetEzTokenRequest mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (;;)
        {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            // No tag is known to this class, so each field is skipped; a false return (an
            // end-group tag) stops reading early.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
        return this;
    }

    public static GetEzTokenRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new GetEzTokenRequest().mergeFrom(input);
    }
}
