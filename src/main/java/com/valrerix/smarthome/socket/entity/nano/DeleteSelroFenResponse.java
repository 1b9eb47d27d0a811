/*
 * Carries an optional int32 resultCode (field 1) and an optional string errorMessage (field 2),
 * and converts them to and from protobuf wire bytes through the nano runtime. Presence bits in
 * bitField0_ (0x1 and 0x2) are set by the setters and mergeFrom and removed by the clear methods.
 * writeTo and computeSerializedSize test those same bits, so output bytes and computed size agree.
 * parseFrom merges input into a cleared instance whose string starts non-null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteSelroFenResponse extends MessageNano
{
    /**
     * Zero-length array that emptyArray() builds once and then reuses; volatile for the
     * double-checked locking.
     */
    public static volatile DeleteSelroFenResponse[] _emptyArray;

    public static DeleteSelroFenResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the shared lock so only one thread creates the array.
                if (_emptyArray == null) {
                    _emptyArray = new DeleteSelroFenResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    // optional int32 resultCode = 1;
    public int resultCode_;

    // optional string errorMessage = 2;
    public String errorMessage_;

    /**
     * Presence bits: 0x1 resultCode_, 0x2 errorMessage_; each field is emitted only while its bit
     * is set.
     */
    public int bitField0_;

    public DeleteSelroFenResponse() {
        clear();
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public DeleteSelroFenResponse setResultCode(int value) {

        // Setting the bit first and then the value; both are set before the method returns.
        bitField0_ |= 0x00000001;
        resultCode_ = value;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public DeleteSelroFenResponse clearResultCode() {
        resultCode_ = 0;
        // Clears only bit 0x1, so errorMessage keeps its presence.
        bitField0_ &= ~0x00000001;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, resultCode_ = 2 with errorMessage_ = "bad" gives 2 + 5 = 7 bytes: the int32
        // takes a tag byte and a varint byte, and the string takes a tag byte, a length byte and 3
        // UTF-8 bytes.
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, resultCode_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeStringSize(2, errorMessage_);
        }
        return size;
    }

    /**
     * <code>optional string errorMessage = 2;</code>
     */
    public DeleteSelroFenResponse clearErrorMessage() {
        errorMessage_ = "";
        // Resets to a non-null empty string and drops bit 0x2, so the message is omitted on write.
        bitField0_ &= ~0x00000002;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public int getResultCode() {
        return resultCode_;
    }

    /**
     * <code>optional string errorMessage = 2;</code>
     */
    public String getErrorMessage() {
        return errorMessage_;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public boolean hasResultCode() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * <code>optional string errorMessage = 2;</code>
     */
    public boolean hasErrorMessage() {
        return (bitField0_ & 0x00000002) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields are written in field-number order, each gated by its own presence bit.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, resultCode_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeString(2, errorMessage_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteSelroFenResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is used up.
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped; if the skip returns false, parsing stops and keeps
                    // what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 = (1 << 3) | 0: resultCode as a varint.
                case 8: {
                    resultCode_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tag 18 = (2 << 3) | 2: errorMessage as a length-delimited string; a repeat
                // overwrites the earlier value.
                case 18: {
                    errorMessage_ = input.readString();
                    bitField0_ |= 0x00000002;
                    break;
                }
            }
        }
    }

    /**
     * <code>optional string errorMessage = 2;</code>
     */
    public DeleteSelroFenResponse setErrorMessage(String value) {

        // A null argument makes `throw null` raise a NullPointerException, leaving the field and
        // bit unchanged.
        if (value == null)
            throw null;
        bitField0_ |= 0x00000002;
        errorMessage_ = value;
        return this;
    }

    public DeleteSelroFenResponse clear() {
        bitField0_ = 0;
        resultCode_ = 0;
        // The string default is "" rather than null, so getErrorMessage() returns a non-null value
        // after a reset.
        errorMessage_ = "";
        cachedSize = -1;
        return this;
    }

    public static DeleteSelroFenResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses a whole byte array; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new DeleteSelroFenResponse(), data);
    }

    public static DeleteSelroFenResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Fields absent from the stream keep clear()'s defaults with their presence bits off.
        return new DeleteSelroFenResponse().mergeFrom(input);
    }
}
