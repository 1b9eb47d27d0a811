/*
 * Holds one protobuf message with six optional int32 fields (numbers 1 to 6) and one optional
 * bytes field (number 7), encoded and decoded by the protobuf nano runtime. Each setter stores a
 * value and raises its bit in bitField0_. writeTo and computeSerializedSize emit only the fields
 * whose bit is raised, in field-number order, and mergeFrom raises the same bits as it reads.
 * bitField0_ is therefore the only record of presence, so a field holding 0 is still sent when its
 * bit is set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceEventBroadcastRequest extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray(); volatile so that the double-checked
     * creation there publishes a fully built array to other threads.
     */
    public static volatile DeviceEventBroadcastRequest[] _emptyArray;
    // Presence bits of the optional fields.
    public int bitField0_;
    /**
     * Fields 1 to 6 use presence bits 1, 2, 4, 8, 0x10 and 0x20 of bitField0_; a value of 0 alone
     * does not tell whether the field is present.
     */
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int value5;
    public int value6;
    /**
     * Field 7, bit 0x40; never null, since clear() and clearPayload() put in the shared empty
     * array and setPayload rejects null.
     */
    public byte[] payload;

    public DeviceEventBroadcastRequest() {
        clear();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each assigning an array.
     */
    public static DeviceEventBroadcastRequest[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceEventBroadcastRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeviceEventBroadcastRequest parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeviceEventBroadcastRequest().mergeFrom(input);
    }

    /**
     * Decodes a complete byte array into a fresh instance; malformed input is reported as
     * InvalidProtocolBufferNanoException rather than a plain IOException.
     */
    public static DeviceEventBroadcastRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceEventBroadcastRequest(), data);
    }

    /**
     * Returns the instance to its freshly built state with every bit cleared, so writeTo emits
     * nothing until a setter or mergeFrom raises a bit again.
     */
    public DeviceEventBroadcastRequest clear() {
        bitField0_ = 0;
        value1 = 0;
        value2 = 0;
        value3 = 0;
        value4 = 0;
        value5 = 0;
        value6 = 0;
        payload = WireFormatNano.EMPTY_BYTES;
        // -1 marks the serialized size cached by MessageNano as stale, so the next size query
        // recomputes it.
        cachedSize = -1;
        return this;
    }

    public int getValue1() {
        return value1;
    }

    /**
     * Setting 0 still raises bit 1, so writeTo emits field 1 as two bytes (tag 8, value 0), where
     * a fresh instance emits nothing.
     */
    public DeviceEventBroadcastRequest setValue1(int value1) {
        this.value1 = value1;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasValue1() {
        return (bitField0_ & 1) != 0;
    }

    public DeviceEventBroadcastRequest clearValue1() {
        value1 = 0;
        bitField0_ &= ~1;
        return this;
    }

    public int getValue2() {
        return value2;
    }

    public DeviceEventBroadcastRequest setValue2(int value2) {
        this.value2 = value2;
        bitField0_ |= 2;
        return this;
    }

    public boolean hasValue2() {
        return (bitField0_ & 2) != 0;
    }

    public DeviceEventBroadcastRequest clearValue2() {
        value2 = 0;
        bitField0_ &= ~2;
        return this;
    }

    public int getValue3() {
        return value3;
    }

    public DeviceEventBroadcastRequest setValue3(int value3) {
        this.value3 = value3;
        bitField0_ |= 4;
        return this;
    }

    public boolean hasValue3() {
        return (bitField0_ & 4) != 0;
    }

    public DeviceEventBroadcastRequest clearValue3() {
        value3 = 0;
        bitField0_ &= ~4;
        return this;
    }

    public int getValue4() {
        return value4;
    }

    public DeviceEventBroadcastRequest setValue4(int value4) {
        this.value4 = value4;
        bitField0_ |= 8;
        return this;
    }

    public boolean hasValue4() {
        return (bitField0_ & 8) != 0;
    }

    public DeviceEventBroadcastRequest clearValue4() {
        value4 = 0;
        bitField0_ &= ~8;
        return this;
    }

    public int getValue5() {
        return value5;
    }

    public DeviceEventBroadcastRequest setValue5(int value5) {
        this.value5 = value5;
        bitField0_ |= 0x10;
        return this;
    }

    public boolean hasValue5() {
        return (bitField0_ & 0x10) != 0;
    }

    public DeviceEventBroadcastRequest clearValue5() {
        value5 = 0;
        bitField0_ &= ~0x10;
        return this;
    }

    public int getValue6() {
        return value6;
    }

    public DeviceEventBroadcastRequest setValue6(int value6) {
        this.value6 = value6;
        bitField0_ |= 0x20;
        return this;
    }

    public boolean hasValue6() {
        return (bitField0_ & 0x20) != 0;
    }

    public DeviceEventBroadcastRequest clearValue6() {
        value6 = 0;
        bitField0_ &= ~0x20;
        return this;
    }

    public byte[] getPayload() {
        return payload;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes the caller makes to it
     * change what writeTo sends.
     */
    public DeviceEventBroadcastRequest setPayload(byte[] payload) {
        if (payload == null) {
            throw new NullPointerException();
        }
        this.payload = payload;
        bitField0_ |= 0x40;
        return this;
    }

    public boolean hasPayload() {
        return (bitField0_ & 0x40) != 0;
    }

    public DeviceEventBroadcastRequest clearPayload() {
        payload = WireFormatNano.EMPTY_BYTES;
        bitField0_ &= ~0x40;
        return this;
    }

    /**
     * The order of these checks fixes the byte order on the wire and must match
     * computeSerializedSize branch for branch.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, this.value1);
        }
        if ((bitField0_ & 2) != 0) {
            output.writeInt32(2, this.value2);
        }
        if ((bitField0_ & 4) != 0) {
            output.writeInt32(3, this.value3);
        }
        if ((bitField0_ & 8) != 0) {
            output.writeInt32(4, this.value4);
        }
        if ((bitField0_ & 0x10) != 0) {
            output.writeInt32(5, this.value5);
        }
        if ((bitField0_ & 0x20) != 0) {
            output.writeInt32(6, this.value6);
        }
        if ((bitField0_ & 0x40) != 0) {
            output.writeBytes(7, this.payload);
        }
        // A plain MessageNano base writes nothing here, so unknown fields skipped in mergeFrom are
        // not sent back out.
        super.writeTo(output);
    }

    /**
     * Example: value1 = 5 alone gives 1 tag byte + 1 varint byte = 2; a negative int32 such as -1
     * is sign-extended to a 10-byte varint, giving 11.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.value1);
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value2);
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.value3);
        }
        if ((bitField0_ & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.value4);
        }
        if ((bitField0_ & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.value5);
        }
        if ((bitField0_ & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.value6);
        }
        if ((bitField0_ & 0x40) != 0) {
            // A bytes field costs its tag, a length varint and the data: a 3-byte payload gives 1
            // + 1 + 3 = 5.
            size += CodedOutputByteBufferNano.computeBytesSize(7, this.payload);
        }
        return size;
    }

    /**
     * Overwrites the matching field for each tag read, so a field repeated in the input keeps its
     * last value, and fields missing from the input keep what this instance already held.
     */
    @Override
    public DeviceEventBroadcastRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Unknown field numbers or wire types are skipped; parseUnknownField returns false
                // on an end-group tag, which also ends this message.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Each case is the wire tag (field number << 3) | wire type; 8 is field 1 with
                // varint wire type 0.
                case 8: {
                    this.value1 = input.readInt32();
                    bitField0_ |= 1;
                    break;
                }
                case 16: {
                    this.value2 = input.readInt32();
                    bitField0_ |= 2;
                    break;
                }
                case 24: {
                    this.value3 = input.readInt32();
                    bitField0_ |= 4;
                    break;
                }
                case 32: {
                    this.value4 = input.readInt32();
                    bitField0_ |= 8;
                    break;
                }
                case 40: {
                    this.value5 = input.readInt32();
                    bitField0_ |= 0x10;
                    break;
                }
                case 48: {
                    this.value6 = input.readInt32();
                    bitField0_ |= 0x20;
                    break;
                }
                // 58 is (7 << 3) | 2, field 7 as a length-delimited value.
                case 58: {
                    this.payload = input.readBytes();
                    bitField0_ |= 0x40;
                    break;
                }
            }
        }
    }

}
