/*
 * Carries the single result code of a firmware upgrade reply as a protobuf nano message, with
 * presence kept in bit 0x1 of bitField0_, so the code is written only after it has been set or
 * parsed.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class OTAUpgradeResponse extends MessageNano {
    public static volatile OTAUpgradeResponse[] _emptyArray;
    public int bitField0_;
    public int resultCode;

    public static OTAUpgradeResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new OTAUpgradeResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public OTAUpgradeResponse() {
        clear();
    }

    public OTAUpgradeResponse clear() {
        bitField0_ = 0;
        resultCode = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is a varint, so setResultCode(0) still sends tag 8 and a zero byte, two bytes in
        // all.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        return size;
    }

    @Override
    public OTAUpgradeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 8 is field 1 with wire type 0. Other tags are skipped, and tag 0 or an end-group tag
        // ends the loop.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 8) {
                this.resultCode = input.readInt32();
                bitField0_ |= 0x00000001;
            } else {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    break;
                }
            }
        }
        return this;
    }

    public static OTAUpgradeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OTAUpgradeResponse(), data);
    }

    public static OTAUpgradeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OTAUpgradeResponse().mergeFrom(input);
    }

    public int getResultCode() {
        return resultCode;
    }

    public OTAUpgradeResponse setResultCode(int resultCode) {
        this.resultCode = resultCode;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasResultCode() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * Afterwards hasResultCode() is false and getCode() returns 0, the same value as a code
     * explicitly set to 0.
     */
    public OTAUpgradeResponse clearResultCode() {
        resultCode = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
