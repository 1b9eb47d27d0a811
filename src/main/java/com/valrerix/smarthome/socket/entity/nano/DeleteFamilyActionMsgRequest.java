/*
 * Holds one optional int64, msgId, as protobuf field 1 and converts it to and from wire bytes
 * through the protobuf nano runtime. The setter records presence in bit 0x1 of bitField0_, and
 * computeSerializedSize and writeTo emit the field only while that bit is set. mergeFrom reads
 * tags until the input ends, storing field 1 and skipping other tags. The static parseFrom methods
 * run mergeFrom on a new, cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteFamilyActionMsgRequest extends
                                               MessageNano
{
    /**
     * Shared zero-length array that emptyArray() builds once; volatile so a thread that reads it
     * as non-null also sees the finished array.
     */
    public static volatile DeleteFamilyActionMsgRequest[] _emptyArray;

    public static DeleteFamilyActionMsgRequest[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new DeleteFamilyActionMsgRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public long msgId_;

    /**
     * Presence bits: 0x1 means msgId_ was set or parsed, whatever its value.
     */
    public int bitField0_;

    public DeleteFamilyActionMsgRequest() {
        clear();
    }

    /**
     * <code>optional int64 msgId = 1;</code>
     */
    public DeleteFamilyActionMsgRequest setMsgId(long value) {

        msgId_ = value;
        // Marking the field present means even setMsgId(0) is serialized, unlike the zero that
        // clear() leaves.
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int64 msgId = 1;</code>
     */
    public DeleteFamilyActionMsgRequest clearMsgId() {
        msgId_ = 0L;
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
    }

    /**
     * <code>optional int64 msgId = 1;</code>
     */
    public long getMsgId() {
        return msgId_;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Only present fields are counted; for example, msgId_ = 5 adds 2 bytes (tag 8 plus one
        // varint byte), while any negative value needs a 10-byte varint.
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, msgId_);
        }
        return size;
    }

    /**
     * <code>optional int64 msgId = 1;</code>
     */
    public boolean hasMsgId() {
        return (bitField0_ & 0x00000001) != 0;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt64(1, msgId_);
        }
        super.writeTo(output);
    }

    @Override
    public DeleteFamilyActionMsgRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // readTag returns 0 at the end of the input, which case 0 turns into a normal return.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Any other tag is skipped and parsing goes on; a false return ends the merge
                    // with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is (1 << 3) | 0, field 1 with varint wire type; if the tag repeats, the
                // last value wins.
                case 8: {

                    msgId_ = input.readInt64();
                    bitField0_ |= 0x00000001;
                    break;
                }
            }
        }
    }

    public DeleteFamilyActionMsgRequest clear() {
        bitField0_ = 0;
        msgId_ = 0L;
        // -1 marks the runtime's cached size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    /**
     * Parses a whole byte array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static DeleteFamilyActionMsgRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteFamilyActionMsgRequest(), data);
    }

    /**
     * Fields missing from the stream keep the defaults set by clear() in the constructor.
     */
    public static DeleteFamilyActionMsgRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeleteFamilyActionMsgRequest().mergeFrom(input);
    }
}
