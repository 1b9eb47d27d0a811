/*
 * Holds a protobuf-nano reply that carries an optional 32-bit device id as field 1 and an optional
 * nested DeviceInfo message as field 2. Presence is tracked two ways: a bit in hasBits marks the
 * id as set, while a non-null deviceInfo_ marks the nested message as present. Setters and
 * mergeFrom set that bit, and clear or clearDeviceId reset it. computeSerializedSize and writeTo
 * then emit only the fields that are present, in field-number order. The static parseFrom helpers
 * build a fresh instance and feed it to mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestGetDeviceIdResponse extends MessageNano {
    /**
     * Shared zero-length array, created lazily under the library's init lock. The volatile field
     * and the second null check inside the lock make sure concurrent callers all get one instance.
     */
    public static volatile com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse[] _emptyArray;
    /**
     * Bit 0x1 is set when deviceId_ holds a value to send, so an explicit 0 can still be told
     * apart from "absent".
     */
    public int hasBits;
    public int deviceId_;
    public com.valrerix.smarthome.socket.entity.nano.DeviceInfo deviceInfo_;

    public static com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public TestGetDeviceIdResponse() {
        clear();
    }

    public TestGetDeviceIdResponse clear() {
        hasBits = 0;
        deviceId_ = 0;
        deviceInfo_ = null;
        // Setting -1 marks the cached size as not yet computed, so the next size query recomputes
        // it instead of reusing a value from before the reset.
        cachedSize = -1;
        return this;
    }

    public TestGetDeviceIdResponse setDeviceId(int value) {
        deviceId_ = value;
        hasBits |= 0x1;
        return this;
    }


    public TestGetDeviceIdResponse clearDeviceId() {
        deviceId_ = 0;
        hasBits &= ~0x1;
        return this;
    }


    public int getDeviceId() {
        return deviceId_;
    }


    public boolean hasDeviceId() {
        return (hasBits & 0x1) != 0;
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The size is the tag plus the varint. For example, deviceId_ 300 gives 1 tag byte and 2
        // value bytes, which is 3 in total. Negative ints always take a 10-byte varint.
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, deviceId_);
        }
        // A nested message costs its tag, a length prefix and its own serialized size. It is
        // skipped entirely when the field is null.
        if (deviceInfo_ != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, deviceInfo_);
        }
        return size;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, deviceId_);
        }
        if (deviceInfo_ != null) {
            output.writeMessage(2, deviceInfo_);
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // A Java switch picks this branch only when no case label matches, even though it
                // is written first. Unknown fields are skipped and not kept. Parsing stops early
                // when the library reports a tag it cannot skip, such as an end-group marker.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    deviceId_ = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 18: {
                    // An existing DeviceInfo is reused, so a second field-2 entry in the stream
                    // merges into it instead of replacing it, as protobuf merge rules require.
                    if (deviceInfo_ == null) {
                        deviceInfo_ = new com.valrerix.smarthome.socket.entity.nano.DeviceInfo();
                    }
                    input.readMessage(deviceInfo_);
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new com.valrerix.smarthome.socket.entity.nano.TestGetDeviceIdResponse().mergeFrom(input);
    }
}
