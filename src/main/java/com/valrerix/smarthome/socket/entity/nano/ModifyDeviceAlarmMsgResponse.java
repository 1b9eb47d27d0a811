/*
 * Holds a protobuf nano message with one optional int32 in field 1 and converts it to and from the
 * wire format. setValue marks the field present in bit 0 of bitField0_, and writeTo and
 * computeSerializedSize include the field only while that bit is set. mergeFrom reads field 1 from
 * tag 8 and skips any other field, and the static parseFrom methods merge input into a new
 * instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDeviceAlarmMsgResponse extends MessageNano {
    public static volatile ModifyDeviceAlarmMsgResponse[] _emptyArray;
    public int bitField0_;
    /**
     * Is 0 both when unset and when explicitly set to 0, so hasValue is what tells the two apart.
     */
    public int value_;

    /**
     * Lazily creates one shared zero-length array under InternalNano.LAZY_INIT_LOCK; the second
     * null test stops racing threads from allocating twice.
     */
    public static ModifyDeviceAlarmMsgResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceAlarmMsgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public ModifyDeviceAlarmMsgResponse() {
        clear();
    }

    public ModifyDeviceAlarmMsgResponse setValue(int i) {
        this.value_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public ModifyDeviceAlarmMsgResponse clearValue() {
        this.value_ = 0;
        // The mask -2 keeps every bit except bit 0, clearing only the presence flag.
        this.bitField0_ &= -2;
        return this;
    }

    public int getValue() {
        return this.value_;
    }

    public boolean hasValue() {
        return (this.bitField0_ & 1) != 0;
    }

    public ModifyDeviceAlarmMsgResponse clear() {
        this.bitField0_ = 0;
        this.value_ = 0;
        // -1 forces the serialized size to be recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.value_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }

    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // Example: value 5 adds 1 tag byte and 1 data byte, while a negative int32 is
        // sign-extended to a 10-byte varint.
        return (this.bitField0_ & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.value_) : computeSerializedSize;
    }

    public ModifyDeviceAlarmMsgResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            // Tag 8 is field 1 encoded as a varint; tag 0 marks the end of input.
            int readTag = codedInputByteBufferNano.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.value_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
            } else if (!WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                return this;
            }
        }
    }

    public static ModifyDeviceAlarmMsgResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyDeviceAlarmMsgResponse(), data);
    }

    public static ModifyDeviceAlarmMsgResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new ModifyDeviceAlarmMsgResponse().mergeFrom(codedInputByteBufferNano);
    }
}
