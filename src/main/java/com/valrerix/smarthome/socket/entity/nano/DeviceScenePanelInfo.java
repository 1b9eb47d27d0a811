/*
 * Holds one record as a protobuf nano message: fourteen optional scalar fields and a text field
 * (numbers 1 to 14) tracked by presence bits, a string-to-long map at number 15, and a further
 * block of plain fields at numbers 901 to 915 with no presence bits. Setters and mergeFrom set a
 * bit in bitField0, and writeTo and computeSerializedSize emit only the fields whose bit is set.
 * The 900-range fields are instead emitted only when non-zero, non-empty or non-null. clear()
 * resets both groups and is run by the constructor, so every new instance starts from the same
 * defaults.
 */
package com.valrerix.smarthome.socket.entity.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Extends MessageNano, so callers serialize through MessageNano.toByteArray and friends, which
 * rely on computeSerializedSize and writeTo producing matching byte counts.
 */
public final class DeviceScenePanelInfo extends MessageNano {
    /**
     * Shared zero-length array, created lazily by emptyArray(); volatile so the double-checked
     * locking below publishes the array to other threads.
     */
    public static volatile DeviceScenePanelInfo[] _emptyArray;
    public int intValue1;
    public int intValue10;
    public int intValue11;
    public int intValue12;
    public int intValue13;
    public int intValue14;
    public int intValue2;
    public int intValue3;
    public int intValue5;
    public int intValue6;
    public int intValue7;
    public int intValue9;
    public long longValue8;
    /**
     * Encoded as field 15 with string keys and int64 values; null means the field is absent and is
     * not written, and parsing creates the map on its first entry.
     */
    public Map<String, Long> mapValue15;
    /**
     * Presence bits for fields 1 to 14, one bit per field in field order: bit value 1 is field 1,
     * 8 is textValue (field 4), up to 8192 for field 14; the map and the 900-range fields have no
     * bit here.
     */
    public int bitField0;
    public String textValue;

