/*
 * Carries one result code as a nano protocol buffer reply, sent as varint field 1. The value
 * counts as present only after setResult or mergeFrom sets bit 1 of _hasBits0. writeTo and
 * computeSerializedSize check that bit, so an unset result encodes to nothing.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateGroupDeviceStatusResponse extends MessageNano {
    /**
     * Shared zero-length array built on the first call to emptyArray; volatile so the
     * double-checked creation publishes it fully built.
     */
    public static volatile UpdateGroupDeviceStatusResponse[] _emptyArray;
    public int result;

    public UpdateGroupDeviceStatusResponse() {
        clear();
    }

    public static UpdateGroupDeviceStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateGroupDeviceStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int _hasBits0;

    public UpdateGroupDeviceStatusResponse setResult(final int value) {
        this.result = value;
        this._hasBits0 |= 1;
        return this;
    }

    public UpdateGroupDeviceStatusResponse clearResult() {
        this.result = 0;
        // -2 is ~1, so only the result bit is dropped.
        this._hasBits0 &= -2;
        return this;
    }


    public int getResult() {
        return this.result;
    }


    public boolean hasResult() {
        return (this._hasBits0 & 1) != 0;
    }


    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 1) != 0) {
            output.writeInt32(1, this.result);
        }
        super.writeTo(output);
    }

    /**
     * Tag 8 is field 1 as a varint; a second occurrence overwrites the first. Tag 0 ends the
     * input, and other tags are skipped until skipping reports false.
     */
    @Override
    public UpdateGroupDeviceStatusResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.result = input.readInt32();
                    this._hasBits0 |= 1;
                    continue;

                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    public static UpdateGroupDeviceStatusResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
        // Parses into a newly cleared instance, so hasResult is true only when the input held
        // field 1.
        return new UpdateGroupDeviceStatusResponse().mergeFrom(input);
    }

    public static UpdateGroupDeviceStatusResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateGroupDeviceStatusResponse(), data);
    }


    public UpdateGroupDeviceStatusResponse clear() {
        this._hasBits0 = 0;
        this.result = 0;
        // -1 marks the cached serialized size as stale.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: result 200 adds 3 bytes, one tag plus two varint bytes, because 200 exceeds 127.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.result);
        }
        return size;
    }
}
