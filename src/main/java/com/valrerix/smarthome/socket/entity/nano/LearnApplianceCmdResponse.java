/*
 * Carries the seven optional fields of a learn-appliance-command reply and moves them between
 * memory and protocol buffer bytes through the nano runtime. Presence is tracked in bitField, one
 * bit per field, from 0x01 for resultCode up to 0x40 for flags. Setters raise a bit, clear methods
 * drop it, and mergeFrom raises it for each field it decodes. writeTo and computeSerializedSize
 * both walk those bits in field-number order, which keeps the reported size equal to the bytes
 * produced. Getters return 0 or "" when a bit is clear, so only the has-methods tell an absent
 * field from a zero one.
 */
package com.valrerix.smarthome.socket.entity.nano;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class LearnApplianceCmdResponse extends MessageNano {
    /**
     * Shared zero-length array; volatile makes the reference published inside the lock visible to
     * threads that never take the lock.
     */
    public static volatile LearnApplianceCmdResponse[] _emptyArray;
    public int bitField;
    public int resultCode;
    public int cmdType;
    public int keyCount;
    public int keyCode;
    public String cmdText;
    public int delay;
    public int flags;

    public static LearnApplianceCmdResponse[] emptyArray() {
        if (_emptyArray == null) {
            // The second null test under the lock means racing threads end up with a single array
            // instance.
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new LearnApplianceCmdResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    public LearnApplianceCmdResponse() {
        clear();
    }

    /**
     * Drops every presence bit and value so a reused response carries nothing over from an earlier
     * parse, and sets cachedSize to -1 so the next size query recomputes.
     */
    public LearnApplianceCmdResponse clear() {
        bitField = 0;
        resultCode = 0;
        cmdType = 0;
        keyCount = 0;
        keyCode = 0;
        cmdText = "";
        delay = 0;
        flags = 0;
        cachedSize = -1;
        return this;
    }

    public boolean hasResultCode() {
        return (bitField & 0x00000001) != 0;
    }

    public int getResultCode() {
        return resultCode;
    }

    public LearnApplianceCmdResponse setResultCode(int value) {
        resultCode = value;
        bitField |= 0x00000001;
        return this;
    }

    /**
     * The value and the bit are reset together; setting the field to 0 while the bit stays set
     * would still emit resultCode = 0.
     */
    public LearnApplianceCmdResponse clearResultCode() {
        resultCode = 0;
        bitField &= ~0x00000001;
        return this;
    }

    public boolean hasCmdType() {
        return (bitField & 0x00000002) != 0;
    }

    public int getCmdType() {
        return cmdType;
    }

    public LearnApplianceCmdResponse setCmdType(int value) {
        cmdType = value;
        bitField |= 0x00000002;
        return this;
    }

    public LearnApplianceCmdResponse clearCmdType() {
        cmdType = 0;
        bitField &= ~0x00000002;
        return this;
    }

    public boolean hasKeyCount() {
        return (bitField & 0x00000004) != 0;
    }

    public int getKeyCount() {
        return keyCount;
    }

    public LearnApplianceCmdResponse setKeyCount(int value) {
        keyCount = value;
        bitField |= 0x00000004;
        return this;
    }

    public LearnApplianceCmdResponse clearKeyCount() {
        keyCount = 0;
        bitField &= ~0x00000004;
        return this;
    }

    public boolean hasKeyCode() {
        return (bitField & 0x00000008) != 0;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public LearnApplianceCmdResponse setKeyCode(int value) {
        keyCode = value;
        bitField |= 0x00000008;
        return this;
    }

    public LearnApplianceCmdResponse clearKeyCode() {
        keyCode = 0;
        bitField &= ~0x00000008;
        return this;
    }

    public boolean hasCmdText() {
        return (bitField & 0x00000010) != 0;
    }

    public String getCmdText() {
        return cmdText;
    }

    /**
     * Null is refused with NullPointerException before the assignment, so bitField and cmdText
     * stay unchanged.
     */
    public LearnApplianceCmdResponse setCmdText(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        cmdText = value;
        bitField |= 0x00000010;
        return this;
    }

    public LearnApplianceCmdResponse clearCmdText() {
        cmdText = "";
        bitField &= ~0x00000010;
        return this;
    }

    public boolean hasDelay() {
        return (bitField & 0x00000020) != 0;
    }

    public int getDelay() {
        return delay;
    }

    public LearnApplianceCmdResponse setDelay(int value) {
        delay = value;
        bitField |= 0x00000020;
        return this;
    }

    public LearnApplianceCmdResponse clearDelay() {
        delay = 0;
        bitField &= ~0x00000020;
        return this;
    }

    public boolean hasFlags() {
        return (bitField & 0x00000040) != 0;
    }

    public int getFlags() {
        return flags;
    }

    public LearnApplianceCmdResponse setFlags(int value) {
        flags = value;
        bitField |= 0x00000040;
        return this;
    }

    public LearnApplianceCmdResponse clearFlags() {
        flags = 0;
        bitField &= ~0x00000040;
        return this;
    }

    /**
     * Fields go out in ascending number, each guarded by its bit; delay = 300 alone becomes tag
     * 0x30 followed by the two varint bytes 0xAC 0x02.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
        if ((bitField & 0x00000001) != 0) {
            output.writeInt32(1, resultCode);
        }
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, cmdType);
        }
        if ((bitField & 0x00000004) != 0) {
            output.writeInt32(3, keyCount);
        }
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4, keyCode);
        }
        if ((bitField & 0x00000010) != 0) {
            output.writeString(5, cmdText);
        }
        if ((bitField & 0x00000020) != 0) {
            output.writeInt32(6, delay);
        }
        if ((bitField & 0x00000040) != 0) {
            output.writeInt32(7, flags);
        }
        super.writeTo(output);
    }

    /**
     * Gives three bytes for the delay = 300 case, one tag byte plus two value bytes; any negative
     * int32 field adds ten value bytes because it is sign-extended to 64 bits.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
        }
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, cmdType);
        }
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, keyCount);
        }
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, keyCode);
        }
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, cmdText);
        }
        if ((bitField & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, delay);
        }
        if ((bitField & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, flags);
        }
        return size;
    }

    /**
     * Fills this instance from the stream and overwrites only the fields present in the input, so
     * a reused object should be cleared first.
     */
    @Override
    public LearnApplianceCmdResponse mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Zero means the input's limit has been reached and ends the loop normally.
            if (tag == 0) {
                break;
            }
            // Each case is (field number << 3) | wire type: 24 is field 3 varint and 42 is field 5
            // length-delimited. A known field number that arrives with another wire type falls
            // through to default.
            switch (tag) {
                case 8 /* TAG_RESULT_CODE */:
                    resultCode = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                case 16 /* TAG_CMD_TYPE */:
                    cmdType = input.readInt32();
                    bitField |= 0x00000002;
                    break;
                case 24 /* TAG_KEY_COUNT */:
                    keyCount = input.readInt32();
                    bitField |= 0x00000004;
                    break;
                case 32 /* TAG_KEY_CODE */:
                    keyCode = input.readInt32();
                    bitField |= 0x00000008;
                    break;
                case 42 /* TAG_CMD_TEXT */:
                    cmdText = input.readString();
                    bitField |= 0x00000010;
                    break;
                case 48 /* TAG_DELAY */:
                    delay = input.readInt32();
                    bitField |= 0x00000020;
                    break;
                case 56 /* TAG_FLAGS */:
                    flags = input.readInt32();
                    bitField |= 0x00000040;
                    break;
                default:
                    // Other tags are skipped without being stored, so re-serializing a parsed
                    // reply drops them; false means an end-group tag and ends the parse early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
        return this;
    }

    /**
     * Starts from a new instance, so no earlier state leaks in; invalid bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static LearnApplianceCmdResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LearnApplianceCmdResponse(), data);
    }

    /**
     * Consumes the stream up to its current limit or an end-group tag.
     */
    public static LearnApplianceCmdResponse parseFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        return new LearnApplianceCmdResponse().mergeFrom(input);
    }

    /**
     * The result code under the name the callers use; the same value as getResultCode().
     */
    public int getCode() {
        return getResultCode();
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    /** The result code under the name its readers use; the same value as getResultCode(). */
    public int getErrorCode() {
        return getResultCode();
    }

    public int getStatusCode() {
        return this.resultCode;
    }

    // ---- end of members the callers use ----
}
