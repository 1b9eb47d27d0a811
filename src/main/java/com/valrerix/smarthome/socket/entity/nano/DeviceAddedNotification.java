/*
 * Holds one device-added event as a protobuf-nano message with five optional scalar fields, and
 * converts it to and from the protobuf wire format. Each set* call stores a value and raises one
 * bit in bitField. writeTo and computeSerializedSize emit only the fields whose bit is up, and
 * mergeFrom raises the same bits as it reads, so presence survives a round trip. reset and the
 * clear* methods return fields to zero and drop their bits. computeSerializedSize must count
 * exactly the fields that writeTo writes, in the same set.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAddedNotification extends MessageNano {
    /**
     * Shared zero-length array, built once on first use by emptyArray. It is volatile so that the
     * unlocked first read in emptyArray sees a fully published array.
     */
    public static volatile DeviceAddedNotification[] _emptyArray;
    /**
     * Presence bits: 1 deviceId, 2 deviceType, 4 createTime, 8 updateTime, 16 status. A field
     * whose bit is clear is neither counted nor written, even if its public value was assigned
     * directly.
     */
    public int bitField;
    public long createTime;

    public int deviceType;
    public long updateTime;
    public long deviceId;
    public int status;
    /**
     * Checks once without the lock and again under InternalNano.LAZY_INIT_LOCK, so concurrent
     * first callers still end up sharing a single array.
     */
    public static DeviceAddedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAddedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public DeviceAddedNotification() {
        this.reset();
    }

    /**
     * Zeroes every field and all presence bits, and sets cachedSize to -1 so the next size query
     * recomputes. It returns this so calls can be chained; the constructor relies on it for the
     * initial state.
     */
    public DeviceAddedNotification reset() {
        this.bitField = 0;
        deviceId = 0L;
        deviceType = 0;
        createTime = 0L;
        updateTime = 0L;
        status = 0;
        this.cachedSize = -1;
        return this;
    }

    public boolean hasDeviceId() {
        return (this.bitField & 1) != 0;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public DeviceAddedNotification setDeviceId(long value) {
        this.deviceId = value;
        this.bitField |= 1;
        return this;
    }

    public DeviceAddedNotification clearDeviceId() {
        this.deviceId = 0L;
        // Masks out only bit 1 and keeps the other fields' bits: a bitField of 0b10011 becomes
        // 0b10010.
        this.bitField &= ~1;
        return this;
    }

    public boolean hasDeviceType() {
        return (this.bitField & 2) != 0;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public DeviceAddedNotification setDeviceType(int value) {
        this.deviceType = value;
        this.bitField |= 2;
        return this;
    }

    public DeviceAddedNotification clearDeviceType() {
        this.deviceType = 0;
        this.bitField &= ~2;
        return this;
    }

    public boolean hasCreateTime() {
        return (this.bitField & 4) != 0;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public DeviceAddedNotification setCreateTime(long value) {
        this.createTime = value;
        this.bitField |= 4;
        return this;
    }

    public DeviceAddedNotification clearCreateTime() {
        this.createTime = 0L;
        this.bitField &= ~4;
        return this;
    }

    public boolean hasUpdateTime() {
        return (this.bitField & 8) != 0;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public DeviceAddedNotification setUpdateTime(long value) {
        this.updateTime = value;
        this.bitField |= 8;
        return this;
    }

    public DeviceAddedNotification clearUpdateTime() {
        this.updateTime = 0L;
        this.bitField &= ~8;
        return this;
    }

    public boolean hasStatus() {
        return (this.bitField & 16) != 0;
    }

    public int getStatus() {
        return this.status;
    }

    public DeviceAddedNotification setStatus(int value) {
        this.status = value;
        this.bitField |= 16;
        return this;
    }

    public DeviceAddedNotification clearStatus() {
        this.status = 0;
        this.bitField &= ~16;
        return this;
    }
    /**
     * Writes the present fields in field-number order 1 to 5, each as a varint under its field
     * number, and calls the base writeTo last.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.bitField & 1) != 0) {
            output.writeInt64(1, this.deviceId);
        }

        if ((this.bitField & 2) != 0) {
            output.writeInt32(2, this.deviceType);
        }

        if ((this.bitField & 4) != 0) {
            output.writeInt64(3, this.createTime);
        }

        if ((this.bitField & 8) != 0) {
            output.writeInt64(4, this.updateTime);
        }

        if ((this.bitField & 16) != 0) {
            output.writeInt32(5, this.status);
        }

        super.writeTo(output);
    }


    /**
     * Adds tag bytes plus varint value bytes for each present field. Example: with only deviceType
     * = 3 set, there is 1 tag byte and 1 value byte, so the size is 2. A negative int32 takes 10
     * value bytes.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.bitField & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.deviceId);
        }

        if ((this.bitField & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.deviceType);
        }

        if ((this.bitField & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
        }

        if ((this.bitField & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.updateTime);
        }

        if ((this.bitField & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
        }

        return size;
    }
    /**
     * Reads into this instance until tag 0 marks the end of input. Fields absent from the input
     * keep their current values, and presence bits are only ever added here, never removed.
     */
    @Override
    public DeviceAddedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while(true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag = field number << 3 | wire type 0 (varint). So 8 is field 1, 16 is field 2,
                // and so on up to 40 for field 5.
                case 8:
                    this.deviceId = input.readInt64();
                    this.bitField |= 1;
                    break;
                case 16:
                    this.deviceType = input.readInt32();
                    this.bitField |= 2;
                    break;
                case 24:
                    this.createTime = input.readInt64();
                    this.bitField |= 4;
                    break;
                case 32:
                    this.updateTime = input.readInt64();
                    this.bitField |= 8;
                    break;
                case 40:
                    this.status = input.readInt32();
                    this.bitField |= 16;
                    break;
                // Any other tag is skipped by WireFormatNano.parseUnknownField. A false return, as
                // for an end-group tag, stops parsing and returns the fields read so far.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance through MessageNano.mergeFrom, which reports
     * malformed bytes as InvalidProtocolBufferNanoException.
     */
    public static DeviceAddedNotification parseFrom(byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAddedNotification(), input);
    }

    /**
     * Reads from the stream's current position into a fresh instance until a zero tag or the end
     * of input.
     */
    public static DeviceAddedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return (new DeviceAddedNotification()).mergeFrom(input);
    }
}
