/*
 * Holds a paged alarm-list request with four optional scalar fields and converts it to and from
 * the protobuf wire format through the nano runtime. Each field has a presence bit in bitField0_.
 * Setters and mergeFrom set the bit, clear methods remove it, and computeSerializedSize and
 * writeTo emit only fields whose bit is set, so these two methods must test the same masks in the
 * same field order. The constructor calls reset, which zeroes every field and bit. Each parseFrom
 * builds a fresh instance and feeds it to mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class ListDeviceAlarmsRequest extends MessageNano {

    /**
     * Shared zero-length array, created lazily by emptyArray() under the runtime's common lock. It
     * is volatile so that the double-checked read sees a fully built array.
     */
    public static volatile ListDeviceAlarmsRequest[] _emptyArray;
    /**
     * Presence bits are 0x1 for pageIndex_, 0x2 for timestamp_, 0x4 for pageSize_ and 0x8 for
     * alarmType_. A field whose bit is clear is not serialized even if its public value field
     * holds a nonzero number.
     */
    public int bitField0_;
    public int pageIndex_;
    public long timestamp_;
    public int pageSize_;
    public int alarmType_;

    public ListDeviceAlarmsRequest() {
        reset();
    }

    public static ListDeviceAlarmsRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ListDeviceAlarmsRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    @Override
    public int computeSerializedSize() {
        // Adds a tag byte plus a varint for each present field. For example, pageIndex_ 5 with bit
        // 0x1 set costs one tag byte and one value byte, so 2. A negative int32 takes ten value
        // bytes.
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(1, this.pageIndex_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt64Size(2, this.timestamp_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(3, this.pageSize_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += com.google.protobuf.nano.CodedOutputByteBufferNano
                    .computeInt32Size(4, this.alarmType_);
        }
        return size;
    }

    @Override
    public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // Writes fields in ascending field number, matching the sizes that computeSerializedSize
        // summed. A field whose bit is set is written even when its value is 0.
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.pageIndex_);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, this.timestamp_);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeInt32(3, this.pageSize_);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, this.alarmType_);
        }
        super.writeTo(output);
    }

    @Override
    public ListDeviceAlarmsRequest mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        // Reads tags until the input ends (tag 0) or parseUnknownField returns false. A tag is the
        // field number shifted left by three plus the wire type, so 8, 16, 24 and 32 are fields 1
        // to 4 as varints. A repeated tag overwrites the earlier value, and a field never seen
        // keeps its old value, so merging into a used instance mixes old and new data.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unrecognised fields are skipped rather than stored, so serializing the
                    // message again leaves them out.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.pageIndex_ = input.readInt32();
                    bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    this.timestamp_ = input.readInt64();
                    bitField0_ |= 0x00000002;
                    break;
                }
                case 24: {
                    this.pageSize_ = input.readInt32();
                    bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    this.alarmType_ = input.readInt32();
                    bitField0_ |= 0x00000008;
                    break;
                }
            }
        }
    }

    public static ListDeviceAlarmsRequest parseFrom(byte[] data)
            throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
        // Wraps the bytes and merges them into a new instance. Malformed data is reported as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ListDeviceAlarmsRequest(), data);
    }

    public static ListDeviceAlarmsRequest parseFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new ListDeviceAlarmsRequest().mergeFrom(input);
    }

    public ListDeviceAlarmsRequest reset() {
        bitField0_ = 0;
        pageIndex_ = 0;
        timestamp_ = 0L;
        pageSize_ = 0;
        alarmType_ = 0;
        // The value -1 marks the cached serialized size as stale, so the next size query
        // recomputes it.
        cachedSize = -1;
        return this;
    }

    /**
     * Setters store the value, set its presence bit and return this so that calls can be chained.
     */
    public ListDeviceAlarmsRequest setPageIndex(int value) {
        pageIndex_ = value;
        bitField0_ |= 0x00000001;
        return this;
    }

    public boolean hasPageIndex() {
        return (bitField0_ & 0x00000001) != 0;
    }

    public int getPageIndex() {
        return pageIndex_;
    }

    /**
     * Clearing zeroes the value and drops the bit, so the field is left out of the next write.
     */
    public ListDeviceAlarmsRequest clearPageIndex() {
        pageIndex_ = 0;
        bitField0_ &= ~0x00000001;
        return this;
    }

    public ListDeviceAlarmsRequest setTimestamp(long value) {
        timestamp_ = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    public boolean hasTimestamp() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public long getTimestamp() {
        return timestamp_;
    }

    public ListDeviceAlarmsRequest clearTimestamp() {
        timestamp_ = 0L;
        bitField0_ &= ~0x00000002;
        return this;
    }

    public ListDeviceAlarmsRequest setPageSize(int value) {
        pageSize_ = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    public boolean hasPageSize() {
        return (bitField0_ & 0x00000004) != 0;
    }

    public int getPageSize() {
        return pageSize_;
    }

    public ListDeviceAlarmsRequest clearPageSize() {
        pageSize_ = 0;
        bitField0_ &= ~0x00000004;
        return this;
    }

    public ListDeviceAlarmsRequest setAlarmType(int value) {
        alarmType_ = value;
        bitField0_ |= 0x00000008;
        return this;
    }

    public boolean hasAlarmType() {
        return (bitField0_ & 0x00000008) != 0;
    }

    public int getAlarmType() {
        return alarmType_;
    }

    public ListDeviceAlarmsRequest clearAlarmType() {
        alarmType_ = 0;
        bitField0_ &= ~0x00000008;
        return this;
    }
}
