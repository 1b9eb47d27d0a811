/*
 * Holds a protobuf nano reply with a status, an error code and a timestamp, plus a gateway id
 * carried as field 901, and converts it to and from the wire format. Status, errorCode and
 * timestamp follow the hasBits scheme: a setter raises a bit, and writeTo and
 * computeSerializedSize emit only flagged fields. The gateway id has no presence bit. It is
 * written and sized only when nonzero, through writeAddedFields and addedFieldsSize, and is read
 * back by mergeAddedField, which mergeFrom tries before its own switch. These three helpers must
 * agree on field 901 for a written message to parse back to the same gatewayId.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeleteGatewayResponse extends MessageNano {
    public static volatile DeleteGatewayResponse[] _emptyArray;
    /**
     * Presence flags: bit 1 for status, bit 2 for errorCode, bit 4 for timestamp. gatewayId has no
     * bit here.
     */
    public int hasBits;
    public int status;
    public int errorCode;
    public long timestamp;

    public DeleteGatewayResponse() {
        clear();
    }

    /**
     * Lazily creates one shared zero-length array under the library lock. The volatile field plus
     * the re-check inside the lock keep racing callers from each making their own.
     */
    public static DeleteGatewayResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeleteGatewayResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeleteGatewayResponse clear() {
        this.hasBits = 0;
        this.status = 0;
        this.errorCode = 0;
        this.timestamp = 0;
        // gatewayId is reset here too, so a cleared message writes no field 901.
        this.gatewayId = 0;
        this.cachedSize = -1;
        return this;
    }

    public DeleteGatewayResponse clearErrorCode() {
        this.errorCode = 0;
        // -3 is ~2, dropping only the errorCode bit. clearStatus uses -2 (~1) and clearTimestamp
        // uses -5 (~4).
        this.hasBits &= -3;
        return this;
    }

    public DeleteGatewayResponse clearStatus() {
        this.status = 0;
        this.hasBits &= -2;
        return this;
    }

    public DeleteGatewayResponse clearTimestamp() {
        this.timestamp = 0;
        this.hasBits &= -5;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int computeInt32Size;
        int computeSerializedSize = super.computeSerializedSize();
        // Field 901 is counted before the flagged fields so the total covers everything writeTo
        // emits. For example, status set to 0 plus gatewayId 7 gives 2 + 3 = 5 bytes, because tag
        // 7208 needs a 2-byte varint.
        computeSerializedSize += addedFieldsSize();
        if ((this.hasBits & 1) != 0) {
            computeInt32Size = computeSerializedSize + CodedOutputByteBufferNano.computeInt32Size(1, this.status);
        } else {
            computeInt32Size = computeSerializedSize;
        }
        if ((this.hasBits & 2) != 0) {
            computeInt32Size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        return (this.hasBits & 4) != 0 ? computeInt32Size + CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp) : computeInt32Size;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public int getStatus() {
        return this.status;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasErrorCode() {
        return (this.hasBits & 2) != 0;
    }

    public boolean hasStatus() {
        return (this.hasBits & 1) != 0;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 4) != 0;
    }

    @Override
    public DeleteGatewayResponse mergeFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        while (true) {
            int readTag = codedInputByteBufferNano.readTag();
            // Tag 7208 must be tried before the switch. Otherwise the default branch would skip it
            // as an unknown field and gatewayId would stay 0.
            if (mergeAddedField(codedInputByteBufferNano, readTag)) {
                continue;
            }
            switch (readTag) {
                // Tag 0 means the input is exhausted, so the message is returned as built so far.
                case 0:
                    break;
                case 8:
                    this.status = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 1;
                    continue;
                case 16:
                    this.errorCode = codedInputByteBufferNano.readInt32();
                    this.hasBits |= 2;
                    continue;
                case 24:
                    this.timestamp = codedInputByteBufferNano.readInt64();
                    this.hasBits |= 4;
                    continue;
                default:
                    // Unrecognised tags are skipped and parsing continues. A false result, from an
                    // end-group tag, ends the merge.
                    if (WireFormatNano.parseUnknownField(codedInputByteBufferNano, readTag)) {
                        continue;
                    }
                    break;
            }
            return this;
        }
    }

    public static DeleteGatewayResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeleteGatewayResponse(), bArr);
    }

    public static DeleteGatewayResponse parseFrom(CodedInputByteBufferNano codedInputByteBufferNano) throws IOException {
        return new DeleteGatewayResponse().mergeFrom(codedInputByteBufferNano);
    }

    public DeleteGatewayResponse setErrorCode(int i) {
        this.errorCode = i;
        this.hasBits |= 2;
        return this;
    }

    public DeleteGatewayResponse setStatus(int i) {
        this.status = i;
        this.hasBits |= 1;
        return this;
    }

    public DeleteGatewayResponse setTimestamp(long j) {
        this.timestamp = j;
        this.hasBits |= 4;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutputByteBufferNano) throws IOException {
        if ((this.hasBits & 1) != 0) {
            codedOutputByteBufferNano.writeInt32(1, this.status);
        }
        if ((this.hasBits & 2) != 0) {
            codedOutputByteBufferNano.writeInt32(2, this.errorCode);
        }
        if ((this.hasBits & 4) != 0) {
            codedOutputByteBufferNano.writeInt64(3, this.timestamp);
        }
        // Field 901 is written after fields 1 to 3 and before the base class's output. Parsers
        // accept fields in any order, so this order only has to produce the byte count that
        // computeSerializedSize reports.
        writeAddedFields(codedOutputByteBufferNano);
        super.writeTo(codedOutputByteBufferNano);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int gatewayId = 0;

    /**
     * Returns 0 both when field 901 was absent and when it was sent as 0, since no presence bit
     * tracks it.
     */
    public int getGatewayId() {
        return this.gatewayId;
    }

    /**
     * A gatewayId of 0 is never written, so a receiver reads it back as 0 either way.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.gatewayId != 0) {
            output.writeInt32(901, this.gatewayId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        // Must use the same nonzero test and field number as writeAddedFields, or the cached size
        // would disagree with the bytes actually written.
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.gatewayId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 shifted left by 3 with wire type 0, the varint tag that writeAddedFields
            // emits. Any other tag returns false so that mergeFrom's switch handles it.
            case 7208:
                this.gatewayId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
