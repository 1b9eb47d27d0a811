/*
 * Holds the result of an appliance value update as a protobuf-nano message with one optional int32
 * result in field 1. Bit 1 of bitField0_ records presence. setResult and clearResult change that
 * bit, and writeTo, computeSerializedSize and mergeFrom consult it. parseFrom starts from a
 * cleared instance, so the output has only what the input carried.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateApplianceValueResponse extends MessageNano {
    /**
     * Zero-length array shared through emptyArray and created once under the library's init lock.
     */
    public static volatile UpdateApplianceValueResponse[] _emptyArray;
    public int bitField0_;
    public int result_;

    public static UpdateApplianceValueResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateApplianceValueResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateApplianceValueResponse() {
        clear();
    }

    public UpdateApplianceValueResponse clear() {
        this.bitField0_ = 0;
        this.result_ = 0;
        // -1 forces the base class to recompute the serialized size on its next request.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasResult() {
        return (this.bitField0_ & 1) != 0;
    }

    public UpdateApplianceValueResponse setResult(int i) {
        this.result_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public int getResult() {
        return this.result_;
    }

    public UpdateApplianceValueResponse clearResult() {
        this.result_ = 0;
        // -2 keeps every bit except bit 1, so hasResult returns false afterwards.
        this.bitField0_ &= -2;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            // An explicitly set result of 0 is still written as a tag byte and a zero byte.
            output.writeInt32(1, this.result_);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            // This must match writeTo's presence check. A result of 5 adds 2 bytes, 300 adds 3,
            // and any negative value adds 11.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result_);
        }
        return size;
    }

    public UpdateApplianceValueResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 encoded as a varint. Anything else is skipped unless it is an
            // end-group tag, which ends parsing.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A repeated field 1 overwrites the earlier value, so the last occurrence wins.
                this.result_ = input.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    public static UpdateApplianceValueResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UpdateApplianceValueResponse) MessageNano.mergeFrom(new UpdateApplianceValueResponse(), data);
    }

    public static UpdateApplianceValueResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateApplianceValueResponse().mergeFrom(input);
    }
}
