/*
 * Holds a protocol buffer message with a single optional 32-bit integer, value_, and converts it
 * to and from the protobuf wire format through the nano MessageNano base. The setter marks
 * presence in bitField0_. Only a present value is sized or written, as field 1, and mergeFrom sets
 * the same bit when tag 8 arrives.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateGroupValueResponse extends MessageNano {
    public static volatile UpdateGroupValueResponse[] _emptyArray;
    /**
     * Bit 1 records whether value_ is set; clearValue removes it with -2, which is ~1.
     */
    public int bitField0_;
    public int value_;

    public static UpdateGroupValueResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateGroupValueResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateGroupValueResponse() {
        clear();
    }

    public UpdateGroupValueResponse clear() {
        this.bitField0_ = 0;
        this.value_ = 0;
        // -1 forces getSerializedSize to recompute instead of reusing a stale cached size.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getValue() {
        return this.value_;
    }

    public UpdateGroupValueResponse setValue(int i) {
        this.value_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public UpdateGroupValueResponse clearValue() {
        this.value_ = 0;
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.value_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    /**
     * Returns the base size plus, when value_ is present, one tag byte and the varint of value_.
     * So 7 gives 2 bytes, and a negative value gives 11.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.value_) : computeSerializedSize;
    }

    @Override
    public UpdateGroupValueResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type. Any other tag is skipped, and a false
            // result from the skip ends parsing early.
            if (readTag != 8) {
                if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                    return this;
                }
            } else {
                this.value_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            }
        }
    }

    /**
     * Builds a new instance from a whole byte array; bad input raises
     * InvalidProtocolBufferNanoException.
     */
    public static UpdateGroupValueResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateGroupValueResponse(), bArr);
    }

    public static UpdateGroupValueResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new UpdateGroupValueResponse().mergeFrom(codedInputByteBufferNano);
    }
}
