/*
 * Holds a response with an optional int32 result code (field 1) and an optional nested
 * FamilyRoleInfo (field 2), and encodes and decodes it in the protobuf nano wire format. The
 * code's presence is tracked in hasBits, while the role's is tracked by null.
 * computeSerializedSize and writeTo test the same conditions so the sizes agree. mergeFrom fills
 * the fields from tags until input ends, and parseFrom runs it on a freshly cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyRoleResponse extends MessageNano {
    public static volatile GetFamilyRoleResponse[] _emptyArray;
    /**
     * Only code_ has a presence bit; the presence of role is shown by non-null.
     */
    public int hasBits;
    public int code_;
    /**
     * Null after clear(), so callers must check it before reading the role.
     */
    public FamilyRoleInfo role;

    public GetFamilyRoleResponse() {
        this.clear();
    }

    /**
     * Returns one shared zero-length array, created on first use under the library's lazy-init
     * lock.
     */
    public static GetFamilyRoleResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyRoleResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public GetFamilyRoleResponse setCode(int code) {
        this.code_ = code;
        this.hasBits |= 1;
        return this;
    }

    public GetFamilyRoleResponse clearCode() {
        this.code_ = 0;
        // Clears only bit value 1, so hasCode turns false and code_ reads 0.
        this.hasBits &= -2;
        return this;
    }

    public int getCode() {
        return this.code_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // A code is sized only when set; an explicit 0 still adds 2 bytes.
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code_);
        }

        // A null role is left out of both size and output.
        if (this.role != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.role);
        }

        return size;
    }

    public boolean hasCode() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The code goes first and then the role, in field-number order, matching the sizing.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.code_);
        }

        if (this.role != null) {
            output.writeMessage(2, this.role);
        }

        super.writeTo(output);
    }

    @Override
    public GetFamilyRoleResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 8 is field 1 as a varint; tag 18 is field 2 as a length-delimited message.
                case 8:
                    // A repeated tag 8 overwrites, so the last code wins.
                    this.code_ = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 18:
                    // Reuses an existing role, so a repeated field 2 merges into it and does not
                    // replace it.
                    if (this.role == null) {
                        this.role = new FamilyRoleInfo();
                    }

                    input.readMessage(this.role);
                    break;
                default:
                    // Unknown fields are skipped; a false return stops parsing and returns what
                    // was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public GetFamilyRoleResponse clear() {
        this.hasBits = 0;
        this.code_ = 0;
        // Dropping the role means a later merge starts a new FamilyRoleInfo instead of merging
        // into the old one.
        this.role = null;
        // -1 marks the cached size stale.
        this.cachedSize = -1;
        return this;
    }

    public static GetFamilyRoleResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyRoleResponse(), data);
    }

    public static GetFamilyRoleResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetFamilyRoleResponse()).mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
    }

    private int addedFieldsSize() {
        int size = 0;
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
