/*
 * Wraps one status code as a nano protocol buffer message, sent as varint field 1. Only setStatus
 * and mergeFrom mark it present in _hasBits0, and writeTo and computeSerializedSize skip it
 * otherwise. So an instance whose status was never set encodes to zero bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateGatewayStatusResponse extends MessageNano {
    /**
     * Lazily created shared empty array; volatile so the double-checked creation in emptyArray
     * publishes it fully built.
     */
    public static volatile UpdateGatewayStatusResponse[] _emptyArray;
    public int status;

    public UpdateGatewayStatusResponse() {
        clear();
    }

    /**
     * 返回一个空的 UpdateGatewayStatusResponse 数组。
     */
    public static UpdateGatewayStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateGatewayStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int _hasBits0;

    public UpdateGatewayStatusResponse setStatus(final int value) {
        this.status = value;
        this._hasBits0 |= 1;
        return this;
    }

    public UpdateGatewayStatusResponse clearStatus() {
        this.status = 0;
        // -2 is ~1, so only the status bit is dropped.
        this._hasBits0 &= -2;
        return this;
    }


    public int getStatus() {
        return this.status;
    }


    public boolean hasStatus() {
        return (this._hasBits0 & 1) != 0;
    }


    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        super.writeTo(output);
    }

    /**
     * Tag 8 is field 1 as a varint; if it appears twice the later value wins. Tag 0 ends the input
     * and other tags are skipped.
     */
    @Override
    public UpdateGatewayStatusResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.status = input.readInt32();
                    this._hasBits0 |= 1;
                    continue;

                default:
                    // A false result from skipping ends the parse with whatever was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    public static UpdateGatewayStatusResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new UpdateGatewayStatusResponse().mergeFrom(input);
    }

    public static UpdateGatewayStatusResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateGatewayStatusResponse(), data);
    }


    public UpdateGatewayStatusResponse clear() {
        this._hasBits0 = 0;
        this.status = 0;
        // -1 marks the cached serialized size as stale.
        this.cachedSize = -1;
        return this;
    }

    /**
     * Example: status 1 adds 2 bytes, a tag and a one-byte varint, while any negative status adds
     * 11, since int32 negatives are sign-extended to a ten-byte varint.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        return size;
    }
}
