/*
 * Represents a protobuf-nano request with two optional 64-bit fields: requestId_ as field 1 and
 * gatewayId_ as field 2. Each field has a presence bit in hasBits. Setters and mergeFrom set that
 * bit, and clear or the per-field clear methods remove it. computeSerializedSize and writeTo both
 * consult the same bits, so a field that was never set is neither counted nor written. The
 * reported size and the bytes written stay consistent only while both methods check the same
 * conditions. Callers build instances with setters, or they decode them through parseFrom, which
 * delegates to mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestGetGatewayIdRequest extends MessageNano {
    public static volatile com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest[] _emptyArray;
    /**
     * Bit 0x1 marks requestId_ as present and bit 0x2 marks gatewayId_. The getters ignore these
     * bits and return 0 for an absent field.
     */
    public int hasBits;
    public long requestId_;
    public long gatewayId_;

    public static com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public TestGetGatewayIdRequest() {
        clear();
    }

    /**
     * Returns the message to the same state as a new instance: no fields present, both values 0,
     * and the size cache invalidated through -1.
     */
    public TestGetGatewayIdRequest clear() {
        hasBits = 0;
        requestId_ = 0L;
        gatewayId_ = 0L;
        cachedSize = -1;
        return this;
    }

    public TestGetGatewayIdRequest setRequestId(long value) {
        requestId_ = value;
        hasBits |= 0x1;
        return this;
    }


    public TestGetGatewayIdRequest clearRequestId() {
        requestId_ = 0L;
        hasBits &= ~0x1;
        return this;
    }

    public TestGetGatewayIdRequest setGatewayId(long value) {
        gatewayId_ = value;
        hasBits |= 0x2;
        return this;
    }

    public TestGetGatewayIdRequest clearGatewayId() {
        gatewayId_ = 0L;
        hasBits &= ~0x2;
        return this;
    }

    public long getRequestId() {
        return requestId_;
    }


    public long getGatewayId() {
        return gatewayId_;
    }


    public boolean hasRequestId() {
        return (hasBits & 0x1) != 0;
    }


    public boolean hasGatewayId() {
        return (hasBits & 0x2) != 0;
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            // An int64 is sent as a plain varint. For example, requestId_ 1 costs 1 tag byte plus
            // 1 value byte, and any negative value costs 10 value bytes.
            size += CodedOutputByteBufferNano.computeInt64Size(1, requestId_);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, gatewayId_);
        }
        return size;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x1) != 0) {
            output.writeInt64(1, requestId_);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt64(2, gatewayId_);
        }
        // Fields are written in ascending field-number order before the base class gets its turn,
        // which matches the order used in computeSerializedSize.
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Reached for any tag that no case matches. The field is skipped and discarded. A
                // false result, such as for an end-group tag, ends parsing early.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A repeated occurrence
                // overwrites the earlier value, so the last value in the stream wins.
                case 8: {
                    requestId_ = input.readInt64();
                    hasBits |= 0x1;
                    break;
                }
                // Tag 16 is field 2 with varint wire type (2 << 3 | 0). A later occurrence
                // replaces the earlier value and sets bit 0x2.
                case 16: {
                    gatewayId_ = input.readInt64();
                    hasBits |= 0x2;
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Decodes a whole byte array into a new instance. Malformed input raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdRequest().mergeFrom(input);
    }
}
