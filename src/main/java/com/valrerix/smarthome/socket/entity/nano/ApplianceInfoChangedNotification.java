/*
 * Encodes and decodes one protobuf-nano message with thirteen optional int32, int64 and string
 * fields. Each field's presence is kept as one bit in presenceBits, so a field set to 0 or "" can
 * still count as present. The setters set a field's bit, the clear methods reset the value and
 * drop the bit, and writeTo and computeSerializedSize emit only fields whose bit is set. mergeFrom
 * reads wire tags and sets the same bits, and the static parseFrom methods run it on a fresh,
 * cleared instance.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ApplianceInfoChangedNotification extends MessageNano {
    /**
     * Shared zero-length array, built lazily by getEmptyArray; volatile makes a fully built array
     * visible to other threads once the field is assigned.
     */
    public static volatile ApplianceInfoChangedNotification[] _emptyArray;
    public String code;
    public int count;
    public String detail;
    public int index;
    public int level;
    public int mode;
    public String name;
    /**
     * Bit per field: type 1, value 2, status 4, mode 8, level 16, text 32, index 64, count 128,
     * timestamp 256, name 512, code 1024, detail 2048, retryCount 4096; bit order does not follow
     * wire field numbers, since count is field 12 and timestamp is field 8.
     */
    public int presenceBits;
    public int retryCount;
    public int status;
    public String text;
    public long timestamp;
    public int type;
    public int value;

    public static ApplianceInfoChangedNotification[] getEmptyArray() {
        // The first check skips the lock once the array exists, and the second check inside the
        // lock stops two racing threads from each assigning their own array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ApplianceInfoChangedNotification[0];
                }
            }
        }
        return _emptyArray;
    }

    public int getType() {
        return this.type;
    }

    public boolean hasType() {
        // Tests the presence bit, not the value, so after setType(0) this still returns true while
        // a fresh instance returns false.
        return (this.presenceBits & 1) != 0;
    }

    public ApplianceInfoChangedNotification setType(int value) {
        this.type = value;
        this.presenceBits |= 1;
        return this;
    }

    public ApplianceInfoChangedNotification clearType() {
        this.type = 0;
        // In two's complement -2 has every bit set except bit 0, so this clears only the type bit;
        // each other clear method uses the negation minus one of its own bit, e.g. -5 for bit 4.
        this.presenceBits &= -2;
        return this;
    }

    public int getValue() {
        return this.value;
    }

    public boolean hasValue() {
        return (this.presenceBits & 2) != 0;
    }

    public ApplianceInfoChangedNotification setValue(int value) {
        this.value = value;
        this.presenceBits |= 2;
        return this;
    }

    public ApplianceInfoChangedNotification clearValue() {
        this.value = 0;
        this.presenceBits &= -3;
        return this;
    }

    public int getStatus() {
        return this.status;
    }

    public boolean hasStatus() {
        return (this.presenceBits & 4) != 0;
    }

    public ApplianceInfoChangedNotification setStatus(int value) {
        this.status = value;
        this.presenceBits |= 4;
        return this;
    }

    public ApplianceInfoChangedNotification clearStatus() {
        this.status = 0;
        this.presenceBits &= -5;
        return this;
    }

    public int getMode() {
        return this.mode;
    }

    public boolean hasMode() {
        return (this.presenceBits & 8) != 0;
    }

    public ApplianceInfoChangedNotification setMode(int value) {
        this.mode = value;
        this.presenceBits |= 8;
        return this;
    }

    public ApplianceInfoChangedNotification clearMode() {
        this.mode = 0;
        this.presenceBits &= -9;
        return this;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean hasLevel() {
        return (this.presenceBits & 16) != 0;
    }

    public ApplianceInfoChangedNotification setLevel(int value) {
        this.level = value;
        this.presenceBits |= 16;
        return this;
    }

    public ApplianceInfoChangedNotification clearLevel() {
        this.level = 0;
        this.presenceBits &= -17;
        return this;
    }

    public String getText() {
        return this.text;
    }

    public boolean hasText() {
        return (this.presenceBits & 32) != 0;
    }

    public ApplianceInfoChangedNotification setText(String value) {
        // String setters reject null so writeTo and computeSerializedSize never get a null for a
        // present string field; clearing uses "" instead.
        if (value == null) {
            throw new NullPointerException();
        }
        this.text = value;
        this.presenceBits |= 32;
        return this;
    }

    public ApplianceInfoChangedNotification clearText() {
        // Resets to "" rather than null so getText keeps returning a non-null string after a
        // clear.
        this.text = "";
        this.presenceBits &= -33;
        return this;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean hasIndex() {
        return (this.presenceBits & 64) != 0;
    }

    public ApplianceInfoChangedNotification setIndex(int value) {
        this.index = value;
        this.presenceBits |= 64;
        return this;
    }

    public ApplianceInfoChangedNotification clearIndex() {
        this.index = 0;
        this.presenceBits &= -65;
        return this;
    }

    public int getCount() {
        return this.count;
    }

    public boolean hasCount() {
        return (this.presenceBits & 128) != 0;
    }

    public ApplianceInfoChangedNotification setCount(int value) {
        this.count = value;
        this.presenceBits |= 128;
        return this;
    }

    public ApplianceInfoChangedNotification clearCount() {
        this.count = 0;
        this.presenceBits &= -129;
        return this;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean hasTimestamp() {
        return (this.presenceBits & 256) != 0;
    }

    public ApplianceInfoChangedNotification setTimestamp(long value) {
        this.timestamp = value;
        this.presenceBits |= 256;
        return this;
    }

    public ApplianceInfoChangedNotification clearTimestamp() {
        this.timestamp = 0;
        this.presenceBits &= -257;
        return this;
    }

    public String getName() {
        return this.name;
    }

    public boolean hasName() {
        return (this.presenceBits & 512) != 0;
    }

    public ApplianceInfoChangedNotification setName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.name = value;
        this.presenceBits |= 512;
        return this;
    }

    public ApplianceInfoChangedNotification clearName() {
        this.name = "";
        this.presenceBits &= -513;
        return this;
    }

    public String getCode() {
        return this.code;
    }

    public boolean hasCode() {
        return (this.presenceBits & 1024) != 0;
    }

    public ApplianceInfoChangedNotification setCode(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.code = value;
        this.presenceBits |= 1024;
        return this;
    }

    public ApplianceInfoChangedNotification clearCode() {
        this.code = "";
        this.presenceBits &= -1025;
        return this;
    }

    public String getDetail() {
        return this.detail;
    }

    public boolean hasDetail() {
        return (this.presenceBits & 2048) != 0;
    }

    public ApplianceInfoChangedNotification setDetail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.detail = value;
        this.presenceBits |= 2048;
        return this;
    }

    public ApplianceInfoChangedNotification clearDetail() {
        this.detail = "";
        this.presenceBits &= -2049;
        return this;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public boolean hasRetryCount() {
        return (this.presenceBits & 4096) != 0;
    }

    public ApplianceInfoChangedNotification setRetryCount(int value) {
        this.retryCount = value;
        this.presenceBits |= 4096;
        return this;
    }

    public ApplianceInfoChangedNotification clearRetryCount() {
        this.retryCount = 0;
        this.presenceBits &= -4097;
        return this;
    }

    public ApplianceInfoChangedNotification() {
        // Starting from clear gives every new instance the same defaults as a reused, cleared one.
        clear();
    }

    public ApplianceInfoChangedNotification clear() {
        // Drops every presence bit first, so nothing from before the call is serialized even
        // though each value is also reset.
        this.presenceBits = 0;
        this.type = 0;
        this.value = 0;
        this.status = 0;
        this.mode = 0;
        this.level = 0;
        this.text = "";
        this.index = 0;
        this.count = 0;
        this.timestamp = 0;
        this.name = "";
        this.code = "";
        this.detail = "";
        this.retryCount = 0;
        this.action = this.actionType = this.addr = this.applianceId = this.attrId = this.changeType = 0;
        this.deviceId = this.familyId = this.hourTime = this.infoType = this.minTime = 0;
        this.modifyType = this.roomId = this.subId = this.updateType = 0;
        // -1 marks the cached serialized size as unknown, so the next size request recomputes it
        // for the reset fields.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field number, so timestamp (bit 256, field 8) is written
        // before count (bit 128, field 12).
        if ((this.presenceBits & 1) != 0) {
            output.writeInt32(1, this.type);
        }
        if ((this.presenceBits & 2) != 0) {
            output.writeInt32(2, this.value);
        }
        if ((this.presenceBits & 4) != 0) {
            output.writeInt32(3, this.status);
        }
        if ((this.presenceBits & 8) != 0) {
            output.writeInt32(4, this.mode);
        }
        if ((this.presenceBits & 16) != 0) {
            output.writeInt32(5, this.level);
        }
        if ((this.presenceBits & 32) != 0) {
            output.writeString(6, this.text);
        }
        if ((this.presenceBits & 64) != 0) {
            output.writeInt32(7, this.index);
        }
        if ((this.presenceBits & 256) != 0) {
            output.writeInt64(8, this.timestamp);
        }
        if ((this.presenceBits & 128) != 0) {
            output.writeInt32(12, this.count);
        }
        if ((this.presenceBits & 512) != 0) {
            output.writeString(14, this.name);
        }
        if ((this.presenceBits & 1024) != 0) {
            output.writeString(15, this.code);
        }
        if ((this.presenceBits & 2048) != 0) {
            output.writeString(16, this.detail);
        }
        if ((this.presenceBits & 4096) != 0) {
            output.writeInt32(17, this.retryCount);
        }
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public int computeSerializedSize() {
        // Adds tag plus payload bytes for exactly the fields writeTo emits, so both methods must
        // keep the same conditions; e.g. type=1 alone costs one tag byte and one varint byte, 2
        // bytes, while a negative int32 is sign-extended to a 10-byte varint, 11 bytes.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((this.presenceBits & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if ((this.presenceBits & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value);
        }
        if ((this.presenceBits & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.status);
        }
        if ((this.presenceBits & 8) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.mode);
        }
        if ((this.presenceBits & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.level);
        }
        if ((this.presenceBits & 32) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.text);
        }
        if ((this.presenceBits & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.index);
        }
        if ((this.presenceBits & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.timestamp);
        }
        if ((this.presenceBits & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.count);
        }
        if ((this.presenceBits & 512) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.name);
        }
        if ((this.presenceBits & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.code);
        }
        if ((this.presenceBits & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.detail);
        }
        if ((this.presenceBits & 4096) != 0) {
            // Returns directly for the last field instead of adding and falling through; the
            // result is the same.
            return size + CodedOutputByteBufferNano.computeInt32Size(17, this.retryCount);
        }
        return size;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public ApplianceInfoChangedNotification mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is field number times 8 plus wire type: 8 is field 1 varint, 50 is field 6
            // length-delimited (48 + 2), 136 is field 17 varint; 0 means the input is exhausted.
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // Merging overwrites a field only when its tag appears; fields absent from the
                    // input keep their earlier values and bits.
                    this.type = input.readInt32();
                    this.presenceBits |= 1;
                    break;
                case 16:
                    this.value = input.readInt32();
                    this.presenceBits |= 2;
                    break;
                case 24:
                    this.status = input.readInt32();
                    this.presenceBits |= 4;
                    break;
                case 32:
                    this.mode = input.readInt32();
                    this.presenceBits |= 8;
                    break;
                case 40:
                    this.level = input.readInt32();
                    this.presenceBits |= 16;
                    break;
                case 50:
                    this.text = input.readString();
                    this.presenceBits |= 32;
                    break;
                case 56:
                    this.index = input.readInt32();
                    this.presenceBits |= 64;
                    break;
                case 64:
                    this.timestamp = input.readInt64();
                    this.presenceBits |= 256;
                    break;
                // Tag 96 is field 12 (96 / 8), stored in count under bit 128.
                case 96:
                    this.count = input.readInt32();
                    this.presenceBits |= 128;
                    break;
                case 114:
                    this.name = input.readString();
                    this.presenceBits |= 512;
                    break;
                case 122:
                    this.code = input.readString();
                    this.presenceBits |= 1024;
                    break;
                case 130:
                    this.detail = input.readString();
                    this.presenceBits |= 2048;
                    break;
                case 136:
                    this.retryCount = input.readInt32();
                    this.presenceBits |= 4096;
                    break;
                default:
                    // Unknown tags are skipped and the loop continues; a false result, such as for
                    // an end-group tag, ends the merge with what has been read so far.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Builds a fresh instance and merges the whole byte array into it; malformed data surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static ApplianceInfoChangedNotification parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ApplianceInfoChangedNotification(), data);
    }

    /**
     * Reads from the given stream until tag 0 or an unknown tag that parseUnknownField rejects,
     * leaving the stream positioned there.
     */
    public static ApplianceInfoChangedNotification parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ApplianceInfoChangedNotification().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int action = 0;

    public ApplianceInfoChangedNotification setAction(int value) {
        this.action = value;
        return this;
    }

    public int actionType = 0;

    public ApplianceInfoChangedNotification setActionType(int value) {
        this.actionType = value;
        return this;
    }

    public int addr = 0;

    public int getAddr() {
        return this.addr;
    }

    public int applianceId = 0;

    public int getApplianceId() {
        return this.applianceId;
    }

    public ApplianceInfoChangedNotification setApplianceId(int value) {
        this.applianceId = value;
        return this;
    }

    public int attrId = 0;

    public ApplianceInfoChangedNotification setAttrId(int value) {
        this.attrId = value;
        return this;
    }

    public int changeType = 0;

    public int getChangeType() {
        return this.changeType;
    }

    /** The changed item under the name the curtain screen reads: the change type. */
    public int getChangedItem() {
        return this.changeType;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public ApplianceInfoChangedNotification setDeviceId(int value) {
        this.deviceId = value;
        return this;
    }

    public int familyId = 0;

    public ApplianceInfoChangedNotification setFamilyId(int value) {
        this.familyId = value;
        return this;
    }

    public int hourTime = 0;

    public ApplianceInfoChangedNotification setHourTime(int value) {
        this.hourTime = value;
        return this;
    }

    public int getId() {
        return this.applianceId;
    }

    public ApplianceInfoChangedNotification setId(int value) {
        return setApplianceId(value);
    }

    public int infoType = 0;

    public int getInfoType() {
        return this.infoType;
    }

    public int minTime = 0;

    public ApplianceInfoChangedNotification setMinTime(int value) {
        this.minTime = value;
        return this;
    }

    public int modifyType = 0;

    public ApplianceInfoChangedNotification setModifyType(int value) {
        this.modifyType = value;
        return this;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public ApplianceInfoChangedNotification setRoomId(int value) {
        this.roomId = value;
        return this;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int updateType = 0;

    public int getUpdateType() {
        return this.updateType;
    }

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.action != 0) {
            output.writeInt32(901, this.action);
        }
        if (this.actionType != 0) {
            output.writeInt32(902, this.actionType);
        }
        if (this.addr != 0) {
            output.writeInt32(903, this.addr);
        }
        if (this.applianceId != 0) {
            output.writeInt32(904, this.applianceId);
        }
        if (this.attrId != 0) {
            output.writeInt32(905, this.attrId);
        }
        if (this.changeType != 0) {
            output.writeInt32(906, this.changeType);
        }
        if (this.deviceId != 0) {
            output.writeInt32(908, this.deviceId);
        }
        if (this.familyId != 0) {
            output.writeInt32(909, this.familyId);
        }
        if (this.hourTime != 0) {
            output.writeInt32(910, this.hourTime);
        }
        if (this.infoType != 0) {
            output.writeInt32(912, this.infoType);
        }
        if (this.minTime != 0) {
            output.writeInt32(913, this.minTime);
        }
        if (this.modifyType != 0) {
            output.writeInt32(914, this.modifyType);
        }
        if (this.roomId != 0) {
            output.writeInt32(915, this.roomId);
        }
        if (this.subId != 0) {
            output.writeInt32(916, this.subId);
        }
        if (this.updateType != 0) {
            output.writeInt32(917, this.updateType);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.action);
        }
        if (this.actionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.actionType);
        }
        if (this.addr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.addr);
        }
        if (this.applianceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.applianceId);
        }
        if (this.attrId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.attrId);
        }
        if (this.changeType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.changeType);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.deviceId);
        }
        if (this.familyId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.familyId);
        }
        if (this.hourTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.hourTime);
        }
        if (this.infoType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.infoType);
        }
        if (this.minTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.minTime);
        }
        if (this.modifyType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.modifyType);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.roomId);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(916, this.subId);
        }
        if (this.updateType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.updateType);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.action = input.readInt32();
                return true;
            case 7216:
                this.actionType = input.readInt32();
                return true;
            case 7224:
                this.addr = input.readInt32();
                return true;
            case 7232:
                this.applianceId = input.readInt32();
                return true;
            case 7240:
                this.attrId = input.readInt32();
                return true;
            case 7248:
                this.changeType = input.readInt32();
                return true;
            case 7264:
                this.deviceId = input.readInt32();
                return true;
            case 7272:
                this.familyId = input.readInt32();
                return true;
            case 7280:
                this.hourTime = input.readInt32();
                return true;
            case 7296:
                this.infoType = input.readInt32();
                return true;
            case 7304:
                this.minTime = input.readInt32();
                return true;
            case 7312:
                this.modifyType = input.readInt32();
                return true;
            case 7320:
                this.roomId = input.readInt32();
                return true;
            case 7328:
                this.subId = input.readInt32();
                return true;
            case 7336:
                this.updateType = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
