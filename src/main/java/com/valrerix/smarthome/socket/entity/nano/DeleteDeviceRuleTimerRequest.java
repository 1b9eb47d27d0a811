/*
 * Holds one optional int64 timer id (field 1) and converts it to and from the protobuf nano wire
 * format. setTimerId and mergeFrom set bit 1 of bitField0_, and clearTimerId and clear reset it.
 * writeTo emits the id only while that bit is on, and computeSerializedSize must count the same
 * bytes, since the output buffer is sized from it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDeviceRuleTimerRequest extends MessageNano {
    /**
     * Lazily built shared zero-length array; volatile for the double-checked lock in emptyArray.
     */
    public static volatile DeleteDeviceRuleTimerRequest[] _emptyArray;
    public int bitField0_;
    public long timerId_;

    public static DeleteDeviceRuleTimerRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceRuleTimerRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteDeviceRuleTimerRequest() {
        clear();
    }

    /**
     * Drops the id and its presence bit; cachedSize -1 marks any cached size as stale.
     */
    public DeleteDeviceRuleTimerRequest clear() {
        this.bitField0_ = 0;
        this.timerId_ = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * Tracks presence, not value: setTimerId(0) makes this true and the 0 is written.
     */
    public boolean hasTimerId() {
        return (this.bitField0_ & 1) != 0;
    }

    public long getTimerId() {
        return this.timerId_;
    }

    public DeleteDeviceRuleTimerRequest setTimerId(long value) {
        this.timerId_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * -2 is ~1, so this clears only the presence bit.
     */
    public DeleteDeviceRuleTimerRequest clearTimerId() {
        this.timerId_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt64(1, this.timerId_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An id of 300 adds three bytes: tag 8 plus a two-byte varint, since 300 is above 127.
        return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeInt64Size(1, this.timerId_) : size;
    }

    @Override
    public DeleteDeviceRuleTimerRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.timerId_ = input.readInt64();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static DeleteDeviceRuleTimerRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteDeviceRuleTimerRequest(), data);
    }

    public static DeleteDeviceRuleTimerRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteDeviceRuleTimerRequest().mergeFrom(input);
    }
}
