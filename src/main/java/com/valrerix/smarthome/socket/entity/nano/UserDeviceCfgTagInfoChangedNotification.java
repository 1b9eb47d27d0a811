/*
 * Carries a notification message with four optional scalars, changeType, timestamp, name and
 * status, and converts it to and from the protobuf nano wire format. Setters and mergeFrom record
 * presence in bitField0_. writeTo and computeSerializedSize include a field only when its bit is
 * set, so a value assigned straight to a public field is not serialized. The constructor calls
 * clear() to reset values, bits and the cached size. Both parseFrom overloads build a fresh
 * message and fill it through mergeFrom.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class UserDeviceCfgTagInfoChangedNotification extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray(). It is volatile so that another
     * thread reading it non-null also sees the finished array.
     */
    public static volatile UserDeviceCfgTagInfoChangedNotification[] _emptyArray;
    /**
     * <code>optional int32 changeType = 1;</code>
     */
    public int changeType;
    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 2;</code>
     */
    public long timestamp;
    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public String name;
    /**
     * 状态值
     *
     * <code>optional int32 status = 4;</code>
     */
    public int status;
    /**
     * Presence bits in field-number order: 0x01 changeType, 0x02 timestamp, 0x04 name, 0x08
     * status. clear() zeroes all of them.
     */
    public int bitField0_;

    public UserDeviceCfgTagInfoChangedNotification() {
        clear();
    }

    /**
     * Uses double-checked locking on the library's shared lock, so concurrent first calls still
     * return one instance.
     */
    public static UserDeviceCfgTagInfoChangedNotification[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (
                    InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserDeviceCfgTagInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public static UserDeviceCfgTagInfoChangedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserDeviceCfgTagInfoChangedNotification(), data);
    }

    public static UserDeviceCfgTagInfoChangedNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new UserDeviceCfgTagInfoChangedNotification().mergeFrom(input);
    }

    /**
     * <code>optional int32 changeType = 1;</code>
     */
    public int getChangeType() {
        return changeType;
    }

    /**
     * <code>optional int32 changeType = 1;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification setChangeType(int value) {
        changeType = value;
        // Setting the bit makes writeTo emit changeType even when the value is 0.
        bitField0_ |= 0x00000001;
        return this;
    }

    /**
     * <code>optional int32 changeType = 1;</code>
     */
    public boolean hasChangeType() {
        return (bitField0_ & 0x00000001) != 0;
    }

    /**
     * <code>optional int32 changeType = 1;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification clearChangeType() {
        changeType = 0;
        // Clearing the bit drops changeType from output, and the value is reset to 0 as well.
        bitField0_ &= ~0x00000001;
        return this;
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 2;</code>
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 2;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification setTimestamp(long value) {
        timestamp = value;
        bitField0_ |= 0x00000002;
        return this;
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 2;</code>
     */
    public boolean hasTimestamp() {
        return (bitField0_ & 0x00000002) != 0;
    }

    /**
     * 时间戳
     *
     * <code>optional int64 timestamp = 2;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification clearTimestamp() {
        timestamp = 0L;
        bitField0_ &= ~0x00000002;
        return this;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public String getName() {
        return name;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification setName(String value) {
        // Null is refused because writeTo calls writeString on name whenever bit 0x04 is set.
        if (value == null) {
            throw new NullPointerException();
        }
        name = value;
        bitField0_ |= 0x00000004;
        return this;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public boolean hasName() {
        return (bitField0_ & 0x00000004) != 0;
    }

    /**
     * 设备名称
     *
     * <code>optional string name = 3;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification clearName() {
        // Resets to the empty string, not null, matching clear().
        name = "";
        bitField0_ &= ~0x00000004;
        return this;
    }

    /**
     * 状态值
     *
     * <code>optional int32 status = 4;</code>
     */
    public int getStatus() {
        return status;
    }

    /**
     * 状态值
     *
     * <code>optional int32 status = 4;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification setStatus(int value) {
        status = value;
        bitField0_ |= 0x00000008;
        return this;
    }

    /**
     * 状态值
     *
     * <code>optional int32 status = 4;</code>
     */
    public boolean hasStatus() {
        return (bitField0_ & 0x00000008) != 0;
    }

    /**
     * 状态值
     *
     * <code>optional int32 status = 4;</code>
     */
    public UserDeviceCfgTagInfoChangedNotification clearStatus() {
        status = 0;
        bitField0_ &= ~0x00000008;
        return this;
    }

    /**
     * Emits the present fields in order 1 to 4, then whatever the base class writes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        if ((bitField0_ & 0x00000001) != 0) {
            output.writeInt32(1, this.changeType);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            output.writeInt64(2, this.timestamp);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            output.writeString(3, this.name);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            output.writeInt32(4, this.status);
        }
        super.writeTo(output);
    }

    /**
     * Must count exactly what writeTo writes, under the same bit checks. Otherwise a size computed
     * here would differ from the bytes actually produced.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((bitField0_ & 0x00000001) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(1, this.changeType);
        }
        if ((bitField0_ & 0x00000002) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt64Size(2, this.timestamp);
        }
        if ((bitField0_ & 0x00000004) != 0) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, this.name);
        }
        if ((bitField0_ & 0x00000008) != 0) {
            size += CodedOutputByteBufferNano
                    .computeInt32Size(4, this.status);
        }
        return size;
    }

    @Override
    public UserDeviceCfgTagInfoChangedNotification mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        fastpath:
        while (true) {
            // A tag combines field number and wire type. Tags 8, 16 and 32 are fields 1, 2 and 4
            // as varints, 26 is field 3 length-delimited, and 0 means the input is exhausted.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Done with this message.
                    break fastpath;
                case 8: {
                    this.changeType = input.readInt32();
                    this.bitField0_ |= 0x00000001;
                    break;
                }
                case 16: {
                    this.timestamp = input.readInt64();
                    this.bitField0_ |= 0x00000002;
                    break;
                }
                case 26: {
                    this.name = input.readString();
                    this.bitField0_ |= 0x00000004;
                    break;
                }
                case 32: {
                    this.status = input.readInt32();
                    this.bitField0_ |= 0x00000008;
                    break;
                }
                default: {
                    // Unrecognised fields are skipped without being stored. When parseUnknownField
                    // returns false, parsing stops and the message keeps what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        // Done with this message.
                        break fastpath;
                    }
                    break;
                }
            }
        }
        return this;
    }

    /**
     * Resets all four values and their bits. cachedSize set to -1 forces the serialized size to be
     * computed again on the next request.
     */
    public UserDeviceCfgTagInfoChangedNotification clear() {
        changeType = 0;
        timestamp = 0L;
        name = "";
        status = 0;
        bitField0_ = 0;
        cachedSize = -1;
        return this;
    }
}
