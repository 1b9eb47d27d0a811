/*
 * Holds a request made of a repeated int64 list, as protobuf field 1, in protobuf nano format.
 * writeTo emits the values unpacked, with one tag per value, and computeSerializedSize counts them
 * the same way. mergeFrom accepts both the unpacked form (tag 8) and the packed form (tag 10) and
 * appends what it reads to msgIds. Two parses into one instance therefore concatenate.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetFamilyActionMsgRequest
extends MessageNano {
    public static volatile GetFamilyActionMsgRequest[] _emptyArray;
    /**
     * Not null after clear; it starts as the library's shared empty long array.
     */
    public long[] msgIds;

    public GetFamilyActionMsgRequest() {
        this.clear();
    }

    public static GetFamilyActionMsgRequest[] emptyArray() {
        if (_emptyArray == null) {
            Object object = InternalNano.LAZY_INIT_LOCK;
            synchronized (object) {
                if (_emptyArray == null) {
                    _emptyArray = new GetFamilyActionMsgRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static GetFamilyActionMsgRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetFamilyActionMsgRequest(), bytes);
    }

    public static GetFamilyActionMsgRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new GetFamilyActionMsgRequest().mergeFrom(codedInputByteBufferNano);
    }

    public GetFamilyActionMsgRequest clear() {
        // -1 below and this empty array together put the message back to its freshly constructed
        // state.
        this.msgIds = WireFormatNano.EMPTY_LONG_ARRAY;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size;
        int total = size = super.computeSerializedSize();
        if (this.msgIds != null) {
            total = size;
            if (this.msgIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.msgIds.length; ++i) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(this.msgIds[i]);
                }
                // Each value carries a one-byte tag (8), which is why one extra byte is added per
                // element. For example, msgIds {5, 300} give a dataSize of 1 + 2 = 3, and 3 + 2 =
                // 5 bytes in total; a negative id always takes 10 data bytes.
                total = size + dataSize + 1 * this.msgIds.length;
            }
        }
        return total;
    }

    @Override
    public GetFamilyActionMsgRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int oldLength;
            int tag = codedInputByteBufferNano.readTag();
            if (tag == 0) break;
            if (tag != 8) {
                if (tag != 10) {
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, tag)) continue;
                    break;
                }
                // packed encoding: count the values first, then read them
                int limit = codedInputByteBufferNano.readRawVarint32();
                limit = codedInputByteBufferNano.pushLimit(limit);
                int position = codedInputByteBufferNano.getPosition();
                int count = 0;
                // Counting needs a full read because varints vary in width; a 3-byte block holding
                // 5 and 300 yields a count of 2.
                while (codedInputByteBufferNano.getBytesUntilLimit() > 0) {
                    codedInputByteBufferNano.readInt64();
                    ++count;
                }
                // Returning to the block start lets the second pass fill the array with the same
                // values.
                codedInputByteBufferNano.rewindToPosition(position);
                oldLength = this.msgIds == null ? 0 : this.msgIds.length;
                // New values go after any already held from earlier records or earlier blocks.
                long[] newIds = new long[oldLength + count];
                int i = oldLength;
                if (oldLength != 0) {
                    System.arraycopy(this.msgIds, 0, newIds, 0, oldLength);
                    i = oldLength;
                }
                while (i < newIds.length) {
                    newIds[i] = codedInputByteBufferNano.readInt64();
                    ++i;
                }
                this.msgIds = newIds;
                codedInputByteBufferNano.popLimit(limit);
                continue;
            }
            // Unpacked run: counts the consecutive tag-8 values from here and rewinds, so the
            // array is sized once.
            int count = WireFormatNano.getRepeatedFieldArrayLength(codedInputByteBufferNano, 8);
            oldLength = this.msgIds == null ? 0 : this.msgIds.length;
            long[] newIds = new long[count + oldLength];
            int i = oldLength;
            if (oldLength != 0) {
                System.arraycopy(this.msgIds, 0, newIds, 0, oldLength);
                i = oldLength;
            }
            // every value but the last is followed by the next value's tag
            while (i < newIds.length - 1) {
                newIds[i] = codedInputByteBufferNano.readInt64();
                codedInputByteBufferNano.readTag();
                ++i;
            }
            // The final value is read without consuming a tag, so the outer loop reads the one
            // that follows.
            newIds[i] = codedInputByteBufferNano.readInt64();
            this.msgIds = newIds;
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if (this.msgIds != null && this.msgIds.length > 0) {
            for (int i = 0; i < this.msgIds.length; ++i) {
                // Each id is written as its own tag-8 record and never packed, which matches the
                // one byte per element in computeSerializedSize.
                codedOutputByteBufferNano.writeInt64(1, this.msgIds[i]);
            }
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
