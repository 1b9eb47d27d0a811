/*
 * Protocol buffer message with an int32 result code in field 1 and an optional nested GroupInfo in
 * field 2. The setters record result-code presence in hasBits, and writeTo and
 * computeSerializedSize include only present fields. mergeFrom reads fields back by wire tag.
 * parseFrom starts from a new instance, so anything not in the input keeps the defaults set by
 * reset.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGroupDetailResponse extends MessageNano {
    public static volatile GetGroupDetailResponse[] _emptyArray;
    public GroupInfo groupInfo;
    public int hasBits;
    public int resultCode;

    public static GetGroupDetailResponse[] emptyArray() {
        // Double-checked locking: the second null test, made under the library lock, stops two
        // threads that both saw null from creating separate arrays; the field is volatile so the
        // finished array is visible.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new GetGroupDetailResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGroupDetailResponse() {
        reset();
    }

    public GetGroupDetailResponse setResultCode(int value) {
        this.resultCode = value;
        this.hasBits |= 1;
        return this;
    }

    public GetGroupDetailResponse clearResultCode() {
        this.resultCode = 0;
        // -2 is all ones except bit 0, so only the result-code flag is cleared.
        this.hasBits &= -2;
        return this;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public boolean hasResultCode() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        // Group info has no hasBits flag; it counts as present when the reference is non-null, so
        // assigning null drops it from the output.
        if (this.groupInfo != null) {
            output.writeMessage(2, this.groupInfo);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        if (this.groupInfo != null) {
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.groupInfo);
        }
        return size;
    }

    @Override
    public GetGroupDetailResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 8 is field 1 with varint wire type ((1<<3)|0); tag 18 is field 2
            // length-delimited ((2<<3)|2).
            if (tag == 8) {
                this.resultCode = input.readInt32();
                this.hasBits |= 1;
            } else if (tag == 18) {
                // An existing GroupInfo is reused, so several field-2 records in one stream merge
                // into one object instead of replacing each other.
                if (this.groupInfo == null) {
                    this.groupInfo = new GroupInfo();
                }
                input.readMessage(this.groupInfo);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // When the unknown field cannot be skipped, parsing stops and the message is
                // returned as filled so far.
                return this;
            }
        }
    }

    public static GetGroupDetailResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGroupDetailResponse(), data);
    }

    public static GetGroupDetailResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGroupDetailResponse().mergeFrom(input);
    }

    public GetGroupDetailResponse reset() {
        this.hasBits = 0;
        this.resultCode = 0;
        this.groupInfo = null;
        // -1 marks the cached serialized size as not yet computed, so the next size request
        // recomputes it.
        this.cachedSize = -1;
        return this;
    }
}
