/*
 * Carries an optional int32 resultCode as field 1 and an optional int64 msgId as field 2, and
 * moves them to and from protobuf wire bytes through the nano runtime. Each field has its own
 * presence bit in bitField0_ (0x1 for resultCode, 0x2 for msgId). Setters and mergeFrom set the
 * bit, clear methods drop it, and writeTo and computeSerializedSize test the same bits, so the
 * bytes written and the size computed always match. parseFrom builds a cleared instance and merges
 * the input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteFamilyActionMsgResponse extends
        MessageNano {
    /**
     * Zero-length array built lazily by emptyArray() and shared by every caller; volatile for the
     * double-checked locking below.
     */
    public static volatile DeleteFamilyActionMsgResponse[] _emptyArray;

    public static DeleteFamilyActionMsgResponse[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Rechecked under the shared nano lock so only one array is ever stored.
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyActionMsgResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int resultCode_;

    // optional int64 msgId = 2;
    public long msgId_;

    /**
     * Presence bits: 0x1 for resultCode_, 0x2 for msgId_; a field whose bit is clear is left off
     * the wire even if its value is nonzero.
     */
    public int bitField0_;

    public DeleteFamilyActionMsgResponse() {
        clear();
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public DeleteFamilyActionMsgResponse setResultCode(int value) {

        resultCode_ = value;
        // The bit is set even for 0, so an explicit zero result code is still sent.
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public DeleteFamilyActionMsgResponse clearResultCode() {
        resultCode_ = 0;
        // Clears only bit 0x1; the msgId presence bit 0x2 is untouched.
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    /**
     * <code>optional int64 msgId = 2;</code>
     */
    public DeleteFamilyActionMsgResponse clearMsgId() {
        msgId_ = 0L;
        // Clears only bit 0x2, so a set resultCode stays present.
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
    }

    public DeleteFamilyActionMsgResponse clear() {
        bitField0_ = 0;
        resultCode_ = 0;
        msgId_ = 0L;
        // Resets all presence bits at once and marks the cached size as stale with -1.
        cachedSize = -1;
        return this;
    }

    /**
     * <code>optional int64 msgId = 2;</code>
     */
    public DeleteFamilyActionMsgResponse setMsgId(long value) {
        msgId_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public int getResultCode() {
        return resultCode_;
    }

    @Override
    public DeleteFamilyActionMsgResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 0 means the input has ended; other tags are field number shifted left 3, ORed
            // with wire type.
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // An unrecognised tag is skipped; if the skip reports false, parsing stops and
                    // returns what was read.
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
                // Tag 16 = (2 << 3) | 0: msgId as a varint; a repeated tag overwrites the earlier
                // value.
                case 16: {

                    msgId_ = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }
            }
        }
    }

    /**
     * <code>optional int64 msgId = 2;</code>
     */
    public long getMsgId() {
        return msgId_;
    }

    /**
     * <code>optional int32 resultCode = 1;</code>
     */
    public boolean hasResultCode() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * <code>optional int64 msgId = 2;</code>
     */
    public boolean hasMsgId() {
        return (bitField0_ & 0x00000002) != 0;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields are written in field-number order, each only if its presence bit is set.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, resultCode_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, msgId_);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For example, resultCode_ = 1 and msgId_ = 300 give 2 + 3 = 5 bytes: one tag byte each,
        // plus one and two varint bytes; a negative int32 also takes 10 varint bytes.
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, resultCode_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(2, msgId_);
        }
        return size;
    }

    public static DeleteFamilyActionMsgResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Reads the whole array; malformed input raises InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(new DeleteFamilyActionMsgResponse(), data);
    }

    public static DeleteFamilyActionMsgResponse parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        // Merges into a cleared instance, so absent fields read as 0 and report has...() false.
        return new DeleteFamilyActionMsgResponse().mergeFrom(input);
    }
}
