/*
 * Holds a reply with a single optional integer result code, whose presence is bit 1 of
 * presenceBits. setResultCode raises the bit and clearResultCode drops it. writeTo and
 * computeSerializedSize include field 1 only while the bit is set. mergeFrom takes the value and
 * the bit from tag 8 and skips any other field.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class SetFamilyRoleUserRightsResponse extends MessageNano {
    public static volatile SetFamilyRoleUserRightsResponse[] cachedArray;
    public int presenceBits;
    public int resultCode;

    public static SetFamilyRoleUserRightsResponse[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new SetFamilyRoleUserRightsResponse[0];
                }
            }
        }
        return cachedArray;
    }

    public SetFamilyRoleUserRightsResponse() {
        clear();
    }

    public boolean hasResultCode() {
        return (this.presenceBits & 1) != 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public SetFamilyRoleUserRightsResponse setResultCode(int value) {
        this.resultCode = value;
        this.presenceBits |= 1;
        return this;
    }

    public SetFamilyRoleUserRightsResponse clearResultCode() {
        this.resultCode = 0;
        this.presenceBits &= -2;
        return this;
    }

    public SetFamilyRoleUserRightsResponse clear() {
        this.presenceBits = 0;
        this.resultCode = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // With the bit down the message adds nothing of its own, so an unset code serializes to
        // the base size alone. A code set to 0 still costs two bytes, one for the tag and one for
        // the varint.
        return (this.presenceBits & 1) != 0 ? size + CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode) : size;
    }

    @Override
    public SetFamilyRoleUserRightsResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint. If field 1 appears more than once, each read
            // overwrites the last, so the final value wins.
            if (tag != 8) {
                // Unknown fields are skipped by the library; a false return ends parsing with what
                // was read so far.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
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
    public static SetFamilyRoleUserRightsResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetFamilyRoleUserRightsResponse(), data);
    }

    public static SetFamilyRoleUserRightsResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetFamilyRoleUserRightsResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
