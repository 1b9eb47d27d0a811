/*
 * Protocol-buffer nano message with two optional int32 fields, status as field 1 and errorCode as
 * field 2, whose presence is tracked in hasBits, plus an int32 familyId carried as field 901 that
 * has no presence bit and counts as set whenever it is nonzero. Size computation and merging
 * handle field 901 first through the private helpers, while writeTo emits fields 1 and 2 before
 * field 901. The three helper paths must therefore agree on the same condition and tag. Setters
 * and clear methods return this so calls can be chained.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 删除家庭响应
 */
public final class DeleteFamilyResponse extends
        MessageNano {
    /**
     * Shared zero-length array created lazily by emptyArray; volatile so the unlocked first read
     * in the double-checked pattern sees a fully published array.
     */
    public static volatile DeleteFamilyResponse[] _emptyArray;
    public int status;
    /**
     * 错误码
     */
    public int errorCode;
    /**
     * Presence bits: 1 marks status and 2 marks errorCode; only fields whose bit is set are sized
     * and written, so a value set to 0 through a setter is still sent.
     */
    public int hasBits;

    public DeleteFamilyResponse() {
        // Clears both presence bits and the size cache; familyId gets its 0 from its own field
        // initializer, which runs before this body.
        reset();
    }

    /**
     * After the first call this returns the same array every time; the second null check inside
     * the lock stops two threads that both saw null from each storing one.
     */
    public static DeleteFamilyResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeleteFamilyResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Reads the whole byte array into a fresh instance; malformed input surfaces as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteFamilyResponse(), data);
    }

    public static DeleteFamilyResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteFamilyResponse().mergeFrom(input);
    }

    public DeleteFamilyResponse setStatus(int value) {
        status = value;
        hasBits |= 1;
        return this;
    }

    public DeleteFamilyResponse clearStatus() {
        status = 0;
        hasBits = (hasBits & ~1);
        return this;
    }

    public DeleteFamilyResponse clearErrorCode() {
        errorCode = 0;
        hasBits = (hasBits & ~2);
        return this;
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Field 901 is counted first: for example familyId 5 adds 3 bytes, because tag 7208 needs
        // two varint bytes and the value needs one.
        size += addedFieldsSize();
        if ((hasBits & 1) != 0) {
            // Tag 8 fits in one byte, so status 1 adds 2 bytes; a negative int32 is sign-extended
            // and takes ten value bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }
        if ((hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
        }
        return size;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean hasStatus() {
        return (hasBits & 1) != 0;
    }

    public boolean hasErrorCode() {
        return (hasBits & 2) != 0;
    }

    /**
     * The bytes written here must total what computeSerializedSize returned, which is why both
     * test the same three conditions.
     */
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 1) != 0) {
            output.writeInt32(1, status);
        }
        if ((hasBits & 2) != 0) {
            output.writeInt32(2, errorCode);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    public DeleteFamilyResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Field 901 is checked before end of input; tag 0 is not one of its cases, so it falls
            // through to the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); tag 16 below is field 2 in the
            // same way.
            if (tag == 8) {
                int value = input.readInt32();
                status = value;
                hasBits |= 1;
            } else if (tag == 16) {
                int value = input.readInt32();
                errorCode = value;
                hasBits |= 2;
            } else {
                // Other tags are skipped; a false result, given for an end-group tag, stops the
                // merge and keeps what was read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    public DeleteFamilyResponse reset() {
        hasBits = 0;
        status = 0;
        errorCode = 0;
        // -1 marks the cached size stale so the next size query recomputes it; familyId is not
        // touched here.
        cachedSize = -1;
        return this;
    }

    public DeleteFamilyResponse setErrorCode(int value) {
        errorCode = value;
        hasBits |= 2;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int familyId = 0;

    public int getFamilyId() {
        return this.familyId;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // familyId has no presence bit: zero is never written, so a received 0 and an absent field
        // look the same to a reader.
        if (this.familyId != 0) {
            output.writeInt32(901, this.familyId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.familyId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is field 901 with varint wire type: 901 × 8 + 0.
            case 7208:
                this.familyId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
