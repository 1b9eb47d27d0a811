/*
 * Holds a request with one optional int32 family id, as protobuf field 1, in nano format.
 * setFamilyId stores the value and sets presence bit 0, and clearFamilyId zeroes both.
 * computeSerializedSize counts the field and writeTo emits it only when that bit is set, so a set
 * id of 0 is still sent while an unset one is not. mergeFrom reads field 1 and skips anything
 * else.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyInfoRequest
extends MessageNano {
    public static volatile GetFamilyInfoRequest[] _emptyArray;
    /**
     * Bit 0 is the only presence flag, and it belongs to familyId_.
     */
    public int bitField0_;
    public int familyId_;

    public GetFamilyInfoRequest() {
        this.clear();
    }

    public static GetFamilyInfoRequest[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyInfoRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetFamilyInfoRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyInfoRequest(), bytes);
    }

    public static GetFamilyInfoRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetFamilyInfoRequest().mergeFrom(codedInputByteBufferNano);
    }

    public GetFamilyInfoRequest clear() {
        this.bitField0_ = 0;
        this.familyId_ = 0;
        // -1 makes the runtime recompute the size after a reset.
        this.cachedSize = -1;
        return this;
    }

    public GetFamilyInfoRequest setFamilyId(int familyId) {
        this.familyId_ = familyId;
        this.bitField0_ |= 1;
        return this;
    }

    public GetFamilyInfoRequest clearFamilyId() {
        this.familyId_ = 0;
        // 1 & -2 is 0, so only bit 0 is cleared.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        int total = size;
        if ((1 & this.bitField0_) != 0) {
            // Adds the tag byte plus the varint: 2 bytes for ids 0 to 127, 3 for 128, and 11 for
            // any negative id.
            total = size + CodedOutputByteBufferNano.computeInt32Size(1, this.familyId_);
        }
        return total;
    }

    public int getFamilyId() {
        return this.familyId_;
    }

    public boolean hasFamilyId() {
        // This tells an explicit 0 apart from an unset field, which getFamilyId alone cannot do.
        if ((1 & this.bitField0_) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public GetFamilyInfoRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) break;
            if (tag == 8) {
                // A later tag-8 record overwrites an earlier one, so the last value wins.
                this.familyId_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
                continue;
            }
            // parseUnknownField skips the field and returns false on an end-group tag, which ends
            // the loop.
            if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) continue;
            break;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((1 & this.bitField0_) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.familyId_);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
