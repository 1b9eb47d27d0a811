/*
 * Carries a status and an error code as optional int32 fields 1 and 2, and converts them to and
 * from the protocol buffer wire format. Bit 1 of bitField0 marks status as present and bit 2 marks
 * errorCode. Setters and mergeFrom set these bits and the clear methods drop them. Only fields
 * with a set bit are counted by computeSerializedSize and written by writeTo, in field-number
 * order.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddFamilyResponse extends MessageNano {


    public static volatile AddFamilyResponse[] _emptyArray;
    public int bitField0;
    public int status;
    public int errorCode;

    public AddFamilyResponse() {
        clear();
    }

    public static AddFamilyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddFamilyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Setting 0 still sets the bit, so an explicit zero status is written, while a status that was
     * never set is not.
     */
    public AddFamilyResponse setStatus(int status) {
        this.status = status;
        this.bitField0 |= 1;
        return this;
    }

    public AddFamilyResponse clearStatus() {
        this.status = 0;
        this.bitField0 &= -2;
        return this;
    }

    public AddFamilyResponse clearErrorCode() {
        this.errorCode = 0;
        this.bitField0 &= -3;
        return this;
    }

    /**
     * Must mirror the bit tests in writeTo. A negative int32 is encoded as a ten-byte varint, so a
     * negative errorCode costs more than a small positive one.
     */
    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.bitField0 & 1) != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        }
        return (this.bitField0 & 2) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode) : computeSerializedSize;
    }

    public int getStatus() {
        return this.status;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public boolean hasStatus() {
        return (this.bitField0 & 1) != 0;
    }

    public boolean hasErrorCode() {
        return (this.bitField0 & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.status);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.errorCode);
        }
        super.writeTo(output);
    }

    /**
     * Tag 8 is field 1 as a varint (1<<3|0) and 16 is field 2 (2<<3|0). Tag 0 means end of input.
     * A field read twice keeps the last value. Other tags go to parseUnknownField, and a false
     * return ends parsing with what has been read so far.
     */
    @Override
    public AddFamilyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int readTag = input.readTag();
            if (readTag == 0) {
                return this;
            }
            if (readTag == 8) {
                this.status = input.readInt32();
                this.bitField0 |= 1;
            } else if (readTag == 16) {
                this.errorCode = input.readInt32();
                this.bitField0 |= 2;
            } else if (!WireFormatNano.parseUnknownField(input, readTag)) {
                return this;
            }
        }
    }

    /**
     * Zeroes both fields, drops both bits and sets cachedSize to -1 so a stale size is not reused.
     * The constructor calls it to reach this state.
     */
    public AddFamilyResponse clear() {
        this.bitField0 = 0;
        this.status = 0;
        this.errorCode = 0;
        this.cachedSize = -1;
        return this;
    }

    public AddFamilyResponse setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        this.bitField0 |= 2;
        return this;
    }

    public static AddFamilyResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddFamilyResponse(), data);
    }

    public static AddFamilyResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddFamilyResponse().mergeFrom(input);
    }
}
