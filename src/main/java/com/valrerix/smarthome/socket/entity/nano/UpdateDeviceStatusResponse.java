/*
 * Holds the reply to a device status update as a protobuf-nano message with int32 resultCode in
 * field 1 and string message in field 2. Bits 1 and 2 of bitField0_ track which fields were set or
 * parsed. writeTo, computeSerializedSize and mergeFrom test those bits, so an absent field
 * produces no bytes. parseFrom merges into a freshly cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateDeviceStatusResponse extends MessageNano {
    public static volatile UpdateDeviceStatusResponse[] _emptyArray;
    /**
     * Presence mask: 1 is resultCode and 2 is message. clear resets it to 0, so nothing is
     * present.
     */
    public int bitField0_;
    public String message_;
    public int resultCode_;

    public static UpdateDeviceStatusResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateDeviceStatusResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateDeviceStatusResponse() {
        clear();
    }

    public UpdateDeviceStatusResponse clear() {
        this.bitField0_ = 0;
        this.resultCode_ = 0;
        // message starts non-null, so getMessage works even when hasMessage is false.
        this.message_ = "";
        // -1 invalidates the cached size so it is recomputed before the next use.
        this.cachedSize = -1;
        return this;
    }

    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public UpdateDeviceStatusResponse setResultCode(int i) {
        this.resultCode_ = i;
        this.bitField0_ |= 1;
        return this;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public UpdateDeviceStatusResponse clearResultCode() {
        this.resultCode_ = 0;
        // -2 clears only the resultCode bit.
        this.bitField0_ &= -2;
        return this;
    }

    public boolean hasMessage() {
        return (this.bitField0_ & 2) != 0;
    }

    public UpdateDeviceStatusResponse setMessage(String str) {
        // A null argument is refused with NullPointerException before message or its bit change.
        if (str != null) {
            this.message_ = str;
            this.bitField0_ |= 2;
            return this;
        }
        throw new NullPointerException();
    }

    public String getMessage() {
        return this.message_;
    }

    public UpdateDeviceStatusResponse clearMessage() {
        this.message_ = "";
        // -3 clears only the message bit and leaves resultCode's presence as it was.
        this.bitField0_ &= -3;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.resultCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Written with a length prefix whenever the bit is set, including for an empty string
            // set explicitly.
            output.writeString(2, this.message_);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        // This mirrors writeTo check for check. Example: resultCode 0 set and message "done" give
        // (1 + 1) + (1 tag + 1 length + 4 bytes) = 8.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode_);
        }
        if ((this.bitField0_ & 2) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message_);
        }
        return size;
    }

    public UpdateDeviceStatusResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint and tag 18 is field 2 length-delimited. A repeated
            // field overwrites the earlier value.
            if (tag == 8) {
                this.resultCode_ = input.readInt32();
                this.bitField0_ |= 1;
            } else if (tag == 18) {
                this.message_ = input.readString();
                this.bitField0_ |= 2;
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public static UpdateDeviceStatusResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Malformed bytes surface as InvalidProtocolBufferNanoException from
        // MessageNano.mergeFrom.
        return (UpdateDeviceStatusResponse) MessageNano.mergeFrom(new UpdateDeviceStatusResponse(), data);
    }

    public static UpdateDeviceStatusResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateDeviceStatusResponse().mergeFrom(input);
    }
}
