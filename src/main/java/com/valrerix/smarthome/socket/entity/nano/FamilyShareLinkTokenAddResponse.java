/*
 * Encodes and decodes the reply to a share-link add. It carries a result code at int32 field 1,
 * tracked by presence bit 1, and a nested ShareLinkToken at field 2 whose presence is simply a
 * non-null reference. computeSerializedSize and writeTo cover the same two fields, followed by the
 * base-class part. mergeFrom reads them back and creates the token only when field 2 arrives.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenAddResponse extends MessageNano {
    public static volatile FamilyShareLinkTokenAddResponse[] _emptyArray;
    public int bitField0_;
    public int resultCode;
    public ShareLinkToken token;

    public FamilyShareLinkTokenAddResponse() {
        clear();
    }

    /**
     * Double-checked lazy creation on the library's shared lock. Every call after the first
     * returns the same zero-length array.
     */
    public static FamilyShareLinkTokenAddResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareLinkTokenAddResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareLinkTokenAddResponse clear() {
        this.bitField0_ = 0;
        this.resultCode = 0;
        // Setting the token to null, rather than emptying it, is what removes field 2 from the
        // output.
        this.token = null;
        this.cachedSize = -1;
        return this;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public FamilyShareLinkTokenAddResponse setResultCode(int value) {
        this.resultCode = value;
        // Setting 0 still sets bit 1, so an explicit 0 is written while an unset code is omitted.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public FamilyShareLinkTokenAddResponse clearResultCode() {
        this.resultCode = 0;
        // -2 is ~1, so only the result-code bit is cleared and field 1 is no longer written.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        // A non-null token is sized as a length-delimited nested message. Returning here equals
        // adding, since it is the last field.
        if (this.token != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.token);
        }
        return size;
    }

    @Override
    public FamilyShareLinkTokenAddResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Tag 8 is field 1 as a varint (1*8+0); tag 18 is field 2 as a
                    // length-delimited message (2*8+2).
                    this.resultCode = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                case 18:
                    // Another field-2 entry merges into the existing token instead of replacing
                    // it, because readMessage fills the object it is given.
                    if (this.token == null) {
                        this.token = new ShareLinkToken();
                    }
                    input.readMessage(this.token);
                    break;
                default:
                    // Unknown tags are skipped. A false result ends parsing with the fields read
                    // so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written before field 2, then the base-class part. The token needs no bit
        // because null already means absent.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        if (this.token != null) {
            output.writeMessage(2, this.token);
        }
        super.writeTo(output);
    }

    public static FamilyShareLinkTokenAddResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenAddResponse(), data);
    }

    public static FamilyShareLinkTokenAddResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareLinkTokenAddResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
