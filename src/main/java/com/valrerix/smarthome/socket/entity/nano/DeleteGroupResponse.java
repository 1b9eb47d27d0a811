/*
 * Holds a protobuf nano reply with a single status field and converts it to and from the wire
 * format. setStatus stores the value and raises bit 1 of hasBits. writeTo and
 * computeSerializedSize include field 1 only while that bit is set. mergeFrom sets the bit
 * whenever tag 8 arrives, so hasStatus distinguishes a received 0 from no status at all.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteGroupResponse extends MessageNano {
    public static volatile DeleteGroupResponse[] _emptyArray;
    /**
     * Only bit 1 is used, marking status as present.
     */
    public int hasBits;
    public int status;

    public DeleteGroupResponse() {
        clear();
    }

    public static DeleteGroupResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteGroupResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteGroupResponse clear() {
        this.hasBits = 0;
        this.status = 0;
        // Resetting the cached size to -1 makes the next size query recount from the cleared
        // state.
        this.cachedSize = -1;
        return this;
    }

    public DeleteGroupResponse clearStatus() {
        this.status = 0;
        this.hasBits &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // A present status 0 costs 2 bytes (tag plus one varint byte). A negative status costs 11,
        // because int32 negatives are sign-extended to 10 varint bytes.
        return (this.hasBits & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.status) : computeSerializedSize;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public DeleteGroupResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 8 is field 1 as a varint. Tag 0 marks the end of input and leads to the return
            // below.
            switch (readTag) {
                case 0:
                    break;
                case 8:
                    this.status = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    continue;
                default:
                    // Any other field is skipped. A false result, from an end-group tag, stops
                    // reading.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        continue;
                    }
                    break;
            }
            return this;
        }
    }

    public static DeleteGroupResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteGroupResponse(), bArr);
    }

    public static DeleteGroupResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeleteGroupResponse().mergeFrom(codedInputByteBufferNano);
    }

    public DeleteGroupResponse setStatus(int i) {
        this.status = i;
        this.hasBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Status is written only when flagged, matching the size computed above.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.status);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
