/*
 * Holds one optional int32 result code (field 1) and converts it to and from the protobuf nano
 * wire format. setResultCode and mergeFrom set bit 1 of bitField0_, and clearResultCode and clear
 * reset it. writeTo emits the code only while the bit is on, and computeSerializedSize must count
 * those same bytes, because the runtime sizes its buffer from them.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteDoorLockUserResponse extends MessageNano {
    /**
     * Shared zero-length array built on first use by emptyArray; volatile for its double-checked
     * lock.
     */
    public static volatile DeleteDoorLockUserResponse[] _emptyArray;
    public int bitField0_;
    public int resultCode_;

    public static DeleteDoorLockUserResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteDoorLockUserResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteDoorLockUserResponse() {
        clear();
    }

    /**
     * cachedSize -1 invalidates any cached size along with the reset value and bit.
     */
    public DeleteDoorLockUserResponse clear() {
        this.bitField0_ = 0;
        this.resultCode_ = 0;
        this.cachedSize = -1;
        return this;
    }

    /**
     * True once the code was set or parsed, even if it is 0.
     */
    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public DeleteDoorLockUserResponse setResultCode(int value) {
        this.resultCode_ = value;
        this.bitField0_ |= 1;
        return this;
    }

    /**
     * -2 is ~1, clearing only the presence bit.
     */
    public DeleteDoorLockUserResponse clearResultCode() {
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
        // Code 2 adds two bytes (tag 8, value 2); a negative code adds 11 because of the ten-byte
        // varint.
        return (this.bitField0_ & 1) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode_) : size;
    }

    @Override
    public DeleteDoorLockUserResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
     * Parses into a new instance; malformed bytes raise InvalidProtocolBufferNanoException.
     */
    public static DeleteDoorLockUserResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteDoorLockUserResponse(), data);
    }

    public static DeleteDoorLockUserResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteDoorLockUserResponse().mergeFrom(input);
    }
}