    public static DeviceScenePanelInfo[] emptyArray() {
        // The first check skips the lock once the array exists; the second check under
        // InternalNano.LAZY_INIT_LOCK stops two racing threads from each creating an array.
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceScenePanelInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public int getIntValue1() {
        return this.intValue1;
    }

    public boolean hasIntValue1() {
        return (this.bitField0 & 1) != 0;
    }

    /**
     * Every setter stores the value and sets that field's presence bit, then returns this so calls
     * can be chained; setting 0 still marks the field present and it will be written.
     */
    public DeviceScenePanelInfo setIntValue1(int i) {
        this.intValue1 = i;
        this.bitField0 |= 1;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue1() {
        this.intValue1 = 0;
        // -2 is the bitwise complement of 1, so this clears only bit 1; each clearer uses the
        // complement of its own mask, for example -9 for mask 8.
        this.bitField0 &= -2;
        return this;
    }

    public int getIntValue2() {
        return this.intValue2;
    }

    public boolean hasIntValue2() {
        return (this.bitField0 & 2) != 0;
    }

    public DeviceScenePanelInfo setIntValue2(int i) {
        this.intValue2 = i;
        this.bitField0 |= 2;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue2() {
        this.intValue2 = 0;
        this.bitField0 &= -3;
        return this;
    }

    public int getIntValue3() {
        return this.intValue3;
    }

    public boolean hasIntValue3() {
        return (this.bitField0 & 4) != 0;
    }

    public DeviceScenePanelInfo setIntValue3(int i) {
        this.intValue3 = i;
        this.bitField0 |= 4;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue3() {
        this.intValue3 = 0;
        this.bitField0 &= -5;
        return this;
    }

    public String getTextValue() {
        return this.textValue;
    }

    public boolean hasTextValue() {
        return (this.bitField0 & 8) != 0;
    }

    /**
     * Null is rejected with a NullPointerException before anything changes, so the field and its
     * bit stay as they were.
     */
    public DeviceScenePanelInfo setTextValue(String str) {
        if (str != null) {
            this.textValue = str;
            this.bitField0 |= 8;
            return this;
        }
        throw new NullPointerException();
    }

    public DeviceScenePanelInfo clearTextValue() {
        // Reset to the empty string rather than null so getTextValue never returns null after a
        // clear.
        this.textValue = "";
        this.bitField0 &= -9;
        return this;
    }

    public int getIntValue5() {
        return this.intValue5;
    }

    public boolean hasIntValue5() {
        return (this.bitField0 & 16) != 0;
    }

    public DeviceScenePanelInfo setIntValue5(int i) {
        this.intValue5 = i;
        this.bitField0 |= 16;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue5() {
        this.intValue5 = 0;
        this.bitField0 &= -17;
        return this;
    }

    public int getIntValue6() {
        return this.intValue6;
    }

    public boolean hasIntValue6() {
        return (this.bitField0 & 32) != 0;
    }

    public DeviceScenePanelInfo setIntValue6(int i) {
        this.intValue6 = i;
        this.bitField0 |= 32;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue6() {
        this.intValue6 = 0;
        this.bitField0 &= -33;
        return this;
    }

    public int getIntValue7() {
        return this.intValue7;
    }

    public boolean hasIntValue7() {
        return (this.bitField0 & 64) != 0;
    }

    public DeviceScenePanelInfo setIntValue7(int i) {
        this.intValue7 = i;
        this.bitField0 |= 64;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue7() {
        this.intValue7 = 0;
        this.bitField0 &= -65;
        return this;
    }

    public long getLongValue8() {
        return this.longValue8;
    }

    public boolean hasLongValue8() {
        return (this.bitField0 & 128) != 0;
    }

    public DeviceScenePanelInfo setLongValue8(long j) {
        this.longValue8 = j;
        this.bitField0 |= 128;
        return this;
    }

    public DeviceScenePanelInfo clearLongValue8() {
        this.longValue8 = 0;
        this.bitField0 &= -129;
        return this;
    }

    public int getIntValue9() {
        return this.intValue9;
    }

    public boolean hasIntValue9() {
        return (this.bitField0 & 256) != 0;
    }

    public DeviceScenePanelInfo setIntValue9(int i) {
        this.intValue9 = i;
        this.bitField0 |= 256;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue9() {
        this.intValue9 = 0;
        this.bitField0 &= -257;
        return this;
    }

    public int getIntValue10() {
        return this.intValue10;
    }

    public boolean hasIntValue10() {
        return (this.bitField0 & 512) != 0;
    }

    public DeviceScenePanelInfo setIntValue10(int i) {
        this.intValue10 = i;
        this.bitField0 |= 512;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue10() {
        this.intValue10 = 0;
        this.bitField0 &= -513;
        return this;
    }

    public int getIntValue11() {
        return this.intValue11;
    }

    public boolean hasIntValue11() {
        return (this.bitField0 & 1024) != 0;
    }

    public DeviceScenePanelInfo setIntValue11(int i) {
        this.intValue11 = i;
        this.bitField0 |= 1024;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue11() {
        this.intValue11 = 0;
        this.bitField0 &= -1025;
        return this;
    }

    public int getIntValue12() {
        return this.intValue12;
    }

    public boolean hasIntValue12() {
        return (this.bitField0 & 2048) != 0;
    }

    public DeviceScenePanelInfo setIntValue12(int i) {
        this.intValue12 = i;
        this.bitField0 |= 2048;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue12() {
        this.intValue12 = 0;
        this.bitField0 &= -2049;
        return this;
    }

    public int getIntValue13() {
        return this.intValue13;
    }

    public boolean hasIntValue13() {
        return (this.bitField0 & 4096) != 0;
    }

    public DeviceScenePanelInfo setIntValue13(int i) {
        this.intValue13 = i;
        this.bitField0 |= 4096;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue13() {
        this.intValue13 = 0;
        this.bitField0 &= -4097;
        return this;
    }

    public int getIntValue14() {
        return this.intValue14;
    }

    public boolean hasIntValue14() {
        return (this.bitField0 & 8192) != 0;
    }

    public DeviceScenePanelInfo setIntValue14(int i) {
        this.intValue14 = i;
        this.bitField0 |= 8192;
        return this;
    }

    public DeviceScenePanelInfo clearIntValue14() {
        this.intValue14 = 0;
        this.bitField0 &= -8193;
        return this;
    }

    public DeviceScenePanelInfo() {
        // Running clear() here resets the presence bits and sets cachedSize to -1, so the first
        // size query computes the size from scratch.
        clear();
    }

    public DeviceScenePanelInfo clear() {
        // Zeroing the bit field first means no field counts as present after a clear, whatever
        // values the fields held.
        this.bitField0 = 0;
        this.intValue1 = 0;
        this.intValue2 = 0;
        this.intValue3 = 0;
        this.textValue = "";
        this.intValue5 = 0;
        this.intValue6 = 0;
        this.intValue7 = 0;
        this.longValue8 = 0;
        this.intValue9 = 0;
        this.intValue10 = 0;
        this.intValue11 = 0;
        this.intValue12 = 0;
        this.intValue13 = 0;
        this.intValue14 = 0;
        this.mapValue15 = null;
        // The 900-range fields are reset here as well, so a reused instance carries none of their
        // old values into the next merge.
        this.auxLevel = 0;
        this.created = 0L;
        this.deviceId = 0;
        this.extras = null;
        this.gatewayId = 0;
        this.iconId = 0;
        this.name = "";
        this.netStatus = 0;
        this.roomId = 0;
        this.sceneId = 0;
        this.status = 0;
        this.subId = 0;
        this.subType = 0;
        this.updated = 0L;
        this.value = 0;
        // -1 marks the cached size as stale, so MessageNano recomputes it on the next call to
        // getSerializedSize.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each field is written only when its presence bit is set, in ascending field order; for
        // example intValue1 = 5 gives tag byte 8 followed by value byte 5.
        if ((this.bitField0 & 1) != 0) {
            output.writeInt32(1, this.intValue1);
        }
        if ((this.bitField0 & 2) != 0) {
            output.writeInt32(2, this.intValue2);
        }
        if ((this.bitField0 & 4) != 0) {
            output.writeInt32(3, this.intValue3);
        }
        if ((this.bitField0 & 8) != 0) {
            output.writeString(4, this.textValue);
        }
        if ((this.bitField0 & 16) != 0) {
            output.writeInt32(5, this.intValue5);
        }
        if ((this.bitField0 & 32) != 0) {
            output.writeInt32(6, this.intValue6);
        }
        if ((this.bitField0 & 64) != 0) {
            output.writeInt32(7, this.intValue7);
        }
        if ((this.bitField0 & 128) != 0) {
            output.writeInt64(8, this.longValue8);
        }
        if ((this.bitField0 & 256) != 0) {
            output.writeInt32(9, this.intValue9);
        }
        if ((this.bitField0 & 512) != 0) {
            output.writeInt32(10, this.intValue10);
        }
        if ((this.bitField0 & 1024) != 0) {
            output.writeInt32(11, this.intValue11);
        }
        if ((this.bitField0 & 2048) != 0) {
            output.writeInt32(12, this.intValue12);
        }
        if ((this.bitField0 & 4096) != 0) {
            output.writeInt32(13, this.intValue13);
        }
        if ((this.bitField0 & 8192) != 0) {
            output.writeInt32(14, this.intValue14);
        }
        Map<String, Long> map = this.mapValue15;
        if (map != null) {
            // 9 and 3 are the nano library's type codes for a string key and an int64 value; each
            // map entry is written as its own length-delimited record under field 15.
            InternalNano.serializeMapField(output, map, 15, 9, 3);
        }
        // The 900-range fields go after field 15, so the output stays in ascending field-number
        // order.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        int i;
        // The base class size is added first, then the 900-range fields; every term mirrors a
        // write in writeTo so the total matches the bytes actually written.
        int size = super.computeSerializedSize();
        // Field numbers 901 to 915 need a two-byte tag varint, so auxLevel = 1, for example, adds
        // 3 bytes: two for the tag and one for the value.
        size += addedFieldsSize();
        if ((this.bitField0 & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.intValue1);
        }
        if ((this.bitField0 & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.intValue2);
        }
        if ((this.bitField0 & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.intValue3);
        }
        if ((this.bitField0 & 8) != 0) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.textValue);
        }
        if ((this.bitField0 & 16) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.intValue5);
        }
        if ((this.bitField0 & 32) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.intValue6);
        }
        if ((this.bitField0 & 64) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.intValue7);
        }
        if ((this.bitField0 & 128) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.longValue8);
        }
        if ((this.bitField0 & 256) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.intValue9);
        }
        if ((this.bitField0 & 512) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.intValue10);
        }
        if ((this.bitField0 & 1024) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, this.intValue11);
        }
        if ((this.bitField0 & 2048) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, this.intValue12);
        }
        if ((this.bitField0 & 4096) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.intValue13);
        }
        if ((this.bitField0 & 8192) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.intValue14);
        }
        // The map size is added only when the map is non-null, matching the null check in writeTo.
        Map<String, Long> map = this.mapValue15;
        if (map != null) {
            i = InternalNano.computeMapFieldSize(map, 15, 9, 3) + size;
        } else {
            i = size;
        }
        return i;
    }

