/*
 * Holds a response with one optional int32 code and serialises it in the protobuf nano format. A
 * presence bit, set by setCode or by parsing, decides whether the code is written and counted.
 * mergeFrom keeps the last code value it reads and skips any other fields.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddDeviceRuleTimerResponse extends MessageNano {
    /**
     * A shared zero-length array, created once on first use under the library lock.
     */
    public static volatile AddDeviceRuleTimerResponse[] _emptyArray;
    // One bit per optional field, set when the field holds a value
    public int presenceBits;
    public int code;

    public static AddDeviceRuleTimerResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDeviceRuleTimerResponse[0];
                }
            }
        }

        return _emptyArray;
    }

    public AddDeviceRuleTimerResponse() {
        this.clear();
    }

    public AddDeviceRuleTimerResponse clear() {
        this.presenceBits = 0;
        this.code = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field 1 is written only when bit 0 is set, so a response whose code is never set
        // serialises to no bytes of its own.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.code);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.presenceBits & 1) != 0) {
            // int32 is a varint, and a negative code takes ten bytes plus the one-byte tag, so
            // code -1 adds 11 while code 0 adds 2.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        return size;
    }

    @Override
    public AddDeviceRuleTimerResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    // If the tag repeats, the later value replaces the earlier one.
                    this.code = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                default:
                    // Fields other than field 1 are skipped, and a false return ends the parse
                    // early.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public static AddDeviceRuleTimerResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddDeviceRuleTimerResponse(), data);
    }

    public static AddDeviceRuleTimerResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDeviceRuleTimerResponse()).mergeFrom(input);
    }

    /**
     * The bit is set even when code is 0, so an explicit zero is still sent on the wire.
     */
    public AddDeviceRuleTimerResponse setCode(int code) {
        this.code = code;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasCode() {
        return (this.presenceBits & 1) != 0;
    }

    public AddDeviceRuleTimerResponse clearCode() {
        this.code = 0;
        // -2 clears only bit 0.
        this.presenceBits &= -2;
        return this;
    }

    public int getCode() {
        return this.code;
    }
}
