/*
 * Holds a protobuf-nano message of three optional int32 values (status, arm id and count) as
 * fields 1, 2 and 3. Each setter stores its value and raises one bit in bitField0_, and writeTo
 * and computeSerializedSize emit only fields whose bit is set. A value stored through a setter or
 * read by mergeFrom therefore goes out again, while a cleared one is left off the wire. mergeFrom
 * reads tags until the end of input and fills the same fields and bits; parseFrom builds a fresh
 * instance and merges into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyGasArmBindingResponse extends MessageNano {
    /**
     * Shared zero-length array built once by emptyArray(). It is volatile so that the
     * double-checked lock there publishes it fully to other threads.
     */
    public static volatile ModifyGasArmBindingResponse[] _emptyArray;
    /**
     * Presence bits are 1 for status, 2 for arm id and 4 for count. A field counts as present only
     * through its bit, so a status of 0 stored by setStatus(0) is still written.
     */
    public int bitField0_;
    public int status_;
    public int armId_;
    public int count_;

    public static ModifyGasArmBindingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyGasArmBindingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyGasArmBindingResponse() {
        this.clear();
    }

    public ModifyGasArmBindingResponse clear() {
        this.bitField0_ = 0;
        this.status_ = 0;
        this.armId_ = 0;
        this.count_ = 0;
        // Drops any size cached by getSerializedSize, so the next call recomputes it from the
        // reset fields.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getStatus() {
        return this.status_;
    }

    public ModifyGasArmBindingResponse setStatus(int value) {
        this.status_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    public ModifyGasArmBindingResponse clearStatus() {
        this.status_ = 0;
        // -2 is ~1 in two's complement, so this clears bit 1 only and leaves the arm id and count
        // bits as they were; -3 and -5 below do the same for bits 2 and 4.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasArmId() {
        return (this.bitField0_ & 2) != 0;
    }

    public int getArmId() {
        return this.armId_;
    }

    public ModifyGasArmBindingResponse setArmId(int value) {
        this.armId_ = value;
        this.bitField0_ |= 2;
        return this;
    }

    public ModifyGasArmBindingResponse clearArmId() {
        this.armId_ = 0;
        this.bitField0_ &= -3;
        return this;
    }

    public boolean hasCount() {
        return (this.bitField0_ & 4) != 0;
    }

    public int getCount() {
        return this.count_;
    }

    public ModifyGasArmBindingResponse setCount(int value) {
        this.count_ = value;
        this.bitField0_ |= 4;
        return this;
    }

    public ModifyGasArmBindingResponse clearCount() {
        this.count_ = 0;
        this.bitField0_ &= -5;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.status_);
        }

        if ((this.bitField0_ & 2) != 0) {
            output.writeInt32(2, this.armId_);
        }

        if ((this.bitField0_ & 4) != 0) {
            output.writeInt32(3, this.count_);
        }

        // The base class adds nothing for this message, so the three optional fields are the whole
        // output.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            // Costs a tag byte plus a varint. For example, status 5 costs 2 bytes, while a
            // negative int32 is sign-extended to 10 value bytes, 11 in all.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status_);
        }

        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.armId_);
        }

        if ((this.bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.count_);
        }

        return size;
    }

    @Override
    public ModifyGasArmBindingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the buffer, which ends the merge with whatever
                // has been read.
                case 0:
                    return this;
                // Tag 8 is field 1 with wire type 0 (varint), that is 1 << 3 | 0; 16 and 24 are
                // fields 2 and 3 the same way. A repeated tag overwrites the earlier value.
                case 8:
                    this.status_ = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 16:
                    this.armId_ = input.readInt32();
                    this.bitField0_ |= 2;
                    break;
                case 24:
                    this.count_ = input.readInt32();
                    this.bitField0_ |= 4;
                    break;
                default:
                    // Other tags are skipped and not kept. A false return, given for an end-group
                    // tag, stops the merge early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public static ModifyGasArmBindingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new ModifyGasArmBindingResponse()).mergeFrom(input);
    }

    public static ModifyGasArmBindingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyGasArmBindingResponse(), data);
    }

    /**
     * The result code under the name the callers use; the same value as getStatus().
     */
    public int getCode() {
        // Returns the stored value even when hasStatus() is false, which gives 0 for a new or
        // cleared instance.
        return getStatus();
    }
}
