/*
 * Holds a protobuf nano message with a gateway id, a timestamp and a sequence number, and converts
 * it to and from the wire format. Each setter stores a value and raises one bit in hasBits.
 * writeTo and computeSerializedSize emit only fields whose bit is raised, so a field explicitly
 * set to 0 is still sent while a never-set field is left out. mergeFrom reads tagged fields until
 * the input ends and raises the same bits, so the has methods report what actually arrived. Both
 * parseFrom methods build a fresh instance and merge into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteGatewayRequest extends MessageNano {
    public static volatile DeleteGatewayRequest[] _emptyArray;
    /**
     * Presence flags: bit 1 for gatewayId, bit 2 for timestamp, bit 4 for sequence. The value
     * fields alone cannot tell an explicit 0 from an unset field.
     */
    public int hasBits;
    public int gatewayId;
    public long timestamp;
    public long sequence;

    public DeleteGatewayRequest() {
        clear();
    }

    /**
     * Returns one shared zero-length array, created on the first call under the library's
     * lazy-init lock. The volatile field and the second null check inside the lock mean the array
     * is created once even if several threads arrive here together.
     */
    public static DeleteGatewayRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteGatewayRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteGatewayRequest clear() {
        this.hasBits = 0;
        this.gatewayId = 0;
        this.timestamp = 0;
        this.sequence = 0;
        // A negative cached size marks the stored size as stale, so the next size query recomputes
        // it from the cleared fields.
        this.cachedSize = -1;
        return this;
    }

    public DeleteGatewayRequest clearGatewayId() {
        this.gatewayId = 0;
        // -2 is ~1, so only the gatewayId bit is dropped and the other flags stay. clearTimestamp
        // uses -3 (~2) and clearSequence uses -5 (~4) the same way.
        this.hasBits &= -2;
        return this;
    }

    public DeleteGatewayRequest clearSequence() {
        this.sequence = 0;
        this.hasBits &= -5;
        return this;
    }

    public DeleteGatewayRequest clearTimestamp() {
        this.timestamp = 0;
        this.hasBits &= -3;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeInt32Size;
        // Sums the encoded length of each present field, tag byte included. For example, gatewayId
        // 5 adds 2 bytes, but a negative gatewayId adds 11, because int32 negatives are
        // sign-extended to a 10-byte varint.
        int computeSerializedSize = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            computeInt32Size = computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.gatewayId);
        } else {
            computeInt32Size = computeSerializedSize;
        }
        if ((this.hasBits & 2) != 0) {
            computeInt32Size += CodedOutputByteBufferNano.computeInt64Size(2, this.timestamp);
        }
        return (this.hasBits & 4) != 0 ? computeInt32Size + CodedOutputByteBufferNano.computeInt64Size(3, this.sequence) : computeInt32Size;
    }

    public int getGatewayId() {
        return this.gatewayId;
    }

    public long getSequence() {
        return this.sequence;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasGatewayId() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasSequence() {
        return (this.hasBits & 4) != 0;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 2) != 0;
    }

    @Override
    public DeleteGatewayRequest mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        // Reads one tag per pass. A tag is the field number shifted left by 3 with wire type 0
        // (varint), so 8, 16 and 24 are fields 1, 2 and 3. If a field appears twice, the last
        // value wins.
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            switch (readTag) {
                // readTag returns 0 at the end of input, which ends the loop and returns this
                // message.
                case 0:
                    break;
                case 8:
                    this.gatewayId = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    continue;
                case 16:
                    this.timestamp = codedInputByteBufferNano.readInt64();
                    this.hasBits |= 2;
                    continue;
                case 24:
                    this.sequence = codedInputByteBufferNano.readInt64();
                    this.hasBits |= 4;
                    continue;
                default:
                    // Skips fields with any other tag, so extra fields from the sender do not
                    // break parsing. A false result (an end-group tag) stops parsing at this
                    // point.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        continue;
                    }
                    break;
            }
            return this;
        }
    }

    /**
     * Merges into a new instance, so absent fields keep their cleared defaults. Malformed bytes
     * raise InvalidProtocolBufferNanoException.
     */
    public static DeleteGatewayRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteGatewayRequest(), bArr);
    }

    public static DeleteGatewayRequest parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeleteGatewayRequest().mergeFrom(codedInputByteBufferNano);
    }

    public DeleteGatewayRequest setGatewayId(int i) {
        this.gatewayId = i;
        this.hasBits |= 1;
        return this;
    }

    public DeleteGatewayRequest setSequence(long j) {
        this.sequence = j;
        this.hasBits |= 4;
        return this;
    }

    public DeleteGatewayRequest setTimestamp(long j) {
        this.timestamp = j;
        this.hasBits |= 2;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        // Fields are written in field-number order, each only when its presence bit is set, which
        // matches what computeSerializedSize counted.
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.gatewayId);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt64(2, this.timestamp);
        }
        if ((this.hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeInt64(3, this.sequence);
        }
        super.writeTo(codedOutputByteBufferNano);
    }
}
