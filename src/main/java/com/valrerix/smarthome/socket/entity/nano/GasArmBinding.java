/*
 * Stores eight optional numeric and string settings as a protobuf-nano message, plus bindingId,
 * code, status and subId in fields 902, 903, 907 and 908. Each of the eight settings has a
 * presence bit, from 0x01 to 0x80, that the set and clear methods maintain. writeTo and
 * computeSerializedSize check these bits, so only marked settings are sent, as wire fields 1 to 8.
 * setArmSubId, setGasId, setGasSubId and setName write through to delay, minValue, maxValue and
 * alias, so they share those fields and their bits. mergeFrom reads the added tags first, then the
 * regular ones, and skips anything else.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class GasArmBinding extends MessageNano {
    /**
     * Shared zero-length array. It is created on the first call and is volatile so readers see the
     * finished array.
     */
    public static volatile GasArmBinding[] _emptyArray;
    public static GasArmBinding[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Checked again inside the lock, because another thread may have created the array
                // while this one waited.
                if (_emptyArray == null) {
                    _emptyArray = new GasArmBinding[0];
                }
            }
        }
        return _emptyArray;
    }
    // Presence bits of the optional fields
    public int bitField;
    // 0
    public int armId;
    // 1
    public int channel;
    // 2
    public String alias;
    // 3
    public int minValue;
    // 4
    public int maxValue;
    // 5
    public int threshold;
    // 6
    public int delay;
    // 7
    public int mode;

    /**
     * reset gives all eight settings their defaults and clears every presence bit.
     */
    public GasArmBinding() {
        reset();
    }
    // Field 0
    public GasArmBinding setArmId(int value) {
        armId = value;
        // Bits double for each later setting, from 0x01 for armId up to 0x80 for mode, so all
        // eight fit in the low byte of bitField.
        bitField |= 0x00000001;
        return this;
    }

    // Field 0
    public boolean hasArmId() {
        return (bitField & 0x00000001) != 0;
    }
    // Field 0
    public int getArmId() {
        return armId;
    }

    // Field 0
    public GasArmBinding clearArmId() {
        armId = 0;
        bitField &= ~0x00000001;
        return this;
    }

    // Field 1
    public GasArmBinding setChannel(int value) {
        channel = value;
        bitField |= 0x00000002;
        return this;
    }

    // Field 1
    public boolean hasChannel() {
        return (bitField & 0x00000002) != 0;
    }
    // Field 1
    public int getChannel() {
        return channel;
    }

    // Field 1
    public GasArmBinding clearChannel() {
        channel = 0;
        bitField &= ~0x00000002;
        return this;
    }

    // Field 2
    public GasArmBinding setAlias(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException, so a present alias is never null when
            // written.
            throw null;
        }
        alias = value;
        bitField |= 0x00000004;
        return this;
    }
    // Field 2
    public boolean hasAlias() {
        return (bitField & 0x00000004) != 0;
    }
    // Field 2
    public String getAlias() {
        return alias;
    }

    // Field 2
    public GasArmBinding clearAlias() {
        // Cleared to the empty string rather than null, matching reset.
        alias = "";
        bitField &= ~0x00000004;
        return this;
    }

    // Field 3
    public GasArmBinding setMinValue(int value) {
        minValue = value;
        bitField |= 0x00000008;
        return this;
    }

    // Field 3
    public boolean hasMinValue() {
        return (bitField & 0x00000008) != 0;
    }
    // Field 3
    public int getMinValue() {
        return minValue;
    }

    // Field 3
    public GasArmBinding clearMinValue() {
        minValue = 0;
        bitField &= ~0x00000008;
        return this;
    }

    // Field 4
    public GasArmBinding setMaxValue(int value) {
        maxValue = value;
        bitField |= 0x00000010;
        return this;
    }

    // Field 4
    public boolean hasMaxValue() {
        return (bitField & 0x00000010) != 0;
    }
    // Field 4
    public int getMaxValue() {
        return maxValue;
    }

    // Field 4
    public GasArmBinding clearMaxValue() {
        maxValue = 0;
        bitField &= ~0x00000010;
        return this;
    }

    // Field 5
    public GasArmBinding setThreshold(int value) {
        threshold = value;
        bitField |= 0x00000020;
        return this;
    }

    // Field 5
    public boolean hasThreshold() {
        return (bitField & 0x00000020) != 0;
    }
    // Field 5
    public int getThreshold() {
        return threshold;
    }

    // Field 5
    public GasArmBinding clearThreshold() {
        threshold = 0;
        bitField &= ~0x00000020;
        return this;
    }

    // Field 6
    public GasArmBinding setDelay(int value) {
        delay = value;
        // delay holds bit 0x40. setArmSubId also sets this bit, because it calls setDelay.
        bitField |= 0x00000040;
        return this;
    }

    // Field 6
    public boolean hasDelay() {
        return (bitField & 0x00000040) != 0;
    }
    // Field 6
    public int getDelay() {
        return delay;
    }

    // Field 6
    public GasArmBinding clearDelay() {
        delay = 0;
        bitField &= ~0x00000040;
        return this;
    }

    // Field 7
    public GasArmBinding setMode(int value) {
        mode = value;
        bitField |= 0x00000080;
        return this;
    }

    // Field 7
    public boolean hasMode() {
        return (bitField & 0x00000080) != 0;
    }
    // Field 7
    public int getMode() {
        return mode;
    }

    // Field 7
    public GasArmBinding clearMode() {
        mode = 0;
        bitField &= ~0x00000080;
        return this;
    }

    /**
     * Resets only the eight settings, bitField and cachedSize. bindingId, code, status and subId
     * keep their current values across reset.
     */
    public GasArmBinding reset() {
        armId = 0;
        channel = 0;
        alias = "";
        minValue = 0;
        maxValue = 0;
        threshold = 0;
        delay = 0;
        mode = 0;
        bitField = 0;
        // -1 marks the cached size as unknown, so it is recomputed on the next size request.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes the marked settings in field order, then the added fields, then the base class
     * output. computeSerializedSize must count the same bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // bitField.0
        if ((bitField & 0x00000001) != 0) {
            // Wire field numbers are the bit index plus one: armId, bit 0, goes out as field 1.
            output.writeInt32(1, armId);
        }
        // bitField.1
        if ((bitField & 0x00000002) != 0) {
            output.writeInt32(2, channel);
        }
        // bitField.2
        if ((bitField & 0x00000004) != 0) {
            output.writeString(3, alias);
        }
        // bitField.3
        if ((bitField & 0x00000008) != 0) {
            output.writeInt32(4, minValue);
        }
        // bitField.4
        if ((bitField & 0x00000010) != 0) {
            output.writeInt32(5, maxValue);
        }
        // bitField.5
        if ((bitField & 0x00000020) != 0) {
            output.writeInt32(6, threshold);
        }
        // bitField.6
        if ((bitField & 0x00000040) != 0) {
            output.writeInt32(7, delay);
        }
        // bitField.7
        if ((bitField & 0x00000080) != 0) {
            // mode, the last bit (0x80), is written as wire field 8.
            output.writeInt32(8, mode);
        }
        // Added fields are written only when nonzero or non-empty.
        writeAddedFields(output);
        super.writeTo(output);
    }

    /**
     * Overwrites each field it reads and marks it present. Anything absent from the input keeps
     * its current value.
     */
    @Override
    public GasArmBinding mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Runs before the switch, so tags 7216, 7226, 7256 and 7264 never reach the
            // unknown-field skip.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    // Done reading.
                    return this;
                case 8:
                    armId = input.readInt32();
                    bitField |= 0x00000001;
                    break;
                case 16:
                    channel = input.readInt32();
                    bitField |= 0x00000002;
                    break;
                case 26:
                    alias = input.readString();
                    bitField |= 0x00000004;
                    break;
                case 32:
                    minValue = input.readInt32();
                    bitField |= 0x00000008;
                    break;
                case 40:
                    maxValue = input.readInt32();
                    bitField |= 0x00000010;
                    break;
                // Tag 48 is field 6 varint (6*8). Tags 56 and 64 follow for fields 7 and 8.
                case 48:
                    threshold = input.readInt32();
                    bitField |= 0x00000020;
                    break;
                case 56:
                    delay = input.readInt32();
                    bitField |= 0x00000040;
                    break;
                case 64:
                    mode = input.readInt32();
                    bitField |= 0x00000080;
                    break;
                default:
                    // Skips unknown fields. If the library cannot skip the tag, parsing stops and
                    // returns what was read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Mirrors writeTo branch for branch. The added fields are counted first, which does not change
     * the sum.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        // bitField.0
        if ((bitField & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, armId);
        }
        // bitField.1
        if ((bitField & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, channel);
        }
        // bitField.2
        if ((bitField & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(3, alias);
        }
        // bitField.3
        if ((bitField & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, minValue);
        }
        // bitField.4
        if ((bitField & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, maxValue);
        }
        // bitField.5
        if ((bitField & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, threshold);
        }
        // bitField.6
        if ((bitField & 0x00000040) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, delay);
        }
        // bitField.7
        if ((bitField & 0x00000080) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, mode);
        }
        return size;
    }

    /**
     * Parses the whole array into a fresh message. Malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static GasArmBinding parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GasArmBinding(), data);
    }

    public static GasArmBinding parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new GasArmBinding().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    /** The arm's sub id: the delay field, where the binding screens put it. */
    public GasArmBinding setArmSubId(int value) {
        // Also marks delay present, with bit 0x40, so the value is sent as wire field 7.
        return setDelay(value);
    }

    /**
     * bindingId has no presence bit. It is sent as field 902 only when nonzero, and nothing here
     * sets it except mergeAddedField.
     */
    public int bindingId = 0;

    public int getBindingId() {
        return this.bindingId;
    }

    /**
     * A public field that may be assigned directly, which is why writeAddedFields also tests it
     * for null.
     */
    public String code = "";

    public String getCode() {
        return this.code;
    }

    /** The gas detector's id: the min value field, where the binding screens put it. */
    public GasArmBinding setGasId(int value) {
        // Goes through setMinValue, so bit 0x08 is set and the value is sent as wire field 4.
        return setMinValue(value);
    }

    /** The gas detector's sub id: the max value field, where the binding screens put it. */
    public GasArmBinding setGasSubId(int value) {
        // Goes through setMaxValue, so bit 0x10 is set and the value is sent as wire field 5.
        return setMaxValue(value);
    }

    /** The name: the alias field, where the binding screens put it. */
    public GasArmBinding setName(String value) {
        // Goes through setAlias, so a null name throws a NullPointerException and alias is marked
        // present.
        return setAlias(value);
    }

    /**
     * A long, sent as int64 field 907, so values beyond the int range survive the round trip.
     */
    public long status = 0L;

    public long getStatus() {
        return this.status;
    }

    /**
     * Stores the value only; there is no bit. setStatus(0) therefore leaves status out of the
     * output.
     */
    public GasArmBinding setStatus(long value) {
        this.status = value;
        return this;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    /**
     * Each added field is written only when set to a non-default value, so 0 or an empty code
     * reads back as the default.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.bindingId != 0) {
            output.writeInt32(902, this.bindingId);
        }
        // A null or empty code writes nothing.
        if (this.code != null && !this.code.isEmpty()) {
            output.writeString(903, this.code);
        }
        if (this.status != 0) {
            // Field 907 as int64. On input, its tag is 907*8+0 = 7256.
            output.writeInt64(907, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(908, this.subId);
        }
    }

    /**
     * Uses the same tests as writeAddedFields, so the computed size matches the bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.bindingId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.bindingId);
        }
        if (this.code != null && !this.code.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(903, this.code);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(907, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.subId);
        }
        return size;
    }

    /**
     * 7216 is field 902 varint, 7226 is field 903 length-delimited (903*8+2), 7256 is field 907
     * varint and 7264 is field 908 varint. Any other tag returns false and goes to the main
     * switch.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7216:
                this.bindingId = input.readInt32();
                return true;
            case 7226:
                this.code = input.readString();
                return true;
            case 7256:
                this.status = input.readInt64();
                return true;
            case 7264:
                this.subId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
