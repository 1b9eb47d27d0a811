/*
 * Holds one device's entry in a group as a protobuf nano message with seven optional fields, each
 * tracked by a bit in hasBits. Setters mark a field present and clear methods unmark it.
 * computeSerializedSize and writeTo emit only present fields, and mergeFrom sets the matching bit
 * for each field it reads, so a field set to zero still survives a round trip.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceInGroupInfo extends MessageNano {
    /**
     * Shared zero-length array from emptyArray, created once under InternalNano.LAZY_INIT_LOCK.
     */
    public static volatile DeviceInGroupInfo[] cachedArray;
    public long deviceId;
    public int deviceType;
    /**
     * Bits: deviceId 1, parentId 2, deviceType 4, online 8, signal 16, battery 32, sortOrder 64.
     * Signal and battery follow their field numbers 5 and 6, not the order of the declarations.
     */
    public int hasBits;
    /**
     * An int carried as varint field 4, not a boolean.
     */
    public int online;
    public long parentId;
    public int battery;
    public int signal;
    public int sortOrder;

    public static DeviceInGroupInfo[] emptyArray() {
        if (cachedArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cachedArray == null) {
                    cachedArray = new DeviceInGroupInfo[0];
                }
            }
        }
        return cachedArray;
    }

    public DeviceInGroupInfo() {
        reset();
    }

    /**
     * Zeroes every field, drops all presence bits and marks the cached size as not computed;
     * returns this.
     */
    public DeviceInGroupInfo reset() {
        hasBits = 0;
        deviceId = 0;
        parentId = 0;
        deviceType = 0;
        online = 0;
        battery = 0;
        signal = 0;
        sortOrder = 0;
        cachedSize = -1;
        return this;
    }

    public long getDeviceId() {
        return this.deviceId;
    }

    public boolean hasDeviceId() {
        return (this.hasBits & 1) != 0;
    }

    /**
     * deviceId and parentId are the two 64-bit fields and go out as int64 fields 1 and 2.
     */
    public DeviceInGroupInfo setDeviceId(long value) {
        this.deviceId = value;
        this.hasBits |= 1;
        return this;
    }

    public DeviceInGroupInfo clearDeviceId() {
        this.deviceId = 0;
        this.hasBits &= -2;
        return this;
    }

    public long getParentId() {
        return this.parentId;
    }

    public boolean hasParentId() {
        return (this.hasBits & 2) != 0;
    }

    public DeviceInGroupInfo setParentId(long value) {
        this.parentId = value;
        this.hasBits |= 2;
        return this;
    }

    public DeviceInGroupInfo clearParentId() {
        this.parentId = 0;
        this.hasBits &= -3;
        return this;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public boolean hasDeviceType() {
        return (this.hasBits & 4) != 0;
    }

    public DeviceInGroupInfo setDeviceType(int value) {
        this.deviceType = value;
        this.hasBits |= 4;
        return this;
    }

    public DeviceInGroupInfo clearDeviceType() {
        this.deviceType = 0;
        this.hasBits &= -5;
        return this;
    }

    public int getOnline() {
        return this.online;
    }

    public boolean hasOnline() {
        return (this.hasBits & 8) != 0;
    }

    public DeviceInGroupInfo setOnline(int value) {
        this.online = value;
        this.hasBits |= 8;
        return this;
    }

    /**
     * Clears the same field and bit 8 that setOnline sets.
     */
    public DeviceInGroupInfo clearOnlineStatus() {
        this.online = 0;
        this.hasBits &= -9;
        return this;
    }

    public int getBattery() {
        return this.battery;
    }

    public boolean hasBattery() {
        return (this.hasBits & 32) != 0;
    }

    public DeviceInGroupInfo setBattery(int value) {
        this.battery = value;
        this.hasBits |= 32;
        return this;
    }

    public DeviceInGroupInfo clearBattery() {
        this.battery = 0;
        this.hasBits &= -33;
        return this;
    }

    public int getSignal() {
        return this.signal;
    }

    public boolean hasSignal() {
        return (this.hasBits & 16) != 0;
    }

    public DeviceInGroupInfo setSignal(int value) {
        this.signal = value;
        this.hasBits |= 16;
        return this;
    }

    public DeviceInGroupInfo clearSignal() {
        this.signal = 0;
        this.hasBits &= -17;
        return this;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public boolean hasSortOrder() {
        return (this.hasBits & 64) != 0;
    }

    public DeviceInGroupInfo setSortOrder(int value) {
        this.sortOrder = value;
        this.hasBits |= 64;
        return this;
    }

    public DeviceInGroupInfo clearSortOrder() {
        this.sortOrder = 0;
        this.hasBits &= -65;
        return this;
    }

    /**
     * Uses the same conditions in the same order as writeTo. The early return on sortOrder gives
     * the same total as adding and falling through. Example: with only deviceId 300 set, the
     * result is the base size plus one tag byte plus a two-byte varint, 3 bytes more.
     */
    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((this.hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, this.parentId);
        }
        if ((this.hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.deviceType);
        }
        if ((this.hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.online);
        }
        if ((this.hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.signal);
        }
        if ((this.hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.battery);
        }
        if ((this.hasBits & 64) != 0) {
            return size + CodedOutputByteBufferNano.computeInt32Size(7, this.sortOrder);
        }
        return size;
    }

    /**
     * Writes present fields in field order 1 to 7, then lets the base class write.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((this.hasBits & 1) != 0) {
            output.writeInt64(1, this.deviceId);
        }
        if ((this.hasBits & 2) != 0) {
            output.writeInt64(2, this.parentId);
        }
        if ((this.hasBits & 4) != 0) {
            output.writeInt32(3, this.deviceType);
        }
        if ((this.hasBits & 8) != 0) {
            output.writeInt32(4, this.online);
        }
        if ((this.hasBits & 16) != 0) {
            output.writeInt32(5, this.signal);
        }
        if ((this.hasBits & 32) != 0) {
            output.writeInt32(6, this.battery);
        }
        if ((this.hasBits & 64) != 0) {
            output.writeInt32(7, this.sortOrder);
        }
        super.writeTo(output);
    }

    /**
     * The nested tests act as a switch: 8, 16, 24 up to 56 are fields 1 to 7 as varints
     * (field<<3|0). Tag 0 ends the loop, and any other tag is skipped through parseUnknownField; a
     * false result from that call ends the merge early. A field repeated in the input keeps its
     * last value.
     */
    @Override
    public DeviceInGroupInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 8) {
                    if (tag != 16) {
                        if (tag != 24) {
                            if (tag != 32) {
                                if (tag != 40) {
                                    if (tag != 48) {
                                        if (tag != 56) {
                                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                                return this;
                                            }
                                        } else {
                                            this.sortOrder = input.readInt32();
                                            this.hasBits |= 64;
                                        }
                                    } else {
                                        this.battery = input.readInt32();
                                        this.hasBits |= 32;
                                    }
                                } else {
                                    this.signal = input.readInt32();
                                    this.hasBits |= 16;
                                }
                            } else {
                                this.online = input.readInt32();
                                this.hasBits |= 8;
                            }
                        } else {
                            this.deviceType = input.readInt32();
                            this.hasBits |= 4;
                        }
                    } else {
                        this.parentId = input.readInt64();
                        this.hasBits |= 2;
                    }
                } else {
                    this.deviceId = input.readInt64();
                    this.hasBits |= 1;
                }
            } else {
                return this;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceInGroupInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceInGroupInfo(), data);
    }

    /**
     * Fills a fresh instance from a caller-owned stream, stopping at tag 0 or at a tag that
     * parseUnknownField rejects.
     */
    public static DeviceInGroupInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceInGroupInfo().mergeFrom(input);
    }
}
