/*
 * Holds a one-field protobuf nano message carrying an int32 status as field 1, flagged by bit 1 of
 * bitField0_. Serialization and size computation include status only when it is flagged. mergeFrom
 * consumes tags until end of input or an end-group tag, keeping the last status read and skipping
 * unknown fields. Its status is an int in field 1, unlike the long status in field 901 of
 * PushSettingRequest.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushSettingResponse extends MessageNano {
    public static volatile PushSettingResponse[] _emptyArray;
    public int bitField0_;
    public int status;

    /**
     * One zero-length array shared by all callers, created on first use under the library lock.
     */
    public static PushSettingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushSettingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public PushSettingResponse() {
        clear();
    }

    /**
     * Drops the flag and value, and sets cachedSize to -1 so the size is recounted.
     */
    public PushSettingResponse clear() {
        this.bitField0_ = 0;
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public PushSettingResponse setStatus(int value) {
        this.status = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public PushSettingResponse clearStatus() {
        this.status = 0;
        // -2 clears bit 1 and leaves any other bits untouched.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Example: status 300 needs a two-byte varint, so with the one-byte tag it costs 3 bytes;
        // unset, the total is just the superclass size.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        return size;
    }

    @Override
    public PushSettingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                // 8 is field 1 as a varint; each occurrence overwrites the previous status.
                if (tag == 8) {
                    this.status = input.readInt32();
                    this.bitField0_ |= 1;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static PushSettingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushSettingResponse(), data);
    }

    public static PushSettingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PushSettingResponse().mergeFrom(input);
    }
}
