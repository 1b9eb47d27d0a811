/*
 * Holds a reply with one optional int resultCode, field 1, and converts it to and from protobuf
 * bytes through the nano runtime. Bit 0x1 of bitField0_ records whether resultCode was set or
 * read. writeTo and computeSerializedSize emit the field only when that bit is on, so an unset
 * reply serializes to zero bytes. hasResultCode tells an explicit 0 apart from an absent value,
 * which getResultCode alone cannot.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyDeviceRuleSettingResponse extends MessageNano {
    /**
     * Shared zero-length array, built lazily under the library-wide lock; volatile makes the
     * unlocked first check see a fully built array.
     */
    public static volatile ModifyDeviceRuleSettingResponse[] _emptyArray;

    public static ModifyDeviceRuleSettingResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ModifyDeviceRuleSettingResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public int bitField0_;
    public int resultCode;

    public ModifyDeviceRuleSettingResponse() {
        clear();
    }

    public ModifyDeviceRuleSettingResponse clear() {
        bitField0_ = 0;
        resultCode = 0;
        // -1 invalidates any cached size so getSerializedSize recomputes after a reset.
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
            // Example: resultCode 0 with the bit set still costs 2 bytes, one for tag 8 and one
            // for the varint 0.
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.resultCode);
        }
        return size;
    }

    @Override
    public ModifyDeviceRuleSettingResponse mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    // Unrecognised fields are skipped and parsing continues; a false result stops
                    // the loop early with the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 8 is field 1 (1 << 3) with varint wire type 0.
                case 8: {
                    this.resultCode = input.readInt32();
                    bitField0_ |= 0x1;
                    break;
                }
            }
        }
        return this;
    }

    public static ModifyDeviceRuleSettingResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance, so no earlier state leaks in; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ModifyDeviceRuleSettingResponse(), data);
    }

    public static ModifyDeviceRuleSettingResponse parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new ModifyDeviceRuleSettingResponse().mergeFrom(input);
    }

    public ModifyDeviceRuleSettingResponse setResultCode(int value) {
        this.resultCode = value;
        bitField0_ |= 0x1;
        return this;
    }

    public ModifyDeviceRuleSettingResponse clearResultCode() {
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
}
