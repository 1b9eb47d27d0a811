/*
 * Holds a socket response that carries one optional int32 code as protobuf field 1, with a
 * presence bit so that a code of 0 can still be sent. The setters and clear methods keep the bit
 * and the value in step. Serialization and parsing check or set the same bit, so a default object
 * encodes to no bytes.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAlarmResponse extends MessageNano {
    public static volatile DeviceAlarmResponse[] _emptyArray;
    /**
     * Bit 1 is set while code holds a value that should be serialized; it is the only bit this
     * class uses.
     */
    public int bitField0_;
    public int code;

    public static DeviceAlarmResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAlarmResponse() {
        clear();
    }

    public DeviceAlarmResponse clear() {
        this.bitField0_ = 0;
        this.code = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A code of 0 is still written when its bit is set; presence is decided by the bit, not by
        // the value.
        if ((this.bitField0_ & 1) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.code);
        }
        super.writeTo(output);
    }

    @Override
    public DeviceAlarmResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with the varint wire type, (1 << 3) | 0.
            if (tag != 8) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.code = input.readInt32();
                // Parsing sets the presence bit, so hasCode() is true after a parsed code even
                // when it is 0.
                this.bitField0_ |= 1;
            }
        }
    }

    public static DeviceAlarmResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmResponse(), data);
    }

    public static DeviceAlarmResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceAlarmResponse().mergeFrom(input);
    }

    public DeviceAlarmResponse setCode(int value) {
        this.code = value;
        this.bitField0_ |= 1;
        return this;
    }

    public DeviceAlarmResponse clearCode() {
        this.code = 0;
        // -2 is every bit except bit 1, so this clears only the code's presence flag.
        this.bitField0_ &= -2;
        return this;
    }

    public int getCode() {
        return this.code;
    }

    public boolean hasCode() {
        return (this.bitField0_ & 1) != 0;
    }
}
