/*
 * Holds one notification with three optional int32 values and an optional nested
 * DeviceRuleSettingInfo, and converts it to and from the protobuf nano wire format. The setters
 * record presence in hasBits0, and settingInfo counts as present whenever it is non-null.
 * computeSerializedSize, writeTo and mergeFrom all check these same markers, so a field reaches
 * the wire only if it was set or parsed. Decoding goes through parseFrom into mergeFrom, which
 * loops over tags until the input ends, and clear resets every field along with the cached size.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class DeviceRuleSettingInfoChangedNotification extends
        MessageNano {
    /**
     * This zero-length array is shared by every caller of emptyArray. Because it is volatile, a
     * thread that sees it non-null also sees the fully built array.
     */
    public static volatile DeviceRuleSettingInfoChangedNotification[] _emptyArray;

    public static DeviceRuleSettingInfoChangedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // The second check under the lock that nano messages share keeps two racing
                // threads from each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRuleSettingInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1 (int32)
    public int ruleType;
    // field 2 (int32)
    public int state;
    // field 3 (message)
    public com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo settingInfo;
    // field 4 (int32)
    public int index;
    // presence bits of the optional scalar fields
    public int hasBits0;

    public DeviceRuleSettingInfoChangedNotification() {
        // Starting from clear() leaves all presence bits off, settingInfo null and cachedSize at
        // -1.
        clear();
    }

    public int getRuleType() {
        return ruleType;
    }

    public DeviceRuleSettingInfoChangedNotification setRuleType(int value) {
        ruleType = value;
        // Bit 0x1 marks ruleType as present, so even setRuleType(0) puts field 1 on the wire,
        // while a ruleType that was never set, with the same value 0, is skipped.
        hasBits0 |= 0x00000001;
        return this;
    }

    public DeviceRuleSettingInfoChangedNotification clearRuleType() {
        ruleType = 0;
        // Dropping both the value and the bit makes hasRuleType false, and serialization then
        // omits field 1.
        hasBits0 = (hasBits0 & ~0x00000001);
        return this;
    }

    public boolean hasRuleType() {
        return (hasBits0 & 0x00000001) != 0;
    }

    public int getState() {
        return state;
    }

    public DeviceRuleSettingInfoChangedNotification setState(int value) {
        state = value;
        hasBits0 |= 0x00000002;
        return this;
    }

    public DeviceRuleSettingInfoChangedNotification clearState() {
        state = 0;
        hasBits0 = (hasBits0 & ~0x00000002);
        return this;
    }

    public boolean hasState() {
        return (hasBits0 & 0x00000002) != 0;
    }

    public int getIndex() {
        return index;
    }

    public DeviceRuleSettingInfoChangedNotification setIndex(int value) {
        index = value;
        hasBits0 |= 0x00000004;
        return this;
    }

    public DeviceRuleSettingInfoChangedNotification clearIndex() {
        index = 0;
        hasBits0 = (hasBits0 & ~0x00000004);
        return this;
    }

    public boolean hasIndex() {
        return (hasBits0 & 0x00000004) != 0;
    }

    @Override
    public int computeSerializedSize() {
        // The total starts from the size the base class reports, then adds each present field's
        // tag and value bytes. For example, ruleType 5 adds computeInt32Size(1, 5) = 2: one tag
        // byte and one varint byte. A negative int32 is sign-extended and costs 10 value bytes.
        int size = super.computeSerializedSize();
        if ((hasBits0 & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, ruleType);
        }
        if ((hasBits0 & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, state);
        }
        // settingInfo has no presence bit, so non-null means present. Its size includes a length
        // prefix ahead of the nested bytes.
        if (settingInfo != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(3, settingInfo);
        }
        if ((hasBits0 & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, index);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Fields are emitted in field-number order using the same presence tests as
        // computeSerializedSize, so the two must change together or the cached size will not match
        // the bytes written.
        if ((hasBits0 & 0x00000001) != 0) {
            output.writeInt32(1, ruleType);
        }
        if ((hasBits0 & 0x00000002) != 0) {
            output.writeInt32(2, state);
        }
        if (settingInfo != null) {
            output.writeMessage(3, settingInfo);
        }
        if ((hasBits0 & 0x00000004) != 0) {
            output.writeInt32(4, index);
        }
        // The base class writes its own part after the known fields.
        super.writeTo(output);
    }

    @Override
    public DeviceRuleSettingInfoChangedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // readTag returns 0 once the input is exhausted, and case 0 then ends the merge.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped. A false result, which the library returns for an
                    // end-group tag, stops parsing here.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 8 is field 1 with the varint wire type (1 << 3 | 0). Likewise, 16 is field 2
                // and 32 is field 4, while 26 is field 3 length-delimited (3 << 3 | 2). A repeated
                // scalar occurrence overwrites the earlier value.
                case 8: {
                    ruleType = input.readInt32();
                    hasBits0 |= 0x00000001;
                    break;
                }
                case 16: {
                    state = input.readInt32();
                    hasBits0 |= 0x00000002;
                    break;
                }
                case 26: {
                    // An existing settingInfo is reused, so a second field-3 occurrence merges
                    // into the first rather than replacing it.
                    if (settingInfo == null) {
                        settingInfo = new com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfo();
                    }
                    input.readMessage(settingInfo);
                    break;
                }
                case 32: {
                    index = input.readInt32();
                    hasBits0 |= 0x00000004;
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance. Malformed data surfaces as
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(
                new com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Consumes the stream until readTag reports 0, so the input must be bounded to this
        // message.
        return new com.valrerix.smarthome.socket.entity.nano.DeviceRuleSettingInfoChangedNotification().mergeFrom(input);
    }

    public DeviceRuleSettingInfoChangedNotification clear() {
        // Resets presence and returns every field to its default. A cachedSize of -1 marks the
        // serialized size as not yet computed.
        hasBits0 = 0;
        ruleType = 0;
        state = 0;
        settingInfo = null;
        index = 0;
        cachedSize = -1;
        return this;
    }
}
