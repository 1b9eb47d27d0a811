/*
 * Holds a response with one optional int32 code and serialises it in the protobuf nano format. Bit
 * 0 of presenceBits is set by setCode or by parsing tag 8, and both writeTo and
 * computeSerializedSize check it. Other tags are skipped during parsing.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddDoorLockUserResponse extends MessageNano {
    /**
     * A lazily created, shared zero-length array of this type.
     */
    public static volatile AddDoorLockUserResponse[] _emptyArray;
    // One bit per optional field, set when the field holds a value
    public int presenceBits;
    public int code;

    public static AddDoorLockUserResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDoorLockUserResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public AddDoorLockUserResponse() {
        this.clear();
    }

    public AddDoorLockUserResponse clear() {
        this.presenceBits = 0;
        this.code = 0;
        // Forces the serialized size to be recomputed after the fields are reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Nothing is emitted for the code unless its presence bit is set, even if the public field
        // holds a nonzero value.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.code);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            // Negative codes need a ten-byte varint, so code -2 adds 11 bytes and code 5 adds 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        return size;
    }

    @Override
    public AddDoorLockUserResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with the varint wire type, and a repeated occurrence overwrites
                // the earlier code.
                case 8:
                    this.code = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                default:
                    // A false result from parseUnknownField stops reading and returns the message
                    // as parsed so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public static AddDoorLockUserResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddDoorLockUserResponse(), data);
    }

    public static AddDoorLockUserResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDoorLockUserResponse()).mergeFrom(input);
    }

    /**
     * Setting 0 still marks the code present, so hasCode() becomes true and the zero is
     * serialised.
     */
    public AddDoorLockUserResponse setCode(int code) {
        this.code = code;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasCode() {
        return (this.presenceBits & 1) != 0;
    }

    public AddDoorLockUserResponse clearCode() {
        this.code = 0;
        // Clears bit 0 only, by AND with its complement -2.
        this.presenceBits &= -2;
        return this;
    }

    public int getCode() {
        return this.code;
    }
}
