/*
 * A protobuf nano response to an alarm release, holding one int32 result on field 1. Its presence
 * is tracked by bit 1 of _hasBits, which setResult sets and clearResult resets. writeTo and
 * computeSerializedSize emit the field only while the bit is set, and mergeFrom sets it when tag 8
 * arrives.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAlarmReleaseResponse extends MessageNano {
    public int result;
    public static DeviceAlarmReleaseResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmReleaseResponse[0];
                }
            }
        }
        return _emptyArray;
    }
    /**
     * Bit 1 set means result is present and will be serialized, even when its value is 0.
     */
    public int _hasBits;
    public DeviceAlarmReleaseResponse() {
        clear();
    }
    public DeviceAlarmReleaseResponse clear() {
        _hasBits = 0;
        result = 0;
        cachedSize = -1;
        return this;
    }
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // setResult(0) still writes 2 bytes (a tag of 8 and a zero), while a cleared message
        // writes nothing.
        if ((_hasBits & 1) != 0) {
            output.writeInt32(1, result);
        }
        super.writeTo(output);
    }
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((_hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, result);
        }
        return size;
    }
    @Override
    public DeviceAlarmReleaseResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0 (end of input); tag 8 is field 1 as a varint, and any other tag is
        // skipped as unknown.
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0: return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    result = input.readInt32();
                    _hasBits |= 1;
                    break;
                }
            }
        }
    }
    public DeviceAlarmReleaseResponse clearResult() {
        result = 0;
        _hasBits &= ~1;
        return this;
    }
    public boolean hasResult() {
        return (_hasBits & 1) != 0;
    }
    public int getResult() {
        return result;
    }
    public DeviceAlarmReleaseResponse setResult(int result) {
        this.result = result;
        _hasBits |= 1;
        return this;
    }
    /**
     * Starts from a cleared instance, so an input without tag 8 yields hasResult() false and
     * result 0.
     */
    public static DeviceAlarmReleaseResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmReleaseResponse(), data);
    }
    public static DeviceAlarmReleaseResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceAlarmReleaseResponse().mergeFrom(input);
    }
    public static volatile DeviceAlarmReleaseResponse[] _emptyArray;

    /**
     * The result code under the name the callers use; the same value as getResult().
     */
    public int getCode() {
        return getResult();
    }
}
