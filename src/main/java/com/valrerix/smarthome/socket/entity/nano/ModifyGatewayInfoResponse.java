/*
 * Holds a protobuf-nano message carrying one optional int32 status as field 1, with bit 1 of
 * bitField0_ marking it present. writeTo and computeSerializedSize emit the status only when that
 * bit is set. mergeFrom fills it from tag 8 and skips other fields, and parseFrom merges into a
 * fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyGatewayInfoResponse extends MessageNano {
    /**
     * Zero-length array shared by callers and created lazily under the library's lock; the
     * volatile read lets emptyArray skip the lock once the array is set.
     */
    public static volatile ModifyGatewayInfoResponse[] _emptyArray;
    public int bitField0_;
    public int status_;

    public static ModifyGatewayInfoResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyGatewayInfoResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public ModifyGatewayInfoResponse() {
        this.clear();
    }

    public ModifyGatewayInfoResponse clear() {
        this.bitField0_ = 0;
        this.status_ = 0;
        // Forces the cached serialized size to be recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getStatus() {
        return this.status_;
    }

    public ModifyGatewayInfoResponse setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public ModifyGatewayInfoResponse clearStatus() {
        this.status_ = 0;
        // -2 equals ~1, so only the status bit is cleared.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.status_);
        }

        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            // Adds the tag byte and the varint. A status of 0 still costs 2 bytes once its bit is
            // set.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status_);
        }

        return size;
    }

    @Override
    public ModifyGatewayInfoResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). A repeated tag keeps
                // the last value read.
                case 8:
                    this.status_ = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                default:
                    // Unknown fields are skipped and not kept. A false return, given for an
                    // end-group tag, ends the merge early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ModifyGatewayInfoResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifyGatewayInfoResponse()).mergeFrom(input);
    }

    public static ModifyGatewayInfoResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyGatewayInfoResponse(), data);
    }

    /**
     * The result code under the name the callers use; the same value as getStatus().
     */
    public int getCode() {
        // Gives 0 when no status was set or read, because the value is returned without checking
        // hasStatus().
        return getStatus();
    }
}
