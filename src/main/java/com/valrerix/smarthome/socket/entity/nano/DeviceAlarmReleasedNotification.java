/*
 * A protobuf nano notification that an alarm was released: int32 alarm type, user, scene and
 * level, an int64 timestamp, and a string remark on fields 1 to 6. Each field's presence is a bit
 * in _hasBits, set by its setter or by mergeFrom and reset by its clear method. writeTo and
 * computeSerializedSize both test the same bits, so the bytes written always match the size
 * computed. The static parseFrom methods merge input into a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAlarmReleasedNotification extends MessageNano {
    /**
     * Cache for emptyArray(); volatile so the double-checked init publishes a fully built array.
     */
    public static volatile DeviceAlarmReleasedNotification[] _emptyArray;
    public static DeviceAlarmReleasedNotification[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmReleasedNotification[0];
                }
            }
        }
        return _emptyArray;
    }
    public int alarmType;
    public long timestamp;
    public int userId;
    public int sceneId;
    public int level;
    public String remark;

    /**
     * Presence bits: 1 alarmType, 2 timestamp, 4 userId, 8 sceneId, 16 level, 32 remark.
     */
    public int _hasBits;

    public DeviceAlarmReleasedNotification() {
        clear();
    }

    /**
     * Resets all values to zero or "" and all bits, and marks the cached size stale with -1.
     */
    public DeviceAlarmReleasedNotification clear() {
        _hasBits = 0;
        alarmType = 0;
        timestamp = 0L;
        userId = 0;
        sceneId = 0;
        level = 0;
        remark = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((_hasBits & 1) != 0) {
            output.writeInt32(1, alarmType);
        }
        if ((_hasBits & 2) != 0) {
            // The timestamp goes out as a 64-bit varint on field 2, so its full long range
            // survives the round trip.
            output.writeInt64(2, timestamp);
        }
        if ((_hasBits & 4) != 0) {
            output.writeInt32(3, userId);
        }
        if ((_hasBits & 8) != 0) {
            output.writeInt32(4, sceneId);
        }
        if ((_hasBits & 16) != 0) {
            output.writeInt32(5, level);
        }
        if ((_hasBits & 32) != 0) {
            output.writeString(6, remark);
        }
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if ((_hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, alarmType);
        }
        if ((_hasBits & 2) != 0) {
            // timestamp = 1 adds 2 bytes (tag and value); a negative timestamp takes the ten-byte
            // varint maximum, plus its tag.
            size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp);
        }
        if ((_hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, userId);
        }
        if ((_hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, sceneId);
        }
        if ((_hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, level);
        }
        if ((_hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, remark);
        }
        return size;
    }

    @Override
    public DeviceAlarmReleasedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0; each known case stores the value and sets its bit, and a repeated tag
        // overwrites the earlier value.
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
                    alarmType = input.readInt32();
                    _hasBits |= 1;
                    break;
                }
                // 16 is field 2 with varint wire type, read as a full 64-bit value.
                case 16: {
                    timestamp = input.readInt64();
                    _hasBits |= 2;
                    break;
                }
                case 24: {
                    userId = input.readInt32();
                    _hasBits |= 4;
                    break;
                }
                case 32: {
                    sceneId = input.readInt32();
                    _hasBits |= 8;
                    break;
                }
                case 40: {
                    level = input.readInt32();
                    _hasBits |= 16;
                    break;
                }
                case 50: {
                    remark = input.readString();
                    _hasBits |= 32;
                    break;
                }
            }
        }
    }

    public DeviceAlarmReleasedNotification clearRemark() {
        remark = "";
        _hasBits &= ~32;
        return this;
    }

    public boolean hasRemark() {
        return (_hasBits & 32) != 0;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Null throws NullPointerException; "" is accepted and, with bit 32 set, is written as an
     * empty string.
     */
    public DeviceAlarmReleasedNotification setRemark(String remark) {
        if (remark == null) {
            throw new NullPointerException();
        }
        this.remark = remark;
        _hasBits |= 32;
        return this;
    }

    public DeviceAlarmReleasedNotification clearLevel() {
        level = 0;
        _hasBits &= ~16;
        return this;
    }

    public boolean hasLevel() {
        return (_hasBits & 16) != 0;
    }

    public int getLevel() {
        return level;
    }

    public DeviceAlarmReleasedNotification setLevel(int level) {
        this.level = level;
        _hasBits |= 16;
        return this;
    }

    public DeviceAlarmReleasedNotification clearSceneId() {
        sceneId = 0;
        _hasBits &= ~8;
        return this;
    }

    public boolean hasSceneId() {
        return (_hasBits & 8) != 0;
    }

    public int getSceneId() {
        return sceneId;
    }

    public DeviceAlarmReleasedNotification setSceneId(int sceneId) {
        this.sceneId = sceneId;
        _hasBits |= 8;
        return this;
    }

    public DeviceAlarmReleasedNotification clearUserId() {
        userId = 0;
        _hasBits &= ~4;
        return this;
    }

    public boolean hasUserId() {
        return (_hasBits & 4) != 0;
    }

    public int getUserId() {
        return userId;
    }

    public DeviceAlarmReleasedNotification setUserId(int userId) {
        this.userId = userId;
        _hasBits |= 4;
        return this;
    }

    public DeviceAlarmReleasedNotification clearTimestamp() {
        timestamp = 0L;
        _hasBits &= ~2;
        return this;
    }

    public boolean hasTimestamp() {
        return (_hasBits & 2) != 0;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Setting any value, including 0L, marks the timestamp present, so it is written on field 2.
     */
    public DeviceAlarmReleasedNotification setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        _hasBits |= 2;
        return this;
    }

    public DeviceAlarmReleasedNotification clearAlarmType() {
        alarmType = 0;
        _hasBits &= ~1;
        return this;
    }

    public boolean hasAlarmType() {
        return (_hasBits & 1) != 0;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public DeviceAlarmReleasedNotification setAlarmType(int alarmType) {
        this.alarmType = alarmType;
        _hasBits |= 1;
        return this;
    }

    /**
     * Merges the bytes into a new cleared instance; malformed bytes surface as
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceAlarmReleasedNotification parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmReleasedNotification(), data);
    }

    public static DeviceAlarmReleasedNotification parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeviceAlarmReleasedNotification().mergeFrom(input);
    }

}
