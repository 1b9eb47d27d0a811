/*
 * Encodes and decodes a delete reply holding only a result code at int32 field 1, tracked by
 * presence bit 1. setResultCode and parsing tag 8 set the bit, and clearResultCode and clear()
 * drop it. computeSerializedSize and writeTo include the field only while the bit is set, so a
 * code that was never set adds nothing beyond the base-class part.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareLinkTokenDeleteResponse extends MessageNano {
    public static volatile FamilyShareLinkTokenDeleteResponse[] _emptyArray;
    public int bitField0_;
    public int resultCode;

    public FamilyShareLinkTokenDeleteResponse() {
        clear();
    }

    /**
     * Lazily created shared zero-length array, built at most once under the library lock.
     */
    public static FamilyShareLinkTokenDeleteResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareLinkTokenDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareLinkTokenDeleteResponse clear() {
        this.bitField0_ = 0;
        this.resultCode = 0;
        // -1 marks the cached size as stale, so the next getCachedSize call recomputes it.
        this.cachedSize = -1;
        return this;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public FamilyShareLinkTokenDeleteResponse setResultCode(int value) {
        this.resultCode = value;
        // Setting 0 still sets the bit, so an explicit 0 is written while an unset code is
        // omitted.
        this.bitField0_ |= 1;
        return this;
    }

    public boolean hasResultCode() {
        return (this.bitField0_ & 1) != 0;
    }

    public FamilyShareLinkTokenDeleteResponse clearResultCode() {
        this.resultCode = 0;
        // -2 is ~1, so the bit is cleared and field 1 is dropped from the output.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField0_ & 1) != 0) {
            // Field 1 is the only field, so returning here equals adding and falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        return size;
    }

    @Override
    public FamilyShareLinkTokenDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 8 is field 1 as a varint (1*8+0), and tag 0 means the input has ended.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.resultCode = input.readInt32();
                    this.bitField0_ |= 1;
                    break;
                default:
                    // Unknown tags are skipped. A false result ends parsing and returns what was
                    // read so far.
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
        // Writes field 1 only while its bit is set, then the base-class part.
        if ((this.bitField0_ & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        super.writeTo(output);
    }

    public static FamilyShareLinkTokenDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FamilyShareLinkTokenDeleteResponse(), data);
    }

    public static FamilyShareLinkTokenDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FamilyShareLinkTokenDeleteResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
