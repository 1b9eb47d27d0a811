/*
 * Holds a socket notification with one optional nested DeviceAlarmInfo, carried as protobuf field
 * 2 rather than field 1. It is built, cleared, sized, written and parsed in the same way as the
 * alarm request. Because the field number differs, bytes for one message parsed as the other lose
 * alarmInfo: the unmatched tag is skipped.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAlarmedNotification extends MessageNano {
    /**
     * Lazily created shared zero-length array, built under the library lock.
     */
    public static volatile DeviceAlarmedNotification[] _emptyArray;
    public DeviceAlarmInfo alarmInfo;

    public static DeviceAlarmedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAlarmedNotification() {
        clear();
    }

    public DeviceAlarmedNotification clear() {
        this.alarmInfo = null;
        // -1 forces the next size request to recompute the size.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.alarmInfo != null) {
            // Field number 2 is used here for both sizing and writing; the two must match, or the
            // size prefix written by an enclosing message would be wrong.
            return size + CodedOutputByteBufferNano.computeMessageSize(2, this.alarmInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.alarmInfo != null) {
            output.writeMessage(2, this.alarmInfo);
        }
        super.writeTo(output);
    }

    @Override
    public DeviceAlarmedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 18 is field 2, length-delimited: (2 << 3) | 2.
            if (tag != 18) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A second field-2 entry merges into the same DeviceAlarmInfo instead of replacing
                // it.
                if (this.alarmInfo == null) {
                    this.alarmInfo = new DeviceAlarmInfo();
                }
                input.readMessage(this.alarmInfo);
            }
        }
    }

    public static DeviceAlarmedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmedNotification(), data);
    }

    public static DeviceAlarmedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceAlarmedNotification().mergeFrom(input);
    }
}
