/*
 * Carries a result code and an optional text message as a nano protocol buffer reply. Setters and
 * mergeFrom record presence in _hasBits0, and writeTo and computeSerializedSize emit a field only
 * when its bit is set. So a result code of 0 is sent only when it was set explicitly or read from
 * input.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateDeviceValueResponse extends MessageNano {
    /**
     * Created once on the first call to emptyArray; volatile so the double-checked creation
     * publishes a fully built array.
     */
    public static volatile UpdateDeviceValueResponse[] _emptyArray;
    public int resultCode;
    public String message;

    public UpdateDeviceValueResponse() {
        clear();
    }


    public static UpdateDeviceValueResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UpdateDeviceValueResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Bit 1 marks resultCode and bit 2 marks message; the clear methods drop them with -2 and -3,
     * which are ~1 and ~2.
     */
    public int _hasBits0;

    public UpdateDeviceValueResponse setResultCode(final int value) {
        this.resultCode = value;
        this._hasBits0 |= 1;
        return this;
    }

    public UpdateDeviceValueResponse clearResultCode() {
        this.resultCode = 0;
        this._hasBits0 &= -2;
        return this;
    }


    public int getResultCode() {
        return this.resultCode;
    }


    public boolean hasResultCode() {
        return (this._hasBits0 & 1) != 0;
    }


    /**
     * resultCode goes out as varint field 1 and message as length-delimited field 2, in that
     * order.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits0 & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        if ((this._hasBits0 & 2) != 0) {
            output.writeString(2, this.message);
        }
        super.writeTo(output);
    }

    /**
     * Tag 8 is field 1 as a varint (1*8+0) and tag 18 is field 2 length-delimited (2*8+2). Tag 0
     * means the input is exhausted; any other tag is skipped, and a false result from the skip
     * ends the parse.
     */
    @Override
    public UpdateDeviceValueResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.resultCode = input.readInt32();
                    this._hasBits0 |= 1;
                    continue;
                case 18:
                    this.message = input.readString();
                    this._hasBits0 |= 2;
                    continue;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    public static UpdateDeviceValueResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
        // Starts from a cleared instance, so only fields found in this input are marked present.
        return new UpdateDeviceValueResponse().mergeFrom(input);
    }

    public static UpdateDeviceValueResponse parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateDeviceValueResponse(), data);
    }


    public UpdateDeviceValueResponse clear() {
        this._hasBits0 = 0;
        this.resultCode = 0;
        this.message = "";
        // -1 marks the cached serialized size as stale.
        this.cachedSize = -1;
        return this;
    }


    public String getMessage() {
        return this.message;
    }


    public UpdateDeviceValueResponse setMessage(final String value) {
        if (value == null) {
            // throw null raises a NullPointerException, leaving message and its bit untouched.
            throw null;
        }
        this.message = value;
        this._hasBits0 |= 2;
        return this;
    }


    public UpdateDeviceValueResponse clearMessage() {
        this.message = "";
        this._hasBits0 &= -3;
        return this;
    }


    public boolean hasMessage() {
        return (this._hasBits0 & 2) != 0;
    }


    /**
     * Must agree with writeTo byte for byte. Example: a message of "ok" adds 4 bytes: one for the
     * tag, one for the length and two for the characters.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this._hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        if ((this._hasBits0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }
        return size;
    }
}
