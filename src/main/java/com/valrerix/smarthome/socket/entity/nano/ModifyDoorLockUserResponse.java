/*
 * Holds a reply with one optional int resultCode, field 1, and converts it to and from protobuf
 * bytes through the nano runtime. Bit 0x1 of bitField0_ records presence. writeTo and
 * computeSerializedSize emit the field only when that bit is set, and mergeFrom sets the bit when
 * the field arrives. hasResultCode separates a returned 0 from a missing result.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDoorLockUserResponse extends MessageNano {
    /**
     * Lazily created shared empty array, guarded by double-checked locking on the library lock.
     */
    public static volatile ModifyDoorLockUserResponse[] _emptyArray;

    public static ModifyDoorLockUserResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDoorLockUserResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int bitField0_;
    public int resultCode;

    public ModifyDoorLockUserResponse() {
        clear();
    }

    public ModifyDoorLockUserResponse clear() {
        bitField0_ = 0;
        resultCode = 0;
        // Invalidates the cached size so the next size query recomputes it.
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
            // Example: resultCode 2 with the bit set costs tag 8 plus one varint byte, 2 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        return size;
    }

    @Override
    public ModifyDoorLockUserResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    // Unknown fields are skipped; a false result ends parsing early with what was
                    // read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 as a varint; if it repeats, the last value wins.
                case 8: {
                    this.resultCode = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
            }
        }
        return this;
    }

    public static ModifyDoorLockUserResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance; malformed bytes raise InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ModifyDoorLockUserResponse(), data);
    }

    public static ModifyDoorLockUserResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDoorLockUserResponse().mergeFrom(input);
    }

    public ModifyDoorLockUserResponse setResultCode(int value) {
        this.resultCode = value;
        bitField0_ |= 0x1;
        return this;
    }

    public ModifyDoorLockUserResponse clearResultCode() {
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
