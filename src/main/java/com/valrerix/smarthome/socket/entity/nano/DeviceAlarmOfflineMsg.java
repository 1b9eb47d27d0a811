/*
 * A protobuf nano message carrying an offline device alarm: a list of 64-bit item ids, a device
 * id, an optional nested DeviceAlarmInfo, and six string fields (name, time, level, description,
 * note, extra). Each string field's presence lives in one bit of _hasBits, which the setters and
 * clear methods update and writeTo and computeSerializedSize read. The nested message counts as
 * present when it is non-null. mergeFrom reads tags until end of input and fills fields, appending
 * to itemIds rather than replacing it. The static parseFrom methods build a cleared instance and
 * merge input into it.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DeviceAlarmOfflineMsg extends MessageNano {
    /**
     * Shared zero-length array for every caller of emptyArray(); volatile so the double-checked
     * lazy init in emptyArray publishes a fully built array.
     */
    public static volatile DeviceAlarmOfflineMsg[] _emptyArray;
    /**
     * Never null after clear(); writes go out as field 1, and each merge appends to the existing
     * contents instead of overwriting.
     */
    public long[] itemIds;
    public String deviceId;
    /**
     * Has no bit in _hasBits: it is written and sized only when non-null.
     */
    public DeviceAlarmInfo deviceInfo;
    public String deviceName;
    public String alarmTime;
    public String alarmLevel;
    public String alarmDesc;
    public String note;
    public String extra;

    /**
     * Double-checked locking on the library's shared lock: the second null test inside the block
     * stops two threads from both creating the array.
     */
    public static DeviceAlarmOfflineMsg[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceAlarmOfflineMsg[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Presence bits: 1 deviceId, 2 deviceName, 4 alarmTime, 8 alarmLevel, 16 alarmDesc, 32 note,
     * 64 extra. A string is serialized only when its bit is set, even if the value is "".
     */
    public int _hasBits;

    public DeviceAlarmOfflineMsg() {
        clear();
    }

    /**
     * Resets every field and bit, so the constructor and parseFrom always start from the same
     * empty state; returns this for chaining.
     */
    public DeviceAlarmOfflineMsg clear() {
        _hasBits = 0;
        itemIds = WireFormatNano.EMPTY_LONG_ARRAY;
        deviceId = "";
        deviceInfo = null;
        deviceName = "";
        alarmTime = "";
        alarmLevel = "";
        alarmDesc = "";
        note = "";
        extra = "";
        // -1 marks the cached encoded size as stale, so the library recomputes it through
        // computeSerializedSize.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Writes each id with its own field-1 tag, in unpacked form, although mergeFrom also
        // accepts the packed form under tag 10.
        if (itemIds != null && itemIds.length > 0) {
            for (int i = 0; i < itemIds.length; i++) {
                output.writeInt64(1, itemIds[i]);
            }
        }
        if ((_hasBits & 1) != 0) {
            output.writeString(2, deviceId);
        }
        if (this.deviceInfo != null) {
            output.writeMessage(3, this.deviceInfo);
        }
        if ((_hasBits & 2) != 0) {
            output.writeString(5, deviceName);
        }
        if ((_hasBits & 4) != 0) {
            output.writeString(6, alarmTime);
        }
        if ((_hasBits & 8) != 0) {
            output.writeString(7, alarmLevel);
        }
        if ((_hasBits & 16) != 0) {
            output.writeString(8, alarmDesc);
        }
        if ((_hasBits & 32) != 0) {
            output.writeString(9, note);
        }
        if ((_hasBits & 64) != 0) {
            output.writeString(10, extra);
        }
        // Lets the base class write anything it contributes after the known fields.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (itemIds != null && itemIds.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < itemIds.length; i++) {
                dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(itemIds[i]);
            }
            size += dataSize;
            // Adds one tag byte per element, because the field-1 varint tag (8) fits in one byte;
            // ids [5, 300] cost 1 + 2 data bytes plus 2 tag bytes, 5 in all.
            size += (1 * itemIds.length);
        }
        if ((_hasBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
        }
        if (this.deviceInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, this.deviceInfo);
        }
        if ((_hasBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(5, deviceName);
        }
        if ((_hasBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, alarmTime);
        }
        if ((_hasBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(7, alarmLevel);
        }
        if ((_hasBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(8, alarmDesc);
        }
        if ((_hasBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(9, note);
        }
        if ((_hasBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(10, extra);
        }
        return size;
    }

    @Override
    public DeviceAlarmOfflineMsg mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tags are (field << 3) | wire type; 18 is field 2 length-delimited, 26 is field 3, and 42
        // through 82 are fields 5 to 10.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default: {
                    // parseUnknownField skips a field this class does not know, and returns false
                    // on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    // Counts the run of consecutive tag-8 values starting at the current one, then
                    // rewinds, so the array can be sized once; with 3 existing ids and a run of 2,
                    // newArray has length 5.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    int i = itemIds == null ? 0 : itemIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(itemIds, 0, newArray, 0, i);
                    }
                    // Reads each value and then the tag that follows it, which the count above
                    // showed is another 8.
                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = input.readInt64();
                        input.readTag();
                    }
                    // Reads the last value without consuming a tag, so the outer loop's readTag
                    // sees the next field.
                    newArray[i] = input.readInt64();
                    itemIds = newArray;
                    break;
                }
                case 10: {
                    // Packed form (field 1, wire type 2): a length prefix and then varints,
                    // limited so that reads stop at the end of the block.
                    int limit = input.pushLimit(input.readRawVarint32());
                    int arrayLength = 0;
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt64();
                        arrayLength++;
                    }
                    // The counting pass consumed the block; rewinding lets the same bytes be read
                    // again into the sized array.
                    input.rewindToPosition(startPos);
                    int i = itemIds == null ? 0 : itemIds.length;
                    long[] newArray = new long[i + arrayLength];
                    if (i != 0) {
                        java.lang.System.arraycopy(itemIds, 0, newArray, 0, i);
                    }
                    for (; i < newArray.length; i++) {
                        newArray[i] = input.readInt64();
                    }
                    itemIds = newArray;
                    // Restores the outer limit saved by pushLimit, so parsing continues past the
                    // packed block.
                    input.popLimit(limit);
                    break;
                }
                case 18: {
                    deviceId = input.readString();
                    _hasBits |= 1;
                    break;
                }
                case 26: {
                    // A second field-3 occurrence merges into the existing DeviceAlarmInfo instead
                    // of replacing it.
                    if (this.deviceInfo == null) {
                        this.deviceInfo = new DeviceAlarmInfo();
                    }
                    input.readMessage(this.deviceInfo);
                    break;
                }
                case 42: {
                    deviceName = input.readString();
                    _hasBits |= 2;
                    break;
                }
                case 50: {
                    alarmTime = input.readString();
                    _hasBits |= 4;
                    break;
                }
                case 58: {
                    alarmLevel = input.readString();
                    _hasBits |= 8;
                    break;
                }
                case 66: {
                    alarmDesc = input.readString();
                    _hasBits |= 16;
                    break;
                }
                case 74: {
                    note = input.readString();
                    _hasBits |= 32;
                    break;
                }
                case 82: {
                    extra = input.readString();
                    _hasBits |= 64;
                    break;
                }
            }
        }
    }

    /**
     * Clearing both empties the value and drops bit 16, so writeTo then skips field 8.
     */
    public DeviceAlarmOfflineMsg clearAlarmDesc() {
        this.alarmDesc = "";
        _hasBits &= ~16;
        return this;
    }

    public boolean hasAlarmDesc() {
        return (_hasBits & 16) != 0;
    }

    public String getAlarmDesc() {
        return this.alarmDesc;
    }

    /**
     * Null is rejected with NullPointerException; any non-null value, including "", sets bit 16
     * and is written.
     */
    public DeviceAlarmOfflineMsg setAlarmDesc(String alarmDesc) {
        if (alarmDesc == null) {
            throw new NullPointerException();
        }
        this.alarmDesc = alarmDesc;
        _hasBits |= 16;
        return this;
    }

    public DeviceAlarmOfflineMsg clearAlarmLevel() {
        this.alarmLevel = "";
        _hasBits &= ~8;
        return this;
    }

    public boolean hasAlarmLevel() {
        return (_hasBits & 8) != 0;
    }

    public String getAlarmLevel() {
        return this.alarmLevel;
    }

    public DeviceAlarmOfflineMsg setAlarmLevel(String alarmLevel) {
        if (alarmLevel == null) {
            throw new NullPointerException();
        }
        this.alarmLevel = alarmLevel;
        _hasBits |= 8;
        return this;
    }

    public DeviceAlarmOfflineMsg clearAlarmTime() {
        this.alarmTime = "";
        _hasBits &= ~4;
        return this;
    }

    public boolean hasAlarmTime() {
        return (_hasBits & 4) != 0;
    }

    public String getAlarmTime() {
        return this.alarmTime;
    }

    public DeviceAlarmOfflineMsg setAlarmTime(String alarmTime) {
        if (alarmTime == null) {
            throw new NullPointerException();
        }
        this.alarmTime = alarmTime;
        _hasBits |= 4;
        return this;
    }

    public DeviceAlarmOfflineMsg clearDeviceId() {
        this.deviceId = "";
        _hasBits &= ~1;
        return this;
    }

    public boolean hasDeviceId() {
        return (_hasBits & 1) != 0;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public DeviceAlarmOfflineMsg setDeviceId(String deviceId) {
        if (deviceId == null) {
            throw new NullPointerException();
        }
        this.deviceId = deviceId;
        _hasBits |= 1;
        return this;
    }

    public DeviceAlarmOfflineMsg clearExtra() {
        this.extra = "";
        _hasBits &= ~64;
        return this;
    }

    public boolean hasExtra() {
        return (_hasBits & 64) != 0;
    }

    public String getExtra() {
        return this.extra;
    }

    public DeviceAlarmOfflineMsg setExtra(String extra) {
        if (extra == null) {
            throw new NullPointerException();
        }
        this.extra = extra;
        _hasBits |= 64;
        return this;
    }

    public DeviceAlarmOfflineMsg clearDeviceName() {
        this.deviceName = "";
        _hasBits &= ~2;
        return this;
    }

    public boolean hasDeviceName() {
        return (_hasBits & 2) != 0;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public DeviceAlarmOfflineMsg setDeviceName(String deviceName) {
        if (deviceName == null) {
            throw new NullPointerException();
        }
        this.deviceName = deviceName;
        _hasBits |= 2;
        return this;
    }

    public DeviceAlarmOfflineMsg clearNote() {
        this.note = "";
        _hasBits &= ~32;
        return this;
    }

    public boolean hasNote() {
        return (_hasBits & 32) != 0;
    }

    public String getNote() {
        return this.note;
    }

    public DeviceAlarmOfflineMsg setNote(String note) {
        if (note == null) {
            throw new NullPointerException();
        }
        this.note = note;
        _hasBits |= 32;
        return this;
    }

    /**
     * Builds a cleared instance and hands it to the library's byte-array merge, which wraps the
     * bytes and reports malformed data as InvalidProtocolBufferNanoException.
     */
    public static DeviceAlarmOfflineMsg parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceAlarmOfflineMsg(), data);
    }

    public static DeviceAlarmOfflineMsg parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeviceAlarmOfflineMsg().mergeFrom(input);
    }
}
