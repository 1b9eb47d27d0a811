/*
 * Holds a socket request message with one optional nested DeviceAlarmInfo, stored as protobuf
 * field 1, and converts it to and from the protobuf nano wire format. The static parseFrom methods
 * build a fresh object whose constructor runs clear(), then fill it with mergeFrom. When writing,
 * computeSerializedSize and writeTo follow the same rule: alarmInfo is included only when it is
 * non-null.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAlarmRequest extends MessageNano {
    /**
     * Shared zero-length array, created lazily with double-checked locking; the field is volatile
     * so another thread never sees it half-built.
     */
    public static volatile DeviceAlarmRequest[] _emptyArray;
    public DeviceAlarmInfo alarmInfo;

    public static DeviceAlarmRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAlarmRequest() {
        clear();
    }

    public DeviceAlarmRequest clear() {
        this.alarmInfo = null;
        // Setting -1 marks the cached serialized size as stale, so the next size request
        // recomputes it instead of reusing a value from before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.alarmInfo != null) {
            // Field 1 costs a tag byte, a length prefix and the nested message's own encoded size.
            return size + CodedOutputByteBufferNano.computeMessageSize(1, this.alarmInfo);
        }
        return size;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.alarmInfo != null) {
            output.writeMessage(1, this.alarmInfo);
        }
        // The base class writes after the known field, so field 1 always comes first in the
        // output.
        super.writeTo(output);
    }

    @Override
    public DeviceAlarmRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2; any other tag
            // is skipped and not stored, and a false result (an end-group tag) stops parsing.
            if (tag != 10) {
                if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // An existing alarmInfo is reused, so repeated occurrences of field 1 merge into
                // one object instead of replacing it.
                if (this.alarmInfo == null) {
                    this.alarmInfo = new DeviceAlarmInfo();
                }
                input.readMessage(this.alarmInfo);
            }
        }
    }

    public static DeviceAlarmRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmRequest(), data);
    }

    public static DeviceAlarmRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceAlarmRequest().mergeFrom(input);
    }
}
