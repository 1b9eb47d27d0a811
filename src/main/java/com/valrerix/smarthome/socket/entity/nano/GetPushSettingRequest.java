/*
 * Protocol buffer request with no fields of its own. Its content is its type alone: parsing
 * consumes the input and keeps nothing, and reset only clears the cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetPushSettingRequest extends MessageNano {
    public static volatile GetPushSettingRequest[] _emptyArray;

    public static GetPushSettingRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetPushSettingRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetPushSettingRequest() {
        reset();
    }

    @Override
    public GetPushSettingRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The message has no fields; every tag is skipped as unknown.
        int tag;
        // Reading stops at tag 0, which marks end of input, or when an unknown field cannot be
        // skipped.
        do {
            tag = input.readTag();
        } while (tag != 0 && WireFormatNano.parseUnknownField(input, tag));
        return this;
    }

    public static GetPushSettingRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Any bytes given are read and discarded; only a malformed stream makes the library throw.
        return MessageNano.mergeFrom(new GetPushSettingRequest(), data);
    }

    public static GetPushSettingRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetPushSettingRequest().mergeFrom(input);
    }

    public GetPushSettingRequest reset() {
        // No fields to clear; -1 just marks the serialized size for recomputation.
        this.cachedSize = -1;
        return this;
    }
}
