/*
 * Holds one optional int32, familyId, as protobuf field 1 and converts it to and from wire bytes
 * through the nano runtime. The setter and mergeFrom record presence in bit 0x1 of bitField0_.
 * writeTo and computeSerializedSize emit the field only when that bit is set. parseFrom merges
 * input into a cleared instance. Here familyId is an int32 sent with tag 8.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteFamilyRequest extends
                                       MessageNano
{
    /**
     * Zero-length array made once by emptyArray() and then shared; volatile for the double-checked
     * locking below.
     */
    public static volatile DeleteFamilyRequest[] _emptyArray;

    public static DeleteFamilyRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Rechecked under the lock so threads that raced past the first check do not each
                // create an array.
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public int familyId_;

    /**
     * Bit 0x1 records whether familyId_ was set or parsed, separately from its value.
     */
    public int bitField0_;

    public DeleteFamilyRequest() {
        clear();
    }

    /**
     * <code>optional int32 familyId = 1;</code>
     */
    public DeleteFamilyRequest setFamilyId(int value) {

        familyId_ = value;
        // Marks the field present, so setFamilyId(0) is still written.
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 familyId = 1;</code>
     */
    public DeleteFamilyRequest clearFamilyId() {
        familyId_ = 0;
        // Resets the value and removes the presence bit, so the field is omitted from output.
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    /**
     * <code>optional int32 familyId = 1;</code>
     */
    public int getFamilyId() {
        return familyId_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, familyId_ = 42 adds 2 bytes (tag byte and one varint byte), and a negative
        // value adds 11 because int32 is sign-extended to a 10-byte varint.
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, familyId_);
        }
        return size;
    }

    /**
     * <code>optional int32 familyId = 1;</code>
     */
    public boolean hasFamilyId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            // Written only when the presence bit is set.
            output.writeInt32(1, familyId_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteFamilyRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 when the input is exhausted.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; a false return ends the merge early with what has
                    // been read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 = (1 << 3) | 0: field 1 as a varint; the last occurrence wins.
                case 8: {

                    familyId_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
            }
        }
    }

    public DeleteFamilyRequest clear() {
        bitField0_ = 0;
        familyId_ = 0;
        // -1 invalidates the cached size so it is recomputed on the next query.
        cachedSize = -1;
        return this;
    }

    public static DeleteFamilyRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array; malformed data raises InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteFamilyRequest(), data);
    }

    public static DeleteFamilyRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // If field 1 is missing from the stream, the result reports hasFamilyId() false and
        // returns 0.
        return new DeleteFamilyRequest().mergeFrom(input);
    }
}
