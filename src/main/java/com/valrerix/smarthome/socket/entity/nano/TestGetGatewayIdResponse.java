/*
 * Models a protobuf-nano reply that pairs an optional int32 resultCode_ (field 1) with an optional
 * int64 gatewayId_ (field 2). hasBits records which fields are present: 0x1 for the result code
 * and 0x2 for the gateway id. Setters and mergeFrom turn these bits on, and the clear methods turn
 * them off. computeSerializedSize and writeTo read the bits to decide what to count and emit. An
 * unset field therefore never reaches the wire, even when its stored value is nonzero after a
 * direct field assignment.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TestGetGatewayIdResponse extends MessageNano {
    public static volatile com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse[] _emptyArray;
    /**
     * The bits are independent, so a reply can carry a result code without a gateway id, and
     * hasGatewayId distinguishes that case from a gateway id of 0.
     */
    public int hasBits;
    public int resultCode_;
    public long gatewayId_;

    public static com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public TestGetGatewayIdResponse() {
        clear();
    }

    /**
     * Resets every value and presence bit. Setting cachedSize to -1 forces the next size query to
     * recompute.
     */
    public TestGetGatewayIdResponse clear() {
        hasBits = 0;
        resultCode_ = 0;
        gatewayId_ = 0L;
        cachedSize = -1;
        return this;
    }

    /**
     * Stores the code and sets bit 0x1 so that writeTo includes field 1. Chaining works because
     * the same instance is returned.
     */
    public TestGetGatewayIdResponse setResultCode(int value) {
        resultCode_ = value;
        hasBits |= 0x1;
        return this;
    }


    public TestGetGatewayIdResponse clearResultCode() {
        resultCode_ = 0;
        hasBits &= ~0x1;
        return this;
    }

    public TestGetGatewayIdResponse setGatewayId(long value) {
        gatewayId_ = value;
        hasBits |= 0x2;
        return this;
    }

    public TestGetGatewayIdResponse clearGatewayId() {
        gatewayId_ = 0L;
        hasBits &= ~0x2;
        return this;
    }

    public int getResultCode() {
        return resultCode_;
    }


    public long getGatewayId() {
        return gatewayId_;
    }


    public boolean hasResultCode() {
        return (hasBits & 0x1) != 0;
    }


    public boolean hasGatewayId() {
        return (hasBits & 0x2) != 0;
    }


    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits & 0x1) != 0) {
            // resultCode_ is encoded as int32. For example, 0 costs 1 tag byte plus 1 value byte,
            // while -1 costs 1 tag byte plus 10 value bytes because negative int32 values are
            // sign-extended.
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode_);
        }
        if ((hasBits & 0x2) != 0) {
            // gatewayId_ uses int64 encoding. For example, 200 needs 2 varint bytes plus the
            // 1-byte tag.
            size += CodedOutputByteBufferNano.computeInt64Size(2, gatewayId_);
        }
        return size;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, resultCode_);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt64(2, gatewayId_);
        }
        // The base class writes after the declared fields, in step with the base size added first
        // in computeSerializedSize.
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Any tag without a matching case lands here, regardless of its position in the
                // switch. Its data is skipped, and parsing returns early only when the library
                // declines to skip it.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 means field 1 as a varint. readInt32 reads the full varint and truncates
                // it to 32 bits.
                case 8: {
                    resultCode_ = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                // Tag 16 means field 2 as a varint. Repeated occurrences overwrite, so the last
                // one wins.
                case 16: {
                    gatewayId_ = input.readInt64();
                    hasBits |= 0x2;
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Wraps the array in a coded input and merges it into a new, empty reply.
        return MessageNano.mergeFrom(new com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new com.valrerix.smarthome.socket.entity.nano.TestGetGatewayIdResponse().mergeFrom(input);
    }
}
