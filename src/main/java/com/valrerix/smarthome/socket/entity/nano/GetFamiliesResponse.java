/*
 * Holds a reply made of an optional int32 result code, as protobuf field 1, and a repeated list of
 * FamilyInfo messages, as field 2, in the protobuf nano wire format. Callers build one with the
 * constructor or a parseFrom overload. Parsing runs through mergeFrom, which appends to whatever
 * the instance already holds. Before writing, the nano runtime asks computeSerializedSize for the
 * byte count, and writeTo must then emit exactly that many bytes. For that reason both methods
 * walk the same fields in the same order and skip the same null entries.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamiliesResponse
extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile, so the double-checked
     * initialisation below publishes a fully built array to other threads.
     */
    public static volatile GetFamiliesResponse[] _emptyArray;
    /**
     * Presence bits; bit 0 (value 1) is set when resultCode_ has been assigned or parsed, and
     * field 1 is written only then.
     */
    public int bitField0_;
    public int resultCode_;
    public FamilyInfo[] families;

    public GetFamiliesResponse() {
        this.clear();
    }

    public static GetFamiliesResponse[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new GetFamiliesResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetFamiliesResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamiliesResponse(), bytes);
    }

    public static GetFamiliesResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetFamiliesResponse().mergeFrom(codedInputByteBufferNano);
    }

    public GetFamiliesResponse clear() {
        this.bitField0_ = 0;
        this.resultCode_ = 0;
        // families starts as the shared empty array, not null, so mergeFrom and the size and write
        // loops begin from length 0.
        this.families = FamilyInfo.emptyArray();
        // -1 marks the cached serialized size as unknown, so the runtime recomputes it after a
        // reset.
        this.cachedSize = -1;
        return this;
    }

    public GetFamiliesResponse setResultCode(int resultCode) {
        this.resultCode_ = resultCode;
        this.bitField0_ |= 1;
        return this;
    }

    public GetFamiliesResponse clearResultCode() {
        this.resultCode_ = 0;
        // -2 is every bit but bit 0, so only the presence flag is cleared: 3 & -2 gives 2.
        this.bitField0_ &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size;
        int total = size = super.computeSerializedSize();
        // Field 1 counts only when its bit is set. A set code of 0 still costs 2 bytes, one tag
        // byte and one value byte, and a negative code is sign-extended to a 10-byte varint, 11
        // bytes in all.
        if ((1 & this.bitField0_) != 0) {
            total = size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode_);
        }
        size = total;
        if (this.families != null) {
            size = total;
            if (this.families.length > 0) {
                int i = 0;
                do {
                    // size and total trade places each pass: size holds the sum after this element
                    // and total the sum before the next. A null element adds nothing, as writeTo
                    // also skips it.
                    size = total;
                    if (i >= this.families.length) break;
                    FamilyInfo familyInfo = this.families[i];
                    size = total;
                    if (familyInfo != null) {
                        size = total + CodedOutputByteBufferNano.computeMessageSize(2, familyInfo);
                    }
                    ++i;
                    total = size;
                } while (true);
            }
        }
        return size;
    }

    public int getResultCode() {
        return this.resultCode_;
    }

    public boolean hasResultCode() {
        if ((1 & this.bitField0_) != 0) {
            return true;
        }
        return false;
    }

    @Override
    public GetFamiliesResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) break;
            // Tag 8 is field 1 with the varint wire type; a later occurrence overwrites an earlier
            // one.
            if (tag == 8) {
                this.resultCode_ = codedInputByteBufferNano.readInt32();
                this.bitField0_ |= 1;
                continue;
            }
            // Tags other than 8 and 18 are skipped; parseUnknownField returns false on an
            // end-group tag, which ends this message.
            if (tag != 18) {
                if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) continue;
                break;
            }
            // Counts the field-2 records that follow back to back, starting with the one whose tag
            // was just read, then rewinds so they can be read for real. For example, 2 families
            // already held and 3 such records give an array of 5, filled at indexes 2 to 4.
            int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 18);
            int oldLength = this.families == null ? 0 : this.families.length;
            FamilyInfo[] newFamilies = new FamilyInfo[count + oldLength];
            int i = oldLength;
            if (oldLength != 0) {
                System.arraycopy(this.families, 0, newFamilies, 0, oldLength);
                i = oldLength;
            }
            // every element but the last is followed by the next element's tag
            while (i < newFamilies.length - 1) {
                newFamilies[i] = new FamilyInfo();
                codedInputByteBufferNano.readMessage(newFamilies[i]);
                codedInputByteBufferNano.readTag();
                ++i;
            }
            // The last record is read without consuming a tag, which leaves the next tag for the
            // outer loop to dispatch.
            newFamilies[i] = new FamilyInfo();
            codedInputByteBufferNano.readMessage(newFamilies[i]);
            this.families = newFamilies;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        int i;
        if ((1 & this.bitField0_) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.resultCode_);
        }
        if (this.families != null && this.families.length > 0) {
            i = 0;
            do {
                if (i >= this.families.length) break;
                FamilyInfo familyInfo = this.families[i];
                if (familyInfo != null) {
                    codedOutputByteBufferNano.writeMessage(2, familyInfo);
                }
                ++i;
            } while (true);
        }
        // Any superclass output comes after fields 1 and 2, the mirror of
        // super.computeSerializedSize being counted first.
        super.writeTo(codedOutputByteBufferNano);
    }
}
