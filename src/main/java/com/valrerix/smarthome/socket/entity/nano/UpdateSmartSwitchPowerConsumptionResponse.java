/*
 * Holds one optional int32 result and converts it to and from protobuf nano wire bytes. One bit in
 * bitField0_ records whether result was set or read. computeSerializedSize, writeTo and mergeFrom
 * all test that bit, so a result of zero is still written once it has been set. parseFrom builds a
 * fresh instance and fills it from a byte array or an open stream.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateSmartSwitchPowerConsumptionResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the nano library's common lock. The volatile
     * field and the second null check inside the lock give every caller the same single instance.
     */
    public static volatile UpdateSmartSwitchPowerConsumptionResponse[] _emptyArray;
    public int bitField0_;
    public int result_;

    public static UpdateSmartSwitchPowerConsumptionResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateSmartSwitchPowerConsumptionResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateSmartSwitchPowerConsumptionResponse() {
        clear();
    }

    public UpdateSmartSwitchPowerConsumptionResponse clear() {
        this.bitField0_ = 0;
        this.result_ = 0;
        // -1 marks the cached serialized size as not yet computed, so the next size request
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasResult() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getResult() {
        return this.result_;
    }

    public UpdateSmartSwitchPowerConsumptionResponse setResult(int value) {
        this.result_ = value;
        // The value and its presence bit are set together, so even setResult(0) makes hasResult
        // true and gets field 1 written.
        this.bitField0_ |= 1;
        return this;
    }

    public UpdateSmartSwitchPowerConsumptionResponse clearResult() {
        this.result_ = 0;
        // -2 is ~1, every bit except bit 0, so this clears only the result presence bit.
        this.bitField0_ &= -2;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            // Field 1 as a varint costs one tag byte plus the value's varint. A result of 5 costs
            // 2 bytes, while a negative int32 is sign-extended to 10 value bytes, 11 in all.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.result_);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.result_);
        }
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public UpdateSmartSwitchPowerConsumptionResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Any other tag is
                // skipped and discarded, and a false return from parseUnknownField ends parsing
                // with what was read so far.
                if (tag != 8) {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    this.result_ = input.readInt32();
                    this.bitField0_ |= 1;
                }
            } else {
                // Tag 0 means the input is exhausted.
                return this;
            }
        }
    }

    public static UpdateSmartSwitchPowerConsumptionResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new UpdateSmartSwitchPowerConsumptionResponse(), data);
    }

    public static UpdateSmartSwitchPowerConsumptionResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateSmartSwitchPowerConsumptionResponse().mergeFrom(input);
    }
}
