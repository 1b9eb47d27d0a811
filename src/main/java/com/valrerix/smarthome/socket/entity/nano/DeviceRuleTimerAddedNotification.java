/*
 * Carries a timer id and a list of DeviceRuleInfo messages, and encodes or decodes them with the
 * protobuf nano wire format. The presence of timerId is tracked in hasBits0. After clear, rules is
 * an empty array, and each of its non-null elements is written as a separate field-2 entry.
 * mergeFrom appends parsed rules to any it already holds, growing the array once for each run of
 * consecutive field-2 entries.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

public final class DeviceRuleTimerAddedNotification extends
        MessageNano {
    /**
     * The volatile field lets emptyArray publish the shared zero-length array to other threads
     * without locking on every read.
     */
    public static volatile DeviceRuleTimerAddedNotification[] _emptyArray;

    public static DeviceRuleTimerAddedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                // The recheck inside the lock ensures that only one array is ever created when
                // threads race.
                if (_emptyArray == null) {
                    _emptyArray = new DeviceRuleTimerAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    // field 1 (int64)
    public long timerId;
    // field 2 (repeated message)
    public com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo[] rules;
    // presence bits of the optional scalar fields
    public int hasBits0;

    public DeviceRuleTimerAddedNotification() {
        // clear() sets rules to the shared empty array of DeviceRuleInfo rather than null.
        clear();
    }

    public long getTimerId() {
        return timerId;
    }

    public DeviceRuleTimerAddedNotification setTimerId(long value) {
        timerId = value;
        // Marks field 1 as set, so a timerId of 0L set this way is still serialized.
        hasBits0 |= 0x00000001;
        return this;
    }

    public DeviceRuleTimerAddedNotification clearTimerId() {
        timerId = 0L;
        hasBits0 = (hasBits0 & ~0x00000001);
        return this;
    }

    public boolean hasTimerId() {
        return (hasBits0 & 0x00000001) != 0;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((hasBits0 & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(1, timerId);
        }
        // Null elements are skipped rather than counted, and writeTo skips the same ones, which
        // keeps size and output in step. Each element costs a tag byte, a length prefix and its
        // own bytes.
        if (rules != null && rules.length > 0) {
            for (int i = 0; i < rules.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo element = rules[i];
                if (element != null) {
                    size += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeMessageSize(2, element);
                }
            }
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if ((hasBits0 & 0x00000001) != 0) {
            output.writeInt64(1, timerId);
        }
        // The null check also covers a caller that has reassigned rules to null.
        if (rules != null && rules.length > 0) {
            for (int i = 0; i < rules.length; i++) {
                com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo element = rules[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        // The base class writes its own part after the known fields.
        super.writeTo(output);
    }

    @Override
    public DeviceRuleTimerAddedNotification mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            // A tag of 0 means the input is exhausted, and case 0 then returns.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown tags are skipped, and a false result stops parsing.
                    if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    timerId = input.readInt64();
                    hasBits0 |= 0x00000001;
                    break;
                }
                case 18: {
                    // Counts how many field-2 entries follow back to back, starting with the one
                    // whose tag was just read, and leaves the input position where it was, so the
                    // loop below can read them all in one pass.
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    // New entries go after the existing ones. With 2 rules held and 3 consecutive
                    // entries, newArray has 5 slots: slots 0-1 are copied and slots 2-4 are
                    // parsed.
                    int i = rules == null ? 0 : rules.length;
                    com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo[] newArray = new com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo[i
                            + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(rules, 0, newArray, 0, i);
                    }
                    // After each message except the last, readTag consumes the next entry's tag,
                    // which is known to be 18. The tag after the last message is left for the
                    // outer loop's readTag.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray[i] = new com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo();
                    input.readMessage(newArray[i]);
                    // The array is replaced rather than grown in place, so any reference to the
                    // old array still sees only the earlier contents.
                    rules = newArray;
                    break;
                }
            }
        }
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerAddedNotification parseFrom(
            byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Parses a whole byte array into a fresh instance, reporting malformed data as
        // InvalidProtocolBufferNanoException.
        return com.google.protobuf.nano.MessageNano.mergeFrom(
                new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerAddedNotification(), data);
    }

    public static com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerAddedNotification parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads until readTag reports 0, so the stream must end or be limited at this message's
        // end.
        return new com.valrerix.smarthome.socket.entity.nano.DeviceRuleTimerAddedNotification().mergeFrom(input);
    }

    public DeviceRuleTimerAddedNotification clear() {
        hasBits0 = 0;
        timerId = 0L;
        // The shared zero-length array stands for an empty list without allocating one.
        rules = com.valrerix.smarthome.socket.entity.nano.DeviceRuleInfo.emptyArray();
        // A cachedSize of -1 marks the serialized size as needing to be recomputed.
        cachedSize = -1;
        return this;
    }
}
