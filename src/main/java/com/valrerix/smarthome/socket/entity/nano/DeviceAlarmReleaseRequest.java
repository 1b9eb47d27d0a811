/*
 * A protobuf nano request to release a device alarm, holding four int32 fields (alarm, scene,
 * user, source) on field numbers 1, 3, 4 and 5 and a string remark on field 6. Presence of each
 * field is a bit in _hasBits. The setters set the bit, the clear methods reset it, and writeTo and
 * computeSerializedSize emit only fields whose bit is set. mergeFrom reads tags until end of
 * input, and the static parseFrom methods start from a cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAlarmReleaseRequest extends MessageNano {
    public int alarmId;
    public int sceneId;
    public int userId;
    public int source;
    public String remark;


    /**
     * Lazily creates one shared zero-length array under the library lock; the inner null test
     * keeps concurrent callers from creating two.
     */
    public static DeviceAlarmReleaseRequest[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmReleaseRequest[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence bits: 1 alarmId, 2 sceneId, 4 userId, 8 source, 16 remark.
     */
    public int _hasBits;

    public DeviceAlarmReleaseRequest() {
        clear();
    }

    public static DeviceAlarmReleaseRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmReleaseRequest(), data);
    }

    public static DeviceAlarmReleaseRequest parseFrom(
            CodedInputByteBufferNano input) throws IOException {
        return new DeviceAlarmReleaseRequest().mergeFrom(input);
    }

    /**
     * Declared after its first use, which Java allows for static fields; volatile for the
     * double-checked init in emptyArray.
     */
    public static volatile DeviceAlarmReleaseRequest[] _emptyArray;

    /**
     * Zeroes every value and bit and sets cachedSize to -1, so the library recomputes the encoded
     * size on next use.
     */
    public DeviceAlarmReleaseRequest clear() {
        _hasBits = 0;
        alarmId = 0;
        sceneId = 0;
        userId = 0;
        source = 0;
        remark = "";
        alarmType = 0;
        applianceId = "";
        categoryId = 0;
        desc = 0;
        deviceId = 0;
        familyId = 0;
        sourceType = "";
        subId = 0;
        subType = 0;
        typeId = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A field whose bit is set is written even when its value is 0, so an explicit zero still
        // reaches the receiver.
        if ((_hasBits & 1) != 0) {
            output.writeInt32(1, alarmId);
        }
        if ((_hasBits & 2) != 0) {
            output.writeInt32(3, sceneId);
        }
        if ((_hasBits & 4) != 0) {
            output.writeInt32(4, userId);
        }
        if ((_hasBits & 8) != 0) {
            output.writeInt32(5, source);
        }
        if ((_hasBits & 16) != 0) {
            output.writeString(6, remark);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((_hasBits & 1) != 0) {
            // For alarmId = 7 this adds 2 bytes (one tag, one value); a negative int32 is encoded
            // as a ten-byte varint, making 11.
            size += CodedOutputByteBufferNano.computeInt32Size(1, alarmId);
        }
        if ((_hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, sceneId);
        }
        if ((_hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, userId);
        }
        if ((_hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, source);
        }
        if ((_hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, remark);
        }
        return size;
    }

    @Override
    public DeviceAlarmReleaseRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags are (field << 3) | wire type: 8, 24, 32 and 40 are varint fields 1, 3, 4 and 5, and
        // 50 is the length-delimited field 6.
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // Unknown fields are skipped; a false result means an end-group tag, which
                    // ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    alarmId = input.readInt32();
                    _hasBits |= 1;
                    break;
                }
                case 24: {
                    sceneId = input.readInt32();
                    _hasBits |= 2;
                    break;
                }
                case 32: {
                    userId = input.readInt32();
                    _hasBits |= 4;
                    break;
                }
                case 40: {
                    source = input.readInt32();
                    _hasBits |= 8;
                    break;
                }
                case 50: {
                    remark = input.readString();
                    _hasBits |= 16;
                    break;
                }
            }
        }
    }

    public DeviceAlarmReleaseRequest clearSource() {
        source = 0;
        _hasBits &= ~8;
        return this;
    }

    public boolean hasSource() {
        return (_hasBits & 8) != 0;
    }

    public int getSource() {
        return source;
    }

    /**
     * Any int, including 0, sets bit 8, so the value is serialized.
     */
    public DeviceAlarmReleaseRequest setSource(int source) {
        this.source = source;
        _hasBits |= 8;
        return this;
    }

    public DeviceAlarmReleaseRequest clearUserId() {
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

    public DeviceAlarmReleaseRequest setUserId(int userId) {
        this.userId = userId;
        _hasBits |= 4;
        return this;
    }

    public DeviceAlarmReleaseRequest clearSceneId() {
        sceneId = 0;
        _hasBits &= ~2;
        return this;
    }

    public boolean hasSceneId() {
        return (_hasBits & 2) != 0;
    }

    public int getSceneId() {
        return sceneId;
    }

    public DeviceAlarmReleaseRequest setSceneId(int sceneId) {
        this.sceneId = sceneId;
        _hasBits |= 2;
        return this;
    }

    public DeviceAlarmReleaseRequest clearRemark() {
        remark = "";
        _hasBits &= ~16;
        return this;
    }

    public boolean hasRemark() {
        return (_hasBits & 16) != 0;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Rejects null with NullPointerException before touching state, so a failed call leaves remark
     * and its bit unchanged.
     */
    public DeviceAlarmReleaseRequest setRemark(String remark) {
        if (remark == null) {
            throw new NullPointerException();
        }
        this.remark = remark;
        _hasBits |= 16;
        return this;
    }

    public DeviceAlarmReleaseRequest clearAlarmId() {
        alarmId = 0;
        _hasBits &= ~1;
        return this;
    }

    public boolean hasAlarmId() {
        return (_hasBits & 1) != 0;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public DeviceAlarmReleaseRequest setAlarmId(int alarmId) {
        this.alarmId = alarmId;
        _hasBits |= 1;
        return this;
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int alarmType = 0;

    public DeviceAlarmReleaseRequest setAlarmType(int value) {
        this.alarmType = value;
        return this;
    }

    public String applianceId = "";

    public DeviceAlarmReleaseRequest setApplianceId(String value) {
        this.applianceId = value;
        return this;
    }

    public int categoryId = 0;

    public DeviceAlarmReleaseRequest setCategoryId(int value) {
        this.categoryId = value;
        return this;
    }

    public int desc = 0;

    public DeviceAlarmReleaseRequest setDesc(int value) {
        this.desc = value;
        return this;
    }

    public int deviceId = 0;

    public DeviceAlarmReleaseRequest setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int familyId = 0;

    public DeviceAlarmReleaseRequest setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public String sourceType = "";

    public DeviceAlarmReleaseRequest setSourceType(String value) {
        this.sourceType = value;
        return this;
    }

    public int subId = 0;

    public DeviceAlarmReleaseRequest setSubId(int value) {
        this.subId = value;
        return this;
    }

    public int subType = 0;

    public DeviceAlarmReleaseRequest setSubType(int value) {
        this.subType = value;
        return this;
    }

    public int typeId = 0;

    public DeviceAlarmReleaseRequest setTypeId(int value) {
        this.typeId = value;
        return this;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.alarmType != 0) {
            output.writeInt32(901, this.alarmType);
        }
        if (this.applianceId != null && !this.applianceId.isEmpty()) {
            output.writeString(902, this.applianceId);
        }
        if (this.categoryId != 0) {
            output.writeInt32(903, this.categoryId);
        }
        if (this.desc != 0) {
            output.writeInt32(904, this.desc);
        }
        if (this.deviceId != 0) {
            output.writeInt32(905, this.deviceId);
        }
        if (this.familyId != 0) {
            output.writeInt32(906, this.familyId);
        }
        if (this.sourceType != null && !this.sourceType.isEmpty()) {
            output.writeString(907, this.sourceType);
        }
        if (this.subId != 0) {
            output.writeInt32(908, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(909, this.subType);
        }
        if (this.typeId != 0) {
            output.writeInt32(910, this.typeId);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.alarmType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.alarmType);
        }
        if (this.applianceId != null && !this.applianceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(902, this.applianceId);
        }
        if (this.categoryId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.categoryId);
        }
        if (this.desc != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.desc);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.deviceId);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.familyId);
        }
        if (this.sourceType != null && !this.sourceType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.sourceType);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.subType);
        }
        if (this.typeId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.typeId);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.alarmType = input.readInt32();
                return true;
            case 7218:
                this.applianceId = input.readString();
                return true;
            case 7224:
                this.categoryId = input.readInt32();
                return true;
            case 7232:
                this.desc = input.readInt32();
                return true;
            case 7240:
                this.deviceId = input.readInt32();
                return true;
            case 7248:
                this.familyId = input.readInt32();
                return true;
            case 7258:
                this.sourceType = input.readString();
                return true;
            case 7264:
                this.subId = input.readInt32();
                return true;
            case 7272:
                this.subType = input.readInt32();
                return true;
            case 7280:
                this.typeId = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
