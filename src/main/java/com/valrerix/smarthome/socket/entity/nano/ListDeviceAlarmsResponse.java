/*
 * Carries an alarm-list result: an optional total count and a repeated list of DeviceAlarmInfo
 * messages, serialized with the protobuf nano runtime. total_ has a presence bit in bitField0_
 * like the scalar fields of the request messages. alarms has no bit and no accessors: callers read
 * and assign the public array directly, and its non-null elements are written. mergeFrom appends
 * parsed alarms to whatever array is already there.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListDeviceAlarmsResponse extends MessageNano {

    public static volatile ListDeviceAlarmsResponse[] _emptyArray;
    public int bitField0_;
    public int total_;
    /**
     * reset sets this to the shared empty array. Null elements are skipped when sizing and
     * writing, so alarms.length can exceed the number of entries that reach the wire.
     */
    public DeviceAlarmInfo[] alarms;

    public ListDeviceAlarmsResponse() {
        reset();
    }

    public static ListDeviceAlarmsResponse[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListDeviceAlarmsResponse[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.total_);
        }
        // Each alarm is written as its own length-delimited field 2 entry, so the size includes a
        // tag and a length prefix for every element.
        if (this.alarms != null && this.alarms.length > 0) {
            for (int i = 0; i < this.alarms.length; i++) {
                DeviceAlarmInfo element = this.alarms[i];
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
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.total_);
        }
        if (this.alarms != null && this.alarms.length > 0) {
            for (int i = 0; i < this.alarms.length; i++) {
                DeviceAlarmInfo element = this.alarms[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }
        super.writeTo(output);
    }

    @Override
    public ListDeviceAlarmsResponse mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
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
                    this.total_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                // Tag 18 is field 2 with the length-delimited wire type.
                // getRepeatedFieldArrayLength counts how many consecutive field 2 entries follow,
                // including this one, so the array is grown once. For example, 2 existing alarms
                // and 3 on the wire give a length-5 array, with copies at indexes 0 to 1 and reads
                // at 2 to 4.
                case 18: {
                    int arrayLength = com.google.protobuf.nano.WireFormatNano
                            .getRepeatedFieldArrayLength(input, 18);
                    int i = this.alarms == null ? 0 : this.alarms.length;
                    DeviceAlarmInfo[] newArray = new DeviceAlarmInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.alarms, 0, newArray, 0, i);
                    }
                    // Each read except the last is followed by readTag, which consumes the next
                    // tag 18 that the count already found. The last entry is read outside the loop
                    // so that the outer loop reads the tag that follows it.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new DeviceAlarmInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    newArray[i] = new DeviceAlarmInfo();
                    input.readMessage(newArray[i]);
                    this.alarms = newArray;
                    break;
                }
            }
        }
    }

    public static ListDeviceAlarmsResponse parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ListDeviceAlarmsResponse(), data);
    }

    public static ListDeviceAlarmsResponse parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListDeviceAlarmsResponse().mergeFrom(input);
    }

    /**
     * The constructor also calls this. Assigning the shared empty array avoids allocating a new
     * array for each instance.
     */
    public ListDeviceAlarmsResponse reset() {
        bitField0_ = 0;
        total_ = 0;
        alarms = DeviceAlarmInfo.emptyArray();
        cachedSize = -1;
        return this;
    }

    public ListDeviceAlarmsResponse setTotal(int value) {
        total_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasTotal() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public int getTotal() {
        return total_;
    }

    public ListDeviceAlarmsResponse clearTotal() {
        total_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }
}
