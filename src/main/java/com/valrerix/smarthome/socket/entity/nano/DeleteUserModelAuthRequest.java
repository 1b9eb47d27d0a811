/*
 * Carries an optional 32-bit auth type (field 1) and an optional model name string (field 2) and
 * converts them to and from the protobuf nano wire format. Setters set a presence bit in bitField,
 * 1 for the auth type and 2 for the name, and only fields with their bit set are counted by
 * computeSerializedSize, written by writeTo or reported by the has methods. Size and write visit
 * fields in the same order, so the counted bytes match. mergeFrom reads tags to end of input,
 * overwriting on repeats, and parseFrom runs it on a fresh instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteUserModelAuthRequest extends MessageNano {
    public static volatile DeleteUserModelAuthRequest[] _emptyArray;
    /**
     * Defaults to 0; hasAuthType separates an unset type from an explicit 0.
     */
    public int authType_;
    /**
     * Bit 1 marks authType_ present, bit 2 marks modelName_ present.
     */
    public int bitField;
    public String modelName_;

    public DeleteUserModelAuthRequest() {
        reset();
    }

    public static DeleteUserModelAuthRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteUserModelAuthRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteUserModelAuthRequest setAuthType(int authType) {
        this.authType_ = authType;
        this.bitField |= 1;
        return this;
    }

    public DeleteUserModelAuthRequest clearAuthType() {
        this.authType_ = 0;
        this.bitField &= -2;
        return this;
    }

    public DeleteUserModelAuthRequest clearModelName() {
        this.modelName_ = "";
        // -3 clears bit 1 only, the model-name presence bit.
        this.bitField &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            // A negative auth type is sign-extended to 10 varint bytes, so with its tag it takes
            // 11; a type of 2 takes 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.authType_);
        }
        if ((this.bitField & 2) != 0) {
            // Example: type 2 and name "ab" give 2 + (1 tag + 1 length + 2 chars) = 6 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.modelName_);
        }
        return size;
    }

    public int getAuthType() {
        return this.authType_;
    }

    public String getModelName() {
        // Returns "" rather than null when no name was set.
        return this.modelName_;
    }

    public boolean hasAuthType() {
        return (this.bitField & 1) != 0;
    }

    public boolean hasModelName() {
        return (this.bitField & 2) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt32(1, this.authType_);
        }
        if ((this.bitField & 2) != 0) {
            output.writeString(2, this.modelName_);
        }
        // Fields go out in number order, the same order computeSerializedSize counts them.
        super.writeTo(output);
    }

    @Override
    public DeleteUserModelAuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 as a varint; tag 18 is field 2 as length-delimited (2 << 3 | 2).
            if (tag == 8) {
                this.authType_ = input.readInt32();
                this.bitField |= 1;
            } else if (tag != 18) {
                // Other tags are skipped and discarded; an end-group tag makes this return false
                // and ends the merge.
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                this.modelName_ = input.readString();
                this.bitField |= 2;
            }
        }
    }

    public DeleteUserModelAuthRequest setModelName(String modelName) {
        if (modelName != null) {
            this.modelName_ = modelName;
            this.bitField |= 2;
            return this;
        }
        // A null name throws NullPointerException, leaving the field and its bit as they were.
        throw null;
    }

    public DeleteUserModelAuthRequest reset() {
        this.bitField = 0;
        this.authType_ = 0;
        this.modelName_ = "";
        // -1 marks the cached size unknown so it is recomputed on next use.
        this.cachedSize = -1;
        return this;
    }

    public static DeleteUserModelAuthRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Throws InvalidProtocolBufferNanoException when the bytes do not form a valid message.
        return MessageNano.mergeFrom(new DeleteUserModelAuthRequest(), data);
    }

    public static DeleteUserModelAuthRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeleteUserModelAuthRequest().mergeFrom(input);
    }
}
