/*
 * Carries a trigger-type report as a protobuf nano message with five optional scalar fields and a
 * repeated DeviceValue field at number 4. Setters raise a bit in presenceBits and clears drop it.
 * writeTo and computeSerializedSize emit only fields whose bit is set, plus each non-null element
 * of values. mergeFrom sets the bits back and appends parsed DeviceValue messages to any already
 * held. The constructor calls reset, which returns everything to defaults.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceTriggerTypeReportRequest extends MessageNano {
    /**
     * Shared zero-length array built lazily by emptyArray; it is volatile so the double-checked
     * locking there publishes it safely.
     */
    public static volatile DeviceTriggerTypeReportRequest[] _emptyArray;
    public int triggerType;
    public int subType;
    public int priority;
    /**
     * Field 4, with no presence bit. reset points it at DeviceValue's shared empty array, and
     * writeTo sends one length-delimited message per non-null element, so null slots are dropped
     * from the output.
     */
    public DeviceValue[] values;
    /**
     * Field 5 uses bit 0x8 and name, field 6, uses bit 0x10, because field 4 takes no bit.
     */
    public int count;
    public String name;
    // bit flags marking which optional fields are set
    public int presenceBits;

    public DeviceTriggerTypeReportRequest() {
        reset();
    }

    public static DeviceTriggerTypeReportRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceTriggerTypeReportRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Each clear, has, get and set group follows one pattern: clear resets the value and drops the
     * bit, set stores the value and raises the bit, and has reads only the bit, so a field set to
     * 0 is still written.
     */
    public DeviceTriggerTypeReportRequest clearTriggerType() {
        triggerType = 0;
        presenceBits &= ~0x1;
        return this;
    }

    public boolean hasTriggerType() {
        return (presenceBits & 0x1) != 0;
    }

    public int getTriggerType() {
        return triggerType;
    }

    public DeviceTriggerTypeReportRequest setTriggerType(int value) {
        triggerType = value;
        presenceBits |= 0x1;
        return this;
    }

    public DeviceTriggerTypeReportRequest clearSubType() {
        subType = 0;
        presenceBits &= ~0x2;
        return this;
    }

    public boolean hasSubType() {
        return (presenceBits & 0x2) != 0;
    }

    public int getSubType() {
        return subType;
    }

    public DeviceTriggerTypeReportRequest setSubType(int value) {
        subType = value;
        presenceBits |= 0x2;
        return this;
    }

    public DeviceTriggerTypeReportRequest clearPriority() {
        priority = 0;
        presenceBits &= ~0x4;
        return this;
    }

    public boolean hasPriority() {
        return (presenceBits & 0x4) != 0;
    }

    public int getPriority() {
        return priority;
    }

    public DeviceTriggerTypeReportRequest setPriority(int value) {
        priority = value;
        presenceBits |= 0x4;
        return this;
    }

    public DeviceTriggerTypeReportRequest clearCount() {
        count = 0;
        presenceBits &= ~0x8;
        return this;
    }

    public boolean hasCount() {
        return (presenceBits & 0x8) != 0;
    }

    public int getCount() {
        return count;
    }

    public DeviceTriggerTypeReportRequest setCount(int value) {
        count = value;
        presenceBits |= 0x8;
        return this;
    }

    public DeviceTriggerTypeReportRequest clearName() {
        name = "";
        presenceBits &= ~0x10;
        return this;
    }

    public boolean hasName() {
        return (presenceBits & 0x10) != 0;
    }

    public String getName() {
        return name;
    }

    /**
     * Rejects null before changing anything, which keeps name non-null for writeString and
     * computeStringSize.
     */
    public DeviceTriggerTypeReportRequest setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        presenceBits |= 0x10;
        return this;
    }

    /**
     * Returns every scalar field to its default, empties values, marks the cached size unknown and
     * clears all bits, so writeTo then emits nothing of its own.
     */
    public DeviceTriggerTypeReportRequest reset() {
        triggerType = 0;
        subType = 0;
        priority = 0;
        values = DeviceValue.emptyArray();
        count = 0;
        name = "";
        cachedSize = -1;
        presenceBits = 0;
        return this;
    }

    /**
     * Writes fields in ascending number and must stay in step with computeSerializedSize, whose
     * total becomes the length prefix when this message is nested in another.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((presenceBits & 0x1) != 0) {
            output.writeInt32(1, this.triggerType);
        }
        if ((presenceBits & 0x2) != 0) {
            output.writeInt32(2, this.subType);
        }
        if ((presenceBits & 0x4) != 0) {
            output.writeInt32(3, this.priority);
        }
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; i++) {
                DeviceValue element = this.values[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if ((presenceBits & 0x8) != 0) {
            output.writeInt32(5, this.count);
        }
        if ((presenceBits & 0x10) != 0) {
            output.writeString(6, this.name);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((presenceBits & 0x1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.triggerType);
        }
        if ((presenceBits & 0x2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.subType);
        }
        if ((presenceBits & 0x4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.priority);
        }
        if (this.values != null && this.values.length > 0) {
            for (int i = 0; i < this.values.length; i++) {
                DeviceValue element = this.values[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if ((presenceBits & 0x8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.count);
        }
        if ((presenceBits & 0x10) != 0) {
            // Returning early here gives the same total as adding and falling through, because
            // name is the last field counted.
            return size + CodedOutputByteBufferNano.computeStringSize(6, this.name);
        }
        return size;
    }

    /**
     * Loops over tags until tag 0 at the end of the input; scalars and name overwrite earlier
     * values, while field 4 grows the values array.
     */
    @Override
    public DeviceTriggerTypeReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 34:
                    // repeated field: append the newly read messages to the existing ones
                    int len = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Starts the count from the elements already held, so earlier values are kept
                    // in front of the new ones.
                    int totalLength = 0;
                    if (this.values != null) {
                        totalLength = this.values.length;
                    }
                    int totalLength2 = totalLength + len;
                    DeviceValue[] newValues = new DeviceValue[totalLength2];
                    if (totalLength != 0) {
                        System.arraycopy(this.values, 0, newValues, 0, totalLength);
                    }
                    // Suppose values holds 2 elements and the input has 3 consecutive field-4
                    // entries: len is 3 and the new array has 5 slots. Two are copied, this loop
                    // fills indexes 2 and 3 and reads the next tag after each, and index 4 is
                    // filled last.
                    while (totalLength < totalLength2 - 1) {
                        newValues[totalLength] = new DeviceValue();
                        input.readMessage(newValues[totalLength]);
                        // Consumes the tag that precedes the next element;
                        // getRepeatedFieldArrayLength counted only consecutive tags of 34, so this
                        // tag is known to be 34.
                        input.readTag();
                        totalLength++;
                    }
                    // The last element is read without reading the tag after it, leaving that tag
                    // for the outer loop to dispatch.
                    newValues[totalLength] = new DeviceValue();
                    input.readMessage(newValues[totalLength]);
                    this.values = newValues;
                    break;
                case 8:
                    this.triggerType = input.readInt32();
                    this.presenceBits |= 0x1;
                    break;
                case 16:
                    this.subType = input.readInt32();
                    this.presenceBits |= 0x2;
                    break;
                case 24:
                    this.priority = input.readInt32();
                    this.presenceBits |= 0x4;
                    break;
                case 40:
                    this.count = input.readInt32();
                    this.presenceBits |= 0x8;
                    break;
                case 50:
                    this.name = input.readString();
                    this.presenceBits |= 0x10;
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed or truncated input is reported
     * as InvalidProtocolBufferNanoException.
     */
    public static DeviceTriggerTypeReportRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceTriggerTypeReportRequest(), data);
    }

    /**
     * Reads from the stream's current position until tag 0 or a tag that parseUnknownField
     * refuses.
     */
    public static DeviceTriggerTypeReportRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceTriggerTypeReportRequest().mergeFrom(input);
    }
}
