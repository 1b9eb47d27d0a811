/*
 * Holds one optional int32 result code (field 1) and converts it to and from the protobuf nano
 * wire format. A presence bit in bitField0_ is set by setResultCode and mergeFrom, and cleared by
 * clearResultCode and clear. That bit decides whether writeTo emits the field and whether
 * computeSerializedSize counts it. These two must agree, because the runtime sizes its output
 * buffer from the count.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDeviceRuleSettingResponse extends MessageNano {
    /**
     * Lazily built shared zero-length array; volatile so the double-checked lock in emptyArray
     * publishes it safely.
     */
    public static volatile DeleteDeviceRuleSettingResponse[] _emptyArray;
    public int bitField0_;
    public int resultCode_;

    public static DeleteDeviceRuleSettingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDeviceRuleSettingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteDeviceRuleSettingResponse() {
        clear();
    }

    /**
     * cachedSize -1 forces the serialized size to be recomputed after the reset.
     */
    public DeleteDeviceRuleSettingResponse clear() {
        this.bitField0_ = 0;
        this.resultCode_ = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * True once the code was set or read, even when it is 0.
     */
    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public DeleteDeviceRuleSettingResponse setResultCode(int value) {
        this.resultCode_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * -2 is ~1, so only the presence bit is cleared.
     */
    public DeleteDeviceRuleSettingResponse clearResultCode() {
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
        // A result code of 3 adds two bytes (tag 8, value 3); a negative code adds 11, since int32
        // negatives use ten-byte varints.
        return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode_) : size;
    }

    @Override
    public DeleteDeviceRuleSettingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static DeleteDeviceRuleSettingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteDeviceRuleSettingResponse(), data);
    }

    public static DeleteDeviceRuleSettingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteDeviceRuleSettingResponse().mergeFrom(input);
    }
}
