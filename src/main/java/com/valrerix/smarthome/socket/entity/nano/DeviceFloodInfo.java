/*
 * Represents one protobuf message with optional scalar fields numbered 1 to 10, 13 to 16 and 18 to
 * 20, plus a string-to-int64 map at field 17, encoded by the protobuf nano runtime. Scalar
 * presence lives in bitField0_, one bit per field given out in declaration order, so past the gap
 * at 11 and 12 the bit positions no longer follow field numbers. The map has no bit and counts as
 * present whenever extras is non-null. writeTo and computeSerializedSize walk the fields in the
 * same order and must stay in step, and mergeFrom sets the same bits it reads.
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

public final class DeviceFloodInfo extends MessageNano {
    /**
     * Shared zero-length array from emptyArray(); volatile for the double-checked lazy creation
     * there.
     */
    public static volatile DeviceFloodInfo[] _emptyArray;
    // Presence bits of the optional fields.
    public int bitField0_;
    public int value1;
    public int value2;
    public int value3;
    /**
     * Field 4, bit 8; kept non-null because setLabel rejects null and clear() and clearLabel()
     * reset it to the empty string.
     */
    public String label;
    public int value5;
    public int value6;
    public int value7;
    /**
     * Field 8, bit 0x80; the only 64-bit scalar, written with writeInt64 and read with readInt64.
     */
    public long value8;
    public int value9;
    public int value10;
    /**
     * Field 13 takes bit 0x400, the next free bit after value10, not bit 13; fields 14, 15 and 16
     * follow with 0x800, 0x1000 and 0x2000.
     */
    public int value13;
    public int value14;
    public int value15;
    public int value16;
    /**
     * Field 17; null means absent, and unlike the scalars it has no presence bit, so an empty but
     * non-null map still counts as present and simply writes no entries.
     */
    public Map<String, Long> extras;
    /**
     * Field 18, bit 0x4000; value19 and value20 take 0x8000 and 0x10000, so bitField0_ uses 17
     * bits in all.
     */
    public boolean flag;
    public int value19;
    public int value20;

    public DeviceFloodInfo() {
        clear();
    }

    /**
     * The second null check inside the lock stops two racing callers from each assigning an array.
     */
    public static DeviceFloodInfo[] emptyArray() {

        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DeviceFloodInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public static DeviceFloodInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new DeviceFloodInfo().mergeFrom(input);
    }

    /**
     * Decodes a complete byte array into a new instance, reporting malformed input as
     * InvalidProtocolBufferNanoException.
     */
    public static DeviceFloodInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceFloodInfo(), data);
    }

    /**
     * Returns the instance to its freshly built state: every bit cleared and extras set to null,
     * so writeTo emits nothing afterwards.
     */
    public DeviceFloodInfo clear() {
        bitField0_ = 0;
        value1 = 0;
        value2 = 0;
        value3 = 0;
        label = "";
        value5 = 0;
        value6 = 0;
        value7 = 0;
        value8 = 0L;
        value9 = 0;
        value10 = 0;
        value13 = 0;
        value14 = 0;
        value15 = 0;
        value16 = 0;
        extras = null;
        flag = false;
        value19 = 0;
        value20 = 0;
        auxLevel = 0;
        batteryLevel = 0;
        created = 0L;
        deviceId = 0;
        gatewayId = 0;
        iconId = 0;
        name = "";
        netStatus = 0;
        online = false;
        roomId = 0;
        rssi = 0;
        signalStrength = 0;
        status = 0;
        subId = 0;
        subType = 0;
        updated = 0L;
        value = 0;
        // -1 tells MessageNano its cached serialized size is stale.
        cachedSize = -1;
        return this;
    }

    public int getValue1() {
        return value1;
    }

    public DeviceFloodInfo setValue1(int value1) {
        this.value1 = value1;
        bitField0_ |= 1;
        return this;
    }

    public boolean hasValue1() {
        return (bitField0_ & 1) != 0;
    }

    public DeviceFloodInfo clearValue1() {
        value1 = 0;
        bitField0_ &= ~1;
        return this;
    }

    public int getValue2() {
        return value2;
    }

    public DeviceFloodInfo setValue2(int value2) {
        this.value2 = value2;
        bitField0_ |= 2;
        return this;
    }

    public boolean hasValue2() {
        return (bitField0_ & 2) != 0;
    }

    public DeviceFloodInfo clearValue2() {
        value2 = 0;
        bitField0_ &= ~2;
        return this;
    }

    public int getValue3() {
        return value3;
    }

    public DeviceFloodInfo setValue3(int value3) {
        this.value3 = value3;
        bitField0_ |= 4;
        return this;
    }

    public boolean hasValue3() {
        return (bitField0_ & 4) != 0;
    }

    public DeviceFloodInfo clearValue3() {
        value3 = 0;
        bitField0_ &= ~4;
        return this;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Rejecting null means writeTo and computeSerializedSize never have to check label for null.
     */
    public DeviceFloodInfo setLabel(String label) {
        if (label == null) {
            throw new NullPointerException();
        }
        this.label = label;
        bitField0_ |= 8;
        return this;
    }

    public boolean hasLabel() {
        return (bitField0_ & 8) != 0;
    }

    /**
     * Clearing bit 8 is what removes field 4 from the output; the empty string keeps getLabel
     * non-null.
     */
    public DeviceFloodInfo clearLabel() {
        label = "";
        bitField0_ &= ~8;
        return this;
    }

    public int getValue5() {
        return value5;
    }

    public DeviceFloodInfo setValue5(int value5) {
        this.value5 = value5;
        bitField0_ |= 0x10;
        return this;
    }

    public boolean hasValue5() {
        return (bitField0_ & 0x10) != 0;
    }

    public DeviceFloodInfo clearValue5() {
        value5 = 0;
        bitField0_ &= ~0x10;
        return this;
    }

    public int getValue6() {
        return value6;
    }

    public DeviceFloodInfo setValue6(int value6) {
        this.value6 = value6;
        bitField0_ |= 0x20;
        return this;
    }

    public boolean hasValue6() {
        return (bitField0_ & 0x20) != 0;
    }

    public DeviceFloodInfo clearValue6() {
        value6 = 0;
        bitField0_ &= ~0x20;
        return this;
    }

    public int getValue7() {
        return value7;
    }

    public DeviceFloodInfo setValue7(int value7) {
        this.value7 = value7;
        bitField0_ |= 0x40;
        return this;
    }

    public boolean hasValue7() {
        return (bitField0_ & 0x40) != 0;
    }

    public DeviceFloodInfo clearValue7() {
        value7 = 0;
        bitField0_ &= ~0x40;
        return this;
    }

    public long getValue8() {
        return value8;
    }

    /**
     * A negative long is written as a 10-byte varint, as is any negative int32 in this class,
     * since int32 values are sign-extended to 64 bits.
     */
    public DeviceFloodInfo setValue8(long value8) {
        this.value8 = value8;
        bitField0_ |= 0x80;
        return this;
    }

    public boolean hasValue8() {
        return (bitField0_ & 0x80) != 0;
    }

    public DeviceFloodInfo clearValue8() {
        value8 = 0L;
        bitField0_ &= ~0x80;
        return this;
    }

    public int getValue9() {
        return value9;
    }

    public DeviceFloodInfo setValue9(int value9) {
        this.value9 = value9;
        bitField0_ |= 0x100;
        return this;
    }

    public boolean hasValue9() {
        return (bitField0_ & 0x100) != 0;
    }

    public DeviceFloodInfo clearValue9() {
        value9 = 0;
        bitField0_ &= ~0x100;
        return this;
    }

    public int getValue10() {
        return value10;
    }

    public DeviceFloodInfo setValue10(int value10) {
        this.value10 = value10;
        bitField0_ |= 0x200;
        return this;
    }

    public boolean hasValue10() {
        return (bitField0_ & 0x200) != 0;
    }

    public DeviceFloodInfo clearValue10() {
        value10 = 0;
        bitField0_ &= ~0x200;
        return this;
    }

    public int getValue13() {
        return value13;
    }

    public DeviceFloodInfo setValue13(int value13) {
        this.value13 = value13;
        bitField0_ |= 0x400;
        return this;
    }

    public boolean hasValue13() {
        return (bitField0_ & 0x400) != 0;
    }

    public DeviceFloodInfo clearValue13() {
        value13 = 0;
        bitField0_ &= ~0x400;
        return this;
    }

    public int getValue14() {
        return value14;
    }

    public DeviceFloodInfo setValue14(int value14) {
        this.value14 = value14;
        bitField0_ |= 0x800;
        return this;
    }

    public boolean hasValue14() {
        return (bitField0_ & 0x800) != 0;
    }

    public DeviceFloodInfo clearValue14() {
        value14 = 0;
        bitField0_ &= ~0x800;
        return this;
    }

    public int getValue15() {
        return value15;
    }

    public DeviceFloodInfo setValue15(int value15) {
        this.value15 = value15;
        bitField0_ |= 0x1000;
        return this;
    }

    public boolean hasValue15() {
        return (bitField0_ & 0x1000) != 0;
    }

    public DeviceFloodInfo clearValue15() {
        value15 = 0;
        bitField0_ &= ~0x1000;
        return this;
    }

    public int getValue16() {
        return value16;
    }

    public DeviceFloodInfo setValue16(int value16) {
        this.value16 = value16;
        bitField0_ |= 0x2000;
        return this;
    }

    public boolean hasValue16() {
        return (bitField0_ & 0x2000) != 0;
    }

    public DeviceFloodInfo clearValue16() {
        value16 = 0;
        bitField0_ &= ~0x2000;
        return this;
    }

    public boolean getFlag() {
        return flag;
    }

    /**
     * Setting false still raises bit 0x4000, so field 18 is written as false rather than left out.
     */
    public DeviceFloodInfo setFlag(boolean flag) {
        this.flag = flag;
        bitField0_ |= 0x4000;
        return this;
    }

    public boolean hasFlag() {
        return (bitField0_ & 0x4000) != 0;
    }

    public DeviceFloodInfo clearFlag() {
        flag = false;
        bitField0_ &= ~0x4000;
        return this;
    }

    public int getValue19() {
        return value19;
    }

    public DeviceFloodInfo setValue19(int value19) {
        this.value19 = value19;
        bitField0_ |= 0x8000;
        return this;
    }

    public boolean hasValue19() {
        return (bitField0_ & 0x8000) != 0;
    }

    public DeviceFloodInfo clearValue19() {
        value19 = 0;
        bitField0_ &= ~0x8000;
        return this;
    }

    public int getValue20() {
        return value20;
    }

    /**
     * Bit 0x10000 for field 20 is the seventeenth and last bit that bitField0_ uses.
     */
    public DeviceFloodInfo setValue20(int value20) {
        this.value20 = value20;
        bitField0_ |= 0x10000;
        return this;
    }

    public boolean hasValue20() {
        return (bitField0_ & 0x10000) != 0;
    }

    public DeviceFloodInfo clearValue20() {
        value20 = 0;
        bitField0_ &= ~0x10000;
        return this;
    }

    /**
     * Emits present fields in ascending field-number order, with the map placed between fields 16
     * and 18 to keep that order; every branch needs a matching one in computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if ((bitField0_ & 1) != 0) {
            output.writeInt32(1, this.value1);
        }
        if ((bitField0_ & 2) != 0) {
            output.writeInt32(2, this.value2);
        }
        if ((bitField0_ & 4) != 0) {
            output.writeInt32(3, this.value3);
        }
        if ((bitField0_ & 8) != 0) {
            output.writeString(4, this.label);
        }
        if ((bitField0_ & 0x10) != 0) {
            output.writeInt32(5, this.value5);
        }
        if ((bitField0_ & 0x20) != 0) {
            output.writeInt32(6, this.value6);
        }
        if ((bitField0_ & 0x40) != 0) {
            output.writeInt32(7, this.value7);
        }
        if ((bitField0_ & 0x80) != 0) {
            output.writeInt64(8, this.value8);
        }
        if ((bitField0_ & 0x100) != 0) {
            output.writeInt32(9, this.value9);
        }
        if ((bitField0_ & 0x200) != 0) {
            output.writeInt32(10, this.value10);
        }
        if ((bitField0_ & 0x400) != 0) {
            output.writeInt32(13, this.value13);
        }
        if ((bitField0_ & 0x800) != 0) {
            output.writeInt32(14, this.value14);
        }
        if ((bitField0_ & 0x1000) != 0) {
            output.writeInt32(15, this.value15);
        }
        if ((bitField0_ & 0x2000) != 0) {
            output.writeInt32(16, this.value16);
        }
        // Checked against null rather than a bit; a map holding no entries writes nothing even
        // though extras is non-null.
        if (this.extras != null) {
            // Map entries: string keys (type 9), int64 values (type 3).
            InternalNano.serializeMapField(
                    output, this.extras, 17, 9, 3);
        }
        if ((bitField0_ & 0x4000) != 0) {
            output.writeBool(18, this.flag);
        }
        if ((bitField0_ & 0x8000) != 0) {
            output.writeInt32(19, this.value19);
        }
        if ((bitField0_ & 0x10000) != 0) {
            output.writeInt32(20, this.value20);
        }
        // The MessageNano base adds nothing, so unknown fields skipped while parsing are not
        // written back.
        writeAddedFields(output);
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Example: value1 = 1 and label = "abc" give 2 bytes (tag 8, value 1) plus 5 bytes (tag
        // 34, length 3, three UTF-8 bytes) = 7.
        int size = super.computeSerializedSize();
        size += addedFieldsSize();
        if ((bitField0_ & 1) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.value1);
        }
        if ((bitField0_ & 2) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.value2);
        }
        if ((bitField0_ & 4) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.value3);
        }
        if ((bitField0_ & 8) != 0) {
            // Counts the UTF-8 encoded length rather than the char count, so a non-ASCII label
            // costs more bytes than it has characters.
            size += CodedOutputByteBufferNano.computeStringSize(4, this.label);
        }
        if ((bitField0_ & 0x10) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.value5);
        }
        if ((bitField0_ & 0x20) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.value6);
        }
        if ((bitField0_ & 0x40) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.value7);
        }
        if ((bitField0_ & 0x80) != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, this.value8);
        }
        if ((bitField0_ & 0x100) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, this.value9);
        }
        if ((bitField0_ & 0x200) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.value10);
        }
        if ((bitField0_ & 0x400) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, this.value13);
        }
        if ((bitField0_ & 0x800) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, this.value14);
        }
        if ((bitField0_ & 0x1000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, this.value15);
        }
        if ((bitField0_ & 0x2000) != 0) {
            // Fields 16 and above need a two-byte tag, since 16 << 3 = 128 no longer fits in one
            // varint byte, so value16 = 1 costs 3 bytes.
            size += CodedOutputByteBufferNano.computeInt32Size(16, this.value16);
        }
        if (this.extras != null) {
            // Each entry is a nested message with key field 1 and value field 2: key "a" with
            // value 1 has a body of 3 + 2 = 5 bytes, plus a two-byte tag and one length byte, 8
            // bytes in all.
            size += InternalNano.computeMapFieldSize(this.extras, 17, 9, 3);
        }
        if ((bitField0_ & 0x4000) != 0) {
            // A bool costs its two-byte tag plus one byte, 3 in all.
            size += CodedOutputByteBufferNano.computeBoolSize(18, this.flag);
        }
        if ((bitField0_ & 0x8000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(19, this.value19);
        }
        if ((bitField0_ & 0x10000) != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, this.value20);
        }
        return size;
    }

    /**
     * Reads tags until tag 0 or an end-group tag and overwrites each scalar, so the last
     * occurrence wins and fields absent from the input stay as they were; map entries are added to
     * any existing extras rather than replacing it.
     */
    @Override
    public DeviceFloodInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and passed to mergeMapEntry, which uses it to create the map when
        // extras is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            if (mergeAddedField(input, tag)) {
                continue;
            }
            switch (tag) {
                case 0:
                    return this;
                // Unrecognised field numbers and unexpected wire types land here and are skipped
                // and discarded.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                case 8: {
                    this.value1 = input.readInt32();
                    bitField0_ |= 1;
                    break;
                }
                case 16: {
                    this.value2 = input.readInt32();
                    bitField0_ |= 2;
                    break;
                }
                case 24: {
                    this.value3 = input.readInt32();
                    bitField0_ |= 4;
                    break;
                }
                // 34 is (4 << 3) | 2, the string field 4 as a length-delimited value.
                case 34: {
                    this.label = input.readString();
                    bitField0_ |= 8;
                    break;
                }
                case 40: {
                    this.value5 = input.readInt32();
                    bitField0_ |= 0x10;
                    break;
                }
                case 48: {
                    this.value6 = input.readInt32();
                    bitField0_ |= 0x20;
                    break;
                }
                case 56: {
                    this.value7 = input.readInt32();
                    bitField0_ |= 0x40;
                    break;
                }
                // 64 is field 8 with varint wire type, read as a full 64-bit value.
                case 64: {
                    this.value8 = input.readInt64();
                    bitField0_ |= 0x80;
                    break;
                }
                case 72: {
                    this.value9 = input.readInt32();
                    bitField0_ |= 0x100;
                    break;
                }
                case 80: {
                    this.value10 = input.readInt32();
                    bitField0_ |= 0x200;
                    break;
                }
                case 104: {
                    this.value13 = input.readInt32();
                    bitField0_ |= 0x400;
                    break;
                }
                case 112: {
                    this.value14 = input.readInt32();
                    bitField0_ |= 0x800;
                    break;
                }
                case 120: {
                    this.value15 = input.readInt32();
                    bitField0_ |= 0x1000;
                    break;
                }
                // 128 is (16 << 3) | 0; the switch works on the decoded tag, so its two-byte
                // encoding does not matter here.
                case 128: {
                    this.value16 = input.readInt32();
                    bitField0_ |= 0x2000;
                    break;
                }
                // 138 is (17 << 3) | 2; each occurrence carries one length-delimited map entry.
                case 138: {
                    // 10 and 16 are the inner tags of the entry's key (field 1, length-delimited)
                    // and value (field 2, varint); a key that appears again replaces its earlier
                    // value.
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 3, null, 10, 16);
                    break;
                }
                // 144 is (18 << 3) | 0; any nonzero varint reads as true.
                case 144: {
                    this.flag = input.readBool();
                    bitField0_ |= 0x4000;
                    break;
                }
                case 152: {
                    this.value19 = input.readInt32();
                    bitField0_ |= 0x8000;
                    break;
                }
                // 160 is field 20, the highest number this message reads; larger field numbers go
                // to the default branch.
                case 160: {
                    this.value20 = input.readInt32();
                    bitField0_ |= 0x10000;
                    break;
                }
            }
        }
    }

    // ---- members the callers use (written from their calls; fields numbered from 900) ----

    public int auxLevel = 0;

    public int getAuxLevel() {
        return this.auxLevel;
    }

    public int batteryLevel = 0;

    public int getBatteryLevel() {
        return this.batteryLevel;
    }

    public long created = 0L;

    public long getCreated() {
        return this.created;
    }

    public int deviceId = 0;

    public int getDeviceId() {
        return this.deviceId;
    }

    public int gatewayId = 0;

    public int getGatewayId() {
        return this.gatewayId;
    }

    public int iconId = 0;

    public int getIconId() {
        return this.iconId;
    }

    public String name = "";

    public String getName() {
        return this.name;
    }

    public int netStatus = 0;

    public int getNetStatus() {
        return this.netStatus;
    }

    public boolean online = false;

    public boolean isOnline() {
        return this.online;
    }

    public int roomId = 0;

    public int getRoomId() {
        return this.roomId;
    }

    public int rssi = 0;

    public int getRssi() {
        return this.rssi;
    }

    public int signalStrength = 0;

    public int getSignalStrength() {
        return this.signalStrength;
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

    private void writeAddedFields(CodedOutputByteBufferNano output) throws IOException {
        if (this.auxLevel != 0) {
            output.writeInt32(901, this.auxLevel);
        }
        if (this.batteryLevel != 0) {
            output.writeInt32(902, this.batteryLevel);
        }
        if (this.created != 0) {
            output.writeInt64(903, this.created);
        }
        if (this.deviceId != 0) {
            output.writeInt32(904, this.deviceId);
        }
        if (this.gatewayId != 0) {
            output.writeInt32(905, this.gatewayId);
        }
        if (this.iconId != 0) {
            output.writeInt32(906, this.iconId);
        }
        if (this.name != null && !this.name.isEmpty()) {
            output.writeString(907, this.name);
        }
        if (this.netStatus != 0) {
            output.writeInt32(908, this.netStatus);
        }
        if (this.online) {
            output.writeBool(909, this.online);
        }
        if (this.roomId != 0) {
            output.writeInt32(910, this.roomId);
        }
        if (this.rssi != 0) {
            output.writeInt32(911, this.rssi);
        }
        if (this.signalStrength != 0) {
            output.writeInt32(912, this.signalStrength);
        }
        if (this.status != 0) {
            output.writeInt32(913, this.status);
        }
        if (this.subId != 0) {
            output.writeInt32(914, this.subId);
        }
        if (this.subType != 0) {
            output.writeInt32(915, this.subType);
        }
        if (this.updated != 0) {
            output.writeInt64(916, this.updated);
        }
        if (this.value != 0) {
            output.writeInt32(917, this.value);
        }
    }

    private int addedFieldsSize() {
        int size = 0;
        if (this.auxLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(901, this.auxLevel);
        }
        if (this.batteryLevel != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(902, this.batteryLevel);
        }
        if (this.created != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(903, this.created);
        }
        if (this.deviceId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(904, this.deviceId);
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
        if (this.online) {
            size += CodedOutputByteBufferNano.computeBoolSize(909, this.online);
        }
        if (this.roomId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(910, this.roomId);
        }
        if (this.rssi != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(911, this.rssi);
        }
        if (this.signalStrength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(912, this.signalStrength);
        }
        if (this.status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(913, this.status);
        }
        if (this.subId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(914, this.subId);
        }
        if (this.subType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(915, this.subType);
        }
        if (this.updated != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(916, this.updated);
        }
        if (this.value != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(917, this.value);
        }
        return size;
    }

    private boolean mergeAddedField(CodedInputByteBufferNano input, int tag) throws IOException {
        switch (tag) {
            case 7208:
                this.auxLevel = input.readInt32();
                return true;
            case 7216:
                this.batteryLevel = input.readInt32();
                return true;
            case 7224:
                this.created = input.readInt64();
                return true;
            case 7232:
                this.deviceId = input.readInt32();
                return true;
            case 7240:
                this.gatewayId = input.readInt32();
                return true;
            case 7248:
                this.iconId = input.readInt32();
                return true;
            case 7258:
                this.name = input.readString();
                return true;
            case 7264:
                this.netStatus = input.readInt32();
                return true;
            case 7272:
                this.online = input.readBool();
                return true;
            case 7280:
                this.roomId = input.readInt32();
                return true;
            case 7288:
                this.rssi = input.readInt32();
                return true;
            case 7296:
                this.signalStrength = input.readInt32();
                return true;
            case 7304:
                this.status = input.readInt32();
                return true;
            case 7312:
                this.subId = input.readInt32();
                return true;
            case 7320:
                this.subType = input.readInt32();
                return true;
            case 7328:
                this.updated = input.readInt64();
                return true;
            case 7336:
                this.value = input.readInt32();
                return true;
            default:
                return false;
        }
    }
    // ---- end of members the callers use ----
}
