/*
 * Pairs an optional nested DeviceRuleInfo with an optional int32 status and converts the pair to
 * and from the protobuf nano wire format. The presence of status is bit 0x1 of hasBits0, while
 * rule counts as present whenever it is non-null. computeSerializedSize, writeTo and mergeFrom all
 * use these same tests. Parsing reuses an existing rule object, so decoding into an already filled
 * instance merges the nested message rather than replacing it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class DeviceRuleTimerInfoChangedNotification extends
        MessageNano {
    /**
     * The volatile field lets the lazily built empty array be read safely by other threads.
     */
    public static volatile DeviceRuleTimerInfoChangedNotification[] _emptyArray;

    public static DeviceRuleTimerInfoChangedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // Rechecking under the lock keeps racing threads from each creating an array.
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRuleTimerInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1 (message)
    public com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo rule;
    // field 2 (int32)
    public int status;
    // presence bits of the optional scalar fields
    public int hasBits0;

    public DeviceRuleTimerInfoChangedNotification() {
        // clear() leaves rule null, status unset and cachedSize at -1.
        clear();
    }

    public int getStatus() {
        return status;
    }

    public DeviceRuleTimerInfoChangedNotification setStatus(int value) {
        status = value;
        // Bit 0x1 makes status count as present even when the value is 0.
        hasBits0 |= 0x00000001;
        return this;
    }

    public DeviceRuleTimerInfoChangedNotification clearStatus() {
        status = 0;
        hasBits0 = (hasBits0 & ~0x00000001);
        return this;
    }

    public boolean hasStatus() {
        return (hasBits0 & 0x00000001) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // rule has no presence bit, so assigning null drops it. Its size covers the tag, the
        // length prefix and the nested bytes.
        if (rule != null) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeMessageSize(1, rule);
        }
        // A status of 0 is written only if it was set explicitly. A negative status costs 10 value
        // bytes as a sign-extended varint.
        if ((hasBits0 & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(2, status);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Field 1 goes before field 2, using the same order and tests as computeSerializedSize.
        if (rule != null) {
            output.writeMessage(1, rule);
        }
        if ((hasBits0 & 0x00000001) != 0) {
            output.writeInt32(2, status);
        }
        // The base class writes its own part after the known fields.
        super.writeTo(output);
    }

    @Override
    public DeviceRuleTimerInfoChangedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // A tag of 0 marks the end of the input and returns the message.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped, and a false result stops the loop.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // Tag 10 is field 1 length-delimited (1 << 3 | 2), and tag 16 is field 2 as a
                // varint.
                case 10: {
                    // rule is created only when absent. Otherwise readMessage merges the new bytes
                    // into the existing object.
                    if (rule == null) {
                        rule = new com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo();
                    }
                    input.readMessage(rule);
                    break;
                }
                case 16: {
                    status = input.readInt32();
                    hasBits0 |= 0x00000001;
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance, throwing
        // InvalidProtocolBufferNanoException on malformed data.
        return com.google.protobuf.nano.MessageNano.mergeFrom(
                new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification(),
                data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads until readTag returns 0, so the stream should end at this message.
        return new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerInfoChangedNotification()
                .mergeFrom(input);
    }

    public DeviceRuleTimerInfoChangedNotification clear() {
        hasBits0 = 0;
        // Setting rule to null makes both serializers treat it as absent.
        rule = null;
        status = 0;
        // A cachedSize of -1 marks the size as stale after the reset.
        cachedSize = -1;
        return this;
    }
}
