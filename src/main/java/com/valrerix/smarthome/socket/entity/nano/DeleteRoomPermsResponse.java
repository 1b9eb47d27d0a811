/*
 * Holds a protobuf nano reply carrying one status field and converts it to and from the wire
 * format. Presence is kept in bit 1 of hasBits. setStatus raises the bit and clearStatus or clear
 * drops it. Serialization writes field 1 only while the bit is set, and mergeFrom sets it whenever
 * tag 8 arrives, so hasStatus tells a received 0 from a missing status.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteRoomPermsResponse extends MessageNano {
    public static volatile DeleteRoomPermsResponse[] _emptyArray;
    /**
     * Bit 1 records whether status was set or received.
     */
    public int hasBits;
    public int status;

    public DeleteRoomPermsResponse() {
        clear();
    }

    public static DeleteRoomPermsResponse[] emptyArray() {
        if (_emptyArray == null) {
            // Double-checked lazy creation of the single shared empty array, guarded by the
            // library's lock and the volatile field.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteRoomPermsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteRoomPermsResponse clear() {
        this.hasBits = 0;
        this.status = 0;
        this.cachedSize = -1;
        return this;
    }

    public DeleteRoomPermsResponse clearStatus() {
        this.status = 0;
        // -2 is ~1, clearing the only flag this message uses.
        this.hasBits &= -2;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeSerializedSize = super.computeSerializedSize();
        // For example, status 3 costs 2 bytes (one tag byte, one value byte). With the flag unset,
        // only the base class's share is returned.
        return (this.hasBits & 1) != 0 ? computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.status) : computeSerializedSize;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    @Override
    public DeleteRoomPermsResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 8 is field 1 as a varint. Tag 0 signals the end of input and returns the
            // message.
            switch (readTag) {
                case 0:
                    break;
                case 8:
                    this.status = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    continue;
                default:
                    // Other fields are skipped. A false return, from an end-group tag, ends the
                    // merge early.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        continue;
                    }
                    break;
            }
            return this;
        }
    }

    public static DeleteRoomPermsResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteRoomPermsResponse(), bArr);
    }

    public static DeleteRoomPermsResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeleteRoomPermsResponse().mergeFrom(codedInputByteBufferNano);
    }

    public DeleteRoomPermsResponse setStatus(int i) {
        this.status = i;
        this.hasBits |= 1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Writes status only when flagged, keeping the output consistent with
        // computeSerializedSize.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.status);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
