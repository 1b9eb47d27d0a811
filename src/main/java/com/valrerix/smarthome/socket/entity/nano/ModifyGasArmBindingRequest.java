/*
 * Encodes a gas arm binding change as a protobuf nano message. It holds an arm id, a string code
 * and six int32 settings in fields 1 and 3 to 9, plus five extra values, bindingId, channel, mode,
 * status and subId, in fields 901 to 905. Each core field owns one bit of hasBits and is written
 * only when that bit is set, whatever its value. The extra fields have no bits and are written
 * only when non-zero; writeAddedFields, addedFieldsSize and mergeAddedField handle them and must
 * agree on numbers, wire types and conditions. status is the only 64-bit value and uses int64
 * encoding everywhere.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ModifyGasArmBindingRequest extends
    MessageNano {

    public static volatile ModifyGasArmBindingRequest[] emptyArrayInstance;

    // one bit per optional field that has been set
    public int hasBits;
    /**
     * hasBits bits follow declaration order: 0x1 is armId (field 1), 0x2 is code (field 3), and
     * each later bit belongs to the next field, up to 0x80 for interval (field 9).
     */
    public int armId;
    public String code;
    public int type;
    public int index;
    public int threshold;
    public int limit;
    public int timeout;
    public int interval;

    public static ModifyGasArmBindingRequest[] emptyArray() {
        // lazily create the shared empty array
        if (emptyArrayInstance == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayInstance == null) {
                    emptyArrayInstance = new ModifyGasArmBindingRequest[0];
                }
            }
        }
        return emptyArrayInstance;
    }

    public ModifyGasArmBindingRequest() {
        clear();
    }

    public ModifyGasArmBindingRequest clear() {
        hasBits = 0;
        armId = 0;
        // The empty-string default keeps getCode() from returning null on a new or cleared
        // request.
        code = "";
        type = 0;
        index = 0;
        threshold = 0;
        limit = 0;
        timeout = 0;
        interval = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, armId);
        }
        if ((hasBits & 0x00000002) != 0) {
            // Field number 2 is not used; code goes out as field 3, so its tag byte is 26.
            output.writeString(3, code);
        }
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(4, type);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeInt32(5, index);
        }
        if ((hasBits & 0x00000010) != 0) {
            output.writeInt32(6, threshold);
        }
        if ((hasBits & 0x00000020) != 0) {
            output.writeInt32(7, limit);
        }
        if ((hasBits & 0x00000040) != 0) {
            output.writeInt32(8, timeout);
        }
        if ((hasBits & 0x00000080) != 0) {
            output.writeInt32(9, interval);
        }
        // The extra fields are emitted after field 9, so field numbers stay in ascending order in
        // the output.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Adds the same bytes that writeAddedFields will emit; if the two disagree, the
        // precomputed size no longer matches the encoded bytes.
        size += addedFieldsSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, armId);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, code);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, type);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, index);
        }
        if ((hasBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, threshold);
        }
        if ((hasBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, limit);
        }
        if ((hasBits & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, timeout);
        }
        if ((hasBits & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, interval);
        }
        return size;
    }

    @Override
    public ModifyGasArmBindingRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 7208 to 7240 are consumed here first; without this step the default branch
            // would skip them as unknown fields.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false return stops parsing and keeps the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // A tag is the field number times 8 plus the wire type: 8 is field 1 as a varint,
                // 26 is field 3 length-delimited, and 32 to 72 are fields 4 to 9 as varints.
                case 8: {
                    armId = input.readInt32();
                    hasBits |= 0x00000001;
                    break;
                }
                case 26: {
                    code = input.readString();
                    hasBits |= 0x00000002;
                    break;
                }
                case 32: {
                    type = input.readInt32();
                    hasBits |= 0x00000004;
                    break;
                }
                case 40: {
                    index = input.readInt32();
                    hasBits |= 0x00000008;
                    break;
                }
                case 48: {
                    threshold = input.readInt32();
                    hasBits |= 0x00000010;
                    break;
                }
                case 56: {
                    limit = input.readInt32();
                    hasBits |= 0x00000020;
                    break;
                }
                case 64: {
                    timeout = input.readInt32();
                    hasBits |= 0x00000040;
                    break;
                }
                case 72: {
                    interval = input.readInt32();
                    hasBits |= 0x00000080;
                    break;
                }
            }
        }
    }

    /**
     * Builds a fresh request and merges the whole array into it; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static ModifyGasArmBindingRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ModifyGasArmBindingRequest(), data);
    }

    public static ModifyGasArmBindingRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        // Builds a fresh request and reads from the stream until it reaches tag 0 or a field it
        // cannot parse.
        return new ModifyGasArmBindingRequest().mergeFrom(input);
    }

    public boolean hasArmId() {
        return (hasBits & 0x00000001) != 0;
    }

    public int getArmId() {
        return armId;
    }

    public ModifyGasArmBindingRequest clearArmId() {
        armId = 0;
        hasBits &= ~0x00000001;
        return this;
    }

    public ModifyGasArmBindingRequest setArmId(int value) {
        armId = value;
        hasBits |= 0x00000001;
        return this;
    }

    public boolean hasCode() {
        return (hasBits & 0x00000002) != 0;
    }

    public String getCode() {
        return code;
    }

    public ModifyGasArmBindingRequest clearCode() {
        code = "";
        hasBits &= ~0x00000002;
        return this;
    }

    public ModifyGasArmBindingRequest setCode(String value) {
        // Null is refused because writeString and computeStringSize need a real string to encode.
        if (value == null) {
            throw new NullPointerException();
        }
        code = value;
        hasBits |= 0x00000002;
        return this;
    }

    public boolean hasType() {
        return (hasBits & 0x00000004) != 0;
    }

    public int getType() {
        return type;
    }

    public ModifyGasArmBindingRequest clearType() {
        type = 0;
        hasBits &= ~0x00000004;
        return this;
    }

    /**
     * Setting bit 0x4 means type is written even when its value is 0.
     */
    public ModifyGasArmBindingRequest setType(int value) {
        type = value;
        hasBits |= 0x00000004;
        return this;
    }

    public boolean hasIndex() {
        return (hasBits & 0x00000008) != 0;
    }

    public int getIndex() {
        return index;
    }

    public ModifyGasArmBindingRequest clearIndex() {
        index = 0;
        hasBits &= ~0x00000008;
        return this;
    }

    public ModifyGasArmBindingRequest setIndex(int value) {
        index = value;
        hasBits |= 0x00000008;
        return this;
    }

    public boolean hasThreshold() {
        return (hasBits & 0x00000010) != 0;
    }

    public int getThreshold() {
        return threshold;
    }

    public ModifyGasArmBindingRequest clearThreshold() {
        threshold = 0;
        hasBits &= ~0x00000010;
        return this;
    }

    public ModifyGasArmBindingRequest setThreshold(int value) {
        threshold = value;
        hasBits |= 0x00000010;
        return this;
    }

    public boolean hasLimit() {
        return (hasBits & 0x00000020) != 0;
    }

    public int getLimit() {
        return limit;
    }

    public ModifyGasArmBindingRequest clearLimit() {
        limit = 0;
        hasBits &= ~0x00000020;
        return this;
    }

    public ModifyGasArmBindingRequest setLimit(int value) {
        limit = value;
        hasBits |= 0x00000020;
        return this;
    }

    public boolean hasTimeout() {
        return (hasBits & 0x00000040) != 0;
    }

    public int getTimeout() {
        return timeout;
    }

    public ModifyGasArmBindingRequest clearTimeout() {
        timeout = 0;
        hasBits &= ~0x00000040;
        return this;
    }

    public ModifyGasArmBindingRequest setTimeout(int value) {
        timeout = value;
        hasBits |= 0x00000040;
        return this;
    }

    public boolean hasInterval() {
        return (hasBits & 0x00000080) != 0;
    }

    public int getInterval() {
        return interval;
    }

    public ModifyGasArmBindingRequest clearInterval() {
        interval = 0;
        hasBits &= ~0x00000080;
        return this;
    }

    public ModifyGasArmBindingRequest setInterval(int value) {
        interval = value;
        hasBits |= 0x00000080;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int bindingId = 0;

    /**
     * No presence bit is kept, so setBindingId(0) leaves the field out of the output, the same as
     * never setting it.
     */
    public ModifyGasArmBindingRequest setBindingId(int value) {
        this.bindingId = value;
        return this;
    }

    public int channel = 0;

    public ModifyGasArmBindingRequest setChannel(int value) {
        this.channel = value;
        return this;
    }

    public int mode = 0;

    public ModifyGasArmBindingRequest setMode(int value) {
        this.mode = value;
        return this;
    }

    /**
     * The one 64-bit extra field; it is written with writeInt64 and read with readInt64, so values
     * outside the int range survive the round trip.
     */
    public long status = 0L;

    /**
     * Takes a long, so callers passing an int are widened implicitly without losing the sign.
     */
    public ModifyGasArmBindingRequest setStatus(long value) {
        this.status = value;
        return this;
    }

    public int subId = 0;

    public ModifyGasArmBindingRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Each extra value is written only when non-zero, so an explicit 0 cannot be sent and
        // reads back as absent.
        if (this.bindingId != 0) {
            output.writeInt32(901, this.bindingId);
        }
        if (this.channel != 0) {
            output.writeInt32(902, this.channel);
        }
        if (this.mode != 0) {
            output.writeInt32(903, this.mode);
        }
        // For example, status = 300 takes 2 tag bytes (7232) and 2 varint bytes for 300, 4 in all;
        // a negative status takes 10 value bytes.
        if (this.status != 0) {
            output.writeInt64(904, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(905, this.subId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        // Each term mirrors one branch of writeAddedFields, with the same field number, value and
        // condition.
        if (this.bindingId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.bindingId);
        }
        if (this.channel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.channel);
        }
        if (this.mode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.mode);
        }
        if (this.status != 0) {
            // Uses computeInt64Size to match the writeInt64 call for the long status.
            size += CodedOutputByteBufferNano.computeInt64Size(904, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.subId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // Each case is the field number times 8 with the varint wire type: 901 * 8 = 7208, and
            // so on up to 905 * 8 = 7240.
            case 7208:
                this.bindingId = input.readInt32();
                return true;
            case 7216:
                this.channel = input.readInt32();
                return true;
            case 7224:
                this.mode = input.readInt32();
                return true;
            case 7232:
                // Read back as int64 to match writeInt64, so the full 64-bit value is kept.
                this.status = input.readInt64();
                return true;
            case 7240:
                this.subId = input.readInt32();
                return true;
            default:
                // Any other tag goes back to the switch in mergeFrom, which handles the core
                // fields, tag 0 and unknown fields.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