    @Override
    public DeviceScenePanelInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The map factory is fetched once and reused for every field-15 entry in this merge.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            // The 900-range tags are tried before anything else, and tag 0 matches none of them,
            // so end of input still reaches the return below.
            if (mergeAddedField(input, tag)) {
                continue;
            }
            // readTag returns 0 at the end of the input, so the merge finishes and returns the
            // same instance.
            if (tag == 0) {
                return this;
            }
            // Each tag is the field number shifted left by 3 plus the wire type: 8 is field 1 as a
            // varint, 34 is field 4 length-delimited, and 64 is field 8 as a varint read as int64.
            if (tag == 8) {
                this.intValue1 = input.readInt32();
                // Merging sets the same presence bit as the setter, so a field read here is
                // written back out on the next writeTo.
                this.bitField0 |= 1;
            } else if (tag == 16) {
                this.intValue2 = input.readInt32();
                this.bitField0 |= 2;
            } else if (tag == 24) {
                this.intValue3 = input.readInt32();
                this.bitField0 |= 4;
            } else if (tag == 34) {
                this.textValue = input.readString();
                this.bitField0 |= 8;
            } else if (tag == 40) {
                this.intValue5 = input.readInt32();
                this.bitField0 |= 16;
            } else if (tag == 48) {
                this.intValue6 = input.readInt32();
                this.bitField0 |= 32;
            } else if (tag == 56) {
                this.intValue7 = input.readInt32();
                this.bitField0 |= 64;
            } else if (tag == 64) {
                this.longValue8 = input.readInt64();
                this.bitField0 |= 128;
            } else if (tag == 72) {
                this.intValue9 = input.readInt32();
                this.bitField0 |= 256;
            } else if (tag == 80) {
                this.intValue10 = input.readInt32();
                this.bitField0 |= 512;
            } else if (tag == 88) {
                this.intValue11 = input.readInt32();
                this.bitField0 |= 1024;
            } else if (tag == 96) {
                this.intValue12 = input.readInt32();
                this.bitField0 |= 2048;
            } else if (tag == 104) {
                this.intValue13 = input.readInt32();
                this.bitField0 |= 4096;
            } else if (tag == 112) {
                this.intValue14 = input.readInt32();
                this.bitField0 |= 8192;
            } else if (tag == 122) {
                // Tag 122 is field 15 length-delimited; each occurrence carries one entry whose
                // key is read under inner tag 10 and value under inner tag 16, and it is added to
                // the map, which is created when null.
                this.mapValue15 = InternalNano.mergeMapEntry(input, this.mapValue15, mapFactory, 9, 3, null, 10, 16);
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses a whole byte array into a fresh instance; malformed input is reported as
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceScenePanelInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceScenePanelInfo(), data);
    }

    public static DeviceScenePanelInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads from the stream until tag 0 or an end-group tag, so the caller controls how much
        // input the message consumes.
        return new DeviceScenePanelInfo().mergeFrom(input);
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    /**
     * Encoded as int64 at field 902; like the other 900-range fields it has only a public field
     * and a getter, and a value of 0 is never written.
     */
    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    /**
     * String-to-long map at field 904, encoded like mapValue15; null means absent, and it has no
     * getter.
     */
    public Map<String, Long> extras;

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    /**
     * Written only when non-null and non-empty, so an empty name and a missing one look the same
     * after a round trip.
     */
    public String name = "";

    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int sceneId = 0;

    public int getSceneId() {
        return this.sceneId;
    }

    public int status = 0;

    public int getStatus() {
        return this.status;
    }

    public int subId = 0;

    public int getSubId() {
        return this.subId;
    }

    public int subType = 0;

    public int getSubType() {
        return this.subType;
    }

    public long updated = 0L;

    public long getUpdated() {
        return this.updated;
    }

    public int value = 0;

    public int getValue() {
        return this.value;
    }

    /**
     * Called from writeTo; each field is emitted only when it differs from its default, so a value
     * explicitly set to 0 or "" is not sent and reads back as the default.
     */
    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.created != 0) {
            output.writeInt64(902, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(903, this.deviceId);
        }
        // A non-null map is written even when it has no entries, which matches addedFieldsSize.
        if (this.extras != null) {
            InternalNano.serializeMapField(output, this.extras, 904, 9, 3);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(906, this.iconId);
        }
        // The null check matters here because the field is public and can be assigned null
        // directly; without it a null name would fail inside writeString.
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(907, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(908, this.netStatus);
        }
        if (this.roomId != 0) {
            output.writeInt32(909, this.roomId);
        }
        if (this.sceneId != 0) {
            output.writeInt32(910, this.sceneId);
        }
        if (this.status != 0) {
            output.writeInt32(911, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(912, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(913, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(914, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(915, this.value);
        }
    }

    /**
     * Size counterpart of writeAddedFields; each condition must match the one in writeAddedFields
     * exactly, or the cached size will disagree with the bytes written.
     */
    private int addedFieldsSize() {
        int size = 0;
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.auxLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(902, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(903, this.deviceId);
        }
        if (this.extras != null) {
            size += InternalNano.computeMapFieldSize(this.extras, 904, 9, 3);
        }
        if (this.gatewayId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(906, this.iconId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(907, this.name);
        }
        if (this.netStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(908, this.netStatus);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(909, this.roomId);
        }
        if (this.sceneId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.sceneId);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(914, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.value);
        }
        return size;
    }

    /**
     * Returns true when the tag belongs to a 900-range field and its value has been consumed;
     * unlike the main fields, no presence bit is set.
     */
    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            // 7208 is 901 shifted left by 3 with wire type 0 (varint); the other varint cases rise
            // in steps of 8, one field number each.
            case 7208:
                this.auxLevel = input.readInt32();
                return true;
            case 7216:
                this.created = input.readInt64();
                return true;
            case 7224:
                this.deviceId = input.readInt32();
                return true;
            // 7234 is 904 times 8 plus 2, the length-delimited form carrying one map entry; each
            // occurrence adds one key-value pair to extras.
            case 7234:
                this.extras = InternalNano.mergeMapEntry(input, this.extras, MapFactories.getMapFactory(), 9, 3, null, 10, 16);
                return true;
            case 7240:
                this.gatewayId = input.readInt32();
                return true;
            case 7248:
                this.iconId = input.readInt32();
                return true;
            // 7258 is 907 times 8 plus 2, the length-delimited string form of name.
            case 7258:
                this.name = input.readString();
                return true;
            case 7264:
                this.netStatus = input.readInt32();
                return true;
            case 7272:
                this.roomId = input.readInt32();
                return true;
            case 7280:
                this.sceneId = input.readInt32();
                return true;
            case 7288:
                this.status = input.readInt32();
                return true;
            case 7296:
                this.subId = input.readInt32();
                return true;
            case 7304:
                this.subType = input.readInt32();
                return true;
            case 7312:
                this.updated = input.readInt64();
                return true;
            case 7320:
                this.value = input.readInt32();
                return true;
            // Any other tag, including 0, is left to mergeFrom's own checks.
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
