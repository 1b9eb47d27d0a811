/*
 * Protocol buffer reply holding an int32 result code (field 1) and an optional nested GroupInfo
 * (field 2). Bit 0 of hasBits records whether the result code was set. The group info counts as
 * present whenever its reference is non-null. writeTo and computeSerializedSize emit fields in
 * field-number order, and mergeFrom decodes them by tag into a fresh or existing instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GetGroupResponse extends MessageNano {
    public static volatile GetGroupResponse[] _emptyArray;
    public GroupInfo groupInfo;
    public int hasBits;
    public int resultCode;

    public static GetGroupResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The lock is entered only while the shared array is still null, and the recheck
                // inside it makes exactly one zero-length array get stored.
                if (_emptyArray == null) {
                    _emptyArray = new GetGroupResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public GetGroupResponse() {
        reset();
    }

    public GetGroupResponse setResultCode(int value) {
        this.resultCode = value;
        this.hasBits |= 1;
        return this;
    }

    public GetGroupResponse clearResultCode() {
        this.resultCode = 0;
        // Clears bit 0 only; the value is also reset to 0 so getResultCode reports the default.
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
        // A null group info is skipped, so a message with only a result code serializes just field
        // 1.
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
            // The nested size includes the tag and length prefix, so this sum matches the bytes
            // writeTo produces.
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.groupInfo);
        }
        return size;
    }

    @Override
    public GetGroupResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                this.resultCode = input.readInt32();
                this.hasBits |= 1;
            } else if (tag == 18) {
                // Reusing an existing GroupInfo makes later field-2 records merge into it rather
                // than discard earlier contents.
                if (this.groupInfo == null) {
                    this.groupInfo = new GroupInfo();
                }
                input.readMessage(this.groupInfo);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                // A false result from skipping the unknown field ends the loop with what has been
                // read so far.
                return this;
            }
        }
    }

    public static GetGroupResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetGroupResponse(), data);
    }

    public static GetGroupResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetGroupResponse().mergeFrom(input);
    }

    public GetGroupResponse reset() {
        this.hasBits = 0;
        this.resultCode = 0;
        // Dropping the nested message means a reset instance writes no field 2.
        this.groupInfo = null;
        this.cachedSize = -1;
        return this;
    }
}
