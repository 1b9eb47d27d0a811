/*
 * Holds the reply to an appliance command-status update as a protobuf-nano message with one
 * optional int32 status in field 1. setStatus and clearStatus toggle bit 1 of bitField0_. writeTo,
 * computeSerializedSize and mergeFrom all test that same bit, so only a status that was set or
 * parsed goes on the wire. parseFrom builds a fresh, cleared instance and merges the input into
 * it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateApplianceCmdStatusResponse extends MessageNano {
    /**
     * Shared zero-length array that emptyArray creates lazily under the library's init lock. It is
     * volatile so that the unlocked first check sees a fully published array.
     */
    public static volatile UpdateApplianceCmdStatusResponse[] _emptyArray;
    public int bitField0_;
    public int status_;

    public static UpdateApplianceCmdStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateApplianceCmdStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateApplianceCmdStatusResponse() {
        clear();
    }

    public UpdateApplianceCmdStatusResponse clear() {
        this.bitField0_ = 0;
        this.status_ = 0;
        // The value -1 marks the cached serialized size as stale, so the base class recomputes it
        // on the next size request.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public UpdateApplianceCmdStatusResponse setStatus(int i) {
        this.status_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public int getStatus() {
        return this.status_;
    }

    public UpdateApplianceCmdStatusResponse clearStatus() {
        this.status_ = 0;
        // -2 is the complement of 1, so this clears only the presence bit; hasStatus then returns
        // false and writeTo skips field 1.
        this.bitField0_ &= -2;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            // Presence, not value, decides: setStatus(0) still writes a tag byte plus a one-byte
            // zero.
            output.writeInt32(1, this.status_);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            // This must use the same presence check and field number as writeTo so that the size
            // matches the bytes written. A status of 1 adds 2 bytes; a negative status adds 11,
            // because negative int32 values take a 10-byte varint.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.status_);
        }
        return size;
    }

    public UpdateApplianceCmdStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Other tags are skipped, and
            // a false result from parseUnknownField (an end-group tag) stops parsing early.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // If field 1 appears more than once, each read overwrites the last, so the final
                // value wins.
                this.status_ = input.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    public static UpdateApplianceCmdStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (UpdateApplianceCmdStatusResponse) MessageNano.mergeFrom(new UpdateApplianceCmdStatusResponse(), data);
    }

    public static UpdateApplianceCmdStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateApplianceCmdStatusResponse().mergeFrom(input);
    }
}
