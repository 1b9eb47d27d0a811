/*
 * Holds a reply with an int code and a 64-bit id, serialized as protocol buffer fields 1 and 2
 * through the nano runtime. Each field has a presence bit in hasBits0 (1 for code, 2 for id) that
 * the setters and mergeFrom set and the clear methods remove. Only fields that are present are
 * written or counted in the size. getGroupId gives callers the id as an int.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddGroupResponse extends MessageNano {
    public static volatile AddGroupResponse[] _emptyArray;
    public int code;
    /**
     * Bit value 1 tracks code and 2 tracks id.
     */
    public int hasBits0;
    public long id;

    public static AddGroupResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddGroupResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddGroupResponse() {
        clear();
    }

    public AddGroupResponse clear() {
        this.hasBits0 = 0;
        this.code = 0;
        this.id = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasCode() {
        return (this.hasBits0 & 1) != 0;
    }

    public int getCode() {
        return this.code;
    }

    public AddGroupResponse setCode(int code) {
        this.code = code;
        this.hasBits0 |= 1;
        return this;
    }

    public AddGroupResponse clearCode() {
        this.code = 0;
        // -2 clears just the code bit and leaves the id bit alone.
        this.hasBits0 &= -2;
        return this;
    }

    public boolean hasId() {
        return (this.hasBits0 & 2) != 0;
    }

    public long getId() {
        return this.id;
    }

    public AddGroupResponse setId(long id) {
        this.id = id;
        this.hasBits0 |= 2;
        return this;
    }

    public AddGroupResponse clearId() {
        this.id = 0;
        // -3 clears just the id bit and leaves the code bit alone.
        this.hasBits0 &= -3;
        return this;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits0 & 1) != 0) {
            output.writeInt32(1, this.code);
        }
        if ((this.hasBits0 & 2) != 0) {
            output.writeInt64(2, this.id);
        }
        super.writeTo(output);
    }

    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if ((this.hasBits0 & 2) != 0) {
            // Returning here with the id's size added gives the same total as adding it to size
            // and falling through.
            return size + CodedOutputByteBufferNano.computeInt64Size(2, this.id);
        }
        return size;
    }

    public AddGroupResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 marks the end of input; 8 is field 1 varint (code) and 16 is field 2 varint
            // (id).
            if (tag != 0) {
                if (tag == 8) {
                    this.code = input.readInt32();
                    this.hasBits0 |= 1;
                } else if (tag == 16) {
                    this.id = input.readInt64();
                    this.hasBits0 |= 2;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                return this;
            }
        }
    }

    public static AddGroupResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return (AddGroupResponse) MessageNano.mergeFrom(new AddGroupResponse(), data);
    }

    public static AddGroupResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AddGroupResponse().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int getGroupId() {
        // The cast keeps only the low 32 bits of id: an id of 4294967297 (2^32 + 1) yields 1,
        // while an id within int range comes back unchanged. hasId is not checked, so an absent id
        // reads as 0.
        return (int) this.id;
    }

    // ---- end of members the callers use ----
}
