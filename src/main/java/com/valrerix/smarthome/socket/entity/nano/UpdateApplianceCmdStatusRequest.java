/*
 * Represents a protobuf-nano request with five optional int32 fields: cmdId_, status_, value_,
 * mode_ and level_, numbered 1 to 5. Each field has its own bit in hasBits. Setters and mergeFrom
 * raise the bit, and the clear methods lower it. computeSerializedSize and writeTo consult those
 * bits to decide which fields to count and write. The setters, getters and has-methods appear out
 * of field order, but the bit assigned to each field is fixed, so reordering the methods is
 * harmless. Changing a bit requires updating every place that uses it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UpdateApplianceCmdStatusRequest extends MessageNano {
    public static volatile com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest[] _emptyArray;
    /**
     * The bit mapping is 0x1 for cmdId_, 0x2 for status_, 0x4 for value_, 0x8 for mode_ and 0x10
     * for level_. Field number n uses bit 1 << (n - 1).
     */
    public int hasBits;
    public int cmdId_;
    public int status_;
    public int value_;
    public int mode_;
    public int level_;

    public static com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public UpdateApplianceCmdStatusRequest() {
        clear();
    }

    /**
     * Clears all five values and all presence bits, and invalidates the size cache with -1. The
     * constructor relies on this for its initial state.
     */
    public UpdateApplianceCmdStatusRequest clear() {
        hasBits = 0;
        cmdId_ = 0;
        status_ = 0;
        value_ = 0;
        mode_ = 0;
        level_ = 0;
        cachedSize = -1;
        return this;
    }

    public UpdateApplianceCmdStatusRequest setCmdId(int value) {
        cmdId_ = value;
        hasBits |= 0x1;
        return this;
    }


    public UpdateApplianceCmdStatusRequest clearCmdId() {
        cmdId_ = 0;
        hasBits &= ~0x1;
        return this;
    }

    /**
     * value_ is field 3, so it takes bit 0x4 even though its setter is declared before setStatus.
     */
    public UpdateApplianceCmdStatusRequest setValue(int value) {
        value_ = value;
        hasBits |= 0x4;
        return this;
    }

    public UpdateApplianceCmdStatusRequest setStatus(int value) {
        status_ = value;
        hasBits |= 0x2;
        return this;
    }

    public UpdateApplianceCmdStatusRequest clearValue() {
        value_ = 0;
        hasBits &= ~0x4;
        return this;
    }

    public UpdateApplianceCmdStatusRequest clearStatus() {
        status_ = 0;
        hasBits &= ~0x2;
        return this;
    }

    /**
     * level_ is field 5 and uses bit 0x10, matching the check in hasLevel and in serialization.
     */
    public UpdateApplianceCmdStatusRequest setLevel(int value) {
        level_ = value;
        hasBits |= 0x10;
        return this;
    }


    public UpdateApplianceCmdStatusRequest clearLevel() {
        level_ = 0;
        hasBits &= ~0x10;
        return this;
    }

    public UpdateApplianceCmdStatusRequest setMode(int value) {
        mode_ = value;
        hasBits |= 0x8;
        return this;
    }

    public UpdateApplianceCmdStatusRequest clearMode() {
        mode_ = 0;
        hasBits &= ~0x8;
        return this;
    }

    public int getCmdId() {
        return cmdId_;
    }


    public int getValue() {
        return value_;
    }


    public int getStatus() {
        return status_;
    }


    public int getLevel() {
        return level_;
    }


    public int getMode() {
        return mode_;
    }


    public boolean hasCmdId() {
        return (hasBits & 0x1) != 0;
    }


    public boolean hasValue() {
        return (hasBits & 0x4) != 0;
    }

    public boolean hasStatus() {
        return (hasBits & 0x2) != 0;
    }


    public boolean hasLevel() {
        return (hasBits & 0x10) != 0;
    }


    public boolean hasMode() {
        return (hasBits & 0x8) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each present field adds 1 tag byte plus its varint. For example, cmdId_ 7 and status_ 1
        // give a size of 4 bytes, and a negative value adds 10 value bytes.
        if ((hasBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, cmdId_);
        }
        if ((hasBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, status_);
        }
        if ((hasBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, value_);
        }
        if ((hasBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, mode_);
        }
        if ((hasBits & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, level_);
        }
        return size;
    }


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The fields are written in field-number order 1 to 5, which is the canonical protobuf
        // order. The checks mirror computeSerializedSize exactly, so the reported size matches the
        // bytes written.
        if ((hasBits & 0x1) != 0) {
            output.writeInt32(1, cmdId_);
        }
        if ((hasBits & 0x2) != 0) {
            output.writeInt32(2, status_);
        }
        if ((hasBits & 0x4) != 0) {
            output.writeInt32(3, value_);
        }
        if ((hasBits & 0x8) != 0) {
            output.writeInt32(4, mode_);
        }
        if ((hasBits & 0x10) != 0) {
            output.writeInt32(5, level_);
        }
        super.writeTo(output);
    }

    @Override
    public com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 8, 16, 24, 32 and 40 are fields 1 to 5 with varint wire type (n << 3). Other
            // tags fall to default and are skipped, and a tag of 0 marks the end of input.
            switch (tag) {
                case 0:
                    return this;
                // Only unmatched tags reach this branch, however the cases are ordered. A false
                // result from the library ends parsing immediately.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    cmdId_ = input.readInt32();
                    hasBits |= 0x1;
                    break;
                }
                case 16: {
                    status_ = input.readInt32();
                    hasBits |= 0x2;
                    break;
                }
                // Tag 24 is field 3, value_. A later duplicate overwrites the earlier value.
                case 24: {
                    value_ = input.readInt32();
                    hasBits |= 0x4;
                    break;
                }
                case 32: {
                    mode_ = input.readInt32();
                    hasBits |= 0x8;
                    break;
                }
                // Tag 40 is field 5, level_. It sets bit 0x10 so that a later writeTo includes it.
                case 40: {
                    level_ = input.readInt32();
                    hasBits |= 0x10;
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest parseFrom(
            byte[] data)
            throws InvalidProtocolBufferNanoException {
        // Builds a fresh request and fills it from the whole array. Any field not present in the
        // bytes keeps its cleared default of 0 with its bit unset.
        return MessageNano.mergeFrom(new com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new com.valrerix.smarthome.socket.entity.nano.UpdateApplianceCmdStatusRequest().mergeFrom(input);
    }
}
