/*
 * Holds a request with an optional 64-bit timerTime and a repeated list of DeviceRuleInfo
 * messages, and converts it to and from the protobuf nano wire format. presenceBits records
 * whether timerTime was set, and both writeTo and computeSerializedSize check it, so the byte
 * count they report matches what is written. mergeFrom reads tags until the input ends,
 * overwriting timerTime and appending rules. The static parseFrom methods build a fresh cleared
 * instance and then merge into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AddDeviceRuleTimerRequest extends MessageNano {
    /**
     * One zero-length array shared by every caller of emptyArray(); it is built lazily under the
     * library lock, and the volatile read keeps the double-checked test sound.
     */
    public static volatile AddDeviceRuleTimerRequest[] _emptyArray;
    // One bit per optional field, set when the field holds a value
    public int presenceBits;
    public long timerTime;
    public DeviceRuleInfo[] rules;

    public static AddDeviceRuleTimerRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new AddDeviceRuleTimerRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public AddDeviceRuleTimerRequest() {
        this.clear();
    }

    public AddDeviceRuleTimerRequest clear() {
        this.presenceBits = 0;
        this.timerTime = 0L;
        this.rules = DeviceRuleInfo.emptyArray();
        this.ruleId = 0L;
        this.ruleInfos = DeviceRuleInfo.emptyArray();
        // -1 marks any cached serialized size as stale, so the next size query recomputes it from
        // the fields just reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Only the presence bit decides whether field 1 is written. A value assigned straight to
        // the public field without the bit is dropped, and setTimerTime(0) is still sent.
        if ((this.presenceBits & 1) != 0) {
            output.writeInt64(1, this.timerTime);
        }
        DeviceRuleInfo[] ruleArray;
        int count;
        int index;
        DeviceRuleInfo element;
        if (this.rules != null && this.rules.length > 0) {
            ruleArray = this.rules;
            count = ruleArray.length;

            for(index = 0; index < count; ++index) {
                element = ruleArray[index];
                // Null slots are skipped here and in computeSerializedSize alike, so the reported
                // size matches the bytes written.
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }

        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.timerTime);
        }
        if (this.rules != null && this.rules.length > 0) {
            for(int i = 0; i < this.rules.length; ++i) {
                DeviceRuleInfo element = this.rules[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        return size;
    }

    @Override
    public AddDeviceRuleTimerRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        readLoop:
        while(true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch(tag) {
                case 0:
                    return this;
                case 8:
                    this.timerTime = input.readInt64();
                    this.presenceBits |= 1;
                    break;
                case 18:
                    // Tag 18 is field 2 with the length-delimited wire type. This call counts how
                    // many field-2 entries follow back to back, so the array grows once per run
                    // and not once per element.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    int i = this.rules == null ? 0 : this.rules.length;
                    DeviceRuleInfo[] newArray = new DeviceRuleInfo[i + arrayLength];
                    if (i != 0) {
                        // Rules from earlier merges are kept and the new ones are appended. For
                        // example, 2 existing rules plus a run of 3 gives an array of 5, and
                        // indices 2 to 4 are filled.
                        System.arraycopy(this.rules, 0, newArray, 0, i);
                    }

                    while(true) {
                        // The last element of the run is read without consuming another tag, and
                        // the outer loop then reads the next tag itself.
                        if (i >= newArray.length - 1) {
                            newArray[i] = new DeviceRuleInfo();
                            input.readMessage(newArray[i]);
                            this.rules = newArray;
                            continue readLoop;
                        }

                        newArray[i] = new DeviceRuleInfo();
                        input.readMessage(newArray[i]);
                        // Consumes the repeated tag that getRepeatedFieldArrayLength found in
                        // front of the next element.
                        input.readTag();
                        ++i;
                    }
                default:
                    // Unrecognised fields are skipped. If parseUnknownField returns false, parsing
                    // stops and returns what was read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }

                    return this;
            }
        }
    }

    public static AddDeviceRuleTimerRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AddDeviceRuleTimerRequest(), data);
    }

    public static AddDeviceRuleTimerRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new AddDeviceRuleTimerRequest()).mergeFrom(input);
    }

    public AddDeviceRuleTimerRequest setTimerTime(long timerTime) {
        this.timerTime = timerTime;
        this.presenceBits |= 1;
        return this;
    }

    public boolean hasTimerTime() {
        return (this.presenceBits & 1) != 0;
    }

    public AddDeviceRuleTimerRequest clearTimerTime() {
        this.timerTime = 0L;
        // -2 is every bit except bit 0, so only timerTime's presence bit is cleared.
        this.presenceBits &= -2;
        return this;
    }

    public long getTimerTime() {
        return this.timerTime;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public long ruleId = 0L;

    public AddDeviceRuleTimerRequest setRuleId(long value) {
        this.ruleId = value;
        return this;
    }

    public DeviceRuleInfo[] ruleInfos = new DeviceRuleInfo[0];

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.ruleId != 0) {
            output.writeInt64(901, this.ruleId);
        }
        if (this.ruleInfos != null) {
            for (DeviceRuleInfo element : this.ruleInfos) {
                if (element != null) {
                    output.writeMessage(902, element);
                }
            }
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.ruleId != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(901, this.ruleId);
        }
        if (this.ruleInfos != null) {
            for (DeviceRuleInfo element : this.ruleInfos) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(902, element);
                }
            }
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.ruleId = input.readInt64();
                return true;
            case 7218: {
                DeviceRuleInfo element = new DeviceRuleInfo();
                input.readMessage(element);
                DeviceRuleInfo[] grown = java.util.Arrays.copyOf(this.ruleInfos == null ? new DeviceRuleInfo[0] : this.ruleInfos, (this.ruleInfos == null ? 0 : this.ruleInfos.length) + 1);
                grown[grown.length - 1] = element;
                this.ruleInfos = grown;
                return true;
            }
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
