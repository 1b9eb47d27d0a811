/*
 * Holds a response with an optional int32 result code (field 1) and a repeated nested
 * FamilyMemberInfo list (field 2), and encodes and decodes it in the protobuf nano wire format.
 * The code setter and clearer keep bit 1 of hasBits in step with code_, and a code is sized and
 * written only when that bit is set. computeSerializedSize and writeTo skip null list entries
 * under the same tests, so their byte counts agree. mergeFrom appends parsed members after any
 * already held, and parseFrom starts it from a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyMembersResponse extends MessageNano {
    public static volatile GetFamilyMembersResponse[] _emptyArray;
    /**
     * Only bit value 1 is used, marking code_ as set; members carries no bit.
     */
    public int hasBits;
    public int code_;
    /**
     * clear() sets this to the shared empty array, so it is not null after construction.
     */
    public FamilyMemberInfo[] members;

    public GetFamilyMembersResponse() {
        this.clear();
    }

    public static GetFamilyMembersResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyMembersResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public GetFamilyMembersResponse setCode(int code) {
        this.code_ = code;
        this.hasBits |= 1;
        return this;
    }

    public GetFamilyMembersResponse clearCode() {
        this.code_ = 0;
        // Mask -2 clears bit value 1, which makes hasCode false and leaves any other bits as they
        // are.
        this.hasBits &= -2;
        return this;
    }

    public int getCode() {
        return this.code_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // An unset code adds nothing, while a code explicitly set to 0 still costs 2 bytes: one
        // for tag 8 and one for the value.
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code_);
        }

        int i;
        if (this.members != null && this.members.length > 0) {
            for (i = 0; i < this.members.length; ++i) {
                FamilyMemberInfo element = this.members[i];
                if (element != null) {
                    // Each member costs its tag byte, a varint length and its body, so a member
                    // whose body is 5 bytes adds 7.
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        return size;
    }

    public boolean hasCode() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The code goes first, then members in array order, matching the order used for sizing.
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.code_);
        }

        if (this.members != null && this.members.length > 0) {
            for (int i = 0; i < this.members.length; ++i) {
                FamilyMemberInfo element = this.members[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }

        super.writeTo(output);
    }

    @Override
    public GetFamilyMembersResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }

            switch (tag) {
                // Tag 8 is field 1 as a varint; tag 18 is field 2 as a length-delimited message
                // (2<<3|2).
                case 8:
                    this.code_ = input.readInt32();
                    this.hasBits |= 1;
                    break;
                case 18:
                    // Counts the run of consecutive tag-18 entries so the array is resized once
                    // per run.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.members == null ? 0 : this.members.length;
                    int newSize = arrayLength + i;
                    FamilyMemberInfo[] newArray = new FamilyMemberInfo[newSize];
                    if (i != 0) {
                        System.arraycopy(this.members, 0, newArray, 0, i);
                    }

                    // Each entry but the last reads the following tag 18 so the next readMessage
                    // starts on its body; the final entry leaves the next tag to the outer loop.
                    while (i < newSize - 1) {
                        newArray[i] = new FamilyMemberInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }

                    newArray[i] = new FamilyMemberInfo();
                    input.readMessage(newArray[i]);
                    // Old entries stay at the front, so a second run or a second mergeFrom call
                    // extends the list instead of replacing it.
                    this.members = newArray;
                    break;
                default:
                    // Unrecognised fields are skipped; a false return stops parsing early and
                    // returns the partly filled message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    public GetFamilyMembersResponse clear() {
        this.hasBits = 0;
        this.code_ = 0;
        this.members = FamilyMemberInfo.emptyArray();
        // cachedSize -1 marks any stored size as stale so it is recomputed.
        this.cachedSize = -1;
        return this;
    }

    public static GetFamilyMembersResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyMembersResponse(), data);
    }

    public static GetFamilyMembersResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new GetFamilyMembersResponse()).mergeFrom(input);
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
