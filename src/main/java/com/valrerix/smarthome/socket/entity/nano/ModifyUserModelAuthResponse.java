/*
 * Holds a protobuf nano message with one optional int32 code as field 1, present when bit 0x1 of
 * bitField0_ is set. setCode and clearCode always update the value and the bit together. Both
 * serialization methods emit code only when the bit is set, so a code left at 0 and never set is
 * not written. Parsing reads tag 8 into code, skips other tags and stops at the end of input.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyUserModelAuthResponse extends com.google.protobuf.nano.MessageNano {

    public static volatile ModifyUserModelAuthResponse[] emptyArray;
    /**
     * Assigning code_ directly without setCode leaves this bit clear, so the value is neither
     * reported by hasCode nor serialized.
     */
    public int bitField0_;
    public int code_;

    public ModifyUserModelAuthResponse() {
        clear();
    }

    public static ModifyUserModelAuthResponse[] getEmptyArray() {
        if (emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArray == null) {
                    emptyArray = new ModifyUserModelAuthResponse[0];
                }
            }
        }
        return emptyArray;
    }

    public static ModifyUserModelAuthResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyUserModelAuthResponse(), data);
    }

    public static ModifyUserModelAuthResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyUserModelAuthResponse().mergeFrom(input);
    }

    public ModifyUserModelAuthResponse setCode(int value) {
        code_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public ModifyUserModelAuthResponse clearCode() {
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
        // Tag 8 takes one byte plus the varint: code 1 costs 2 bytes and code 200 costs 3. Any
        // negative code costs 11, because negative int32 values are sign-extended to ten varint
        // bytes.
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, code_);
        }
        return size;
    }

    /**
     * @return has_code字段
     */
    public boolean hasCode() {
        // Distinguishes a code missing from the input from one sent as 0; getCode returns 0 in
        // both cases.
        return (bitField0_ & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, code_);
        }
        super.writeTo(output);
    }

    @Override
    public ModifyUserModelAuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag;
            label21:
            do {
                while(true) {
                    tag = input.readTag();
                    switch(tag) {
                        case 0:
                            return this;
                        default:
                            // Jumps to the loop condition, where the unknown field is skipped and
                            // reading resumes, or parsing ends if the skip returns false.
                            continue label21;
                        case 8:
                            // If field 1 appears more than once, each occurrence overwrites the
                            // last, so the final one wins.
                            this.code_ = input.readInt32();
                            this.bitField0_ |= 1;
                    }
                }
            } while(WireFormatNano.parseUnknownField(input, tag));

            return this;
        }
    }

    public ModifyUserModelAuthResponse clear() {
        bitField0_ = 0;
        code_ = 0;
        // -1 makes getCachedSize recompute the size on its next call.
        cachedSize = -1;
        return this;
    }
}
