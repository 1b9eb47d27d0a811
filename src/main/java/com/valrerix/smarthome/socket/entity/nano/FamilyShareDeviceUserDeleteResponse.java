/*
 * Holds a protobuf-nano reply with one optional int32 field, a result code in field 1 whose
 * presence is bit 0x1 of _hasBits, and converts it to and from the wire format. writeTo and
 * computeSerializedSize include field 1 only when that bit is set, and mergeFrom sets the bit when
 * it reads tag 8, so a parsed reply reports hasFieldOne() exactly when the code was on the wire.
 * getCode() returns that value.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class FamilyShareDeviceUserDeleteResponse extends MessageNano{

    public static volatile FamilyShareDeviceUserDeleteResponse[] _emptyArray;

    public int _hasBits;

    public int fieldOne;

    /**
     * Double-checked lazy init of a shared zero-length array under the library's common lock;
     * volatile makes it visible to other threads.
     */
    public static FamilyShareDeviceUserDeleteResponse[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new FamilyShareDeviceUserDeleteResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public FamilyShareDeviceUserDeleteResponse setFieldOne(int value) {
        fieldOne = value;
        // setFieldOne(0) still sends field 1, because the bit, not the value, controls writing.
        _hasBits |= 0x00000001;
        return this;
    }

    public FamilyShareDeviceUserDeleteResponse clearFieldOne() {
        fieldOne = 0;
        _hasBits &= ~0x00000001;
        return this;
    }

    public int getFieldOne() {
        return this.fieldOne;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((_hasBits & 0x00000001) != 0) {
            // A code of 0 with the bit set costs 2 bytes, tag 8 plus a zero byte; a negative code
            // takes 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.fieldOne);
        }
        return size;
    }

    public boolean hasFieldOne() {
        return (this._hasBits & 0x00000001) != 0;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this._hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.fieldOne);
        }
        super.writeTo(output);
    }

    @Override
    public FamilyShareDeviceUserDeleteResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {

        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input, which ends the merge.
                case 0: return this;
                case 8: {
                    // If tag 8 appears more than once, the last value read wins.
                    this.fieldOne = input.readInt32();
                    this._hasBits |= 0x00000001;
                    continue;
                }
                default: {
                    // Skips unknown fields; parseUnknownField returns false only on an end-group
                    // tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
        }
    }

    public FamilyShareDeviceUserDeleteResponse() {
        super();
        clear();
    }


    public FamilyShareDeviceUserDeleteResponse clear() {
        this.fieldOne = 0;
        this._hasBits &= ~0x00000001;
        // -1 marks the cached serialized size as not yet computed.
        this.cachedSize = -1;
        return this;
    }

    public static FamilyShareDeviceUserDeleteResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {

        // Throws InvalidProtocolBufferNanoException when the bytes are not a well-formed message.
        return MessageNano.mergeFrom(new FamilyShareDeviceUserDeleteResponse(), data);
    }
    public static FamilyShareDeviceUserDeleteResponse parseFrom(CodedInputByteBufferNano input) throws IOException {

        return new FamilyShareDeviceUserDeleteResponse().mergeFrom(input);
    }

    /**
     * The result code of the reply, field 1.
     */
    public int getCode() {
        // Returns 0 when field 1 was absent; hasFieldOne() tells that apart from a sent 0.
        return getFieldOne();
    }
}
