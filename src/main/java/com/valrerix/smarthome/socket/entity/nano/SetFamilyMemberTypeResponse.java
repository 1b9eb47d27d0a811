/*
 * Holds a reply message with up to four optional integer fields. Each field has one bit in
 * presenceBits, so a field that was never set can be told apart from one set to zero. Setters
 * raise the bit, and the clear methods drop it and zero the value. writeTo, computeSerializedSize
 * and mergeFrom read or raise the same bits, so a write followed by a parse keeps track of which
 * fields were present.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyMemberTypeResponse extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray caller; it is volatile so the double-checked
     * lock there makes the finished array visible to other threads.
     */
    public static volatile SetFamilyMemberTypeResponse[] cachedArray;
    public int errorCode;
    public int memberType;
    /**
     * Bit 1 is resultCode (field 1), bit 2 errorCode (field 2), bit 4 timestamp (field 3) and bit
     * 8 memberType (field 4). The bits follow field numbers, not the order of the accessors below.
     */
    public int presenceBits;
    public int resultCode;
    public long timestamp;

    public static SetFamilyMemberTypeResponse[] emptyArray() {
        // Checked once without the lock and again inside it, so concurrent first callers still end
        // up with a single array.
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new SetFamilyMemberTypeResponse[0];
                }
            }
        }
        return cachedArray;
    }

    public SetFamilyMemberTypeResponse() {
        clear();
    }

    public boolean hasResultCode() {
        return (this.presenceBits & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public SetFamilyMemberTypeResponse setResultCode(int value) {
        this.resultCode = value;
        this.presenceBits |= 1;
        return this;
    }

    public SetFamilyMemberTypeResponse clearResultCode() {
        this.resultCode = 0;
        // In two's complement, -2 has every bit set except bit 1, so this drops only the
        // resultCode bit; -3, -9 and -5 below do the same for bits 2, 8 and 4.
        this.presenceBits &= -2;
        return this;
    }

    public boolean hasErrorCode() {
        return (this.presenceBits & 2) != 0;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public SetFamilyMemberTypeResponse setErrorCode(int value) {
        this.errorCode = value;
        this.presenceBits |= 2;
        return this;
    }

    public SetFamilyMemberTypeResponse clearErrorCode() {
        this.errorCode = 0;
        this.presenceBits &= -3;
        return this;
    }

    public boolean hasMemberType() {
        return (this.presenceBits & 8) != 0;
    }

    public int getMemberType() {
        return this.memberType;
    }

    public SetFamilyMemberTypeResponse setMemberType(int value) {
        this.memberType = value;
        this.presenceBits |= 8;
        return this;
    }

    public SetFamilyMemberTypeResponse clearMemberType() {
        this.memberType = 0;
        this.presenceBits &= -9;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.presenceBits & 4) != 0;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public SetFamilyMemberTypeResponse setTimestamp(long value) {
        this.timestamp = value;
        this.presenceBits |= 4;
        return this;
    }

    public SetFamilyMemberTypeResponse clearTimestamp() {
        this.timestamp = 0;
        this.presenceBits &= -5;
        return this;
    }

    public SetFamilyMemberTypeResponse clear() {
        this.presenceBits = 0;
        this.resultCode = 0;
        this.errorCode = 0;
        this.timestamp = 0;
        this.memberType = 0;
        // -1 marks the cached serialized size as not computed, so the next size request recomputes
        // it after the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field whose bit is down is skipped entirely, so a field set to 0 is written but a
        // cleared one is not. Output goes in field-number order, 1 to 4.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.errorCode);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt64(3, this.timestamp);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.memberType);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
        }
        if ((this.presenceBits & 8) != 0) {
            // Returning here gives the same total as adding the size and falling through.
            return size + CodedOutputByteBufferNano.computeInt32Size(4, this.memberType);
        }
        return size;
    }

    @Override
    public SetFamilyMemberTypeResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // readTag yields 0 at the end of the input, which ends the merge. Values already in
            // this object that the input does not mention are kept.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // A tag is the field number shifted left three bits plus the wire type, so 8, 16, 24
            // and 32 are fields 1 to 4 sent as varints. For example, tag 24 is 3 << 3 with wire
            // type 0, the int64 timestamp.
            if (tag != 8) {
                if (tag != 16) {
                    if (tag != 24) {
                        if (tag != 32) {
                            // Any other tag is skipped by the library; a false return stops
                            // parsing at that point and keeps what was read so far.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                        } else {
                            this.memberType = input.readInt32();
                            this.presenceBits |= 8;
                        }
                    } else {
                        this.timestamp = input.readInt64();
                        this.presenceBits |= 4;
                    }
                } else {
                    this.errorCode = input.readInt32();
                    this.presenceBits |= 2;
                }
            } else {
                this.resultCode = input.readInt32();
                this.presenceBits |= 1;
            }
        }
    }

    /**
     * Fills a new instance from the whole byte array; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static SetFamilyMemberTypeResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyMemberTypeResponse(), data);
    }

    public static SetFamilyMemberTypeResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetFamilyMemberTypeResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
