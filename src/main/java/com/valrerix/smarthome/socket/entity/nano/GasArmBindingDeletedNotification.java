/*
 * Holds a protobuf message of a single optional int32 on field 1, tracked by presence bit 0, and
 * converts it to and from bytes with the nano runtime. Only a value whose bit was set, by setValue
 * or by mergeFrom reading tag 8, is sized and written.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

//智能报警器布防绑定信息删除通知
public final class GasArmBindingDeletedNotification extends MessageNano {
    public static volatile GasArmBindingDeletedNotification[] _emptyArray;
    public static GasArmBindingDeletedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GasArmBindingDeletedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public int bitField0_;
    /**
     * Field 1. Assigning it directly leaves bit 0 unset, so the value is not written.
     */
    public int value_;

    public GasArmBindingDeletedNotification() {
        clear();
    }

    public GasArmBindingDeletedNotification clear() {
        bitField0_ = 0;
        value_ = 0;
        // Forces the next size request to recompute instead of reusing a stale cached size.
        cachedSize = -1;
        return this;
    }

    public boolean hasValue() {
        return (bitField0_ & (1 << 0)) != 0;
    }

    public int getValue() {
        return value_;
    }

    public GasArmBindingDeletedNotification clearValue() {
        value_ = 0;
        bitField0_ &= ~(1 << 0);
        return this;
    }

    public GasArmBindingDeletedNotification setValue(int value) {
        value_ = value;
        bitField0_ |= 1 << 0;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A present value of 7 adds 2 bytes, one for tag 8 and one for the varint. A present 0
        // still adds 2, and a negative value adds 11.
        if ((bitField0_ & (1 << 0)) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, value_);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & (1 << 0)) != 0) {
            output.writeInt32(1, value_);
        }

        super.writeTo(output);
    }

    @Override
    public GasArmBindingDeletedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    // Overwrites any earlier value, so if field 1 appears twice the last one wins.
                    value_ = input.readInt32();
                    bitField0_ |= 1 << 0;
                    break;
                }
                default: {
                    // Unknown fields are skipped and dropped. An end-group tag, reported as false,
                    // stops parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static GasArmBindingDeletedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed or truncated input raises InvalidProtocolBufferNanoException instead of
        // returning a partial message.
        return MessageNano.mergeFrom(new GasArmBindingDeletedNotification(), data);
    }

    public static GasArmBindingDeletedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GasArmBindingDeletedNotification().mergeFrom(input);
    }
}
