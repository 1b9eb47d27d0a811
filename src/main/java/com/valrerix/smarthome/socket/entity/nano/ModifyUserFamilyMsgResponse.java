/*
 * Holds a protobuf nano message with one optional int32 code as field 1, present when bit 0x1 of
 * bitField0_ is set. Serialization writes code when that bit is set, then whatever
 * writeAddedFields emits. Parsing first offers each tag to mergeAddedField and then handles tag 8,
 * skipping any other tag. The three added-field helpers must agree with each other:
 * addedFieldsSize must count exactly what writeAddedFields writes, and mergeAddedField must claim
 * the matching tags.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserFamilyMsgResponse extends com.google.protobuf.nano.MessageNano {

    public static volatile ModifyUserFamilyMsgResponse[] emptyArray;
    public int bitField0_;
    public int code_;

    public ModifyUserFamilyMsgResponse() {
        clear();
    }

    public static ModifyUserFamilyMsgResponse[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ModifyUserFamilyMsgResponse[0];
                }
            }
        }
        return emptyArray;
    }

    public static ModifyUserFamilyMsgResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyUserFamilyMsgResponse(), data);
    }

    public static ModifyUserFamilyMsgResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserFamilyMsgResponse().mergeFrom(input);
    }

    public ModifyUserFamilyMsgResponse setCode(int value) {
        code_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public ModifyUserFamilyMsgResponse clearCode() {
        code_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    public int getCode() {
        return code_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The added fields are counted here because writeTo emits them; a mismatch would leave the
        // reserved buffer too small or too large.
        size += addedFieldsSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code_);
        }
        return size;
    }

    /**
     * @return has_code字段
     */
    public boolean hasCode() {
        return (bitField0_ & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // Output order is code first, then the added fields, then whatever the base class writes.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, code_);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public ModifyUserFamilyMsgResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            // Known tags loop straight back to readTag. The default case jumps with continue
            // label21 to the while condition, which skips the unknown field and then either
            // resumes reading or, on false, returns this.
            label21:
            do {
                while(true) {
                    tag = input.readTag();
            // A tag claimed here bypasses the switch entirely. An added field must therefore not
            // take tag 8, and must leave tag 0 alone so that the end of input still returns.
            if (mergeAddedField(input, tag)) {
                continue;
            }
                    switch(tag) {
                        case 0:
                            return this;
                        default:
                            continue label21;
                        case 8:
                            this.code_ = input.readInt32();
                            this.bitField0_ |= 1;
                    }
                }
            } while(WireFormatNano.parseUnknownField(input, tag));

            return this;
        }
    }

    public ModifyUserFamilyMsgResponse clear() {
        bitField0_ = 0;
        code_ = 0;
        // -1 makes getCachedSize recompute the size on its next call.
        cachedSize = -1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    /** The result code under the name its readers use; the same value as getCode(). */
    public int getResultCode() {
        // No presence check is made, so this returns 0 both when code was absent and when it was
        // sent as 0; hasCode tells the two apart.
        return getCode();
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
    }

    private int addedFieldsSize() {
        int size = 0;
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        // Returning false passes the tag on to the switch in mergeFrom; as written, every tag
        // takes that path.
        switch (tag) {
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
