/*
 * Holds a protobuf nano message with an int32 status as field 1 and two strings, senderId as field
 * 2 and message as field 3. Each setter stores its value and sets one bit in bitField0_, and
 * writeTo and computeSerializedSize include exactly the flagged fields. mergeFrom reads tags until
 * end of input, assigning known fields and skipping others. Both parseFrom methods run mergeFrom
 * on a fresh cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PushPrivateMsgRequest extends MessageNano {
    public static volatile PushPrivateMsgRequest[] _emptyArray;
    /**
     * Presence bits: 1 for status, 2 for senderId, 4 for message.
     */
    public int bitField0_;
    public String message;
    public String senderId;
    public int status;

    /**
     * Shared zero-length array, created once under the library lock with a volatile double check.
     */
    public static PushPrivateMsgRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new PushPrivateMsgRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public PushPrivateMsgRequest() {
        clear();
    }

    /**
     * Strings reset to empty rather than null, so after clear the getters return empty text; -1 in
     * cachedSize forces a size recount.
     */
    public PushPrivateMsgRequest clear() {
        this.bitField0_ = 0;
        this.status = 0;
        this.senderId = "";
        this.message = "";
        this.cachedSize = -1;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public PushPrivateMsgRequest setStatus(int value) {
        this.status = value;
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField0_ & 1) != 0;
    }

    public PushPrivateMsgRequest clearStatus() {
        this.status = 0;
        this.bitField0_ &= -2;
        return this;
    }

    public String getSenderId() {
        return this.senderId;
    }

    /**
     * Null is rejected with NullPointerException before anything changes, so a failed call leaves
     * the field and its flag as they were.
     */
    public PushPrivateMsgRequest setSenderId(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.senderId = value;
        this.bitField0_ |= 2;
        return this;
    }

    public boolean hasSenderId() {
        return (this.bitField0_ & 2) != 0;
    }

    public PushPrivateMsgRequest clearSenderId() {
        this.senderId = "";
        // -3 clears only bit 2, the senderId flag.
        this.bitField0_ &= -3;
        return this;
    }

    public String getMessage() {
        return this.message;
    }

    public PushPrivateMsgRequest setMessage(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.message = value;
        this.bitField0_ |= 4;
        return this;
    }

    public boolean hasMessage() {
        return (this.bitField0_ & 4) != 0;
    }

    public PushPrivateMsgRequest clearMessage() {
        this.message = "";
        // -5 clears only bit 4, the message flag.
        this.bitField0_ &= -5;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        if ((this.bitField0_ & 2) != 0) {
            // Strings are length-delimited: the tag, the byte length as a varint, then the UTF-8
            // bytes.
            output.writeString(2, this.senderId);
        }
        if ((this.bitField0_ & 4) != 0) {
            output.writeString(3, this.message);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Example: status 0 set explicitly (2 bytes) plus senderId "abc" (tag, length 3 and three
        // bytes, so 5) with message unset gives 7.
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        if ((this.bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.senderId);
        }
        if ((this.bitField0_ & 4) != 0) {
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.message);
        }
        return size;
    }

    @Override
    public PushPrivateMsgRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag == 8) {
                    this.status = input.readInt32();
                    this.bitField0_ |= 1;
                } else if (tag == 18) {
                    this.senderId = input.readString();
                    this.bitField0_ |= 2;
                } else if (tag == 26) {
                    this.message = input.readString();
                    this.bitField0_ |= 4;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static PushPrivateMsgRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PushPrivateMsgRequest(), data);
    }

    public static PushPrivateMsgRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PushPrivateMsgRequest().mergeFrom(input);
    }
}
