/*
 * Holds one optional int32 result code (field 1) and converts it to and from the protobuf nano
 * wire format. Bit 1 of bitField0_ records whether the code was set or parsed. writeTo and
 * computeSerializedSize both test that bit, and they must agree so the buffer the runtime
 * allocates from the size fits the bytes written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDeviceRuleTimerResponse extends MessageNano {
    /**
     * Shared zero-length array created on first call to emptyArray; volatile so the double-checked
     * lock publishes it fully built.
     */
    public static volatile DeleteDeviceRuleTimerResponse[] _emptyArray;
    public int bitField0_;
    public int resultCode_;

    public static DeleteDeviceRuleTimerResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceRuleTimerResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteDeviceRuleTimerResponse() {
        clear();
    }

    /**
     * Resets the code and its bit; cachedSize -1 makes the next size query recompute.
     */
    public DeleteDeviceRuleTimerResponse clear() {
        this.bitField0_ = 0;
        this.resultCode_ = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * True after setResultCode or a parse that saw field 1, including when the value is 0.
     */
    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public DeleteDeviceRuleTimerResponse setResultCode(int value) {
        this.resultCode_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * -2 equals ~1, clearing the presence bit and nothing else.
     */
    public DeleteDeviceRuleTimerResponse clearResultCode() {
        this.resultCode_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.resultCode_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Code 1 adds two bytes (tag 8, value 1); a negative code adds 11, because negative int32
        // values take ten-byte varints.
        return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode_) : size;
    }

    @Override
    public DeleteDeviceRuleTimerResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                this.resultCode_ = input.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Always parses into a new instance; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static DeleteDeviceRuleTimerResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteDeviceRuleTimerResponse(), data);
    }

    public static DeleteDeviceRuleTimerResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteDeviceRuleTimerResponse().mergeFrom(input);
    }
}
