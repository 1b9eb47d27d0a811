/*
 * Builds a control request for an appliance and converts it to and from protobuf nano bytes. Six
 * fields (1, 2, 3, 5, 6, 7) track presence in hasBits. Three more (901, 907, 908) have no presence
 * bit and are sent only when non-zero or non-empty. Many alias setters route into
 * setApplianceType, setDeviceId or setTimestamp, so calls that share a field overwrite each other
 * and the last one wins. writeTo, computeSerializedSize and mergeFrom each call a private helper
 * for the 900-range fields alongside their handling of the core fields.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class CtrlApplianceRequest extends MessageNano {
    public static volatile CtrlApplianceRequest[] _emptyArray;

    /**
     * Bits do not follow field order: 0x1 applianceType (field 1), 0x2 operation (field 3), 0x4
     * deviceId (field 2), 0x8 deviceName (6), 0x10 command (7), 0x20 timestamp (5).
     */
    public int hasBits;
    public int applianceType;
    public int operation;
    public int deviceId;
    public String deviceName;
    public String command;
    public long timestamp;

    public static CtrlApplianceRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CtrlApplianceRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public CtrlApplianceRequest() {
        clear();
    }

    /**
     * Clears all fields and bits. cachedSize = -1 marks the cached size as stale.
     */
    public CtrlApplianceRequest clear() {
        hasBits = 0;
        applianceType = 0;
        operation = 0;
        deviceId = 0;
        deviceName = "";
        command = "";
        timestamp = 0L;
        // These three fields have no presence bit, so resetting them to 0 and "" is what stops
        // writeAddedFields from sending them.
        action = 0;
        keyName = "";
        keyType = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((hasBits & 0x00000001) != 0) {
            output.writeInt32(1, this.applianceType);
        }
        // Written by field number, not by bit: field 2 uses bit 0x4 and field 3 uses bit 0x2, so
        // any change must keep these bit-to-field pairs in step with mergeFrom.
        if ((hasBits & 0x00000004) != 0) {
            output.writeInt32(2, this.deviceId);
        }
        if ((hasBits & 0x00000002) != 0) {
            output.writeInt32(3, this.operation);
        }
        // There is no field 4; timestamp is field 5, written as int64 and read back under tag 40.
        if ((hasBits & 0x00000020) != 0) {
            output.writeInt64(5, this.timestamp);
        }
        if ((hasBits & 0x00000008) != 0) {
            output.writeString(6, this.deviceName);
        }
        if ((hasBits & 0x00000010) != 0) {
            output.writeString(7, this.command);
        }
        // The 900-range fields come after the core fields. A parser accepts fields in any order,
        // so this order only fixes the byte layout.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // The helper's total must match what writeAddedFields emits, or the cached size will
        // disagree with the bytes written.
        size += addedFieldsSize();
        if ((hasBits & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.applianceType);
        }
        if ((hasBits & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(2, this.deviceId);
        }
        if ((hasBits & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(3, this.operation);
        }
        if ((hasBits & 0x00000020) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(5, this.timestamp);
        }
        if ((hasBits & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(6, this.deviceName);
        }
        if ((hasBits & 0x00000010) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(7, this.command);
        }
        return size;
    }

    @Override
    public CtrlApplianceRequest mergeFrom(
            CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            // Checked before the switch so that tags 7208, 7258 and 7266 never reach the default
            // branch and are stored rather than skipped. Tag 0 falls through to the switch, which
            // ends the loop.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.applianceType = input.readInt32();
                    this.hasBits |= 0x00000001;
                    break;
                }
                // Tag 16 is field 2 (deviceId, bit 0x4) and tag 24 is field 3 (operation, bit
                // 0x2); this cross-over matches writeTo.
                case 16: {
                    this.deviceId = input.readInt32();
                    this.hasBits |= 0x00000004;
                    break;
                }
                case 24: {
                    this.operation = input.readInt32();
                    this.hasBits |= 0x00000002;
                    break;
                }
                // 40 is field 5 << 3 with the varint wire type.
                case 40: {
                    this.timestamp = input.readInt64();
                    this.hasBits |= 0x00000020;
                    break;
                }
                case 50: {
                    this.deviceName = input.readString();
                    this.hasBits |= 0x00000008;
                    break;
                }
                case 58: {
                    this.command = input.readString();
                    this.hasBits |= 0x00000010;
                    break;
                }
            }
        }
    }

    public static CtrlApplianceRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CtrlApplianceRequest(), data);
    }

    public static CtrlApplianceRequest parseFrom(
            CodedInputByteBufferNano input)
            throws IOException {
        return new CtrlApplianceRequest().mergeFrom(input);
    }

    public CtrlApplianceRequest setApplianceType(int value) {
        this.applianceType = value;
        this.hasBits |= 0x00000001;
        return this;
    }

    public boolean hasApplianceType() {
        return (this.hasBits & 0x00000001) != 0;
    }

    public CtrlApplianceRequest clearApplianceType() {
        this.applianceType = 0;
        this.hasBits &= ~0x00000001;
        return this;
    }

    public int getApplianceType() {
        return applianceType;
    }

    public CtrlApplianceRequest setOperation(int value) {
        this.operation = value;
        this.hasBits |= 0x00000002;
        return this;
    }

    public boolean hasOperation() {
        return (this.hasBits & 0x00000002) != 0;
    }

    public CtrlApplianceRequest clearOperation() {
        this.operation = 0;
        this.hasBits &= ~0x00000002;
        return this;
    }

    public int getOperation() {
        return operation;
    }

    public CtrlApplianceRequest setDeviceId(int value) {
        this.deviceId = value;
        this.hasBits |= 0x00000004;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.hasBits & 0x00000004) != 0;
    }

    public CtrlApplianceRequest clearDeviceId() {
        this.deviceId = 0;
        this.hasBits &= ~0x00000004;
        return this;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public CtrlApplianceRequest setDeviceName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.deviceName = value;
        this.hasBits |= 0x00000008;
        return this;
    }

    public boolean hasDeviceName() {
        return (this.hasBits & 0x00000008) != 0;
    }

    public CtrlApplianceRequest clearDeviceName() {
        this.deviceName = "";
        this.hasBits &= ~0x00000008;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public CtrlApplianceRequest setCommand(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.command = value;
        this.hasBits |= 0x00000010;
        return this;
    }

    public boolean hasCommand() {
        return (this.hasBits & 0x00000010) != 0;
    }

    public CtrlApplianceRequest clearCommand() {
        this.command = "";
        this.hasBits &= ~0x00000010;
        return this;
    }

    public String getCommand() {
        return command;
    }

    public CtrlApplianceRequest setTimestamp(long value) {
        this.timestamp = value;
        this.hasBits |= 0x00000020;
        return this;
    }

    public boolean hasTimestamp() {
        return (this.hasBits & 0x00000020) != 0;
    }

    public CtrlApplianceRequest clearTimestamp() {
        this.timestamp = 0L;
        this.hasBits &= ~0x00000020;
        return this;
    }

    public long getTimestamp() {
        return timestamp;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----
    // The screens name the request's fields in several ways; each name sets the one field it
    // stands for: field 1 the appliance, field 2 the control value (a key code, a state or a
    // packed colour), field 5 the caller's stamp (uid or time). What has no field of its own is
    // numbered from 900.

    public int action = 0;

    /**
     * No presence bit is set, so action 0 cannot be told apart from unset and is never written.
     */
    public CtrlApplianceRequest setAction(int value) {
        this.action = value;
        return this;
    }

    /**
     * Writes the same slot as setApplianceType: field 1 with bit 0x1.
     */
    public CtrlApplianceRequest setApplianceId(int value) {
        return setApplianceType(value);
    }

    /**
     * Alias for field 2 (deviceId). setIndex, setKeyId, setStateValue, both setValue forms and
     * setCommand(int) all write this slot, so only the last of them is sent.
     */
    public CtrlApplianceRequest setCommandId(int value) {
        return setDeviceId(value);
    }

    /**
     * Alias for field 5 (timestamp), shared with setSerialNumber, setStamp, setTime, setUid and
     * setUserId; the last call wins.
     */
    public CtrlApplianceRequest setCtrlValue(long value) {
        return setTimestamp(value);
    }

    public CtrlApplianceRequest setIndex(int value) {
        return setDeviceId(value);
    }

    public CtrlApplianceRequest setKeyId(long value) {
        // The long is narrowed to int by dropping its high 32 bits: 4294967297L becomes 1, and
        // 2147483648L becomes -2147483648.
        return setDeviceId((int) value);
    }

    /**
     * Sent as field 907 only when non-empty, since it has no presence bit.
     */
    public String keyName = "";

    /**
     * Stores the value as given, null included; writeAddedFields and addedFieldsSize treat null
     * like empty and skip it.
     */
    public CtrlApplianceRequest setKeyName(String value) {
        this.keyName = value;
        return this;
    }

    /**
     * Sent as field 908 only when non-empty.
     */
    public String keyType = "";

    public CtrlApplianceRequest setKeyType(String value) {
        this.keyType = value;
        return this;
    }

    public CtrlApplianceRequest setSerialNumber(long value) {
        return setTimestamp(value);
    }

    public CtrlApplianceRequest setStamp(long value) {
        return setTimestamp(value);
    }

    public CtrlApplianceRequest setStateValue(int value) {
        return setDeviceId(value);
    }

    public CtrlApplianceRequest setTime(long value) {
        return setTimestamp(value);
    }

    public CtrlApplianceRequest setUid(long value) {
        return setTimestamp(value);
    }

    public CtrlApplianceRequest setUserId(long value) {
        return setTimestamp(value);
    }

    /** The RGB screen gives its value as decimal text. */
    public CtrlApplianceRequest setValue(String value) {
        // parseInt accepts only an optional sign and decimal digits, so "255" sets field 2 to 255.
        // Anything else, null included, throws NumberFormatException before any field changes.
        return setDeviceId(Integer.parseInt(value));
    }

    public CtrlApplianceRequest setValue(int value) {
        return setDeviceId(value);
    }

    /** The curtain settings give their command as a number: the control value. */
    public CtrlApplianceRequest setCommand(int value) {
        // Overloads setCommand by argument type: an int goes to field 2 (deviceId), while a String
        // goes to field 7 (command).
        return setDeviceId(value);
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        // Presence is decided by value: action 0 and an empty or null keyName or keyType are left
        // out entirely.
        if (this.action != 0) {
            output.writeInt32(901, this.action);
        }
        if (this.keyName != null && !this.keyName.isEmpty()) {
            // Field 907 needs a 2-byte tag, since field numbers above 15 take more than one varint
            // byte.
            output.writeString(907, this.keyName);
        }
        if (this.keyType != null && !this.keyType.isEmpty()) {
            output.writeString(908, this.keyType);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.action != 0) {
            // Example: action 3 costs a 2-byte tag (7208 needs two varint bytes) plus 1 byte, 3 in
            // all; keyName "ab" costs 2 + 1 + 2 = 5.
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.action);
        }
        if (this.keyName != null && !this.keyName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.keyName);
        }
        if (this.keyType != null && !this.keyType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(908, this.keyType);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 << 3 with varint wire type 0.
            case 7208:
                this.action = input.readInt32();
                return true;
            // 7258 is 907 << 3 | 2 and 7266 is 908 << 3 | 2, both length-delimited strings.
            case 7258:
                this.keyName = input.readString();
                return true;
            case 7266:
                this.keyType = input.readString();
                return true;
            default:
                // Returning false hands the tag to the main switch in mergeFrom.
                return false;
        }
    }
    // ---- end of members the callers use ----
}
