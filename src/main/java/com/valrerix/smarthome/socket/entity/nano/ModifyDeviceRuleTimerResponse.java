/*
 * Holds a reply with one optional int resultCode and converts it to and from the protobuf wire
 * format through the nano runtime. Bit 0x1 of bitField0_ marks resultCode as present. The size
 * computation and the writer check that bit in the same way, so the size they report matches the
 * output. A reply that never had resultCode set encodes to an empty byte array.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDeviceRuleTimerResponse extends MessageNano {
    /**
     * Shared zero-length array, initialised once with double-checked locking on the library lock.
     */
    public static volatile ModifyDeviceRuleTimerResponse[] _emptyArray;

    public static ModifyDeviceRuleTimerResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceRuleTimerResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int bitField0_;
    public int resultCode;

    public ModifyDeviceRuleTimerResponse() {
        clear();
    }

    public ModifyDeviceRuleTimerResponse clear() {
        bitField0_ = 0;
        resultCode = 0;
        // Marks the cached size invalid so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x1) != 0) {
            output.writeInt32(1, this.resultCode);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x1) != 0) {
            // Example: resultCode 1 gives tag 8 plus varint 1, 2 bytes; -1 gives 1 + 10 = 11
            // bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        return size;
    }

    @Override
    public ModifyDeviceRuleTimerResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    // Skips fields this message does not define; a false result returns early
                    // without error.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 with wire type 0 (varint).
                case 8: {
                    this.resultCode = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
            }
        }
        return this;
    }

    public static ModifyDeviceRuleTimerResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses into a new instance; malformed or truncated data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ModifyDeviceRuleTimerResponse(), data);
    }

    public static ModifyDeviceRuleTimerResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDeviceRuleTimerResponse().mergeFrom(input);
    }

    public ModifyDeviceRuleTimerResponse setResultCode(int value) {
        this.resultCode = value;
        bitField0_ |= 0x1;
        return this;
    }

    public ModifyDeviceRuleTimerResponse clearResultCode() {
        this.resultCode = 0;
        bitField0_ = (bitField0_ & ~0x1);
        return this;
    }

    public boolean hasResultCode() {
        return (bitField0_ & 0x1) != 0;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }
}
